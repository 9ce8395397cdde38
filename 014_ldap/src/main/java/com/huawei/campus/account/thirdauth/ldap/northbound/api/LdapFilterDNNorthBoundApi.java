/*
 * Reads and replaces the filter DN setting of one LDAP server. The {id} template sits in the
 * class-level path, so both handlers take the server id from the URL segment before /filter-dn.
 * They pass it, with the injected SecurityContext and HttpHeaders, to the service returned by
 * LdapFilterDNNorthBoundServiceFactory and return its Response unchanged.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.LdapFilterDNNorthBoundServiceFactory;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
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
 * REST resource of the LDAP LdapFilterDNNorthBound handlers: hands each request to the registered LdapFilterDNNorthBoundService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/{id}/filter-dn")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class LdapFilterDNNorthBoundApi {
    /**
     * PUT replaces the setting. For example, PUT .../ldap/abc/filter-dn calls updateLdapFilterDN
     * with id "abc" and the JSON body as para.
     */
    @PUT
    public Response updateLdapFilterDN(@PathParam("id") String id,
        UpdateLdapFilterDNInDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapFilterDNNorthBoundServiceFactory.getLdapFilterDNNorthBound().updateLdapFilterDN(id, para, securityContext, headers);
    }

    /**
     * GET takes no body, so the id from the path is the only request input.
     */
    @GET
    public Response queryLdapFilterDN(@PathParam("id") String id,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return LdapFilterDNNorthBoundServiceFactory.getLdapFilterDNNorthBound().queryLdapFilterDN(id, securityContext, headers);
    }
}
