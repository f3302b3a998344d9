// Stand-in for the CC (bokecc) live SDK's DWLiveException, which cannot be had.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
