package com.huawei.campus.usergroupmanager.dao;

import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the user-group service's DAO over t_campus_usermgr_usergroup
 */
public class UserGroupManagerDao extends HibernateDaoImpl<UserGroupEntity, String> {
    private static final UserGroupManagerDao INSTANCE = new UserGroupManagerDao();

    private UserGroupManagerDao() {
        setEntityClass(UserGroupEntity.class);
    }

    public static UserGroupManagerDao getInstance() {
        return INSTANCE;
    }

    /**
     * The bsids (group paths) of groups of a tenant.
     *
     * @param groupIds group ids
     * @param tenantId tenant
     * @return bsids
     * @throws DataAccessException database error
     */
    public List<String> getBsIdListByUserGroupIdList(List<String> groupIds, String tenantId)
        throws DataAccessException {
        if (groupIds == null || groupIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<Filter> filters = new ArrayList<>(Arrays.asList(new InFilter("id", groupIds),
            new EqFilter("tenantId", tenantId)));
        return find(filters).stream().map(UserGroupEntity::getBsid).collect(Collectors.toList());
    }

    public UserGroupEntity getUserGroupByIdWithTenant(String groupId, String tenantId) throws DataAccessException {
        UserGroupEntity group = findById(groupId);
        return group != null && tenantId != null && tenantId.equals(group.getTenantId()) ? group : null;
    }

    public void batchAddOrUpdateUserGroup(List<UserGroupEntity> groups) throws DataAccessException {
        saveOrUpdate(groups);
    }
}
