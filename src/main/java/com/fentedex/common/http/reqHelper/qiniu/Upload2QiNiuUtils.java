package com.fentedex.common.http.reqHelper.qiniu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Upload2QiNiuUtils {

    /** A new object key under the caller's key: key/yyyyMMdd/random.jpg. */
    public static String createHttpFilePath(String key) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return key + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }
}
