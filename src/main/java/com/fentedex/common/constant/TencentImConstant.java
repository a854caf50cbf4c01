/*
 * Supplies IM and push-channel settings that depend on two ProjectConfig settings: the build
 * environment (dev, test, pre or release) and the lessee (Gx or Net). Each environment-dependent
 * value is chosen once in a static final initializer by a chain of environment checks. The public
 * getters then pick the Gx or Net copy at call time. Each nested class holds one push channel's
 * values and initializes on its own first use. No getter throws: an unmatched environment yields
 * -1 or "-1", and an unmatched lessee yields -1 or "".
 */
package com.fentedex.common.constant;

import com.fentedex.common.ProjectConfig;

/**
 * 腾讯IM配置参数
 */

public class TencentImConstant {
    /**
     * The ternary chain takes the first environment check that is true, in the order dev, test,
     * pre, release, and falls back to -1 if none is. The result is computed once, at class
     * initialization, and is never recomputed.
     */
    private final static int gxImAppId = ProjectConfig.isDev() ? 0 :
            ProjectConfig.isTest() ? 0 : ProjectConfig.isPre() ? 0 : ProjectConfig.isRelease() ? 0 : -1;
    private final static int netImAppId = ProjectConfig.isDev() ? 0 :
            ProjectConfig.isTest() ? 0 : ProjectConfig.isPre() ? 0 : ProjectConfig.isRelease() ? 0 : -1;

    /**
     * Gx is checked before Net, so the Gx value wins if both report true. The int is boxed into an
     * Integer on return, and -1 comes back when neither lessee matches.
     */
    public static Integer getImAppId() {
        if (ProjectConfig.isGxLessee()) {
            return gxImAppId;
        } else if (ProjectConfig.isNetLessee()) {
            return netImAppId;
        }
        return -1;
    }

    /**
     * Holds only a business id; unlike the other channel classes, it has no app id, key or secret.
     */
    public static class HWImConfig {

        /**
         * Uses the same dev, test, pre, release selection as the IM app id, but yields a string
         * with "-1" as the fallback; for example, a test build with the Gx lessee gets "17111"
         * from getPushBuzid.
         */
        private final static String gxPushBuzid = ProjectConfig.isDev() ? "17110" :
                ProjectConfig.isTest() ? "17111" : ProjectConfig.isPre() ? "17112" : ProjectConfig.isRelease() ? "17113" : "-1";
        private final static String netPushBuzid = ProjectConfig.isDev() ? "17119" :
                ProjectConfig.isTest() ? "17120" : ProjectConfig.isPre() ? "17121" : ProjectConfig.isRelease() ? "17122" : "-1";

        public static String getPushBuzid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushBuzid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushBuzid;
            }
            // An empty string marks an unmatched lessee, while "-1" marks an unmatched
            // environment, so the two misses stay distinguishable.
            return "";
        }
    }

    public static class XmImConfig {

        private final static String gxPushBuzid = ProjectConfig.isDev() ? "16229" :
                ProjectConfig.isTest() ? "16231" : ProjectConfig.isPre() ? "16235" : ProjectConfig.isRelease() ? "16239" : "-1";
        /**
         * Unlike the business ids, these values do not vary with the environment; only the lessee
         * chooses between the Gx and Net pair.
         */
        private final static String gxPushAppid = "YOUR_XIAOMI_GX_APP_ID";
        private final static String gxPushAppKey = "YOUR_XIAOMI_GX_APP_KEY";

        private final static String netPushBuzid = ProjectConfig.isDev() ? "16227" :
                ProjectConfig.isTest() ? "16230" : ProjectConfig.isPre() ? "16234" : ProjectConfig.isRelease() ? "16238" : "-1";
        private final static String netPushAppid = "YOUR_XIAOMI_NET_APP_ID";
        private final static String netPushAppKey = "YOUR_XIAOMI_NET_APP_KEY";

        public static String getPushBuzid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushBuzid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushBuzid;
            }
            return "";
        }

        /**
         * Follows the same order as getPushBuzid: Gx first, then Net, otherwise an empty string.
         */
        public static String getPushAppid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppid;
            }
            return "";
        }

        public static String getPushAppKey() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppKey;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppKey;
            }
            return "";
        }
    }

    /**
     * Laid out like XmImConfig, with an environment-dependent business id plus an app id and key
     * chosen by lessee only.
     */
    public static class VivoImConfig {

        private final static String gxPushBuzid = ProjectConfig.isDev() ? "16782" :
                ProjectConfig.isTest() ? "16784" : ProjectConfig.isPre() ? "16786" : ProjectConfig.isRelease() ? "16788" : "-1";
        private final static String gxPushAppid = "YOUR_VIVO_GX_APP_ID";
        private final static String gxPushAppKey = "YOUR_VIVO_GX_APP_KEY";

        private final static String netPushBuzid = ProjectConfig.isDev() ? "16781" :
                ProjectConfig.isTest() ? "16783" : ProjectConfig.isPre() ? "16785" : ProjectConfig.isRelease() ? "16787" : "-1";
        private final static String netPushAppid = "YOUR_VIVO_NET_APP_ID";
        private final static String netPushAppKey = "YOUR_VIVO_NET_APP_KEY";

        public static String getPushBuzid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushBuzid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushBuzid;
            }
            return "";
        }

        public static String getPushAppid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppid;
            }
            return "";
        }

        public static String getPushAppKey() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppKey;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppKey;
            }
            return "";
        }
    }

    /**
     * Provides a secret and an app key instead of an app id, alongside the business id.
     */
    public static class OppoImConfig {

        private final static String gxPushBuzid = ProjectConfig.isDev() ? "16255" :
                ProjectConfig.isTest() ? "16257" : ProjectConfig.isPre() ? "16289" : ProjectConfig.isRelease() ? "16261" : "-1";
        private final static String gxPushSecret = "YOUR_OPPO_GX_APP_SECRET";
        private final static String gxPushAppKey = "YOUR_OPPO_GX_APP_KEY";

        private final static String netPushBuzid = ProjectConfig.isDev() ? "16242" :
                ProjectConfig.isTest() ? "16244" : ProjectConfig.isPre() ? "16246" : ProjectConfig.isRelease() ? "16248" : "-1";
        private final static String netPushSecret = "YOUR_OPPO_NET_APP_SECRET";
        private final static String netPushAppKey = "YOUR_OPPO_NET_APP_KEY";

        public static String getPushBuzid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushBuzid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushBuzid;
            }
            return "";
        }

        /**
         * Returns the Gx or Net secret using the same lessee order; the secret does not depend on
         * the environment.
         */
        public static String getPushSecret() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushSecret;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushSecret;
            }
            return "";
        }

        public static String getPushAppKey() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppKey;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppKey;
            }
            return "";
        }
    }

    /**
     * Same shape as XmImConfig and VivoImConfig, with its own ids and keys for each lessee.
     */
    public static class MzImConfig {

        private final static String gxPushBuzid = ProjectConfig.isDev() ? "16272" :
                ProjectConfig.isTest() ? "16276" : ProjectConfig.isPre() ? "16280" : ProjectConfig.isRelease() ? "16284" : "-1";
        private final static String gxPushAppid = "YOUR_MEIZU_GX_APP_ID";
        private final static String gxPushAppKey = "YOUR_MEIZU_GX_APP_KEY";

        private final static String netPushBuzid = ProjectConfig.isDev() ? "16271" :
                ProjectConfig.isTest() ? "16274" : ProjectConfig.isPre() ? "16278" : ProjectConfig.isRelease() ? "16282" : "-1";
        private final static String netPushAppid = "YOUR_MEIZU_NET_APP_ID";
        private final static String netPushAppKey = "YOUR_MEIZU_NET_APP_KEY";

        /**
         * For example, a dev build gets "16272" for the Gx lessee, "16271" for Net, and "" for any
         * other lessee.
         */
        public static String getPushBuzid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushBuzid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushBuzid;
            }
            return "";
        }

        public static String getPushAppid() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppid;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppid;
            }
            return "";
        }

        public static String getPushAppKey() {
            if (ProjectConfig.isGxLessee()) {
                return gxPushAppKey;
            } else if (ProjectConfig.isNetLessee()) {
                return netPushAppKey;
            }
            return "";
        }
    }
}
