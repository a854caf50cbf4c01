package com.jzgx.permission;

/**
 * Stand-in for the permission helper's callback (not served): told whether every asked permission
 * is granted (true) or not.
 */
public interface PermissionCallback {

    void reject(boolean granted);
}
