/*
 * Wraps an AlertDialog around a layout the caller picks. The layout is inflated at construction,
 * so callers can reach contentView and fill or bind it before the dialog is shown.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class CustomLayoutDialog extends AlertDialog {

    Context context;
    int layoutRes;
    public View contentView;

    public CustomLayoutDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
        // Inflating with a null parent here, rather than in onCreate, means contentView exists as
        // soon as the constructor returns.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same pre-inflated view becomes the dialog body when the dialog is first created.
        setContentView(contentView);
    }
}
