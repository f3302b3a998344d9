/*
 * Lets the user pick an exam city, fetch that city's exam date for the current sku and subject,
 * and save it as their target. Tapping a city calls listExamDates and stores the result in
 * mExamDate, which also enables the complete button. Complete sends the same city and date through
 * addExamDate, then posts a home refresh and closes. Both requests are bound to the activity
 * lifecycle and deliver their results on the main thread.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.CityChoiceAdapter;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.QbankExamDate;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 设置考试日期：选择报考城市，显示该城市本科目的考试日期，完成后保存为用户的考试日期并刷新首页。
 */
public class QBankHomeTargetDateActivity extends QbankBaseActivity {

    private TextView mDateTv;
    private TextView mCompleteTv;
    private ArrayList<CityList.City> mCities;
    /**
     * The last fetched date; the complete button stays disabled until it is set, so saveExamDate
     * never runs with it null.
     */
    private QbankExamDate mExamDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_target_date);
        mDateTv = (TextView) findViewById(R.id.qbank_target_date_tv);
        mCompleteTv = (TextView) findViewById(R.id.qbank_target_date_complete_tv);
        ListView cityList = (ListView) findViewById(R.id.qbank_target_date_city_lv);
        // The city list comes from the local cache in QbankUtils, and list positions index this
        // same list.
        mCities = QbankUtils.getCityList(this);
        CityChoiceAdapter adapter = new CityChoiceAdapter(this);
        adapter.setCities(mCities);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap starts a new request; if several are in flight, the last one to return
                // decides what is shown and saved.
                loadExamDate(mCities.get(position).getId());
            }
        });
        // Disabled until a date has loaded, because saving needs mExamDate.
        mCompleteTv.setEnabled(false);
        mCompleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExamDate();
            }
        });
        findViewById(R.id.qbank_target_date_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both requests share the keys a and b for sku and subject code; callers add c and, when
     * saving, d.
     */
    private HashMap<String, Object> subjectParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", UserManager.getVersionInfo().getSkuCode());
        map.put("b", UserManager.getVersionInfo().getSubjectCode());
        return map;
    }

    private void loadExamDate(int cityId) {
        HashMap<String, Object> map = subjectParams();
        map.put("c", cityId);
        // bindToLifecycle drops the request when the activity ends, so onSuccess never touches a
        // finished screen.
        RetrofitClient.getTikuService()
                .listExamDates(TimeFormatter.currentTimestamp(), map)
                .compose(this.<BaseModle<QbankExamDate>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<QbankExamDate>(this) {
                    @Override
                    public void onSuccess(QbankExamDate data) {
                        mExamDate = data;
                        // The date value is read as epoch milliseconds by Date and formatted as
                        // yyyy-MM-dd in the device's time zone, so for example a city name
                        // followed by a day in that form.
                        mDateTv.setText(data.getCityName() + " " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(data.getExamDate())));
                        mCompleteTv.setEnabled(true);
                    }
                });
    }

    private void saveExamDate() {
        HashMap<String, Object> map = subjectParams();
        // The city id and date are taken from the server result, not from the tapped row, so the
        // server's values are what get saved.
        map.put("c", mExamDate.getCityId());
        map.put("d", mExamDate.getExamDate());
        RetrofitClient.getTikuService()
                .addExamDate(TimeFormatter.currentTimestamp(), map)
                .compose(this.<BaseModle>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // The home screen is refreshed before this screen closes, so it shows the
                        // new date on return.
                        QBankHelper.postHomeRefresh();
                        finish();
                    }
                });
    }
}
