/*
 * The wizard receives the loaded case record through its one callback.
 */
package com.fentedex.prescribe.view;

import com.fentedex.prescribe.entity.WriteCastDetailsEntity;

/** The case-writing wizard. */
public interface IWriteCaseView {
    void setWriteCaseDetails(WriteCastDetailsEntity entity);
}
