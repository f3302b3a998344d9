/*
 * Shows the cet_activity_dialog layout and finishes the activity when its concel text view is
 * tapped; it has no other behavior.
 */
package com.evdanix.puwmanager.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.puwmanager.PuwR;

public class ZhiBoAlertDialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PuwR.LayoutRes.cet_activity_dialog);

        // The cast assumes the view with this id in that layout is a TextView.
        TextView concelTv  = (TextView) findViewById(PuwR.IdRes.cet_activity_dialog_concel_tv);
        concelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
