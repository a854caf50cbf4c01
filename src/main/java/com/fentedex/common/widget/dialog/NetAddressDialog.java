/*
 * A screen-wide dialog pinned to the bottom lets the user pick a region in up to three steps. It
 * starts from the province list loaded in the constructor, then shows the chosen entry's children
 * as cities, then their children as districts. The field states records which level the list
 * shows, and both the item-click handler and setTitleView read it. The map field keeps the chosen
 * RegionEntity for each level. When the tapped entry has no children, the listener receives the
 * map and that entry's code, and the dialog closes.
 */
package com.fentedex.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.R;
import com.fentedex.common.bean.RegionEntity;
import com.fentedex.common.utils.RegionUtils;
import com.fentedex.common.utils.ScreenUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetAddressDialog extends Dialog {

    /**
     * Used here only to read the screen width for the dialog window.
     */
    private Activity activity;

    private ImageView iv_close;
    private LinearLayout ll_province, ll_city, ll_district;
    private TextView tv_province, tv_city, tv_district;
    private RecyclerView rv_address;
    private View v_province, v_city, v_district;


    private List<RegionEntity> provinceList, cityList, districtList;
    private AddressAdapter addressAdapter;
    private OnSucceedListener onSucceedListener;
    /**
     * Holds one pick per level under key 1 for province, 2 for city and 3 for district; it is
     * cleared whenever a new province is picked.
     */
    private Map<Integer, RegionEntity> map;

    /**
     * Only the district branch of the item-click handler sets -1, and later taps are then handled
     * by its default branch.
     */
    private int states = 1;// 1 为省 2为市 3为区 -1 为完成选择
    private final static int SELECT_COLOR_ID = R.color.GXY_JZGX_COLOR_BLUE_4A8EF4;
    private final static int DEFAULT_COLOR_ID = R.color.GXY_JZGX_COLOR_BLACK_333333;

    public NetAddressDialog(Context context, Activity activity, OnSucceedListener onSucceedListener) {
        super(context);
        this.activity = activity;
        this.onSucceedListener = onSucceedListener;
        // The layout must be set before the findViewById calls below, because they search this
        // content view.
        setContentView(R.layout.gxy_jzgx_dialog_address);

        map = new HashMap<>();

        iv_close = findViewById(R.id.iv_close);

        ll_province = findViewById(R.id.ll_province);
        ll_city = findViewById(R.id.ll_city);
        ll_district = findViewById(R.id.ll_district);

        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_district = findViewById(R.id.tv_district);

        rv_address = findViewById(R.id.rv_address);

        v_province = findViewById(R.id.v_province);
        v_city = findViewById(R.id.v_city);
        v_district = findViewById(R.id.v_district);
        RecyclerViewUtils.initLinearHaveLineV(getContext(), rv_address);
        addressAdapter = new AddressAdapter();
        rv_address.setAdapter(addressAdapter);

        // The width is set to the full screen width, and setAttributes applies it together with
        // the bottom gravity.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = ScreenUtils.getScreenWidth(activity);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attrs);

        // With states still 1, this shows only the province header and leaves the city and
        // district headers invisible.
        setTitleView();
        addListener();

        // The list must be loaded before taskAddress, which either shows it or reports that it is
        // empty.
        provinceList = RegionUtils.getProvinceCityList(context);
        taskAddress();
    }

    public void addListener() {

        ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the header of the level already shown does nothing; otherwise the
                // province list comes back, and headers of levels with no pick so far are hidden.
                if (states != 1) {
                    if (map.get(2) == null) {
                        ll_city.setVisibility(View.GONE);
                    }
                    if (map.get(3) == null) {
                        ll_district.setVisibility(View.GONE);
                    }
                    updateTitleStatus(true, false, false);
                    // The same RegionEntity objects are reused, so the province picked earlier
                    // still shows its checkmark.
                    addressAdapter.setNewData(provinceList);
                    states = 1;
                }
            }
        });

        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cityList is the child list of the last picked province, so this header reshows
                // that list without rebuilding it.
                if (states != 2) {
                    if (map.get(3) == null) {
                        ll_district.setVisibility(View.GONE);
                    }
                    updateTitleStatus(false, true, false);
                    states = 2;
                    addressAdapter.setNewData(cityList);
                }
            }
        });

        ll_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (states != 3) {
                    updateTitleStatus(false, false, true);
                    addressAdapter.setNewData(districtList);
                    states = 3;
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one entry per level stays marked. The flag lives on the entity itself, so
                // it survives a switch to another level and back.
                List<RegionEntity> data = addressAdapter.getData();
                for (RegionEntity areaEntity : data) {
                    areaEntity.setSelected(false);
                }
                RegionEntity region = data.get(position);
                region.setSelected(true);

                switch (states) {
                    case 1:
                        // Choosing a province drops any city and district picked under an earlier
                        // one; for example, after a full pick, going back and choosing another
                        // province leaves only key 1 in the map.
                        map.clear();
                        tv_province.setText(data.get(position).getName());
                        map.put(states, region);
                        cityList = region.getChild();
                        // The dialog moves to level 2 only when the province has children;
                        // otherwise states stays 1 and the leaf check below finishes the pick.
                        if (cityList != null && cityList.size() > 0) {
                            addressAdapter.setNewData(cityList);
                            states = 2;
                        }
                        setTitleView();
                        break;
                    case 2:
                        tv_city.setText(data.get(position).getName());
                        map.put(states, data.get(position));

                        // A district chosen under the previous city no longer matches the new
                        // city, so it is dropped.
                        RegionEntity remove = map.get(3);
                        if (remove != null) {
                            map.remove(3);
                        }

                        districtList = region.getChild();
                        if (districtList != null && districtList.size() > 0) {
                            addressAdapter.setNewData(districtList);
                            states = 3;
                        }
                        setTitleView();
                        break;
                    case 3:
                        tv_district.setText(data.get(position).getName());
                        map.put(states, data.get(position));

                        // -1 marks the selection as complete; setTitleView has no branch for it,
                        // so the headers stay as they are.
                        states = -1;
                        setTitleView();
                        tv_district.setText(data.get(position).getName());
                        map.put(3, data.get(position));
                        break;
                    default:
                        // This branch is reached only after states became -1 and the dialog stayed
                        // open; it replaces the stored district.
                        tv_district.setText(data.get(position).getName());
                        map.put(3, data.get(position));
                        break;
                }

                // A tapped entry with no children ends the dialog at any level; for example, a
                // province with an empty child list calls the listener with a map holding only key
                // 1 and the province's code.
                if (region.getChild() == null || region.getChild().size() < 1) {
                    addressAdapter.notifyDataSetChanged();
                    onSucceedListener.onSuccessful(map, region.getCode());
                    dismiss();
                }
            }
        });

    }

    /**
     * Each header whose flag is true gets the selection color and a visible underline, and the
     * others get the default color and a hidden underline; the header clicks pass exactly one true
     * flag.
     */
    private void updateTitleStatus(boolean province, boolean city, boolean district) {
        int provinceColor = DEFAULT_COLOR_ID, cityColor = DEFAULT_COLOR_ID, districtColor = DEFAULT_COLOR_ID;
        int provinceLine = View.INVISIBLE, cityLine = View.INVISIBLE, districtLine = View.INVISIBLE;

        if (province) {
            provinceColor = SELECT_COLOR_ID;
            provinceLine = View.VISIBLE;
        }

        if (city) {
            cityColor = SELECT_COLOR_ID;
            cityLine = View.VISIBLE;
        }

        if (district) {
            districtColor = SELECT_COLOR_ID;
            districtLine = View.VISIBLE;
        }

        tv_province.setTextColor(ContextCompat.getColor(getContext(), provinceColor));
        v_province.setVisibility(provinceLine);

        tv_city.setTextColor(ContextCompat.getColor(getContext(), cityColor));
        v_city.setVisibility(cityLine);

        tv_district.setTextColor(ContextCompat.getColor(getContext(), districtColor));
        v_district.setVisibility(districtLine);
    }

    /**
     * 控制三级布局 的状态
     */
    public void setTitleView() {
        // The header of the newly active level shows the prompt text, while earlier headers keep
        // the names set by the item click.
        switch (states) {
            case 1:
                tv_province.setText("请选择");
                tv_province.setTextColor(ContextCompat.getColor(getContext(), SELECT_COLOR_ID));
                v_province.setVisibility(View.VISIBLE);
                v_city.setVisibility(View.INVISIBLE);
                v_district.setVisibility(View.INVISIBLE);

                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.INVISIBLE);
                ll_district.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_city.setText("请选择");
                tv_province.setTextColor(ContextCompat.getColor(getContext(), DEFAULT_COLOR_ID));
                tv_city.setTextColor(ContextCompat.getColor(getContext(), SELECT_COLOR_ID));
                v_province.setVisibility(View.INVISIBLE);
                v_city.setVisibility(View.VISIBLE);
                v_district.setVisibility(View.INVISIBLE);

                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.VISIBLE);
                ll_district.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_district.setText("请选择");
                tv_province.setTextColor(ContextCompat.getColor(getContext(), DEFAULT_COLOR_ID));
                tv_city.setTextColor(ContextCompat.getColor(getContext(), DEFAULT_COLOR_ID));
                tv_district.setTextColor(ContextCompat.getColor(getContext(), SELECT_COLOR_ID));
                v_province.setVisibility(View.INVISIBLE);
                v_city.setVisibility(View.INVISIBLE);
                v_district.setVisibility(View.VISIBLE);

                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.VISIBLE);
                ll_district.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void taskAddress() {
        // A null or empty province list leaves the adapter empty and only shows a short toast.
        if (provinceList != null && provinceList.size() >= 1) {
            addressAdapter.setNewData(provinceList);
        } else {
            ToastUtils.showShort("暂无省市县数据");
        }
    }

    /**
     * Each row shows the region name, plus a checkmark only when the entity is selected; the
     * checkmark is set to GONE otherwise so it takes no space.
     */
    static class AddressAdapter extends BaseQuickAdapter<RegionEntity, BaseViewHolder> {

        public AddressAdapter() {
            super(R.layout.gxy_jzgx_item_string_left);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionEntity item) {
            TextView tv_string = helper.getView(R.id.tv_string);
            ImageView iv_pitchOn = helper.getView(R.id.iv_pitchOn);
            if (item.isSelected()) {
                iv_pitchOn.setVisibility(View.VISIBLE);
            } else {
                iv_pitchOn.setVisibility(View.GONE);
            }
            tv_string.setText(item.getName());
        }
    }

    /**
     * The map is the dialog's own instance, keyed 1 to 3, and id is the code of the final tapped
     * entry.
     */
    public interface OnSucceedListener {
        void onSuccessful(Map<Integer, RegionEntity> map, String id);
    }
}
