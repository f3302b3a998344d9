/*
 * Shows a class's chapters as a tab strip over a ViewPager, with a slide-in full chapter list, a
 * resume-watching banner and booking prompts for class placement. The arguments supply a
 * LearnParamBean and a learnType. The fragment asks AiClassPresenter to load the chapter list and,
 * when online, to refresh it, and the results arrive in onChapterListLoaded and
 * onChapterListRefreshed, which build or update the pager and the list. The pager's page-change
 * listener and the list's item clicks share currentChapterIndex, so both views stay on the same
 * chapter. EventBus handlers and onResume act on the refreshCourseList and showLastWatchPending
 * flags to run later refreshes and interview status loads.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.EventRefreshChapter;
import com.evdanix.ai_class.event.MiniProjectShowEvent;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.event.RefreshRecordEvent;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.MiniProjectHelper;
import com.evdanix.ai_class.hepler.RecordingHelper;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterListAdapter;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterPagerAdapter;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.other.RecordUpdatedEvent;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own views through ClickHelper, and as the chapter ListView's
 * item listener, which is attached only when the open animation ends.
 */
public class LearnFragment extends DFragment implements AdapterView.OnItemClickListener, AiClassContract.AiClassView, ILogger {


    /**
     * Read from the "learnParamBean" argument; an interviewTag of 1 hides the chapter tabs, shows
     * the interview panel and skips chapter loading entirely.
     */
    private LearnParamBean learnParam;

    AiClassPresenter presenter;

    ProgressFrameLayout progressLayout;
    RelativeLayout chapterListLayout;
    RelativeLayout topLayout;


    private ChapterPagerAdapter chapterPagerAdapter;

    /**
     * Set once a chapter list has been built, so later onChapterListLoaded calls do not rebuild
     * the list view.
     */
    boolean chapterLoaded =false;
    /**
     * Set from RefreshCourseListEvent and cleared in onResume, which then refreshes the chapters
     * once if online.
     */
    boolean refreshCourseList=false;
    /**
     * Starts true so the first onResume inside AiClassActivity loads interview status; tapping the
     * booking or details text sets it again, so coming back to the fragment reloads that status.
     */
    boolean showLastWatchPending =true;

    private IndicatorViewPager indicatorController;


    private ScrollIndicatorView moreTabIndicator;

    private TextView middleText, bottomText, orderPlacementText;
    private RelativeLayout interviewLayout;
    private MiniProjectHelper miniProjectHelper;

    private ImageView moreChapterIcon, wxImageView;


    private ChapterListAdapter chapterAdapter;
    private ListView chapterListView;
    /**
     * Chapter shown in both the pager and the list; the pager listener, onItemClick,
     * selectRecordedChapter and hideChapterList all read or write it.
     */
    public  int currentChapterIndex=0;

    private RelativeLayout lastWatchLayout;
    private TextView courseNameText, watchTimeText;

    /**
     * lastWatchAnim is built once in findView and set to null after the banner's play or close
     * button is used, after which showLastWatch no longer starts it.
     */
    ExpectAnim lastWatchAnim, chapterListAnim;
    /**
     * Read from the "type" argument with a default of 0; 2 filters chapters through the presenter
     * and uses a homework empty message, 1 enables record-based chapter selection and
     * RefreshRecordEvent posts.
     */
    private int learnType;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassResources.LayoutRes.ai_fragment_learn_layout;
    }

    @Override
    public void initDataBeforeView() {
        // Arguments must be present; a fragment added without a bundle fails on the next line.
        Bundle bundle =getArguments();
        learnParam = (LearnParamBean) bundle.getSerializable("learnParamBean");
        // OtherClassActivity passes no "type", so learnType is 0 there.
        learnType =bundle.getInt("type",0);
        presenter = new AiClassPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        progressLayout = (ProgressFrameLayout) FBIF(AiClassResources.IdRes2.progress_layout);
        chapterListLayout = (RelativeLayout) FBIF(AiClassResources.IdRes2.rl_chapter_list);
        topLayout = (RelativeLayout) FBIF(AiClassResources.IdRes2.rl_top_layout);
        wxImageView = (ImageView) FBIF(AiClassResources.IdRes2.iv_wx_bdc);
        // The banner's animation is built here, before any chapter data exists, so showLastWatch
        // can start it later.
        initLastWatchViews();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

        // Interview-only classes load no chapters and never show the loading view.
        if (learnParam.getInterviewTag() != 1) {
            progressLayout.showLoading();
            presenter.loadChapterList(learnParam.getUserId(), learnParam.getClassId(), learnParam.getClassStudentId(), learnParam.getStudentId(),learnParam.getAuditClassId());
            // A load is always requested and a refresh only when online, so offline users still
            // get whatever the load returns.
            if (NetworkUtils.isConnected()) {
                presenter.refreshChapterList(learnParam.getUserId(), learnParam.getClassId(), learnParam.getClassStudentId(), learnParam.getStudentId(), learnParam.getAuditClassId(),learnType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (learnParam.getInterviewTag() != 1 && refreshCourseList && NetworkUtils.isConnected()) {
            // Cleared before the request so later resumes do nothing until another
            // RefreshCourseListEvent sets it.
            refreshCourseList = false;
            presenter.refreshChapterList(learnParam.getUserId(), learnParam.getClassId(),
                    learnParam.getClassStudentId(), learnParam.getStudentId(),learnParam.getAuditClassId(),learnType);

        }

        // Runs once per arming of showLastWatchPending, and only inside AiClassActivity; learnType
        // 2 skips it unless the class is interview-only.
        if(activity instanceof AiClassActivity&&showLastWatchPending){
            showLastWatchPending =false;
            if (learnParam.getInterviewTag() == 1 || learnType != 2) {
                presenter.loadInterviewStatus(learnParam.getClassId(), learnParam.getUserId());
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initViews();
    }



    private void initViews() {
        middleText = (TextView) FBIF(AiClassResources.IdRes2.tv_middle);
        bottomText = (TextView) FBIF(AiClassResources.IdRes2.tv_bottom);
        orderPlacementText = (TextView) FBIF(AiClassResources.IdRes2.tv_order_placement);
        interviewLayout = (RelativeLayout) FBIF(AiClassResources.IdRes2.rl_interview_layout);

        moreChapterIcon = (ImageView) FBIF(AiClassResources.IdRes2.iv_more_chapter);
        moreTabIndicator = (ScrollIndicatorView) FBIF(AiClassResources.IdRes2.moretab_indicator);
        // Stays hidden until onInterviewLoaded sees a non-zero type for a class that is not
        // interview-only.
        orderPlacementText.setVisibility(View.GONE);
        // Tag 1 hides chapter navigation, tag 2 hides the interview panel, and any other tag
        // leaves the inflated layout as it is.
        if (learnParam.getInterviewTag() == 1) {
            interviewLayout.setVisibility(View.VISIBLE);
            moreChapterIcon.setVisibility(View.GONE);
            moreTabIndicator.setVisibility(View.GONE);

        } else if (learnParam.getInterviewTag() == 2) {
            interviewLayout.setVisibility(View.GONE);


        }
    }

    private void initChapterPager(List<ChapterBean> chapterList) {
        // If filtering for learnType 2 left nothing, this swaps the content view that the callers
        // just showed for the empty view.
        if (!CommonUtils.isNotEmpty(chapterList)) {
            if(learnType == 2){
                progressLayout.showEmpty("暂无作业");
            }else{
                progressLayout.showEmpty();
            }
            return;
        }


        ViewPager viewPager = (ViewPager) FBIF(AiClassResources.IdRes2.moretab_viewPager);
        //设置标签切换时的颜色和字号变化
        moreTabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_edd5a0), CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff)).setSize(16.5f, 15));

        //设置viewpager保留界面不重新加载的页面数量
        viewPager.setOffscreenPageLimit(30);

        // Every refresh calls this again, so each refresh makes a new adapter and
        // IndicatorViewPager over the same views.
        chapterPagerAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapterList, learnParam, learnType);

        indicatorController = new IndicatorViewPager(moreTabIndicator, viewPager);
        indicatorController.setAdapter(chapterPagerAdapter);
        // Going by the body, the first argument is the previously selected tab (negative when
        // there is none) and the second is the newly selected one.
        indicatorController.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int currentItem, int savedItem) {
                // Moves the list's highlight to the new tab, but skips this when the change came
                // from the list; for example, tapping chapter 3 sets the index to 3 before the
                // pager moves, so the listener sees 3 == 3 and does nothing.
                if (chapterAdapter != null && currentChapterIndex != savedItem) {
                    currentChapterIndex = savedItem;
                    chapterAdapter.setSelectedPosition(currentChapterIndex);
                }
                // Un-bolds the old tab's text, then the new tab's text is bolded.
                if (currentItem >= 0) {
                    TextView preV = (TextView) indicatorController.getIndicatorView().getItemView(currentItem);
                    preV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView nowV = (TextView) indicatorController.getIndicatorView().getItemView(savedItem);
                nowV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                setMiniProjectShow(new MiniProjectShowEvent(true));//每次切换tab都展示一次

            }
        });
        // Bolds the tab the pager starts on, which no page change has marked yet.
        TextView first = (TextView) indicatorController.getIndicatorView().getItemView(viewPager.getCurrentItem());
        first.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Created only once chapters exist, so setMiniProjectShow has no effect before the first
        // non-empty list.
        miniProjectHelper = new MiniProjectHelper(activity, learnParam.getSkuId(), wxImageView);
        // Both icons are handled in onClick; the more-chapters icon opens the side list.
        ClickHelper.bindClick(moreChapterIcon,this);
        ClickHelper.bindClick(wxImageView,this);
    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> chapterList) {
        // A null or empty result shows the error view, whose retry reruns initDataAfterView.
        if (CommonUtils.isNotEmpty(chapterList)) {
            progressLayout.showContent();
            if (learnType == 2) {
                chapterList = presenter.filterChapters(chapterList);
            }
            // The first load builds the pager; later loads pass the new list to the existing pages
            // through EventRefreshChapter.
            if (chapterPagerAdapter == null) {
                initChapterPager(chapterList);
            } else {
                EventBusHelper.post(new EventRefreshChapter(chapterList,learnType));
            }
            // The side list is built only on the first load, and only then is the record refresh
            // event posted for learnType 1.
            if (!chapterLoaded) {
                initChapterList(chapterList);
                chapterLoaded = true;
                if(learnType == 1){
                    EventBusHelper.post(new RefreshRecordEvent());
                }
            }

            if (activity instanceof AiClassActivity&&learnType == 1) {
                ((AiClassActivity) activity).refreshGuideVisibility();
            }
        } else {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataAfterView();
                }
            });
        }
    }

    @Override
    public void onChapterListRefreshed(List<ChapterBean> chapterList) {
        // Unlike a load, a refresh always rebuilds both the list and the pager, then jumps to the
        // recorded chapter for learnType 1.
        if (CommonUtils.isNotEmpty(chapterList)) {
            chapterLoaded = true;
            if (learnType == 2) {
                chapterList = presenter.filterChapters(chapterList);
            }
            // The list is built first so chapterAdapter exists when the pager listener updates it;
            // the pager must exist before selectRecordedChapter, which returns early without
            // indicatorController.
            initChapterList(chapterList);
            progressLayout.showContent();
            initChapterPager(chapterList);
            if (learnType == 1) {
                selectRecordedChapter(chapterList);
            }
            if(learnType == 1){
                EventBusHelper.post(new RefreshRecordEvent());
            }

        } else {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataAfterView();
                }
            });
        }

    }


    private void initChapterList(List<ChapterBean> chapterList) {
        // An empty list hides the whole top bar instead.
        if (!CommonUtils.isNotEmpty(chapterList)) {
            topLayout.setVisibility(View.GONE);
            return;
        }
        chapterListView = (ListView) FBIF(AiClassResources.IdRes2.rcl_chapter_list);
        // Each call makes a new adapter that starts from currentChapterIndex, along with a new
        // open animation.
        chapterAdapter = new ChapterListAdapter(activity, chapterList, currentChapterIndex);
        chapterListView.setAdapter(chapterAdapter);
        chapterAdapter.bindListView(chapterListView, chapterListLayout);
        initChapterAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AiClassResources.IdRes2.iv_more_chapter) {
            // Scrolls to the current chapter, then unbinds the backdrop's click so a tap during
            // the opening animation cannot close it; the animation's end listener binds it again,
            // together with item clicks.
            chapterListView.setSelection(currentChapterIndex);
            chapterListLayout.setVisibility(View.VISIBLE);
            ClickHelper.bindClick(chapterListLayout, null);
            if (chapterListAnim != null) {
                chapterListAnim.start();
            }

        } else if (id == AiClassResources.IdRes2.rl_chapter_list) {
            hideChapterList();

        }else if (id == AiClassResources.IdRes2.tv_bottom||id == AiClassResources.IdRes2.tv_order_placement) {
            // Re-arms the interview status reload for when the fragment resumes after the order
            // screen.
            showLastWatchPending =true;
            // The tag is set by onInterviewLoaded before it binds these clicks; type 1 opens
            // booking, and any other non-zero type opens the booking's details.
            int type = (int) v.getTag();
            if (type == 1) {
                ClassJumpHelper.toOrderPlacement(activity, learnParam.getClassStudentId() + "");

            } else {
                ClassJumpHelper.toOrderDetail(activity, learnParam.getClassStudentId() + "");
            }
        }  else if (id == AiClassResources.IdRes2.iv_wx_bdc) {
            MiniProjectHelper.showMiniProjectDialog(getChildFragmentManager(),activity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is removed at once so a second tap cannot act before the list is hidden; it
        // is attached again only when the next open animation ends.
        chapterListView.setOnItemClickListener(null);
        if (currentChapterIndex != position) {
            if (chapterAdapter != null) {
                currentChapterIndex = position;
                chapterAdapter.setSelectedPosition(currentChapterIndex);
            }
        }
        // The pager is moved to the chosen chapter after the list's close delay.
        hideChapterList();
    }


    @Override
    public void onInterviewLoaded(ClassInterViewBean bean) {
        // A null bean or type 0 means no booking is open: interview-only classes show a waiting
        // message, other classes keep the booking text hidden, and no clicks are bound.
        if (bean == null || bean.getType() == 0) {
            if (learnParam.getInterviewTag() == 1) {
                middleText.setText("本课程需要老师开启预约分班请耐心等候");
                bottomText.setVisibility(View.GONE);
            } else {
                orderPlacementText.setVisibility(View.GONE);
            }
        } else {
            if (learnParam.getInterviewTag() == 1) {
                bottomText.setVisibility(View.VISIBLE);
                if (bean.getType() == 1) {
                    middleText.setText("课程已开启预约分班请选择自己适合的课程");
                    bottomText.setText("预约分班");

                } else {
                    middleText.setText("您已预约分班");
                    bottomText.setText("查看详情");
                }
            } else {
                orderPlacementText.setVisibility(View.VISIBLE);
                if (bean.getType() == 1) {
                    orderPlacementText.setText("预约分班");

                } else {
                    orderPlacementText.setText("查看详情");
                }
            }
            // The type goes on both views so onClick can choose between booking (1) and details
            // (any other value).
            bottomText.setTag(bean.getType());
            orderPlacementText.setTag(bean.getType());
            ClickHelper.bindClick(bottomText,this);
            ClickHelper.bindClick(orderPlacementText,this);
        }
    }


    private void selectRecordedChapter(List<ChapterBean> chapterList) {
        // A zero auditClassId falls back to classId as the record key; for example auditClassId 0
        // with classId 15 looks up 15, while auditClassId 22 looks up 22.
        int auditClassId = learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId();
        VideoRecordingBean recordingBean = RecordingHelper.getInstance().getRecord(auditClassId, learnParam.getStudentId());
        if (recordingBean == null || indicatorController == null || !CommonUtils.isNotEmpty(chapterList)) {
            return;
        }
        int courseId = recordingBean.getClassScheduleCourseId();
        // Looks for the chapter whose courses include the recorded course id, then selects that
        // chapter in the list and the pager and shows the resume banner; break ends only the scan
        // of that chapter's courses.
        for (int i = 0; i < chapterList.size(); i++) {
            ChapterBean chapter = chapterList.get(i);
            for (CourseBean courseBean : chapter.getCourseList()) {
                if (courseBean.getCourseId() == courseId) {
                    currentChapterIndex = i;
                    if (chapterAdapter != null) {
                        chapterAdapter.setSelectedPosition(currentChapterIndex);
                    }
                    indicatorController.setCurrentItem(currentChapterIndex, true);
                    showLastWatch(courseBean, chapter, recordingBean);
                    break;
                }
            }
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is created in initDataBeforeView, so it can still be null if the fragment
        // detaches before that step.
        if (presenter != null) {
            presenter.onDestroy();
        }

    }


    /**
     * Called on the main thread by EventBus, and directly by the pager listener with a true event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMiniProjectShow(MiniProjectShowEvent event) {
        if (miniProjectHelper != null) {
            miniProjectHelper.setShow(event.isShow());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(RecordUpdatedEvent recordUpdatedEvent) {
        // Only learnType 1 reacts, and only when online; it sends the same refresh request that
        // initDataAfterView sends.
        if (recordUpdatedEvent == null || presenter == null || learnType!= 1 ||!NetworkUtils.isConnected()) {
            return;
        }
        presenter.refreshChapterList(learnParam.getUserId(), learnParam.getClassId(),
                learnParam.getClassStudentId(), learnParam.getStudentId(),learnParam.getAuditClassId(),learnType);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshCourseList(RefreshCourseListEvent event) {
        // Only stores the flag; the refresh waits for onResume.
        if (event != null) {
            refreshCourseList = event.isRefreshCourseList();
        }
    }

    @Override
    public void onScheduleLoaded(Map<String, ScheduleUserInfoBean> map, Map<Integer, HomeWorkEntity> maps, boolean isRefresh) {

    }

    private void showLastWatch(CourseBean courseBean, final ChapterBean chapterBean, VideoRecordingBean recordingBean) {
        lastWatchLayout.setVisibility(View.VISIBLE);
        courseNameText.setText(courseBean.getCourseName());
        // The banner shows with the course name even without a record; the watched time and the
        // buttons need one.
        if (recordingBean == null) {
            return;
        }

        watchTimeText.setText("已观看到" + DateUtils.formatDuration(recordingBean.getProgress()));


        final CourseBean finalCourse = courseBean;


        // Play slides the banner back, drops the animation so it cannot run again, and posts
        // ChapterPlayEvent 200 ms later.
        ClickHelper.bindClick(FBIF(AiClassResources.IdRes2.tv_play), new ILogger() {
            @Override
            public void onClick(View v) {
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
                lastWatchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.post(new ChapterPlayEvent(finalCourse, chapterBean, 0, 1));
                    }
                }, 200);

            }
        });


        // Close slides the banner back and drops the animation without playing anything.
        ClickHelper.bindClick(FBIF(AiClassResources.IdRes2.iv_close), new ILogger() {
            @Override
            public void onClick(View v) {
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
            }
        });

        // Slides the banner in 500 ms after it is filled; once lastWatchAnim is null, later calls
        // leave it in place without animating.
        if (lastWatchAnim != null) {
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastWatchAnim.start();
                }
            }, 500);
        }


    }

    private void initLastWatchViews() {
        lastWatchLayout = (RelativeLayout) FBIF(AiClassResources.IdRes2.rl_last_watch_layout);
        courseNameText = (TextView) FBIF(AiClassResources.IdRes2.tv_course_name);
        watchTimeText = (TextView) FBIF(AiClassResources.IdRes2.tv_watch_time);

        // Moves the banner to the parent's left edge over 250 ms; each start schedules a reset
        // 5000 ms later that slides it back.
        lastWatchAnim = new ExpectAnim()
                .expect(lastWatchLayout)
                .toBe(Expectations.leftOfParent())
                .toAnimation()
                .setDuration(250)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expectAnim) {
                        // 展示5秒后自动收起
                        lastWatchLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The null check covers a play or close tap that cleared the
                                // animation within those 5 seconds.
                                if (lastWatchAnim != null) {
                                    lastWatchAnim.reset();
                                }
                            }
                        }, 5000);
                    }
                });


    }

    private void initChapterAnimation() {

        // Opening moves the list to its original position at full opacity and clears the top bar's
        // background alpha over 250 ms; reset() in hideChapterList reverses this.
        chapterListAnim = new ExpectAnim()
                .expect(chapterListView)
                .toBe(Expectations.atItsOriginalPosition(), Expectations.alpha(1.0F))
                .expect(topLayout)
                .toBe(Expectations.toHaveBackgroundAlpha(0.0F))
                .toAnimation()
                .setDuration(250)
                .addEndListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(ExpectAnim expectAnim) {
                        // Clicks are rebound only now, so taps while the list slides in are
                        // ignored.
                        ClickHelper.bindClick(chapterListLayout, LearnFragment.this);
                        chapterListView.setOnItemClickListener(LearnFragment.this);
                    }
                });


    }

    private void hideChapterList() {
        // The 250 ms delay matches the closing animation, so the layout is hidden and the pager
        // switches only after the list has slid away.
        chapterListLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                chapterListLayout.setVisibility(View.GONE);
                if (indicatorController != null) {
                    indicatorController.setCurrentItem(currentChapterIndex, true);
                }
            }
        },250);

        if (chapterListAnim != null) {
            chapterListAnim.reset();
        }

    }






}
