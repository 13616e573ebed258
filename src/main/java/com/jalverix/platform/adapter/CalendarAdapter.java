package com.jalverix.platform.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.utils.CalendarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One month of the sign-in calendar for a seven-column grid, weeks starting on Sunday: blank cells
 * up to the month's first weekday, then the days; signed days are marked, today is bold.
 */
public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    private final Resources resources;
    private final int day;
    private final int firstWeekday;
    private final int daysInMonth;
    private List<String> signDays = new ArrayList<String>();

    /**
     * month runs from 1 to 12; day is today's day of the month.
     */
    public CalendarAdapter(Context context, Resources resources, int year, int month, int day) {
        this.context = context;
        this.resources = resources;
        this.day = day;
        CalendarHelper helper = new CalendarHelper();
        firstWeekday = helper.getFirstWeekdayOfMonth(year, month);
        daysInMonth = helper.getDaysInMonth(helper.isLeapYear(year), month);
    }

    /**
     * The signed days of the month, as numbers with or without a leading zero ("5" or "05").
     */
    public void setSignDays(List<String> signDays) {
        this.signDays = signDays;
        notifyDataSetChanged();
    }

    private boolean isSigned(int dayOfMonth) {
        for (String signDay : signDays) {
            if (signDay.trim().matches("\\d+") && Integer.parseInt(signDay.trim()) == dayOfMonth) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return firstWeekday + daysInMonth;
    }

    /**
     * The day of the month in this cell, 0 for a blank cell.
     */
    @Override
    public Object getItem(int position) {
        return position < firstWeekday ? 0 : position - firstWeekday + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            int height = (int) (36 * resources.getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        int dayOfMonth = (Integer) getItem(position);
        cell.setText(dayOfMonth == 0 ? "" : String.valueOf(dayOfMonth));
        cell.setTypeface(null, dayOfMonth == day ? Typeface.BOLD : Typeface.NORMAL);
        if (dayOfMonth != 0 && isSigned(dayOfMonth)) {
            cell.setBackgroundColor(resources.getColor(R.color.main_color));
            cell.setTextColor(resources.getColor(R.color.white));
        } else {
            cell.setBackgroundColor(0);
            cell.setTextColor(resources.getColor(R.color.black));
        }
        return cell;
    }
}
