package net.lorralin;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

import zc.n_2;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        // super must run first, so the message is built from errorCode before n_2.f sees it.
        super("stream was reset: " + errorCode);
        n_2.f(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
