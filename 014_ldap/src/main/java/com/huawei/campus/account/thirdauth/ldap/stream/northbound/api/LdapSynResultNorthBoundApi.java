/*
 * Maps two POST paths, /export and /query, to the LdapSynResultNorthBoundService methods of the
 * same names. Each handler passes the request headers and a callback to ServletBridge.serve. The
 * callback receives request and response objects, fetches the service from
 * LdapSynResultNorthBoundServiceFactory and forwards them along with the DTO body, the security
 * context and the headers. Whatever serve returns becomes the endpoint's Response, and a
 * ServiceException propagates out of the handler.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.ExportSynResultDetailInDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.QuerySynResultInDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.service.factories.LdapSynResultNorthBoundServiceFactory;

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
 * REST resource of the LDAP LdapSynResultNorthBound handlers: hands each request to the registered LdapSynResultNorthBoundService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/syn/result")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class LdapSynResultNorthBoundApi {
    @POST
    @Path("/export")
    public Response exportSynResultDetail(ExportSynResultDetailInDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        // The factory lookup sits inside the callback, so the handler uses whichever service was
        // set most recently, as of the moment the callback runs.
        return ServletBridge.serve(headers, (request, response) -> LdapSynResultNorthBoundServiceFactory.getLdapSynResultNorthBound()
            .exportSynResultDetail(request, response, para, securityContext, headers));
    }

    @POST
    @Path("/query")
    public Response querySynResult(QuerySynResultInDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return ServletBridge.serve(headers, (request, response) -> LdapSynResultNorthBoundServiceFactory.getLdapSynResultNorthBound()
            .querySynResult(request, response, para, securityContext, headers));
    }
}
