/*
 * Queue item for a PopupWindow, shown centered using anchor's window.
 */
package com.evdanix.puwmanager;

import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowPuw extends PuwItem{
    public PopupWindow popupWindow;
    public View anchor;
}
