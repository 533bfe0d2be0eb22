/*
 * A Gson model of a server reply carrying status, message and error code, with HTTP status codes
 * 200, 400 and 404 as constants.
 */
package com.qualalin.eventlog.lib.models;

import com.google.gson.annotations.SerializedName;

import util.MathUtils;

public class TrackingResponse {
    public static final int BAD_REQUEST_CODE = 400;
    public static final int NOT_FOUND_CODE = 404;
    public static final int SUCCESS_CODE = 200;

    @SerializedName("status") private boolean status;
    @SerializedName("message") private String message;
    @SerializedName("error_code") private int errorCode;

    @Override
    public final String toString() {
        // The builder text up to message goes to MathUtils.concat along with message and a closing
        // brace, and its result is returned.
        return MathUtils.concat(new StringBuilder()
                .append("{ status: ")
                .append(status)
                .append(" error_code: ")
                .append(errorCode)
                .append(" message: "), message, "}");
    }
}
