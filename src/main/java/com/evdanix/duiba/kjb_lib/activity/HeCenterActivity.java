/*
 * Shows one user's topics by overriding the list hooks with the user id and nickname from the
 * bundle extra, and adds an avatar header above the list.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.view.View;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 他人主页：头像和发过的主题（bundle里"intValue"用户id、"stringValue"昵称、"stringValue02"头像）
 */
public class HeCenterActivity extends TopicListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already set listView and started loading.
        View header = getLayoutInflater().inflate(R.layout.kjb_lib_he_center_header, listView, false);
        String avatar = getIntent().getBundleExtra("bundle").getString("stringValue02");
        // Without an avatar the header stays as inflated.
        if (avatar != null && !avatar.isEmpty()) {
            ((SimpleDraweeView) header.findViewById(R.id.kjb_he_center_avatar_sdv)).setImageURI(UrlUtils.getFullUrl(this, avatar, ""));
        }
        // The false flag makes the header not selectable, so tapping it does not open a topic.
        listView.addHeaderView(header, null, false);
    }

    @Override
    protected String screenTitle() {
        return getIntent().getBundleExtra("bundle").getString("stringValue");
    }

    @Override
    protected Map<String, String> topicFilter() {
        Map<String, String> filter = new HashMap<>();
        // A missing intValue filters by user 0.
        filter.put("userId", String.valueOf(getIntent().getBundleExtra("bundle").getInt("intValue")));
        return filter;
    }
}
