package com.fentedex.common.http.update.presenter;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.AppVersionVo;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.update.view.IUpdateView;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.common.utils.AppUtils;

/**
 * Asks the server for the newest version and offers it when it is newer than this app.
 */
public class UpdatePresenter extends BasePresenter<IBaseModel, IUpdateView> {
    private final BaseActivity activity;

    public UpdatePresenter(IUpdateView view, BaseActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * @param showTip          tell the screen whether a newer version is out
     * @param onlyTip          only tell the screen, without offering the download
     * @param showLatestToast  say so when this is already the newest version
     */
    public void checkUpdate(boolean showTip, boolean onlyTip, boolean showLatestToast) {
        HttpReqHelper.reqHttpResBean(activity, CommonApiServiceUtils.createService().checkUpdate(ProjectConfig.getAppSign()),
                new HttpReqCallback<AppVersionVo>() {
                    @Override
                    public void onSuccess(AppVersionVo version) {
                        boolean hasNew = version != null && version.versionCode > AppUtils.getVersionCode();
                        if (mView == null) {
                            return;
                        }
                        if (showTip) {
                            mView.updateTip(hasNew, hasNew ? version.versionName : "");
                        }
                        if (hasNew && !onlyTip) {
                            AppUtils.versinUpdate(version.url, version.fileSize, version.versionCode, version.versionName,
                                    version.md5, version.forceFlag, version.updateLog);
                        } else if (!hasNew && showLatestToast) {
                            activity.showToast("当前已是最新版本");
                        }
                    }
                });
    }
}
