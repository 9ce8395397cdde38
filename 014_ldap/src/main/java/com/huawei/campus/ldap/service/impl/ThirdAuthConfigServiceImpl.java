/*
 * Manages per-tenant AD and LDAP server connection configurations: creating, modifying, deleting,
 * querying and connectivity testing. Create and connection modify run under a distributed write
 * lock keyed by tenant, hand the work to helper classes, then publish a "Create" or "Update"
 * message through SendDmqUtil. Connectivity tests swap placeholder secrets in the request for
 * decrypted stored values and attach certificate lists before calling TestAdOrLdapConnectUtil. An
 * internal sweep tests every stored server with retries. When a server's status changes, the sweep
 * writes it to the database, refreshes the cache, sends a message and lets AlarmUtil compare old
 * and new status.
 */
package com.huawei.campus.ldap.service.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.IThirdAuthConfigService;
import com.huawei.campus.ldap.model.cer.query.ServiceCerts;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.DeleteConfigObj;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.model.output.DeleteConfigOutput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.model.output.SyncTypeParaOutput;
import com.huawei.campus.ldap.service.impl.helper.CreateAdLdapConfigHelper;
import com.huawei.campus.ldap.service.impl.helper.DeleteAdLdapConfigHelper;
import com.huawei.campus.ldap.service.impl.helper.ModifyAdLdapConnConfigHelper;
import com.huawei.campus.ldap.service.utils.AlarmUtil;
import com.huawei.campus.ldap.service.utils.CertificationMgrUtil;
import com.huawei.campus.ldap.service.utils.CommonThirdAuthParaUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthAdvancedParaUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthParaUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * service实现类-AD&LDAP接入业务
 */
@Service
public class ThirdAuthConfigServiceImpl implements IThirdAuthConfigService {
    private static final Logger log = LoggerFactory.getLogger(ThirdAuthConfigServiceImpl.class);
    /**
     * Supplies paging counts, page queries, id lookups, the full server list for the sweep and
     * connection-status writes.
     */
    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Read only by handleDefaultPassword, to fetch the stored encrypt-admin password for a server.
     */
    @Autowired
    private ILdapCertificateDao ldapCertificateDao;

    /**
     * getIDistributionLock can throw before the try, so no unlock runs in that case. A null lock
     * or a failed lock() raises ValidatorException. The message is sent only after the lock is
     * released, and only when the helper returned normally.
     */
    @Override
    public ConnectParaOutput createAdOrLdapConnectPara(ConnectParaInput connectParaInput)
            throws ValidatorException, DataAccessException {
        // One lock per tenant, so concurrent creates for the same tenant run one after another
        // while different tenants do not contend.
        IDistributionLock lock = getIDistributionLock(connectParaInput.getTenantId());
        ConnectParaOutput connectParaOutput;
        try {
            if (lock == null || !lock.lock()) {
                log.info("INTERNAL_ERR happens when lock.lock !");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }

            connectParaOutput = CreateAdLdapConfigHelper.createAdLdapConnectConfig(connectParaInput);
        } finally {
            log.info("lock.unlock  starts!");
            if (lock != null) {
                lock.unlock();
            }
        }

        // Runs outside the lock; an exception from the helper propagates before this point, so
        // failed creates publish nothing.
        SendDmqUtil.sendLdapMgrDmq("Create", connectParaOutput.getId(), null,
                connectParaOutput.getTenantId());
        return connectParaOutput;
    }


    /**
     * No lock is taken here. The helper filters by assigned projects, returns the ids to delete,
     * records rejected ids in failList and fills the id-to-server-name map used when building the
     * output.
     */
    @Override
    public DeleteConfigOutput deleteAdOrLdapConfig(List<String> deleteIds, String tenantId,
                                                   AssignedProjectsEntity assignedProjects) throws BaseException {
        // Filled by the helper as a side effect rather than returned.
        List<DeleteConfigObj> failList = Lists.newLinkedList();
        Map<String, String> ldapIdAndLdapServerNameMap = new HashMap<>();
        //为了适配多项目管理，需要传assignedProjects进行数据过滤
        List<String> toDeleteList = DeleteAdLdapConfigHelper.dealDeleteAdLdapConfig(deleteIds, tenantId,
                assignedProjects, failList, ldapIdAndLdapServerNameMap);
        // Combines successes, failures and server names into the single output object.
        return DeleteAdLdapConfigHelper.getDeleteConfigOutput(toDeleteList, failList, ldapIdAndLdapServerNameMap);
    }

    /**
     * Unlike create, the "Update" message is published inside the try, so it goes out while the
     * tenant lock is still held and before unlock runs.
     */
    @Override
    public ConnectParaOutput modifyAdOrLdapConnectPara(ConnectParaInput connectParaInput,
                                                       AssignedProjectsEntity assignedProjects)
            throws DataAccessException, ValidatorException {
        IDistributionLock lock = getIDistributionLock(connectParaInput.getTenantId());
        try {
            if (!lock.lock()) {
                log.info("INTERNAL_ERR happens when lock.lock !");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }

            // The helper receives assignedProjects so it can limit changes to configurations
            // visible in the caller's projects.
            ConnectParaOutput connectParaOutput =
                    ModifyAdLdapConnConfigHelper.modifyAdLdapConnectConfig(connectParaInput, assignedProjects);

            SendDmqUtil.sendLdapMgrDmq("Update", connectParaOutput
                    .getId(), null, connectParaOutput.getTenantId());
            return connectParaOutput;
        } finally {
            log.info("lock.unlock  starts!");
            lock.unlock();
        }
    }

    /**
     * Sync-type changes take no tenant lock; the "Update" message is sent once the helper returns.
     */
    @Override
    public SyncTypeParaOutput modifyAdOrLdapSyncTypePara(SyncTypeParaInput syncTypeParaInput, String userId,
                                                         AssignedProjectsEntity assignedProjects)
            throws DataAccessException, ValidatorException {
        SyncTypeParaOutput syncTypeParaOutput = ModifyAdLdapConnConfigHelper
                .modifyAdOrLdapSyncTypeConfig(syncTypeParaInput, userId, assignedProjects);
        SendDmqUtil.sendLdapMgrDmq("Update",
                syncTypeParaOutput.getId(), null, syncTypeParaOutput.getTenantId());
        return syncTypeParaOutput;
    }

    /**
     * Counts matching records first so the output carries paging totals, then loads the requested
     * page and filters it by project. On a DAO or validator error it logs and returns null instead
     * of throwing, so callers must handle a null result.
     */
    @Override
    public QueryConfigOutput queryAdOrLdapConfig(QueryConfigInput queryConfigInput,
                                                 AssignedProjectsEntity assignedProjects) {
        int totalRecords = 0;
        try {
            // Counts with the same query input as the page fetch, so the total reflects the query
            // filter before the project filtering below.
            totalRecords = ldapServerDao.getTotalRecords(queryConfigInput);
            // Builds the output shell from total, page size and page index; the data list is set
            // further down.
            QueryConfigOutput queryConfigOutput = CommonThirdAuthParaUtil.convertToQueryConfigOutput(
                    totalRecords, queryConfigInput.getPageSize(), queryConfigInput.getPageIndex());
            List<LdapServerEntity> queryResult =
                    ldapServerDao.findAdOrLdapConfigByNamedQuery(queryConfigInput);
            //为了适配多项目新增的查询功能，需要进行数据过滤,设置并返回resList
            List<QueryConfigObj> resList = CommonThirdAuthParaUtil.getQueryConfigObjList(
                    queryResult, queryConfigInput.getTenantId(), assignedProjects);
            // Data holds only the entries that survived project filtering, which can be fewer than
            // the page size.
            queryConfigOutput.setData(resList);
            return queryConfigOutput;
        } catch (DataAccessException | ValidatorException e) {
            // Both exception types are swallowed here; the caller sees only the null below.
            log.error("Exception occurs.", e);
            return null;
        }
    }

    /**
     * A non-null ldapServerId means an existing configuration is being tested. The stored entity
     * is loaded, project permission is checked, placeholder passwords are resolved and
     * certificates are set. With a null id (a config not yet saved), only the trust-store
     * certificate list is attached when certificate checking is on. Either way the prepared object
     * is passed to testConnection.
     */
    @Override
    public TestConnetOutputObj testConnectivity(String tenantId, String ldapServerId,
                                                ConnectParaObj connectParaObj, AssignedProjectsEntity assignedProjects)
            throws DataAccessException, ValidatorException, BusinessException {
        log.info("testConnectivity service start.");
        BasicParaObj basicParaObj = connectParaObj.getBasicParaObj();
        // The server is looked up by both tenant and id, so an id belonging to another tenant is
        // treated as not existing.
        if (null != ldapServerId) {
            List<LdapServerEntity> list = ldapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId, ldapServerId);
            if (CollectionUtil.isCollectionEmpty(list)) {
                log.error("ldapServerId is wrong, entity is not exist.");
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
            log.info("ldapServerEntityList size: {}.", list.size());
            // Only the first match is used if the query returns more than one row.
            LdapServerEntity lse = list.get(0);

            //校验当前项目下该配置的租户，确保当前配置的租户在可以查看的项目下面
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, lse.getId(), assignedProjects)) {
                // Raised when the server exists for the tenant but lies outside the caller's
                // assigned projects.
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // Passwords are resolved before certificates, and the IP-change check inside can
            // reject the request before any stored secret is decrypted.
            handleDefaultPassword(connectParaObj, basicParaObj, lse);
            //连接校验时处理证书信息
            setCerForConnect(tenantId, basicParaObj, lse);
        } else {
            // Only a value of exactly 1 enables certificate setup; null or any other value tests
            // without a certificate list.
            if (basicParaObj.getCerCheckEnable() != null
                    && basicParaObj.getCerCheckEnable() == 1) {
                //创建时指定ldapServerId为null，需要去证书表直接获取
                ServiceCerts serviceCerts = CertificationMgrUtil.queryTrustCertInfo(tenantId, null);
                // No trusted certificates uploaded for the tenant means a certificate-checked test
                // cannot proceed.
                if (serviceCerts == null) {
                    log.error("serviceCerts is null.");
                    throw new ValidatorException("com.huawei.campus.account.ldap.do.not.upload.cer");
                }
                basicParaObj.setCertList(serviceCerts.getCerts());
            }
        }
        // ldapServerId may be null here for the new-configuration branch.
        return TestAdOrLdapConnectUtil.testConnection(tenantId, ldapServerId, connectParaObj);
    }

    /**
     * Acts only when the request enables certificate checking. Stored certificates are used when
     * the entity also has checking set to 1 and both CER and CRL content are non-empty; otherwise
     * the tenant trust store is queried. For example, an entity with CER content but an empty CRL
     * falls through to the trust store.
     */
    private void setCerForConnect(String tenantId, BasicParaObj basicParaObj, LdapServerEntity lse)
            throws ValidatorException, BusinessException {
        if (basicParaObj.getCerCheckEnable() != null
                && basicParaObj.getCerCheckEnable() == 1) {
            if (lse.getCerCheckEnable() != null
                    && 1 == lse.getCerCheckEnable()
                    && !StringUtil.isStringEmpty(lse.getCerContent()) && !StringUtil.isStringEmpty(lse.getCrlContent())) {
                //先判断CER、CRL证书内容是否存在，存在则不为空直接使用，否则再去证书表获取
                log.info("set cer content.");
                // The decrypted CER text goes into certContent, while the certificate list is
                // built from the stored CER and CRL values as held on the entity.
                basicParaObj.setCertContent(String.valueOf(CipherManagerUtil.decrypt(lse.getCerContent()
                        .toCharArray())));
                basicParaObj.setCertList(CertificationMgrUtil.getAllCertListByContent(lse.getCerContent(),
                        lse.getCrlContent()));
            } else {
                // Passing null as the second argument matches the null-id branch of
                // testConnectivity.
                ServiceCerts serviceCerts = CertificationMgrUtil.queryTrustCertInfo(tenantId, null);
                if (serviceCerts == null) {
                    log.error("queryTrustCertInfo is null.");
                    throw new ValidatorException("com.huawei.campus.account.ldap.do.not.upload.cer");
                }
                basicParaObj.setCertList(serviceCerts.getCerts());
            }
        }
    }

    /**
     * Lets a client send fixed placeholder strings instead of real secrets for an existing server.
     * Each placeholder found is replaced with the decrypted value stored for that server.
     */
    private void handleDefaultPassword(ConnectParaObj connectParaObj, BasicParaObj basicParaObj,
                                       LdapServerEntity lse)
            throws ValidatorException, BusinessException {
        checkPassword4Security(connectParaObj, basicParaObj, lse);
        //设置SPN默认密码
        if ("com.huawei.default.spn.password"
                .equals(connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj().getSpnPassword())) {
            // Only the SPN password is replaced, and only when it equals the placeholder exactly
            // (case-sensitive).
            connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj()
                    .setSpnPassword(String.valueOf(CipherManagerUtil
                            .decrypt(lse.getSpnPassword().toCharArray())));
        }

        //设置证书默认密码
        try {
            // If this lookup throws DataAccessException, the error is only logged and the
            // encrypt-admin password keeps whatever value the request sent.
            LdapCertificateEntity ldapCertificateEntity = ldapCertificateDao
                    .findLdapCertificateEntityByLdapServerId(lse.getId());
            // This placeholder is compared ignoring case, unlike the SPN placeholder above.
            if ("com.huawei.default.encrypt.admin.password"
                    .equalsIgnoreCase(connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj()
                            .getEncryptAdminPassword())) {
                connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj()
                        .setEncryptAdminPassword(String.valueOf(CipherManagerUtil
                                .decrypt(ldapCertificateEntity.getEncryptAdminPassword().toCharArray())));
            }
        } catch (DataAccessException e) {
            log.error("handleEmptyPassword catches DataAccessException");
        }
    }

    private void checkPassword4Security(ConnectParaObj connectParaObj, BasicParaObj basicParaObj,
                                        LdapServerEntity lse)
            throws ValidatorException, BusinessException {
        //ip发生改变，密码强校验
        if (!basicParaObj.getIp().equals(lse.getIp())
                && ThirdAuthAdvancedParaUtil.hasPasswordPlaceholder(connectParaObj)) {
            throw new ValidatorException("com.huawei.campus.ldap.para.validator.password.security");
        }
        // The basic bind password uses the same placeholder constant as the encrypt-admin password
        // and is also compared ignoring case.
        if ("com.huawei.default.encrypt.admin.password".equalsIgnoreCase(connectParaObj.getBasicParaObj().getPassword())) {
            char[] pwdArr = CipherManagerUtil.decrypt(lse.getPassword().toCharArray());
            basicParaObj.setPassword(String.valueOf(pwdArr));
            // The decrypted char array is wiped once copied into the String.
            CipherManagerUtil.clearCharArray(pwdArr);
        }
    }

    /**
     * Tests every stored server across all tenants, one after another. An interrupt during a retry
     * wait stops the sweep, and the remaining servers are not tested in that run.
     */
    @Override
    public void testConnectivity4Internal() throws DataAccessException {
        log.info("testConnectivity4Internal  start.");
        // findAll is not filtered by tenant or project.
        List<LdapServerEntity> ldapServerEntities = ldapServerDao.findAll();
        for (LdapServerEntity ldapServerEntity : ldapServerEntities) {
            // Builds the connection parameters from the stored entity, then overrides the password
            // and certificate list with decrypted and parsed values.
            ConnectParaObj connectParaObj = ThirdAuthParaUtil.convertToConnectParaObj(ldapServerEntity);
            try {
                connectParaObj.getBasicParaObj().setPassword(String
                        .valueOf(CipherManagerUtil.decrypt(ldapServerEntity.getPassword().toCharArray())));
                connectParaObj.getBasicParaObj().setCertList(CertificationMgrUtil
                        .getAllCertListByContent(ldapServerEntity.getCerContent(), ldapServerEntity.getCrlContent()));
            } catch (ValidatorException e) {
                // A ValidatorException skips this server, so it is not tested in this run.
                log.error("ValidatorException", e);
                continue;
            } catch (BusinessException e) {
                // Unlike ValidatorException, a BusinessException is only logged and the server is
                // still tested with whatever parameters were set.
                log.error("BusinessException", e);
            }
            // A true result means the thread was interrupted; the server being tested then gets no
            // status or alarm update.
            boolean isInterrupt = testConnectionThreeTimes(ldapServerEntity, connectParaObj);
            if (isInterrupt) {
                break;
            }
        }
    }

    /**
     * Makes up to three attempts and stops at the first non-zero result; each zero result is
     * followed by a 30-second sleep. For results 0, 0, 1: three attempts, 60 s asleep, final
     * result 1. For results 0, 0, 0: three attempts, 90 s asleep, final result 0. Returns false
     * after updating status and alarms, or true on interrupt.
     */
    private boolean testConnectionThreeTimes(LdapServerEntity ldapServerEntity, ConnectParaObj connectParaObj)
            throws DataAccessException {
        String ldapServerId = ldapServerEntity.getId();
        int testTime = 1;
        int connectResult = 0;
        TestConnetOutputObj testConnetOutputObj = null;
        try {
            // Retries only while the result is 0, so 0 is treated here as the state worth
            // re-checking.
            while (testTime <= 3) {
                log.info("the testTime is {}.", testTime);
                testConnetOutputObj = TestAdOrLdapConnectUtil
                    .testConnection(ldapServerEntity.getTenantId(), ldapServerId, connectParaObj);
                connectResult = testConnetOutputObj.getTestResult();
                log.info("the testResult is {}.", connectResult);
                if (connectResult != 0) {
                    break;
                } else {
                    // The sleep also runs after the third failed attempt, before the loop
                    // condition ends it.
                    Thread.sleep(30000L);
                    testTime++;
                }
            }
        } catch (InterruptedException e) {
            log.error("InterruptedException: ", e);
            // Returns before any database, cache or alarm update, so the stored status stays as it
            // was.
            return true;
        }

        log.info("testConnectivity4Internal - testConnection,result: {}", connectResult);

        //update connect status to db
        int oldConnectStatus = ldapServerEntity.getConnectionStatus() == null ? 0 :
                ldapServerEntity.getConnectionStatus();
        // The old status must be read first because this call overwrites the entity's status
        // field; a null stored status counts as 0.
        updateData4ConnectStatus(ldapServerEntity, ldapServerId, connectResult, testConnetOutputObj);
        log.info("newConnectStatus : {}, oldConnectStatus : {}", connectResult,
                oldConnectStatus);

        //if connect status change, update alarm status and send to fm.
        AlarmUtil.checkAndSendAlarm(connectResult, oldConnectStatus, ldapServerEntity);
        return false;
    }

    /**
     * Writes only when the stored status is null or differs from the test result, so an unchanged
     * status causes no database write, cache refresh or message. testConnetOutputObj is non-null
     * here because the retry loop always runs at least once.
     */
    private void updateData4ConnectStatus(LdapServerEntity ldapServerEntity, String ldapServerId, int connectResult,
                                          TestConnetOutputObj testConnetOutputObj) throws DataAccessException {
        if (ldapServerEntity.getConnectionStatus() == null || testConnetOutputObj.getTestResult() !=
                ldapServerEntity.getConnectionStatus()) {
            ldapServerEntity.setConnectionStatus(connectResult);
            // Persists the new status by id, then the in-memory entity is pushed to the server
            // cache so both hold the same value.
            ldapServerDao.refreshConnectionStatus(ldapServerId, connectResult);

            ldapServerEntity.setConnectionStatus(connectResult);
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapServerEntity);
            // Publishes an "Update" message only when the status actually changed.
            SendDmqUtil.sendLdapMgrDmq("Update", ldapServerEntity.getId(), null,
                    ldapServerEntity.getTenantId());
        }
    }

    /**
     * Looks up the given ids within the tenant and keeps only those visible in the assigned
     * projects. A DAO error is logged and yields null instead of an exception.
     */
    @Override
    public List<QueryConfigObj> queryAdOrLdapConfigByIds(String tenantId, List<String> ids,
                                                         AssignedProjectsEntity assignedProjects)
            throws ValidatorException {
        try {
            //所选项目下配置表的租户查询，设置并返回getQueryConfigObjList
            List<LdapServerEntity> queryResult =
                    ldapServerDao.queryLdapServerEntityByTenantIdAndIds(tenantId, ids);
            // Project filtering happens after the query, so the result can hold fewer entries than
            // ids were requested.
            return CommonThirdAuthParaUtil.getQueryConfigObjList(queryResult, tenantId, assignedProjects);
        } catch (DataAccessException e) {
            log.error("queryAdOrLdapConfigByIds with DataAccessException.Exception:", e);
            return null;
        }
    }

    /**
     * Throws ValidatorException when no lock factory is registered, so callers fail before
     * entering their try block.
     */
    private IDistributionLock getIDistributionLock(String tenantId) throws ValidatorException {
        if (null == DistributionLockMgr.getFactory()) {
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // For tenant "t1" the key is "campus_ad_or_ldap_t1", which makes the lock tenant-scoped.
        String lockKey = "campus_ad_or_ldap_" + tenantId;
        return DistributionLockMgr.getFactory().getWriteLock("campus", "campuscachedb", lockKey);
    }

}
