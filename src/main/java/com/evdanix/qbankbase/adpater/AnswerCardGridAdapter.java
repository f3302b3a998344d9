/*
 * Builds a grid of numbered cells for the titles of one title group, where each cell's number is
 * the title's 1-based position across every group and its background depends on the title's state.
 * The constructor flattens titles twice with the same rule: the current group's titles go into
 * gridTitles, which backs the grid, and all groups' titles go into allTitles, which is used only
 * for numbering. A template 4 title that has data titles is replaced by those data titles. Tapping
 * a cell either posts an EventAnswerResult and finishes the hosting activity in report mode, or
 * opens QbankAnswerActivity at that title.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.jakewharton.rxbinding2.view.RxView;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardGridAdapter extends BaseAdapter {


    private Context context;
    private boolean reportMode;
    /**
     * The current group's titles as given, with no flattening. Null when currentGroup is null.
     */
    private List<Title> groupTitles;
    /**
     * Titles that back the cells. It stays null when currentGroup is null, and getCount then
     * returns 0.
     */
    private List<Title> gridTitles;
    private List<Title> allTitles;

    private String primaryKey;
    private int paperSource;
    private TitleGroup currentGroup;
    /**
     * Read only by the constructor, to build allTitles.
     */
    List<TitleGroup> titleGroups;

    /**
     * Used only in report mode. Value 0 and values 1 or 2 pick different background rules; any
     * other value leaves the background as it was.
     */
    private int reportType;

    public AnswerCardGridAdapter(Context context,
                                 List<TitleGroup> titleGroups,
                                 TitleGroup currentGroup,
                                 boolean reportMode,
                                 String primaryKey,
                                 int paperSource,
                                 int reportType) {

        this.context = context;
        this.titleGroups = titleGroups;
        this.currentGroup = currentGroup;
        this.reportMode = reportMode;
        this.reportType = reportType;
        this.primaryKey = primaryKey;
        this.paperSource = paperSource;

        if (currentGroup != null) {
            groupTitles = currentGroup.getTitles();

            gridTitles = new ArrayList<>();
            if (groupTitles != null) {
                for (int i = 0; i < groupTitles.size(); i++) {
                    // Example: titles A (template 1), B (template 4 with data titles B1 and B2)
                    // and C (template 4 with an empty list) give cells A, B1, B2, C.
                    if (groupTitles.get(i).getTitleTemplate() == 4) {
                        if (groupTitles.get(i).getDataTitles() != null && groupTitles.get(i).getDataTitles().size() > 0) {
                            gridTitles.addAll(groupTitles.get(i).getDataTitles());
                        } else {
                            gridTitles.add(groupTitles.get(i));
                        }
                    } else {
                        gridTitles.add(groupTitles.get(i));
                    }
                }
            }
        }


        // all titles of all groups, template 4 titles expanded into their data titles
        allTitles = new ArrayList<>();

        // Runs synchronously with no scheduler, so allTitles is complete before the constructor
        // returns. concatMap keeps group and title order, and the 1-based numbering depends on
        // that order. A group with null titles adds nothing. A null titleGroups fails inside
        // fromIterable, and that error goes to a subscriber with no error handler.
        Flowable.fromIterable(titleGroups).concatMap(new Function<TitleGroup, Publisher<Title>>() {
            @Override
            public Publisher<Title> apply(@NonNull TitleGroup titleGroup) throws Exception {
                if (titleGroup.getTitles() == null) {
                    return Flowable.empty();
                }
                return Flowable.fromIterable(titleGroup.getTitles());
            }
        }).concatMap(new Function<Title, Publisher<Title>>() {
            @Override
            public Publisher<Title> apply(@NonNull Title title) throws Exception {
                // This must match the flattening rule in the loop above. Otherwise a cell's
                // titleId may be missing from allTitles and the cell would show 0.
                if (title.getTitleTemplate() == 4
                        && title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                    return Flowable.fromIterable(title.getDataTitles());
                } else {
                    return Flowable.just(title);
                }
            }
        }).subscribe(new Consumer<Title>() {
            @Override
            public void accept(@NonNull Title title) throws Exception {
                allTitles.add(title);
            }
        });

    }

    // 1-based position of the title among all titles, 0 if not found
    public int indexOfTitleId(int titleId) {
        // This is a linear scan, so each getView call costs one pass over allTitles. If two titles
        // share an id, the first match wins. Example: ids 7, 9, 12 and titleId 9 return 2. Zero
        // can mean "not found" because real positions start at 1.
        if (allTitles != null) {
            int index = 0;
            for (Title title : allTitles) {
                index++;
                if (title.getTitleId() == titleId) {
                    return index;
                }
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return gridTitles == null ? 0 : gridTitles.size();
    }

    @Override
    public Object getItem(int position) {
        // This throws when gridTitles is null or position is out of range, so callers must stay
        // below getCount.
        return gridTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the cell's TextView in the view's tag, so a recycled view skips findViewById.
     */
    public class GridItemHolder {
        public TextView textView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        GridItemHolder holder;
        // The cell is inflated with a null parent, so the layout_ attributes on the layout's root
        // are not applied.
        if (view == null) {
            holder = new GridItemHolder();
            view = LayoutInflater.from(context).inflate(QbankResources.Layout.qbank_item_answergrid_report, null);
            holder.textView = (TextView) view.findViewById(QbankResources.Id.textTitle2);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }

        if (position < gridTitles.size()) {
            final Title title = gridTitles.get(position);


            if (title != null) {
                // Concatenating with "" turns the int into text. A title whose id is absent from
                // allTitles is shown as 0.
                holder.textView.setText("" + indexOfTitleId(title.getTitleId()));

                if (reportMode) {
                    holder.textView.setTextColor(context.getResources().getColor(QbankResources.Color.qbank_color8));
                    // reportType 0: state -1 gets the notdo background and every other state gets
                    // haddo. reportType 1 or 2: state 2 gets notdo and every other state gets
                    // haddo.
                    if (reportType == 0) {

                        if (title.getTitleState() == -1) {
                            holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_card_notdo);
                        } else {
                            holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_card_haddo);
                        }
                    } else if (reportType == 1 || reportType == 2) {

                        if (title.getTitleState() != 2) {
                            holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_card_haddo);
                        } else {
                            holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_card_notdo);
                        }
                    }

                } else {
                    // States -1, 2 and 5 all get noyet, 0 gets wrong and 1 gets right. Any other
                    // state leaves the background that a recycled view already had.
                    if (title.getTitleState() == -1) {
                        holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_noyet);
                    } else if (title.getTitleState() == 0) {
                        holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_wrong);
                    } else if (title.getTitleState() == 1) {
                        holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_right);
                    } else if (title.getTitleState() == 2) {
                        holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_noyet);
                    } else if (title.getTitleState() == 5) {
                        holder.textView.setBackgroundResource(QbankResources.Drawable.qbank_report_noyet);
                    }
                }

            }


            // Clicks arrive as onNext. The final title captured from this bind decides the target.
            RxView.clicks(holder.textView).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {


                    // The event carries code 1 and the tapped title's id. The cast requires the
                    // adapter's context to be an Activity.
                    if (reportMode) {
                        EventAnswerResult eventAnswerResult = new EventAnswerResult();
                        eventAnswerResult.eventCode = 1;
                        eventAnswerResult.titleId = title.getTitleId();
                        EventBus.getDefault().post(eventAnswerResult);
                        ((Activity) context).finish();
                    } else {
                        // The extras give the answer screen the paper source, the primary key and
                        // the title to jump to. A null title sends 0 as the jump id.
                        Intent intent = new Intent(context, QbankAnswerActivity.class);
                        intent.putExtra("QBANK_PAPER_SOURCE", paperSource);
                        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
                        if (title != null) {
                            intent.putExtra("QBANK_JUMP_TITLE_ID", title.getTitleId());
                        } else {
                            intent.putExtra("QBANK_JUMP_TITLE_ID", 0);
                        }

                        context.startActivity(intent);
                    }

                }

                // Click stream errors are ignored, and nothing completes the stream.
                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });


        }


        return view;
    }

}
