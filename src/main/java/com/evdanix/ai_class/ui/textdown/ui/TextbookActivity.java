/*
 * Lists a class's electronic textbooks from the server and lets the user open a book, wait for its
 * download or start one. Download records live in the textdown database and are looked up per book
 * by class id and book id. Both row binding and taps query them, so the list reflects the stored
 * state. Starting a download is gated, in order, by an existing record, the share lock and the VIP
 * status. Download events refresh the list, so row labels follow progress.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.TextBookBean;
import com.evdanix.ai_class.ui.textdown.utils.TextDownUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级的电子教材：下载（会员才能下载；分享解锁的班级要先分享）、下载中与打开
 */
public class TextbookActivity extends DActivity {
    /**
     * skuId and classTypeId arrive as strings and are parsed to ints only when a download record
     * is made.
     */
    private String skuId;
    private String classTypeId;
    private int classId;
    private String classNo;
    private String coverUrl;
    private String title;
    /**
     * 1 allows new downloads; any other value, including the default 0, blocks them.
     */
    private int vipStatus;
    /**
     * Null means the class has no share lock to check.
     */
    private ShareLockEntity shareLock;
    /**
     * Shared by the network callback and BookAdapter; replaced as a whole on each successful load.
     */
    private final List<TextBookBean> books = new ArrayList<>();
    private BookAdapter adapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_textbook;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        skuId = intent.getStringExtra("skuId");
        classTypeId = intent.getStringExtra("classTypeId");
        classId = intent.getIntExtra("classId", 0);
        classNo = intent.getStringExtra("classNo");
        coverUrl = intent.getStringExtra("coverUrl");
        title = intent.getStringExtra("title");
        vipStatus = intent.getIntExtra("vipStatus", 0);
        shareLock = (ShareLockEntity) intent.getSerializableExtra("shareLock");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        ((TextView) FBIA(R.id.tv_textbook_title)).setText(title);
        RecyclerView recyclerView = (RecyclerView) FBIA(R.id.rv_textbook);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(R.id.iv_textbook_back), this);
    }

    @Override
    public void initDataAfterView() {
        ServiceGenerator.getService(AiClassApi.class)
                .getTextbooks(skuId, classTypeId, classId)
                .compose(RxSchedulers.<BaseModel<List<TextBookBean>>>compose())
                .subscribe(new BaseObserver<List<TextBookBean>>() {
                    @Override
                    protected void onSuccess(List<TextBookBean> list) {
                        // Clearing first means a null or empty response leaves an empty list and
                        // shows the empty label.
                        books.clear();
                        if (list != null) {
                            books.addAll(list);
                        }
                        FBIA(R.id.tv_textbook_empty).setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // On failure the empty label is shown, but books keeps whatever it held
                        // before.
                        FBIA(R.id.tv_textbook_empty).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FBIA(R.id.tv_textbook_empty).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_textbook_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Runs on the main thread, so the adapter can be touched. Each rebind queries the database
        // again, so labels pick up the new download states.
        adapter.notifyDataSetChanged();
    }

    private TextDownBean findDownload(TextBookBean book) {
        // Matches DownType 1, the same value onBookClick writes, together with this class and the
        // book's id.
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(1), TextDownBeanDao.Properties.ClassId.eq(classId),
                        TextDownBeanDao.Properties.CourseId.eq(book.getId())).list();
        // When several records match, the first one wins; with none, this returns null.
        return beans.isEmpty() ? null : beans.get(0);
    }

    private void onBookClick(TextBookBean book) {
        TextDownBean download = findDownload(book);
        // An existing record takes priority over every gate. State 1 opens the saved file, and any
        // other state only reports that the book is still downloading.
        if (download != null) {
            if (download.getDownState() == 1) {
                Intent intent = IntentHelper.createIntent(61569, null);
                intent.putExtra("fileName", download.getFileName());
                intent.putExtra("source", 2);
                intent.putExtra("filePath", download.getFilePath());
                startActivity(intent);
            } else {
                ToastHelper.show("下载中");
            }
            return;
        }
        // userShare 0 means the class has not been shared yet, so the download is refused before
        // the VIP check.
        if (shareLock != null && shareLock.getUserShare() == 0) {
            ToastHelper.show("分享解锁后才能下载教材");
            return;
        }
        // For example, a missing vipStatus extra gives 0 and stops here.
        if (vipStatus != 1) {
            ToastHelper.show("开通会员后才能下载教材");
            return;
        }
        TextDownBean bean = new TextDownBean();
        bean.setFileName(book.getName());
        bean.setDownloadUrl(TextDownUtils.buildDownloadUrl(book.getPdfUrl()));
        // The file name is keyed by class and book, matching the ids the record is later found by.
        // For example, classId 12 and book id 5 give book_12_5.pdf in the textdown directory.
        bean.setFilePath(TextDownUtils.getDownloadDir(this) + File.separator + "book_" + classId + "_" + book.getId() + ".pdf");
        bean.setDownType(1);
        bean.setClassId(classId);
        bean.setClassNo(classNo);
        bean.setClassTypeTitle(title);
        bean.setCoverUrl(coverUrl);
        bean.setCourseId(book.getId());
        // Both parses share one try, so a non-numeric classTypeId also leaves skuId unset; the
        // download starts either way.
        try {
            bean.setClassTypeId(Integer.parseInt(classTypeId));
            bean.setSkuId(Integer.parseInt(skuId));
        } catch (NumberFormatException e) {
            // 参数不是数字时不记
        }
        DownloadManager.getInstance().addTask(bean);
        ToastHelper.show("开始下载教材");
        // Rebinding makes every row, including the tapped one, query its record again.
        adapter.notifyDataSetChanged();
    }

    private class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_textbook, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the item view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final TextBookBean book = books.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_textbook_name)).setText(book.getName());
            // Labels follow the same rule as onBookClick: no record means download, state 1 means
            // open, and anything else means downloading.
            TextDownBean download = findDownload(book);
            ((TextView) holder.itemView.findViewById(R.id.tv_textbook_state)).setText(
                    download == null ? "下载" : download.getDownState() == 1 ? "打开" : "下载中");
            // Rebound on every bind, so a recycled holder acts on the book now at its position.
            ClickHelper.bindClick(holder.itemView, new BaseContract.ILogger() {
                @Override
                public void onClick(View view) {
                    onBookClick(book);
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
