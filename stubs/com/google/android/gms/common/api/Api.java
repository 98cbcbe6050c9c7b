// Stand-in for Google Play services (common.api.Api): names an API that a GoogleApiClient is built with, and
// the kind of options it takes.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions { }
    }
}
