/*
 * Assembles LDAP server configuration views for queries and moves admin credentials between
 * request objects and stored certificate entities. getQueryConfigObjList fetches its DAO beans
 * from BeanFactory and works out the caller's permitted ids once. For each server it then merges
 * connection parameters with certificate data, builds sync parameters from the scheduler,
 * excluded-org and org-mapping records, and attaches the latest sync result. The certificate
 * helpers form a round trip: reads replace a stored password with a fixed marker string, and
 * fulfillLdapCertificateEntity treats that marker as "keep the existing password", encrypting any
 * other non-blank value. The remaining converters fill output envelopes with error code "0" and an
 * empty message.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.SyncTypeParaObj;
import com.huawei.campus.ldap.model.dto.ThirdAuthObj;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.model.output.SyncTypeParaOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers and keeps no state between calls, so methods can be called in any
 * order.
 */
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public final class CommonThirdAuthParaUtil {
    private static final Logger LOG = LoggerFactory.getLogger(CommonThirdAuthParaUtil.class);

    private CommonThirdAuthParaUtil() {
    }

    /**
     * Returns one QueryConfigObj per server, in the order of queryResult, so an empty input gives
     * an empty list. The DAO beans are looked up on every call rather than cached in fields.
     */
    public static List<QueryConfigObj> getQueryConfigObjList(List<LdapServerEntity> queryResult, String tenantId,
                                                             AssignedProjectsEntity assignedProjects)
                                                             throws DataAccessException, ValidatorException {
        ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao = BeanFactory
                .getBean(ILdapSynchronizeSchedulerDao.class);
        ILdapSynResultDao ldapSynResultDao = BeanFactory.getBean(ILdapSynResultDao.class);
        INoSynLdapOrgDao noSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);
        ILdapCertificateDao ldapCertificateDao = BeanFactory.getBean(ILdapCertificateDao.class);
        ILdapOrgMappingDao ldapOrgMappingDao = BeanFactory.getBean(ILdapOrgMappingDao.class);

        // Worked out once before the loop because the same id list is checked for every server; it
        // stays empty when the caller has all-project permission.
        List<String> assignedBsIds = checkProjectPermission(tenantId, assignedProjects);
        List<QueryConfigObj> resList = new ArrayList<>();
        for (LdapServerEntity ldapServerEntity : queryResult) {
            ThirdAuthObj thirdAuthObj = new ThirdAuthObj();
            thirdAuthObj.setId(ldapServerEntity.getId());
            // The call is short-circuited, so when the caller has all-project permission,
            // hasPermissionForLdapServer is never called.
            thirdAuthObj.setHasPermission(ProjectUtil.hasAllProjectPermission(assignedProjects)
                    || LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapServerEntity.getId(), assignedBsIds));

            ConnectParaObj connectParaObj = ThirdAuthParaUtil.convertToConnectParaObj(ldapServerEntity);
            LdapCertificateEntity ldapCertificateEntity = ldapCertificateDao
                    .findLdapCertificateEntityByLdapServerId(ldapServerEntity.getId());
            // A server with no certificate record keeps the connection parameters exactly as
            // convertToConnectParaObj built them.
            fulfillConnectParaObjWithLdapCertificateEntity(connectParaObj, ldapCertificateEntity);
            thirdAuthObj.setConnectObj(connectParaObj);

            SyncTypeParaObj syncTypeParaObj = new SyncTypeParaObj();
            LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity = ldapSynchronizeSchedulerDao
                    .findByLdapServerId(ldapServerEntity.getId());
            // A synType of -1 or a missing scheduler record both fall back to a blank scheduler
            // entity. Stored scheduler values are then ignored, and fulfillSyncTypeParaObj never
            // receives null here.
            if (ldapServerEntity.getSynType() == -1
                    || !Optional.ofNullable(ldapSynchronizeSchedulerEntity).isPresent()) {
                ldapSynchronizeSchedulerEntity = new LdapSynchronizeSchedulerEntity();
            }
            NoSynLdapOrgEntity noSynLdapOrgEntity = getNoSynLdapOrg(noSynLdapOrgDao, ldapServerEntity);
            LdapOrgMappingEntity ldapOrgMappingEntity = ldapOrgMappingDao.getLdapOrgMapping(
                    ldapServerEntity.getId());

            ParaPresetUtil.fulfillSyncTypeParaObj(syncTypeParaObj, ldapServerEntity, ldapSynchronizeSchedulerEntity,
                    noSynLdapOrgEntity, ldapOrgMappingEntity);
            thirdAuthObj.setSyncTypeParaObj(syncTypeParaObj);

            QueryConfigObj queryConfigObj = new QueryConfigObj();
            queryConfigObj.setThirdAuthObj(thirdAuthObj);
            LdapSynResultEntity ldapSynResultEntity = ldapSynResultDao.findLatestByLdapServerId(
                    ldapServerEntity.getId());
            // A server that has never synchronized leaves syncResult unset instead of failing.
            if (null != ldapSynResultEntity) {
                queryConfigObj.setSyncResult(ldapSynResultEntity.getSyncResult());
            }
            resList.add(queryConfigObj);
        }
        return resList;
    }

    /**
     * Never returns null. With no record it returns a new empty entity, and with a blank orgId it
     * returns the record unchanged. Otherwise it sets userGroupPath to the group's full name,
     * looked up within the server's own tenant. If that group no longer exists, the path stays
     * unset.
     */
    private static NoSynLdapOrgEntity getNoSynLdapOrg(INoSynLdapOrgDao noSynLdapOrgDao, LdapServerEntity ldapServerEntity)
            throws DataAccessException {
        NoSynLdapOrgEntity noSynLdapOrgEntity = noSynLdapOrgDao
                .findNoSynLdapOrgEntityByLdapServerId(ldapServerEntity.getId());
        if (null == noSynLdapOrgEntity) {
            return new NoSynLdapOrgEntity();
        }
        if (StringUtil.isTrimStrEmpty(noSynLdapOrgEntity.getOrgId())) {
            return noSynLdapOrgEntity;
        }

        UserGroupEntity userGroupEntity = UserGroupManagerDao.getInstance()
                .getUserGroupByIdWithTenant(noSynLdapOrgEntity.getOrgId(), ldapServerEntity.getTenantId());
        if (userGroupEntity != null) {
            noSynLdapOrgEntity.setUserGroupPath(userGroupEntity.getFullName());
        }
        return noSynLdapOrgEntity;
    }

    /**
     * Returns an empty list in two cases: when the caller has all-project permission, and when the
     * assigned project list is empty. Only in the remaining case does it query the user-group DAO
     * to map project ids to ids for this tenant.
     */
    private static List<String> checkProjectPermission(String tenantId, AssignedProjectsEntity assignedProjects)
            throws DataAccessException {
        List<String> assignedBsIds = new ArrayList<>();
        if (!ProjectUtil.hasAllProjectPermission(assignedProjects)) {
            assignedBsIds = CollectionUtil.isCollectionEmpty(assignedProjects.getProjectIdList()) ? new ArrayList<>()
                    : UserGroupManagerDao.getInstance()
                    .getBsIdListByUserGroupIdList(assignedProjects.getProjectIdList(), tenantId);
        }
        return assignedBsIds;
    }

    /**
     * A null certificate is a no-op. Otherwise connectParaObj must already hold a non-null
     * advanced parameter object with its AD part, or the chained getters throw
     * NullPointerException.
     */
    private static void fulfillConnectParaObjWithLdapCertificateEntity(ConnectParaObj connectParaObj,
                                                                       LdapCertificateEntity ldapCertificateEntity) {
        if (ldapCertificateEntity == null) {
            return;
        }

        AdAdvancedParaObj adAdvancedParaObj = connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj();
        adAdvancedParaObj.setAdminUsername(ldapCertificateEntity.getAdminUsername());
        // a stored password is never returned, only a marker that one exists
        adAdvancedParaObj.setEncryptAdminPassword(
                StringUtil.isTrimStrEmpty(ldapCertificateEntity.getEncryptAdminPassword()) ? null
                        : "com.huawei.default.encrypt.admin.password");
        // The port is stored as a String and parsed here, so "8080" becomes 8080. A non-numeric
        // stored value would throw NumberFormatException, and a null port keeps whatever port the
        // connection object already had.
        if (ldapCertificateEntity.getPort() != null) {
            adAdvancedParaObj.setPort(Integer.valueOf(ldapCertificateEntity.getPort()));
        }
    }

    /**
     * Creates a fresh record with a random UUID id, the owning server id and the current time in
     * milliseconds. Username, password and port are left unset for fulfillLdapCertificateEntity to
     * fill.
     */
    public static LdapCertificateEntity convertToLdapCertificateEntity(String ldapServerId) {
        LdapCertificateEntity ldapCertificateEntity = new LdapCertificateEntity();
        ldapCertificateEntity.setId(UUID.randomUUID().toString());
        ldapCertificateEntity.setLdapServerId(ldapServerId);
        ldapCertificateEntity.setCreateTime(Calendar.getInstance().getTimeInMillis());
        return ldapCertificateEntity;
    }

    /**
     * Reuses the read-path merge, so output responses also show the password marker rather than
     * any stored value.
     */
    public static void fulfillConnectParaOutputFromLdapCertificateEntity(ConnectParaOutput connectParaOutput,
                                                                         LdapCertificateEntity ldapCertificateEntity) {
        fulfillConnectParaObjWithLdapCertificateEntity(connectParaOutput.getConnectParaObj(), ldapCertificateEntity);
    }

    /**
     * A blank username is stored as null. The password has three cases: blank clears it to null,
     * the marker string leaves the entity's current encrypted value untouched, and any other text
     * is encrypted and stored. An encryption failure is logged and rethrown as a
     * ValidatorException carrying an internal error code. A null port keeps the existing port,
     * while 8080 is stored as "8080".
     */
    public static void fulfillLdapCertificateEntity(LdapCertificateEntity ldapCertificateEntity,
                                                    AdAdvancedParaObj adAdvancedParaObj) throws ValidatorException {
        ldapCertificateEntity.setAdminUsername(StringUtil.isTrimStrEmpty(adAdvancedParaObj.getAdminUsername())
                ? null : adAdvancedParaObj.getAdminUsername());
        if (StringUtil.isTrimStrEmpty(adAdvancedParaObj.getEncryptAdminPassword())) {
            ldapCertificateEntity.setEncryptAdminPassword(null);
        } else if (!"com.huawei.default.encrypt.admin.password".equals(adAdvancedParaObj.getEncryptAdminPassword())) {
            try {
                ldapCertificateEntity.setEncryptAdminPassword(String.valueOf(
                        CipherManagerUtil.encrypt(adAdvancedParaObj.getEncryptAdminPassword().toCharArray())));
            } catch (BusinessException e) {
                LOG.error("encrypt BusinessException", e);
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
        }
        if (null != adAdvancedParaObj.getPort()) {
            ldapCertificateEntity.setPort(String.valueOf(adAdvancedParaObj.getPort()));
        }
    }

    /**
     * Copies id and tenant from the server and delegates sync parameters to ParaPresetUtil. Unlike
     * getQueryConfigObjList, it passes the scheduler entity exactly as given, with no substitution
     * for a synType of -1 or a null entity.
     */
    public static SyncTypeParaOutput convertToSyncTypeParaOutput(LdapServerEntity ldapServerEntity,
                                                                 LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity,
                                                                 NoSynLdapOrgEntity noSynLdapOrgEntity,
                                                                 LdapOrgMappingEntity ldapOrgMappingEntity) {
        SyncTypeParaOutput syncTypeParaOutput = new SyncTypeParaOutput();
        syncTypeParaOutput.setErrCode("0");
        syncTypeParaOutput.setErrMsg("");
        syncTypeParaOutput.setId(ldapServerEntity.getId());
        syncTypeParaOutput.setTenantId(ldapServerEntity.getTenantId());
        SyncTypeParaObj syncTypeParaObj = new SyncTypeParaObj();
        ParaPresetUtil.fulfillSyncTypeParaObj(syncTypeParaObj, ldapServerEntity, ldapSynchronizeSchedulerEntity,
                noSynLdapOrgEntity, ldapOrgMappingEntity);
        syncTypeParaOutput.setSyncTypeParaObj(syncTypeParaObj);
        return syncTypeParaOutput;
    }

    /**
     * Fills only the paging envelope and the success code. The pageSize and pageIndex values are
     * passed through as given and may be null.
     */
    public static QueryConfigOutput convertToQueryConfigOutput(int totalRecords, Integer pageSize, Integer pageIndex) {
        QueryConfigOutput queryConfigOutput = new QueryConfigOutput();
        queryConfigOutput.setTotalRecords(totalRecords);
        queryConfigOutput.setErrCode("0");
        queryConfigOutput.setErrMsg("");
        queryConfigOutput.setPageSize(pageSize);
        queryConfigOutput.setPageIndex(pageIndex);
        return queryConfigOutput;
    }
}
