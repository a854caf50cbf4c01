/*
 * Shows an editable list of medication-plan rows and loads the medicine-unit choices they use.
 * initView builds the adapter with a one-row list, loadData asks the dictionary service for the
 * MEDIC_UNIT entry and hands the parsed units to the same adapter, and searchMedicClick records
 * which row started a medicine search. The dictionary callback writes to adapter, so initView must
 * have run before the answer arrives.
 */
package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.DicChildVo;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpDictionaryCallback;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.adapter.AddMedicPlanAdapter;
import com.fentedex.moudle_patient.bean.MedicPlanBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** 添加用药计划: the plan rows, starting with one empty plan, and the medicine units they pick from. */
public class AddMedicPlanActivity extends BaseActivity {
    /**
     * Serves as both the key sent in the request body and the key read from the answer map, so the
     * two must stay equal.
     */
    private static final String MEDIC_UNIT = "sdMedicUnit";
    private AddMedicPlanAdapter adapter;
    /** The plan whose medicine is being searched. */
    MedicPlanBean searchPlan;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_add_medic_plan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("添加用药计划");
        RecyclerView rv_plan = findViewById(R.id.rv_plan);
        rv_plan.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddMedicPlanAdapter(this);
        rv_plan.setAdapter(adapter);
        // One blank plan is added so the page opens with a single row ready to fill.
        List<MedicPlanBean> plans = new ArrayList<>();
        plans.add(new MedicPlanBean());
        adapter.setNewData(plans);
    }

    /** 搜索药品 for the plan. */
    public void searchMedicClick(MedicPlanBean plan) {
        // Only remembers the row in searchPlan; no search is started here.
        searchPlan = plan;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        HttpReqHelper.getDictionary(this, CommonApiServiceUtils.getRequestBody(MEDIC_UNIT), new HttpDictionaryCallback() {
            @Override
            public void onSuccess(LinkedHashMap<String, Object> result) {
                // The map value is an untyped object, so it is written back to JSON and read again
                // as List<DicChildVo>. If the key is absent, Gson turns null into "null" and back
                // into null, and setUnitList receives null.
                adapter.setUnitList(new Gson().fromJson(new Gson().toJson(result.get(MEDIC_UNIT)), new TypeToken<List<DicChildVo>>() {
                }.getType()));
            }

            @Override
            public void onFailure(String errorCode, String msg, boolean netError) {
                // On failure only the message is shown, and the adapter keeps whatever unit list
                // it already had.
                showToast(msg);
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
