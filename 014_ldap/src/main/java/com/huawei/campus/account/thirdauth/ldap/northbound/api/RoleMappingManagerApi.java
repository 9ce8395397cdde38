/*
 * Exposes create, delete, modify and query endpoints for LDAP role mappings under the role-mapping
 * path. Every handler is a pass-through. It fetches the RoleMappingManagerService from its factory
 * on each request and hands over the body, any path id, the SecurityContext and the HttpHeaders.
 * It then returns the service's Response unchanged. Delete and query use POST with fixed
 * sub-paths, so their criteria ride in a JSON body instead of the URL.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMatchTypeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.RoleMappingManagerServiceFactory;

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
 * REST resource of the LDAP RoleMappingManager handlers: hands each request to the registered RoleMappingManagerService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/role-mapping")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleMappingManagerApi {
    /**
     * Create is a bare POST on the base path. The /delete and /query routes are separate literal
     * sub-paths, so their requests never land here.
     */
    @POST
    public Response createRoleMapping(CreateRoleMappingDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return RoleMappingManagerServiceFactory.getRoleMappingManager().createRoleMapping(para, securityContext, headers);
    }

    @POST
    @Path("/delete")
    public Response deleteRoleMapping(DeleteRoleMappingIdListDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return RoleMappingManagerServiceFactory.getRoleMappingManager().deleteRoleMapping(para, securityContext, headers);
    }

    /**
     * The {id} template would also match the segment match-type. JAX-RS prefers the path with more
     * literal characters, so PUT .../role-mapping/match-type goes to modifyRoleMatchType. By
     * contrast, PUT .../role-mapping/abc comes here with id "abc".
     */
    @PUT
    @Path("/{id}")
    public Response modifyRoleMapping(@PathParam("id") String id,
        ModifyRoleMappingDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return RoleMappingManagerServiceFactory.getRoleMappingManager().modifyRoleMapping(id, para, securityContext, headers);
    }

    /**
     * Changes the match type through a body-only DTO, since no mapping id appears in the path.
     */
    @PUT
    @Path("/match-type")
    public Response modifyRoleMatchType(ModifyRoleMatchTypeDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return RoleMappingManagerServiceFactory.getRoleMappingManager().modifyRoleMatchType(para, securityContext, headers);
    }

    /**
     * Query is a POST, so its criteria come in the JSON body.
     */
    @POST
    @Path("/query")
    public Response queryRoleMapping(QueryRoleMappingDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return RoleMappingManagerServiceFactory.getRoleMappingManager().queryRoleMapping(para, securityContext, headers);
    }
}
