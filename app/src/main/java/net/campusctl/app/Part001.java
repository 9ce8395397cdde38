package net.campusctl.app;

import com.huawei.campus.radius.authentication.service.provider.RadiusAuthProvider;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Part 001, the RADIUS authentication server: its starter, and the readiness paths of the base,
 * account and access config services that the starter waits for before it opens the RADIUS port.
 */
@Configuration
public class Part001 {
    @Bean
    public RadiusAuthProvider radiusAuthProvider() {
        return new RadiusAuthProvider();
    }

    @Bean
    public RadiusDependencyPaths radiusDependencyPaths() {
        return new RadiusDependencyPaths();
    }

    /**
     * The paths RadiusAuthProvider's ServerStartMonitor checks; the services behind them are
     * stand-ins in this program, so they answer as soon as the start serves them.
     */
    @Path("/controller/campus/v3")
    public static class RadiusDependencyPaths {
        @GET
        @Path("device/internal/devicegroup")
        public Response baseService() {
            return Response.ok().build();
        }

        @GET
        @Path("account/internal/userinfo/count/tenantid")
        public Response accountService() {
            return Response.ok().build();
        }

        @GET
        @Path("authorrule")
        public Response accesscfgService() {
            return Response.ok().build();
        }
    }
}
