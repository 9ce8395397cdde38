package com.huawei.campus.usergroupmanager.service.util;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the user-group service's reference check: a group is referenced while accounts are in it
 */
public final class ServiceParamValidatorUtil {
    private ServiceParamValidatorUtil() {
    }

    public static void validateUserGroupReference(List<String> groupIds, Map<String, Boolean> referred)
        throws DataAccessException, ValidatorException, BusinessException {
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        HibernateDaoImpl<UserEntity, String> users = new HibernateDaoImpl<>();
        users.setEntityClass(UserEntity.class);
        List<Filter> filters = new ArrayList<>(Collections.singletonList(new InFilter("userGroupId", groupIds)));
        for (UserEntity user : users.find(filters)) {
            referred.put(user.getUserGroupId(), Boolean.TRUE);
        }
    }
}
