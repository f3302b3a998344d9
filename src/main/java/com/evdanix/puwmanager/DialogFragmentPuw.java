/*
 * Queue item holding a support DialogFragment, the FragmentManager that shows it, and its tag.
 */
package com.evdanix.puwmanager;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DialogFragmentPuw extends PuwItem {
    public DialogFragment dialogFragment;
    public FragmentManager fragmentManager;
    public String tag;
}
