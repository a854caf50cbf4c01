package com.fentedex.moudle_home.home;

import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.moudle_home.api.HomeApiServiceUtils;
import com.fentedex.moudle_home.entity.EduArticleEntity;
import com.fentedex.moudle_home.entity.HomeConfigEntity;
import com.fentedex.moudle_home.entity.HomeInfoEntity;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeModel implements IBaseModel {

    public Observable<ResBean<HomeInfoEntity>> getHomeInfo() {
        return HomeApiServiceUtils.createService().getHomeInfo();
    }

    public Observable<ResBean<HomeInfoEntity>> getHomeInfo(String type) {
        return HomeApiServiceUtils.createService().getHomeInfo(type);
    }

    public Observable<ResBean<HomeConfigEntity>> getHomeConfig(Map<String, String> map) {
        return HomeApiServiceUtils.createService().getHomeConfig(map);
    }

    public Observable<ResBean<List<EduArticleEntity>>> getHomeEduList() {
        return HomeApiServiceUtils.createService().getHomeEduList();
    }

    public Observable<ResBean<String>> getDocQrCode() {
        return HomeApiServiceUtils.createService().getDocQrCode("1001");
    }
}
