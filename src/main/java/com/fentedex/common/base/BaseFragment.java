/*
 * Inflates the page layout in onCreateView after injecting the route arguments, and registers with
 * EventBus only when eventBusEnable returns true. onDestroyView removes any registration.
 * findViewById reads from the inflated view. Dialog calls are forwarded to the host when the host
 * is a BaseActivity.
 */
package com.fentedex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentedex.common.utils.ToastUtils;
import com.jzgx.router.RouterUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the pages that load as soon as their view is made: init, setListener, then loadData.
 */
public abstract class BaseFragment extends RxFragment {
    public Activity act;
    protected View parentView;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host Context is not an Activity.
        act = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are injected on every view creation, before inflation. getArguments() is null
        // when none were set.
        RouterUtils.inject(this, getArguments());
        parentView = inflater.inflate(getLayoutId(), container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered guard matters because EventBus throws when the same object registers
        // twice.
        if (eventBusEnable() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(savedInstanceState);
        setListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters whenever registered, whatever eventBusEnable returns, so the subscription
        // lasts only as long as the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    protected boolean eventBusEnable() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Before the first onCreateView, parentView is null and this throws NullPointerException.
        return (T) parentView.findViewById(id);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showDialog() {
        // Does nothing when the host is not a BaseActivity, including while act is still null
        // before onAttach.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).showDialog();
        }
    }

    public void dismissDialog() {
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissDialog();
        }
    }
}
