package com.fentedex.prescribe.entity;

/** 服务权限详情 (no screen reads its fields). */
public class ServicePermissionDetailVo {
}
