// Stand-in for the Facebook Android SDK (HttpMethod): the method of a GraphRequest (null means GET).
package com.facebook;

public enum HttpMethod {
    GET
}
