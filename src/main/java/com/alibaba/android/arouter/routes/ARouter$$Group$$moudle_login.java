/*
 * Registers the nine activity routes of the moudle_login group into the atlas. None of them
 * declares extras, so each RouteMeta gets null for its extras map, with -1 and Integer.MIN_VALUE
 * as its last two arguments. The keys share the prefix /moudle_login/profile/ and differ only in
 * the last segment, so every put adds a separate entry rather than replacing one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_login.AboutActivity;
import com.fentedex.moudle_login.ForgetPasswordActivity;
import com.fentedex.moudle_login.LogOutActivity;
import com.fentedex.moudle_login.LoginActivity;
import com.fentedex.moudle_login.ModifyPasswordActivity;
import com.fentedex.moudle_login.RegistActivity;
import com.fentedex.moudle_login.ReplacePhoneActivity;
import com.fentedex.moudle_login.SetPasswordActivity;
import com.fentedex.moudle_login.SettingActivity;

import java.util.Map;

/**
 * Route table for the "moudle_login" group.
 */
public class ARouter$$Group$$moudle_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in case: /moudle_login/profile/AboutActivity as the
    // key, /moudle_login/profile/aboutactivity inside the meta.
    atlas.put("/moudle_login/profile/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/moudle_login/profile/aboutactivity", "moudle_login", null, -1, -2147483648));
    atlas.put("/moudle_login/profile/ForgetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/moudle_login/profile/forgetpasswordactivity", "moudle_login", null, -1, -2147483648));
    atlas.put("/moudle_login/profile/LogOutActivity", RouteMeta.build(RouteType.ACTIVITY, LogOutActivity.class, "/moudle_login/profile/logoutactivity", "moudle_login", null, -1, -2147483648));
    // Adding a route means one more put with a new key. Reusing an existing key would silently
    // replace that entry, since Map.put overwrites the old value.
    atlas.put("/moudle_login/profile/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/moudle_login/profile/loginactivity", "moudle_login", null, -1, -2147483648));
    atlas.put("/moudle_login/profile/ModifyPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/moudle_login/profile/modifypasswordactivity", "moudle_login", null, -1, -2147483648));
    atlas.put("/moudle_login/profile/RegistActivity", RouteMeta.build(RouteType.ACTIVITY, RegistActivity.class, "/moudle_login/profile/registactivity", "moudle_login", null, -1, -2147483648));
    atlas.put("/moudle_login/profile/ReplacePhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ReplacePhoneActivity.class, "/moudle_login/profile/replacephoneactivity", "moudle_login", null, -1, -2147483648));
    atlas.put("/moudle_login/profile/SetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, SetPasswordActivity.class, "/moudle_login/profile/setpasswordactivity", "moudle_login", null, -1, -2147483648));
    // This is the last of the nine puts. The method only adds entries and clears nothing, so
    // anything already in the atlas stays beside them.
    atlas.put("/moudle_login/profile/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/moudle_login/profile/settingactivity", "moudle_login", null, -1, -2147483648));
  }
}
