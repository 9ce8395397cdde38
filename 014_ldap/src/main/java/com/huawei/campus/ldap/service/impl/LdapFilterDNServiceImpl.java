/*
 * Replaces and reads the list of DN filters attached to an LDAP server record, and acts only when
 * the server exists and belongs to the caller's tenant. An update runs its checks in order:
 * existence, tenant match, project permission, then scheduler delete status. It then deletes every
 * stored filter row for the server and saves one new row per source DN, all with the request's
 * filter type. Next it pushes one merged entry into the server cache and sends an "Update"
 * message, so the cache and message listeners follow the database. A query runs the same existence
 * and tenant checks, then hands the server's type, service name and stored rows to a converter.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapFilterDNDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.ILdapFilterDNService;
import com.huawei.campus.ldap.model.input.UpdateLdapFilterDNInModel;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;
import com.huawei.campus.ldap.model.output.UpdateLdapFilterDNOutModel;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.LdapFilterDNUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only state is the two injected DAOs, so calls share nothing beyond the
 * database and the static utilities.
 */
@Component
public class LdapFilterDNServiceImpl implements ILdapFilterDNService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapFilterDNServiceImpl.class);

    @Autowired
    private ILdapServerDao ldapServerDao;

    @Autowired
    private ILdapFilterDNDao ldapFilterDnDao;

    @Override
    public UpdateLdapFilterDNOutModel updateLdapFilterDN(UpdateLdapFilterDNInModel updateLdapFilterDNInModel,
        AssignedProjectsEntity assignedProjects)
        throws DataAccessException, ValidatorException {
        // The request id is the LDAP server id, and every filter row saved below is keyed to it.
        String id = updateLdapFilterDNInModel.getId();
        String tenantId = updateLdapFilterDNInModel.getTenantId();
        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(id);
        if (null == ldapServerEntity) {
            LOGGER.error("[LdapFilterDNServiceImpl] id is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        // The tenant id from the request is dereferenced directly, so it must be non-null; a
        // tenant mismatch raises the same error code as a failed project permission check.
        if (!tenantId.equals(ldapServerEntity.getTenantId())) {
            LOGGER.error("[LdapFilterDNServiceImpl] updateLdapFilterDN access denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapServerEntity.getId(), assignedProjects)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        // Runs before any write, so a server caught by this check keeps its existing filter rows
        // untouched.
        ProcessSyncStatusUtil.checkSchedulerDeleteStatus(id);
        if (updateLdapFilterDNInModel.getFilterType() == 1) {
            LOGGER.info("to add");
        }
        // Full replace: old rows are removed first, so an empty source DN list leaves the server
        // with no stored filters.
        ldapFilterDnDao.deleteByLdapServerId(updateLdapFilterDNInModel.getId());
        final int filterType = updateLdapFilterDNInModel.getFilterType();
        List<String> sourceDns = updateLdapFilterDNInModel.getSourceDn();
        List<LdapFilterDnEntity> ldapFilterDnEntityList = new ArrayList<>();
        for (String sourceDn : sourceDns) {
            LdapFilterDnEntity ldapFilterDnEntity = new LdapFilterDnEntity();
            // Each row gets a fresh random UUID, so a DN repeated in the request is stored as
            // separate rows.
            ldapFilterDnEntity.setId(UUID.randomUUID().toString());
            ldapFilterDnEntity.setLdapServerId(id);
            ldapFilterDnEntity.setType(filterType);
            ldapFilterDnEntity.setSourceDn(sourceDn);
            ldapFilterDnEntityList.add(ldapFilterDnEntity);
            ldapFilterDnDao.save(ldapFilterDnEntity);
        }

        // The cached entry holds all source DNs joined by ';'
        LdapFilterDnEntity ldapFilterDnEntityCache = new LdapFilterDnEntity();
        // With no DNs, the cache receives a newly constructed entity with no setters called on it.
        if (!CollectionUtil.isCollectionEmpty(sourceDns)) {
            // For the DNs "ou=a,dc=x" and "ou=b,dc=x", the cached source DN becomes
            // "ou=a,dc=x;ou=b,dc=x".
            String sourceDnsStr = String.join(";", sourceDns);
            // All rows share the server id and type, so the first row stands in for them; its
            // single source DN is overwritten on the next line.
            BeanUtil.copyProperties(ldapFilterDnEntityCache, ldapFilterDnEntityList.get(0));
            ldapFilterDnEntityCache.setSourceDn(sourceDnsStr);
        }
        LdapServerCacheUtil.updateLdapServerCache(id, ldapFilterDnEntityCache);
        // The message is sent only after the database and cache have both been updated.
        SendDmqUtil.sendLdapMgrDmq("Update", id, null, tenantId);
        return LdapFilterDNUtil.convertToUpdateLdapFilterDNOutModel(updateLdapFilterDNInModel);
    }

    @Override
    public QueryLdapFilterDNOutModel queryLdapFilterDN(String id, String tenantId)
        throws DataAccessException, ValidatorException {
        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(id);
        if (null == ldapServerEntity) {
            LOGGER.error("[LdapFilterDNServiceImpl] id is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!tenantId.equals(ldapServerEntity.getTenantId())) {
            LOGGER.error("[LdapFilterDNServiceImpl] updateLdapFilterDN access denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        String ldapServerId = id;
        // Rows come back one per DN as stored, not in the joined form kept in the cache.
        List<LdapFilterDnEntity> ldapFilterDnEntities = ldapFilterDnDao.findByLdapServerId(ldapServerId);
        return LdapFilterDNUtil.convertToQueryLdapFilterDNOutModel(ldapServerEntity.getType(),
            ldapServerEntity.getServiceName(), ldapFilterDnEntities);
    }
}
