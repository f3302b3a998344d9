/*
 * Three WheelViews hold the year, month and day. Every value change first runs updateRanges, which
 * re-bounds the month and day against today and the max date, and then reports the triple to the
 * listener. getView builds a row lazily and caches it. setDividerViews and setLabels drop that
 * cache, but the text settings are read only while the row is being built.
 */
package com.evdanix.qbankbase.view.wheelview.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanix.qbankbase.view.wheelview.widget.WheelView;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择器，从今天起可选到最大日期；日的范围随年月变化。
 */
public class WheelDatePicker {

    /** 日期变化的回调 */
    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    private final Activity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /**
     * A null or empty label adds no text after its wheel.
     */
    private String[] labels = {"年", "月", "日"};
    private View[] dividers = new View[3];
    private int selectedColor;
    private int textSize;
    private int mode;
    private OnDateChangedListener listener;
    /**
     * Together these form the default max date, year 2099 month 12 day 31.
     */
    private int maxYear = 2099;
    private int maxMonth = 12;
    private int maxDay = 31;
    private LinearLayout view;

    public WheelDatePicker(Activity activity) {
        this.activity = activity;
        yearWheel = new WheelView(activity);
        monthWheel = new WheelView(activity);
        dayWheel = new WheelView(activity);
        Calendar today = Calendar.getInstance();
        // The year's minimum is fixed at the year the picker was created, so earlier years cannot
        // be chosen.
        yearWheel.setMinValue(today.get(Calendar.YEAR));
        monthWheel.setMinValue(1);
        dayWheel.setMinValue(1);
        // The minimums are set first so that setSelectedDate works within valid ranges.
        setSelectedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Ranges are updated before the listener reads the three values.
                updateRanges();
                if (listener != null) {
                    listener.onDateChanged(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
                }
            }
        };
        yearWheel.setOnValueChangedListener(change);
        monthWheel.setOnValueChangedListener(change);
        dayWheel.setOnValueChangedListener(change);
    }

    /** 放在年后、月后、日后的分隔图，null 为不放 */
    public void setDividerViews(View afterYear, View afterMonth, View afterDay) {
        dividers = new View[]{afterYear, afterMonth, afterDay};
        view = null;
    }

    public void setLabels(String year, String month, String day) {
        labels = new String[]{year, month, day};
        view = null;
    }

    public void setTextColors(int selectedColor, int normalColor) {
        // Only the selected color is kept.
        this.selectedColor = selectedColor;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
    }

    /** 1 为年月日 */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Example: setMaxDate(Y, 6, 15) stops months at 6 in year Y, and stops days at 15 in month 6
     * of year Y.
     */
    public void setMaxDate(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
        updateRanges();
    }

    public void setSelectedDate(int year, int month, int day) {
        // The maximum is raised to fit the year before setValue, but updateRanges below resets it
        // to maxYear.
        yearWheel.setMaxValue(Math.max(maxYear, year));
        yearWheel.setValue(year);
        monthWheel.setMaxValue(12);
        monthWheel.setValue(month);
        updateRanges();
        // The day is set after the ranges are updated, so its bound already fits the chosen month;
        // February of a leap year, for example, ends at 29.
        dayWheel.setValue(day);
    }

    public String getYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getMonth() {
        return String.valueOf(monthWheel.getValue());
    }

    public String getDay() {
        return String.valueOf(dayWheel.getValue());
    }

    /** 三个滚轮排成一行的视图（每次取同一个，直到改了分隔图或单位） */
    public View getView() {
        // The row is built once and reused until a setter clears the cache.
        if (view == null) {
            view = new LinearLayout(activity);
            view.setGravity(Gravity.CENTER);
            WheelView[] wheels = {yearWheel, monthWheel, dayWheel};
            for (int i = 0; i < wheels.length; i++) {
                // A view can have only one parent, so wheels and dividers are detached from any
                // earlier row before being re-added.
                if (wheels[i].getParent() != null) {
                    ((LinearLayout) wheels[i].getParent()).removeView(wheels[i]);
                }
                // A style is applied only when both a size and a color have been given.
                if (textSize > 0 && selectedColor != 0) {
                    wheels[i].setTextStyle(textSize, selectedColor);
                }
                view.addView(wheels[i]);
                if (labels[i] != null && !labels[i].isEmpty()) {
                    TextView label = new TextView(activity);
                    label.setText(labels[i]);
                    view.addView(label);
                }
                if (dividers[i] != null) {
                    if (dividers[i].getParent() != null) {
                        ((LinearLayout) dividers[i].getParent()).removeView(dividers[i]);
                    }
                    view.addView(dividers[i]);
                }
            }
        }
        return view;
    }

    /** 到最大日期所在年月时月、日不超过它；日不超过该月天数 */
    private void updateRanges() {
        yearWheel.setMaxValue(maxYear);
        Calendar now = Calendar.getInstance();
        // The clock is read again on every call, so "today" follows the current date.
        boolean thisYear = yearWheel.getValue() == now.get(Calendar.YEAR);
        monthWheel.setMinValue(thisYear ? now.get(Calendar.MONTH) + 1 : 1);
        monthWheel.setMaxValue(yearWheel.getValue() == maxYear ? maxMonth : 12);
        dayWheel.setMinValue(thisYear && monthWheel.getValue() == now.get(Calendar.MONTH) + 1
                ? now.get(Calendar.DAY_OF_MONTH) : 1);
        Calendar month = Calendar.getInstance();
        // Calendar months count from zero, hence the minus 1. Setting day 1 avoids rolling over;
        // day 31 set into February would roll into March.
        month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only in the max year's max month is the day count cut to maxDay.
        if (yearWheel.getValue() == maxYear && monthWheel.getValue() == maxMonth) {
            days = Math.min(days, maxDay);
        }
        dayWheel.setMaxValue(days);
    }
}
