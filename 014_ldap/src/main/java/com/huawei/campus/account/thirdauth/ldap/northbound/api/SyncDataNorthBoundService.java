/*
 * Contract behind the sync resource, with one method per endpoint. Each method receives only the
 * deserialized body and the caller's SecurityContext and HttpHeaders, and returns the complete
 * Response. None takes a path id, because the resource's paths carry no template.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ImmediatelyImmediatelyInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryChildrenInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncUserGroupInput;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP SyncDataNorthBound REST handlers
 */
public interface SyncDataNorthBoundService {
    Response immediatelyImmediately(ImmediatelyImmediatelyInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * The node whose children are wanted is identified inside the body.
     */
    Response queryChildrenByNode(QueryChildrenInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response syncUserGroup(SyncUserGroupInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
