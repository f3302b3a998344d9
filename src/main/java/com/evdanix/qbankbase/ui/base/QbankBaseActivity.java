/*
 * Base screen that applies window setup in onCreate, shows short toasts and a single loading
 * dialog, and hides the soft keyboard when a touch lands outside the focused text field. The three
 * window options are read only inside onCreate, right after super.onCreate, so a subclass must
 * call the setters before super.onCreate for them to take effect. showProgressDialog and
 * dismissProgressDialog share progressDialog, and dispatchTouchEvent consults isShouldHideInput
 * before passing every touch on.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.view.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class QbankBaseActivity extends RxAppCompatActivity implements QbankLoadingView {
    /**
     * Window options read once in onCreate; all default to off, which gives a normal status bar,
     * no full screen and portrait.
     */
    private boolean isSetStatusBar = false;
    private boolean mAllowFullScreen = false;
    private boolean isAllowScreenRoate = false;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in the window setup is printed and swallowed, which also skips the steps
        // after the one that threw, so the activity still starts.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(R.style.OlqbankTheme);
            if (isSetStatusBar) {
                steepStatusBar();
            }
            if (mAllowFullScreen) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Orientation is always forced: landscape when rotation is allowed, portrait
            // otherwise, so the default locks the screen to portrait.
            if (isAllowScreenRoate) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void steepStatusBar() {
        // The translucent status and navigation flags exist only from API 19, so older devices
        // keep opaque bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) VdsAgent.showToast(toast);
        else toast.show();
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * Replaces any showing dialog with a new LoadingDialog, so at most one is tracked at a time.
     * The key listener swallows HOME and SEARCH; back is left to the dialog, whose cancelable flag
     * decides whether it closes.
     */
    public void showProgressDialog(final boolean cancelable) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !cancelable) {
                    return false;
                }
                return false;
            }
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(this, R.style.LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(cancelable);
        if (progressDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) progressDialog);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog is showing; clearing the field lets the next show start
        // fresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setAllowFullScreen(boolean mAllowFullScreen) {
        this.mAllowFullScreen = mAllowFullScreen;
    }

    public void setSteepStatusBar(boolean set) {
        this.isSetStatusBar = set;
    }

    public void setScreenRoate(boolean allow) {
        this.isAllowScreenRoate = allow;
    }

    @Override
    public void noNetwork() {
        showToast(getString(R.string.qbank_no_network));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (isShouldHideInput(v, ev)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Toggling focusable off and back on clears the field's focus while keeping it
                // focusable for the next tap.
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for a focused EditText touched outside its bounds; null or any other
        // view type returns false, so the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {
                    0, 0
            };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: for a field at window position (100, 200) sized 300×50, a raw
            // touch at (150, 220) keeps the keyboard, while (150, 300) or exactly (100, 220) hides
            // it.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
