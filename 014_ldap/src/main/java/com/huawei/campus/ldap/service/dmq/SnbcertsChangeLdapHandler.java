/*
 * Reacts to certificate change messages for AD/LDAP. notify goes on only if one of the affected
 * services has the fixed service id checked below. It then gathers the tenant ids of the affected
 * services and loads the AD or LDAP server configs for those tenants. It passes them to
 * LdapHandleCertChangeUtil.dealCerSync. The DAO is field-injected by Spring, and failures are
 * logged without being passed back to the sender.
 */
package com.huawei.campus.ldap.service.dmq;

import com.huawei.campus.accountservice.common.dmq.handler.ISnbcertsChangeHandler;
import com.huawei.campus.accountservice.common.dmq.model.AffectedService;
import com.huawei.campus.accountservice.common.dmq.model.SnbcertsChangeMsg;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.service.utils.LdapHandleCertChangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Snbcerts Change Ldap Handler
 */
@Component
public class SnbcertsChangeLdapHandler implements ISnbcertsChangeHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnbcertsChangeLdapHandler.class);

    @Autowired
    ILdapServerDao iLdapServerDao;

    @Override
    public void notify(SnbcertsChangeMsg snbcertsChangeMsg) {
        // Keeps only affected services whose id equals the fixed constant; a message without one
        // is dropped with a warning.
        List<AffectedService> affectedServices = snbcertsChangeMsg.getAffectedServices().stream().filter(
            key -> "ACCOUNT_AD_de506512-ca6b-4f9f-a111-5bbc5cd2ee8b".equals(key.getAffectedServiceId())).collect(
            Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(affectedServices)) {
            LOGGER.warn("There are not AD-LDAP cert service, don't handle");
            return;
        }
        handleCertChangeMsg(snbcertsChangeMsg);
    }

    private void handleCertChangeMsg(SnbcertsChangeMsg snbcertsChangeMsg) {
        LOGGER.info("Start to handle cert change event. {}", snbcertsChangeMsg);
        try {
            // Guards against an instance whose DAO field was never injected, for example one
            // created outside Spring.
            if (iLdapServerDao == null) {
                LOGGER.error("iLdapServerDao is null.");
                return;
            }
            // Tenant ids are taken from every affected service, not just the matching ones, and
            // duplicates are kept.
            List<String> tenantIds = snbcertsChangeMsg.getAffectedServices().stream().map(
                AffectedService::getTenantId).collect(Collectors.toList());
            List<LdapServerEntity> ldapServerList = iLdapServerDao.findAdOrLdapConfigByTenantIds(tenantIds);
            if (CollectionUtil.isCollectionEmpty(ldapServerList)) {
                LOGGER.error("There are not ad or ldap config for all tenant, don't handle");
                return;
            }
            // Reached only when at least one AD or LDAP config exists across the collected
            // tenants.
            LdapHandleCertChangeUtil.dealCerSync(ldapServerList);
        } catch (DataAccessException | ValidatorException | BusinessException e) {
            // Data, validation and business exceptions are all logged at info level, and notify
            // returns normally.
            LOGGER.info("Handle business exception.{}", e);
        }
    }
}
