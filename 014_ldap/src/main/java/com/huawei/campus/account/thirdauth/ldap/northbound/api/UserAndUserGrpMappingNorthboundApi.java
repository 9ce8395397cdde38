/*
 * Reads and replaces the user and user-group mapping of one LDAP server. The two handlers share
 * one URL and differ only in HTTP method. The {ldapServerId} template is in the class-level path,
 * so both take the server id from the URL. They pass it, with the injected SecurityContext and
 * HttpHeaders, to the service from UserAndUserGrpMappingNorthboundServiceFactory and return its
 * Response unchanged.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UserAndUserGroupMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.UserAndUserGrpMappingNorthboundServiceFactory;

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
 * REST resource of the LDAP UserAndUserGrpMappingNorthbound handlers: hands each request to the registered UserAndUserGrpMappingNorthboundService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/{ldapServerId}/mapping")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class UserAndUserGrpMappingNorthboundApi {
    /**
     * GET .../ldap/abc/mapping reads the mapping of server "abc" and sends no body.
     */
    @GET
    public Response getUserAndUserGroupMapping(@PathParam("ldapServerId") String ldapServerId,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return UserAndUserGrpMappingNorthboundServiceFactory.getUserAndUserGrpMappingNorthbound().getUserAndUserGroupMapping(ldapServerId, securityContext, headers);
    }

    /**
     * A PUT to the same URL replaces the mapping, with the new values in the
     * UserAndUserGroupMappingDto body.
     */
    @PUT
    public Response modifyUserAndUserGroupMapping(@PathParam("ldapServerId") String ldapServerId,
        UserAndUserGroupMappingDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return UserAndUserGrpMappingNorthboundServiceFactory.getUserAndUserGrpMappingNorthbound().modifyUserAndUserGroupMapping(ldapServerId, para, securityContext, headers);
    }
}
