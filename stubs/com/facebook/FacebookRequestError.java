// Stand-in for the Facebook Android SDK (FacebookRequestError): that a Graph request failed.
package com.facebook;

public final class FacebookRequestError {

    /** The real constructor's signature; only the error's presence is read, so none of its fields is kept. */
    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
    }
}
