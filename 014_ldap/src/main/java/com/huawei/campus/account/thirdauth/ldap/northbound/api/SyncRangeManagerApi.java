/*
 * Exposes create, delete, modify and query endpoints for LDAP synchronization ranges under the
 * sync-range path. The class holds no state. Each handler asks SyncRangeManagerServiceFactory for
 * the service on every request and forwards the body, any path id, the SecurityContext and the
 * HttpHeaders. It returns the Response it gets back.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.SyncRangeManagerServiceFactory;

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
 * REST resource of the LDAP SyncRangeManager handlers: hands each request to the registered SyncRangeManagerService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/sync-range")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class SyncRangeManagerApi {
    /**
     * A bare POST on the base path creates a range. POSTs to /delete and /query match their own
     * literal sub-paths instead.
     */
    @POST
    public Response createSyncRange(CreateSynchronizationRangeDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncRangeManagerServiceFactory.getSyncRangeManager().createSyncRange(para, securityContext, headers);
    }

    /**
     * Delete is a POST, so the ids to remove come in the JSON body.
     */
    @POST
    @Path("/delete")
    public Response deleteSyncRange(DeleteSynchronizationRangeIdListDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncRangeManagerServiceFactory.getSyncRangeManager().deleteSyncRange(para, securityContext, headers);
    }

    /**
     * This is the only PUT here, so any single segment after sync-range is read as the id. For
     * example, PUT .../sync-range/42 calls modifySyncRange with id "42", and even PUT
     * .../sync-range/delete lands here with id "delete".
     */
    @PUT
    @Path("/{id}")
    public Response modifySyncRange(@PathParam("id") String id,
        ModifySynchronizationRangeDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncRangeManagerServiceFactory.getSyncRangeManager().modifySyncRange(id, para, securityContext, headers);
    }

    /**
     * Query is a POST with its criteria in the QuerySynchronizationRangeDto body.
     */
    @POST
    @Path("/query")
    public Response querySyncRange(QuerySynchronizationRangeDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return SyncRangeManagerServiceFactory.getSyncRangeManager().querySyncRange(para, securityContext, headers);
    }
}
