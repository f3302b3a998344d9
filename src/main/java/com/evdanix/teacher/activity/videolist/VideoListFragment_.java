/*
 * Subclasses VideoListFragment to bind its view fields and click handlers once its layout exists.
 * onCreate makes this instance's OnViewChangedNotifier the current one while init_ registers the
 * fragment as a listener, then restores the previous notifier. onCreateView keeps the inflated
 * root, which internalFindViewById searches. onViewCreated fires the notifier, so onViewChanged
 * looks up each view by id, attaches click listeners that forward to same-named methods of the
 * parent class, and finally calls initview. onDestroyView clears the root and every bound field,
 * and Builder creates instances carrying its argument bundle.
 */
package com.evdanix.teacher.activity.videolist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.teacher.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class VideoListFragment_
    extends VideoListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by the parent's onCreateView; it is null before that call and after
     * onDestroyView, and while it is null internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Per-instance notifier: listeners registered during onCreate attach to it, and onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registration in init_ attach to
        // it. The previous notifier is kept so it can be put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, while the swapped-in notifier is still current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view yet, or after the view is destroyed, every lookup yields null instead
        // of throwing.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a view of the wrong type only fails where the caller casts or
        // uses the result.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before onViewCreated fires the notifier, because the lookups in onViewChanged
        // search this root.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared after the parent's teardown so the fragment keeps no views of the
        // destroyed layout. A later onCreateView and onViewCreated pass binds them again.
        super.onDestroyView();
        contentView_ = null;
        tv_bishi = null;
        tv_mianshi = null;
        tv_putonghua = null;
        ll_line = null;
        vp = null;
        action_bar_back = null;
        iv_zixun = null;
        rl_nonet = null;
        tv_title = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the parent's onViewCreated has finished, so view fields are bound no
        // earlier than that. Each registered listener receives this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static VideoListFragment_.Builder builder() {
        return new VideoListFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the inflated layout; the blocks below
        // then skip wiring that view.
        tv_bishi = ((TextView) hasViews.internalFindViewById(R.id.tv_bishi));
        tv_mianshi = ((TextView) hasViews.internalFindViewById(R.id.tv_mianshi));
        tv_putonghua = ((TextView) hasViews.internalFindViewById(R.id.tv_putonghua));
        ll_line = ((ImageView) hasViews.internalFindViewById(R.id.ll_line));
        vp = ((ViewPager) hasViews.internalFindViewById(R.id.vp));
        action_bar_back = ((LinearLayout) hasViews.internalFindViewById(R.id.action_bar_back));
        iv_zixun = ((ImageView) hasViews.internalFindViewById(R.id.iv_zixun));
        rl_nonet = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_nonet));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        {
            // Each block attaches a listener only when the view was found. The listener calls
            // VdsAgent.onClick, then brackets the parent's same-named handler between
            // NBSEventTraceEngine enter and exit calls.
            View view = tv_bishi;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.tv_bishi();
                        // Not reached if the delegated handler throws, because no finally block
                        // surrounds the call.
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            TextView tvMianshi = tv_mianshi;
            if (tvMianshi!= null) {
                tvMianshi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.tv_mianshi();
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            TextView tvPutonghua = tv_putonghua;
            if (tvPutonghua!= null) {
                tvPutonghua.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.tv_putonghua();
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            View view = action_bar_back;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.action_bar_back();
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            View view = ll_line;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.ll_line();
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            View view = iv_zixun;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.iv_zixun();
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        {
            View view = rl_nonet;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        VideoListFragment_.this.rl_nonet();
                        NBSEventTraceEngine.onClickEventExit();
                    }

                }
                );
            }
        }
        // Called last, so initview sees every field bound and every listener attached.
        initview();
    }

    /**
     * Argument collection comes from the FragmentBuilder base, which supplies the args bundle used
     * in build.
     */
    public static class Builder
        extends FragmentBuilder<VideoListFragment_.Builder, VideoListFragment>
    {


        @Override
        public VideoListFragment build() {
            // Instantiates this subclass rather than VideoListFragment, so the binding above runs.
            // The builder's args become the fragment's arguments.
            VideoListFragment_ fragment_ = new VideoListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
