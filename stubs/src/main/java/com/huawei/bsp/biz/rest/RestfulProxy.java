// Stand-in for the platform's REST client to other services: HTTP to the base address of the setting
// restful.base.url (system property or env RESTFUL_BASE_URL; default this machine's REST port).
package com.huawei.bsp.biz.rest;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;

public class RestfulProxy {
    private static final RestfulProxy INSTANCE = new RestfulProxy();

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    public static RestfulProxy getRestful() {
        return INSTANCE;
    }

    public RestfulResponse get(String url, RestfulParametes params) throws ServiceException {
        return send("GET", url, params);
    }

    public RestfulResponse post(String url, RestfulParametes params) throws ServiceException {
        return send("POST", url, params);
    }

    public RestfulResponse put(String url, RestfulParametes params) throws ServiceException {
        return send("PUT", url, params);
    }

    public RestfulResponse delete(String url, RestfulParametes params) throws ServiceException {
        return send("DELETE", url, params);
    }

    /** This program's REST address: restful.base.url (system property or env RESTFUL_BASE_URL), else the default. */
    public static String baseUrl() {
        String value = System.getProperty("restful.base.url", System.getenv("RESTFUL_BASE_URL"));
        return value == null || value.isEmpty() ? "http://127.0.0.1:18080" : value;
    }

    private RestfulResponse send(String method, String url, RestfulParametes params) throws ServiceException {
        RestfulParametes p = params == null ? new RestfulParametes() : params;
        StringJoiner query = new StringJoiner("&");
        for (Map.Entry<String, String> e : p.getParamMap().entrySet()) {
            query.add(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        String target = (url.startsWith("http") ? url : baseUrl() + url)
            + (query.length() == 0 ? "" : (url.contains("?") ? "&" : "?") + query);
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(target)).timeout(Duration.ofSeconds(30))
            .method(method, p.getRawData() == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(p.getRawData(), StandardCharsets.UTF_8));
        p.getHeaderMap().forEach(builder::header);
        try {
            HttpResponse<String> response = client.send(builder.build(), HttpResponse.BodyHandlers.ofString());
            RestfulResponse result = new RestfulResponse();
            result.setStatus(response.statusCode());
            result.setResponseContent(response.body());
            return result;
        } catch (IOException e) {
            throw new ServiceException("restful.call.failed", method + " " + target + ": " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("restful.call.interrupted", method + " " + target);
        }
    }
}
