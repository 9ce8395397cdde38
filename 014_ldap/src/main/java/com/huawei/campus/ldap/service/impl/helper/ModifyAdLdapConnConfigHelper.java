/*
 * Edits an existing AD or LDAP server in two separate transactional operations: its connection
 * settings, and its synchronization settings. The connection edit checks permission, validates the
 * input against the stored server entity, and fills an empty password from the stored one. It then
 * tests the connection with the new parameters and saves the server and its certificate data only
 * when the test returns a positive result. The sync edit validates the input, loads or creates the
 * scheduler and non-sync org entities, and persists them according to sync type. It then creates
 * or cancels the scheduled task by comparing old and new schedule values. Both operations then
 * refresh the server cache, and DAOs are fetched from BeanFactory on each call.
 */
package com.huawei.campus.ldap.service.impl.helper;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.campus.accountservice.spi.baseservice.util.ResourceReferenceMgrApiUtil;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.cer.query.ServiceCerts;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.model.output.SyncTypeParaOutput;
import com.huawei.campus.ldap.service.impl.util.DataResValidatorUtil;
import com.huawei.campus.ldap.service.utils.AlarmUtil;
import com.huawei.campus.ldap.service.utils.CertificationMgrUtil;
import com.huawei.campus.ldap.service.utils.CommonThirdAuthParaUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.LdapSyncSchedulerUtil;
import com.huawei.campus.ldap.service.utils.ParaPresetUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthAdvancedParaUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthParaUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static entry points and helpers; the only shared state is the logger and the
 * reference-name constant.
 */
public final class ModifyAdLdapConnConfigHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModifyAdLdapConnConfigHelper.class);

    /**
     * Reference name passed to the resource-reference lookup when the base DN of a server is being
     * changed.
     */
    private static final String CRL_SOURCE = "com.huawei.campus.acm.crl.operation.source";

    /**
     * Private so the helper cannot be instantiated.
     */
    private ModifyAdLdapConnConfigHelper() {
    }

    /**
     * 编辑AD或LDAP连接参数
     *
     * @param connectParaInput connectParaInput
     * @param assignedProjects Assigned Projects
     * @return ConnectParaOutput
     * @throws DataAccessException  DataAccessException
     * @throws ValidatorException   ValidatorException
     */
    @HWTransactional
    public static ConnectParaOutput modifyAdLdapConnectConfig(ConnectParaInput connectParaInput,
                                                              AssignedProjectsEntity assignedProjects)
            throws DataAccessException, ValidatorException {
        // Permission is checked before any database read, so a caller without rights never learns
        // whether the id exists.
        if (!LdapProjectUtil.hasPermissionForLdapServer(connectParaInput.getTenantId(),
            connectParaInput.getId(), assignedProjects)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);

        // May return null; the check below rejects that before any field of the entity is read.
        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(connectParaInput.getId());
        checkModifyAdOrLdapConnectPara(connectParaInput, ldapServerDao, ldapServerEntity);

        // Runs only after the input has passed validation against the stored entity.
        ThirdAuthParaUtil.checkLdapDeleteStatus(connectParaInput.getId());

        // 编辑密码为空，取旧的
        ThirdAuthAdvancedParaUtil.handleEmptyPassword(connectParaInput, ldapServerEntity);

        // Must follow the password fill-in above, because the test uses the input's parameters,
        // and it also reads stored certificate data from the entity.
        Integer testResult = testConnect(ldapServerEntity, connectParaInput);

        // The entity is updated in memory before the test result is checked, so a failed test
        // throws after this change but before the save below.
        ThirdAuthParaUtil.modifyLdapServerEntity(ldapServerEntity, connectParaInput.getConnectParaObj());
        // Zero or a negative result counts as a failed test; a positive value such as 1 becomes
        // the stored connection status.
        if (testResult <= 0) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] connection test failed.");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {"validator.accountservice.thirdauth.ldap.connection"});
        }
        // A null stored status is read as 0, so a first successful test compares 0 with the new
        // status, for example 1.
        int oldConnectStatus = ldapServerEntity.getConnectionStatus() == null ? 0
            : ldapServerEntity.getConnectionStatus();
        // The new status is set before the alarm check and the save, so both see the updated
        // entity.
        ldapServerEntity.setConnectionStatus(testResult);
        // 是否需要发送告警
        AlarmUtil.checkAndSendAlarm(testResult, oldConnectStatus, ldapServerEntity);

        // Saved before the output is built, so the output reflects the persisted server fields.
        ldapServerDao.saveOrUpdateLdapServerEntity(ldapServerEntity);

        // 构造输出数据
        ConnectParaOutput connectParaOutput = ThirdAuthParaUtil.convertToConnectParaOutput(ldapServerEntity);

        // 更新证书相关信息
        LdapCertificateEntity ldapCertificateEn = updateLdapCertificateData(ldapServerEntity,
            connectParaInput, connectParaOutput);
        // 更新缓存数据
        LdapServerCacheUtil.updateLdapServerCache(ldapServerEntity.getId(), ldapServerEntity,
            ldapCertificateEn);
        // The cache has been refreshed with both the server and the certificate entity before
        // returning.
        return connectParaOutput;
    }

    /**
     * Rejects the edit in this order: missing record, other tenant, changed type, referenced
     * server with a new base DN, duplicate service name, duplicate AD domain names, and duplicate
     * primary or secondary IP.
     */
    private static void checkModifyAdOrLdapConnectPara(ConnectParaInput connectParaInput,
        ILdapServerDao ldapServerDao, LdapServerEntity ldapServerEntity)
        throws ValidatorException, DataAccessException {
        // A null entity means no server exists under the requested id.
        if (null == ldapServerEntity) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] id is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        // A tenant mismatch is reported with the same no-rights code as a failed permission check.
        if (!ldapServerEntity.getTenantId().equals(connectParaInput.getTenantId())) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] ModifyConnectPara access-denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // The server type stored on creation must equal the type in the input; a different type is
        // rejected.
        if (!ldapServerEntity.getType().equals(connectParaInput.getConnectParaObj().getBasicParaObj().getType())) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] Type can not be changed.");
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                new String[] {"validator.accountservice.thirdauth.ldap.type"});
        }

        BasicParaObj basicParaObj = connectParaInput.getConnectParaObj().getBasicParaObj();
        // A base DN change is allowed only when no resource references this server under the CRL
        // reference name; otherwise the helper throws.
        if (!basicParaObj.getBaseDn().equals(ldapServerEntity.getBaseDn())) {
            handleOccupiedResourceWhenModify(ldapServerEntity.getId(), ldapServerEntity.getServiceName(), CRL_SOURCE);
        }
        String serviceName = connectParaInput.getConnectParaObj().getBasicParaObj().getServiceName();
        // The lookup runs only when the name changes, so keeping the current name never counts as
        // a duplicate; the search is limited to the server's tenant.
        if (!serviceName.equals(ldapServerEntity.getServiceName()) && ldapServerDao
            .findAdOrLdapConfigByServiceName(serviceName, ldapServerEntity.getTenantId()) != null) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] serviceName is duplicated.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                new String[] {"validator.accountservice.thirdauth.ldap.service.name"});
        }
        // 类型1为AD
        if (connectParaInput.getConnectParaObj().getBasicParaObj()
            .getType().equals(1)) {
            // Both the full and the short domain name are checked, each passed together with the
            // server's own id.
            DataResValidatorUtil.isAdDomainDuplicated(ldapServerDao, connectParaInput.getTenantId(),
                connectParaInput.getConnectParaObj().getBasicParaObj().getDomainName(), connectParaInput.getId());
            DataResValidatorUtil.isAdShortDomainDuplicated(ldapServerDao, connectParaInput.getTenantId(),
                connectParaInput.getConnectParaObj().getBasicParaObj().getShortDomainName(), connectParaInput.getId());
        }


        // Primary IP is checked within the tenant, passing the server's own id.
        DataResValidatorUtil.isIpDuplicated(ldapServerDao, connectParaInput.getTenantId(),
            connectParaInput.getConnectParaObj().getBasicParaObj().getIp(), connectParaInput.getId());

        // Secondary IP goes through the same check as the primary IP.
        DataResValidatorUtil.isIpDuplicated(ldapServerDao, connectParaInput.getTenantId(),
            connectParaInput.getConnectParaObj().getBasicParaObj().getSecondaryIp(), connectParaInput.getId());
    }

    /**
     * Loads the certificate entity by server id, updates it from the input only for AD with AD
     * advanced settings, saves it in every case, and returns it for the cache update.
     */
    private static LdapCertificateEntity updateLdapCertificateData(LdapServerEntity ldapServerEntity,
        ConnectParaInput connectParaInput, ConnectParaOutput connectParaOutput)
        throws DataAccessException, ValidatorException {
        ILdapCertificateDao ldapCertificateDao = BeanFactory.getBean(ILdapCertificateDao.class);

        LdapCertificateEntity ldapCertificateEntity = ldapCertificateDao
            .findLdapCertificateEntityByLdapServerId(ldapServerEntity.getId());

        // Both the advanced object and its AD part must be present; for LDAP, or when either is
        // missing, the certificate entity is saved unchanged.
        if (ldapServerEntity.getType() == 1
            && (null != connectParaInput.getConnectParaObj().getAdvancedParaObj()
                && null != connectParaInput.getConnectParaObj()
                .getAdvancedParaObj().getAdAdvancedParaObj())) {
            AdAdvancedParaObj adAdvancedParaObj = connectParaInput.getConnectParaObj()
                .getAdvancedParaObj().getAdAdvancedParaObj();
            CommonThirdAuthParaUtil.fulfillLdapCertificateEntity(ldapCertificateEntity, adAdvancedParaObj);

            // Copies the certificate fields into the output, so the caller's response includes
            // them.
            CommonThirdAuthParaUtil.fulfillConnectParaOutputFromLdapCertificateEntity(connectParaOutput,
                ldapCertificateEntity);
        }
        // The save runs for every server type, not just the AD branch above.
        ldapCertificateDao.saveOrUpdate(ldapCertificateEntity);
        return ldapCertificateEntity;
    }

    /**
     * Fills the certificate list of the input's basic parameters when certificate checking is on
     * (1), then runs the connection test and returns its integer result.
     */
    private static Integer testConnect(LdapServerEntity ldapEn, ConnectParaInput connectParaInput)
        throws ValidatorException {
        // 构造输入连接参数
        ConnectParaObj connectParaObj = connectParaInput.getConnectParaObj();
        BasicParaObj basic = connectParaObj.getBasicParaObj();
        // 证书校验
        if (basic.getCerCheckEnable() != null && basic.getCerCheckEnable() == 1) {
            // If the stored server already had checking enabled, its stored certificate and CRL
            // content are reused together with its last label.
            if (ldapEn.getCerCheckEnable() != null && ldapEn.getCerCheckEnable() == 1) {
                basic.setCertList(
                    CertificationMgrUtil.getAllCertListByContent(ldapEn.getCerContent(), ldapEn.getCrlContent()));
                basic.setCerLastLabel(ldapEn.getCerLastLabel());
            } else {
                // Otherwise the tenant's trusted certificates are queried with a null second
                // argument.
                ServiceCerts serviceCerts = CertificationMgrUtil.queryTrustCertInfo(ldapEn.getTenantId(), null);
                // No trusted certificate info means certificate checking cannot work, so the edit
                // is rejected.
                if (serviceCerts == null) {
                    LOGGER.error("queryTrustCertInfo is null.");
                    throw new ValidatorException("com.huawei.campus.account.ldap.do.not.upload.cer");
                }
                LOGGER.info("queryTrustCertInfo, cert size. {}", serviceCerts.getCerts().size());
                basic.setCertList(serviceCerts.getCerts());
                basic.setCerLastLabel(serviceCerts.getLastLabel());
            }
        }
        // The same parameter object is passed, so it now carries the certificate list and last
        // label set above.
        TestConnetOutputObj testResult = TestAdOrLdapConnectUtil.testConnection(connectParaInput.getTenantId(),
            ldapEn.getId(), connectParaObj);
        return testResult.getTestResult();
    }

    /**
     * Asks the reference service whether anything references the server under the given reference
     * name, and throws if something does.
     */
    private static void handleOccupiedResourceWhenModify(String ldapServerId, String ldapServerName,
        String referenceTye) throws DataAccessException {
        List<String> ldapServerIds = new ArrayList<>();
        ldapServerIds.add(ldapServerId);
        ResourceIdsDto input = new ResourceIdsDto();
        input.setResourceIds(ldapServerIds);
        input.setReferenceName(referenceTye);
        ResourceReferenceInfosOutput output = ResourceReferenceMgrApiUtil.queryResourceReByResIds(input);
        List<ResourceReferenceInfoDto> resourceReferences = output.getResourceReferenceInfoDtosList();
        // A null list is treated as no references, and the method returns without error.
        if (null == resourceReferences) {
            LOGGER.info("[ThirdAuthConfigServiceImpl] resourceReferences is null with id {}", ldapServerId);
            return;
        }
        // An empty list also passes; for a non-empty list only the first reference is reported.
        if (!resourceReferences.isEmpty()) {
            ResourceReferenceInfoDto resourceReference = resourceReferences.get(0);
            LOGGER.error("[ThirdAuthConfigServiceImpl] LdapServer is occupied by {}.",
                resourceReference.getReferenceName());
            // The error uses the referencing resource's own message code, with the server name as
            // its argument.
            throw new DataAccessException(resourceReference.getMessageCode(), new String[] {ldapServerName});
        }
    }

    /**
     * 配置AD或LDAP同步类型参数
     *
     * @param syncTypeParaInput syncTypeParaInput
     * @param userId            userId
     * @param assignedProjects  Assigned Projects
     * @return SyncTypeParaOutput
     * @throws ValidatorException   ValidatorException
     * @throws DataAccessException  DataAccessException
     */
    @HWTransactional
    public static SyncTypeParaOutput modifyAdOrLdapSyncTypeConfig(SyncTypeParaInput syncTypeParaInput,
                                                                  String userId,
                                                                  AssignedProjectsEntity assignedProjects)
            throws ValidatorException, DataAccessException {
        // Both the input-level and the server-level permission must pass; failing either gives the
        // no-rights error.
        if (!LdapProjectUtil.hasPermissionForLdapInput(syncTypeParaInput, assignedProjects)
            || !LdapProjectUtil.hasPermissionForLdapServer(syncTypeParaInput.getTenantId(),
            syncTypeParaInput.getId(), assignedProjects)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        String ldapServerId = syncTypeParaInput.getId();

        // The delete-status check runs here before the entity is loaded and validated.
        ThirdAuthParaUtil.checkLdapDeleteStatus(ldapServerId);

        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(ldapServerId);
        // Validation must run before the entity is used, because it rejects a null entity.
        checkSyncType(ldapServerEntity, syncTypeParaInput);

        // The id is set to the requested id before the entity is filled and saved.
        ldapServerEntity.setId(ldapServerId);

        ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao = BeanFactory
            .getBean(ILdapSynchronizeSchedulerDao.class);
        LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity = ldapSynchronizeSchedulerDao
            .findById(ldapServerId);
        // Without a stored scheduler, a new one bound to this server is created, so the old
        // enable, hour and minute read below are null.
        if (null == ldapSynchronizeSchedulerEntity) {
            ldapSynchronizeSchedulerEntity = new LdapSynchronizeSchedulerEntity();
            ldapSynchronizeSchedulerEntity.setLdapServerId(ldapServerId);
        }

        INoSynLdapOrgDao noSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);
        // May return null; the user-group helper returns the non-sync org entity that is used from
        // here on.
        NoSynLdapOrgEntity noSynLdapOrgEntity = noSynLdapOrgDao.findNoSynLdapOrgEntityByLdapServerId(ldapServerId);

        String orgId = syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj().getOrgId();

        // 处理用户组引用
        noSynLdapOrgEntity = ThirdAuthParaUtil.handleUserGroupRefrenceWhenModifySync(ldapServerId, orgId,
            ldapServerEntity.getServiceName(), noSynLdapOrgEntity);
        // Old schedule values must be read before the fill step overwrites them, because the task
        // trigger compares old and new values.
        Integer oldSyncEnable = ldapSynchronizeSchedulerEntity.getEnable();
        Integer oldHour = ldapSynchronizeSchedulerEntity.getHour();
        Integer oldMinute = ldapSynchronizeSchedulerEntity.getMinute();

        // 填充同步配置实体
        ParaPresetUtil.fulfillSyncTypeEntities(ldapServerEntity, ldapSynchronizeSchedulerEntity, noSynLdapOrgEntity,
            syncTypeParaInput);
        // The server entity is saved whatever the sync type is.
        ldapServerDao.saveOrUpdateLdapServerEntity(ldapServerEntity);

        // 创建同步任务
        creatSyncTaskTrigger(userId, ldapSynchronizeSchedulerEntity, oldSyncEnable, oldHour, oldMinute);

        // 非实时同步
        if (syncTypeParaInput.getSyncTypeParaObj()
            .getSynSettingsParaObj().getSynType() != 1) {
            // For any sync type other than 1, only the scheduler entity is saved.
            ldapSynchronizeSchedulerDao.saveOrUpdateLdapSynchronizeSchedulerEntity(ldapSynchronizeSchedulerEntity);
        }
        if (syncTypeParaInput.getSyncTypeParaObj()
            .getSynSettingsParaObj().getSynType() == 1) {
            // For sync type 1, only the non-sync org entity is saved, so exactly one of the two
            // saves runs.
            noSynLdapOrgDao.saveOrUpdateNoSynLdapOrgEntity(noSynLdapOrgEntity, syncTypeParaInput.getId());
        }

        // 设置默认字段映射
        ParaPresetUtil.setDefaultLdapSchemaMappingData(syncTypeParaInput, ldapServerEntity.getType());

        // The org mapping is built from the sync settings and passed to both the cache update and
        // the output.
        LdapOrgMappingEntity ldapOrgMappingEntity = ParaPresetUtil.initOrgMapping(syncTypeParaInput.getId(),
            syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj());
        // The cache is refreshed after the entities have been saved.
        LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapServerEntity, ldapSynchronizeSchedulerEntity,
            noSynLdapOrgEntity, ldapOrgMappingEntity);
        // The output is built from the same entities that were put in the cache.
        return CommonThirdAuthParaUtil.convertToSyncTypeParaOutput(ldapServerEntity, ldapSynchronizeSchedulerEntity,
            noSynLdapOrgEntity, ldapOrgMappingEntity);
    }

    /**
     * Rejects a missing record, another tenant, a change of an already set sync type, and a type
     * that differs from the stored one.
     */
    private static void checkSyncType(LdapServerEntity ldapServerEntity, SyncTypeParaInput syncTypeParaInput)
        throws ValidatorException, DataAccessException {
        if (null == ldapServerEntity) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] id is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!ldapServerEntity.getTenantId().equals(syncTypeParaInput.getTenantId())) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] ModifySyncTypePara access-denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // A stored sync type of null or -1 lets any sync type through; otherwise it must match, so
        // stored 2 with input 1 is rejected.
        if (ldapServerEntity.getSynType() != null && ldapServerEntity.getSynType() != -1
            && !ldapServerEntity.getSynType()
            .equals(syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj().getSynType())) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] SynType can not be changed.");
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                new String[] {"validator.accountservice.thirdauth.ldap.syn.type"});
        }
        // The input's own type field is compared here, not the type inside the basic parameters.
        if (!ldapServerEntity.getType().equals(syncTypeParaInput.getType())) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] Type is illegal.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"validator.accountservice.thirdauth.ldap.type"});
        }
    }

    /**
     * Decides on the scheduled task from the old and new enable flags. If both are enabled, the
     * task is recreated only on an hour or minute change. If only the new flag is enabled, a task
     * is created; if only the old one was, the task is cancelled. If neither is enabled, nothing
     * happens.
     */
    private static void creatSyncTaskTrigger(String userId,
        LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity, Integer oldSyncEnable,
        Integer oldHour, Integer oldMinute) {
        // 开启定时同步
        if (ldapSynchronizeSchedulerEntity.getEnable() != null
            && ldapSynchronizeSchedulerEntity.getEnable() == 1) {
            // If the previous schedule was already enabled, a new task is needed only when its
            // time differs.
            if (oldSyncEnable != null && oldSyncEnable == 1) {
                // A null new hour or minute does not count as a change; for example, old 2:30 with
                // new 2:45 recreates the task, while new 2:30 does not.
                if (
                    (ldapSynchronizeSchedulerEntity.getHour() != null
                        && !ldapSynchronizeSchedulerEntity.getHour().equals(oldHour))
                        ||
                        (ldapSynchronizeSchedulerEntity.getMinute() != null
                            && !ldapSynchronizeSchedulerEntity.getMinute().equals(oldMinute))) {
                    LOGGER.info("createSynSchedulerTask due to user new para.");
                    LdapSyncSchedulerUtil.createSynSchedulerTask(ldapSynchronizeSchedulerEntity, userId);
                }
            } else {
                LOGGER.info("createSynSchedulerTask.");
                LdapSyncSchedulerUtil.createSynSchedulerTask(ldapSynchronizeSchedulerEntity, userId);
            }
        } else if (oldSyncEnable != null && oldSyncEnable == 1) {
            LOGGER.info("cancelLdapSyncScheduler.");
            LdapSyncSchedulerUtil.cancelLdapSyncScheduler(ldapSynchronizeSchedulerEntity.getLdapServerId());
        }
    }
}
