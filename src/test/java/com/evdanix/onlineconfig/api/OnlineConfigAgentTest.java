/*
 * OnlineConfigAgent answers "" for any key it hasn't loaded. updateConfig fetches values from the
 * backend asynchronously, after which DUIA_CHAT and liveType hold the server's values and unknown
 * keys still read "".
 */
package com.evdanix.onlineconfig.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigAgentTest {

    @Test
    public void valuesComeFromTheServerAndMissingOnesAreEmpty() throws Exception {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        OnlineConfigAgent agent = OnlineConfigAgent.getInstance();
        // Nothing is loaded before updateConfig, so even a key the server holds reads empty.
        assertEquals("", agent.getConfigParams(context, "DUIA_CHAT"));
        agent.updateConfig(context);
        // Polled because the update finishes after updateConfig has returned.
        Wait.until(() -> agent.getConfigParams(context, "DUIA_CHAT").equals("XNChat"));
        assertEquals("1", agent.getConfigParams(context, "liveType"));
        assertEquals("", agent.getConfigParams(context, "noSuchKey"));
    }
}
