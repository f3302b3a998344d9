/*
 * Shows one image, from the "url" extra, in a Fresco SimpleDraweeView, and closes on a tap
 * anywhere on it.
 */
package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 题干图片的大图（参数 url），点一下关闭。
 */
public class PhotoViewAcitivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_photo_view);
        SimpleDraweeView photo = (SimpleDraweeView) findViewById(R.id.qbank_photo_view_iv);
        String url = getIntent().getStringExtra("url");
        // Without the extra, the view stays empty but a tap still closes the screen.
        if (url != null) {
            photo.setImageURI(Uri.parse(url));
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
