// Stand-in for the REST client factory: one JDK HTTP client for "http" and "https".
package com.huawei.bsp.roa.util.restclient;

import java.net.http.HttpClient;
import java.time.Duration;

public final class RestfulFactory {
    private static final Restful INSTANCE =
        new Restful(HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build());

    private RestfulFactory() {
    }

    public static Restful getRestInstance(String protocol) {
        return INSTANCE;
    }
}
