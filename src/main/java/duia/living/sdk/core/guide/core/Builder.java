/*
 * Collects the settings for one guide through chained setters and hands itself to a Controller in
 * show(); the Controller reads these package-private fields directly. Pages are shown in the order
 * they were added.
 */
package duia.living.sdk.core.guide.core;

import android.app.Activity;
import android.view.View;

import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnPageChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导的设置：标签（同一标签最多显示 showCounts 次）、盖在哪个视图上、各页和回调。
 */
public class Builder {
    final Activity activity;
    String label;
    /**
     * Defaults to one display per label.
     */
    int showCounts = 1;
    View anchor;
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;
    /**
     * Order of addition is the page order; an empty list makes show() display nothing.
     */
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    /** 引导盖在这个视图上（它是 FrameLayout 时加在它里面，否则加在整个界面上） */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    /**
     * Always returns the Controller, even when the display limit or an empty page list means
     * nothing appeared.
     */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
