package com.fentedex.common.base;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.R;

/**
 * Base of the route targets that are plain pages: each opens
 * with its title and takes its route extras into its fields.
 */
public abstract class PlainActivity extends BaseActivity {
    private final String pageTitle;
    private final int pageTitleRes;

    protected PlainActivity(String pageTitle) {
        this.pageTitle = pageTitle;
        this.pageTitleRes = 0;
    }

    protected PlainActivity(int pageTitleRes) {
        this.pageTitle = null;
        this.pageTitleRes = pageTitleRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(pageTitleRes != 0 ? getString(pageTitleRes) : pageTitle);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }
}
