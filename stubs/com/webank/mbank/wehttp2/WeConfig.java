package com.webank.mbank.wehttp2;

/** Stand-in for WeBank's HTTP helper (not served): timeouts (seconds) and log level of a WeOkHttp. */
public class WeConfig {
    long connectTimeout = 10;
    long readTimeout = 10;
    long writeTimeout = 10;
    WeLog.Level level = WeLog.Level.NONE;
    private final WeOkHttp owner;

    WeConfig(WeOkHttp owner) {
        this.owner = owner;
    }

    public WeConfig timeout(long connectSeconds, long readSeconds, long writeSeconds) {
        connectTimeout = connectSeconds;
        readTimeout = readSeconds;
        writeTimeout = writeSeconds;
        owner.reset();
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        this.level = level;
        return this;
    }
}
