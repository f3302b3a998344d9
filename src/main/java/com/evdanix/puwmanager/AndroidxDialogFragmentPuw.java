/*
 * All three fields start null and are assigned directly, because the entry has no constructor or
 * setters.
 */
package com.evdanix.puwmanager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Queue entry for an androidx DialogFragment, shown with show(fragmentManager, tag).
 */
public class AndroidxDialogFragmentPuw extends PuwItem {
    public DialogFragment dialogFragment;
    public FragmentManager fragmentManager;
    public String tag;
}
