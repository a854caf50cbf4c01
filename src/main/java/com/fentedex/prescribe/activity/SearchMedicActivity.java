/*
 * Searches medicines by keyword and lists each one's name and specification. Picking one opens the
 * dosage screen with that medicine as JSON and closes this page. A search runs on load with the
 * field's current text and again on each tap of the search button; each result replaces the list.
 * source, idMedService and idMedpres are only handed on to the dosage screen.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.DoctorsRequestVo;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.fentedex.prescribe.entity.SearchMedicVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索药品: finds medicines by name; the one picked goes to the dosage screen, which orders it.
 * source is the prescription's orders (JSON), handed on.
 */
public class SearchMedicActivity extends BaseActivity {
    /**
     * Nothing here reads it; it is passed on unchanged as the second argument.
     */
    String source;
    String idMedService;
    String idMedpres;
    private EditText etSearch;
    private final BaseQuickAdapter<DoctorsRequestVo, BaseViewHolder> adapter =
            new BaseQuickAdapter<DoctorsRequestVo, BaseViewHolder>(R.layout.gxy_jzgx_item_prescribe_row) {
                @Override
                protected void convert(BaseViewHolder helper, DoctorsRequestVo item) {
                    helper.setText(R.id.tv_name, item.getNmOrditem());
                    helper.setText(R.id.tv_desc, item.getMediSpec());
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_prescribe_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("搜索药品");
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        adapter.setOnItemClickListener((a, view, pos) -> {
            // The picked medicine is serialized to JSON so it can travel as a string argument,
            // next to the unchanged source and ids.
            PrescribeIntent.openAdjustDosageActivity(1, source, GsonUtils.getInstance().toJson(adapter.getItem(pos)),
                    idMedService, idMedpres);
            // Finishing removes this page from the back stack, so going back from the dosage
            // screen skips the search.
            finish();
        });
    }

    @Override
    public void loadData() {
        search();
    }

    @Override
    public void onClick(View v) {
        search();
    }

    private void search() {
        Map<String, Object> map = new HashMap<>();
        // An empty field sends keyword "", as on the first search from loadData.
        map.put("keyword", etSearch.getText().toString().trim());
        HttpReqHelper.reqHttpResBean(this, PrescribeApiServiceUtils.getApiService().searchMedic(map),
                new HttpReqCallback<SearchMedicVo>() {
                    @Override
                    public void onSuccess(SearchMedicVo data) {
                        // A null response replaces the rows with nothing.
                        adapter.setNewData(data == null ? null : data.getRecords());
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        // A failure only shows a toast; the list keeps its previous rows.
                        showToast(msg);
                    }
                });
    }
}
