/*
 * Searches hospitals by name as the doctor types, reusing HospitalActivity's list, adapter and
 * result handling, with a live text field in place of its tap-to-search entry. Each edit of
 * etSearch either clears the list or sends a name query whose answer goes through the inherited
 * HospitalCallback. loadData does nothing, so the list starts empty.
 */
package com.fentedex.moudle_me.info.hospital.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.moudle_me.api.MeApiServiceUtils;
import com.fentedex.moudle_me.entity.SearchHospitalEntity;
import com.fentedex.moudle_me.info.hospital.HospitalActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hospitals whose name holds the typed text; the one tapped goes back like HospitalActivity's.
 */
public class SearchHospitalActivity extends HospitalActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setPageTitle("搜索医院");
        // The inherited search label is hidden and the editable field shown, so typing into
        // etSearch is what fills the list.
        tvSearch.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        super.setListener();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text of only spaces counts as empty: it clears the list
                // instead of asking the server.
                String name = s.toString().trim();
                if (name.isEmpty()) {
                    adapter.setNewData(null);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // The query goes under nmHospital and only holds the name; each change of the text
                // sends its own request.
                params.put("nmHospital", name);
                HttpReqHelper.reqHttpResBean(SearchHospitalActivity.this,
                        MeApiServiceUtils.getMeApiService().getHospitalByName(params), new HospitalCallback<SearchHospitalEntity>());
            }
        });
    }

    @Override
    public void loadData() {
    }
}
