package com.fentedex.common.utils;

import android.content.Context;

import com.fentedex.common.bean.RegionEntity;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The region tree shipped with the app (assets/region.json): provinces, their cities and districts.
 */
public class RegionUtils {
    private static final String REGION_FILE = "region.json";

    /** A fresh copy of the tree each call (pickers mark their choice on it); null if unreadable. */
    public static List<RegionEntity> getProvinceCityList(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(REGION_FILE), StandardCharsets.UTF_8)) {
            return GsonUtils.getInstance().formJson(readAll(reader), new TypeToken<List<RegionEntity>>() {
            }.getType());
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = reader.read(buffer)) > 0; ) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }
}
