/*
 * Builds the scrollable body of a practice or exam report: a summary header, a line chart of
 * earlier results, one answer-card block per question group, and a footer. The adapter takes a
 * TitlesStatistic of groups and a TitlesReport, and each row position is its own view type, so
 * creating and binding both branch on the position. The header's visible sub-layout and labels
 * depend on the reportType integer passed to the constructor. The chart is sized from the largest
 * value in the report's chart data, and each group block is sized from how many question numbers
 * it shows. All drawing goes through the Context supplied at construction, which is used for dp
 * conversion, colours, broadcasts and analytics.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.util.StringUtils2;
import com.evdanix.framework.config.AppConfig;
import com.evdanix.github.mikephil.charting.charts.LineChart;
import com.evdanix.github.mikephil.charting.components.XAxis;
import com.evdanix.github.mikephil.charting.components.YAxis;
import com.evdanix.github.mikephil.charting.data.Entry;
import com.evdanix.github.mikephil.charting.data.LineData;
import com.evdanix.github.mikephil.charting.data.LineDataSet;
import com.evdanix.github.mikephil.charting.formatter.ValueFormatter;
import com.evdanix.github.mikephil.charting.utils.ViewPortHandler;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows are laid out as position 0 header, position 1 chart, positions 2 to n+1 one row per group
 * in statistic.getAs(), and position n+2 the footer; with no group list, n is 0.
 */
public class ReportAdapter extends RecyclerView.Adapter {
    /**
     * Source of the group rows; its getAs() list sets the row count and each group's titles fill
     * one answer-card grid.
     */
    private TitlesStatistic<TitleGroup> statistic;
    private Context context;
    /**
     * Selects the header sub-layout, the chart's value unit and the analytics event; the default
     * of 1 is always overwritten by the constructor.
     */
    private int reportType = 1;
    private String courseName;
    private Context appContext;
    /**
     * Supplies the header figures and the chart points; when null, the header and the chart are
     * both left unbound.
     */
    private TitlesReport report;

    public ReportAdapter(TitlesStatistic<TitleGroup> statistic, TitlesReport report, int reportType, Context context, String courseName, Context appContext) {
        this.statistic = statistic;
        this.context = context;
        this.reportType = reportType;
        this.appContext = appContext;
        this.courseName = courseName;
        this.report = report;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because getItemViewType returns the position, viewType here is the row index: 0 and 1
        // are fixed rows, and any other index is either the footer or a group.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(QbankResources.Layout.qbank_item_report_head, parent, false);
            return new ReportHeadViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(QbankResources.Layout.qbank_item_report_chart, parent, false);
            return new ReportChartViewHolder(view);
        } else {
            // 最后一项为底部布局
            if (viewType == getItemCount() - 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(QbankResources.Layout.qbank_item_reportreclycle, parent, false);
                return new ReportRecycleViewHolder(view);
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(QbankResources.Layout.qbank_item_answerreport, parent, false);
            return new ReportGroupViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type equals the position, so the same index tests as in onCreateViewHolder
        // decide which binder runs.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            bindHead(holder);
        } else if (viewType == 1) {
            bindChart(holder);
        } else if (viewType == getItemCount() - 1) {
            // 底部布局无需绑定数据
        } else {
            // Subtracting 2 skips the header and chart rows, turning the adapter position into an
            // index into statistic.getAs().
            bindGroup(holder, position - 2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets a distinct view type, so a holder is only ever bound to the position
        // it was created for, and the RecyclerView never reuses one row's holder for another row.
        return position;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows (header, chart, footer) plus one per group; when the list is null only
        // the fixed rows exist, so bindGroup is never reached without a group list.
        if (statistic != null && statistic.getAs() != null) {
            return statistic.getAs().size() + 3;
        }
        return 3;
    }


    public void bindGroup(RecyclerView.ViewHolder viewHolder, int position) {
        // The group name is written only when it is non-empty; the empty case is handled further
        // down by hiding the title view.
        if (statistic != null && statistic.getAs() != null && statistic.getAs().get(position) != null && !StringUtils2.isEmpty(statistic.getAs().get(position).getTitleGroupName())) {
            ((ReportGroupViewHolder) viewHolder).getTitleText().setText(statistic.getAs().get(position).getTitleGroupName());
        }
        // Builds the list of cells the grid will show, so its size drives the row height computed
        // below.
        List list = new ArrayList();
        List<Title> titles = statistic.getAs().get(position).getTitles();
        for (int i = 0; titles != null && i < titles.size(); i++) {
            // A title with template 4 and a non-empty getDataTitles() is replaced by its
            // sub-titles, one cell each; without sub-titles it counts as a single cell like any
            // other template.
            if (titles.get(i).getTitleTemplate() == 4) {
                if (titles.get(i).getDataTitles() != null && titles.get(i).getDataTitles().size() > 0) {
                    list.addAll(titles.get(i).getDataTitles());
                } else {
                    list.add(titles.get(i));
                }
            } else {
                list.add(titles.get(i));
            }
        }
        int headHeight = 0;
        // 每行 5 个题号
        int rowCnt = list.size() / 5;
        // Rounds the row count up: 12 cells give 12 / 5 = 2 with remainder 2, so 3 rows.
        if (list.size() % 5 > 0) {
            rowCnt = rowCnt + 1;
        }
        // Each row takes 40dp, and rows are separated by 20dp gaps, so 3 rows give 3*40 + 2*20 =
        // 160dp, while a single row is just 40dp and zero cells give 0.
        if (rowCnt > 1) {
            int columnPadding = (rowCnt - 1) * DensityUtil2.dip2px(context, 20.0F);
            headHeight = rowCnt * DensityUtil2.dip2px(context, 40.0F) + columnPadding;

        } else {
            headHeight = rowCnt * DensityUtil2.dip2px(context, 40.0F);
        }
        // The first group's block is 30dp shorter, but only when the grid height exceeds 30dp, so
        // the height never goes negative; 160dp becomes 130dp.
        if (position == 0) {
            if (headHeight > DensityUtil2.dip2px(context, 30.0F)) {
                headHeight = headHeight - DensityUtil2.dip2px(context, 30.0F);
            }
        }
        // Fixed extra height is added on top of the grid: 110dp when a group title is shown, 90dp
        // when the title view is hidden.
        if (!StringUtils2.isEmpty(statistic.getAs().get(position).getTitleGroupName())) {
            ((ReportGroupViewHolder) viewHolder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight + DensityUtil2.dip2px(context, 110.0F)));
        } else {
            ((ReportGroupViewHolder) viewHolder).getTitleText().setVisibility(View.GONE);
            ((ReportGroupViewHolder) viewHolder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight + DensityUtil2.dip2px(context, 90.0F)));
        }

        ((ReportGroupViewHolder) viewHolder).getGridView().setAdapter(new AnswerCardGridAdapter(context, statistic.getAs(), statistic.getAs().get(position), false, courseName, reportType, 0));
        // Hides the separator line on the first group only; since holders are never shared between
        // positions, other groups keep their line.
        if (position == 0) {
            ((ReportGroupViewHolder) viewHolder).getEndLine().setVisibility(View.GONE);
        }
    }


    public void bindHead(RecyclerView.ViewHolder viewHolder) {
        ReportHeadViewHolder viewHolder1 = (ReportHeadViewHolder) viewHolder;
        // Nothing in the header is bound when report is null, including the consult button's click
        // handling.
        if (report != null) {
            //时间
            viewHolder1.getExamTime().setText("考试时间:" + TimeFormatter.formatDate(report.getSubmitTime()));
            // Types 1, 2 and 8 use the first sub-layout with the exam time row hidden, showing a
            // whole-number score via formatScore(false, ...) and the finish time in minutes.
            if (reportType == 2 || reportType == 1 || reportType == 8) {
                viewHolder1.getExamTime().setVisibility(View.GONE);
                viewHolder1.getExamTimeLine().setVisibility(View.GONE);
                viewHolder1.getBelowTwoLayout().setVisibility(View.GONE);
                viewHolder1.getBelowThreeLayout().setVisibility(View.GONE);
                viewHolder1.getBelowOneLayout().setVisibility(View.VISIBLE);
                viewHolder1.getRightLevel().setText(formatScore(false, report.getScoreOrRate()));
                viewHolder1.getPracticeTime().setText(formatMinutes() + "");
            } else if (reportType == 3 || reportType == 5) {
                viewHolder1.getBelowTwoLayout().setVisibility(View.VISIBLE);
                viewHolder1.getBelowThreeLayout().setVisibility(View.GONE);
                viewHolder1.getBelowOneLayout().setVisibility(View.GONE);
                if (reportType == 3) {
                    viewHolder1.getRightLevel().setText(formatScore(false, report.getScoreOrRate()));
                    viewHolder1.getWeekRight().setText(QbankResources.QbankStrings.qbank_askquestion9);
                    viewHolder1.getPracticeTimeThree().setText(formatMinutes() + "");
                    viewHolder1.getRankLabel().setText(QbankResources.QbankStrings.qbank_askquestion14);
                    viewHolder1.getRankText().setText(report.getAllHighScore() + "");
                    viewHolder1.getTotalRight().setText(formatScore(false, report.getAllAverageScoreOrRate()) + "");
                    viewHolder1.getRankLabelC().setText("%");
                    viewHolder1.getAvgRight().setText(QbankResources.QbankStrings.qbank_askquestion15);
                } else {
                    viewHolder1.getRightLevel().setText(formatScore(false, report.getScoreOrRate()) + "");
                    viewHolder1.getWeekRight().setText(QbankResources.QbankStrings.qbank_askquestion16);
                    viewHolder1.getPracticeTimeThree().setText(formatMinutes() + "");
                    viewHolder1.getRankText().setText(report.getAllRank() + "");
                    viewHolder1.getTotalRight().setText(formatScore(false, report.getAllAverageScoreOrRate()) + "");
                }

            } else if (reportType == 4 || reportType == 11 || reportType == 9) {
                viewHolder1.getBelowTwoLayout().setVisibility(View.GONE);
                viewHolder1.getBelowThreeLayout().setVisibility(View.VISIBLE);
                viewHolder1.getBelowOneLayout().setVisibility(View.GONE);
                viewHolder1.getScoreLabel().setText(QbankResources.QbankStrings.qbank_askquestion13);
                viewHolder1.getRightLevel1().setText(QbankResources.QbankStrings.qbank_askquestion11);
                viewHolder1.getRightLevel().setText("" + formatScore(true, report.getScoreOrRate()));
                // Inside this branch the test can only pass for type 9, and only when
                // AppConfig.showRankInfo is set; types 4 and 11 always take the else branch and
                // show the average score instead of the high score in totalRight2.
                if (reportType != 4 && reportType != 11 && AppConfig.showRankInfo) {
                    viewHolder1.getPracticeTimeThreeC1().setText(QbankResources.QbankStrings.qbank_askquestion4);
                    viewHolder1.getPracticeTimeThree1().setText(formatMinutes() + "");
                    viewHolder1.getAvgScore().setText(QbankResources.QbankStrings.qbank_askquestion18);
                    viewHolder1.getAvgRank().setText(report.getAllRank() + "");
                    viewHolder1.getRankLabel1().setText(QbankResources.QbankStrings.qbank_askquestion19);
                    viewHolder1.getAvgRight1().setText(QbankResources.QbankStrings.qbank_askquestion151);
                    viewHolder1.getRankText1().setText(report.getAllHighScore() + "");
                    viewHolder1.getTotalRight2().setText(report.getAllHighScore() + "");
                } else {
                    viewHolder1.getPracticeTimeThree1().setText(formatMinutes() + "");
                    viewHolder1.getRankText1().setText(report.getAllHighScore() + "");
                    viewHolder1.getAvgRank().setText(report.getAllRank() + "");
                    viewHolder1.getTotalRight2().setText(formatScore(true, report.getAllAverageScoreOrRate()));
                }
            }
            // VIP 用户隐藏咨询按钮
            if (!AppConfig.showConsultForVip && !StringUtils2.isEmpty(UserManager.getCurrentUser().getVip()) && UserManager.getCurrentUser().getVip().equals("1")) {
                viewHolder1.getConsultButton().setVisibility(View.GONE);
            }
            // throttleFirst lets through the first click in each five-second window and drops the
            // rest, so quick repeat taps send a single broadcast.
            RxView.clicks(viewHolder1.getConsultButton())
                    .throttleFirst(5, TimeUnit.SECONDS)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            QbankUtils.sendZiXunBroadcast(context);
                            // Only types 1, 2, 5 and 4 record a MobclickAgent event; other types
                            // send the broadcast without one.
                            if (reportType == 1) {
                                MobclickAgent.onEvent(context, "qbank_report_special");
                            } else if (reportType == 2) {
                                MobclickAgent.onEvent(context, "qbank_report_point");
                            } else if (reportType == 5) {
                                MobclickAgent.onEvent(context, "qbank_report_chapter");
                            } else if (reportType == 4) {
                                MobclickAgent.onEvent(context, "qbank_report_topic");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
    /**
     * Converts getFinishTime(), treated as seconds, into whole minutes by integer division, so 125
     * gives "2" and 59 gives "0"; any value under 60, negatives included, yields "0".
     */
    private String formatMinutes() {
        // 完成用时，按分钟显示
        long defaultMinute = 0;
        long second = report.getFinishTime();
        long minute = second / 60;
        long residueSecond = second % 60;
        if (second < 60) {
            minute = 0;
        }

        String time = minute + "";
        if (!(time.length() > 0)) {
            minute = defaultMinute;
        }
        return minute + "";
    }


    /**
     * Zero or negative values show "0". Otherwise oneDecimal chooses one decimal place (truncated)
     * or a whole number of at least 1.
     */
    private String formatScore(boolean oneDecimal, double value) {
        String str = "0";
        if (value <= 0) {
            str = "0";
        } else {
            // With a positive value, 87.56 gives "87.5" in one-decimal mode, and 0.4 gives "1" in
            // whole-number mode because toPositiveInt raises zero to one.
            if (oneDecimal) {
                if (value <= 0) {
                    str = "1";
                } else {
                    str = formatScoreOneDecimal(value);
                }
            } else {
                if (value <= 0) {
                    str = "1";
                } else {
                    str = toPositiveInt(value) + "";
                }
            }
        }
        return str;
    }
    /**
     * BigDecimal.valueOf starts from the double's shortest decimal form, and RoundingMode.DOWN
     * cuts off digits after the first decimal without rounding up, so 92.99 gives "92.9" and 80
     * gives "80.0".
     */
    public String formatScoreOneDecimal(double value) {
        String str = "0";
        BigDecimal d = BigDecimal.valueOf(value);
        d = d.setScale(1, RoundingMode.DOWN);
        str = d.doubleValue() + "";
        return str;
    }

    /**
     * The int cast drops the fraction, so 3.9 gives 3, and any result of zero or less is raised to
     * 1, so 0.7 gives 1.
     */
    public int toPositiveInt(double value) {
        int valueInt = (int) value;
        if (valueInt <= 0) {
            valueInt = 1;
        }
        return valueInt;
    }


    /**
     * The chart row is left untouched when report is null or has no chart data, and the sort below
     * reads rates[0], so it needs at least one point.
     */
    public void bindChart(RecyclerView.ViewHolder viewHolder) {
        if (report != null && report.getChartData() != null && report.getChartData().size() > 0) {
            // 横坐标：每个点之间留两个空位
            ArrayList<String> xValues = new ArrayList<>();
            // For 3 points this builds "", "1", "", "", "2", "", "", "3", "", "" and then drops
            // the last entry, leaving 3 per point.
            xValues.add("");
            for (int i = 0; i < report.getChartData().size(); i++) {
                xValues.add("" + (i + 1));
                xValues.add("");
                xValues.add("");
            }
            // Only rates[0], the largest value, is read after the sort, to scale the y axis.
            xValues.remove(xValues.size() - 1);
            double[] rates = new double[report.getChartData().size()];
            for (int i = 0; i < rates.length; i++) {
                rates[i] = ((TitlesReport.as) report.getChartData().get(i)).getRightRateOrScore();
            }
            // 降序排列，rates[0] 为最大值
            for (int i = 0; i < rates.length; i++) {
                for (int j = 0; j < rates.length; j++) {
                    if (rates[i] > rates[j]) {
                        double temp = rates[i];
                        rates[i] = rates[j];
                        rates[j] = temp;
                    }
                }
            }
            // 纵轴最大值取整到 100 的倍数
            float maxValue = 100.0F;
            // Values up to 100 keep a 0 to 100 axis; larger maxima round up to the next multiple
            // of 100, so 250 gives 2 hundreds plus a remainder, hence 300, while exactly 300 stays
            // 300.
            if (!(rates[0] <= 100.0)) {
                int hundreds = (int) rates[0] / 100;
                maxValue = (rates[0] % 100.0 > 0.0 ? hundreds + 1 : hundreds) * 100;
            }
            LineChart lineChart = ((ReportChartViewHolder) viewHolder).getLineChart();
            lineChart.setGridBackgroundColor(0);
            lineChart.setScaleEnabled(false);
            lineChart.setTouchEnabled(false);
            lineChart.getLegend().setEnabled(false);
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);
            xAxis.setTextColor(context.getResources().getColor(QbankResources.Color.qbank_daynight_group14));
            xAxis.setTextSize(10.0F);
            xAxis.setGridColor(Color.parseColor("#00000000"));
            xAxis.setGridLineWidth(0.0F);
            xAxis.setAxisLineColor(Color.parseColor("#00000000"));
            xAxis.setAxisLineWidth(0.0F);
            // Of the two axis line colours set just above, this later call is the one that takes
            // effect.
            xAxis.setAxisLineColor(Color.parseColor("#e2e2e2"));
            xAxis.setDrawLabels(true);
            lineChart.setDescription("");
            YAxis leftAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT);
            leftAxis.setStartAtZero(false);
            leftAxis.setAxisMaxValue(maxValue);
            leftAxis.setAxisMinValue(0.0F);
            // Forcing six labels splits the axis evenly, so a 0 to 100 axis has grid lines at 0,
            // 20, 40, 60, 80 and 100.
            leftAxis.setLabelCount(6, true);
            // The label colour has zero alpha, so the y values are laid out but not visible; only
            // the dashed grid lines show.
            leftAxis.setTextColor(Color.parseColor("#00000000"));
            leftAxis.setAxisLineWidth(0.0F);
            leftAxis.setAxisLineColor(Color.parseColor("#00000000"));
            leftAxis.enableGridDashedLine(10.0F, 10.0F, 0.0F);
            leftAxis.setGridColor(context.getResources().getColor(QbankResources.Color.qbank_daynight_group39));
            leftAxis.setSpaceTop(30.0F);
            leftAxis.setDrawLabels(true);
            lineChart.getAxis(YAxis.AxisDependency.RIGHT).setDrawAxisLine(false);
            // Dropping the empty entries leaves just "1" to "n", so the chart receives one label
            // per data point.
            ArrayList<String> xLabels = new ArrayList<>();
            for (int i = 0; i < xValues.size(); i++) {
                if (!StringUtils2.isEmpty(xValues.get(i))) {
                    xLabels.add(xValues.get(i));
                }
            }
            ArrayList<Entry> entries = new ArrayList<>();
            // At most the first five points are plotted, at x indexes 0 to 4; each double is
            // turned into a float by parsing its string form.
            for (int i = 0; i < report.getChartData().size() && i <= 4; i++) {
                entries.add(new Entry(Float.parseFloat(""
                        + ((TitlesReport.as) report.getChartData().get(i)).getRightRateOrScore()), i));
            }
            LineDataSet dataSet = new LineDataSet(entries, "\u53cc\u8272\u7403");
            dataSet.setColor(context.getResources().getColor(QbankResources.Color.qbank_daynight_group11));
            dataSet.setValueTextColor(context.getResources().getColor(QbankResources.Color.qbank_daynight_group14));
            dataSet.setValueTextSize(11.0F);
            // The score types 4, 9 and 11 are shown with a score unit; all other types with a percent
            // sign.
            if (reportType != 4 && reportType != 11 && reportType != 9) {
                dataSet.setValueUnit("%");
            } else {
                dataSet.setValueUnit("\u5206");
            }
            // Values drawn above the points are truncated to whole numbers, so 87.9 appears as 87.
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int) Float.parseFloat("" + value));
                }
            });
            dataSet.setCircleColor(context.getResources().getColor(QbankResources.Color.qbank_daynight_group11));
            dataSet.setLineWidth(1.0F);
            dataSet.setCircleRadius(4.0F);
            // A fill alpha of 0 means the area under the line is not shaded.
            dataSet.setFillAlpha(0);
            dataSet.setHighLightColor(Color.parseColor("#e2e2e2"));
            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            lineChart.setData(new LineData(xLabels, dataSets));
        }
    }


    /**
     * Holds the header row's views for all three sub-layouts; bindHead picks which sub-layout is
     * visible and which fields it fills.
     */
    public class ReportHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView examTime, rightLevel, rightLevel1, scoreLabel, practiceTime, practiceTime3Text, practiceSubTime1,
                practiceTimeThree, totalRight, rankText, practiceTimeThreeC, rankLabel, rankLabelC, avgRight, totalRight2, rankText1, practiceSub, avgRank, practiceTimeThree1, practiceTimeThreeC1,
                rankLabel1, avgScore, avgRight1;
        private View rootView;
        private LinearLayout belowOneLayout;
        private RelativeLayout belowTwoLayout, belowThreeLayout;

        private View examTimeLine;
        private ImageView consultButton;

        /**
         * Every field is found by resource id in the inflated header layout, and rootView keeps
         * the whole item view.
         */
        public ReportHeadViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            examTime = (TextView) itemView.findViewById(QbankResources.Id.examTimeSet);
            rightLevel = (TextView) itemView.findViewById(QbankResources.Id.rightLv);
            rightLevel1 = (TextView) itemView.findViewById(QbankResources.Id.rightLv1);
            scoreLabel = (TextView) itemView.findViewById(QbankResources.Id.textView12);
            practiceTime = (TextView) itemView.findViewById(QbankResources.Id.lianxiTime);
            practiceTime3Text = (TextView) itemView.findViewById(QbankResources.Id.lianxiTime3);
            practiceSubTime1 = (TextView) itemView.findViewById(QbankResources.Id.lianxiTimefu1);
            belowOneLayout = (LinearLayout) itemView.findViewById(QbankResources.Id.belowOne);
            belowTwoLayout = (RelativeLayout) itemView.findViewById(QbankResources.Id.belowTwo);
            belowThreeLayout = (RelativeLayout) itemView.findViewById(QbankResources.Id.belowThree);
            examTimeLine = itemView.findViewById(QbankResources.Id.examTimeSetLine);
            practiceTimeThree = (TextView) itemView.findViewById(QbankResources.Id.lianxiTimeThree);
            totalRight = (TextView) itemView.findViewById(QbankResources.Id.allzhanright);
            rankText = (TextView) itemView.findViewById(QbankResources.Id.pamingText);
            practiceTimeThreeC = (TextView) itemView.findViewById(QbankResources.Id.lianxiTimeThreec);
            rankLabel = (TextView) itemView.findViewById(QbankResources.Id.paiming);
            rankLabelC = (TextView) itemView.findViewById(QbankResources.Id.paimingc);
            avgRight = (TextView) itemView.findViewById(QbankResources.Id.qzpjzql);
            totalRight2 = (TextView) itemView.findViewById(QbankResources.Id.allzhanright12);
            rankText1 = (TextView) itemView.findViewById(QbankResources.Id.pamingText1);
            practiceSub = (TextView) itemView.findViewById(QbankResources.Id.lianxiTimefu);
            avgRank = (TextView) itemView.findViewById(QbankResources.Id.qzpaim);
            practiceTimeThree1 = (TextView) itemView.findViewById(QbankResources.Id.lianxiTimeThree1);
            practiceTimeThreeC1 = (TextView) itemView.findViewById(QbankResources.Id.lianxiTimeThreec1);
            rankLabel1 = (TextView) itemView.findViewById(QbankResources.Id.paiming1);
            avgScore = (TextView) itemView.findViewById(QbankResources.Id.qzpmsd);
            consultButton = (ImageView) itemView.findViewById(QbankResources.Id.qbannk_zixunbtn);
            avgRight1 = (TextView) itemView.findViewById(QbankResources.Id.qzpjzql1);
        }

        public TextView getRightLevel() {
            return rightLevel;
        }

        public TextView getRightLevel1() {
            return rightLevel1;
        }

        public ImageView getConsultButton() {
            return consultButton;
        }

        public TextView getScoreLabel() {
            return scoreLabel;
        }

        public View getExamTimeLine() {
            return examTimeLine;
        }

        public LinearLayout getBelowOneLayout() {
            return belowOneLayout;
        }

        public TextView getPracticeTime() {
            return practiceTime;
        }

        public RelativeLayout getBelowTwoLayout() {
            return belowTwoLayout;
        }

        public TextView getPracticeTimeThree() {
            return practiceTimeThree;
        }

        public TextView getRankText() {
            return rankText;
        }

        public TextView getTotalRight() {
            return totalRight;
        }

        public RelativeLayout getBelowThreeLayout() {
            return belowThreeLayout;
        }

        public TextView getPracticeTimeThree1() {
            return practiceTimeThree1;
        }

        public TextView getAvgRank() {
            return avgRank;
        }

        public TextView getRankText1() {
            return rankText1;
        }

        public TextView getTotalRight2() {
            return totalRight2;
        }

        /**
         * Returns the view with id lianxiTimeThreec, which bindHead uses as the label in the
         * second sub-layout.
         */
        public TextView getWeekRight() {
            return practiceTimeThreeC;
        }

        public TextView getRankLabel() {
            return rankLabel;
        }

        public TextView getRankLabelC() {
            return rankLabelC;
        }

        public TextView getAvgRight() {
            return avgRight;
        }

        public TextView getPracticeTimeThreeC1() {
            return practiceTimeThreeC1;
        }

        public TextView getRankLabel1() {
            return rankLabel1;
        }

        public TextView getAvgRight1() {
            return avgRight1;
        }

        public TextView getExamTime() {
            return examTime;
        }

        public TextView getAvgScore() {
            return avgScore;
        }
    }


    /**
     * Holds the single LineChart that bindChart configures and fills.
     */
    public class ReportChartViewHolder extends RecyclerView.ViewHolder {
        private LineChart lineChart;

        public ReportChartViewHolder(View itemView) {
            super(itemView);
            lineChart = (LineChart) itemView.findViewById(QbankResources.Id.lineChart);
        }

        public LineChart getLineChart() {
            return lineChart;
        }
    }

    /**
     * Footer row holder; onBindViewHolder binds nothing to it.
     */
    public class ReportRecycleViewHolder extends RecyclerView.ViewHolder {
        public ReportRecycleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one group's title, answer-card grid, separator line and root view; bindGroup resizes
     * the root view through new LayoutParams each time it binds.
     */
    public class ReportGroupViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private TextView titleText;
        private View rootView, endLine;

        public ReportGroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            gridView = (GridView) itemView.findViewById(QbankResources.Id.report_girdview);
            titleText = (TextView) itemView.findViewById(QbankResources.Id.textTitle);
            endLine = itemView.findViewById(QbankResources.Id.endLine);
        }

        public GridView getGridView() {
            return gridView;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public View getEndLine() {
            return endLine;
        }
    }
}
