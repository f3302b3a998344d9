/*
 * Lists special-practice papers grouped by chapter in an expandable list. The list is rebuilt from
 * the presenter's result every time the screen resumes. onResume sends the SKU, subject and
 * special-practice type to PaperListPresenter, which may answer through either pagerListSuccess or
 * sepecialPracticeScuccess; both end in the grouping method, which hands SpecialPracticeLev0
 * groups to SpecialPracticeAdapter. The child click listener reads those groups back from the
 * adapter by group position, so the adapter's group order must match what the list shows.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.SpecialPracticeAdapter;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.SpecialPracticeLev0;
import com.evdanix.qbankbase.constants.QbankConstants;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专项练习：按章分组（可展开），每组先是本章的汇总（热度、已练、正确率），下面是各专项练习卷；点汇总进本章的二级列表。
 */
public class QbankSpecialPracticeActivity extends QbankBaseActivity implements PaperListContract.PaperListView {

    private PaperListPresenter mPresenter;
    private SpecialPracticeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_special_practice);
        ExpandableListView list = (ExpandableListView) findViewById(R.id.qbank_special_practice_elv);
        mAdapter = new SpecialPracticeAdapter(this);
        list.setAdapter(mAdapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only the first child of a group opens the second-level screen. The chapter name
                // comes from that group's getSpecialPracticealVo item, whose paper name the
                // grouping method set to the chapter key. The extra's key is the same string that
                // QbankSpecialPracticeLev2Activity.paperNameKey returns.
                if (childPosition == 0) {
                    Intent intent = new Intent(QbankSpecialPracticeActivity.this, QbankSpecialPracticeLev2Activity.class);
                    intent.putExtra("QBANK_CHAPTER_NAME", mAdapter.getPracticeGroups().get(groupPosition).getSpecialPracticealVo().getPaperName());
                    startActivity(intent);
                }
                // Returning true marks a tap on child 0 as handled; taps on other children return
                // false and get the list's default handling.
                return childPosition == 0;
            }
        });
        mPresenter = new PaperListPresenter(this);
        findViewById(R.id.qbank_list_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the grouped list is fetched again each time the screen returns
        // to the front.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", QbankConstants.PaperType.getSpecialPracticeType());
        mPresenter.loadSpecialPractice(this, params);
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        sepecialPracticeScuccess(paperList);
    }

    /** 按章分组；本章汇总的热度为各卷之和，已练和正确率为各卷的平均。 */
    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        // A LinkedHashMap keeps chapters in the order their first paper appears in the incoming
        // list, and papers with the same chapter name join one list in arrival order.
        Map<String, List<PaperList.PaperListItem>> chapters = new LinkedHashMap<>();
        // A null result or a null paper list leaves the map empty, so the adapter receives an
        // empty group list.
        if (paperList != null && paperList.getPaperList() != null) {
            for (PaperList.PaperListItem item : paperList.getPaperList()) {
                if (!chapters.containsKey(item.getChaperName())) {
                    chapters.put(item.getChaperName(), new ArrayList<PaperList.PaperListItem>());
                }
                chapters.get(item.getChaperName()).add(item);
            }
        }
        ArrayList<SpecialPracticeLev0> groups = new ArrayList<>();
        for (Map.Entry<String, List<PaperList.PaperListItem>> chapter : chapters.entrySet()) {
            long hot = 0;
            int part = 0;
            int right = 0;
            for (PaperList.PaperListItem item : chapter.getValue()) {
                // A null param C counts as 0 heat; the heat values of a chapter's papers are
                // summed into a long.
                hot += item.getParamC() == null ? 0 : Long.parseLong(item.getParamC());
                part += item.getSpecalPart();
                right += item.getRigthPart();
            }
            PaperList.PaperListItem summary = new PaperList.PaperListItem();
            summary.setPaperName(chapter.getKey());
            summary.setParamC(String.valueOf(hot));
            // Every chapter list holds at least one item, because a list is created only just
            // before an item is added, so the size is never zero. Integer division truncates:
            // parts of 70 and 85 give 155 / 2 = 77.
            summary.setSpecalPart(part / chapter.getValue().size());
            summary.setRigthPart(right / chapter.getValue().size());
            groups.add(new SpecialPracticeLev0(summary, chapter.getValue()));
        }
        // Replaces the adapter's whole group list with the groups built on this call.
        mAdapter.setPracticeGroups(groups);
    }
}
