// Stand-in for the CC (bokecc) live SDK's TemplateInfo, which cannot be had.
package com.bokecc.sdk.mobile.live.pojo;

/** A room's layout; pdfView "1" means the room shows documents. */
public class TemplateInfo {
    private final String pdfView;

    public TemplateInfo(String pdfView) {
        this.pdfView = pdfView;
    }

    public String getPdfView() {
        return pdfView;
    }
}
