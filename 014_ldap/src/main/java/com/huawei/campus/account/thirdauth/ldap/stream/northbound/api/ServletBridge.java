/*
 * Runs a handler that expects a servlet request and response inside a JAX-RS call. serve builds a
 * proxy request that answers cookies and headers from the JAX-RS HttpHeaders. It also builds a
 * proxy response whose output stream fills an in-memory buffer and whose header calls fill an
 * ordered map. After the handler returns, a non-empty buffer becomes the reply; an empty one lets
 * the handler's own Response through.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

/**
 * Gives the stream handlers the servlet request and response they read and write when the REST
 * server is not a servlet container: cookies and headers come from the JAX-RS headers, and what
 * the handler writes to the response becomes the entity of the JAX-RS response
 */
final class ServletBridge {
    private ServletBridge() {
    }

    static Response serve(HttpHeaders headers, Handler handler) throws ServiceException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, String> responseHeaders = new LinkedHashMap<>();
        // Only getCookies and getHeader are answered; every other request method returns null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ServletBridge.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getCookies":
                        // Each cookie keeps only its name and value. No cookies gives an empty
                        // array, not null.
                        return headers.getCookies().values().stream()
                            .map(cookie -> new Cookie(cookie.getName(), cookie.getValue())).toArray(Cookie[]::new);
                    case "getHeader":
                        return headers.getHeaderString((String) args[0]);
                    default:
                        return null;
                }
            });
        // Writes go straight to the in-memory buffer, so the stream is always ready and no write
        // listener is ever registered.
        ServletOutputStream out = new ServletOutputStream() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener writeListener) {
            }

            @Override
            public void write(int b) {
                body.write(b);
            }
        };
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
            ServletBridge.class.getClassLoader(), new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getOutputStream":
                        return out;
                    case "setHeader":
                    case "addHeader":
                        // Stored by header name, so a later set or add for the same name replaces
                        // the earlier value, while names keep their first-set order.
                        responseHeaders.put((String) args[0], (String) args[1]);
                        return null;
                    default:
                        return null;
                }
            });
        Response result = handler.handle(request, response);
        // When nothing was written, any headers the handler set on the servlet response are
        // dropped.
        if (body.size() == 0) {
            return result;
        }
        // The handler's Response is discarded here: the reply is always 200 with type
        // application/octet-stream.
        Response.ResponseBuilder builder = Response.ok(body.toByteArray(), "application/octet-stream");
        responseHeaders.forEach(builder::header);
        return builder.build();
    }

    /**
     * A stream handler call
     */
    interface Handler {
        Response handle(HttpServletRequest request, HttpServletResponse response) throws ServiceException;
    }
}
