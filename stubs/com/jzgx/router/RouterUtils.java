package com.jzgx.router;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;

/**
 * Stand-in for the vendor router's set-up helper (not served), over the real ARouter API. ARouter
 * finds its generated route classes by scanning the APK's dex files; a host JVM has none, so this
 * lists ARouter's routes package on the class path and registers each root, provider and
 * interceptor index class there before ARouter starts.
 */
public class RouterUtils {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static Application application;

    public static void initRouter(boolean debug, Application app) {
        application = app;
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : routeIndexClasses()) {
                register.invoke(null, name);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Route tables could not be registered", e);
        }
        ARouter.init(app);
    }

    /** The application navigations start from when the caller gives no activity. */
    public static Application getApplication() {
        return application;
    }

    /**
     * Fills the target's fields from the extras of the same name, as the route tables declare
     * them; fields of the Android and androidx classes are left alone.
     */
    public static void inject(Object target, Bundle extras) {
        if (extras == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !extras.containsKey(field.getName())) {
                    continue;
                }
                Object value = extras.get(field.getName());
                Class<?> type = field.getType();
                if (value == null ? type.isPrimitive() : !wrap(type).isInstance(value)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }

    private static TreeSet<String> routeIndexClasses() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = RouterUtils.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    addIndex(names, entries.nextElement().getName());
                }
            } else {
                String[] files = new File(url.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    addIndex(names, ROUTES + "/" + file);
                }
            }
        }
        return names;
    }

    private static void addIndex(TreeSet<String> names, String entry) {
        String simple = entry.substring(entry.lastIndexOf('/') + 1);
        if (entry.startsWith(ROUTES + "/") && simple.endsWith(".class") && !simple.startsWith("ARouter$$Group$$")
                && simple.startsWith("ARouter$$")) {
            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
        }
    }
}
