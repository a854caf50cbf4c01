package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.fentedex.moudle_me.info.userInfo.baseInfo.UserInfoActivity;

import java.util.Map;

/**
 * Route table for the "role" group: the multi-role entries of the Me tab, on the doctor's info and
 * authentication screens.
 */
public class ARouter$$Group$$role implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/role/UserInfoAct", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/role/userinfoact", "role", null, -1, -2147483648));
    atlas.put("/role/AuthCardAct", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/role/authcardact", "role", null, -1, -2147483648));
  }
}
