package com.growingio.android.sdk.instrumentation;

/** Stand-in for the GrowingIO analytics marker on woven methods: marks only. */
public @interface Instrumented {
}
