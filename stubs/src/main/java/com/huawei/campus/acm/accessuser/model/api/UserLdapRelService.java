/*
 * Declares how a tenant's LDAP-server attribute links to custom account fields are deleted, saved
 * and read.
 */
package com.huawei.campus.acm.accessuser.model.api;

import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDetail;
import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * Stand-in for the account service's API of LDAP attribute to custom account field links
 */
public interface UserLdapRelService {
    void deleteRelations(String tenantId, String ldapServerId) throws DataAccessException;

    void saveRelations(List<UserLdapRelDto> relations) throws DataAccessException, ValidatorException;

    List<UserLdapRelDetail> getLdapCustomFields(String tenantId, String ldapServerId)
        throws DataAccessException, ValidatorException, BusinessException;

    List<UserLdapRelDto> getRelationByTenantId(String tenantId, String ldapServerId) throws DataAccessException;
}
