package hall;

import android.content.Context;

import com.controller.webservice.SharePferenceUtil;

import java.io.IOException;

/** The server replacement for tests: one per test run, on a free port, and the app pointed at it. */
public final class Hall {
    private static HallServer server;

    public static synchronized HallServer start(Context context) throws IOException {
        if (server == null) {
            server = new HallServer(0);
        }
        SharePferenceUtil.set_IP(context, "127.0.0.1");
        SharePferenceUtil.set_PORT(context, String.valueOf(server.port()));
        return server;
    }
}
