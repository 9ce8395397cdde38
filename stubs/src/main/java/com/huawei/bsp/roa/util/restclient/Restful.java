// Stand-in for the REST client: sends the request over HTTP(S) with the JDK client (URLs come from settings).
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;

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

public class Restful {
    private final HttpClient client;

    Restful(HttpClient client) {
        this.client = client;
    }

    public RestfulResponse get(String url, RestfulParametes parameters) throws ServiceException {
        return send(url, parameters, "GET");
    }

    public RestfulResponse post(String url, RestfulParametes parameters, RestfulOptions options)
        throws ServiceException {
        return send(url, parameters, "POST");
    }

    private RestfulResponse send(String url, RestfulParametes parameters, String method) throws ServiceException {
        StringJoiner query = new StringJoiner("&");
        for (Map.Entry<String, String> param : parameters.getParamMap().entrySet()) {
            query.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        // a path without scheme and host goes to this program's REST address (as RestfulProxy does)
        String full = url.startsWith("http") ? url : com.huawei.bsp.biz.rest.RestfulProxy.baseUrl() + url;
        String target = query.length() == 0 ? full : full + (full.contains("?") ? "&" : "?") + query;
        String body = parameters.getRawData() == null ? "" : parameters.getRawData();
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(target)).timeout(Duration.ofSeconds(30))
            .method(method, "GET".equals(method) ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body));
        parameters.getHeaderMap().forEach(request::header);
        try {
            HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
            RestfulResponse result = new RestfulResponse();
            result.setStatus(response.statusCode());
            result.setResponseContent(response.body());
            return result;
        } catch (IOException | IllegalArgumentException e) {
            throw new ServiceException("rest call to " + url + " failed: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("rest call to " + url + " interrupted");
        }
    }
}
