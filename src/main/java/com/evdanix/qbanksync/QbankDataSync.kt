/*
 * Copies the app's old local user database to a backup file, uploads its test papers, collected
 * questions and wrong questions to the server in batches, and deletes each batch from the backup
 * once the server accepts it. startSync resets the flags, shows the loading dialog and runs the
 * copy on an IO thread. The copy's observer then opens a session on the backup and starts three
 * independent chains on the main thread. Each chain reads its first batch by ascending Id, posts
 * it with an MD5 checksum, deletes the sent rows on success, and repeats while a full batch came
 * back. The shared flags let finishIfAllDone report the outcome after all three chains have
 * stopped, and it reports success only if every chain sent all its rows.
 */
package com.evdanix.qbanksync

import android.content.Context
import android.util.Log
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.network.RetrofitClient
import com.evdanix.qbankbase.core.UserManager
import com.evdanix.qbankbase.dao.DaoMaster
import com.evdanix.qbankbase.dao.DaoSession
import com.evdanix.qbankbase.dao.UserPaperAnswerDao
import com.evdanix.qbankbase.dao.UserPaperAnswerItemDao
import com.evdanix.qbankbase.dao.UserTitleCollectDao
import com.evdanix.qbankbase.dao.UserTitleWrongDao
import com.evdanix.qbankbase.dao.UserpaperDao
import com.evdanix.qbankbase.data.FileUtils
import com.evdanix.qbankbase.data.MD5
import com.evdanix.qbankbase.olddataupload.OldDataDbHelper
import com.evdanix.qbankbase.olddataupload.http.UploadHttpObserver
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem
import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong
import com.evdanix.qbankbase.olddataupload.bean.Userpaper
import com.evdanix.qbankbase.view.SyncDataLoadingDialog
import com.evdanix.util.PrefsUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

object QbankDataSync {

    /**
     * Name of the original database in the app's databases directory, which is only read here; the
     * sync queries and deletes from the BACKUP_DB_NAME copy instead.
     */
    private val DB_NAME = "olqbank_user.db"
    private val BACKUP_DB_NAME = "olqbank_user_backups.db"

    /**
     * 每次上传的条数
     */
    private val UPLOAD_SIZE_BIG = 10
    /**
     * Papers per request. Each paper also carries all its answers and answer items, so one request
     * holds two papers and every answer row tied to them.
     */
    private val USERPAPER_UPLOAD_SIZE = 2
    /**
     * Preference key in the "qbank-setting" file. notifySuccess sets it to true, and isSynced
     * reads it with a default of false.
     */
    private val SYNC_DATE_STATE_KEY = "SyncDateState"

    /**
     * Session over the backup database, opened once by openDaoSession and reused. While it is set,
     * backupDatabase skips the copy. Every query and delete below reaches it through !!, so it
     * must be opened before any chain runs.
     */
    private var daoSession: DaoSession? = null

    /**
     * Each table has an upload flag and a delete flag. The delete flag means that chain has
     * stopped; the upload flag means it stopped after sending everything. startSync clears them.
     */
    private var userPaperUploadDone = false
    private var titleCollectUploadDone = false
    private var titleWrongUploadDone = false
    private var userPaperDeleteDone = false
    private var titleCollectDeleteDone = false
    private var titleWrongDeleteDone = false

    /**
     * Set by startSync. notifyFailure and notifySuccess read it, so they throw
     * UninitializedPropertyAccessException if no sync was started.
     */
    private lateinit var syncListener: SyncListener

    private lateinit var syncDialog: SyncDataLoadingDialog

    /**
     * Set by startSync and by isSynced; notifySuccess needs it to write the preference.
     */
    private lateinit var appContext: Context

    /**
     * Runs the file copy on the thread it is subscribed on (Schedulers.io in backupDatabaseAsync),
     * then emits one value and completes. If the copy throws, RxJava's create operator passes the
     * exception to the observer's onError.
     */
    private class DatabaseCopySubscribe(private val context: Context) : ObservableOnSubscribe<String> {

        override fun subscribe(e: ObservableEmitter<String>) {

            backupDatabase(context)
            e.onNext("sccess")
            e.onComplete()
        }
    }

    /**
     * Receives the copy result on the main thread. An emitted value starts the uploads; an error
     * ends the sync as failed without starting any chain.
     */
    class DatabaseCopyObserver(private val context: Context) : Observer<Any> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(zipName: Any) {
            handleCopied(zipName as String)
        }

        /**
         * Opens the session before any chain queries, then starts the three chains in turn. A
         * chain whose table is missing or empty sets its flags at once. If all three do, the last
         * call reports success before this method returns, and no request is sent.
         */
        fun handleCopied(zipPath: String) {
            Log.e("database_copy", "success")

            openDaoSession(context)
            uploadUserPapers()
            uploadTitleCollects()
            uploadTitleWrongs()
        }

        override fun onError(e: Throwable) {
            notifyFailure()
        }
    }

    /**
     * Opens the backup file, not the original, through OldDataDbHelper, and does so only on the
     * first call in the process. Later calls return the cached session, even when passed another
     * context.
     */
    fun openDaoSession(context: Context): DaoSession? {
        if (daoSession == null) {
            val helper = OldDataDbHelper(context, BACKUP_DB_NAME,
                null)
            daoSession = DaoMaster(helper.writableDatabase).newSession()
        }
        return daoSession
    }

    /**
     * Must run before the chains start, because it sets the listener and dialog that the notify
     * methods need. It also clears all six flags so that a second sync starts with every chain
     * pending. The work then continues asynchronously, and the result arrives through the
     * listener.
     */
    fun startSync(context: Context, listener: SyncListener) {
        syncListener = listener
        appContext = context
        userPaperUploadDone = false
        titleCollectUploadDone = false
        titleWrongUploadDone = false
        userPaperDeleteDone = false
        titleCollectDeleteDone = false
        titleWrongDeleteDone = false
        syncDialog = SyncDataLoadingDialog(appContext)
        syncDialog.show()
        backupDatabaseAsync(appContext)
    }

    /**
     * Sends the first UPLOAD_SIZE_BIG wrong-question rows by ascending Id, and a full batch sets
     * hasMore. For example, with 25 rows the batches are 10, 10 and 5; the third is short, so the
     * chain ends after deleting it. With exactly 20 rows the second batch is full, so a third
     * query returns nothing and the empty branch ends the chain.
     */
    private fun uploadTitleWrongs() {
        var wrongList: MutableList<UserTitleWrong> = ArrayList<UserTitleWrong>()
        if (hasTable("user_title_wrong")) {
            val userTitleWrongDao = daoSession!!.userTitleWrongDao
            val queryBuilder = userTitleWrongDao.queryBuilder()
            wrongList = queryBuilder.orderAsc(
                UserTitleWrongDao.Properties.Id).limit(
                UPLOAD_SIZE_BIG)
                .list()
            if (wrongList != null && wrongList.size > 0) {
                if (wrongList.size < UPLOAD_SIZE_BIG) {
                    postTitleWrongs(wrongList, false)
                } else {
                    postTitleWrongs(wrongList, true)
                }
            } else {
                // Nothing left to send counts as a complete upload, so both flags are set.
                titleWrongUploadDone = true
                titleWrongDeleteDone = true
                finishIfAllDone()
            }
        } else {
            // A backup without this table has nothing to send for this chain.
            titleWrongUploadDone = true
            titleWrongDeleteDone = true
            finishIfAllDone()
        }
    }

    /**
     * Uses the same batching as uploadTitleWrongs, on the collected-question table. The two chains
     * run side by side and share only the session and the completion check.
     */
    private fun uploadTitleCollects() {
        var collectArrayList: MutableList<UserTitleCollect> = ArrayList()
        if (hasTable("user_title_collect")) {
            val userTitleCollectDao = daoSession!!.userTitleCollectDao
            val queryBuilder = userTitleCollectDao.queryBuilder()
            collectArrayList = queryBuilder.orderAsc(
                UserTitleCollectDao.Properties.Id).limit(
                UPLOAD_SIZE_BIG)
                .list()
            if (collectArrayList != null && collectArrayList.size > 0) {
                if (collectArrayList.size < UPLOAD_SIZE_BIG) {
                    postTitleCollects(collectArrayList, false)
                } else {
                    postTitleCollects(collectArrayList, true)
                }
            } else {
                titleCollectUploadDone = true
                titleCollectDeleteDone = true
                finishIfAllDone()
            }
        } else {
            titleCollectUploadDone = true
            titleCollectDeleteDone = true
            finishIfAllDone()
        }
    }

    /**
     * Reads up to two papers by ascending Id, then gathers the answers and answer items whose
     * UserPaperId matches each paper, so a paper and its rows travel in one request. A missing
     * answer or item table yields null and adds nothing. hasMore uses the same full-batch test as
     * the other chains, here with a batch size of 2.
     */
    private fun uploadUserPapers() {
        var paperList: MutableList<Userpaper> = java.util.ArrayList<Userpaper>()
        val answerList = java.util.ArrayList<UserPaperAnswer>()
        val itemList = java.util.ArrayList<UserPaperAnswerItem>()
        if (hasTable("USERPAPER")) {
            val userpaperDao = daoSession!!.userpaperDao
            val queryBuilder = userpaperDao.queryBuilder()
            paperList = queryBuilder.orderAsc(
                UserpaperDao.Properties.Id).limit(
                USERPAPER_UPLOAD_SIZE)
                .list()
            for (paper in paperList) {
                val userPaperAnswers = getUserPaperAnswers(paper.id)
                if (userPaperAnswers != null) {
                    answerList.addAll(userPaperAnswers)
                }
                val userPaperAnswerItems = getUserPaperAnswerItems(paper.id)
                if (userPaperAnswerItems != null) {
                    itemList.addAll(userPaperAnswerItems)
                }
            }
            if (paperList != null && paperList.size > 0) {
                if (paperList.size < USERPAPER_UPLOAD_SIZE) {
                    postUserPapers(paperList, answerList, itemList, false)
                } else {
                    postUserPapers(paperList, answerList, itemList, true)
                }
            } else {
                userPaperUploadDone = true
                userPaperDeleteDone = true
                finishIfAllDone()
            }
        } else {
            userPaperUploadDone = true
            userPaperDeleteDone = true
            finishIfAllDone()
        }
    }

    private fun postUserPapers(paperList: List<Userpaper>,
                               answerList: List<UserPaperAnswer>, itemList: List<UserPaperAnswerItem>,
                               hasMore: Boolean) {

        // Checksum input is the prefix, then each paper's id and begin_time in list order, with
        // userKey appended before hashing. For papers 7 and 9 it is "UserPaper" + "7" + begin_time
        // of 7 + "9" + begin_time of 9 + userKey.
        var checkFiledValue = "UserPaper"
        if (paperList != null && paperList.size > 0) {
            for (paper in paperList) {
                checkFiledValue += paper.id.toString() + paper.begin_time.toString()
            }
        }
        val md5 = MD5.getMD5Code(checkFiledValue + userKey)
        // The three lists go in one request body under these keys. The same lists are handed to
        // the callback, so the rows deleted are exactly the rows sent.
        val createTime = HashMap<String, Any>()
        createTime["userpapers"] = paperList
        createTime["userPaperAnswers"] = answerList
        createTime["userPaperAnswerItems"] = itemList

        Log.e("QbankDataUpload", "开始上传userpapers数据")
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // callback's deletes and flag changes run there.
        RetrofitClient.getTikuService().syncUserPapers(md5, createTime)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(UserPaperUploadCallback(paperList, answerList, itemList, hasMore))
    }

    /**
     * Links one batch to its result. Success deletes that batch and may start the next one. A
     * retry or failure sets only the delete flag and leaves the upload flag false, so the sync
     * ends as failed and the unsent rows stay in the backup.
     */
    class UserPaperUploadCallback(private val paperList: List<Userpaper>,
                                  private val answerList: List<UserPaperAnswer>,
                                  private val itemList: List<UserPaperAnswerItem>,
                                  private val hasMore: Boolean) : UploadHttpObserver<EmptyVo>() {

        override fun onSuccess(emptyVo: EmptyVo?) {
            deleteUploadedUserPapers(paperList, answerList, itemList, hasMore)
        }

        override fun onRetry() {
            Log.e("QbankDataUpload", "上传userpapers失败网络异常")
            userPaperDeleteDone = true
            finishIfAllDone()
        }

        // Ends the chain once for every failure code; the base's onRetry (1001-1003) would end it
        // a second time.
        override fun onFailure(code: Int, errType: String?, msg: String?) {
            userPaperDeleteDone = true
            finishIfAllDone()
        }

    }

    /**
     * Deletes each sent paper, answer and item from the backup by primary key, one delete
     * statement per row, without detaching cached entities from the session. The deletes must
     * finish before the next uploadUserPapers call, because that call again takes the lowest Ids;
     * any row left in place would be sent again.
     */
    private fun deleteUploadedUserPapers(paperList: List<Userpaper>,
                                         answerList: List<UserPaperAnswer>,
                                         itemList: List<UserPaperAnswerItem>,
                                         hasMore: Boolean) {

        Log.e("QbankDataUpload", "上传userpapers成功开始删除数据")
        if (paperList != null && paperList.size > 0) {
            for (paper in paperList) {
                val userpaperDao = daoSession!!.userpaperDao
                val queryBuilder = userpaperDao.queryBuilder()
                val deleteQuery = queryBuilder.where(
                    UserpaperDao.Properties.Id.eq(paper.id)).buildDelete()
                deleteQuery.executeDeleteWithoutDetachingEntities()
            }
        }
        if (answerList != null && answerList.size > 0) {
            for (answer in answerList) {
                val userPaperAnswerDao = daoSession!!.userPaperAnswerDao
                val queryBuilder = userPaperAnswerDao.queryBuilder()
                val deleteQuery = queryBuilder.where(
                    UserPaperAnswerDao.Properties.Id.eq(answer.id))
                    .buildDelete()
                deleteQuery.executeDeleteWithoutDetachingEntities()
            }
        }
        if (itemList != null && itemList.size > 0) {
            for (answerItem in itemList) {
                val wrappedDao = daoSession!!.userPaperAnswerItemDao
                val queryBuilder = wrappedDao.queryBuilder()
                val deleteQuery = queryBuilder.where(
                    UserPaperAnswerItemDao.Properties.Id.eq(answerItem.id))
                    .buildDelete()
                deleteQuery.executeDeleteWithoutDetachingEntities()
            }
        }

        if (hasMore) {
            uploadUserPapers()
        } else {
            // A short batch means this chain has sent everything, so both flags are set.
            userPaperUploadDone = true
            userPaperDeleteDone = true
            finishIfAllDone()
        }
    }

    private fun postTitleCollects(collectArrayList: List<UserTitleCollect>,
                                  hasMore: Boolean) {

        // Checksum input is the prefix, then each row's join_time and title_id in list order, with
        // userKey appended before hashing.
        var checkFiledValue = "TieleCollect"
        if (collectArrayList != null && collectArrayList.size > 0) {
            for (collect in collectArrayList) {
                checkFiledValue += collect.join_time.toString() + collect.title_id.toString()
            }
        }
        val md5 = MD5.getMD5Code(checkFiledValue + userKey)
        val collects = HashMap<String, Any>()
        collects["userTitleCollects"] = collectArrayList

        Log.e("QbankDataUpload", "开始上传TieleCollect数据")
        // Threading is the same as for the paper batches. The callback keeps this list so that
        // only these rows are deleted.
        RetrofitClient.getTikuService().syncTitleCollections(md5, collects)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(TitleCollectUploadCallback(collectArrayList, hasMore))
    }

    /**
     * Success deletes this batch and may start the next. A retry or failure stops the collect
     * chain with its upload flag still false.
     */
    class TitleCollectUploadCallback(private val list: List<UserTitleCollect>,
                                     private val hasMore: Boolean) : UploadHttpObserver<EmptyVo>() {
        override fun onSuccess(emptyVo: EmptyVo?) {
            deleteUploadedTitleCollects(list, hasMore)
        }

        override fun onRetry() {
            Log.e("QbankDataUpload", "上传TieleCollect数据失败，网络原因")
            titleCollectDeleteDone = true
            finishIfAllDone()
        }

        override fun onFailure(code: Int, errType: String?, msg: String?) {
            titleCollectDeleteDone = true
            finishIfAllDone()
        }

    }

    /**
     * Removes the sent rows by Id before the next query, which again reads the lowest Ids. After a
     * full batch of 10, the next query returns what were rows 11 to 20.
     */
    private fun deleteUploadedTitleCollects(collectArrayList: Collection<UserTitleCollect>,
                                            hasMore: Boolean) {
        Log.e("QbankDataUpload", "上传TieleCollect成功开始删除数据")

        if (collectArrayList != null && collectArrayList.size > 0) {
            for (collect in collectArrayList) {
                val userTitleCollectDao = daoSession!!.userTitleCollectDao
                val queryBuilder = userTitleCollectDao.queryBuilder()
                val deleteQuery = queryBuilder.where(
                    UserTitleCollectDao.Properties.Id.eq(collect.id))
                    .buildDelete()
                deleteQuery.executeDeleteWithoutDetachingEntities()
            }
        }

        if (hasMore) {
            uploadTitleCollects()
        } else {
            titleCollectUploadDone = true
            titleCollectDeleteDone = true
            finishIfAllDone()
        }
    }

    private fun postTitleWrongs(wrongList: List<UserTitleWrong>, hasMore: Boolean) {

        // Checksum input is the prefix, then each row's paper_id and title_id in list order, with
        // userKey appended before hashing.
        var checkFiledValue = "TitleWrong"
        if (wrongList != null && wrongList.size > 0) {
            for (wrong in wrongList) {
                checkFiledValue += wrong.paper_id.toString() + wrong.title_id.toString()
            }
        }

        val md5 = MD5.getMD5Code(checkFiledValue + userKey)
        val wrongs = HashMap<String, Any>()
        wrongs["userTitleWrongs"] = wrongList
        Log.e("QbankDataUpload", "开始上传TitleWrongs错题集数据")
        RetrofitClient.getTikuService().syncTitleErrors(md5, wrongs)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(TitleWrongUploadCallback(wrongList, hasMore))
    }

    /**
     * Success deletes this batch and may continue the chain. A retry or failure stops the
     * wrong-question chain with its upload flag still false.
     */
    class TitleWrongUploadCallback(private val list: List<UserTitleWrong>,
                                   private val hasMore: Boolean) : UploadHttpObserver<EmptyVo>() {
        override fun onSuccess(emptyVo: EmptyVo?) {
            deleteUploadedTitleWrongs(list, hasMore)
        }

        override fun onRetry() {
            Log.e("QbankDataUpload", "上传TitleWrongs失败，网络原因")
            titleWrongDeleteDone = true
            finishIfAllDone()
        }

        override fun onFailure(code: Int, errType: String?, msg: String?) {
            titleWrongDeleteDone = true
            finishIfAllDone()
        }

    }

    /**
     * Follows the same delete-then-continue order as the other chains: each sent row is removed by
     * Id, so the next uploadTitleWrongs call sees only unsent rows.
     */
    private fun deleteUploadedTitleWrongs(list: List<UserTitleWrong>, hasMore: Boolean) {
        Log.e("QbankDataUpload", "上传成功TitleWrongs，开始删除数据")

        if (list != null && list.size > 0) {
            for (wrong in list) {
                val userTitleWrongDao = daoSession!!.userTitleWrongDao
                val queryBuilder = userTitleWrongDao.queryBuilder()
                val deleteQuery = queryBuilder.where(
                    UserTitleWrongDao.Properties.Id.eq(wrong.id)).buildDelete()
                deleteQuery.executeDeleteWithoutDetachingEntities()
            }
        }
        if (hasMore) {
            uploadTitleWrongs()
        } else {
            titleWrongUploadDone = true
            titleWrongDeleteDone = true
            finishIfAllDone()
        }
    }

    /**
     * Returns every answer row whose UserPaperId equals the given paper id, or null when the
     * backup has no user_paper_answer table; uploadUserPapers skips a null result.
     */
    fun getUserPaperAnswers(userPaperId: Long): List<UserPaperAnswer>? {
        var userPaperAnswers: List<UserPaperAnswer>? = null
        if (hasTable("user_paper_answer")) {
            val userPaperAnswerDao = daoSession!!.userPaperAnswerDao
            val queryBuilder = userPaperAnswerDao.queryBuilder()
            val queryBuilder1 = queryBuilder.where(
                UserPaperAnswerDao.Properties.UserPaperId.eq(userPaperId))
            if (queryBuilder1 != null) {
                userPaperAnswers = queryBuilder1.list()
            }
        }
        return userPaperAnswers
    }

    /**
     * Same lookup as getUserPaperAnswers, for answer items. It returns null when the item table is
     * absent.
     */
    fun getUserPaperAnswerItems(userPaperId: Long): List<UserPaperAnswerItem>? {
        var userPaperAnswerItems: List<UserPaperAnswerItem>? = null
        if (hasTable("user_paper_answer_item")) {
            val userPaperAnswerItemDao = daoSession!!.userPaperAnswerItemDao
            val queryBuilder = userPaperAnswerItemDao.queryBuilder()
            val queryBuilder1 = queryBuilder.where(
                UserPaperAnswerItemDao.Properties.UserPaperId.eq(userPaperId))
            if (queryBuilder1 != null) {
                userPaperAnswerItems = queryBuilder1.list()
            }
        }
        return userPaperAnswerItems
    }

    /**
     * 判断table是否在数据库中存在
     */
    fun hasTable(tableName: String?): Boolean {
        var result: Boolean? = null
        val sql = "select *  from sqlite_master where type ='table' and name = ?"
        // The table name is bound as a query argument. A null name becomes the string "null"
        // through toString.
        val cursor = daoSession!!.database.rawQuery(sql, arrayOf(tableName.toString()))
        if (cursor != null) {
            // True if at least one row exists. The cursor is closed once read.
            result = cursor.moveToNext()
            cursor.close()
        }
        return result!!
    }

    /**
     * Waits until every chain has stopped (all delete flags set), then chooses the outcome:
     * success only if every upload flag is set too. For example, if the collect chain fails and
     * the other two finish, the delete flags are all true but titleCollectUploadDone is false, so
     * the listener gets onFailure. It is called after each chain step and acts once the last chain
     * stops.
     */
    fun finishIfAllDone() {
        if (userPaperDeleteDone && titleCollectDeleteDone && titleWrongDeleteDone) {
            if (userPaperUploadDone && titleCollectUploadDone && titleWrongUploadDone) {
                notifySuccess()
            } else {
                notifyFailure()
            }
        }
    }

    /**
     * Closes the dialog opened by startSync and leaves the synced preference untouched, so
     * isSynced keeps its previous answer.
     */
    private fun notifyFailure() {
        syncDialog.dismiss()
        syncListener.onFailure()
    }

    /**
     * Records the sync as done before closing the dialog and telling the listener, so isSynced
     * returns true from then on.
     */
    private fun notifySuccess() {
        PrefsUtils.putBoolean(appContext, "qbank-setting", SYNC_DATE_STATE_KEY, true)
        syncDialog.dismiss()
        syncListener.onSuccess()
    }

    /**
     * Copies on an IO thread and hands the result to DatabaseCopyObserver on the main thread,
     * where the uploads begin.
     */
    fun backupDatabaseAsync(context: Context) {
        Observable.create<String>(DatabaseCopySubscribe(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DatabaseCopyObserver(context))
    }

    /**
     * Copies only when the original exists and no backup session is open yet. If the original is
     * missing, the session later opens whatever is at the backup path, and hasTable lets each
     * chain end when its table is absent.
     */
    fun backupDatabase(context: Context) {
        val originalPath = context.getDatabasePath(DB_NAME).path
        val originalFile = File(originalPath)
        if (originalFile.exists() && daoSession == null) {
            // The backup sits next to the original in the app's databases directory. A backup
            // already opened in this process is kept; otherwise the copy overwrites any earlier
            // backup, so rows deleted in an earlier process can come back.
            val sdcardDatabasePath = originalFile.parent + "/" + BACKUP_DB_NAME
            FileUtils.copyFile(originalPath, sdcardDatabasePath)
        }
    }

    /**
     * Appended to every checksum input: the user id, then skuCode, then subjectCode. It is read
     * fresh on each access, so each request uses the current user.
     */
    val userKey: String
        get() = UserManager.getUserId().toString() +
                UserManager.getVersionInfo().skuCode +
                UserManager.getVersionInfo().subjectCode


    /**
     * Returns true only after a sync in which every chain sent all its rows, and false before any
     * sync has succeeded.
     */
    fun isSynced(context: Context): Boolean {
        appContext = context
        return PrefsUtils.getBoolean(appContext, "qbank-setting", SYNC_DATE_STATE_KEY, false)
    }
}
