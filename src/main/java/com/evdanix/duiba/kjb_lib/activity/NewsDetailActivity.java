/*
 * Loads one topic by id and fills the detail views when the reply arrives. Images come as one
 * comma-separated string and open in the image viewer. When a paper id is available, an exercise
 * button starts AnswerActivity with that paper and the topic's group id. The image and exercise
 * views are shown only when their data exists.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.activity.AnswerActivity;
import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.KjbApi;
import com.evdanix.duiba.kjb_lib.api.UrlUtils;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

import java.util.ArrayList;

/**
 * 主题详情（"topicId"）：标题、作者、正文、图片；带试卷（"paperIdLiao"或主题的paperId）的主题可进入每日一练答题
 */
public class NewsDetailActivity extends KjbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_news_detail);
        initTitleBar(getString(R.string.kjb_lib_topic_detail));
        // A missing topicId requests topic 0.
        int topicId = getIntent().getIntExtra("topicId", 0);
        KjbApi.load(this, KjbApi.getService(this).getTopicDetail(topicId), new KjbApi.ResultListener<Topic>() {
            @Override
            public void onResult(Topic topic) {
                // A null reply leaves the detail views unfilled.
                if (topic != null) {
                    showTopic(topic);
                }
            }
        });
    }

    private void showTopic(final Topic topic) {
        ((TextView) findViewById(R.id.kjb_detail_title_tv)).setText(topic.getTitle());
        ((TextView) findViewById(R.id.kjb_detail_author_tv)).setText(topic.getUsername() + "  " + topic.getDate());
        ((TextView) findViewById(R.id.kjb_detail_content_tv)).setText(topic.getContent());
        if (!TextUtils.isEmpty(topic.getImagesArray())) {
            final ArrayList<String> images = new ArrayList<>();
            // Each part is trimmed and turned into a full URL, e.g. "a.jpg, b.jpg" gives two
            // images and a label count of 2.
            for (String image : topic.getImagesArray().split(",")) {
                images.add(UrlUtils.getFullUrl(this, image.trim(), ""));
            }
            TextView imagesView = (TextView) findViewById(R.id.kjb_detail_images_tv);
            imagesView.setText(getString(R.string.kjb_lib_images, images.size()));
            imagesView.setVisibility(View.VISIBLE);
            imagesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer always opens at the first image.
                    Navigator.openImageArray(NewsDetailActivity.this, images, 0);
                }
            });
        }
        int paperIdLiao = getIntent().getIntExtra("paperIdLiao", 0);
        // A positive paperIdLiao from the intent wins over the topic's paperId; when both are zero
        // or negative, no exercise button is shown.
        final int paperId = paperIdLiao > 0 ? paperIdLiao : topic.getPaperId();
        if (paperId > 0) {
            TextView exerciseView = (TextView) findViewById(R.id.kjb_detail_exercise_tv);
            exerciseView.setText(R.string.kjb_lib_start_exercise);
            exerciseView.setVisibility(View.VISIBLE);
            exerciseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsDetailActivity.this, AnswerActivity.class);
                    intent.putExtra("paperId", paperId);
                    // The group id comes from the topic even when the paper id came from the
                    // intent.
                    intent.putExtra("groupId", topic.getGroupId());
                    startActivity(intent);
                }
            });
        }
    }
}
