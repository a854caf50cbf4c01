/*
 * Searches diseases by keyword and lists each one's name and description. Picking a disease tags
 * it with where it belongs, posts it on the event bus and closes the page. A search runs once on
 * load with the field's current text, and again on each tap of the search button; every result
 * replaces the list. Apart from action, which picks the event code, the package fields are only
 * passed through to setPicked.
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
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.fentedex.prescribe.entity.DiagnoseRecordsVo;
import com.fentedex.prescribe.entity.SearchDiagnoseVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索诊断: finds diseases by name; the one picked goes back to the prescription as event 211 (add,
 * action 0) or 212 (change, action 1) with where it belongs.
 */
public class SearchDiagnoseActivity extends BaseActivity {
    /**
     * Only 1 posts 212; any other value, 0 included, posts 211.
     */
    int action;
    String addType;
    int position;
    String idMeddiag;
    int otherVerNo;
    private EditText etSearch;
    /**
     * Shared by the list, the click handler and search; each search result replaces its rows.
     */
    private final BaseQuickAdapter<DiagnoseRecordsVo, BaseViewHolder> adapter =
            new BaseQuickAdapter<DiagnoseRecordsVo, BaseViewHolder>(R.layout.gxy_jzgx_item_prescribe_row) {
                @Override
                protected void convert(BaseViewHolder helper, DiagnoseRecordsVo item) {
                    helper.setText(R.id.tv_name, item.getNmDisease());
                    helper.setText(R.id.tv_desc, item.getDescDisease());
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_prescribe_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("搜索诊断");
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        adapter.setOnItemClickListener((a, view, pos) -> {
            DiagnoseRecordsVo vo = adapter.getItem(pos);
            // Changes the adapter's own item before posting, so the event carries the disease plus
            // the four placement values; e.g. addType "1" with position -1 marks it as the main
            // diagnosis.
            vo.setPicked(addType, idMeddiag, otherVerNo, position);
            EventBusUtils.post(new MessageEvent<>(action == 1 ? 212 : 211, vo));
            // Closing right after posting returns to the caller, which learns of the pick only
            // through the event.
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
        // An empty field sends keyword "", as on the first search from loadData before anything is
        // typed.
        map.put("keyword", etSearch.getText().toString().trim());
        HttpReqHelper.reqHttpResBean(this, PrescribeApiServiceUtils.getApiService().searchDiagnose(map),
                new HttpReqCallback<SearchDiagnoseVo>() {
                    @Override
                    public void onSuccess(SearchDiagnoseVo data) {
                        // A null response replaces the rows with nothing instead of keeping the
                        // old results.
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
