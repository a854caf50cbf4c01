package server;

/**
 * Server stand-in: the app's published versions (appVersion in seed.json).
 */
public class AppConf {

    static void register(DoctorServer server) {
        server.on("basedata/appconf/app/ver/detail", request -> server.state.get("appVersion"));
    }
}
