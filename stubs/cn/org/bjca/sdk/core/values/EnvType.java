package cn.org.bjca.sdk.core.values;

/** Stand-in for the BJCA signing SDK (not served): which signing service the SDK talks to. */
public enum EnvType {
    PUBLIC,
    INTEGRATE
}
