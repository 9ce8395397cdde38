/*
 * Declares the group operations that a REST layer can delegate: adding groups, deleting synced
 * groups by name, querying synced groups and searching groups. Each method takes a JSON-bound
 * request body plus the caller's JAX-RS SecurityContext and HttpHeaders. The implementation must
 * return a complete Response, including its status and body.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynGroupNameListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupInfoList;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryGroupSyncInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SearchGroupInDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP ExternalGroupMgr REST handlers
 */
public interface ExternalGroupMgrService {
    Response addGroup(GroupInfoList para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Deletion goes by a DTO of group names rather than a path id, so the names arrive in the
     * request body.
     */
    Response deleteGroup(DeleteSynGroupNameListDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response querySyncGroup(QueryGroupSyncInDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response searchGroup(SearchGroupInDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
