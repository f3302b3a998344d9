/*
 * Queue item that wraps a plain Dialog to be shown.
 */
package com.evdanix.puwmanager;

import android.app.Dialog;

public class DialogPuw extends PuwItem {
    public Dialog dialog;
}
