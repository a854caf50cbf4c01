/*
 * Binds each row of a medication plan list (the drug name, the amount, the unit and up to six dose
 * times) and writes every edit straight back into that row's MedicPlanBean. Tapping the name hands
 * the bean to the hosting AddMedicPlanActivity for a search, and the dosage area opens one shared
 * unit popup. EditInputFilter checks each amount keystroke and stores the resulting text as the
 * bean's amount. The inner TimeAdapter edits the bean's own time list in place and asks this
 * adapter to rebind every row after each change. The context must be an AddMedicPlanActivity,
 * because several handlers cast it to that type.
 */
package com.fentedex.moudle_patient.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.bean.DicChildVo;
import com.fentedex.common.utils.DateUtils;
import com.fentedex.common.utils.KeyBoardUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.widget.CustomListView;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.common.widget.popup.MedicUnitPopWindow;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.activity.AddMedicPlanActivity;
import com.fentedex.moudle_patient.bean.MedicPlanBean;
import com.fentedex.moudle_patient.bean.MedicTime;
import com.jzgx.picker.Utils.PickerUtils;
import com.jzgx.picker.picker.pickerview.listener.OnTimeSelectListener;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 添加用药计划
 */

public class AddMedicPlanAdapter extends BaseQuickAdapter<MedicPlanBean, BaseViewHolder> {

    /**
     * Used both for UI work and, through casts, as the hosting AddMedicPlanActivity.
     */
    private Context mContext;
    /**
     * Created on the first dosage click and then reused by every row; each click swaps in a
     * listener for the row that opened it.
     */
    private MedicUnitPopWindow popWindow;
    /**
     * Handed to the popup each time it opens, so a new list takes effect on the next opening.
     */
    private List<DicChildVo> unitList;

    /**
     * Rows are inflated from the plan item layout; the data list starts as null and is filled
     * through the base adapter.
     */
    public AddMedicPlanAdapter(Context context) {
        super(R.layout.gxy_jzgx_patient_item_add_medic_plan, null);
        this.mContext = context;
    }

    public void setUnitList(List<DicChildVo> unitList) {
        this.unitList = unitList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MedicPlanBean item) {
        // Captured when the row is bound and used later by the delete and unit callbacks to pick
        // the row to remove or refresh.
        final int position = helper.getAdapterPosition();
        ImageView iv_del_plan = helper.getView(R.id.iv_del_plan);
        final TextView tv_medicine_name = helper.getView(R.id.tv_medicine_name);
        final EditText et_medicine_amount = helper.getView(R.id.et_medicine_amount);
        LinearLayout ll_dosage = helper.getView(R.id.ll_dosage);
        TextView tv_units = helper.getView(R.id.tv_units);
        CustomListView clv_take_medicine_time = helper.getView(R.id.clv_take_medicine_time);
        final LinearLayout ll_add_time = helper.getView(R.id.ll_add_time);
        //药品名称
        String medicName = item.getMedicName();
        if (!TextUtils.isEmpty(medicName)) {
            tv_medicine_name.setText(medicName);
        } else {
            tv_medicine_name.setText("");
        }
        //药品数量
        final String howLong = item.getHowLong();
        if (!TextUtils.isEmpty(howLong)) {
            et_medicine_amount.setText(howLong);
            et_medicine_amount.setSelection(howLong.length());
        } else {
            et_medicine_amount.setText("");
        }
        //药品单位
        tv_units.setText(item.getNaMedicUnit());
        //时间
        final List<MedicTime> times = item.getTimes();
        // A plan holds at most six dose times, so the add button is hidden once six are present;
        // the click handler repeats the check.
        if (times.size() >= 6) {
            ll_add_time.setVisibility(View.GONE);
        } else {
            ll_add_time.setVisibility(View.VISIBLE);
        }
        // The time adapter holds the bean's own list, so adding, deleting or editing times changes
        // the bean directly.
        TimeAdapter adapter = new TimeAdapter(mContext, times);
        clv_take_medicine_time.setAdapter(adapter);

        // setFilters replaces any earlier filter, so a reused EditText stores typed amounts into
        // the bean bound now.
        et_medicine_amount.setFilters(new InputFilter[]{new EditInputFilter(et_medicine_amount, item)});
        //删除计划
        iv_del_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm, the keyboard is closed, the amount field is cleared and the row at
                // the bound position is removed before the whole list is redrawn.
                CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "", mContext.getString(R.string.gxy_jzgx_del_medic_plan), null,null
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                hideKeyboard();
                                et_medicine_amount.setText("");
                                remove(position);
                                notifyDataSetChanged();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        //搜索药品
        tv_medicine_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the bean itself to the activity, which can then fill in the drug fields.
                AddMedicPlanActivity activity = (AddMedicPlanActivity) mContext;
                activity.searchMedicClick(item);
            }
        });

        //剂量弹窗
        ll_dosage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();

                if (popWindow == null) {
                    popWindow = new MedicUnitPopWindow(mContext);
                }
                // The listener is set again on every click so that the chosen unit goes to this
                // row's item and not to the row that last opened the popup.
                popWindow.setListener(new MedicUnitPopWindow.OnClickListener() {
                    @Override
                    public void onClick(DicChildVo unit) {
                        hideKeyboard();
                        item.setNaMedicUnit(unit.getNaSdca());
                        item.setMedicUnit(unit.getCdSdca());
                        if (popWindow != null && popWindow.isShowing()) {
                            popWindow.dismiss();
                            // notifyItemChanged rebinds the row from the bean, so the typed amount
                            // is copied into the bean first; otherwise the field would show the
                            // last stored value.
                            String howLong = et_medicine_amount.getText().toString().trim();//防止弹窗重置数量
                            item.setHowLong(howLong);
                            notifyItemChanged(position);
                        }
                    }
                });
                popWindow.setData(unitList);
                popWindow.showAsDropDown(ll_dosage);
            }
        });

        //添加服药时间
        ll_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                if (times.size() >= 6) {
                    return;
                }

                // The second time defaults to 12:00 and the third to 18:00. With zero, three, four
                // or five times already present, the current time from DateUtils.getTime() is
                // added, and nothing is added if that string is empty.
                if (times.size() == 1) {
                    MedicTime time = new MedicTime();
                    time.setTime("12:00");
                    times.add(time);
                } else if (times.size() == 2) {
                    MedicTime time = new MedicTime();
                    time.setTime("18:00");
                    times.add(time);
                } else {
                    String curTime = DateUtils.getTime();
                    if (!TextUtils.isEmpty(curTime)) {
                        MedicTime bean = new MedicTime();
                        bean.setTime(curTime);
                        times.add(bean);
                    }
                }
                //检测重复时间
                Set<String> set = new HashSet<String>();
                for (int i = 0; i < times.size(); i++) {
                    if (!set.add(times.get(i).getTime())) {
                        ToastUtils.showShort(mContext.getResources().getString(R.string.gxy_jzgx_repeat_times));
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by all click handlers here and in TimeAdapter before they open popups or change data.
     */
    public void hideKeyboard() {
        KeyBoardUtils.hideKeyboard((AddMedicPlanActivity) mContext);
        OneClickUtils.isFastClick();
    }

    //刷新
    private void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 输入框数量限制
     */
    public class EditInputFilter implements InputFilter {

        /**
         * Largest count of characters allowed between the decimal point and the cursor; see the
         * check on the cursor offset below.
         */
        public static final int POINT_LENGTH = 4;
        /**
         * Upper bound for the parsed amount, which is 2147483647.
         */
        public static final int MAX_VALUE = Integer.MAX_VALUE;
        /**
         * Matches strings made only of ASCII digits, the empty string included.
         */
        private Pattern p = Pattern.compile("[0-9]*");

        private EditText et_medicine_amount;
        private MedicPlanBean item;

        public EditInputFilter(EditText et_medicine_amount, MedicPlanBean item) {
            this.et_medicine_amount = et_medicine_amount;
            this.item = item;
        }

        /**
         * @param source 输入的字符
         * @param dest   输入之前的内容
         * @param dstart 输入内容的位置
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String destText = dest.toString();
            System.out.println(destText);

            // An empty source means a deletion. The stored amount becomes the text without the
            // deleted range here, because the later store step is never reached.
            if ("".equals(source.toString())) {
                String trim = et_medicine_amount.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    item.setHowLong(destText.substring(0, dstart) + destText.substring(dend));
                }
                return null;//删除
            }

            // When the source is the string "0" and the field already holds exactly "0", returning
            // an empty string drops the new zero.
            if (source.equals("0") && destText.equals("0")) {
                return "";
            }

            Matcher matcher = p.matcher(source);//使得source中不能有除数字或.以外的字符
            if (destText.contains(".")) {//已经有小数点
                if (!matcher.matches()) {
                    return null;
                }
            } else if (!matcher.matches()) {
                if (!source.equals(".")) {//没有小数点时，只允许输入数字或小数点
                    return null;
                }
            }

            if (!source.toString().equals("")) {
                // The text the field would show after this edit, used for the range checks below.
                String textLastStr = destText.substring(0, dstart) + source.toString() + destText.substring(dend);
                if (TextUtils.isEmpty(textLastStr)) {
                    return "";
                }
                // A leading point is dropped: in an empty field, typing "." gives "." at index 0,
                // so "" is returned.
                if (textLastStr.indexOf(".") == 0) {
                    return "";
                }
                // Parses the resulting text as a double.
                double result = Double.parseDouble(textLastStr);//所有字符数字化
                if (result > MAX_VALUE) {
                    // Returning the replaced part of dest leaves the field unchanged, so an input
                    // that pushes the value past 2147483647 is discarded.
                    return dest.subSequence(dstart, dend);//如果超过最大值
                }
                // "2147483647." parses to exactly the maximum, so a point typed after the largest
                // value is refused.
                if (result == MAX_VALUE && source.toString().equals(".")) {
                    return dest.subSequence(dstart, dend);//已达最大值，不能再输入小数点
                }

            }

            //判断是否有小数点
            if (destText.contains(".")) {//如果有小数点
                //小数点到光标len
                int len = dstart - destText.indexOf(".");
                if (len > POINT_LENGTH) {//超出了长度
                    return dest.subSequence(dstart, dend);
                }

            }

            // The stored amount is dest with the replaced range swapped for source, as the field
            // shows it. For "12" plus "5" at the end, "125" is saved.
            String textStr = destText.substring(0, dstart) + source.toString() + destText.substring(dend);

            // Stores an empty amount as "" and any other text as typed.
            if (TextUtils.isEmpty(textStr)) {
                item.setHowLong("");
            }else{
                item.setHowLong(textStr);
            }

            // Source replaces the range from dstart to dend, a selection included.
            return source.toString();

        }
    }

    /**
     * Non-static inner class, so its handlers can call the outer hideKeyboard and refresh.
     */
    public class TimeAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * This field has the same name as the outer adapter's context; inside TimeAdapter it
         * refers to this copy.
         */
        private Context mContext;
        /**
         * The same list object the plan bean holds, so removals and time changes made here change
         * the bean.
         */
        public List<MedicTime> mData;


        public TimeAdapter(Context context, List<MedicTime> data) {
            this.mContext = context;
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            return (mData != null && mData.size() > 0) ? mData.size() : 0;
        }

        @Override
        public MedicTime getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by their index because the list has no ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The view holder pattern: child lookups happen only when a new view is inflated, and
            // a reused view takes its holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.gxy_jzgx_patient_item_time, parent, false);
                holder.rlDefaultTime = convertView.findViewById(R.id.rl_default_time);
                holder.rlEditTime = convertView.findViewById(R.id.rl_edit_time);
                holder.tvDefaultMedicTime = convertView.findViewById(R.id.tv_default_medic_time);
                holder.rlDynamicTime = convertView.findViewById(R.id.rl_dynamic_time);
                holder.tvMedicTime = convertView.findViewById(R.id.tv_medic_time);
                holder.editTime = convertView.findViewById(R.id.edit_time);
                holder.rlDelTime = convertView.findViewById(R.id.rl_del);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The first time shows the default layout and is edited through rlEditTime. Every
            // later time shows the dynamic layout and is edited through editTime.
            if (position == 0) {
                holder.rlDefaultTime.setVisibility(View.VISIBLE);
                holder.rlDynamicTime.setVisibility(View.GONE);

                holder.tvDefaultMedicTime.setText(mData.get(position).getTime());

            } else {
                holder.rlDefaultTime.setVisibility(View.GONE);
                holder.rlDynamicTime.setVisibility(View.VISIBLE);
                holder.tvMedicTime.setText(mData.get(position).getTime());
            }

            // Removes the time at this row's index from the shared list, then rebinds the outer
            // list, which rebuilds this adapter.
            holder.rlDelTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    mData.remove(position);
                    refresh();
                }
            });

            holder.editTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    PickerUtils.getInstance().showPickerHS(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(String year, String month, String day, String hour, String minute, String second, View v) {
                            // The stored time joins the picker's hour and minute strings with a
                            // colon.
                            String pickerTime = hour + ":" + minute;
                            mData.get(position).setTime(pickerTime);
                            refresh();
                            //检测重复时间
                            Set<String> set = new HashSet<String>();
                            for (int i = 0; i < mData.size(); i++) {
                                if (!set.add(mData.get(i).getTime())) {
                                    ToastUtils.showShort(mContext.getResources().getString(R.string.gxy_jzgx_repeat_times));
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onTimeSelect(Date date, View v) {

                        }
                    }, null, null, null);
                }
            });

            holder.rlEditTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    // Sets the time of the first row from the picker; unlike the editTime handler,
                    // this one runs no duplicate check.
                    PickerUtils.getInstance().showPickerHS(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(String year, String month, String day, String hour, String minute, String second, View v) {
                            String pickerTime = hour + ":" + minute;
                            mData.get(position).setTime(pickerTime);
                            refresh();
                        }

                        @Override
                        public void onTimeSelect(Date date, View v) {

                        }
                    }, null, null, null);
                }
            });

            return convertView;
        }

        /**
         * Caches the child views of one time row so a reused view needs no new lookups.
         */
        class ViewHolder {
            RelativeLayout rlDefaultTime;
            RelativeLayout rlEditTime;
            TextView tvDefaultMedicTime;
            RelativeLayout rlDynamicTime;
            TextView tvMedicTime;
            RelativeLayout editTime;
            RelativeLayout rlDelTime;
        }
    }
}
