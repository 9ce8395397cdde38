/*
 * Exposes LDAP data-synchronization actions under the sync path: triggering a sync at once,
 * listing the children of a node and synchronizing user groups. Each POST handler forwards its
 * JSON body, with the injected SecurityContext and HttpHeaders, to the SyncDataNorthBoundService
 * from SyncDataNorthBoundServiceFactory. The service is fetched anew on each request, and its
 * Response is returned unchanged.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ImmediatelyImmediatelyInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryChildrenInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncUserGroupInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.SyncDataNorthBoundServiceFactory;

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
 * REST resource of the LDAP SyncDataNorthBound handlers: hands each request to the registered SyncDataNorthBoundService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/sync")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class SyncDataNorthBoundApi {
    /**
     * POST to /immediately. Whether the sync finishes before the Response returns is decided
     * entirely by the service.
     */
    @POST
    @Path("/immediately")
    public Response immediatelyImmediately(ImmediatelyImmediatelyInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncDataNorthBoundServiceFactory.getSyncDataNorthBound().immediatelyImmediately(para, securityContext, headers);
    }

    /**
     * Uses POST so that the node to expand travels in the QueryChildrenInput body.
     */
    @POST
    @Path("/children")
    public Response queryChildrenByNode(QueryChildrenInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncDataNorthBoundServiceFactory.getSyncDataNorthBound().queryChildrenByNode(para, securityContext, headers);
    }

    /**
     * Runs the user-group sync with the settings in the SyncUserGroupInput body.
     */
    @POST
    @Path("/user-group")
    public Response syncUserGroup(SyncUserGroupInput para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncDataNorthBoundServiceFactory.getSyncDataNorthBound().syncUserGroup(para, securityContext, headers);
    }
}
