/*
 * Exposes create and delete for LDAP filter conditions under the ldap data source path, in JSON.
 * Each handler asks CurrentFilterConditionManagerServiceFactory for the service on every call. It
 * forwards the body, SecurityContext and headers unchanged and returns the service's Response
 * directly.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateCurrentFilterConditionDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteCurrentFilterConditionDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.CurrentFilterConditionManagerServiceFactory;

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
 * REST resource of the LDAP CurrentFilterConditionManager handlers: hands each request to the registered CurrentFilterConditionManagerService
 */
@Path("/controller/campus/v1/account/thirdauth/datasource/ldap/filter-condition")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class CurrentFilterConditionManagerApi {
    /**
     * A POST on the base path creates a filter condition from the body.
     */
    @POST
    public Response createCurrentFilterCondition(CreateCurrentFilterConditionDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return CurrentFilterConditionManagerServiceFactory.getCurrentFilterConditionManager().createCurrentFilterCondition(para, securityContext, headers);
    }

    /**
     * Deletion is a POST to /delete, with the conditions to remove given in the body.
     */
    @POST
    @Path("/delete")
    public Response deleteCurrentFilterCondition(DeleteCurrentFilterConditionDto para,
        @Context SecurityContext securityContext,
        @Context HttpHeaders headers) throws ServiceException {
        return CurrentFilterConditionManagerServiceFactory.getCurrentFilterConditionManager().deleteCurrentFilterCondition(para, securityContext, headers);
    }
}
