package com.fentedex.common.http.reqHelper.qiniu;

import com.fentedex.common.utils.DateUtils;

import java.util.Date;
import java.util.UUID;

public class Upload2QiNiuUtils {

    /** A new object key under the caller's key: key/yyyyMMdd/random.jpg. */
    public static String createHttpFilePath(String key) {
        String day = DateUtils.formatDateByFormat(new Date(), "yyyyMMdd");
        return key + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }
}
