/*
 * Queues popups of several kinds (dialogs, popup windows, support and androidx DialogFragments,
 * and activities) and shows them one after another. Each add call wraps the object in a PuwItem
 * subclass and calls enqueue, which calls showNextPuw. That method asks alreadyShow2 whether
 * lastShown is still visible, sorts the queue, and shows the head if its display space and the
 * home page state allow. The home page lifecycle calls set homePageVisible and start or stop a
 * 30-second CountDownTimer whose ticks retry showNextPuw. Callers invoke onDialogDismiss to
 * advance the queue.
 */
package com.evdanix.puwmanager;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evdanix.puwmanager.PuwItem.DisplaySpace;
import com.evdanix.puwmanager.checker.FragmentUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class PuwManager {

    /**
     * Created lazily by getInstance; the public constructor still lets callers build separate
     * instances with their own queue.
     */
    private static PuwManager instance;
    FragmentUtil dialogChecker = null;
    /**
     * Pending items; after sorting, the head is the next candidate, and it is removed once it has
     * been handed to a show call.
     */
    List<PuwItem> queue = null;
    /**
     * The last item handed to a show call; alreadyShow2 tests it and clears it once it is no
     * longer visible, and onDestroy also clears it.
     */
    PuwItem lastShown;
    PuwSorter sorter = null;

    /**
     * Gates HOME_PAGE items entirely and decides which sort order showNextPuw uses.
     */
    private boolean homePageVisible = false;
    //定时器间隔
    private final long timeoutMillis = 30 * 1000L;
    //定时器
    CountDownTimer checkTimer;

    /**
     * Not synchronized; it is expected to be called from one thread, such as the main thread that
     * drives the popups.
     */
    public static PuwManager getInstance() {
        if (instance == null) {
            instance = new PuwManager();
        }
        return instance;
    }

    public PuwManager() {
        queue = new ArrayList<>();
        sorter = new PuwSorter();
        dialogChecker = new FragmentUtil();
    }

    /**
     * 首页可见时调用，并启动检查定时器
     */
    public void onHomePageResume() {
        // Nothing is shown here directly; showing waits for a timer tick, the next enqueue or
        // onDialogDismiss.
        Log.e("PuwManager", "onHomePageResume");
        this.homePageVisible = true;
        startCheckTimer();
    }


    /**
     * 首页不可见时调用
     */
    public void onHomePagePause() {
        Log.e("PuwManager", "onHomePagePause");
        // The timer keeps running here; the next showNextPuw call cancels it because the home page
        // is now hidden.
        this.homePageVisible = false;
    }

    /**
     * 首页销毁时调用：停止定时器并清空队列
     */
    public void onDestroy() {
        // Pending items are dropped without ever being shown.
        this.homePageVisible = false;
        cancelCheckTimer();
        queue.clear();
        lastShown = null;
    }

    /**
     * 弹窗关闭时调用，显示队列中的下一个
     */
    public void onDialogDismiss() {
        // Nothing in this class listens for dismissal, so the owner of each popup must call this
        // to move the queue on.
        showNextPuw();
    }

    /**
     * 添加只在首页显示的DialogFragment
     */
    public void addDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag, int priority) {
        addDialogFragment(fragmentManager, dialogFragment, tag, priority, DisplaySpace.HOME_PAGE);
    }

    /**
     * 添加DialogFragment
     */
    public void addDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag, int priority, DisplaySpace displaySpace) {
        Log.e("PuwManager", "DialogFragment add");
        DialogFragmentPuw puwItem = new DialogFragmentPuw();
        puwItem.priority = priority;
        puwItem.dialogFragment = dialogFragment;
        puwItem.fragmentManager = fragmentManager;
        puwItem.tag = tag;
        puwItem.displaySpace = displaySpace;
        enqueue(puwItem);
    }

    /**
     * 添加只在首页显示的 androidx DialogFragment
     */
    public void addDialogFragment(androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialogFragment, String tag, int priority) {
        addDialogFragment(fragmentManager, dialogFragment, tag, priority, DisplaySpace.HOME_PAGE);
    }

    /**
     * 添加 androidx DialogFragment
     */
    public void addDialogFragment(androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialogFragment, String tag, int priority, DisplaySpace displaySpace) {
        AndroidxDialogFragmentPuw puwItem = new AndroidxDialogFragmentPuw();
        puwItem.priority = priority;
        puwItem.dialogFragment = dialogFragment;
        puwItem.fragmentManager = fragmentManager;
        puwItem.tag = tag;
        puwItem.displaySpace = displaySpace;
        enqueue(puwItem);
    }

    /**
     * 判断上一个显示的弹窗是否仍在显示，不再显示时清除记录
     *
     * @return 是否有弹窗正在显示
     */
    public boolean alreadyShow2() {
        boolean puwIsShowing = false;
        // With nothing recorded, no managed popup counts as showing and the result is false.
        if (lastShown != null) {
            Log.e("PuwManager", "alreadyShow()  lastShowDuiaManagedPuwObj not null");
            if (lastShown instanceof DialogPuw) {
                DialogPuw duiaManagedDialog = (DialogPuw) lastShown;
                puwIsShowing = duiaManagedDialog.dialog.isShowing();
                // Clearing the reference and lastShown makes later calls report false at once
                // until another item is shown; the other branches follow the same rule.
                if (!puwIsShowing) {
                    duiaManagedDialog.dialog = null;
                    lastShown = null;
                }
            } else if (lastShown instanceof PopupWindowPuw) {
                PopupWindowPuw duiaManagedPopupWindow = (PopupWindowPuw) lastShown;
                puwIsShowing = duiaManagedPopupWindow.popupWindow.isShowing();
                if (!puwIsShowing) {
                    duiaManagedPopupWindow.popupWindow = null;
                    lastShown = null;
                }
            } else if (lastShown instanceof DialogFragmentPuw) {
                DialogFragmentPuw duiaManagedDialogFragment = (DialogFragmentPuw) lastShown;
                // Support fragments are checked through dialogChecker rather than through the
                // fragment's own state.
                puwIsShowing = dialogChecker.isShownByMe(duiaManagedDialogFragment.dialogFragment);
                if (!puwIsShowing) {
                    duiaManagedDialogFragment.dialogFragment = null;
                    lastShown = null;
                }
            } else if (lastShown instanceof AndroidxDialogFragmentPuw) {
                AndroidxDialogFragmentPuw dialogFragmentPuw = (AndroidxDialogFragmentPuw) lastShown;
                // An androidx fragment counts as showing while it is added to its FragmentManager.
                puwIsShowing = dialogFragmentPuw.dialogFragment.isAdded();
                if (!puwIsShowing) {
                    dialogFragmentPuw.dialogFragment = null;
                    lastShown = null;
                }
            } else if (lastShown instanceof ActivityPuw) {
                ActivityPuw duiaManagedPuwActivity = (ActivityPuw) lastShown;
                Context context = duiaManagedPuwActivity.context;
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Scans up to 100 running tasks, and the first one whose top activity is in the
                // intent's package decides the result by class name. For example, a matching
                // package whose top activity has a different class gives false and clears the
                // record.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
                if (taskInfoList != null) {
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                        if (taskInfo.topActivity.getPackageName().equals(duiaManagedPuwActivity.intent.getComponent().getPackageName())) {
                            String className = taskInfo.topActivity.getClassName();
                            puwIsShowing = duiaManagedPuwActivity.intent.getComponent().getClassName().equals(className);
                            if (!puwIsShowing) {
                                duiaManagedPuwActivity.intent = null;
                                lastShown = null;
                            }
                            return puwIsShowing;
                        }
                    }
                }
                // When no task matches, the result is false but lastShown is kept, so the next
                // call scans the tasks again.
                puwIsShowing = false;
            }
        } else {
            Log.e("PuwManager", "alreadyShow()  lastShowDuiaManagedPuwObj is null");
        }
        return puwIsShowing;
    }

    //添加到队列
    private void enqueue(PuwItem duiaManagedPuw) {
        // Every add triggers an immediate show attempt, so an item whose display space allows it
        // appears at once if nothing else is showing.
        queue.add(duiaManagedPuw);
        showNextPuw();
    }

    private void startCheckTimer() {
        Log.e("PuwManager", "startTimerCheckShow()" + " 开始调用");
        // Only one timer exists at a time, and a call while one exists does nothing, so repeated
        // blocked attempts do not reset the 30-second cadence.
        if (checkTimer == null) {
            // onTick fires every timeoutMillis and retries showing, while onFinish only logs.
            checkTimer = new CountDownTimer(1471228928L, timeoutMillis) {

                @Override
                public void onTick(long arg0) {
                    Log.e("PuwManager", "startTimerCheckShow() onTick()");
                    showNextPuw();
                }

                @Override
                public void onFinish() {
                    Log.e("PuwManager", "startTimerCheckShow() onFinish()");
                }
            };
            checkTimer.start();
        }
    }

    private void cancelCheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            // Nulling the field lets startCheckTimer build a fresh timer later.
            checkTimer = null;
        }
    }

    private boolean hasAnyWherePuw() {
        // Stops at the first ANY_WHERE item, and an empty queue gives false.
        boolean hasWhereDisplaySpace = false;
        for (PuwItem item : queue) {
            if (item.displaySpace == DisplaySpace.ANY_WHERE) {
                hasWhereDisplaySpace = true;
                break;
            }
        }
        Log.e("PuwManager", "checkHasAnyWherePuw" + " 队列里有全局弹窗？" + " = " + hasWhereDisplaySpace);
        return hasWhereDisplaySpace;
    }

    //显示
    private void showNextPuw() {
        Log.e("PuwManager", "alreadyShow()" + " duiaManagedPuws.size()" + queue.size());
        // Checked before the empty-queue test so that a closed lastShown is cleared even when
        // nothing is queued.
        boolean puwIsShowing = alreadyShow2();

        Log.e("PuwManager", "puwIsShowing = " + puwIsShowing);
        //排队的弹窗数为0则不显示
        if (queue == null || queue.size() == 0) {
            // With nothing queued the timer has no work, so it is stopped.
            if (checkTimer != null) {
                cancelCheckTimer();
                Log.e("PuwManager", "checkShowTimer 被取消 ，因为没有需要弹出的弹窗了");
            }
            return;
        }
        //首页不可见的时候
        if (!homePageVisible) {
            // Off the home page the timer is stopped and only queues holding an ANY_WHERE item go
            // on; HOME_PAGE-only queues wait for onHomePageResume to restart the timer.
            cancelCheckTimer();
            Log.e("PuwManager", "checkShowTimer 被取消 ，因为首页不可见");
            if(!hasAnyWherePuw()){
                return;
            }
        }
        //队列多于1个的话进行优先级排序
        if (queue.size() > 1) {
            // The queue is re-sorted on every call, so an item added later with a lower priority
            // number still goes first. On the home page the order is by priority alone; off it,
            // ANY_WHERE items come first so the head is one that may be shown.
            if (homePageVisible) {
                Log.e("PuwManager", "首页可见，现在是全部弹窗的天下,按优先级排序");
                sorter.sortByPriority(queue);
            } else {
                Log.e("PuwManager", "首页不可见，现在是全局弹窗的天下，全局弹窗在前，再按优先级排序，排序规则有问题！！！");
                sorter.sortByDisplaySpace(queue);
            }
        }
        PuwItem duiaManagedPuw = queue.get(0);
        if (duiaManagedPuw.displaySpace == DisplaySpace.ANY_WHERE) {//是任何地方可显示的弹窗
            Log.e("PuwManager", "是任何地方可显示的弹窗");
            // An ANY_WHERE head is held back only when something is showing and the home page is
            // visible, so off the home page it is shown even if another popup is up.
            if ((puwIsShowing) && homePageVisible) {//有弹窗正在显示,挂定时器
                Log.e("PuwManager", "任何地方可显示的弹窗,但是现在有弹窗正在显示");
                startCheckTimer();
                return;//那么显示不了
            }
        } else if (duiaManagedPuw.displaySpace == DisplaySpace.HOME_PAGE) {//是只在首页显示的弹窗
            Log.e("PuwManager", "只有在首页才可显示的弹窗");
            // A HOME_PAGE head needs both nothing showing and a visible home page, and otherwise
            // waits for the timer.
            if ((puwIsShowing) || !homePageVisible) {
                Log.e("PuwManager", "只有在首页才可显示的弹窗 ，但有弹窗正在显示或者首页不可见");
                startCheckTimer();
                return;//那么显示不了
            }
        } else {
            // A displaySpace matching neither value, such as null, is dropped from the queue
            // without being shown.
            queue.remove(0);
            Log.e("PuwManager", "弹窗显示PuwDisplaySpace不合法");
            return;
        }
        if (duiaManagedPuw instanceof DialogPuw) {
            DialogPuw duiaManagedDialog = (DialogPuw) duiaManagedPuw;
            try {
                // These instanceof tests compare against the field's own declared type, so they
                // are true whenever the field is non-null and the VdsAgent call is used; the same
                // holds in the next two branches.
                if (duiaManagedDialog.dialog instanceof Dialog) {
                    VdsAgent.showDialog((Dialog) duiaManagedDialog.dialog);
                } else {
                    duiaManagedDialog.dialog.show();
                }
                Log.e("PuwManager", "duiaManagedDialog.mDialog.show()");
            } catch (WindowManager.BadTokenException e) {
                // A bad window token is logged and swallowed, and the item is still recorded and
                // removed below.
                e.printStackTrace();
                Log.e("PuwManager", "duiaManagedDialog.mDialog.show 出现异常" + " = " + android.util.Log.getStackTraceString(e));
            }
        } else if (duiaManagedPuw instanceof PopupWindowPuw) {
            PopupWindowPuw duiaManagedPopupWindow = (PopupWindowPuw) duiaManagedPuw;
            try {
                if (duiaManagedPopupWindow.popupWindow instanceof PopupWindow) {
                    VdsAgent.showAtLocation((PopupWindow) duiaManagedPopupWindow.popupWindow, duiaManagedPopupWindow.anchor, Gravity.CENTER, 0, 0);
                } else {
                    duiaManagedPopupWindow.popupWindow.showAtLocation(duiaManagedPopupWindow.anchor, Gravity.CENTER, 0, 0);
                }
                Log.e("PuwManager", "duiaManagedPopupWindow.mPopupWindow.showAtLocation");
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.e("PuwManager", "duiaManagedDialog.mPopupWindow.showAtLocation 出现异常" + " = " + android.util.Log.getStackTraceString(e));
            }
        } else if (duiaManagedPuw instanceof DialogFragmentPuw) {
            DialogFragmentPuw duiaManagedDialogFragment = (DialogFragmentPuw) duiaManagedPuw;
            try {
                if (duiaManagedDialogFragment.dialogFragment instanceof DialogFragment) {
                    VdsAgent.showDialogFragment((DialogFragment) duiaManagedDialogFragment.dialogFragment, duiaManagedDialogFragment.fragmentManager, duiaManagedDialogFragment.tag);
                } else {
                    duiaManagedDialogFragment.dialogFragment.show(duiaManagedDialogFragment.fragmentManager, duiaManagedDialogFragment.tag);
                }
                Log.e("PuwManager", "duiaManagedPopupWindow.mDialogFragment.show");
            } catch (IllegalStateException e) {
                // An IllegalStateException from the fragment transaction is logged, and the item
                // is still recorded and removed below.
                e.printStackTrace();
                Log.e("PuwManager", "duiaManagedDialogFragment.mDialogFragment.show() 出现异常" + " = " + android.util.Log.getStackTraceString(e));
            }
        } else if (duiaManagedPuw instanceof AndroidxDialogFragmentPuw) {
            AndroidxDialogFragmentPuw dialogFragmentPuw = (AndroidxDialogFragmentPuw) duiaManagedPuw;
            try {
                dialogFragmentPuw.dialogFragment.show(dialogFragmentPuw.fragmentManager, dialogFragmentPuw.tag);
                // Runs the pending transaction at once, so the next alreadyShow2 sees isAdded() as
                // true instead of a transaction still queued.
                dialogFragmentPuw.fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                Log.e("PuwManager", "dialogFragment.show() 出现异常" + " = " + android.util.Log.getStackTraceString(e));
            }
        } else if (duiaManagedPuw instanceof ActivityPuw) {
            ActivityPuw duiaManagedPuwActivity = (ActivityPuw) duiaManagedPuw;
            // FLAG_ACTIVITY_NEW_TASK is added unless the flags equal exactly that value; addFlags
            // ORs the bit in, so the intent always carries it, which startActivity needs when
            // context is not an Activity.
            if (duiaManagedPuwActivity.intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK) {
                duiaManagedPuwActivity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            duiaManagedPuwActivity.context.startActivity(duiaManagedPuwActivity.intent);
            Log.e("PuwManager", "duiaManagedPuwActivity.mContext.startActivity");
        }
        // Reached even when a show call threw, so a failed item is still recorded as lastShown and
        // removed, not retried; each call removes only the head.
        lastShown = duiaManagedPuw;
        queue.remove(0);
        Log.e("PuwManager", " duiaManagedPuws.remove(0)" + " , duiaManagedPuws.size()" + queue.size());
    }
}
