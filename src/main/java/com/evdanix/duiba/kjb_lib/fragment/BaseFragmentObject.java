/*
 * Base fragment that keeps the host Activity and Context in fields for subclasses.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 论坛模块Fragment的基类：附着后持有宿主Activity和Context
 */
public class BaseFragmentObject extends Fragment {
    protected Context context;
    protected Activity activity;

    /**
     * Both fields stay null until the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }
}
