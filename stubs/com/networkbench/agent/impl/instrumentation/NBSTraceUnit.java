package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the Tingyun APM agent's trace record: carries nothing. */
public class NBSTraceUnit {
}
