// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.usergroup;

import com.huawei.campus.cfgservice.spi.usergroup.model.UserGroupInfoEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The user-group service's groups, as its stand-in keeps them (t_campus_usermgr_usergroup). */
public class IUserGroupApi {
    private static final IUserGroupApi INSTANCE = new IUserGroupApi();

    public static IUserGroupApi getInstance() {
        return INSTANCE;
    }

    /** The groups of the ids; none when the service cannot be read. */
    public List<UserGroupInfoEntity> getUserGroupByIds(List<String> ids) {
        List<UserGroupInfoEntity> found = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return found;
        }
        try {
            UserGroupManagerDao.getInstance().find(Collections.singletonList(new InFilter("id", ids)))
                .forEach(group -> found.add(info(group)));
        } catch (DataAccessException e) {
            return new ArrayList<>();
        }
        return found;
    }

    /** The tenant's group of the id, or null. */
    public UserGroupInfoEntity getUserGroupByIdWithTenant(String userGroupId, String tenantId)
        throws ValidatorException {
        try {
            UserGroupEntity group = UserGroupManagerDao.getInstance().getUserGroupByIdWithTenant(userGroupId, tenantId);
            return group == null ? null : info(group);
        } catch (DataAccessException e) {
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018", e);
        }
    }

    /** The user group of the id, or null. */
    public UserGroupInfoEntity getUserGroupById(String userGroupId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        List<UserGroupInfoEntity> found = getUserGroupByIds(java.util.Collections.singletonList(userGroupId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static UserGroupInfoEntity info(UserGroupEntity group) {
        UserGroupInfoEntity info = new UserGroupInfoEntity();
        info.setId(group.getId());
        info.setBsid(group.getBsid());
        info.setName(group.getName());
        info.setDataSource(group.getDataSource());
        return info;
    }
}
