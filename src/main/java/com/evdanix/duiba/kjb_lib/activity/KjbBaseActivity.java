/*
 * Shared base for the forum pages. Subclasses call initTitleBar after setContentView, because both
 * helpers look up title bar views in the current layout.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;

/**
 * 论坛页面的基类：标题栏用宿主初始化时给的配色，返回键关闭页面
 */
public class KjbBaseActivity extends FragmentActivity {

    /**
     * A color of 0 means not configured and keeps the layout's color. The method can be called
     * again to change the title, and it rebinds the back button each time.
     */
    protected void initTitleBar(String title) {
        KjbLibInitInfo info = KjbNavigation.getInitInfo(this);
        TextView titleView = (TextView) findViewById(R.id.kjb_title_tv);
        titleView.setText(title);
        if (info.getTitleBarColor() != 0) {
            findViewById(R.id.kjb_title_bar).setBackgroundColor(info.getTitleBarColor());
        }
        if (info.getTitleTextColor() != 0) {
            titleView.setTextColor(info.getTitleTextColor());
        }
        findViewById(R.id.kjb_title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示标题栏右侧的文字按钮
     */
    protected TextView showTitleRight(String text, View.OnClickListener listener) {
        TextView right = (TextView) findViewById(R.id.kjb_title_right_tv);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        // A null listener removes any previous handler.
        right.setOnClickListener(listener);
        return right;
    }
}
