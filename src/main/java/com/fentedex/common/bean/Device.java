package com.fentedex.common.bean;

/**
 * Plain holder of device and client details; every field stays null or 0 until assigned.
 */
public class Device {
    public String imei;//设备唯一标识
    public String model;//设备型号
    public String os;//手机操作系统，android/ios
    public String sysVer;//手机系统版本号
    public String appVer;//app版本号
    public int portaltp;//客户端类型
    public int sdUsrTp;//用户类型标志
    public String location;//定位信息
    public String cdTet;
    public String project;//app名称
    public String cdBdmd;
    public String network;//网络连接方式
}
