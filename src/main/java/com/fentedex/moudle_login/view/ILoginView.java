package com.fentedex.moudle_login.view;

import com.fentedex.moudle_login.bean.LoginBean;

/**
 * The login screen as its presenter sees it.
 */
public interface ILoginView {
    /** The request ended without signing in. */
    void updateErrorState();

    void loginResult(LoginBean result);
}
