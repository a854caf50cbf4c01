/*
 * Lists the doctor's services through ServicePermissionPresenter. loadData creates the presenter
 * with this activity as its view, gives it the RecyclerView and asks it to load. The activity
 * itself only sets the layout manager, and it detaches the presenter when destroyed.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.presenter.ServicePermissionPresenter;
import com.fentedex.prescribe.view.IServicePermissionView;

/** 服务权益: the doctor's services; a row opens its service through the presenter's checks. */
public class ServicePermissionActivity extends BaseActivity implements IServicePermissionView {
    private RecyclerView rvService;
    private ServicePermissionPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_service_permission;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("服务权益");
        rvService = findViewById(R.id.rv_list);
        rvService.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        // Created here, after initView, so rvService already has its layout manager when
        // setAdapter runs.
        mPresenter = new ServicePermissionPresenter(this, this);
        mPresenter.setAdapter(rvService);
        // The dialog goes up before the request starts.
        showDelayCloseDialog();
        mPresenter.servicePermission();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in loadData, so this relies on loadData having run before the
        // activity is destroyed.
        mPresenter.onDetachedView();
    }
}
