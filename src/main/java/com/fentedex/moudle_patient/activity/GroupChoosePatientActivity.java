/*
 * Loads the current doctor's patients, shows their names as a multi-choice list, and on the
 * right-hand button sends the checked patients to GroupSendMsgActivity. loadData fills patients
 * and the adapter's name list in the same order, so checked row i is patients.get(i). If nothing
 * has loaded or nothing is checked, the button shows a toast and stays on the page.
 */
package com.fentedex.moudle_patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.model.bean.PatientVo;

import java.util.ArrayList;
import java.util.List;

/** 选择患者: the doctor's patients to pick for a group message. */
public class GroupChoosePatientActivity extends BaseActivity {
    private ListView lv_patients;
    /**
     * Runs in step with the list rows; it is cleared and refilled on each successful load.
     */
    private final List<PatientVo> patients = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_group_choose_patient;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("选择患者");
        setRightText("下一步");
        lv_patients = findViewById(R.id.lv_patients);
        // Multiple-choice mode makes getCheckedItemPositions record every checked row, not just
        // one.
        lv_patients.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void setListener() {
        setOnRightClickListener(v -> {
            ArrayList<PatientVo> chosen = new ArrayList<>();
            SparseBooleanArray checked = lv_patients.getCheckedItemPositions();
            // The loop is bounded by patients, and SparseBooleanArray.get returns false for rows
            // never touched, so only checked rows are collected.
            for (int i = 0; i < patients.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(patients.get(i));
                }
            }
            if (chosen.isEmpty()) {
                showToast("请选择患者");
                return;
            }
            // The ArrayList of PatientVo goes in as a Serializable extra, which is why PatientVo
            // implements Serializable.
            startActivity(new Intent(this, GroupSendMsgActivity.class).putExtra("patientVos", chosen));
        });
    }

    @Override
    public void loadData() {
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().getPatientList(getIdEmp()), new HttpReqCallback<List<PatientVo>>() {
            @Override
            public void onSuccess(List<PatientVo> data) {
                patients.clear();
                List<String> names = new ArrayList<>();
                // A null answer is read as an empty list, so the page shows no rows instead of
                // failing.
                for (PatientVo patient : data == null ? new ArrayList<PatientVo>() : data) {
                    patients.add(patient);
                    names.add(patient.nmPern);
                }
                // A new adapter is set on each success, built from names collected in the same
                // order as patients.
                lv_patients.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
