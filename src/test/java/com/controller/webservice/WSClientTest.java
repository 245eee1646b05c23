/*
 * Checks WSClient's guide-type and APK-version calls against the server that Hall.start brings up,
 * reading each answer as a BaseEntity whose state, count and JSON content are compared with fixed
 * values. The first two tests need that server. The third instead points the client, through
 * SharePferenceUtil, at a port nothing listens on and expects an empty entity. Each call gets a
 * fresh string map of parameters and an empty integer map.
 */
package com.controller.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fennerel.model.BaseEntity;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import hall.Hall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the request map from alternating keys and values, so params("type", "gr") gives
     * {type=gr}; an odd count would read past the array's end and throw.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return params;
    }

    @Test
    public void guideTypesAreCountedForTheDistrict() throws Exception {
        Hall.start(context);
        WSClient ws = new WSClient(context);
        // The two calls differ only in districtId, 422800 and 422801, so the same type query is
        // checked under two district filters.
        BaseEntity all = ws.getGuideTypeByType("serviceBaseService", params("type", "gr", "districtId", "422800"),
                new HashMap<String, Integer>());
        BaseEntity city = ws.getGuideTypeByType("serviceBaseService", params("type", "gr", "districtId", "422801"),
                new HashMap<String, Integer>());
        assertEquals(1, all.getState());
        assertEquals(12, all.getCount());
        JSONObject first = new JSONArray(all.getContent()).getJSONObject(0);
        assertEquals("生育收养", first.getString("ServerName"));
        assertEquals(2, first.getInt("num"));
        JSONObject huJi = new JSONArray(city.getContent()).getJSONObject(1);
        assertEquals("户籍", huJi.getString("ServerName"));
        assertEquals(1, huJi.getInt("num"));
    }

    @Test
    public void apkVersionNamesTheVersionFile() throws Exception {
        Hall.start(context);
        BaseEntity version = new WSClient(context).getApkVersion("serviceBaseService", params("apkType", "1"),
                new HashMap<String, Integer>());
        assertEquals(1, version.getState());
        assertEquals("/version/1.json", new JSONObject(version.getContent()).getString("apkVersionPath"));
        // apkType 9 is expected to find no version, and the client answers that with state 0.
        BaseEntity none = new WSClient(context).getApkVersion("serviceBaseService", params("apkType", "9"),
                new HashMap<String, Integer>());
        assertEquals(0, none.getState());
    }

    @Test
    public void aStoppedServerGivesTheEmptyEntity() throws Exception {
        // Binding port 0 takes a free port from the system, and closing the socket at once leaves
        // that port with no listener, so the client's connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        SharePferenceUtil.set_IP(context, "127.0.0.1");
        SharePferenceUtil.set_PORT(context, String.valueOf(port));
        BaseEntity entity = new WSClient(context).getGuideTypeByType("serviceBaseService",
                params("type", "gr", "districtId", "422800"), new HashMap<String, Integer>());
        assertEquals(0, entity.getState());
        assertNull(entity.getMsg());
        assertNull(entity.getContent());
    }
}
