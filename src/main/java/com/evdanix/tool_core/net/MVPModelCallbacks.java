/*
 * Receives one of three outcomes of a model request: data, a failure reply, or an error.
 */
package com.evdanix.tool_core.net;

/**
 * Outcome of a model request: the data, a reply with a failure state, or a failed request.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onException(BaseModel model);

    void onError(Throwable throwable);
}
