package com.fentedex.common.mvp;

/**
 * Base of the presenters that hold a view and a model. The view is released by onDetachedView
 * when the screen goes away.
 */
public class BasePresenter<M extends IBaseModel, V> implements IBasePresenter {
    protected V mView;
    protected M mModel;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public void onDetachedView() {
        mView = null;
    }
}
