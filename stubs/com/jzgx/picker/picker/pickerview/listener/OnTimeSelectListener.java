package com.jzgx.picker.picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library's time listener (not served): the chosen time, both as
 * zero-padded text parts (year "yyyy", month "MM", day "dd", hour "HH", minute "mm", second "ss")
 * and as a Date.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(String year, String month, String day, String hour, String minute, String second, View v);

    void onTimeSelect(Date date, View v);
}
