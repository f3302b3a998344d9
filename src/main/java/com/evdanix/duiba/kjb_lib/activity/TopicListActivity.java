/*
 * Base topic list. onCreate builds a two-line adapter, optionally shows a send button, and
 * loadTopics fetches topics using the map returned by topicFilter. Subclasses change the title and
 * the list by overriding screenTitle and topicFilter, and can add headers through the protected
 * listView. A successful send, reported back under request code 1000, triggers a fresh load.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.KjbApi;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版块的主题列表（"categoryID"、标题"category"），可发帖的版块右上角可发帖，发帖成功后刷新
 */
public class TopicListActivity extends KjbBaseActivity {

    /**
     * Protected so subclasses can add header views after super.onCreate.
     */
    protected ListView listView;
    private ArrayAdapter<Topic> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_list);
        initTitleBar(screenTitle());
        listView = (ListView) findViewById(R.id.kjb_list_lv);
        // text1 gets the topic's toString, as ArrayAdapter does; text2 is then overwritten with
        // the author and date.
        adapter = new ArrayAdapter<Topic>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Topic topic = getItem(position);
                ((TextView) view.findViewById(android.R.id.text2)).setText(topic.getUsername() + "  " + topic.getDate());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Topic topic = (Topic) parent.getItemAtPosition(position);
                // Header rows give a null item, which is ignored here.
                if (topic != null) {
                    Navigator.openNewsDetail(TopicListActivity.this, topic.getId());
                }
            }
        });
        // The send button appears only when the intent asks for it.
        if (getIntent().getBooleanExtra("itIsShowSendTopicBt", false)) {
            showTitleRight(getString(R.string.kjb_lib_send_topic), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openSendTopicForResult(TopicListActivity.this, getIntent().getIntExtra("categoryID", 0));
                }
            });
        }
        loadTopics();
    }

    protected String screenTitle() {
        return getIntent().getStringExtra("category");
    }

    /** 主题列表的筛选条件 */
    protected Map<String, String> topicFilter() {
        Map<String, String> filter = new HashMap<>();
        // A missing categoryID filters by category 0.
        filter.put("categoryId", String.valueOf(getIntent().getIntExtra("categoryID", 0)));
        return filter;
    }

    private void loadTopics() {
        KjbApi.load(this, KjbApi.getService(this).getTopicList(topicFilter()), new KjbApi.ResultListener<List<Topic>>() {
            @Override
            public void onResult(List<Topic> topics) {
                // Clears first so a reload replaces the list rather than appending to it; a null
                // reply leaves the list empty.
                adapter.clear();
                if (topics != null) {
                    adapter.addAll(topics);
                }
                // The empty view is attached only after the first reply, so until then the list
                // has no empty view.
                listView.setEmptyView(findViewById(R.id.kjb_list_empty_tv));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            loadTopics();
        }
    }
}
