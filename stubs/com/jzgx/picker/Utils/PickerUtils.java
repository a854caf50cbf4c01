package com.jzgx.picker.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jzgx.picker.picker.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the picker library (not served): an hour/minute picker as a plain dialog with two
 * NumberPickers. OK reports today's date with the chosen hour and minute (second 0) to the
 * listener, first as text parts, then as a Date; Cancel reports nothing.
 */
public class PickerUtils {

    private static final PickerUtils INSTANCE = new PickerUtils();

    public static PickerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param selected starting hour and minute (null: now)
     * @param start    earliest hour offered (null: 0)
     * @param end      latest hour offered (null: 23)
     */
    public void showPickerHS(Context context, final OnTimeSelectListener listener, Calendar selected, Calendar start, Calendar end) {
        Calendar initial = selected != null ? selected : Calendar.getInstance();
        final NumberPicker hourPicker = numberPicker(context,
                start != null ? start.get(Calendar.HOUR_OF_DAY) : 0,
                end != null ? end.get(Calendar.HOUR_OF_DAY) : 23,
                initial.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutePicker = numberPicker(context, 0, 59, initial.get(Calendar.MINUTE));
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.addView(hourPicker);
        content.addView(minutePicker);
        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        Calendar chosen = Calendar.getInstance();
                        chosen.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
                        chosen.set(Calendar.MINUTE, minutePicker.getValue());
                        chosen.set(Calendar.SECOND, 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        listener.onTimeSelect(
                                String.format(Locale.ROOT, "%04d", chosen.get(Calendar.YEAR)),
                                String.format(Locale.ROOT, "%02d", chosen.get(Calendar.MONTH) + 1),
                                String.format(Locale.ROOT, "%02d", chosen.get(Calendar.DAY_OF_MONTH)),
                                String.format(Locale.ROOT, "%02d", chosen.get(Calendar.HOUR_OF_DAY)),
                                String.format(Locale.ROOT, "%02d", chosen.get(Calendar.MINUTE)),
                                "00", content);
                        listener.onTimeSelect(chosen.getTime(), content);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static NumberPicker numberPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(value, Math.max(min, max))));
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format(Locale.ROOT, "%02d", v);
            }
        });
        return picker;
    }
}
