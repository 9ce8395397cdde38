/*
 * Handles tenant queue messages. When a tenant is deleted, it removes every LDAP server record
 * that belongs to it. A null message or any type other than "delete" does nothing beyond the start
 * and end logs. For each domain entry the handler takes orgId as the tenant id and looks up that
 * tenant's servers. It then collects their ids and deletes them in one DAO call. A failure on one
 * tenant does not stop the next.
 */
package com.huawei.campus.ldap.service.dmq;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.handler.ITenantEventHandler;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.tenantcommon.util.mqmsg.DomainInfo;
import com.huawei.campus.tenantcommon.util.mqmsg.DomainMessage;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * adOrLdapTenantDmqHandler
 */
public class AdOrLdapTenantDmqHandler implements ITenantEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdOrLdapTenantDmqHandler.class);

    /**
     * Returns 0 on every path, including a null message, another notification type or a caught
     * exception. The "delete" check is exact and case-sensitive, and a null type simply fails it.
     */
    @Override
    public int notify(DomainMessage tenantDmqMsg) {
        LOGGER.info("[AdOrLdapTenantDmqHandler]start consumer tenant dmq.");
        try {
            // 当租户删除时，清理数据
            if (null != tenantDmqMsg && "delete".equals(tenantDmqMsg.getNotificationType())) {
                // A DataAccessException on one domain is caught and logged at error level per domain,
                // so the remaining domains are still processed.
                handleMqWhenDelete(tenantDmqMsg);
            }
        } catch (DataAccessException e) {
            // The exception text goes through EncodeForLog before it is written to the log.
            LOGGER.error("[AdOrLdapTenantDmqHandler]catch DataAccessException {}", EncodeForLog.encodeForLog(e.getMessage()));
        }
        LOGGER.info("[AdOrLdapTenantDmqHandler]end consumer tenant dmq.");
        return 0;
    }

    /**
     * Expects getContent() to return a non-null list; an empty list deletes nothing.
     */
    private void handleMqWhenDelete(DomainMessage tenantDmqMsg) throws DataAccessException {
        for (DomainInfo domainInfo : tenantDmqMsg.getContent()) {
            String tenantId = domainInfo.getOrgId();
            // Entries without an orgId are skipped, so no query is made with a null tenant.
            if (tenantId == null) {
                continue;
            }
            // Looked up from the BeanFactory on each pass because the activator creates this
            // handler with new, so nothing is injected into it.
            ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
            try {
                // 根据租户ID, 在LDAP服务信息获取清单
                List<LdapServerEntity> ldapServerEntities =
                        ldapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId, null);
                // Ids keep query order; for example, a tenant owning servers s1 and s2 yields
                // ["s1", "s2"] for one delete call. A tenant with no servers still triggers a
                // delete, with an empty list.
                List<String> ldapServerIds = ldapServerEntities.stream().map(LdapServerEntity::getId)
                    .collect(Collectors.toList());
                // 删除LDAP服务信息表
                ldapServerDao.deleteLdapServerEntityById(ldapServerIds);
            } catch (DataAccessException e) {
                // Logging here instead of rethrowing lets the loop move on to the next domain.
                LOGGER.error("[AdOrLdapTenantDmqHandler]catch DataAccessException {}",
                    EncodeForLog.encodeForLog(e.getMessage()));
            }
        }
    }
}
