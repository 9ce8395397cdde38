/*
 * Contract behind the role-mapping resource, with one method per endpoint. Each method is given
 * the deserialized body and the caller's SecurityContext and HttpHeaders, and must build the
 * complete Response. Only modifyRoleMapping also receives a mapping id from the URL path.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMatchTypeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP RoleMappingManager REST handlers
 */
public interface RoleMappingManagerService {
    Response createRoleMapping(CreateRoleMappingDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response deleteRoleMapping(DeleteRoleMappingIdListDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * The id names the mapping from the URL path, while para carries the changes from the body.
     */
    Response modifyRoleMapping(String id,
        ModifyRoleMappingDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Unlike modifyRoleMapping, this takes no id, so whatever it changes is named in the body
     * alone.
     */
    Response modifyRoleMatchType(ModifyRoleMatchTypeDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response queryRoleMapping(QueryRoleMappingDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
