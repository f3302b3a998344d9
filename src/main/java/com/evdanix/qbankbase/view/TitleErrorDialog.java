/*
 * A dialog for reporting an error in a question. The user picks one of four reason types with
 * radio buttons and one of four detailed reasons from a dropdown list, and must type a description
 * before submitting. The view tree is inflated and wired in the constructor and attached in
 * onCreate. showWithData stores the request context (source, title, paper, lifecycle) and shows
 * the dialog only when every value passes its check. The confirm button, limited to one press per
 * 5 seconds, checks the text and the network, sends the stored fields plus the chosen reasons, and
 * on success shows a toast and dismisses.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.util.NetworkUtils;
import com.evdanix.util.StringUtils2;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.evdanix.qbankbase.ui.base.QbankLoadingView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TitleErrorDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    /**
     * These context fields are set only by showWithData and copied into the request body
     * unchanged.
     */
    private int sourceType;
    private String sourceId;
    private int titleType;
    private int titleSubject;
    private int paperId;
    private String paperName;
    //纠错原因类型：题目有误，答案有误，解析有误，其他
    private int errorReason;
    //详细原因
    private int reasonDetail;
    //补充说明
    private String extraDescription;

    private TextView spinnerText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;
    private TextView option4Text;
    private EditText contentEdit;
    private ArrayAdapter<String> reasonAdapter;
    private RadioButton wrongTextRadio;
    private RadioButton analysisRadio;
    private RadioButton answerWrongRadio;
    private RadioButton elseTypeRadio;

    private ImageView spinnerArrow;
    private View spinnerBackClick;
    private LinearLayout spinnerLayout;


    /**
     * Handed to HttpObserver for the submit request.
     */
    private QbankLoadingView activity;

    /**
     * Fields are assigned before validation, so a rejected call still overwrites them. It passes
     * when activity and provider are non-null, sourceType is 0 or more, the two strings are
     * non-empty, and titleType, titleSubject and paperId are above 0. Example: sourceType 0
     * passes, titleType 0 fails.
     */
    public void showWithData(LifecycleProvider lifecycleProvider, QbankLoadingView activity, int sourceType, String sourceId, int titleType, int titleSubject, int paperId, String paperName) {
        this.activity = activity;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.titleType = titleType;
        this.titleSubject = titleSubject;
        this.paperId = paperId;
        this.paperName = paperName;
        this.lifecycleProvider = lifecycleProvider;
        if (activity == null || sourceType < 0 || StringUtils2.isEmpty(sourceId) ||
                titleType <= 0 || titleSubject <= 0 || paperId <= 0 ||
                StringUtils2.isEmpty(paperName) || lifecycleProvider == null) {
            // A rejected call only toasts; the dialog stays hidden.
            showToast(QbankResources.QbankStrings.qbank_wrongsFaildata);
        } else {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was inflated in the constructor; it is attached here the first time the dialog
        // is shown.
        setContentView(contentView);
    }

    public TitleErrorDialog(Context context) {
        super(context);
        // Must be set before initViews, which reads the context for the adapter strings.
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(QbankResources.Layout.qbank_view_correctwrong, null);
        initViews();


    }

    private Context context;
    private LifecycleProvider lifecycleProvider;

    private void initViews() {
        // The same four strings, in the same order, that the t1 to t4 branches of onClick put into
        // the spinner text.
        reasonAdapter = new ArrayAdapter<String>(context, QbankResources.Layout.qbank_adapter_wrongtext,
                new String[]{context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong7),
                        context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong8),
                        context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong9),
                        context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong5)});
        wrongTextRadio = (RadioButton) contentView.findViewById(QbankResources.Id.wrongText);
        analysisRadio = (RadioButton) contentView.findViewById(QbankResources.Id.analysis);
        answerWrongRadio = (RadioButton) contentView.findViewById(QbankResources.Id.answerwrong);
        spinnerBackClick = contentView.findViewById(QbankResources.Id.spinnerbackclick);
        elseTypeRadio = (RadioButton) contentView.findViewById(QbankResources.Id.elsetype);
        spinnerArrow = (ImageView) contentView.findViewById(QbankResources.Id.spinnersj);
        spinnerLayout = (LinearLayout) contentView.findViewById(QbankResources.Id.spinnerFc);
        spinnerText = (TextView) contentView.findViewById(QbankResources.Id.spinner);
        contentEdit = (EditText) contentView.findViewById(QbankResources.Id.editText2);
        confirmButton = (TextView) contentView.findViewById(QbankResources.Id.onfirm);
        cancelButton = (TextView) contentView.findViewById(QbankResources.Id.cancel);
        option1Text = (TextView) contentView.findViewById(QbankResources.Id.t1);
        option2Text = (TextView) contentView.findViewById(QbankResources.Id.t2);
        option3Text = (TextView) contentView.findViewById(QbankResources.Id.t3);
        option4Text = (TextView) contentView.findViewById(QbankResources.Id.t4);

        wrongTextRadio.setOnClickListener(this);
        analysisRadio.setOnClickListener(this);
        answerWrongRadio.setOnClickListener(this);
        elseTypeRadio.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);
        spinnerBackClick.setOnClickListener(this);
        // Runs onClick for the first radio, so a fresh dialog starts with errorReason 1 and that
        // radio checked.
        wrongTextRadio.performClick();

        // The no-title feature has to be requested before the content view is set, which happens
        // later in onCreate, so requesting it here is in time.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close the dialog; it closes through the cancel button or after
        // a successful submit.
        setCanceledOnTouchOutside(false);
        spinnerText.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);
        // RxView installs its own click listener on the confirm button, replacing this dialog's
        // listener set above. Presses within 5 seconds of the last one that passed are dropped, so
        // a quick double tap sends one report.
        RxView.clicks(confirmButton).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Object o) {
                // An empty description blocks submission and shows the qbank_correctwrong10
                // message.
                if (contentEdit.getText() != null && !StringUtils2.isEmpty(contentEdit.getText().toString())) {
                    extraDescription = contentEdit.getText().toString();
                    // Connectivity is checked before anything is built; when offline, only a toast
                    // appears.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("a", UserManager.getVersionInfo().getSkuCode());
                        params.put("b", sourceType);
                        params.put("c", sourceId);
                        params.put("d", titleType);
                        params.put("e", titleSubject);
                        params.put("f", paperId);
                        params.put("g", paperName);
                        // errorReason is 1 to 4 from the radios. reasonDetail stays 0 until a list
                        // option is picked.
                        params.put("h", errorReason);
                        params.put("i", reasonDetail);
                        params.put("j", extraDescription);
                        Log.e("QBankLog", "app/feedback/title_error: " + new Gson().toJson(params));
                        // The request's first argument is the current timestamp. The call is bound
                        // to the provider stored by showWithData, so a call to showWithData must
                        // come first.
                        RetrofitClient.getTikuService().reportTitleError(TimeFormatter.currentTimestamp(), params)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .compose(lifecycleProvider.bindToLifecycle())
                                .subscribe(new HttpObserver(activity) {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The result is cast to BaseModle before it is handled.
                                        onResult((BaseModle) o);
                                    }

                                    public void onResult(BaseModle result) {
                                        Log.e("QBankLog", "app/feedback/title_error-result: 纠错接口提交成功");
                                        TitleErrorDialog.this.showToast(QbankResources.QbankStrings.qbank_wrongscuccess);
                                        // Dismisses only on success; a failure leaves the dialog
                                        // open with the text intact for another try.
                                        TitleErrorDialog.this.dismiss();
                                    }

                                    @Override
                                    public void handleFailure(int errorCode, String msg, String errorBody) {
                                        // The base handling runs first, then the failure message.
                                        super.handleFailure(errorCode, msg, errorBody);
                                        TitleErrorDialog.this.showToast(QbankResources.QbankStrings.qbank_wrongsFail);
                                    }
                                });
                    } else {
                        showToast(QbankResources.QbankStrings.qbank_no_network);
                    }
                } else {
                    showToast(QbankResources.QbankStrings.qbank_correctwrong10);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        option3Text.setOnClickListener(this);
        option4Text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each radio branch sets errorReason from 1 to 4 and unchecks the other three. The clicked
        // radio is checked by its own click, so exactly one stays checked.
        if (view.getId() == QbankResources.Id.wrongText) {
            errorReason = 1;
            analysisRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            elseTypeRadio.setChecked(false);
        } else if (view.getId() == QbankResources.Id.analysis) {
            errorReason = 2;
            wrongTextRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            elseTypeRadio.setChecked(false);

        } else if (view.getId() == QbankResources.Id.answerwrong) {
            errorReason = 3;
            analysisRadio.setChecked(false);
            wrongTextRadio.setChecked(false);
            elseTypeRadio.setChecked(false);

        } else if (view.getId() == QbankResources.Id.elsetype) {
            errorReason = 4;
            analysisRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            wrongTextRadio.setChecked(false);

        } else if (view.getId() == QbankResources.Id.t1) {
            // The options t1 to t4 set reasonDetail to 1 to 4, copy the matching string into the
            // spinner text and close the list.
            reasonDetail = 1;

            spinnerText.setText(context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong7));
            spinnerLayout.setVisibility(View.GONE);
        } else if (view.getId() == QbankResources.Id.t2) {
            reasonDetail = 2;

            spinnerText.setText(context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong8));
            spinnerLayout.setVisibility(View.GONE);

        } else if (view.getId() == QbankResources.Id.t3) {
            reasonDetail = 3;
            spinnerText.setText(context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong9));
            spinnerLayout.setVisibility(View.GONE);

        } else if (view.getId() == QbankResources.Id.t4) {
            reasonDetail = 4;

            spinnerText.setText(context.getResources().getString(QbankResources.QbankStrings.qbank_correctwrong5));
            spinnerLayout.setVisibility(View.GONE);

        } else if (view.getId() == QbankResources.Id.cancel) {
            // Only the stored description is cleared; the EditText keeps its text, and confirm
            // reads the field again anyway.
            extraDescription = null;
            dismiss();

        } else if (view.getId() == QbankResources.Id.spinnersj) {
            // The arrow, the spinner text and the back area all open the list; picking an option
            // is the only way shown here to close it.
            spinnerLayout.setVisibility(View.VISIBLE);

        } else if (view.getId() == QbankResources.Id.spinner) {
            spinnerLayout.setVisibility(View.VISIBLE);

        } else if (view.getId() == QbankResources.Id.spinnerbackclick) {
            spinnerLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showToast(int qbank_wrongsFaildata) {
        // The argument is a string resource id; the text is resolved through the dialog's context
        // and shown for the long duration.
        Toast.makeText(context, qbank_wrongsFaildata, Toast.LENGTH_LONG).show();
    }

}
