// Stand-in for the Facebook Android SDK (HttpMethod): the type of a GraphRequest's method; the app passes null (GET).
package com.facebook;

public enum HttpMethod {
}
