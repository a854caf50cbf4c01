package com.fentedex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentedex.common.R;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.AuthenticationUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.ToastUtils;
import com.jzgx.router.RouterUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's pages shown inside a screen. initView and setListener run when the view is
 * made; loadData runs once, the first time the page is shown; updateStatusBar runs each time it is
 * shown. Loading dialogs belong to the host screen.
 */
public abstract class LazyLoadFragment extends RxFragment {
    protected Context mContext;
    protected View parentView;
    /** True while the page is shown for the first time. */
    protected boolean mIsFirstShow = true;
    protected int currentPage = 1;
    protected int pageSize = 20;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RouterUtils.inject(this, getArguments());
        parentView = inflater.inflate(getLayoutId(), container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventBusEnable() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        showIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        showIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showIfVisible();
    }

    private void showIfVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        updateStatusBar();
        if (mIsFirstShow) {
            mIsFirstShow = false;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mIsFirstShow = true;
        super.onDestroyView();
    }

    /** Called each time the page is shown. */
    protected void updateStatusBar() {
    }

    protected boolean eventBusEnable() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) parentView.findViewById(id);
    }

    /** A view for an empty list: the picture above the text. */
    public View getEmptyView(String text, int drawableRes) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gxy_jzgx_view_empty, null);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(drawableRes);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }

    public String getIdEmp() {
        return SharedPreferenceUtils.getString(Globe.SP_ID_EMP, "");
    }

    /** Real-name authentication passed. */
    public boolean realNameStatus() {
        return SharedPreferenceUtils.getBoolean(Globe.FG_IDT_STATUS, false);
    }

    /** The doctor's real-name information is still to be completed. */
    public boolean needUpdateDoctorInfo() {
        return !realNameStatus();
    }

    /**
     * The doctor's information can still be completed and changed: the physician authentication
     * is neither under review nor passed.
     */
    public boolean isCompleteBody() {
        return !AuthenticationUtils.isPhysicianAuthing() && !AuthenticationUtils.physicianAuthCompleteResult();
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }

    public void showDelayCloseDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDelayCloseDialog();
        }
    }

    public void dismissDelayCloseDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDelayCloseDialog();
        }
    }
}
