/*
 * Handles a role-deletion message by removing the LDAP role mappings tied to the deleted user role
 * ids. notify looks up the mappings for those role ids through the DAO. It groups their ids by
 * LDAP server id and asks the role mapping service to delete each group under the message's
 * tenant. Both collaborators are fetched from the Spring bean factory on every call. The return
 * value is a status code: 0 when the work is done or there is nothing to do, 1 when a data,
 * validation or lock error stops it.
 */
package com.huawei.campus.ldap.service.dmq;

import com.google.common.collect.Maps;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.handler.IUserRoleHandler;
import com.huawei.campus.accountservice.common.dmq.model.UserRoleDmqMsg;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.model.api.IRoleMappingService;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserRoleHandler implements IUserRoleHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserRoleHandler.class);

    /**
     * 角色模板通知处理
     *
     * @param userRoleDmqMsg UserRoleDmqMsg
     * @return 是否处理成功
     */
    @Override
    public int notify(UserRoleDmqMsg userRoleDmqMsg) {
        // A null message, or one with no deleted role ids, counts as handled, so 0 is returned
        // without touching storage.
        if (null == userRoleDmqMsg || CollectionUtil.isCollectionEmpty(userRoleDmqMsg.getDeleteUserRoleIds())) {
            return 0;
        }
        ILdapRoleMappingDao ldapRoleMappingDao = BeanFactory.getBean(ILdapRoleMappingDao.class);
        try {
            // A blank tenant id also returns 0, the success code, not 1.
            if (StringUtil.isTrimStrEmpty(userRoleDmqMsg.getTenantId())) {
                return 0;
            }
            List<LdapRoleMappingEntity> roleMappingEntityList =
                    ldapRoleMappingDao.queryRoleMappingByRoleIds(userRoleDmqMsg.getDeleteUserRoleIds());
            Map<String, List<String>> roleMappingMap = Maps.newHashMap();
            // Groups mapping ids by server: m1 and m2 on server s1 and m3 on s2 give {s1=[m1,m2],
            // s2=[m3]}, so the loop below makes two delete calls.
            for (LdapRoleMappingEntity entity : roleMappingEntityList) {
                if (roleMappingMap.containsKey(entity.getLdapServerId())) {
                    roleMappingMap.get(entity.getLdapServerId()).add(entity.getId());
                } else {
                    List<String> list = new LinkedList<>();
                    list.add(entity.getId());
                    roleMappingMap.put(entity.getLdapServerId(), list);
                }
            }
            IRoleMappingService iRoleMappingService = BeanFactory.getBean(IRoleMappingService.class);
            for (Map.Entry<String, List<String>> entry : roleMappingMap.entrySet()) {
                iRoleMappingService.deleteRoleMapping(entry.getValue(), userRoleDmqMsg.getTenantId(), entry.getKey(),
                        null);
            }
            return 0;
        } catch (DataAccessException e) {
            LOGGER.error("Failed to delete LdapRoleMapping for Exception:{}", e.getMessage());
            return 1;
        } catch (ValidatorException | LockingException e) {
            LOGGER.error("Failed to delete LdapRoleMapping for Exception:{}", e);
            return 1;
        }
    }
}
