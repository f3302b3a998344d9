/*
 * Carries only a message, and any caller already catching UnsupportedEncodingException or
 * IOException catches it without a new throws clause.
 */
package com.evdanix.signature;

import java.io.UnsupportedEncodingException;

/**
 * Thrown when a request is signed before SignatureUtils.init has given a token. It is an
 * UnsupportedEncodingException (an IOException), the only exception that getSignature declares.
 */
public class SignatureNotInitException extends UnsupportedEncodingException {

    public SignatureNotInitException(String message) {
        super(message);
    }
}
