/*
 * Fills the base popup's panel with one row per unit. Each row shows the unit's naSdca text and
 * passes the whole unit object to the listener on tap.
 */
package com.fentedex.common.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentedex.common.R;
import com.fentedex.common.bean.DicChildVo;

import java.util.List;

/** 药品单位: the units below the dosage field; a tap hands the unit to the listener. */
public class MedicUnitPopWindow extends BasePopupWindow {
    private final LinearLayout llUnits;
    private OnClickListener listener;

    public MedicUnitPopWindow(Context context) {
        super(context, R.layout.gxy_jzgx_popup_medic_unit, R.id.ll_units);
        llUnits = view.findViewById(R.id.ll_units);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<DicChildVo> units) {
        // Old rows are cleared first, so each call replaces the list; a null list leaves the panel
        // empty.
        llUnits.removeAllViews();
        if (units == null) {
            return;
        }
        for (DicChildVo unit : units) {
            TextView tvUnit = (TextView) android.view.LayoutInflater.from(mContext).inflate(R.layout.gxy_jzgx_item_medic_unit, llUnits, false);
            tvUnit.setText(unit.getNaSdca());
            // The listener is read at tap time, so it may be set after setData; with none set the
            // tap does nothing, and unlike MenuPopWindow the popup stays open.
            tvUnit.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(unit);
                }
            });
            llUnits.addView(tvUnit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnClickListener {
        void onClick(DicChildVo unit);
    }
}
