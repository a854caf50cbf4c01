/*
 * Lists the hospitals of cdRegn and returns the choice to the caller as an activity result.
 * initView builds the search views and the adapter, and setListener wires the search tap and row
 * taps. loadData posts cdRegn to getHospitalByCd, and HospitalCallback fills the list. A row tap,
 * or a RESULT_OK answer from the search screen, ends this activity with RESULT_OK; the search
 * screen's intent is handed back unchanged.
 */
package com.fentedex.moudle_me.info.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.api.MeApiServiceUtils;
import com.fentedex.moudle_me.entity.HospitalEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The hospitals of a region (cdRegn); the one tapped goes back to the caller as cdHospital and
 * nmHospital. "搜索医院" searches them by name instead (request 2003).
 */
public class HospitalActivity extends BaseActivity {
    /**
     * onActivityResult forwards only results carrying this request code.
     */
    private static final int REQUEST_SEARCH = 2003;
    /**
     * This flag and openOtherPager are only forwarded to the search screen when it opens.
     */
    protected boolean isUserInfo;
    protected boolean openOtherPager;
    private String cdRegn;
    protected TextView tvSearch;
    protected EditText etSearch;
    protected BaseQuickAdapter<HospitalEntity.HospitalBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_hospital;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("选择医院");
        tvSearch = findViewById(R.id.tv_search);
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvHospital = findViewById(R.id.rv_hospital);
        RecyclerViewUtils.initLinearHaveLineV(this, rvHospital);
        adapter = new BaseQuickAdapter<HospitalEntity.HospitalBean, BaseViewHolder>(R.layout.gxy_jzgx_item_string_left) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalEntity.HospitalBean item) {
                helper.setText(R.id.tv_string, item.getNmHospital());
                // The shared layout's pick mark is hidden, since a tap selects and closes at once.
                helper.getView(R.id.iv_pitchOn).setVisibility(View.GONE);
            }
        };
        rvHospital.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        tvSearch.setOnClickListener(this);
        adapter.setOnItemClickListener((a, view, position) -> {
            HospitalEntity.HospitalBean hospital = adapter.getItem(position);
            // Both extras come from the tapped bean and go back to whoever started this screen.
            setResult(RESULT_OK, new Intent().putExtra("cdHospital", hospital.getCdHospital())
                    .putExtra("nmHospital", hospital.getNmHospital()));
            finish();
        });
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        // cdRegn is the only parameter; a null region is still put into the map.
        params.put("cdRegn", cdRegn);
        // The callback is generic over HospitalEntity, so a subtype such as SearchHospitalEntity
        // can reuse it.
        HttpReqHelper.reqHttpResBean(this, MeApiServiceUtils.getMeApiService().getHospitalByCd(params), new HospitalCallback<>());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            MeIntent.openSearchHospitalActivityForResult(isUserInfo, openOtherPager, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves this list open; only an accepted one closes it, passing the
        // search screen's intent straight back.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** Shows the hospitals answered, or the server's message. */
    public class HospitalCallback<T extends HospitalEntity> extends HttpReqCallback<T> {
        @Override
        public void onSuccess(T data) {
            // A null answer passes null to setNewData, which empties the list instead of failing.
            adapter.setNewData(data == null ? null : data.getHospitalList());
        }

        @Override
        public void onFailure(String code, String msg, boolean isNetError) {
            // On failure the current rows stay; only the message is shown.
            showToast(msg);
        }
    }
}
