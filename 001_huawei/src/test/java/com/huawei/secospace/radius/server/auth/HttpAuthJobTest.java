/*
 * A loopback HttpServer answers a form post with "result=ok" only when the decoded body holds both
 * user=bob and pwd=s3cret, and with "result=denied" otherwise. An HttpClientDto stored in
 * ServiceData under the tenant's key points HttpAuth at that server. The auth helper wraps bob and
 * the given password in an AuthRequest for the tenant and returns HttpAuth's verdict.
 */
package com.huawei.secospace.radius.server.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.account.serviceCommApi.httpclient.client.model.HttpClientDto;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * HTTP identity store: the user name and password are posted as the store's form template says,
 * and the answer is judged by the store's success pattern.
 */
class HttpAuthJobTest {
    private static final String TENANT = "tenant-http";

    private static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 picks any free port; a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/auth", exchange -> {
            // The whole body is URL-decoded once, and matched with contains, so the order of the
            // fields does not matter.
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            byte[] body = (form.contains("user=bob") && form.contains("pwd=s3cret") ? "result=ok" : "result=denied")
                .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpClientDto store = new HttpClientDto();
        store.setId(TENANT);
        store.setIsEnable(true);
        store.setEnableAuthPass(false);
        store.setHttpURL("http://127.0.0.1:" + server.getAddress().getPort() + "/auth");
        store.setSendModes("POST");
        // Field names here match what the handler looks for, so bob's password reaches it only if
        // the placeholders are filled in.
        store.setParameters("user={USERNAME}\npwd={PASSWORD}");
        store.setCodeFlag("UTF-8");
        // The success flag equals the server's success body exactly, so "result=denied" must read
        // as a failure.
        store.setSuccFlag("result=ok");
        store.setTlSEnable(false);
        store.setCerCheckEnable(false);
        store.setTlSVersion(2);
        store.setTestUserName("probe");
        store.setTestPassword("");
        // The key uses the same tenant id that auth puts on each request.
        ServiceData.put(ServiceData.key("httpserver", TENANT), store);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
        // Clearing ServiceData removes the stored configuration so it does not leak into other
        // test classes.
        ServiceData.clear();
    }

    private static AuthResult auth(String password) {
        RadiusRequest radius = new RadiusRequest();
        radius.setRemoteIp("127.0.0.1");
        AuthRequest request = new AuthRequest();
        request.setTenantId(TENANT);
        request.setUserName("bob".getBytes(StandardCharsets.UTF_8));
        request.setPassword(password.getBytes(StandardCharsets.UTF_8));
        request.setRequest(radius);
        return new HttpAuth().auth(request);
    }

    @Test
    void rightPasswordPassesAndWrongPasswordFails() {
        // The two calls differ only in the password, so the failure shows the password is really
        // posted and judged.
        assertEquals(AuthResult.SUCCESS, auth("s3cret"));
        assertEquals(AuthResult.FAILURE, auth("wrong"));
    }
}
