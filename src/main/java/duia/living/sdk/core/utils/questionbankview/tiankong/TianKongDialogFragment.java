/*
 * A dialog for typing a fill-in answer. Its edit field is pre-filled from the argument
 * "living_qbank_tiankong_dialog_already_input_answer". On dismissal it hides the keyboard and
 * passes the field's text to the listener. The complete button dismisses with the listener still
 * set, so the text is delivered. The close button clears the listener first, so nothing is
 * reported. onPause removes the fragment from its activity's manager, so a pause also ends the
 * dialog.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;

/**
 * <p>
 * 填空题输入的DialogFragment
 */

public class TianKongDialogFragment extends DialogFragment {
    TextView mQbankTiankongFragmentDialogEt;
    /**
     * Optional; when null, onDismiss only logs and the typed text is dropped.
     */
    OnTianKongDialogFragmentDismissListenner mOnTianKongDialogFragmentDismissListenner;

    public void setmOnTianKongDialogFragmentDismissListenner(OnTianKongDialogFragmentDismissListenner mOnTianKongDialogFragmentDismissListenner) {
        this.mOnTianKongDialogFragmentDismissListenner = mOnTianKongDialogFragmentDismissListenner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the no-title style and
        // LivingTianKongDialog theme apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LivingTianKongDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onCreateView");
        // DialogFragment creates its dialog before onCreateView, so the window can be configured
        // here.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(R.drawable.lv_qbank_shape_tiankong_dialog_background);
        // The width is 80% of the screen width, truncated: 1080px gives 864px. The height wraps
        // the content.
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = View.inflate(getActivity(), R.layout.living_qbank_fragment_tiankong_dialog, container);
        ImageView mIvClose = (ImageView) contentView.findViewById(R.id.dialog_set_target_score_close_iv);
        TextView completeTv = (TextView) contentView.findViewById(R.id.dialog_set_target_score_complete_tv);
        // Arguments must have been set before showing; a missing key yields null, which the next
        // lines turn into empty text.
        String theInputOfAnswer = getArguments().getString("living_qbank_tiankong_dialog_already_input_answer");
        mQbankTiankongFragmentDialogEt = (EditText) contentView.findViewById(R.id.dialog_set_target_score_edit);
        mQbankTiankongFragmentDialogEt.setText(theInputOfAnswer == null ? "" : theInputOfAnswer);

        // Setting a listener makes the content view clickable, so taps on it are consumed here.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismissing so the onDismiss that follows finds no listener and
                // does not report the text.
                mOnTianKongDialogFragmentDismissListenner = null;
                TianKongDialogFragment.this.dismiss();
            }
        });

        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TianKongDialogFragment.this.dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onPause");
        super.onPause();
        if (getActivity() != null) {
            // Removing itself on pause means the dialog does not outlive the screen being paused;
            // when there is no activity the error is only logged.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else {
            Log.e(TianKongDialogFragment.class.getSimpleName(), "onPause() getActivity() == null");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onDismiss");
        super.onDismiss(dialog);
        // Hides the soft keyboard using the edit field's window token before the answer is read.
        InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(mQbankTiankongFragmentDialogEt.getWindowToken(), 0);
        }

        if (mQbankTiankongFragmentDialogEt != null) {
            String theInputOfAnswer = mQbankTiankongFragmentDialogEt.getText().toString();
            Log.d(TianKongDialogFragment.class.getSimpleName(), "onDismiss theInputOfAnswer = " + theInputOfAnswer);
            if (mOnTianKongDialogFragmentDismissListenner != null) {
                // Called on every dismissal with the listener set, including the complete button.
                // The text may be empty.
                mOnTianKongDialogFragmentDismissListenner.onDissmi(theInputOfAnswer);
            } else {
                Log.e(TianKongDialogFragment.class.getSimpleName(), "onDismiss mOnTianKongDialogFragmentDismissListenner is null");
            }
        }

    }

    @Override
    public void onDetach() {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.d(TianKongDialogFragment.class.getSimpleName(), "onDestroy");
        super.onDestroy();
    }
}
