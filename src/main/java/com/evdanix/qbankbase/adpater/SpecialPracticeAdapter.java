/*
 * Supplies an Android ExpandableListView with special-practice groups. Each group row shows the
 * group's name and an expand indicator. Its children are the group's own summary item at position
 * 0, followed by one row per paper in its list. Groups are set through setPracticeGroups, and a
 * group's paper list can be filled in later through setGroupChildren; both refresh the list.
 * Tapping a paper row's action text opens the report screen for state "100", or otherwise starts
 * answering through startPaperActivity.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.SpecialPracticeLev0;
import com.evdanix.qbankbase.constants.QbankConstants;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class SpecialPracticeAdapter extends BaseExpandableListAdapter {
	/**
	 * Null until setPracticeGroups is called; getGroupCount tolerates null, but getChildrenCount,
	 * getGroup and setGroupChildren dereference it directly.
	 */
	private List<SpecialPracticeLev0> practiceGroups;
	private Context context;
	
	/**
	 * Stores the caller's list reference, then notifyDataSetChanged makes the view re-query counts
	 * and rows.
	 */
	public void setPracticeGroups(ArrayList<SpecialPracticeLev0> practiceGroups) {
		this.practiceGroups = practiceGroups;
		notifyDataSetChanged();
	}

	public SpecialPracticeAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Requires groups to be set and index to be in range; it replaces that group's paper list in
	 * place and refreshes.
	 */
	public void setGroupChildren(int index,List<PaperList.PaperListItem> mList){
		practiceGroups.get(index).setmList(mList);
		notifyDataSetChanged();
	}
	
	public List<SpecialPracticeLev0> getPracticeGroups() {
		return practiceGroups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 第一个子项是专项本身，其后是试卷列表
		Object object = null;
		if(practiceGroups!=null){
			// Child 0 is the group summary; paper rows are shifted by one, so childPosition 3
			// reads mList index 2.
			if(childPosition==0){
				object = practiceGroups.get(groupPosition).getSpecialPracticealVo();
			}else{
				object = practiceGroups.get(groupPosition).getmList().get(childPosition-1);
			}
		}
		return object;
	}



	@Override
	public int getGroupCount() {
		int count = 0;
		// With no groups set, the list shows zero groups instead of failing.
		if(practiceGroups==null){
			Log.d("Qbank", "专项列表内一级专项内容为null");
		}else{
			count = practiceGroups.size();
		}
		return count;
	}



	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose paper list is null has no children, not even the summary row; with 4
		// papers it has 5 children.
		return practiceGroups.get(groupPosition).getmList() == null ? 0 : practiceGroups.get(groupPosition).getmList().size()+1;
	}



	@Override
	public Object getGroup(int groupPosition) {
		return practiceGroups.get(groupPosition);
	}



	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}



	/**
	 * Ids are plain positions, so hasStableIds reports false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}



	@Override
	public boolean hasStableIds() {
		return false;
	}



	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// Only group rows reuse convertView; child rows are inflated fresh on each call.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			convertView = inflater.inflate(R.layout.item_expandable_lev0, null);
		}
		
		TextView tvLev0Name = (TextView) convertView.findViewById(R.id.qbank_tv_specal_name);
		SpecialPracticeLev0 groupBean = (SpecialPracticeLev0) this.getGroup(groupPosition);
		tvLev0Name.setText(groupBean.getSpecialPracticealVo().getPaperName());
		ImageView imageSwitch = (ImageView) convertView.findViewById(R.id.qbank_iv_switch);
		// Expansion is shown through the indicator's selected state.
		imageSwitch.setSelected(isExpanded);
		return convertView;
	}



	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Both child kinds, summary and paper, are read as PaperListItem.
		final PaperList.PaperListItem paperItem = (PaperList.PaperListItem) this.getChild(groupPosition, childPosition);
		View itemView = null;
		if(childPosition==0){
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			itemView = inflater.inflate(R.layout.item_expandable_lev1, null);
			TextView tvHot = (TextView) itemView.findViewById(R.id.qbank_tv_hot);
			if(paperItem.getParamC()!=null){
				// Hot counts above 99999 display as "99999", so "123456" shows "99999";
				// Long.parseLong throws on non-numeric text.
				if(Long.parseLong(paperItem.getParamC())>99999){
					tvHot.setText("99999");
				}else{
					tvHot.setText(paperItem.getParamC());
				}
			}
			CircleProgressBar specal_progress = (CircleProgressBar)itemView.findViewById(R.id.qbank_progress_test_part);
			specal_progress.setProgress(paperItem.getSpecalPart());
			TextView tv_specal_num =(TextView)itemView.findViewById(R.id.qbank_tv_test_part);
			// Appending "" passes text, because setText(int) would treat the number as a resource
			// id.
			tv_specal_num.setText(paperItem.getSpecalPart()+"");

			CircleProgressBar right_progress = (CircleProgressBar)itemView.findViewById(R.id.qbank_progress_right_part);
			right_progress.setProgress(paperItem.getRigthPart());
			TextView tv_right_num = (TextView)itemView.findViewById(R.id.qbank_tv_right_part);
			tv_right_num.setText(paperItem.getRigthPart()+"");
		}else{

			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			itemView= inflater.inflate(R.layout.item_expandable_lev2, null);
			View upLIne = itemView.findViewById(R.id.qbank_up_line);
			View downLine = itemView.findViewById(R.id.qbank_down_line);
			// Connector lines join paper rows: the first paper hides its upper line and the last
			// hides its lower one. With 3 papers at positions 1 to 3, position 3 equals
			// mList.size() and hides the down line.
			if(childPosition==1){
				upLIne.setVisibility(View.INVISIBLE);
			}else{
				upLIne.setVisibility(View.VISIBLE);
			}
			if(childPosition == practiceGroups.get(groupPosition).mList.size()){
				downLine.setVisibility(View.INVISIBLE);
			}else{
				downLine.setVisibility(View.VISIBLE);
			}
			TextView tvName = (TextView) itemView.findViewById(R.id.qbank_tv_special_lev2_title);
			tvName.setText(paperItem.getPaperName());
			TextView tvTimes = (TextView)itemView.findViewById(R.id.qbnak_tv_practice_time);
			tvTimes.setText("已练习次数 "+paperItem.getM());
			TextView tvAveRight = (TextView)itemView.findViewById(R.id.qbank_tv_ave_right);
			tvAveRight.setText("平均正确率 "+paperItem.getN()+"%");
			TextView tvPractice = (TextView)itemView.findViewById(R.id.qbank_tv_random_practice);
			// "100" offers the report, "2" and "4" continue, "0" starts random practice, and any
			// other state is labelled unknown.
			if (paperItem.getPagerState().equals(Integer.toString(100))){
				tvPractice.setText("查看报告");
			}else if(paperItem.getPagerState().equals(Integer.toString(2))){
				tvPractice.setText("继续练习");
			}else if(paperItem.getPagerState().equals(Integer.toString(0))){
				tvPractice.setText("随机练习");
			}else if(paperItem.getPagerState().equals(Integer.toString(4))){
				tvPractice.setText("继续练习");
			}else{
				tvPractice.setText("未知状态");
			}
			tvPractice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(View v) {
					// Instrumentation hooks from the imported SDKs bracket the click handling,
					// with enter before the work and exit after it.
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// The state is read again at click time, so the action follows the item's
					// current state.
					if(paperItem.getPagerState().equals(Integer.toString(100))){
						Intent intent = new Intent(context, QbankAnswerReportActivity.class);
						intent.putExtra("QBANK_USERPAPERNUMBER", paperItem.getPaperDoId());
						intent.putExtra("QBANK_PAPERTYPE", QbankConstants.PaperType.getSpecialPracticeType());
						intent.putExtra("QBANK_MOKAOUNIQUE", "");
						intent.putExtra("QBANK_PAPER_SOURCE", 1);
						context.startActivity(intent);
					}else{
						startPaperActivity(paperItem);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	
		return itemView;
	}



	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 开始做题界面，恢复，再练，随机
	 */
	public void startPaperActivity(PaperList.PaperListItem paperItem){
		// Picks the key by state: "2" and "4" pass paperDoId, and "0" passes chaperName. Any other
		// state starts the screen with only the source extra.
		Intent intent = new Intent(context, QbankAnswerActivity.class);
		intent.putExtra("QBANK_PAPER_SOURCE", 1);
		if (paperItem.getPagerState().equals(Integer.toString(2))){
			intent.putExtra("QBANK_PRIMARY_KEY", paperItem.getPaperDoId());
		}else if(paperItem.getPagerState().equals(Integer.toString(0))){
			intent.putExtra("QBANK_PRIMARY_KEY", paperItem.getChaperName());
		}else if(paperItem.getPagerState().equals(Integer.toString(4))){
			intent.putExtra("QBANK_PRIMARY_KEY", paperItem.getPaperDoId());
		}
		
		context.startActivity(intent);
	
	}
}
