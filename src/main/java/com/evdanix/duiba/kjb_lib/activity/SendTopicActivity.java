/*
 * Form page for a new topic, posted by the send button in the title bar. send checks login first,
 * then a non-empty title, and only then calls the server. A returned topic sets RESULT_OK and
 * closes the page, and TopicListActivity reloads its list when it gets that result for request
 * 1000.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.KjbApi;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

/**
 * 在版块（"category"）发帖；未登录时请宿主登录，发送成功后返回RESULT_OK
 */
public class SendTopicActivity extends KjbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_send_topic);
        initTitleBar(getString(R.string.kjb_lib_send_topic));
        showTitleRight(getString(R.string.kjb_lib_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // A user id of 0 or less is treated as not logged in; the broadcast asks the host to log
        // in, and the form stays open.
        int userId = KjbNavigation.getInitInfo(this).getUserId();
        if (userId <= 0) {
            Toast.makeText(this, R.string.kjb_lib_need_login, Toast.LENGTH_SHORT).show();
            Navigator.sendLoginBroadcast(this);
            return;
        }
        String title = ((EditText) findViewById(R.id.kjb_send_title_et)).getText().toString().trim();
        // Both fields are trimmed; the content may be empty.
        String content = ((EditText) findViewById(R.id.kjb_send_content_et)).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.kjb_lib_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a category extra the topic is sent to category 0.
        int category = getIntent().getIntExtra("category", 0);
        KjbApi.load(this, KjbApi.getService(this).sendTopic(userId, category, title, content), new KjbApi.ResultListener<Topic>() {
            @Override
            public void onResult(Topic topic) {
                // A null topic is the failure case; the form keeps its text so the user can send
                // again.
                if (topic == null) {
                    Toast.makeText(SendTopicActivity.this, R.string.kjb_lib_send_failed, Toast.LENGTH_SHORT).show();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
