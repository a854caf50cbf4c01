package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in for Huawei AppGallery Connect config (not served): reads the asset
 * "agconnect-services.json" if the app has one; a path such as "client/app_id" walks its objects.
 */
public class AGConnectServicesConfig {

    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject root = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            root = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // no asset or not JSON: every value is null
        }
        return new AGConnectServicesConfig(root);
    }

    /** The value at the '/'-separated path, or null. */
    public String getString(String path) {
        if (root == null || path == null) return null;
        JSONObject node = root;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) return null;
        }
        Object value = node.opt(parts[parts.length - 1]);
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }
}
