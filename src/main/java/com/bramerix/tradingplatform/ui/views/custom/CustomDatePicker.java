/*
 * Builds the picker in code: a bar with cancel, title and confirm sits above the year, month and
 * day columns, with a nested hour-minute row. The bounds come from the constructor's start and end
 * strings. show loads a time clamped to them, and confirm rebuilds a time from the columns, clamps
 * it again and formats it. Year and month changes recompute the day column's range so it matches
 * that month's length.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog picking a date (and optionally hour and minute) between two bounds, reported as
 * yyyy-MM-dd HH:mm; the cancel button reports an empty string.
 */
public class CustomDatePicker {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Receives the picked time, or "" when the cancel button was pressed.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Used both to read incoming strings and to write the result, so both follow PATTERN.
     */
    private final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
    private final ResultHandler handler;
    /**
     * Both bounds are set in the constructor and not changed after. clamp keeps each shown and
     * returned time inside them.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Dialog dialog;
    private final TextView tvCancel;
    private final NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    private final View timeViews;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate,
            String endDate) {
        this.handler = handler;
        // A missing or unparsable start falls back to the epoch, and a missing or unparsable end
        // falls back to the current time.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));

        float density = context.getResources().getDisplayMetrics().density;
        // 15 dp in pixels: at density 2.0 this is 30.
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        tvCancel = button(context, "取消", 0xFF888888, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(0xFF222222);
        tvTitle.setTextSize(16);
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvConfirm = button(context, "确定", 0xFF2BAE66, pad);
        bar.addView(tvCancel);
        // Width 0 with weight 1 lets the title take all the space between the two buttons.
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvConfirm);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        npYear = picker(context, pickers, "年");
        npMonth = picker(context, pickers, "月");
        npDay = picker(context, pickers, "日");
        // Hour and minute sit in their own row inside the date row, so showSpecificTime can hide
        // both through one view.
        LinearLayout time = new LinearLayout(context);
        time.setGravity(Gravity.CENTER);
        npHour = picker(context, time, "时");
        npMinute = picker(context, time, "分");
        timeViews = time;
        pickers.addView(time);
        root.addView(pickers);

        // The year column spans only the bounds' years, while months and days keep their full
        // ranges. clamp later pulls an out-of-range pick back inside.
        npYear.setMinValue(start.get(Calendar.YEAR));
        npYear.setMaxValue(end.get(Calendar.YEAR));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Sets the day maximum from whatever year and month the columns hold now; show sets it
        // again for the shown month.
        updateDayRange();
        npDay.setMinValue(1);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        npYear.setOnValueChangedListener(dayUpdater);
        npMonth.setOnValueChangedListener(dayUpdater);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CustomDatePicker.this.handler.handle("");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CustomDatePicker.this.handler.handle(selectedTime());
            }
        });
    }

    /**
     * Sets the text of the cancel button (default "取消").
     */
    public void setCancleText(String text) {
        tvCancel.setText(text);
    }

    /**
     * true shows the hour and minute columns; false picks only the date and keeps the time given
     * to show.
     */
    public void showSpecificTime(boolean show) {
        timeViews.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether every column wraps around when scrolled past its end.
     */
    public void setIsLoop(boolean loop) {
        npYear.setWrapSelectorWheel(loop);
        npMonth.setWrapSelectorWheel(loop);
        npDay.setWrapSelectorWheel(loop);
        npHour.setWrapSelectorWheel(loop);
        npMinute.setWrapSelectorWheel(loop);
    }

    public void setDayIsLoop(boolean loop) {
        npDay.setWrapSelectorWheel(loop);
    }

    public void setMonIsLoop(boolean loop) {
        npMonth.setWrapSelectorWheel(loop);
    }

    /**
     * Shows the dialog with time (yyyy-MM-dd HH:mm) selected, kept within the bounds.
     */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time, new Date()));
        clamp(c);
        npYear.setValue(c.get(Calendar.YEAR));
        // Calendar months run from 0 to 11 while the month column runs from 1 to 12, hence the +1
        // here and the -1 in selectedTime.
        npMonth.setValue(c.get(Calendar.MONTH) + 1);
        // The day range must match the new year and month before the day is set, or a day such as
        // 31 could be cut to the old month's last day.
        updateDayRange();
        npDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        npHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    private String selectedTime() {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so a pick equal to a bound compares as equal
        // rather than later.
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(), npHour.getValue(),
                npMinute.getValue());
        // Example: with start 2020-03-15 10:00, picking 2020-01-01 00:00 returns "2020-03-15
        // 10:00".
        clamp(c);
        return format.format(c.getTime());
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        // setMaxValue can change the wheel's wrapping, so the earlier setting is saved here and
        // put back after.
        boolean wrap = npDay.getWrapSelectorWheel();
        // Example: year 2024 with month 2 gives 29, and year 2023 with month 2 gives 28.
        npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        npDay.setWrapSelectorWheel(wrap);
    }

    private void clamp(Calendar c) {
        // Times before start become start, times after end become end, and anything between is
        // left as it is.
        if (c.before(start)) {
            c.setTime(start.getTime());
        } else if (c.after(end)) {
            c.setTime(end.getTime());
        }
    }

    private Date parse(String time, Date fallback) {
        try {
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return fallback;
        }
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(15);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static NumberPicker picker(Context context, LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so values are chosen by scrolling rather
        // than typed.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(0xFF222222);
        // 8 dp of right padding separates each unit label from the next column.
        label.setPadding(0, 0, (int) (8 * context.getResources().getDisplayMetrics().density), 0);
        parent.addView(label);
        return picker;
    }
}
