/*
 * Exposes LDAP external-group endpoints in JSON: add, delete, query of synced groups, and search.
 * Every handler is a POST. Each one fetches the service from ExternalGroupMgrServiceFactory on
 * every call and passes the body, SecurityContext and headers through. It returns the service's
 * Response without change.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynGroupNameListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupInfoList;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryGroupSyncInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SearchGroupInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.ExternalGroupMgrServiceFactory;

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
 * REST resource of the LDAP ExternalGroupMgr handlers: hands each request to the registered ExternalGroupMgrService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/external-group")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class ExternalGroupMgrApi {
    /**
     * A POST on the base path adds the groups listed in the GroupInfoList body.
     */
    @POST
    public Response addGroup(GroupInfoList para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return ExternalGroupMgrServiceFactory.getExternalGroupMgr().addGroup(para, securityContext, headers);
    }

    /**
     * Deletion is a POST to /delete, with the group names to drop given in the
     * DeleteSynGroupNameListDto body.
     */
    @POST
    @Path("/delete")
    public Response deleteGroup(DeleteSynGroupNameListDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return ExternalGroupMgrServiceFactory.getExternalGroupMgr().deleteGroup(para, securityContext, headers);
    }

    /**
     * /query takes a QueryGroupSyncInDto and calls querySyncGroup, which is separate from the
     * /search handler below.
     */
    @POST
    @Path("/query")
    public Response querySyncGroup(QueryGroupSyncInDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return ExternalGroupMgrServiceFactory.getExternalGroupMgr().querySyncGroup(para, securityContext, headers);
    }

    /**
     * /search takes its own SearchGroupInDto and calls searchGroup on the same service.
     */
    @POST
    @Path("/search")
    public Response searchGroup(SearchGroupInDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return ExternalGroupMgrServiceFactory.getExternalGroupMgr().searchGroup(para, securityContext, headers);
    }
}
