package com.huawei.campus.acm.userrole.model.api;

import com.huawei.campus.acm.userrole.model.dto.GetUserRoleDeleteResultDto;
import com.huawei.campus.acm.userrole.model.dto.GetUserRoleDto;
import com.huawei.campus.acm.userrole.model.dto.UserRoleDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the user-role service's API
 */
public interface UserRoleService {
    Map<String, String> getNameIdMap(String tenantId) throws DataAccessException;

    Map<String, String> getIdNameMap(String tenantId) throws DataAccessException;

    void addUserRoleList(List<UserRoleDto> roles, String tenantId, String operator)
        throws DataAccessException, ValidatorException;

    GetUserRoleDeleteResultDto deleteUserRoleList(List<String> roleIds, String tenantId, String operator)
        throws DataAccessException, ValidatorException;

    List<GetUserRoleDto> getUserRoleList(List<String> roleIds, String tenantId) throws DataAccessException;
}
