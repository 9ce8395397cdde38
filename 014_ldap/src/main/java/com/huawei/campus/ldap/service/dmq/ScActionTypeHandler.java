/*
 * Cleans up LDAP auth servers when an SC entity is deleted. On a DELETE message with an id, notify
 * loads the tenant's auth server rows linked to that id as comp server and groups their ids by
 * LDAP server id. It then deletes each group through ILdapAuthService. It returns 0 when done or
 * ignored and 1 on a data access or validation error.
 */
package com.huawei.campus.ldap.service.dmq;

import com.google.common.collect.Maps;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.handler.IScHandler;
import com.huawei.campus.accountservice.common.dmq.model.ScDmqActionType;
import com.huawei.campus.accountservice.common.dmq.model.ScDmqMsg;
import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.model.api.ILdapAuthService;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sc action type handler
 */
public class ScActionTypeHandler implements IScHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScActionTypeHandler.class);

    @Override
    public int notify(ScDmqMsg scDmqMsg) {
        LOGGER.info("start to consume ScDmq");
        // A null message or empty id is ignored and reported as 0, the same as success.
        if (null == scDmqMsg || StringUtil.isStringEmpty(scDmqMsg.getId())) {
            return 0;
        }
        try {
            if (scDmqMsg.getScDmqActionType().equals(ScDmqActionType.DELETE)) {
                ILdapAuthServerDao iLdapAuthServerDao = BeanFactory.getBean(ILdapAuthServerDao.class);
                List<LdapAuthServerEntity> ldapAuthServerEntityList = iLdapAuthServerDao.findByCompServerId(
                    scDmqMsg.getId(), scDmqMsg.getTenantId());
                // Groups auth server ids by LDAP server: rows (s1,a1), (s1,a2), (s2,a3) give
                // {s1:[a1,a2], s2:[a3]}, so there are two delete calls.
                Map<String, List<String>> ldapAuthMap = Maps.newHashMap();
                for (LdapAuthServerEntity entity : ldapAuthServerEntityList) {
                    if (ldapAuthMap.containsKey(entity.getLdapServerId())) {
                        ldapAuthMap.get(entity.getLdapServerId()).add(entity.getId());
                    } else {
                        // The list is wrapped in an ArrayList because singletonList cannot grow,
                        // and later rows for the same server add to it.
                        ldapAuthMap.put(entity.getLdapServerId(),
                            new ArrayList<>(Collections.singletonList(entity.getId())));
                    }
                }
                ILdapAuthService iLdapAuthService = BeanFactory.getBean(ILdapAuthService.class);
                for (Map.Entry<String, List<String>> entry : ldapAuthMap.entrySet()) {
                    // Only the tenant and the ids are passed; the LDAP server key just sets the
                    // batch, and HashMap order decides which batch runs first.
                    iLdapAuthService.deleteLdapAuthServer(scDmqMsg.getTenantId(), entry.getValue());
                }
            }
            return 0;
        } catch (DataAccessException | ValidatorException e) {
            LOGGER.error("Failed to delete LdapAuthServer for Exception:{}", e);
            // An error in one batch stops the later batches, and batches already deleted stay
            // deleted here.
            return 1;
        }
    }
}
