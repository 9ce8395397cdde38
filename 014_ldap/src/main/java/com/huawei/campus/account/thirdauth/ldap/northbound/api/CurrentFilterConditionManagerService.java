/*
 * Declares the two operations behind CurrentFilterConditionManagerApi. Each takes its DTO plus the
 * caller's SecurityContext and headers, and returns the complete Response that the resource passes
 * back.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateCurrentFilterConditionDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteCurrentFilterConditionDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP CurrentFilterConditionManager REST handlers
 */
public interface CurrentFilterConditionManagerService {
    Response createCurrentFilterCondition(CreateCurrentFilterConditionDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response deleteCurrentFilterCondition(DeleteCurrentFilterConditionDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
