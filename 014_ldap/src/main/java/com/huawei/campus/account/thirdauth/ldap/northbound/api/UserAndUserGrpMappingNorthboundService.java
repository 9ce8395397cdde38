/*
 * Contract behind the user and user-group mapping resource. Both methods receive the server id
 * from the URL path plus the caller's security context and headers, and return the complete
 * Response.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UserAndUserGroupMappingDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP UserAndUserGrpMappingNorthbound REST handlers
 */
public interface UserAndUserGrpMappingNorthboundService {
    Response getUserAndUserGroupMapping(String ldapServerId,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Adds the body DTO to the server id that both methods share.
     */
    Response modifyUserAndUserGroupMapping(String ldapServerId,
        UserAndUserGroupMappingDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
