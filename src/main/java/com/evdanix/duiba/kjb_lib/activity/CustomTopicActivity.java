/*
 * Reuses the topic list with a banner filter; both hooks read the intent's bundle extra, so that
 * extra must be present, and a missing bannerId is sent as 0.
 */
package com.evdanix.duiba.kjb_lib.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 横幅专题的主题列表（bundle里的"bannerId"、"titleStr"）
 */
public class CustomTopicActivity extends TopicListActivity {

    @Override
    protected String screenTitle() {
        return getIntent().getBundleExtra("bundle").getString("titleStr");
    }

    @Override
    protected Map<String, String> topicFilter() {
        Map<String, String> filter = new HashMap<>();
        filter.put("bannerId", String.valueOf(getIntent().getBundleExtra("bundle").getInt("bannerId")));
        return filter;
    }
}
