/*
 * Wraps its XML or code-added children as content and swaps them with loading, empty and error
 * frames that are built the first time each is shown. Every show method funnels into one of two
 * switchState overloads. Each records the state string, hides the other state frames, builds or
 * reveals the target frame, and hides or shows the content children. Each child passed through
 * addView without one of the three state tags is kept in contentViews, so a state frame must be
 * tagged before it is added. Style attributes are read once in init, and hiding a colored state
 * frame restores the background captured at construction.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import duia.duiaapp.login.LoginResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可显示加载、网络异常、空数据页面
 */

public class LoginLoadingLayout extends FrameLayout {

    /**
     * These tags mark the three state frames so addView can tell them apart from content children.
     * They are compared with equals, so a child carrying any other tag object still counts as
     * content.
     */
    private static final String TAG_LOADING = "ProgressActivity.TAG_LOADING";
    private static final String TAG_EMPTY = "ProgressActivity.TAG_EMPTY";
    private static final String TAG_ERROR = "ProgressActivity.TAG_ERROR";

    /**
     * These are the values held in state and returned by getState. switchState dispatches on them
     * with a string switch, so they must stay distinct.
     */
    final String CONTENT = "type_content";
    final String LOADING = "type_loading";
    final String EMPTY = "type_empty";
    final String ERROR = "type_error";

    /**
     * Starts as content, so a new layout reports isContent until a show method runs.
     */
    private String state = CONTENT;

    LayoutInflater inflater;
    /**
     * layoutParams and view are scratch fields that each frame builder overwrites. Only the frame
     * and child-view references below persist between calls.
     */
    FrameLayout.LayoutParams layoutParams;
    View view;

    /**
     * Captured at the end of init and put back whenever a state frame with a non-zero background
     * color is hidden.
     */
    Drawable currentBackground;

    /**
     * Stays null until that state is first shown. The builders use null as the signal to inflate,
     * and the hide methods skip a null frame.
     */
    FrameLayout loadingStateFrameLayout;

    /**
     * Sizes are in pixels and colors are ARGB ints from the ProgressActivity styleable. A
     * background color of 0 means the layout background is left untouched.
     */
    int emptyStateImageWidth, emptyStateImageHeight;
    int errorStateImageWidth, errorStateImageHeight;
    int errorStateTitleTextSize, errorStateContentTextSize;
    int emptyStateTitleTextSize, emptyStateContentTextSize;
    int loadingStateBackgroundColor;
    int emptyStateTitleTextColor, emptyStateContentTextColor;
    int emptyStateBackgroundColor;
    int errorStateTitleTextColor, errorStateContentTextColor;
    int errorStateBackgroundColor;

    FrameLayout emptyStateFrameLayout;
    ImageView emptyStateImageView;
    TextView emptyStateTitleTextView;
    TextView emptyStateContentTextView;

    FrameLayout errorStateFrameLayout;
    ImageView errorStateImageView;
    TextView errorStateTitleTextView;
    TextView errorStateContentTextView;

    /**
     * Holds every non-state child in insertion order. Views added after construction also pass
     * through addView, so setContentVisibility covers them too.
     */
    List<View> contentViews = new ArrayList<>();

    public LoginLoadingLayout(Context context) {
        super(context);
        init(null);
    }

    /**
     * init runs in every constructor, with null attributes when none are given. It sets the inflater that every
     * state frame is built with.
     */
    public LoginLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LoginLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // obtainStyledAttributes accepts null attrs, so a layout created in code gets the
        // defaults. Those are 400 pixel images, title and content text sizes 13 and 11, grey
        // 0xFF999999 text and backgrounds of 0.
        TypedArray array = getContext().obtainStyledAttributes(attrs, LoginResource.Styleable.ProgressActivity);

        loadingStateBackgroundColor = array.getColor(LoginResource.Styleable.ProgressActivity_loadingBackgroundColor, 0);

        emptyStateImageWidth = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_emptyImageWidth, 400);
        emptyStateImageHeight = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_emptyImageHeight, 400);

        emptyStateTitleTextSize = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_emptyTitleTextSize, 13);
        emptyStateContentTextSize = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_emptyContentTextSize, 11);

        emptyStateTitleTextColor = array.getColor(LoginResource.Styleable.ProgressActivity_emptyTitleTextColor, 0xFF999999);
        emptyStateContentTextColor = array.getColor(LoginResource.Styleable.ProgressActivity_emptyContentTextColor, 0xFF999999);

        emptyStateBackgroundColor = array.getColor(LoginResource.Styleable.ProgressActivity_emptyBackgroundColor, 0);

        errorStateImageWidth = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_errorImageWidth, 400);
        errorStateImageHeight = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_errorImageHeight, 400);

        errorStateTitleTextSize = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_errorTitleTextSize, 13);
        errorStateContentTextSize = array.getDimensionPixelSize(LoginResource.Styleable.ProgressActivity_errorContentTextSize, 11);

        errorStateTitleTextColor = array.getColor(LoginResource.Styleable.ProgressActivity_errorTitleTextColor, 0xFF999999);
        errorStateContentTextColor = array.getColor(LoginResource.Styleable.ProgressActivity_errorContentTextColor, 0xFF999999);

        errorStateBackgroundColor = array.getColor(LoginResource.Styleable.ProgressActivity_errorBackgroundColor, 0);

        // recycle must come after the last read. currentBackground is taken afterwards and holds
        // whatever background the super constructor applied from XML.
        array.recycle();
        currentBackground = getBackground();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() == null || (!child.getTag().equals(TAG_LOADING) &&
                !child.getTag().equals(TAG_EMPTY) && !child.getTag().equals(TAG_ERROR))) {
            contentViews.add(child);
        }

    }

    /**
     * Overloads without a list pass an empty list, so they change every content child. The list
     * variants leave children whose id is listed at their current visibility.
     */
    public void showContent() {
        switchState(CONTENT, 0, null, null, null, Collections.<Integer>emptyList());
    }

    public void showContent(List<Integer> ingoreViewids) {
        switchState(CONTENT, 0, null, null, null, ingoreViewids);
    }

    public void showLoading() {
        switchState(LOADING, 0, null, null, null, Collections.<Integer>emptyList());
    }

    public void showLoading(List<Integer> ingoreViewids) {
        switchState(LOADING, 0, null, null, null, ingoreViewids);
    }

    /**
     * The image is given either as a resource id or as a Drawable, and each overload reaches the
     * switchState with the matching parameter type. The listener is set on the whole empty frame,
     * and null texts or listeners are passed straight through.
     */
    public void showEmpty(int imgResID, String title, String content, View.OnClickListener listener) {
        switchState(EMPTY, imgResID, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showEmpty(Drawable imgDrawable, String title, String content, View.OnClickListener listener) {
        switchState(EMPTY, imgDrawable, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showEmpty(int imgResID, String title, String content, View.OnClickListener listener, List<Integer> ingoreViewids) {
        switchState(EMPTY, imgResID, title, content, listener, ingoreViewids);
    }

    public void showEmpty(Drawable imgDrawable, String title, String content, View.OnClickListener listener, List<Integer> ingoreViewids) {
        switchState(EMPTY, imgDrawable, title, content, listener, ingoreViewids);
    }

    public void showError(int imgResID, String title, String content, View.OnClickListener listener) {
        switchState(ERROR, imgResID, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showError(Drawable imgDrawable, String title, String content, View.OnClickListener listener) {
        switchState(ERROR, imgDrawable, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showError(int imgResID, String title, String content, View.OnClickListener listener, List<Integer> ingoreViewids) {
        switchState(ERROR, imgResID, title, content, listener, ingoreViewids);
    }

    public void showError(Drawable imgDrawable, String title, String content, View.OnClickListener listener, List<Integer> ingoreViewids) {
        switchState(ERROR, imgDrawable, title, content, listener, ingoreViewids);
    }

    /**
     * Returns one of the four type_ strings. The is methods compare against them with equals.
     */
    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(CONTENT);
    }

    public boolean isLoading() {
        return state.equals(LOADING);
    }

    public boolean isEmpty() {
        return state.equals(EMPTY);
    }

    public boolean isError() {
        return state.equals(ERROR);
    }

    /**
     * Sets state before any view work. For empty and error it builds or shows the frame first,
     * because the image and text views stay null until inflation. The fill-in calls then replace
     * the image, both texts and the click listener on every show. For example, showError(d, "t",
     * null, null) leaves the content text empty and removes an earlier listener.
     */
    private void switchState(String state, Drawable imgDrawable, String title, String content, View.OnClickListener listener, List<Integer> ingoreViewids) {
        this.state = state;
        switch (state) {
            case CONTENT:
                setContentState(ingoreViewids);
                break;
            case LOADING:
                setLoadingState(ingoreViewids);
                break;
            case EMPTY:
                setEmptyState(ingoreViewids);
                emptyStateImageView.setImageDrawable(imgDrawable);
                emptyStateTitleTextView.setText(title);
                emptyStateContentTextView.setText(content);
                emptyStateFrameLayout.setOnClickListener(listener);
                break;
            case ERROR:
                setErrorState(ingoreViewids);
                errorStateImageView.setImageDrawable(imgDrawable);
                errorStateTitleTextView.setText(title);
                errorStateContentTextView.setText(content);
                errorStateFrameLayout.setOnClickListener(listener);
                break;
        }
    }

    /**
     * Follows the same flow as the Drawable overload but loads the image with setImageResource.
     * Content and loading arrive with imgResID 0 and null values, which those branches ignore.
     */
    private void switchState(String state, int imgResID, String title, String content, View.OnClickListener listener, List<Integer> ingoreViewids) {
        this.state = state;
        switch (state) {
            case CONTENT:
                setContentState(ingoreViewids);
                break;
            case LOADING:
                setLoadingState(ingoreViewids);
                break;
            case EMPTY:
                setEmptyState(ingoreViewids);
                emptyStateImageView.setImageResource(imgResID);
                emptyStateTitleTextView.setText(title);
                emptyStateContentTextView.setText(content);
                emptyStateFrameLayout.setOnClickListener(listener);
                break;
            case ERROR:
                setErrorState(ingoreViewids);
                errorStateImageView.setImageResource(imgResID);
                errorStateTitleTextView.setText(title);
                errorStateContentTextView.setText(content);
                errorStateFrameLayout.setOnClickListener(listener);
                break;
        }
    }

    /**
     * Inflates the loading layout once without a parent and keeps only the frame found by id, and
     * later calls just make it visible again. The tag is set before addView so the override does
     * not list the frame as content.
     */
    private void setLoadingView() {
        if (loadingStateFrameLayout == null) {
            view = inflater.inflate(LoginResource.LayoutRes.login_loading, null);
            loadingStateFrameLayout = (FrameLayout) view.findViewById(LoginResource.Id.login_frame_layout_progress);
            loadingStateFrameLayout.setTag(TAG_LOADING);

            // A non-zero color replaces this layout's own background, and hideLoadingView puts
            // currentBackground back.
            if (loadingStateBackgroundColor != 0) {
                setBackgroundColor(loadingStateBackgroundColor);
            }
            // Each state frame fills the layout and is appended last, so a FrameLayout draws it
            // above the content children.
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(loadingStateFrameLayout, layoutParams);

        } else {
            loadingStateFrameLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the same build-once pattern as the loading frame, and also caches the image and the two
     * text views that switchState fills on each show.
     */
    private void setEmptyView() {
        if (emptyStateFrameLayout == null) {
            view = inflater.inflate(LoginResource.LayoutRes.progress_frame_layout_empty_view, null);
            emptyStateFrameLayout = (FrameLayout) view.findViewById(LoginResource.Id.frame_layout_empty);
            emptyStateFrameLayout.setTag(TAG_EMPTY);

            emptyStateImageView = (ImageView) view.findViewById(LoginResource.Id.image_icon);
            emptyStateTitleTextView = (TextView) view.findViewById(LoginResource.Id.text_title);
            emptyStateContentTextView = (TextView) view.findViewById(LoginResource.Id.text_content);

            // The image size is written into its inflated layout params, and requestLayout applies
            // it. setTextSize reads its value as scaled pixels, so the defaults give 13sp and
            // 11sp.
            emptyStateImageView.getLayoutParams().width = emptyStateImageWidth;
            emptyStateImageView.getLayoutParams().height = emptyStateImageHeight;
            emptyStateImageView.requestLayout();
            emptyStateTitleTextView.setTextSize(emptyStateTitleTextSize);
            emptyStateContentTextView.setTextSize(emptyStateContentTextSize);
            emptyStateTitleTextView.setTextColor(emptyStateTitleTextColor);
            emptyStateContentTextView.setTextColor(emptyStateContentTextColor);

            if (emptyStateBackgroundColor != 0) {
                setBackgroundColor(emptyStateBackgroundColor);
            }
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(emptyStateFrameLayout, layoutParams);

        } else {
            emptyStateFrameLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirrors setEmptyView for the error frame. Both layouts look up the same child ids, and each
     * search runs inside its own inflated tree.
     */
    private void setErrorView() {
        if (errorStateFrameLayout == null) {
            view = inflater.inflate(LoginResource.LayoutRes.progress_frame_layout_error_view, null);
            errorStateFrameLayout = (FrameLayout) view.findViewById(LoginResource.Id.frame_layout_error);
            errorStateFrameLayout.setTag(TAG_ERROR);

            errorStateImageView = (ImageView) view.findViewById(LoginResource.Id.image_icon);
            errorStateTitleTextView = (TextView) view.findViewById(LoginResource.Id.text_title);
            errorStateContentTextView = (TextView) view.findViewById(LoginResource.Id.text_content);

            errorStateImageView.getLayoutParams().width = errorStateImageWidth;
            errorStateImageView.getLayoutParams().height = errorStateImageHeight;
            errorStateImageView.requestLayout();
            errorStateTitleTextView.setTextSize(errorStateTitleTextSize);
            errorStateContentTextView.setTextSize(errorStateContentTextSize);
            errorStateTitleTextView.setTextColor(errorStateTitleTextColor);
            errorStateContentTextView.setTextColor(errorStateContentTextColor);
            if (errorStateBackgroundColor != 0) {
                setBackgroundColor(errorStateBackgroundColor);
            }

            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(errorStateFrameLayout, layoutParams);

        } else {
            errorStateFrameLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides every state frame that exists and shows each content child whose id is not in the
     * list.
     */
    private void setContentState(List<Integer> ingoreViewids) {
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setContentVisibility(true, ingoreViewids);
    }

    /**
     * Each non-content state hides the other two frames before showing its own and then hides
     * content, so at most one state frame is visible after any switch.
     */
    private void setLoadingState(List<Integer> ingoreViewids) {
        hideEmptyView();
        hideErrorView();
        setLoadingView();
        setContentVisibility(false, ingoreViewids);
    }

    private void setEmptyState(List<Integer> ingoreViewids) {
        hideLoadingView();
        hideErrorView();
        setEmptyView();
        setContentVisibility(false, ingoreViewids);
    }

    private void setErrorState(List<Integer> ingoreViewids) {
        hideLoadingView();
        hideEmptyView();
        setErrorView();
        setContentVisibility(false, ingoreViewids);
    }

    /**
     * ingoreViewids must not be null, because contains is called on it for each child. Ids are
     * compared as boxed Integers. For example, with the list [5] a child with id 5 keeps its
     * visibility while the other children become GONE.
     */
    private void setContentVisibility(boolean visible, List<Integer> ingoreViewids) {
        for (View v : contentViews) {
            if (!ingoreViewids.contains(v.getId())) {
                v.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Each hide method does nothing before its frame is built. If that state had its own
     * background color, it restores the background captured in init.
     */
    private void hideLoadingView() {
        if (loadingStateFrameLayout != null) {
            loadingStateFrameLayout.setVisibility(GONE);
            if (loadingStateBackgroundColor != 0) {
                setBackground(currentBackground);
            }
        }
    }

    private void hideEmptyView() {
        if (emptyStateFrameLayout != null) {
            emptyStateFrameLayout.setVisibility(GONE);
            if (emptyStateBackgroundColor != 0) {
                setBackground(currentBackground);
            }
        }
    }

    private void hideErrorView() {
        if (errorStateFrameLayout != null) {
            errorStateFrameLayout.setVisibility(GONE);
            if (errorStateBackgroundColor != 0) {
                setBackground(currentBackground);
            }
        }
    }
}
