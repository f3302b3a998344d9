/*
 * Loads the sku list with RxJava, doing the network work on an IO thread and handling results on
 * the main thread. It caches the list and shows the sku names. Tapping one saves it as the current
 * sku, both through CacheStore and as separate ConfigPrefs values, then opens HomeActivity_ and
 * finishes. skus and the adapter stay index-aligned, so a list position maps directly to its
 * BigMainBean.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择考试类型：列出服务端的 sku，选中后保存（与侧滑菜单切换 sku 时相同）并进入首页。
 */
public class SelectExamTypeactivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Indexed by list position in onItemClick, so it must change only together with the adapter.
     */
    private final List<BigMainBean> skus = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam_type);
        ListView list = (ListView) findViewById(R.id.lv_exam_type);
        adapter = new ArrayAdapter<>(this, R.layout.item_exam_type, R.id.tv_exam_type);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        loadSkus();
    }

    private void loadSkus() {
        // The request runs on the IO scheduler, and its result is handled on the main thread where
        // the adapter and Toast need it.
        KetangRetrofitProvider.getKetangService().getMainPage(17)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModle<List<BigMainBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModle<List<BigMainBean>> result) {
                        // A non-zero state or a missing payload is routed to onError, so the user
                        // sees the network toast and the old list stays.
                        if (result.getState() != 0 || result.getResInfo() == null) {
                            onError(new IllegalStateException(result.getStateInfo()));
                            return;
                        }
                        skus.clear();
                        skus.addAll(result.getResInfo());
                        // The fresh list is cached before display, so the cache matches what the
                        // user picks from.
                        CacheStore.saveMainList(SelectExamTypeactivity.this, skus);
                        // Clears before refilling, keeping adapter positions equal to skus
                        // positions.
                        adapter.clear();
                        for (BigMainBean sku : skus) {
                            adapter.add(sku.getSkuName());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SelectExamTypeactivity.this, R.string.res_net, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes skus by the tapped row, relying on the two lists being aligned.
        BigMainBean sku = skus.get(position);
        CacheStore.saveMainSku(sku, this);
        // Each value is written under its own key in addition to the CacheStore entry.
        ConfigPrefs.saveInt(this, "ssx_visku", sku.getId());
        ConfigPrefs.saveInt(this, "ssx_sku", sku.getSkuId());
        ConfigPrefs.saveString(this, "ssx_skuName", sku.getSkuName());
        ConfigPrefs.saveInt(this, "ssx_xiaoneng", sku.getXiaoneng());
        ConfigPrefs.saveInt(this, "ssx_groupId", sku.getGroupId());
        ConfigPrefs.saveInt(this, "ssx_topic", sku.getTopic());
        // Stored one-based: tapping the first row saves 1.
        ConfigPrefs.saveInt(this, "ssx_position", position + 1);
        startActivity(new Intent(this, HomeActivity_.class));
        // Finishing removes this screen, so back from home does not return here.
        finish();
    }
}
