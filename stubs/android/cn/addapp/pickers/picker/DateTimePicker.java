/*
 * show() opens a date dialog bounded by the date range and then a time dialog; the result reaches
 * the listener as zero-padded text.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the addapp pickers library's DateTimePicker: picks a date and a time
 * with the platform DatePickerDialog and TimePickerDialog.
 */
public class DateTimePicker {

    private static final int MODE_HOUR_24 = 3;

    private final Activity activity;
    private final int mode;
    private int startYear, startMonth = 1, startDay = 1, endYear, endMonth = 12, endDay = 31;
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    // Kept for API compatibility only; they have no visible effect here.
    private boolean weightEnable, wheelModeEnable;
    private OnYearMonthDayTimePickListener listener;

    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        endYear = startYear + 1;
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year; startMonth = month; startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year; endMonth = month; endDay = day;
    }

    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour; startMinute = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour; endMinute = minute;
    }

    public void setWeightEnable(boolean enable) { weightEnable = enable; }

    public void setWheelModeEnable(boolean enable) { wheelModeEnable = enable; }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar min = Calendar.getInstance();
        min.set(startYear, startMonth - 1, startDay, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(endYear, endMonth - 1, endDay, 23, 59, 59);
        DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                showTime(year, month + 1, day);
            }
        }, startYear, startMonth - 1, startDay);
        dateDialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dateDialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dateDialog.show();
    }

    // Second step: pick the time, then report if it is inside the time range.
    private void showTime(final int year, final int month, final int day) {
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                int t = hour * 60 + minute;
                // The platform time dialog does not bound the hours, so a time outside the range
                // is dropped with no callback at all, where the library's wheels offer only times
                // inside the range.
                if (listener != null && t >= startHour * 60 + startMinute && t <= endHour * 60 + endMinute) {
                    listener.onDateTimePicked(String.valueOf(year), pad(month), pad(day), pad(hour), pad(minute));
                }
            }
        }, startHour, startMinute, mode == MODE_HOUR_24).show();
    }

    private static String pad(int value) { return String.format(Locale.US, "%02d", value); }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
