/*
 * Runs file downloads one after another on a single background thread, copying each HTTP response
 * body into the file at the task's path. Tasks are keyed by that path, and every change goes
 * through saveState, which keeps three copies in step: the TextDownTaskInfo in the tasks map, the
 * DownTaskEntity row and its DownTaskCache entry. addTask records the request and queues it
 * through start. The worker's download moves the task from waiting to loading and then to finished
 * or error. pause and delete only change the state, and the copy loop stops at its next buffer.
 * Listener callbacks and record events reach the main thread through mainHandler.
 */
package com.evdanix.textdown.manager;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.downtask.DownTaskCache;
import com.evdanix.downtask.DownTaskObserverManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.DownloadListener;
import com.evdanix.tool_core.helper.EventBusHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 课件、教材的下载：一次一个，用 OkHttp 存到文件；记录（TextDownBean）与任务（DownTaskEntity）存在下载库，
 * 完成时把记录标为已下载（downState 1）并发出 DownloadEvent(0)。
 */
public class DownloadManager {
    /**
     * Task states stored in DownTaskEntity.downState and TextDownTaskInfo.state. They are separate
     * from the record's downState, which uses 0 for not yet downloaded and 1 for downloaded.
     */
    public static final int STATE_WAIT = 100;
    public static final int STATE_LOADING = 200;
    public static final int STATE_PAUSE = 300;
    public static final int STATE_FINISH = 400;
    public static final int STATE_ERROR = 500;

    public static final DownloadManager instance = new DownloadManager();

    /**
     * Concurrent because the worker thread reads and removes entries while callers add, pause and
     * delete from other threads.
     */
    private final Map<String, TextDownTaskInfo> tasks = new ConcurrentHashMap<>();
    /**
     * One thread, so at most one download runs at a time; further starts wait in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * 从下载库读回未完成的任务，放进任务缓存；下载中的任务因进程已停而记为暂停
     */
    public static void syncTasks() {
        DownTaskEntityDao taskDao = DbManager.getInstance().getDaoSession().getDownTaskEntityDao();
        List<DownTaskEntity> entities = taskDao.queryBuilder()
                .where(DownTaskEntityDao.Properties.DownState.notEq(STATE_FINISH)).list();
        for (DownTaskEntity entity : entities) {
            // Tasks already in the map are skipped so that a live task's in-memory state is not
            // overwritten, but every unfinished entity still goes into DownTaskCache.
            if (!instance.tasks.containsKey(entity.getTaskKey())) {
                if (entity.getDownState() == STATE_LOADING || entity.getDownState() == STATE_WAIT) {
                    entity.setDownState(STATE_PAUSE);
                    taskDao.update(entity);
                }
                TextDownTaskInfo info = new TextDownTaskInfo(entity.getTaskKey(), entity.getTitle(), entity.getUrl(), entity.getFilePath());
                info.setTotalSize(entity.getTotalSize());
                info.setCurrentSize(entity.getCurrentSize());
                info.setState(entity.getDownState());
                instance.tasks.put(entity.getTaskKey(), info);
            }
            DownTaskCache.put(entity);
        }
        DownTaskObserverManager.getInstance().notifyChanged();
    }

    /**
     * 新建下载：存记录（未完成）与任务，排队下载
     */
    public TextDownTaskInfo addTask(TextDownBean bean) {
        TextDownBeanDao beanDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        // The target file path doubles as the task key, so downloading to the same path again
        // reuses the same record, task entity and map entry.
        bean.setTaskKey(bean.getFilePath());
        bean.setDownState(0);
        bean.setCreateTime(System.currentTimeMillis());
        // Copying the existing record's id makes insertOrReplace overwrite that row; for example,
        // re-adding a path whose record has id 7 replaces row 7 instead of creating a second
        // record.
        List<TextDownBean> old = beanDao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(bean.getFilePath())).list();
        if (!old.isEmpty()) {
            bean.setId(old.get(0).getId());
        }
        beanDao.insertOrReplace(bean);

        TextDownTaskInfo info = new TextDownTaskInfo(bean.getTaskKey(), bean.getFileName(), bean.getDownloadUrl(), bean.getFilePath());
        tasks.put(info.getTaskKey(), info);
        // A fresh entity has no id yet; saveState's insertOrReplace inserts it, and the DAO writes
        // the new row id back into it.
        DownTaskEntity entity = findEntity(info.getTaskKey());
        if (entity == null) {
            entity = new DownTaskEntity();
            entity.setTaskKey(info.getTaskKey());
            entity.setCreateTime(System.currentTimeMillis());
        }
        entity.setTitle(info.getTitle());
        entity.setUrl(info.getUrl());
        entity.setFilePath(info.getFilePath());
        entity.setDownType(bean.getDownType());
        // Persists the title, URL and path just set and caches the entity; start then finds the
        // entity through the cache, saves the waiting state again and queues the worker.
        saveState(info, entity, STATE_WAIT);
        start(info.getTaskKey());
        return info;
    }

    /**
     * 开始（或继续）一个任务
     */
    public void start(final String taskKey) {
        final TextDownTaskInfo info = tasks.get(taskKey);
        // A task that is already loading or finished is not queued again, while a paused, failed
        // or waiting one is. Duplicate jobs queued while a task waits are dropped by download's
        // own state check.
        if (info == null || info.getState() == STATE_LOADING || info.getState() == STATE_FINISH) {
            return;
        }
        saveState(info, findEntity(taskKey), STATE_WAIT);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    /**
     * 暂停：正在写的文件保留，下次从头再下
     */
    public void pause(String taskKey) {
        TextDownTaskInfo info = tasks.get(taskKey);
        if (info == null || info.getState() == STATE_FINISH) {
            return;
        }
        // Only the state changes here. A running copy sees the change at its next buffer and
        // returns, leaving the partial file, and a queued job finds the task no longer waiting and
        // skips it.
        saveState(info, findEntity(taskKey), STATE_PAUSE);
        final DownloadListener listener = info.getListener();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPause();
                }
            });
        }
    }

    /**
     * 删除任务、记录与文件
     */
    public void delete(String taskKey) {
        TextDownTaskInfo info = tasks.remove(taskKey);
        if (info != null) {
            // Marking the removed info as paused stops a copy in progress at its next buffer and
            // makes a queued job skip it.
            info.setState(STATE_PAUSE);
        }
        DownTaskEntity entity = findEntity(taskKey);
        if (entity != null) {
            DbManager.getInstance().getDaoSession().getDownTaskEntityDao().delete(entity);
        }
        DownTaskCache.remove(taskKey);
        TextDownBeanDao beanDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Every record with this key is deleted and announced with state 2, one event per record.
        List<TextDownBean> beans = beanDao.queryBuilder().where(TextDownBeanDao.Properties.TaskKey.eq(taskKey)).list();
        for (TextDownBean bean : beans) {
            beanDao.delete(bean);
            EventBusHelper.post(new DownloadEvent(2, bean));
        }
        // The key is the file path, so this removes the downloaded or partial file; a missing file
        // only makes delete return false.
        new File(taskKey).delete();
        DownTaskObserverManager.getInstance().notifyChanged();
    }

    public TextDownTaskInfo getTaskInfo(String taskKey) {
        return taskKey == null ? null : tasks.get(taskKey);
    }

    /**
     * 按文件路径找任务（taskKey 即文件路径），没有时为 null
     */
    public TextDownTaskInfo getTask(String filePath) {
        return getTaskInfo(filePath);
    }

    public List<TextDownTaskInfo> getAllTasks() {
        // A snapshot copy, so callers can iterate it while the worker removes finished tasks from
        // the map.
        return new java.util.ArrayList<>(tasks.values());
    }

    /**
     * 缓存页切换了标签，让各页按当前任务刷新
     */
    public void onPageChanged() {
        DownTaskObserverManager.getInstance().notifyChanged();
    }

    /**
     * 页面关闭：不再回调各任务的监听
     */
    public void release() {
        // Only the listeners are dropped; tasks keep downloading and their states are still saved.
        for (TextDownTaskInfo info : tasks.values()) {
            info.setListener(null);
        }
    }

    private void download(final TextDownTaskInfo info) {
        // A task that was paused, deleted or already taken by an earlier queued job is skipped;
        // only a task still waiting and still in the map goes ahead.
        if (info.getState() != STATE_WAIT || !tasks.containsKey(info.getTaskKey())) {
            return;
        }
        final DownTaskEntity entity = findEntity(info.getTaskKey());
        // The entity may be null when neither the cache nor the table has it; saveState then
        // updates only the in-memory state.
        saveState(info, entity, STATE_LOADING);
        notifyListener(info, 0);
        File file = new File(info.getFilePath());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Request request = new Request.Builder().url(info.getUrl()).build();
        // execute blocks this worker thread; try-with-resources closes the response on every exit,
        // including the early return in the loop.
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + info.getUrl());
            }
            // OkHttp reports -1 when the length is unknown; progress callbacks show that value
            // until it is replaced after the loop.
            info.setTotalSize(body.contentLength());
            long current = 0;
            // Opening without append truncates any partial file, so every run writes from byte 0
            // and current counts up from zero.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked before each write so that pause or delete stops the copy within one
                    // 8192-byte buffer; the early return skips the finish steps and leaves the
                    // state as the caller set it.
                    if (info.getState() != STATE_LOADING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    info.setCurrentSize(current);
                    // One main-thread callback per read, each reporting the running total written
                    // so far against totalSize.
                    notifyListener(info, 1);
                }
            }
            // An unknown length becomes the byte count actually written; for example, -1 with 5000
            // bytes read ends as 5000, and that value is also stored on the records below.
            if (info.getTotalSize() <= 0) {
                info.setTotalSize(current);
            }
            // Saving FINISH drops the entity from DownTaskCache and leaves its row at state 400,
            // so syncTasks will not load it again.
            saveState(info, entity, STATE_FINISH);
            TextDownBeanDao beanDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
            List<TextDownBean> beans = beanDao.queryBuilder().where(TextDownBeanDao.Properties.TaskKey.eq(info.getTaskKey())).list();
            for (final TextDownBean bean : beans) {
                // Record state 1 marks the file as downloaded; the sizes copied here come from the
                // copy that just finished.
                bean.setDownState(1);
                bean.setTotalSize(info.getTotalSize());
                bean.setCurrentSize(info.getCurrentSize());
                beanDao.update(bean);
                // Posted once per record on the main thread, so subscribers receive DownloadEvent
                // 0 there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.post(new DownloadEvent(0, bean));
                    }
                });
            }
            // Finished tasks leave the map, so getTask returns null for a completed path and start
            // cannot run it again.
            tasks.remove(info.getTaskKey());
            DownTaskCache.remove(info.getTaskKey());
            // 记录已标为下载完成，让列表重新读
            DownTaskObserverManager.getInstance().notifyChanged();
            // info is no longer in the map, but its listener still receives the completion
            // callback.
            notifyListener(info, 2);
        } catch (final IOException e) {
            saveState(info, entity, STATE_ERROR);
            // The listener is read now, so a later release does not cancel this error callback.
            final DownloadListener listener = info.getListener();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    /** stage 0 开始，1 进度，2 完成 */
    private void notifyListener(final TextDownTaskInfo info, final int stage) {
        // The listener is captured when the callback is queued, but the sizes are read from info
        // when it runs, so a progress callback reports the sizes current at delivery.
        final DownloadListener listener = info.getListener();
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stage == 0) {
                    listener.onStart();
                } else if (stage == 1) {
                    listener.onProgress(info.getCurrentSize(), info.getTotalSize());
                } else {
                    listener.onComplete();
                }
            }
        });
    }

    private DownTaskEntity findEntity(String taskKey) {
        // The cache is checked first and the database is queried only on a miss; if several rows
        // share the key, the first is used.
        DownTaskEntity entity = DownTaskCache.get(taskKey);
        if (entity != null) {
            return entity;
        }
        List<DownTaskEntity> found = DbManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder()
                .where(DownTaskEntityDao.Properties.TaskKey.eq(taskKey)).list();
        return found.isEmpty() ? null : found.get(0);
    }

    private void saveState(TextDownTaskInfo info, DownTaskEntity entity, int state) {
        // The in-memory state always changes, even when there is no entity to persist it.
        info.setState(state);
        if (entity != null) {
            entity.setDownState(state);
            entity.setCurrentSize(info.getCurrentSize());
            entity.setTotalSize(info.getTotalSize());
            // insertOrReplace both creates new task rows and overwrites existing ones, matched by
            // the entity's id.
            DbManager.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplace(entity);
            // The cache holds only unfinished tasks, so finished ones leave it while their row
            // stays in the table.
            if (state == STATE_FINISH) {
                DownTaskCache.remove(entity.getTaskKey());
            } else {
                DownTaskCache.put(entity);
            }
        }
        // Observers are notified on every state change, from whichever thread made it, including
        // the worker.
        DownTaskObserverManager.getInstance().notifyChanged();
    }

    /**
     * Synchronized so the single client is created once even if several threads call this; all
     * downloads share it.
     */
    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
