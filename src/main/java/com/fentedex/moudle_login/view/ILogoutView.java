package com.fentedex.moudle_login.view;

/**
 * The settings screen as the logout presenter sees it.
 */
public interface ILogoutView {
    void logoutResult();

    void logoutError();
}
