/*
 * Declares the two GET calls of the face check as Retrofit endpoints that return RxJava
 * observables of the app's ResBean wrapper: one fetches whether a check is needed along with its
 * data, and the other reports a passed check.
 */
package com.fentedex.tencentface.api;

import com.fentedex.common.http.HttpInterface;
import com.fentedex.tencentface.entity.FaceDataResultEntity;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface TencentFaceApiService {
    //获取人脸识别数据
    @GET(HttpInterface.TencentFace.GET_FACE_DATA)
    Observable<ResBean<FaceDataResultEntity>> getFaceData();

    //人脸识别成功后更新
    @GET(HttpInterface.TencentFace.UPDATE_FACE_TIME)
    Observable<ResBean<Object>> updateFaceTime();
}
