package com.webank.mbank.wehttp2;

/** Stand-in for WeBank's HTTP helper (not served): how much of each exchange is logged. */
public class WeLog {
    public enum Level {
        NONE,
        BODY
    }
}
