package com.huawei.campus.usergroupmanager.service.api;

import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupOutput;
import com.huawei.campus.usergroupmanager.service.entity.BatchGetUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.DeleteFailDetail;
import com.huawei.campus.usergroupmanager.service.entity.DeleteUserGroupListInput;
import com.huawei.campus.usergroupmanager.service.entity.DeleteUserGroupListOutput;
import com.huawei.campus.usergroupmanager.service.entity.GetUserGroupOutput;
import com.huawei.campus.usergroupmanager.service.entity.UpdateUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.UpdateUserGroupOutput;
import com.huawei.campus.usergroupmanager.service.entity.UserGroupOutput;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the user-group service: keeps groups in t_campus_usermgr_usergroup, a group's bsid
 * being its parent's bsid plus "-" and a 5-digit step
 */
public final class UsergroupService {
    private static final String NOT_EXIST = "publicinfocode.data.not.exist.0x00c80014";

    private static final UsergroupService INSTANCE = new UsergroupService();

    private final UserGroupManagerDao dao = UserGroupManagerDao.getInstance();

    private UsergroupService() {
    }

    public static UsergroupService getInstance() {
        return INSTANCE;
    }

    public synchronized AddUserGroupOutput addUserGroup(AddUserGroupInput input, String operator)
        throws DataAccessException {
        UserGroupEntity parent = input.getParentId() == null ? null : dao.findById(input.getParentId());
        AddUserGroupOutput output = new AddUserGroupOutput();
        if (input.getParentId() != null && parent == null) {
            output.setErrorCode(NOT_EXIST);
            output.setErrorMsg("parent group " + input.getParentId() + " does not exist");
            return output;
        }
        UserGroupEntity group = new UserGroupEntity();
        group.setId(UUID.randomUUID().toString());
        group.setTenantId(input.getTenantId());
        group.setName(input.getName());
        group.setDescription(input.getDescription());
        group.setAdminEmail(input.getAdminEmail());
        group.setOrderId(input.getOrderId());
        group.setDataSource(input.getDataSource() == null ? 0 : input.getDataSource());
        group.setParentId(input.getParentId());
        group.setBsid(nextBsid(parent, input.getTenantId()));
        dao.save(group);
        output.setSuccess(true);
        output.setId(group.getId());
        output.setBsid(group.getBsid());
        output.setName(group.getName());
        output.setParentId(group.getParentId());
        output.setTenantId(group.getTenantId());
        output.setDescription(group.getDescription());
        output.setAdminEmail(group.getAdminEmail());
        output.setOrderId(group.getOrderId());
        output.setFullPathName(fullPathName(group));
        return output;
    }

    public UpdateUserGroupOutput updateUserGroup(UpdateUserGroupInput input, String operator)
        throws DataAccessException {
        UserGroupEntity group = dao.findById(input.getId());
        UpdateUserGroupOutput output = new UpdateUserGroupOutput();
        if (group == null) {
            output.setErrorCode(NOT_EXIST);
            return output;
        }
        group.setName(input.getName() == null ? group.getName() : input.getName());
        group.setDescription(input.getDescription());
        group.setAdminEmail(input.getAdminEmail());
        group.setAddress(input.getAddress());
        group.setPostalCode(input.getPostalCode());
        group.setOrderId(input.getOrderId() == null ? group.getOrderId() : input.getOrderId());
        dao.update(group);
        output.setSuccess(true);
        output.setId(group.getId());
        output.setBsid(group.getBsid());
        output.setName(group.getName());
        output.setParentId(group.getParentId());
        output.setTenantId(group.getTenantId());
        output.setFullPathName(fullPathName(group));
        return output;
    }

    /**
     * Moves a group, with all below it, under another parent.
     *
     * @param groupId group
     * @param parentId new parent
     * @throws DataAccessException database error, or no such group or parent
     */
    public synchronized void switchParentUserGroup(String groupId, String parentId)
        throws DataAccessException {
        UserGroupEntity group = dao.findById(groupId);
        UserGroupEntity parent = parentId == null ? null : dao.findById(parentId);
        if (group == null || parentId != null && parent == null) {
            throw new DataAccessException(NOT_EXIST);
        }
        String oldBsid = group.getBsid();
        String newBsid = nextBsid(parent, group.getTenantId());
        List<UserGroupEntity> moved = new ArrayList<>();
        for (UserGroupEntity each : tenantGroups(group.getTenantId())) {
            if (each.getBsid() != null && each.getBsid().startsWith(oldBsid + "-")) {
                each.setBsid(newBsid + each.getBsid().substring(oldBsid.length()));
                moved.add(each);
            }
        }
        group.setBsid(newBsid);
        group.setParentId(parentId);
        moved.add(group);
        dao.saveOrUpdate(moved);
    }

    public List<UserGroupOutput> getGroupsByIds(BatchGetUserGroupInput input, String operator)
        throws DataAccessException {
        List<UserGroupOutput> outputs = new ArrayList<>();
        if (input.getUserGroupIdList() == null) {
            return outputs;
        }
        for (UserGroupEntity group : dao.get(input.getUserGroupIdList())) {
            if (group == null || input.getTenantId() != null && !input.getTenantId().equals(group.getTenantId())) {
                continue;
            }
            UserGroupOutput output = new UserGroupOutput();
            output.setId(group.getId());
            output.setDataSource(group.getDataSource());
            output.setFullPathName(fullPathName(group));
            outputs.add(output);
        }
        return outputs;
    }

    public GetUserGroupOutput getUserGroup(String groupId, String tenantId, String operator) {
        UserGroupEntity group;
        try {
            group = dao.getUserGroupByIdWithTenant(groupId, tenantId);
        } catch (DataAccessException e) {
            return null;
        }
        if (group == null) {
            return null;
        }
        GetUserGroupOutput output = new GetUserGroupOutput();
        output.setId(group.getId());
        output.setBsid(group.getBsid());
        output.setName(group.getName());
        output.setParentId(group.getParentId());
        output.setTenantId(group.getTenantId());
        return output;
    }

    /**
     * Deletes groups; a group that still has subgroups is only deleted with recursion, which takes
     * them along.
     *
     * @param input groups
     * @return deleted group id to name, and failures
     * @throws DataAccessException database error
     */
    public synchronized DeleteUserGroupListOutput deleteUserGroupList(DeleteUserGroupListInput input)
        throws DataAccessException {
        DeleteUserGroupListOutput output = new DeleteUserGroupListOutput();
        Map<String, String> deleted = new HashMap<>();
        output.setGroupId2NameMap(deleted);
        output.setDeleteFailDetailList(new ArrayList<>());
        for (String id : input.getUserGroupIdList()) {
            UserGroupEntity group = dao.findById(id);
            if (group == null) {
                continue;
            }
            List<UserGroupEntity> below = new ArrayList<>();
            for (UserGroupEntity each : tenantGroups(group.getTenantId())) {
                if (each.getBsid() != null && each.getBsid().startsWith(group.getBsid() + "-")) {
                    below.add(each);
                }
            }
            if (!below.isEmpty() && !Boolean.TRUE.equals(input.getRecursion())) {
                DeleteFailDetail fail = new DeleteFailDetail();
                fail.setDeviceGroupName(group.getName());
                fail.setErrCode("usergroup.has.children");
                output.getDeleteFailDetailList().add(fail);
                continue;
            }
            below.add(group);
            for (UserGroupEntity each : below) {
                dao.delete(each);
                deleted.put(each.getId(), each.getName());
            }
        }
        return output;
    }

    public DeleteUserGroupListOutput deleteAdOrLdapUserGroupList(DeleteUserGroupListInput input)
        throws DataAccessException {
        input.setRecursion(Boolean.TRUE);
        return deleteUserGroupList(input);
    }

    private List<UserGroupEntity> tenantGroups(String tenantId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>(Collections.singletonList(new EqFilter("tenantId", tenantId)));
        return dao.find(filters);
    }

    private String nextBsid(UserGroupEntity parent, String tenantId) throws DataAccessException {
        String prefix = parent == null ? "" : parent.getBsid() + "-";
        int max = 0;
        for (UserGroupEntity each : tenantGroups(tenantId)) {
            String bsid = each.getBsid();
            if (bsid != null && bsid.startsWith(prefix) && bsid.length() == prefix.length() + 5) {
                max = Math.max(max, Integer.parseInt(bsid.substring(prefix.length())));
            }
        }
        return prefix + String.format("%05d", max + 1);
    }

    private String fullPathName(UserGroupEntity group) throws DataAccessException {
        StringBuilder path = new StringBuilder(group.getName() == null ? "" : group.getName());
        UserGroupEntity current = group;
        int depth = 0;
        while (current.getParentId() != null && depth++ < 64) {
            current = dao.findById(current.getParentId());
            if (current == null) {
                break;
            }
            path.insert(0, current.getName() + "/");
        }
        return path.toString();
    }
}
