/*
 * Displays a guide as a semi-transparent full-size layer added to the anchor or the decor view,
 * replacing the layer's content with each page in turn. A click on the layer advances; after the
 * last page the layer is removed and the listener is told. Display counts per label are kept in
 * shared preferences, so limits hold across launches.
 */
package duia.living.sdk.core.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import duia.living.sdk.core.guide.model.GuidePage;

/**
 * 显示一个引导：在界面上盖一层，逐页显示，点一下翻到下一页，最后一页点后移除。
 */
public class Controller {
    private final Builder builder;
    private FrameLayout layer;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** 显示次数未到 showCounts 时显示第一页 */
    public void show() {
        SharedPreferences shown = builder.activity.getSharedPreferences("NewbieGuide", 0);
        // With showCounts 1, the first call reads 0, shows and stores 1; every later call reads 1
        // and returns early.
        int count = shown.getInt(builder.label, 0);
        if (count >= builder.showCounts || builder.guidePages.isEmpty()) {
            return;
        }
        // The count is stored before anything is drawn, so a guide counts as shown even if it is
        // removed at once.
        shown.edit().putInt(builder.label, count + 1).apply();
        ViewGroup parent = builder.anchor instanceof FrameLayout ? (FrameLayout) builder.anchor
                : (ViewGroup) builder.activity.getWindow().getDecorView();
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(0xB2000000);
        layer.setOnClickListener(v -> next());
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    public void remove() {
        // Guards repeated removal so onRemoved fires only once per display.
        if (layer == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void next() {
        // With 3 pages, a click on page index 2 fails 3 < 3 and removes the guide.
        if (current + 1 < builder.guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private void showPage(int index) {
        current = index;
        layer.removeAllViews();
        GuidePage page = builder.guidePages.get(index);
        // Inflated without attaching so its layout params are made for the layer, then added after
        // the old page is cleared.
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), layer, false);
        layer.addView(view);
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(index);
        }
    }
}
