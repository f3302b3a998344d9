/*
 * Checks that a real OnlineConfigAgent request reaches the test backend with fixed app parameters
 * and an MD5 signature that the test recomputes the same way. Only requests recorded after the
 * starting count are examined, because the backend may already hold requests from other tests in
 * the same JVM.
 */
package com.evdanix.signature;

import static org.junit.Assert.assertEquals;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class RequestInspectorTest {

    @Test
    public void requestsReachTheServerSignedOverTheirSortedParameters() throws Exception {
        BackendServer backend = BackendServer.start();
        int before = backend.received().size();
        OnlineConfigAgent.getInstance().updateConfig(RuntimeEnvironment.getApplication());
        Wait.until(() -> backend.received().stream().skip(before).anyMatch(r -> r.path.equals("/onlineConfig/getConfig")));
        Map<String, String> params = backend.received().stream().skip(before)
                .filter(r -> r.path.equals("/onlineConfig/getConfig")).findFirst().get().params;

        assertEquals("17", params.get("appType"));
        assertEquals("1", params.get("platform"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), params.get("packageName"));
        StringBuilder signed = new StringBuilder();
        // TreeMap orders the keys ascending. The signed string is therefore the key=value pairs in
        // key order, joined by &, with the signature parameter left out, for example a=1&b=2. The
        // key is appended directly after the last pair.
        for (Map.Entry<String, String> p : new TreeMap<>(params).entrySet()) {
            if (!p.getKey().equals("signature")) {
                signed.append(signed.length() == 0 ? "" : "&").append(p.getKey()).append('=').append(p.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "YOUR_SIGN_KEY").getBytes("UTF-8"));
        // %032x pads the unsigned digest to 32 hex digits, which keeps leading zeros that
        // BigInteger.toString(16) would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("signature"));
        assertEquals(true, params.get("signtoken").length() > 0);
        assertEquals(true, params.containsKey("appVersion"));
    }
}
