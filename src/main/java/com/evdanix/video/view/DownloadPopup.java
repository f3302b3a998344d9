/*
 * Shows a full-width popup listing a course's lectures, optionally grouped under pinned chapter
 * headers, and turns a tap on a lecture into a queued video download. A tap goes through network,
 * mobile-data preference and VIP checks, and may first ask where to store files. It then requests
 * play URLs on an IO thread, retrying once on the other line, and hands the chosen URL to the
 * download manager. A successful add also stores a download record, moves or fetches the lecture's
 * PDF handout and records statistics. refreshList builds the lectures list and the chapter index
 * lists together, so a ListView row position indexes lectures directly.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.studyrecord.util.StudyRecordUtil;
import com.evdanix.video.DialogActivity;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.api.ApiServiceFactory;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.LectureNotesDao;
import com.evdanix.video.db.UploadDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.download.rx.DisposableManager;
import com.evdanix.video.download.rx.DownloadSubscriber;
import com.evdanix.video.download.rx.FileDownloadCallback;
import com.evdanix.video.utils.CachePrefs;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.FileUtil;
import com.evdanix.video.utils.SharedPrefUtils;
import com.evdanix.video.utils.StorageUtil;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.VideoPathUtil;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.VideoLayoutUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DownloadPopup extends PopupWindow {
	private CourseDao videoListDao;
	private DownloadDao downloadDao;
	/**
	 * Chapters of the current course, loaded only by refreshList in chapter mode; otherwise it
	 * stays null.
	 */
	private List<Video.Chapters> chapters;
	/**
	 * Aligned with ListView rows. In chapter mode each chapter adds an entry for its header row
	 * (its first lecture, or null when it has none) and then all its lectures, so
	 * lectures.get(position) is always the lecture for that row.
	 */
	private List<Video.Lecture> lectures;
	private DownloadManager downloadManager;
	public ListView listView;
	private DownloadAdapter adapter;
	/**
	 * Reloaded by refreshList and reloadUserInfo. Its isShowChapterName flag decides whether
	 * header rows exist, both here and in the adapter.
	 */
	private UserVideoInfo userInfo;

	private Context context;
	private Context appContext;
	private View contentView;
	private FrameLayout closeView;
	private FrameLayout cacheManageView;
	private TextView downloadCountView;
	private TextView titleView;
	private TextView choosePathView;

	private int userId;
	private int skuId;
	/**
	 * Row of the last tapped lecture. It is set once a tap passes the header check, even when the
	 * tap ends in DialogActivity or a toast instead of a download.
	 */
	public int selectedPosition;

	private List<String> chapterTitles;//保存所有章节名称
	private int lectureCount; // 当前讲义数目（动态计算）
	/**
	 * Entry i is the row of the header for chapter i+1, and the last entry equals getCount(), so
	 * it names no row. Example: chapters of 2 and 3 lectures give [3, 7], with rows 0 and 3 as
	 * headers.
	 */
	private List<Integer> chapterStartIndexes; // 保存所有章节在列表中出现的位置
	private String fromPage;// 表示来自哪个界面
	private int popupHeight;// 整个popupwindow的高度

	private String courseTitle;
	private int courseId;// 课程Id
	private int dicCodeId;// 课题id（类型）
	/**
	 * Passed unchanged as the dataRes argument of every URL request; nothing here changes it.
	 */
	private int dataRes = 1;
	private String coverUrl;
	private String chapterName;
	/**
	 * Line to request first. refreshList reloads it from the download manager, and a failed
	 * request is retried once on the other line.
	 */
	private int downloadType = 1;// 获取缓存表中的线路
	/**
	 * When true, downloadVideo may show the storage chooser instead of starting a download.
	 */
	private boolean hasExtSdCard = false;// 是否有扩展（就估计是sd卡）存储卡
	private View anchorView;
	/**
	 * Holds the callback of the most recent handout download started by downloadLecturePdf.
	 */
	FileDownloadCallback<ResponseBody> pdfCallback;
	// 选择保存到哪个文件夹的弹窗
	public PopupWindow choosePathPopup = null;

	/**
	 * The activity must be a VideoPlayActivity when fromPage is "VideoPlay" and a
	 * NewHasCacheActivity otherwise, because the storage flag and, through initDao, the DAOs are
	 * read through a cast. clickListener receives the close, cache-management and path-chooser
	 * taps.
	 */
	public DownloadPopup(Activity context, View.OnClickListener clickListener, String fromPage, View anchorView,
						 int skuId) {
		super(context);
		this.context = context;
		this.fromPage = fromPage;
		this.anchorView = anchorView;
		this.skuId = skuId;
		appContext = this.context.getApplicationContext();
		downloadManager = DownloadService.getDownloadManager(appContext);
		lectures = new ArrayList<>();
		chapterTitles = new ArrayList<>();
		chapterStartIndexes = new ArrayList<>();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.download_pop, null);

		closeView = (FrameLayout) contentView.findViewById(R.id.pop_close_fl);
		listView = (ListView) contentView.findViewById(R.id.lv_download_video);
		cacheManageView = (FrameLayout) contentView.findViewById(R.id.po_down_hcgl);
		downloadCountView = (TextView) contentView.findViewById(R.id.pop_down_num_tv);
		choosePathView = (TextView) contentView.findViewById(R.id.pop_down_choosepath_tv);
		titleView = (TextView) contentView.findViewById(R.id.pop_down_bar_title);

		closeView.setOnClickListener(clickListener);
		cacheManageView.setOnClickListener(clickListener);
		choosePathView.setOnClickListener(clickListener);
		// The badge shows the manager's count, capped as "99+" above 99, and is hidden at zero.
		// refreshDownloadState and addToDownloadQueue repeat the same rule.
		if (downloadManager.getCount() > 0) {
			downloadCountView.setVisibility(View.VISIBLE);
			if (downloadManager.getCount() > 99) {
				downloadCountView.setText("99+");
			} else {
				downloadCountView.setText("" + downloadManager.getCount());
			}
		} else {
			downloadCountView.setVisibility(View.INVISIBLE);
		}
		if (fromPage.equals("VideoPlay")) {
			cacheManageView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			hasExtSdCard = ((VideoPlayActivity) context).hasExtSDCard;
		} else {
			cacheManageView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			hasExtSdCard = ((NewHasCacheActivity) context).hasExtSDCard;
		}
		// From the player the popup fills the space below a 16:9 player area and the status bar;
		// elsewhere it covers the whole screen below the status bar.
		if (fromPage.equals("VideoPlay")) {
			popupHeight = CommonUtils2.getScreenHeight(context)
					- VideoLayoutUtils.buildCenteredParams(context, 16, 9).height
					- CommonUtils2.getStatusBarHeight(context);
		} else {
			popupHeight = CommonUtils2.getScreenHeight(context) - CommonUtils2.getStatusBarHeight(context);
		}

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(popupHeight);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.popupAnimation);
		// A background drawable is set so that touches outside can dismiss the popup on older
		// Android versions. It also gives the semi-transparent black backdrop.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// The DAOs must exist before refreshList attaches the adapter, because getView reads
		// downloadDao.
		initDao();
		refreshList();
	}

	private void initDao() {
		// From the player the activity's DAO instances are reused; otherwise a new DownloadDao and
		// the CourseDao singleton are used.
		if ("VideoPlay".equals(fromPage)) {
			downloadDao = ((VideoPlayActivity) context).downLoadVideoDao;
			videoListDao = ((VideoPlayActivity) context).videoListDao;
		} else {
			downloadDao = new DownloadDao(context);
			videoListDao = CourseDao.getInstance();
		}
	}

	/**
	 * Rebuilds the rows from the stored course for the current user and installs a new adapter and
	 * click listener. Call it after the course or the user changes.
	 */
	public void refreshList() {
		userInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
		userId = userInfo.getUserId();
		adapter = new DownloadAdapter();
		downloadType = downloadManager.getDataResType(context);
		lectureCount = 0;

		if (userInfo.isShowChapterName()) {
			chapters = new ArrayList<>();
			chapters = CourseDao.getInstance().getVideo(context, userInfo).getChapters();
			chapterTitles.clear();
			chapterStartIndexes.clear();
			lectures.clear();

			// to unfolded all titles
			for (int i = 0; i < chapters.size(); i++) {
				if (chapters.get(i).lectures != null) {
					// lectureCount is the running total including chapter i. So i + 1 +
					// lectureCount is the row just after chapter i's lectures: i + 1 headers so
					// far plus those lectures.
					lectureCount += chapters.get(i).lectures.size();
				}

				chapterStartIndexes.add(i + 1 + lectureCount);
				chapterTitles.add("第" + (i + 1) + "章：" + chapters.get(i).chapterName);
				if (userInfo != null && userInfo.isShowChapterName()) {
					// This is the entry for the chapter's header row, kept so that later lecture
					// rows keep matching their list indexes.
					lectures.add(chapters.get(i).lectures != null && chapters.get(i).lectures.size() > 0
							? chapters.get(i).lectures.get(0) : null);
				}
				if (chapters.get(i).lectures != null && chapters.get(i).lectures.size() > 0) {
					lectures.addAll(chapters.get(i).lectures);
				}
			}
		} else {
			// Without chapters, lectures map one to one onto rows. If the course has no lecture
			// list, the old entries stay but lectureCount remains 0, so no rows are shown.
			List<Video.Lecture> lectureList = CourseDao.getInstance().getVideo(context, userInfo).getLectures();
			if (lectureList != null) {
				lectures.clear();
				lectures.addAll(lectureList);
				lectureCount = lectures.size();
			}
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows (row 0 and every chapter start index) ignore taps.
				if (userInfo != null && userInfo.isShowChapterName()) {
					if (position == 0) {
						return;
					}
					for (int i = 0; i < chapterStartIndexes.size(); i++) {
						if (chapterStartIndexes.get(i) == position) {
							return;
						}
					}
				}
				selectedPosition = position;
				if (CommonUtils2.isNetworkAvailable(context)) {
					// On any network other than WIFI, the "is_start_234cache" preference allows
					// the download with a warning toast. Otherwise "isgoonvideo" decides between
					// downloading and opening DialogActivity; in the DialogActivity case this tap
					// starts no download.
					if (!"WIFI".equals(CommonUtils2.getActiveNetworkTypeName(context))) {
						boolean isgoon234 = SharedPrefUtils.getBoolean(context, "is_start_234cache", false);
						if (!isgoon234) {
							boolean isgoon = SharedPrefUtils.getBoolean(context, "isgoonvideo", false);
							if (!isgoon) {
								openDialogActivity();
							} else {
								checkVipAndDownload(selectedPosition);
							}
						} else {
							Toast.makeText(context, context.getString(R.string.allow234_warn), Toast.LENGTH_LONG)
									.show();
							checkVipAndDownload(selectedPosition);
						}
					} else {
						checkVipAndDownload(selectedPosition);
					}
				} else {
					Toast.makeText(context, context.getString(R.string.ssx_no_net), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void checkVipAndDownload(int position) {
		// Type 0 lectures download for any user; any other type needs a VIP user.
		if ((lectures.get(position).getType() != 0 && userInfo.isVipUser()) || lectures.get(position).getType() == 0) {
			downloadVideo(position, downloadType);
		} else {
			ToastUtils.showToast(context, "vip视频，非vip用户暂不提供下载，请开通会员下载", Toast.LENGTH_SHORT);

		}

	}

	public void downloadVideo(int position, int downloadType) {
		Log.e("DownloadManager", " dowloadVideo position:" + position + " datares:" + downloadType);

		// With an extension card and no storage choice yet, this tap only shows the chooser, and
		// the lecture must be tapped again once CachePrefs holds a choice. Without a card the file
		// always goes to phone storage.
		if (hasExtSdCard) {
			boolean saveToSdCard = CachePrefs.isPathChosen(context);
			SharedPrefUtils.putBoolean(context, "isShowFeedBack", true);
			if (saveToSdCard) {
				requestVideoUrl(CachePrefs.isSaveToSdCard(context), position, lectures.get(position).getCourseId(), lectures.get(position).getId(),
						downloadType, dataRes);

			} else {
				showChoosePathPopup(anchorView);
			}
		} else {
			requestVideoUrl(false, position, lectures.get(position).getCourseId(), lectures.get(position).getId(),
					downloadType, dataRes);

		}
	}

	public void openDialogActivity() {
		Intent intent = new Intent(context, DialogActivity.class);
		context.startActivity(intent);
	}

	// 刷新最上面 子父类通用下面的文字显示
	public void refreshDownloadState() {
		// Call after download progress changes, so the badge and row state labels follow the
		// manager and the database.
		if (downloadCountView != null) {
			if (downloadManager.getCount() > 0) {
				downloadCountView.setVisibility(View.VISIBLE);
				if (downloadManager.getCount() > 99) {
					downloadCountView.setText("99+");
				} else {
					downloadCountView.setText("" + downloadManager.getCount());
				}
			} else {
				downloadCountView.setVisibility(View.INVISIBLE);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void requestVideoUrl(final boolean saveToSdCard, final int position, final int courseId, final int lectureId,
								 final int downloadType, final int dataRes) {
		// Entry point for the first attempt, with the retry flag cleared.
		requestVideoUrl(saveToSdCard, position, courseId, lectureId, downloadType, dataRes, false);
	}

	/**
	 * retried marks the second attempt, so each tap makes at most two URL requests.
	 */
	private void requestVideoUrl(final boolean saveToSdCard, final int position, final int courseId, final int lectureId,
								 final int downloadType, final int dataRes, final boolean retried) {
		Observable<BaseModle<List<VideoUrlBean>>> observable = ApiServiceFactory.getVideoService(context).getVideoUrls(courseId, lectureId, downloadType, dataRes);

		Observer<BaseModle<List<VideoUrlBean>>> observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {
				DisposableManager.getInstance().addDisposable("popdownloadVideoUrl", d);
			}

			@Override
			public void onNext(BaseModle<List<VideoUrlBean>> value) {
				handleResult(value);
			}

			@Override
			public void onError(Throwable e) {
				Log.e("newvideopath", e.toString());
				// On a network error the request is repeated once on the other line, 1 becoming 2
				// and anything else becoming 1.
				if (!retried) {
					requestVideoUrl(saveToSdCard, position, courseId, lectureId, downloadType == 1 ? 2 : 1, dataRes, true);
				}

			}

			@Override
			public void onComplete() {

			}

			public void handleResult(BaseModle<List<VideoUrlBean>> baseModle) {
				// State 0 with URLs queues the download. State 0 with no URLs and state -1 retry
				// once on the other line. Any other state ends with no message.
				int intErrno = baseModle.getState();
				switch (intErrno) {
					case 0:
						if (baseModle.getResInfo() != null && baseModle.getResInfo().size() > 0) {
							// Sorts ascending by definition value.
							Comparator<VideoUrlBean> plComparator = new Comparator<VideoUrlBean>() {
								@Override
								public int compare(VideoUrlBean o1, VideoUrlBean o2) {
									if (o1.getVideoDefinition() < o2.getVideoDefinition()) {
										return -1;
									} else if (o1.getVideoDefinition() == o2.getVideoDefinition()) {
										return 0;
									} else if (o1.getVideoDefinition() > o2.getVideoDefinition()) {
										return 1;
									}
									return 0;
								}
							};
							Collections.sort(baseModle.getResInfo(), plComparator);
							// The second-lowest definition is used when it has a URL, otherwise
							// the lowest. Example: definitions 3, 1, 2 sort to 1, 2, 3, and
							// definition 2's URL is chosen.
							String videoUrl = baseModle.getResInfo().size() > 1
									&& baseModle.getResInfo().get(1) != null
									&& !TextUtils.isEmpty(baseModle.getResInfo().get(1).getVideoUrl())
									? baseModle.getResInfo().get(1).getVideoUrl()
									: baseModle.getResInfo().get(0).getVideoUrl();
							addToDownloadQueue(videoUrl, position, saveToSdCard, downloadType);

						} else {
							if (!retried) {
								requestVideoUrl(saveToSdCard, position, courseId, lectureId, downloadType == 1 ? 2 : 1,
										dataRes, true);
							}

						}
						break;
					case -1:
						// downloadType != 1 ? 1 : 2 is the same swap as the other retries: 1
						// becomes 2, anything else becomes 1.
						if (!retried) {
							requestVideoUrl(saveToSdCard, position, courseId, lectureId, downloadType != 1 ? 1 : 2,
									dataRes, true);
						}

						break;
				}
			}
		};
		// The request runs on an IO thread and the handlers run on the main thread, because they
		// show toasts and update views.
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}


	private void addToDownloadQueue(String videoUrl, int position, boolean isSavedSD, int downloadType) {
		// If the course lookup returns null, courseTitle and coverUrl keep the values from an
		// earlier call. Nothing happens when VideoUtils.canDownload refuses.
		Video.Course ChapterVideo = videoListDao.getCourse(context, lectures.get(position).getDicCodeId(),
				lectures.get(position).getCourseId());
		courseId = lectures.get(position).courseId;
		dicCodeId = lectures.get(position).dicCodeId;

		if (ChapterVideo != null) {
			courseTitle = ChapterVideo.getTitle();
			coverUrl = ChapterVideo.getCoverUrl();
		}
		if (VideoUtils.getInstance().canDownload(context, dicCodeId, courseId)) { // 判断是否应该缓存
			Video.Lecture lecture = lectures.get(position);
			String uid = String.valueOf(lecture.id);
			String videoPath = lecture.videoUrl;
			String lsuuid = lecture.getLsUuId();
			String lsvideoid = lecture.getLsVideoId();
			VideoPathUtil.parseVideoPath(videoPath);
			String title = lecture.lectureName;
			String lecturepath = lecture.getLectureHandoutsUrl();
			String videosize = lecture.videoSize;
			int tiId = lecture.id;
			Map<String, String> map = new HashMap<String, String>();
			map.put("videoId", String.valueOf(lecture.id));
			map.put("skuId", String.valueOf(skuId));
			map.put("line", String.valueOf(downloadType));
			MobclickAgent.onEvent(context, "video_down_add", map);
			if (CommonUtils2.isNetworkAvailable(context)) {
				int setDownloadState;
				// The save path is <download dir>/<lecture id>.mp4. The same id string is passed
				// as both key arguments of addDownload.
				String savePath = VideoPathUtil.getDownloadDir(context, lecture, isSavedSD == true) + "/" + uid
						+ ".mp4";
				VideoPathUtil.prepareFile(savePath);
				Log.e("Pop_download", "getLeDownloadUrl downloadpath :" + savePath + " videourl：" + videoUrl + " sku："
						+ skuId + " userid：" + userId);
				try {
					// A return of 1 means newly queued and 2 means already known to the manager. A
					// DbException is treated as 0, which shows the generic failure toast.
					setDownloadState = downloadManager.addDownload(uid, uid, videoUrl, title, savePath, true, false, null,
							lecturepath, String.valueOf(dicCodeId), skuId, dicCodeId, courseId, courseTitle, coverUrl,
							videosize, downloadType);
				} catch (DbException e) {
					Log.e("Pop_download", "addNewDownload" + e.getMessage());
					setDownloadState = 0;
				}

				if (setDownloadState == 1) {
					// 成功添加到缓存列表
					Toast.makeText(context, "成功添加到缓存列表~", Toast.LENGTH_SHORT).show();
					// At most one DownLoadVideo row per lecture id. Its state "false" makes the
					// adapter show the in-progress label.
					if (!downloadDao.exists(Integer.valueOf(uid))) {
						DownLoadVideo downloadvideo = new DownLoadVideo();
						downloadvideo.setDuiaId(tiId);
						downloadvideo.setTitle(title);
						downloadvideo.setSkuId(skuId);
						downloadvideo.setDiccodeId(dicCodeId);
						downloadvideo.setDiccodeName(courseTitle);
						downloadvideo.setCourseId(courseId);
						downloadvideo.setVideoSize(videosize);
						downloadvideo.setVideoPath(videoPath);
						downloadvideo.setLecturePath(lecturepath);
						downloadvideo.setUserId(userId);
						downloadvideo.setIsSavedSD(isSavedSD);
						downloadvideo.setFilePath(savePath);
						downloadvideo.setUu(lsuuid);
						downloadvideo.setVu(lsvideoid);
						downloadvideo.setDownloadState("false");
						downloadvideo.setChapterId(lecture.getChapterId());
						downloadvideo.setCoursePicPath(coverUrl);
						// Chapter fields are filled only in chapter mode and only when a chapter
						// is found for the lecture.
						if (userInfo.isShowChapterName()) {
							int myChapterId = videoListDao.getMyChapterId(lecture, context);
							Video.Chapters chapter = videoListDao.getChapterByLectureId(context, tiId);
							if (chapter != null) {
								chapterName = chapter.getChapterName();
								downloadvideo.setMyChapterId(myChapterId);
								downloadvideo.setChapterName(chapterName);
							}
						}
						downloadvideo.setVideoLength(lectures.get(position).videoLength);
						downloadvideo.setStudyNum(lectures.get(position).studyNum);
						downloadDao.save(downloadvideo);
					}
					// The handout is handled after every successful add, even when the download
					// row already existed.
					downloadLecturePdf(position);
					downloadedPositions.add(position);
					// The stored "downloadsize" is the number of successful adds made through this
					// popup instance.
					SharedPrefUtils.putInt(context, "downloadsize", downloadedPositions.size());
					StudyRecordUtil.recordDownload(userInfo.getUserId(), uid, courseTitle, userInfo.getSkuId(),
							lectures.get(position).getType());
					// 友盟统计
					Map<String, String> map2 = new HashMap<String, String>();
					map2.put("video_down_num_all", "全部用户");
					map2.put("video_down_num_user", userInfo.isVipUser() ? "vip" : "非vip");
					map2.put("video_down_num_sku", String.valueOf(userInfo.getSkuId()));
					MobclickAgent.onEvent(context, "video_down_num", map2);

				} else if (setDownloadState == 2) {
					// The lecture is already in the manager, and the message depends on whether
					// the database marks it as finished.
					if (downloadDao.isDownloaded(Integer.valueOf(uid))) {
						ToastUtils.showToast(context, context.getString(R.string.cache_video_down), Toast.LENGTH_SHORT);
					} else {
						ToastUtils.showToast(context, context.getString(R.string.cache_video_exits), Toast.LENGTH_SHORT);
					}

				} else {
					ToastUtils.showToast(context, context.getString(R.string.cache_video_exception), Toast.LENGTH_SHORT);
				}
				if (isSavedSD) {
					// After any outcome, a low-space warning appears when the target storage
					// reports under 500, in whatever unit StorageUtil uses.
					if (StorageUtil.getSdCardAvailableSize(context) < 500.0) {
						ToastUtils.showToast(context, context.getString(R.string.cache_size_less_500), Toast.LENGTH_LONG);

					}
				} else {
					if (StorageUtil.getPhoneAvailableSize() < 500.0) {
						ToastUtils.showToast(context, context.getString(R.string.cache_size_less_500), Toast.LENGTH_LONG);
					}
				}
				if (downloadCountView != null) {
					if (downloadManager.getCount() > 0) {
						downloadCountView.setVisibility(View.VISIBLE);
						if (downloadManager.getCount() > 99) {
							downloadCountView.setText("99+");
						} else {
							downloadCountView.setText("" + downloadManager.getCount());
						}
					} else {
						downloadCountView.setVisibility(View.INVISIBLE);
					}
				}
				// Redraws the rows so the new state label appears.
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(context, context.getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Reassigned on every downloadLecturePdf call and read later by the IO-thread save.
	 */
	String lectureDirPath;// 讲义保存的件夹

	/**
	 * Puts the handout PDF for a row under the app's external files folder as lecture/<lecture
	 * id>.pdf, from a cached copy if one exists or else by download.
	 */
	public void downloadLecturePdf(final int position) {

		lectureDirPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName()
				+ "/files/" + "lecture/";
		LectureNotes luecturenote = LectureNotesDao.getInstance().getLectureNotes(context, lectures.get(position).getId());
		// A handout already cached is copied into the lecture folder, the cache file is deleted,
		// and the record is switched from cached to saved.
		if (luecturenote != null && luecturenote.isCache()) {
			FileUtil.copyFile(luecturenote.getCachPath(), lectureDirPath + String.valueOf(lectures.get(position).getId()) + ".pdf");
			FileUtil.deleteFile(luecturenote.getCachPath());
			luecturenote.setCachPath("");
			luecturenote.setSavePath(lectureDirPath + String.valueOf(lectures.get(position).getId()) + ".pdf");
			luecturenote.setSave(true);
			luecturenote.setCache(false);
			Log.e("Pop_download", "downloadLecturePdf:" + luecturenote.getSavePath());
			LectureNotesDao.getInstance().update(context, luecturenote);
		} else if (!TextUtils.isEmpty(lectures.get(position).getLectureHandoutsUrl())) {

			// Otherwise a lecture with a handout URL has it downloaded; a lecture without one gets
			// no handout.
			Flowable<ResponseBody> flowable = ApiServiceFactory.getTuService(context).downloadFile(lectures.get(position).getLectureHandoutsUrl());
			final FileDownloadCallback<ResponseBody> callback = new FileDownloadCallback<ResponseBody>(lectureDirPath,
					String.valueOf(lectures.get(position).id) + ".pdf") {
				@Override
				public void onFinish() {

				}

				@Override
				public void onProgress(long current, long total) {

				}

				@Override
				public void onSuccess(ResponseBody responseBody) {
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onError(Throwable e) {
					Log.e("Pop_download", "e:" + e.toString());
				}
			};
			pdfCallback = callback;
			// The file write and database save run in doOnNext on an IO thread; only the
			// subscriber callbacks move to the main thread.
			flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
					.doOnNext(new Consumer<ResponseBody>() {
						@Override
						public void accept(@NonNull ResponseBody responseBody) throws Exception {
							saveLectureNotes(responseBody);
						}

						public void saveLectureNotes(@NonNull ResponseBody tResponseInfo) throws Exception {
							if (tResponseInfo != null) {
								// The note row is saved only after saveFile returns. If it throws,
								// the stream ends with that error and no row is written.
								callback.saveFile(tResponseInfo);
								LectureNotes luecturenote = new LectureNotes();
								luecturenote.setCache(false);
								luecturenote.setSave(true);
								luecturenote.setId(lectures.get(position).getId());
								luecturenote.setSavePath(lectureDirPath
										+ String.valueOf(lectures.get(position).id) + ".pdf");
								luecturenote.setCachPath("");
								luecturenote.setChapterid(lectures.get(position).getChapterId());
								luecturenote.setCourseId(lectures.get(position).getCourseId());
								luecturenote.setLectureName(lectures.get(position).getLectureName());
								luecturenote.setUrl(lectures.get(position).getLectureHandoutsUrl());
								Log.e("Pop_download", "downloadLecturePdf:" + luecturenote.getSavePath());
								LectureNotesDao.getInstance().save(context, luecturenote);
							}
						}
					}).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadSubscriber<ResponseBody>(callback));
		}

	}

	/**
	 * Full-window chooser between phone storage and the SD card, with the current choice
	 * highlighted by colour.
	 */
	public void showChoosePathPopup(View anchor) {
		View popView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_path, null);
		TextView tvPhone = (TextView) popView.findViewById(R.id.tv_space_phone1);
		TextView tvSdCard = (TextView) popView.findViewById(R.id.tv_space_sd1);
		boolean isOnSdCard = CachePrefs.isSaveToSdCard(context);
		if (isOnSdCard) {
			tvPhone.setTextColor(ContextCompat.getColor(context, R.color.download_video_ing_numtv_color));
			tvSdCard.setTextColor(ContextCompat.getColor(context, R.color.video_bottom));
		} else {
			tvPhone.setTextColor(ContextCompat.getColor(context, R.color.video_bottom));
			tvSdCard.setTextColor(ContextCompat.getColor(context, R.color.download_video_ing_numtv_color));
		}
		choosePathPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		choosePathPopup.setFocusable(true);
		choosePathPopup.setOutsideTouchable(true);
		// Gravity 0 with zero offsets puts the MATCH_PARENT popup at the window's top-left, so it
		// covers the window.
		choosePathPopup.showAtLocation(anchor, 0, 0, 0);
		// The path is marked chosen as soon as the chooser shows. The next download therefore uses
		// whatever CachePrefs holds, even if neither option is tapped.
		CachePrefs.setPathChosen(context, true);
		tvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only stores the choice and closes the chooser; the lecture must be tapped
				// again to download.
				CachePrefs.setSaveToSdCard(context, false);
				choosePathPopup.dismiss();
			}
		});
		tvSdCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CachePrefs.setSaveToSdCard(context, true);
				choosePathPopup.dismiss();
			}
		});
	}

	/**
	 * Reloads only the user. The rows and chapter lists stay as built until refreshList runs,
	 * while the adapter's checks read the new flag at once.
	 */
	public void reloadUserInfo() {
		userInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
	}

	/**
	 * Adapter whose header rows are view type 0 and lecture rows view type 1. The pinned-section
	 * list keeps type 0 rows pinned.
	 */
	private class DownloadAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {

		private LayoutInflater inflater;

		public DownloadAdapter() {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 0;
		}

		@Override
		public int getCount() {
			// In chapter mode the rows are all lectures plus one header per chapter, for example 5
			// + 2 = 7.
			return userInfo != null && userInfo.isShowChapterName() ? lectureCount + chapterTitles.size()
					: lectureCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Row 0 and each chapter start index are headers; everything else, including every row
			// outside chapter mode, is a lecture.
			int resutizeViewType = 1;
			if (userInfo != null && userInfo.isShowChapterName()) {
				if (position == 0) {
					resutizeViewType = 0;
				} else {
					for (int i = 0; i < chapterStartIndexes.size(); i++) {
						if (position == chapterStartIndexes.get(i)) {
							resutizeViewType = 0;
							break;
						}
					}
				}
			}

			return resutizeViewType;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int viewType = getItemViewType(position);

			TitleHolder titleHolder = null;
			ItemHolder itemHolder = null;

			if (convertView != null) {
				switch (viewType) {
					case 0:
						titleHolder = (TitleHolder) convertView.getTag();
						break;
					case 1:
						itemHolder = (ItemHolder) convertView.getTag();
						break;
				}
			} else {
				switch (viewType) {
					case 0:
						titleHolder = new TitleHolder();
						convertView = inflater.inflate(R.layout.download_title_lv_item, parent, false);
						titleHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
						convertView.setTag(titleHolder);
						break;
					case 1:
						itemHolder = new ItemHolder();
						convertView = inflater.inflate(R.layout.download_lv_item, parent, false);
						itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
						itemHolder.cacheStateView = (TextView) convertView.findViewById(R.id.tv_show_downloadCacheState);
						itemHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_video_state_1);
						itemHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_download_size);
						convertView.setTag(itemHolder);
						break;
				}
			}

			switch (viewType) {

				case 0:
					// Row 0 shows the first chapter's title. Start index i shows chapter i+1's
					// title; the last index has no following chapter and is never a row.
					if (position == 0) {
						titleHolder.titleView.setText(chapterTitles.get(0));
					} else {
						for (int i = 0; i < chapterStartIndexes.size(); i++) {
							if (position == chapterStartIndexes.get(i)) {
								if (i + 1 < chapterTitles.size()) {
									titleHolder.titleView.setText(chapterTitles.get(i + 1));
								}
							}
						}
					}
					break;
				case 1:

					itemHolder.titleView.setText(lectures.get(position).lectureName);
					String downloadState = downloadDao.getDownloadState(lectures.get(position).getId());
					// Without a user id above 0, or without an upload record, the icon and colour
					// are the same as for an unfinished upload.
					if (userInfo.getUserId() > 0) {
						UploadBean uploadBean = UploadDao.getInstance().getUploadBean(lectures.get(position).getId(), userInfo.getUserId(),
								context);
						if (uploadBean != null) {
							if (uploadBean.getIsFinish() == 1) {
								itemHolder.stateIcon.setImageResource(R.drawable.xiazai_1_3x);
								itemHolder.titleView.setTextColor(
										context.getResources().getColor(R.color.pop_down_videoname_yikan_tv));
							} else {
								itemHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
								itemHolder.titleView.setTextColor(
										context.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
							}
						} else {
							itemHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
							itemHolder.titleView.setTextColor(
									context.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
						}
					} else {
						itemHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
						itemHolder.titleView.setTextColor(
								context.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
					}
					// "" and "1" show the size, "true" the cached label and "false" the
					// in-progress label. Any other value keeps the visibility the recycled view
					// already had.
					if ("".equals(downloadState)) {
						itemHolder.cacheStateView.setVisibility(View.GONE);
						itemHolder.sizeView.setVisibility(View.VISIBLE);
					} else if ("true".equals(downloadState)) {
						itemHolder.cacheStateView.setVisibility(View.VISIBLE);
						itemHolder.sizeView.setVisibility(View.GONE);
						itemHolder.cacheStateView
								.setTextColor(context.getResources().getColor(R.color.video_state_yilixian_bg));
						itemHolder.cacheStateView.setText("已缓存");
					} else if ("false".equals(downloadState)) {
						itemHolder.cacheStateView.setVisibility(View.VISIBLE);
						itemHolder.sizeView.setVisibility(View.GONE);
						itemHolder.cacheStateView.setText("下载中");
						itemHolder.cacheStateView
								.setTextColor(context.getResources().getColor(R.color.video_state_dowing_bg));
					} else if ("1".equals(downloadState)) {
						itemHolder.cacheStateView.setVisibility(View.GONE);
						itemHolder.sizeView.setVisibility(View.VISIBLE);
					}
					// An empty video size hides the size field whatever the download state.
					if (TextUtils.isEmpty(lectures.get(position).getVideoSize())) {
						itemHolder.sizeView.setVisibility(View.GONE);
					}
					break;
			}
			return convertView;
		}
	}

	private class TitleHolder {
		TextView titleView;
	}

	private class ItemHolder {
		TextView titleView;
		TextView cacheStateView;
		ImageView stateIcon;
		TextView sizeView;
	}

	/**
	 * Rows successfully queued by this popup. Its size is stored as the "downloadsize" preference
	 * after each add.
	 */
	public List<Integer> downloadedPositions = new ArrayList<>();
}
