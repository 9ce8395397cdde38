/*
 * Exposes one endpoint that checks which of a list of account names exist for an LDAP server. It
 * forwards the body, SecurityContext and HttpHeaders to the service from
 * LdapNoSyncNorthBoundServiceFactory and returns that service's Response unchanged.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CheckExistAccountInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.LdapNoSyncNorthBoundServiceFactory;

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
 * REST resource of the LDAP LdapNoSyncNorthBound handlers: hands each request to the registered LdapNoSyncNorthBoundService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/account")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class LdapNoSyncNorthBoundApi {
    /**
     * A POST to /exist-check. Both the server id and the account names travel in the
     * CheckExistAccountInDto body rather than in the path.
     */
    @POST
    @Path("/exist-check")
    public Response checkExistLdapAccountByServerId(CheckExistAccountInDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapNoSyncNorthBoundServiceFactory.getLdapNoSyncNorthBound().checkExistLdapAccountByServerId(para, securityContext, headers);
    }
}
