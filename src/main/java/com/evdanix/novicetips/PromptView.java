/*
 * Shows a dismissible tip bubble. It is a RelativeLayout that, when built with a tagId of zero or
 * more, inflates a tip layout, sets its text and rounded background, reveals the arrow image for
 * one of four corners and adds the result as a child. Whether the bubble starts visible comes from
 * a boolean stored in PromptViewPrefs under the key "PromptView_" plus tagId, read with a default
 * of true. Tapping the text, or calling dismissForever, hides the bubble and stores false under
 * that key, so later instances with the same tagId start hidden; show and hide only change
 * visibility and store nothing.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.novicetips.ResourceIds.PromptViewIds;
import com.evdanix.novicetips.ResourceIds.PromptViewLayoutIds;
import com.evdanix.novicetips.ResourceIds.PromptViewStyleable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PromptView extends RelativeLayout {
	/**
	 * Negative means no layout is inflated and promptLayout stays null; the value also forms the
	 * preference key, e.g. 7 gives "PromptView_7".
	 */
	private int tagId  = -1;
	/**
	 * Arrow margin in pixels, where -1 keeps the margin from the layout file; the four-argument
	 * constructor never sets it, so it stays -1 there.
	 */
	private int padSize = -1;
	/**
	 * Passed as both color arguments to the background drawable; the two programmatic constructors
	 * leave it as the empty string.
	 */
	private String bgColor = "";
	private String text;
	private Context context;
	/**
	 * Package-private and set only by inflateView, so it is null when tagId is negative.
	 */
	TextView textView;
	/**
	 * Root of the bubble inside the inflated view; it is null when nothing was inflated, which
	 * every method touching it checks.
	 */
	private RelativeLayout promptLayout;
	/**
	 * Values other than 1 to 4 match no case in either switch of inflateView, so no arrow is made
	 * visible and no margin changes.
	 */
	private int arrowDirection;
	/**
	 * 
	 * @param context
	 * @param tagId 该提示语的ID
	 * @param padSize 箭头到边缘的距离大小
	 * @param text 提示内容
	 * @param arrowDirection 箭头的方向和位置 
	 * 	        1：代表左上，2：代表右上，3：代表左下，4：代表右下 
	 */
	public PromptView(Context context,int tagId,int padSize,String text,int arrowDirection){
		super(context);
		this.context = context;
		this.tagId = tagId;
		this.padSize = padSize;
		this.text = text;
		this.arrowDirection = arrowDirection;
		// All fields must be assigned before this call because inflateView reads them; with a
		// negative tagId the view stays empty.
		if(tagId >= 0) {
			inflateView();
		}
	}
	/**
	 * 
	 * @param context
	 * @param tagId 该提示语的ID
	 * @param text 提示内容
	 * @param arrowDirection 箭头的方向和位置 
	 * 	        1：代表左上，2：代表右上，3：代表左下，4：代表右下 
	 */
	public PromptView(Context context,int tagId,String text,int arrowDirection){
		super(context);
		this.context = context;
		this.tagId = tagId;
		this.text = text;
		this.arrowDirection = arrowDirection;
		if(tagId >= 0) {
			inflateView();
		}
	}
	
	public PromptView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// Attributes are read by index into the PromptView array, with defaults of -1 for tagId
		// and padSize and 0 for the direction, so a tag without tagId inflates nothing.
		TypedArray a = context.obtainStyledAttributes(attrs, PromptViewStyleable.PromptView);
		tagId = a.getInteger(PromptViewStyleable.PromptView_tagId, -1);
		padSize = a.getDimensionPixelOffset(PromptViewStyleable.PromptView_pad_size, -1);
		text = a.getString(PromptViewStyleable.PromptView_text);
		arrowDirection = a.getInteger(PromptViewStyleable.PromptView_arrow_direction, 0);
		bgColor = a.getString(PromptViewStyleable.PromptView_bg_color);
		//验证该颜色是否为有效的颜色字符串
		bgColor = DrawableUtils.isColorValid(bgColor) ? bgColor : "";
		if(tagId >= 0) {
			inflateView();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}
	
	//加载布局
	private void inflateView(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflated with no parent, so the root's layout_ attributes from the file are not applied;
		// addView at the end attaches it with this layout's default parameters.
		View view = inflater.inflate(PromptViewLayoutIds.promptview, null);
		ImageView img_top_left = (ImageView) view.findViewById(PromptViewIds.img_top_left);
		ImageView img_top_right = (ImageView) view.findViewById(PromptViewIds.img_top_right);
		ImageView img_bottom_left = (ImageView) view.findViewById(PromptViewIds.img_bottom_left);
		ImageView img_bottom_right = (ImageView) view.findViewById(PromptViewIds.img_bottom_right);
		// Only the image for the chosen corner is set VISIBLE; the other three are left as the
		// layout file defines them.
		switch (arrowDirection) {
		case 1:
			img_top_left.setVisibility(View.VISIBLE);
			break;
		case 2:
			img_top_right.setVisibility(View.VISIBLE);
			break;
		case 3:
			img_bottom_left.setVisibility(View.VISIBLE);
			break;
		case 4:
			img_bottom_right.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		textView = (TextView) view.findViewById(PromptViewIds.tv_content);
		// When the XML has no text attribute, text is null, which TextView shows as empty.
		textView.setText(text);
		RelativeLayout rl_content = (RelativeLayout) view.findViewById(PromptViewIds.rl_content);
		rl_content.setBackgroundDrawable(DrawableUtils.createBackgroundDrawable(DrawableUtils.dp2px(context, 5.0F), 0, bgColor
				, bgColor, 255));
		promptLayout = (RelativeLayout) view.findViewById(PromptViewIds.rl_layout);
		//判断该promptView是否显示
		if (PromptViewPrefs.getFlag(context, "PromptView_" + tagId, true)) {
			promptLayout.setVisibility(View.VISIBLE);
		}else {
			promptLayout.setVisibility(View.GONE);
		}
		// Tapping the text hides the bubble and stores false, so this view and any later one with
		// the same tagId stays hidden; the enter and exit tracing calls bracket the handler's own
		// work.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				promptLayout.setVisibility(View.GONE);
				PromptViewPrefs.saveFlag(context, "PromptView_" + tagId, false);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		
		//根据箭头的方向设置箭头到边缘的距离
		switch (arrowDirection) {
		case 1:
			LayoutParams params_top_left = (LayoutParams) img_top_left.getLayoutParams();
			params_top_left.leftMargin = (padSize != -1) ? padSize : params_top_left.leftMargin;
			break;
		case 2:
			LayoutParams params_top_right = (LayoutParams) img_top_right.getLayoutParams();
			params_top_right.rightMargin = (padSize != -1) ? padSize : params_top_right.rightMargin;
			break;
		case 3:
			LayoutParams params_bottom_left = (LayoutParams) img_bottom_left.getLayoutParams();
			params_bottom_left.leftMargin = (padSize != -1) ? padSize : params_bottom_left.leftMargin;
			break;
		case 4:
			LayoutParams params_bottom_right = (LayoutParams) img_bottom_right.getLayoutParams();
			params_bottom_right.rightMargin = (padSize != -1) ? padSize : params_bottom_right.rightMargin;
			break;
		default:
			break;
		}
		addView(view);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	//永久关闭该promptView
	public void dismissForever(){
		// Stores false even when nothing was inflated; with tagId -1 the key written is
		// "PromptView_-1".
		if (promptLayout != null) promptLayout.setVisibility(View.GONE);
		PromptViewPrefs.saveFlag(context, "PromptView_" + tagId, false);
		requestRedraw();
	}
	
	//显示promptView
	public void show(){
		// Changes visibility only and leaves the stored flag alone, so a tip dismissed forever can
		// be shown for now and still starts hidden the next time it is built.
		if (promptLayout != null) promptLayout.setVisibility(View.VISIBLE);
		requestRedraw();
	}
	
	//隐藏promptView
	public void hide(){
		// Stays hidden until the next show or until a new view with this tagId is built, which
		// reads the stored flag again.
		if (promptLayout != null) promptLayout.setVisibility(View.GONE);
		requestRedraw();
	}
	
	/**
	 * invalidate must run on the main thread, so from any other thread postInvalidate queues the
	 * redraw onto it instead.
	 */
	private void requestRedraw(){
		requestLayout();
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}
	
	@Override
	public boolean isShown(){
		return promptLayout != null && promptLayout.getVisibility() == View.VISIBLE;
	}
	
	//返回该tagId的promptView是否应显示（未被永久关闭时为true）
	public boolean shouldShow(){
		return PromptViewPrefs.getFlag(context, "PromptView_" + tagId, true);
	}
	

}
