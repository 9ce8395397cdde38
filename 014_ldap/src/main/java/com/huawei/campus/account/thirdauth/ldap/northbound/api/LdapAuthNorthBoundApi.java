/*
 * Exposes LDAP authentication-server management as JSON-over-HTTP endpoints under the auth-server
 * path. The class keeps no state. Each handler asks LdapAuthNorthBoundServiceFactory for the
 * LdapAuthNorthBoundService on every request and passes the body, the injected SecurityContext and
 * the HttpHeaders through unchanged. It then returns whatever Response the service builds. A
 * ServiceException from the service is not caught here and propagates to the JAX-RS runtime.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.LdapAuthNorthBoundServiceFactory;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * REST resource of the LDAP LdapAuthNorthBound handlers: hands each request to the registered LdapAuthNorthBoundService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/auth-server")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class LdapAuthNorthBoundApi {
    /**
     * This is a bare POST on the base path. The other POSTs carry literal sub-paths, so only a
     * request to exactly the base path reaches this save handler.
     */
    @POST
    public Response saveLdapAuthServer(LdapAuthServerDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapAuthNorthBoundServiceFactory.getLdapAuthNorthBound().saveLdapAuthServer(para, securityContext, headers);
    }

    /**
     * Delete is a POST to /delete, so the server ids to remove travel in a JSON body.
     */
    @POST
    @Path("/delete")
    public Response deleteLdapAuthServer(DeleteLdapAuthServerIdListDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapAuthNorthBoundServiceFactory.getLdapAuthNorthBound().deleteLdapAuthServer(para, securityContext, headers);
    }

    @POST
    @Path("/query")
    public Response pageQueryLdapAuthServer(QueryLdapAuthServerDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapAuthNorthBoundServiceFactory.getLdapAuthNorthBound().pageQueryLdapAuthServer(para, securityContext, headers);
    }

    /**
     * The connection test also goes through POST, with the server ids and addresses to try in the
     * ConnectLdapAuthServerDto body.
     */
    @POST
    @Path("/connection-test")
    public Response ldapAuthServerConnection(ConnectLdapAuthServerDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapAuthNorthBoundServiceFactory.getLdapAuthNorthBound().ldapAuthServerConnection(para, securityContext, headers);
    }
}
