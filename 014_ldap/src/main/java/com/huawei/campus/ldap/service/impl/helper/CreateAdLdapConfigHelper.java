/*
 * Creates a new directory-server connection configuration for a tenant. createAdLdapConnectConfig
 * first rejects duplicates and over-limit input, then attaches trusted certificates when needed
 * and runs a live connection test. After that it saves the server entity, a certificate entity and
 * a default sync scheduler with a sync-status row, and finally pushes all three into
 * LdapServerCache. Each later step uses the id of the saved server entity, so the order of these
 * steps matters.
 */
package com.huawei.campus.ldap.service.impl.helper;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeStatusDao;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity;
import com.huawei.campus.ldap.model.cer.query.ServiceCerts;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.service.impl.util.DataResValidatorUtil;
import com.huawei.campus.ldap.service.utils.CertificationMgrUtil;
import com.huawei.campus.ldap.service.utils.CommonThirdAuthParaUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthParaUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CreateAdLdapConfigHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreateAdLdapConfigHelper.class);

    /**
     * Upper bound on stored configurations across both kinds. It is compared against countAll
     * before insertion, so a count of 99 still allows the 100th to be created.
     */
    private static final Integer MAX_THIRD_AUTH_NUMBER = 100;

    /**
     * Default scheduler hour. Together with minute 0 it gives a default time of 11:00.
     */
    private static final int HOUR = 11;

    /**
     * Read once at class load. System.getenv returns null when the variable is unset, and then the
     * sync-status row gets a null node IP.
     */
    private static final String LOCAL_ADDRESS = System.getenv("HOSTING_SERVER_IP");

    private CreateAdLdapConfigHelper() {
    }

    @HWTransactional
    public static com.huawei.campus.ldap.model.output.ConnectParaOutput createAdLdapConnectConfig(
            com.huawei.campus.ldap.model.input.ConnectParaInput connectParaInput) throws DataAccessException,
            ValidatorException {
        ILdapServerDao thirdAuthConfigDao = BeanFactory.getBean(ILdapServerDao.class);
        // All validation runs before any certificate lookup, connection test or write, so rejected
        // input leaves nothing stored.
        checkCreateAdOrLdapConnectPara(connectParaInput, thirdAuthConfigDao);

        String tenantId = connectParaInput.getTenantId();
        ConnectParaObj connectParaObj = connectParaInput.getConnectParaObj();
        BasicParaObj basicParaObj = connectParaObj.getBasicParaObj();

        // 获取证书列表
        if (basicParaObj.getTlsEnable() != null && basicParaObj.getTlsEnable() == 1
                && basicParaObj.getCerCheckEnable() != null && basicParaObj.getCerCheckEnable() == 1) {
            // Runs only when both tlsEnable and cerCheckEnable are exactly 1; a null flag skips
            // it. The certificates are set on basicParaObj, which is part of the connectParaObj
            // passed to testConnection.
            ServiceCerts certInfo = CertificationMgrUtil.queryTrustCertInfo(tenantId, null);
            if (certInfo == null) {
                throw new ValidatorException("com.huawei.campus.account.ldap.do.not.upload.cer");
            }
            basicParaObj.setCertList(certInfo.getCerts());
            basicParaObj.setCerLastLabel(certInfo.getLastLabel());
        }

        // connect
        TestConnetOutputObj testResult = TestAdOrLdapConnectUtil.testConnection(tenantId, null, connectParaObj);
        // Any result of zero or less counts as failure and aborts before anything is saved.
        if (testResult.getTestResult() <= 0) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] connection test failed.");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[] {
                    "validator.accountservice.thirdauth.ldap.connection"});
        }

        // save ldap entity
        LdapServerEntity ldapServerEntity = ThirdAuthParaUtil.convertToLdapServerEntity(connectParaInput);
        // A positive test result is stored as the connection status. For example, a result of 1 is
        // saved as status 1.
        ldapServerEntity.setConnectionStatus(testResult.getTestResult());
        thirdAuthConfigDao.saveOrUpdateLdapServerEntity(ldapServerEntity);

        // The output is built before the certificate step because createLdapCertificateData may
        // add certificate fields to it.
        ConnectParaOutput connectParaOutput = ThirdAuthParaUtil.convertToConnectParaOutput(ldapServerEntity);

        // insert ad certificate
        LOGGER.info("insert createLdapCertificateData");
        LdapCertificateEntity ldapCertificateEntity = createLdapCertificateData(ldapServerEntity,
                connectParaInput, connectParaOutput);

        // The id is read after the save, and both the scheduler row and the cache key depend on
        // it.
        String ldapServerId = ldapServerEntity.getId();
        LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity = insertDefaultLdapSynchronizeScheduler(
                ldapServerId);

        // The cache is updated last, with the same entity instances that were just persisted.
        LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapServerEntity, ldapCertificateEntity,
                ldapSynchronizeSchedulerEntity);

        return connectParaOutput;
    }

    /**
     * Stores a disabled scheduler (enable 0, 11:00) and a fresh sync-status row for the server,
     * and returns only the scheduler for caching.
     */
    private static LdapSynchronizeSchedulerEntity insertDefaultLdapSynchronizeScheduler(
            String ldapServerId) throws DataAccessException {
        LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity = new LdapSynchronizeSchedulerEntity();
        ldapSynchronizeSchedulerEntity.setLdapServerId(ldapServerId);
        ldapSynchronizeSchedulerEntity.setEnable(0);
        ldapSynchronizeSchedulerEntity.setHour(HOUR);
        ldapSynchronizeSchedulerEntity.setMinute(0);
        ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao = BeanFactory.getBean(
                ILdapSynchronizeSchedulerDao.class);
        ldapSynchronizeSchedulerDao.saveOrUpdateLdapSynchronizeSchedulerEntity(ldapSynchronizeSchedulerEntity);

        //insert ldapSyncStatusEntity
        LdapSynchronizeStatusEntity ldapSyncStatusEntity = new LdapSynchronizeStatusEntity();
        // The status row gets a random UUID, so repeated creations never reuse an id.
        ldapSyncStatusEntity.setId(UUID.randomUUID().toString());
        ldapSyncStatusEntity.setLdapServerId(ldapServerId);
        ldapSyncStatusEntity.setNodeIp(LOCAL_ADDRESS);
        ldapSyncStatusEntity.setLastUpdateTime(System.currentTimeMillis());
        // Status 2 is the value written for a newly created server.
        ldapSyncStatusEntity.setStatus(2);
        ILdapSynchronizeStatusDao ldapSyncStatusDao = BeanFactory.getBean(ILdapSynchronizeStatusDao.class);
        ldapSyncStatusDao.saveOrUpdateLdapSyncStatusEntity(ldapSyncStatusEntity);
        return ldapSynchronizeSchedulerEntity;
    }

    /**
     * Throws ValidatorException at the first failed rule. The rules are checked in this order:
     * service name, primary IP, secondary IP, domain names for type 1, and then the total count.
     * All lookups are scoped to the input tenant.
     */
    private static void checkCreateAdOrLdapConnectPara(
            com.huawei.campus.ldap.model.input.ConnectParaInput connectParaInput,
            ILdapServerDao thirdAuthConfigDao) throws DataAccessException, ValidatorException {
        // A non-null match on the service name within the tenant means the name is taken.
        if (null != thirdAuthConfigDao.findAdOrLdapConfigByServiceName(
                connectParaInput.getConnectParaObj().getBasicParaObj().getServiceName(),
                connectParaInput.getTenantId())) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] serviceName is duplicated.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {
                    "validator.accountservice.thirdauth.ldap.service.name"});
        }

        // Any existing configuration with the same primary IP rejects the input. The third
        // argument is passed as null here.
        if (!CollectionUtil.isCollectionEmpty(thirdAuthConfigDao.findAdOrLdapConfigByIp(
                connectParaInput.getTenantId(),
                connectParaInput.getConnectParaObj().getBasicParaObj().getIp(), null))) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] master id is duplicated.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[] { "validator.accountservice.thirdauth.ldap.ip" });
        }

        // The secondary IP is looked up the same way as the primary, so it must not match any
        // existing configuration either.
        if (!CollectionUtil.isCollectionEmpty(thirdAuthConfigDao.findAdOrLdapConfigByIp(
                connectParaInput.getTenantId(),
                connectParaInput.getConnectParaObj().getBasicParaObj().getSecondaryIp(), null))) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] secondary id is duplicated.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[] { "validator.accountservice.thirdauth.ldap.secondary.ip" });
        }

        // Domain and short-domain uniqueness is checked only when the type is 1. The input id is
        // passed along with each name.
        if (connectParaInput.getConnectParaObj().getBasicParaObj().getType().equals(1)) {
            DataResValidatorUtil.isAdDomainDuplicated(thirdAuthConfigDao, connectParaInput.getTenantId(),
                    connectParaInput.getConnectParaObj().getBasicParaObj().getDomainName(),
                    connectParaInput.getId());
            DataResValidatorUtil.isAdShortDomainDuplicated(thirdAuthConfigDao, connectParaInput.getTenantId(),
                    connectParaInput.getConnectParaObj().getBasicParaObj().getShortDomainName(),
                    connectParaInput.getId());
        }

        // 验证认证配置总数（包含AD和LDAP）
        if (thirdAuthConfigDao.countAll() >= MAX_THIRD_AUTH_NUMBER) {
            // countAll is not tenant-scoped, so the limit applies to all stored configurations. It
            // also uses >=, so creation fails once 100 already exist.
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", new String[] {
                    "validator.accountservice.thirdauth.ldap.third.auth.number",
                    String.valueOf(MAX_THIRD_AUTH_NUMBER)});
        }

    }

    /**
     * Always saves a certificate entity keyed by the server id. It is filled from advanced
     * parameters only in the case checked below.
     */
    private static LdapCertificateEntity createLdapCertificateData(LdapServerEntity ldapServerEntity,
            ConnectParaInput connectParaInput, ConnectParaOutput connectParaOutput)
            throws DataAccessException, ValidatorException {
        LOGGER.info("createLdapCertificateData starts");
        LdapCertificateEntity ldapCertificateEntity =
                CommonThirdAuthParaUtil.convertToLdapCertificateEntity(ldapServerEntity.getId());
        // The certificate fields are filled only for type 1 and only when both nested advanced
        // objects are non-null. Otherwise the entity keeps whatever convertToLdapCertificateEntity
        // set.
        if (ldapServerEntity.getType() == 1
                && null != connectParaInput.getConnectParaObj().getAdvancedParaObj()
                && null != connectParaInput.getConnectParaObj().getAdvancedParaObj().getAdAdvancedParaObj()) {
            AdAdvancedParaObj adAdvancedParaObj = connectParaInput.getConnectParaObj()
                    .getAdvancedParaObj().getAdAdvancedParaObj();
            CommonThirdAuthParaUtil.fulfillLdapCertificateEntity(ldapCertificateEntity,
                    adAdvancedParaObj);
            // Copies the filled certificate settings back into the output, so the caller sees what
            // was stored.
            CommonThirdAuthParaUtil.fulfillConnectParaOutputFromLdapCertificateEntity(connectParaOutput,
                    ldapCertificateEntity);
        }
        // The entity is saved even when it was not filled, so every created server gets a
        // certificate row.
        ILdapCertificateDao ldapCertificateDao = BeanFactory.getBean(ILdapCertificateDao.class);
        ldapCertificateDao.saveOrUpdate(ldapCertificateEntity);
        return ldapCertificateEntity;
    }
}
