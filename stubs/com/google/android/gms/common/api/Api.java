// Stand-in for Google Play services (common.api.Api): an API that a GoogleApiClient is built with, and the kind
// of options it takes.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions { }
    }
}
