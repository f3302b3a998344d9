package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the Tingyun APM agent's marker on woven classes: marks only. */
public @interface NBSInstrumented {
}
