package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

/** Stand-in for the Tingyun APM agent's JSONArray wrapper: writes with JSONArray. */
public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
