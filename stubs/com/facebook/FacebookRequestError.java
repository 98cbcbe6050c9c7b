// Stand-in for the Facebook Android SDK (FacebookRequestError): why a Graph request failed.
package com.facebook;

public final class FacebookRequestError {

    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "{HttpStatus: 400, errorCode: " + errorCode + ", errorType: " + errorType + ", errorMessage: "
                + errorMessage + "}";
    }
}
