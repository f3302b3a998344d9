/*
 * Hosts the notice module's ImportanceNoticeFragment in a titled screen whose back button closes
 * it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.notice.ui.ImportanceNoticeFragment;
import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * 重要通知：通知模块的通知列表。
 */
public class MessageListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.message_list_title);
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the FragmentManager restores the fragment itself, so adding it only on a
        // fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_message_list, new ImportanceNoticeFragment()).commit();
        }
    }
}
