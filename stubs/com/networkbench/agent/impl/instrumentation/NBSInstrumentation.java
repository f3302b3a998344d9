package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for the Tingyun APM agent's instrumentation, which the build tool wove into the code:
 * no monitoring, the calls go straight to the platform.
 */
public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
