/*
 * Loads the doctor's memos for cdMemoType and cdMemoGroup, merges every group's memo list into one
 * list and shows each memo's title and content. Tapping a row returns that memo to the caller as
 * JSON under "result", with code RESULT_PICKED, and closes the page. The page title is titleName
 * as given.
 */
package com.fentedex.prescribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.http.reqHelper.callback.memo.HttpMemoQueryCallBack;
import com.fentedex.common.http.reqHelper.memo.HttpMemoHelper;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.prescribe.R;

import java.util.ArrayList;
import java.util.List;

/** 我的模板: the doctor's memos of the type and group; the one picked goes back as "result" (JSON). */
public class WriteSelfStackActivity extends BaseActivity {
    /**
     * The code a caller checks to see that a memo was picked; leaving by back returns the platform
     * default RESULT_CANCELED instead.
     */
    public static final int RESULT_PICKED = 12289;
    String cdMemoType;
    String cdMemoGroup;
    String memoStatus;
    String titleName;
    private final BaseQuickAdapter<MemoEntity.DcomMemoVOSBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<MemoEntity.DcomMemoVOSBean, BaseViewHolder>(R.layout.gxy_jzgx_item_prescribe_row) {
                @Override
                protected void convert(BaseViewHolder helper, MemoEntity.DcomMemoVOSBean item) {
                    helper.setText(R.id.tv_name, item.getMemoTitle());
                    helper.setText(R.id.tv_desc, item.getMemoContent());
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_service_permission;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titleName must be set before this runs.
        setPageTitle(titleName);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((a, view, pos) -> {
            // Serializes the single memo, not its group, so the caller gets one DcomMemoVOSBean
            // with its title and content.
            setResult(RESULT_PICKED, new Intent().putExtra("result", GsonUtils.getInstance().toJson(adapter.getItem(pos))));
            finish();
        });
    }

    @Override
    public void loadData() {
        // Filters by cdMemoType and cdMemoGroup; the other arguments are fixed values.
        HttpMemoHelper.queryWriteQuick(this, "", cdMemoType, cdMemoGroup, true, new HttpMemoQueryCallBack() {
            @Override
            public void onSuccess(List<MemoEntity> response) {
                // Groups are merged in order: groups of 2 and 3 memos give one list of 5. A null
                // response or a group with null memos adds nothing, so the list is at worst empty,
                // never null.
                List<MemoEntity.DcomMemoVOSBean> memos = new ArrayList<>();
                if (response != null) {
                    for (MemoEntity group : response) {
                        if (group.getDcomMemoVOS() != null) memos.addAll(group.getDcomMemoVOS());
                    }
                }
                adapter.setNewData(memos);
            }

            @Override
            public void onFailure(String code, String message) {
                // A failure only shows a toast; the list stays as it was.
                showToast(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
