package com.jzgx.router.config;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Stand-in for the vendor router's extras holder (not served): values put by key, handed to the
 * route as an Android Bundle.
 */
public class ModuleBundle {
    private final Bundle bundle = new Bundle();

    public ModuleBundle put(String key, Object value) {
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Unsupported extra " + key + ": " + value.getClass());
        }
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
