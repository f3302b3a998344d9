package com.networkbench.agent.impl.api.v2;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/** Stand-in for the Tingyun APM agent's traced-class interface: the trace is not kept. */
public interface TraceFieldInterface {

    default void _nbs_setTrace(NBSTraceUnit traceUnit) {
    }
}
