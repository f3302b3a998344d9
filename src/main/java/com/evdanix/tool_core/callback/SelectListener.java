/*
 * Callers pass requestCode so one listener can serve several queries; each method also receives an
 * isSuccess flag from the caller.
 */
package com.evdanix.tool_core.callback;

/**
 * Result of a query: the data with success, or a failed request (onError) or a failure state from
 * the server (onException). The int is the caller's request code.
 */
public interface SelectListener {
    void onSuccess(Object data, int requestCode, boolean isSuccess);

    void onError(int requestCode, boolean isSuccess);

    void onException(int requestCode, boolean isSuccess);
}
