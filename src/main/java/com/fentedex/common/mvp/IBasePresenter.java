package com.fentedex.common.mvp;

/**
 * Marker for presenters.
 */
public interface IBasePresenter {
}
