// Stand-in for com.google.android.gms:play-services-basement, which the registries do not serve:
// only what the play app-update library (InstallException) calls.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
