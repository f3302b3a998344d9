/*
 * Shows a test screen with eight text views and attaches a separate click listener to each one.
 * Each listener is built with this activity, so it can start screens or read state from it. All
 * the wiring happens once, in onCreate.
 */
package com.evdanix.qbankbase.ui;

import android.os.Bundle;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 题库各入口的调试页：首页、考点、专项、真题、章节、错题、做题记录（链接）、收藏。
 */
public class TestTikuActivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity's setup must run before the layout is set and views are looked up.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls; without this layout they return null and
        // setOnClickListener throws.
        setContentView(R.layout.qbank_activity_test_tiku);
        // Each id must exist in qbank_activity_test_tiku, or findViewById returns null and this
        // line throws before the remaining listeners are attached.
        findViewById(R.id.qbank_test_home_tv).setOnClickListener(new TestTikuActivity$1(this));
        findViewById(R.id.qbank_test_exam_point_tv).setOnClickListener(new TestTikuActivity$2(this));
        findViewById(R.id.qbank_test_special_tv).setOnClickListener(new TestTikuActivity$3(this));
        findViewById(R.id.qbank_test_real_tv).setOnClickListener(new TestTikuActivity$4(this));
        findViewById(R.id.qbank_test_chapter_tv).setOnClickListener(new TestTikuActivity$5(this));
        findViewById(R.id.qbank_test_error_tv).setOnClickListener(new TestTikuActivity$6(this));
        findViewById(R.id.qbank_test_record_tv).setOnClickListener(new TestTikuActivity$7(this));
        findViewById(R.id.qbank_test_collect_tv).setOnClickListener(new TestTikuActivity$8(this));
    }
}
