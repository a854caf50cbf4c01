package cn.org.bjca.sdk.core.kit;

/** Stand-in for the BJCA signing SDK (not served): the callback every SDK call answers through, with a JSON text. */
public interface YWXListener {
    void callback(String json);
}
