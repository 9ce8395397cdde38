/*
 * Exposes the LDAP data source endpoints; every handler accepts and returns JSON. Each method
 * looks up the service through AdOrLdapThirdAuthServiceFactory on every call, never holding it in
 * a field. It passes the body, the caller's SecurityContext and the HTTP headers through
 * unchanged, and returns the service's Response as is. A ServiceException from the service
 * propagates out of the handler.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.AdOrLdapThirdAuthServiceFactory;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * REST resource of the LDAP AdOrLdapThirdAuth handlers: hands each request to the registered AdOrLdapThirdAuthService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class AdOrLdapThirdAuthApi {
    /**
     * A POST on the base path creates connection parameters from the body.
     */
    @POST
    public Response createAdOrLdapConnectPara(CreateAdOrLdapConnectParaInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth().createAdOrLdapConnectPara(para, securityContext, headers);
    }

    /**
     * The {id} path segment names the configuration whose connection parameters the body replaces.
     */
    @PUT
    @Path("/{id}")
    public Response modifyAdOrLdapConnectPara(@PathParam("id") String id,
        ModifyAdOrLdapConnectParaInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth().modifyAdOrLdapConnectPara(id, para, securityContext, headers);
    }

    /**
     * This handler works like the connection modify above, but only the sync type is sent, on the
     * sub-path sync-type.
     */
    @PUT
    @Path("/{id}/sync-type")
    public Response modifyAdOrLdapSyncType(@PathParam("id") String id,
        ModifyAdOrLdapSyncTypeInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth().modifyAdOrLdapSyncType(id, para, securityContext, headers);
    }

    /**
     * Deletion is a POST to /delete, so what to remove travels in the DeleteAdOrLdapInput body
     * rather than in the path.
     */
    @POST
    @Path("/delete")
    public Response deleteAdOrLdapConfig(DeleteAdOrLdapInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth().deleteAdOrLdapConfig(para, securityContext, headers);
    }

    /**
     * The query is also a POST, so its criteria travel as a JSON body instead of query parameters.
     */
    @POST
    @Path("/query")
    public Response queryAdOrLdapConfig(QueryAdOrLdapInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth().queryAdOrLdapConfig(para, securityContext, headers);
    }

    /**
     * The connection test goes through the same service and gets the same context and headers as
     * the other calls.
     */
    @POST
    @Path("/connection-test")
    public Response testConnectivity(TestConnectionInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth().testConnectivity(para, securityContext, headers);
    }
}
