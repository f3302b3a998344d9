/*
 * Edit dialog for the user's head photo, offering three choices. It overrides DialogAlarm's
 * getView hook to inflate the layout and its onViewCreated hook to wire the three option views.
 * Tapping mCameroView reports position 0, mPictureView reports 1 and mCancelView reports 2 to the
 * OnPositionClickListener, if one is set. Every tap then dismisses the dialog. The listener is
 * read only at click time, so it can be set at any point before a tap.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.other.DialogAlarm;

/**
 * 用户头像编辑弹窗
 */
public class UserPhotoEditDialog extends DialogAlarm {
    /**
     * Option views found in onViewCreated; they stay null until that hook has run.
     */
    private View mCameroView, mPictureView, mCancelView;
    /**
     * Receives the chosen position; may stay null, in which case a tap only dismisses the dialog.
     */
    private OnPositionClickListener mPositionClick;

    /**
     * The themeResId argument is not passed on; the dialog always uses the UIKit_Dialog_Fixed
     * style.
     */
    public UserPhotoEditDialog(Context context, int themeResId) {
        super(context, LoginResource.DuiaLoginStyleRes.UIKit_Dialog_Fixed);
    }

    @Override
    public View getView(ViewGroup parent) {
        // With attachToRoot true, LayoutInflater adds the layout to parent and returns parent
        // itself, not the layout's own root.
        return LayoutInflater.from(getContext()).inflate(LoginResource.LayoutRes.duiaapp_view_edit_user_photo, parent, true);
    }

    @Override
    public void onViewCreated(View view) {
        // These ids must exist in the inflated layout, because the views are used below without a
        // null check.
        mCameroView = view.findViewById(LoginResource.Id.view_camero);
        mPictureView = view.findViewById(LoginResource.Id.view_picture);
        mCancelView = view.findViewById(LoginResource.Id.view_cancel);

        mCameroView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent and NBSEventTraceEngine hooks bracket the handler, and the matching
                // exit call runs after dismiss.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener runs before dismiss, so an exception thrown from it leaves the
                // dialog showing.
                if (mPositionClick != null) {
                    mPositionClick.onClick(0);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mPositionClick != null) {
                    // Same pattern as above, reporting position 1.
                    mPositionClick.onClick(1);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mPositionClick != null) {
                    // Cancel is reported as position 2 as well, so callers always get a call, not
                    // silence.
                    mPositionClick.onClick(2);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnPositionClickListener(OnPositionClickListener listener) {
        mPositionClick = listener;
    }

    /**
     * position is 0, 1 or 2, as fixed by the three click handlers in onViewCreated.
     */
    public interface OnPositionClickListener {
        void onClick(int position);
    }
}
