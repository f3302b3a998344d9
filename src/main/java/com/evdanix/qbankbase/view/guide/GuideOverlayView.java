package com.evdanix.qbankbase.view.guide;

/**
 * 引导层上的说明图：布局、相对高亮区域的位置（anchor：1 左 2 上 3 右 4 下；fitPosition：16 居中
 * 32 靠起始边 48 靠结束边）和偏移（dp）。
 */
public class GuideOverlayView {

    private int layoutId;
    private int anchor = 4;
    private int fitPosition = 16;
    private int xOffset;
    private int yOffset;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    int getLayoutId() {
        return layoutId;
    }

    int getAnchor() {
        return anchor;
    }

    int getFitPosition() {
        return fitPosition;
    }

    int getXOffset() {
        return xOffset;
    }

    int getYOffset() {
        return yOffset;
    }
}
