/*
 * show() builds a new platform dialog from the range and selection set so far, so setters called
 * later affect only the next show(); the pick reaches the listener as year text with two-digit
 * month and day.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the addapp pickers library's DatePicker: picks a day (or a month, in
 * YEAR_MONTH mode) with the platform DatePickerDialog and reports it as zero-padded text.
 */
public class DatePicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private final Activity activity;
    private final int mode;
    private int startYear, startMonth = 1, startDay = 1, endYear, endMonth = 12, endDay = 31;
    private int year, month, day = 1;
    // Kept for API compatibility only; they have no visible effect here.
    private boolean weightEnable, wheelModeEnable;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        startYear = endYear = year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year; startMonth = month; startDay = day;
    }

    public void setDateRangeStart(int year, int month) {
        setDateRangeStart(year, month, 1);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year; endMonth = month; endDay = day;
    }

    public void setDateRangeEnd(int year, int month) {
        Calendar last = Calendar.getInstance();
        last.set(year, month - 1, 1);
        setDateRangeEnd(year, month, last.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year; this.month = month; this.day = day;
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setWeightEnable(boolean enable) { weightEnable = enable; }

    public void setWheelModeEnable(boolean enable) { wheelModeEnable = enable; }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar min = Calendar.getInstance();
        min.set(startYear, startMonth - 1, startDay, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(endYear, endMonth - 1, endDay, 23, 59, 59);
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                // In YEAR_MONTH mode the platform dialog still shows a day and lets the user pick
                // one, which is then dropped, while the library's own picker shows only year and
                // month there.
                if (listener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) listener).onDatePicked(String.valueOf(y), pad(m + 1), pad(d));
                } else if (listener instanceof OnYearMonthPickListener) {
                    ((OnYearMonthPickListener) listener).onDatePicked(String.valueOf(y), pad(m + 1));
                }
            }
        }, year, month - 1, mode == YEAR_MONTH ? 1 : day);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    private static String pad(int value) { return String.format(Locale.US, "%02d", value); }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}
