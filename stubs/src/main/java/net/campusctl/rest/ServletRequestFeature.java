// Stand-in for the servlet container: resources that take the HttpServletRequest by @Context get a view of Jersey's own request.
package net.campusctl.rest;

import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.process.internal.RequestScoped;
import org.glassfish.jersey.server.ContainerRequest;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;

public class ServletRequestFeature implements Feature {
    @Override
    public boolean configure(FeatureContext context) {
        context.register(new AbstractBinder() {
            @Override
            protected void configure() {
                bindFactory(ServletRequestView.class).to(HttpServletRequest.class).in(RequestScoped.class);
            }
        });
        return true;
    }

    /** The request's headers, cookies, method, path, query and properties as a servlet request. */
    public static class ServletRequestView implements Supplier<HttpServletRequest> {
        @Inject
        private Provider<ContainerRequest> requests;

        @Override
        public HttpServletRequest get() {
            ContainerRequest request = requests.get();
            return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHeader":
                            return request.getHeaderString((String) args[0]);
                        case "getHeaders":
                            List<String> values = request.getRequestHeader((String) args[0]);
                            return Collections.enumeration(values == null ? Collections.emptyList() : values);
                        case "getHeaderNames":
                            return Collections.enumeration(request.getHeaders().keySet());
                        case "getCookies":
                            // Gives an empty array when no cookie was sent, where a servlet
                            // container's getCookies returns null, and each cookie keeps only its
                            // name and value.
                            return request.getCookies().values().stream()
                                .map(cookie -> new Cookie(cookie.getName(), cookie.getValue())).toArray(Cookie[]::new);
                        case "getRemoteAddr":
                            String forwarded = request.getHeaderString("X-Forwarded-For");
                            return forwarded == null ? "127.0.0.1" : forwarded;
                        case "getMethod":
                            return request.getMethod();
                        case "getRequestURI":
                            return request.getRequestUri().getPath();
                        case "getQueryString":
                            return request.getRequestUri().getRawQuery();
                        case "getParameter":
                            // Reads only the query string, where a servlet request's getParameter
                            // also reads the parameters of a form-encoded POST body.
                            return request.getUriInfo().getQueryParameters().getFirst((String) args[0]);
                        case "getAttribute":
                            return request.getProperty((String) args[0]);
                        case "setAttribute":
                            request.setProperty((String) args[0], args[1]);
                            return null;
                        case "toString":
                            return "HttpServletRequest " + request.getMethod() + " " + request.getRequestUri();
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0
                                : type == long.class ? (Object) 0L : null;
                    }
                });
        }
    }
}
