package com.fentedex.common.mvp;

/**
 * Marker for the models that hand a presenter its server calls.
 */
public interface IBaseModel {
}
