package com.huawei.campus.accessuser.min.service.impl;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.service.entity.User;
import com.huawei.campus.accessuser.service.output.DeleteUsersOutput;
import com.huawei.campus.acm.accessuser.model.dto.FailDetailDto;
import com.huawei.campus.acm.accessuser.model.dto.ResultDto;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the account service's user writer: keeps access users in t_campus_usermgr_accessuser
 */
public final class UserManagerMinServiceImpl {
    private static final UserManagerMinServiceImpl INSTANCE = new UserManagerMinServiceImpl();

    private final HibernateDaoImpl<UserEntity, String> dao = new HibernateDaoImpl<>();

    private UserManagerMinServiceImpl() {
        dao.setEntityClass(UserEntity.class);
    }

    public static UserManagerMinServiceImpl getInstance() {
        return INSTANCE;
    }

    public ResultDto batchAddUser(List<UserEntity> users, String ldapServerId) throws DataAccessException {
        return batchAddUser(users, ldapServerId, new ArrayList<>());
    }

    /**
     * Adds users; a user whose name the tenant already has replaces that account, whose id then goes
     * to replacedIds.
     *
     * @param users users
     * @param ldapServerId LDAP server the users come from
     * @param replacedIds out: ids of replaced accounts
     * @return added ids and failures
     * @throws DataAccessException database error
     */
    public ResultDto batchAddUser(List<UserEntity> users, String ldapServerId, List<String> replacedIds)
        throws DataAccessException {
        ResultDto result = new ResultDto();
        result.setSuccessList(new ArrayList<>());
        result.setFailList(new ArrayList<>());
        for (UserEntity user : users) {
            if (user.getId() == null || user.getUserName() == null) {
                result.getFailList().add(fail(user, "user.id.or.name.empty"));
                continue;
            }
            for (UserEntity old : dao.find(new ArrayList<>(Arrays.<Filter>asList(
                new EqFilter("tenantId", user.getTenantId()), new EqFilter("userName", user.getUserName()))))) {
                if (!old.getId().equals(user.getId())) {
                    dao.delete(old);
                    replacedIds.add(old.getId());
                }
            }
            dao.saveOrUpdate(withDefaults(user));
            result.getSuccessList().add(user.getId());
        }
        return result;
    }

    /** Unset numbers and flags of a new account take 0 and false, as the account service stores them. */
    private static UserEntity withDefaults(UserEntity user) {
        for (java.lang.reflect.Field field : UserEntity.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                if (field.get(user) == null) {
                    Class<?> type = field.getType();
                    field.set(user, type == Integer.class ? Integer.valueOf(0) : type == Long.class ? Long.valueOf(0L)
                        : type == Boolean.class ? Boolean.FALSE : null);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return user;
    }

    public ResultDto updateUsers(List<UserEntity> users, String ldapServerId) throws DataAccessException {
        ResultDto result = new ResultDto();
        result.setSuccessList(new ArrayList<>());
        result.setFailList(new ArrayList<>());
        for (UserEntity user : users) {
            if (dao.findById(user.getId()) == null) {
                result.getFailList().add(fail(user, "user.not.exist"));
            } else {
                dao.update(withDefaults(user));
                result.getSuccessList().add(user.getId());
            }
        }
        return result;
    }

    /**
     * Moves users to the groups they now name.
     *
     * @param users users with their new group
     * @param ldapServerId LDAP server the users come from
     * @throws DataAccessException database error
     */
    public void transferUsers(List<UserEntity> users, String ldapServerId) throws DataAccessException {
        for (UserEntity user : users) {
            UserEntity stored = dao.findById(user.getId());
            if (stored != null) {
                stored.setUserGroupId(user.getUserGroupId());
                stored.setBsid(user.getBsid());
                dao.update(stored);
            }
        }
    }

    public List<UserEntity> getUserByIds(List<String> ids) throws DataAccessException {
        List<UserEntity> users = new ArrayList<>();
        for (UserEntity user : dao.get(ids)) {
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public DeleteUsersOutput batchDeleteUsers(List<String> ids, String tenantId) throws DataAccessException {
        DeleteUsersOutput output = new DeleteUsersOutput();
        output.setSuccessList(new ArrayList<>());
        output.setFailList(new ArrayList<>());
        for (String id : ids) {
            UserEntity user = dao.findById(id);
            User item = new User();
            item.setId(id);
            if (user == null || !user.getTenantId().equals(tenantId)) {
                output.getFailList().add(item);
                continue;
            }
            item.setUserName(user.getUserName());
            item.setDescription(user.getDescription());
            dao.delete(user);
            output.getSuccessList().add(item);
        }
        return output;
    }

    public void batchDeleteAdOrLdapUsers(List<String> ids, String tenantId) throws DataAccessException {
        batchDeleteUsers(ids, tenantId);
    }

    private static FailDetailDto fail(UserEntity user, String errorCode) {
        FailDetailDto fail = new FailDetailDto();
        fail.setId(user.getId());
        fail.setName(user.getUserName());
        fail.setErrorCode(errorCode);
        return fail;
    }
}
