/*
 * Shows a dialog with the question's stem and a text box. On send, the trimmed question, the stem
 * and the question id are broadcast under an action built from the app's package name, and the
 * dialog closes. show(fragment, title, titleDes) sets the layout itself before showing, so callers
 * only need the constructor and this one call.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;

/**
 * 就一道题向老师提问：显示题干，输入问题后交给壳的答疑（广播 &lt;包名&gt;.qBankAskQuestion，带题号、题干和问题）。
 */
public class QuestionDialog extends Dialog {

    public QuestionDialog(Context context) {
        super(context);
    }

    /**
     * The layout is set on every call, so each call rebuilds the views and their listeners from
     * scratch.
     */
    public void show(Fragment fragment, final Title title, String titleDes) {
        setContentView(R.layout.qbank_dialog_question);
        // The stem from the Title wins, and titleDes is only the fallback when the Title has none.
        // The same value is shown here and later sent in the broadcast.
        final String des = title.getTitleDes() == null ? titleDes : title.getTitleDes();
        ((TextView) findViewById(R.id.qbank_question_title_tv)).setText(des == null ? "" : Html.fromHtml(des));
        final EditText questionEt = (EditText) findViewById(R.id.qbank_question_et);
        findViewById(R.id.qbank_question_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = questionEt.getText().toString().trim();
                // Blank or whitespace-only input does nothing and leaves the dialog open for
                // another try.
                if (TextUtils.isEmpty(question)) {
                    return;
                }
                // The action is the package name plus ".qBankAskQuestion", so its exact string
                // differs for each host app that builds this module.
                Intent intent = new Intent(getContext().getPackageName() + ".qBankAskQuestion");
                intent.putExtra("titleId", title.getTitleId());
                intent.putExtra("titleDes", des);
                intent.putExtra("question", question);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });
        show();
    }
}
