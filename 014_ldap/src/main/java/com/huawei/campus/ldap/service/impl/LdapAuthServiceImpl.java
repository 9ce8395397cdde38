/*
 * Manages per-tenant records that bind an LDAP server to a component server (the IAE), covering
 * create or update, lookup by id, paged listing, counting, deletion, connectivity tests and a
 * background alarm task. Create or update and delete both hold a distributed write lock keyed by
 * tenant, so changes for one tenant run one at a time. On create or update, parameters are checked
 * first. A connectivity test then runs on the component server through an RMI proxy. Only when
 * that test passes is the record saved, the LDAP auth cache updated and a DMQ message sent. Delete
 * does not throw for bad ids; it reports a success and failure entry for each id.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.iae.api.IServiceControl;
import com.huawei.campus.iae.rmi.RmiClient;
import com.huawei.campus.iae.sc.ScModel;
import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.dto.QueryLdapAuthDto;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.ILdapAuthService;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.DeleteLdapAuthDto;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.QueryLdapAuthInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.output.DeleteLdapAuthOutput;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.task.runable.LdapTestConnectionThread;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LdapAuthServiceImpl implements ILdapAuthService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapAuthServiceImpl.class);

    /**
     * Upper bound on bindings per LDAP server and tenant, checked only when creating. The check
     * uses >=, so with 20 stored the next create is rejected.
     */
    private static final Integer MAX_IAE_AUTH_NUMBER = 20;

    @Autowired
    private ILdapAuthServerDao iLdapAuthServerDao;

    @Autowired
    private ILdapServerDao iLdapServerDao;

    /**
     * Lists a tenant's service controls, used to confirm the chosen component server is present
     * and in state 0.
     */
    @Autowired
    private IServiceControl scService;

    /**
     * Supplies a remote ILdapAuthService proxy for a given compServerId, so the connectivity test
     * runs on that component server rather than here.
     */
    @Autowired
    private RmiClient rmiClient;

    //  添加或更新LdapAuthSrv
    @Override
    public LdapAuthServerObj saveOrUpdateLdapAuthServer(LdapAuthServerObj para) throws DataAccessException,
            ValidatorException {
        // The key holds only the tenant id, and deleteLdapAuthServer builds the same key. Creates,
        // updates and deletes for one tenant therefore serialize, while other tenants are not
        // blocked.
        String lockKey = "campus_ad_or_ldap_" + para.getTenantId();
        IDistributionLock lock = DistributionLockMgr.getFactory().getWriteLock("campus", "campuscachedb", lockKey);
        try {
            if (!lock.lock()) {
                LOGGER.info("INTERNAL_ERR happens when lock.lock !");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            // Starts empty so the check method can set its id: a fresh UUID on create, or the
            // caller's id on update.
            LdapAuthServerEntity ldapAuthServerEntity = new LdapAuthServerEntity();
            // 检查参数
            checkCreatOrUpdateLdapAuthServerPara(para, ldapAuthServerEntity);
            // 检查与AD Server的连通性
            LdapServerEntity ldapServerEntity = iLdapServerDao.queryLdapServerEntityById(para.getLdapServerId());
            // Base connection settings come from the stored LDAP server. The next two lines
            // replace only its addresses with the auth server's primary and secondary IPs, so the
            // test targets the new addresses with the server's other settings.
            BasicParaObj basicParaObj = TestAdOrLdapConnectUtil.convertLdapServerToBasicObj(ldapServerEntity);
            ConnectParaObj connectParaObj = new ConnectParaObj();
            basicParaObj.setIp(para.getLdapAuthServerIp());
            basicParaObj.setSecondaryIp(para.getLdapAuthSecondaryIp());
            connectParaObj.setBasicParaObj(basicParaObj);
            connectParaObj.setAdvancedParaObj(new AdvancedParaObj());
            // This is null when compServerId is empty or the RMI lookup threw, and both cases
            // become the service-abnormal error below.
            ILdapAuthService iLdapAuthService = getLdapAuthService(para.getCompServerId());
            if (iLdapAuthService == null) {
                LOGGER.error("getLdapAuthService returned null.");
                throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
            }
            // A test result of 0 means failure and aborts before anything is written. Any other
            // value is accepted and stored on the entity as testResult.
            TestConnetOutputObj testResult = iLdapAuthService.testConnectivityForIae(para.getTenantId(),
                    para.getLdapServerId(), connectParaObj);
            // 连接结果 testResult判断
            if (testResult.getTestResult() == 0) {
                LOGGER.error("testConnection failed");
                throw new ValidatorException("validator.ldap.test.iae.connection.failed.error.0308000080",
                        new String[]{para.getLdapAuthServerIp()});
            }
            // The id was already set during the checks; the remaining fields are copied from the
            // input one by one.
            ldapAuthServerEntity.setTenantId(para.getTenantId());
            ldapAuthServerEntity.setLdapServerId(para.getLdapServerId());
            ldapAuthServerEntity.setCompServerId(para.getCompServerId());
            ldapAuthServerEntity.setCompServerIp(para.getCompServerIp());
            ldapAuthServerEntity.setLdapAuthServerIp(para.getLdapAuthServerIp());
            ldapAuthServerEntity.setLdapAuthSecondaryIp(para.getLdapAuthSecondaryIp());
            ldapAuthServerEntity.setTestResult(testResult.getTestResult());
            // Persisting happens only after validation and the connectivity test have both passed.
            // The cache update and the DMQ message that follow pass the "Create" action for new
            // and updated records alike.
            iLdapAuthServerDao.saveOrUpdate(ldapAuthServerEntity);
            // 配置关联成功后，更新缓存并发送业务变更dmq消息
            LdapServerCacheUtil.updateLdapAuthServerCache("Create", para.getLdapServerId(), ldapAuthServerEntity, null);
            SendDmqUtil.sendLdapMgrDmq("Create", para.getLdapServerId(), null, para.getTenantId());
            LdapAuthServerObj ldapAuthServerObj = new LdapAuthServerObj();
            // serviceName is not copied from the auth entity; it is filled from the LDAP server
            // entity loaded for the connectivity test.
            BeanUtil.deepCopyProperties(ldapAuthServerEntity, ldapAuthServerObj);
            ldapAuthServerObj.setServiceName(ldapServerEntity.getServiceName());
            return ldapAuthServerObj;
        } finally {
            LOGGER.info("lock release !");
            // Runs on every exit, normal return or exception.
            lock.unlock();
        }
    }

    // 获取connLdapAuthService
    private ILdapAuthService getLdapAuthService(String compServerId) {
        // Returns null instead of throwing when compServerId is empty or getScService raises
        // BaseException; the error is only logged, and the caller turns null into a
        // ValidatorException.
        ILdapAuthService iLdapAuthService = null;
        if (com.huawei.ncecommon.exceptionconvert.util.StringUtil.isNotEmpty(compServerId)) {
            try {
                iLdapAuthService = rmiClient.getScService(ILdapAuthService.class, compServerId);
            } catch (BaseException e) {
                LOGGER.error("getScService has BaseException", e);
            }
        }
        return iLdapAuthService;
    }

    // 检查添加/更新LdapAuthSrv的参数
    private void checkCreatOrUpdateLdapAuthServerPara(LdapAuthServerObj para, LdapAuthServerEntity ldapAuthServerEntity)
            throws DataAccessException, ValidatorException {
        // 新增LdapAuthSrv
        if (StringUtil.isStringEmpty(para.getId())) {
            // 检查IAEServer
            List<LdapAuthServerEntity> ldapAuthServerEntityList = iLdapAuthServerDao.findByCompServerIp(
                    para.getLdapServerId(), para.getTenantId(), para.getCompServerIp());
            // Create path, taken when the input id is empty. A second binding with the same
            // compServerIp under the same LDAP server and tenant is rejected as an existing
            // object.
            if (!CollectionUtil.isCollectionEmpty(ldapAuthServerEntityList)) {
                LOGGER.error("CompServerIp is duplicated.");
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                        new String[]{"validator.accountservice.thirdauth.ldap.iaeIp"});
            }

            // 查看联接的认证server的数量 ldapAuthServerDao.getCountByLdapServerId
            if (iLdapAuthServerDao.getCountByLdapServerId(para.getLdapServerId(), para.getTenantId()) >=
                    MAX_IAE_AUTH_NUMBER) {
                // The message arguments are the field label and the limit as text, so the error
                // shows "20".
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{"validator.accountservice.thirdauth.ldap.iae.auth.number",
                                String.valueOf(MAX_IAE_AUTH_NUMBER)});
            }
            // 检查LdapServer的调度删除状态
            ProcessSyncStatusUtil.checkSchedulerDeleteStatus(para.getLdapServerId());
            // iaeIp is correct or not
            List<ScModel> iaeServiceCtrlDtos = getIAEDetailInfoByTenant(para.getTenantId());
            // iae倒纳管状态为0表示正常
            int count = 0;
            // A null list, from an empty tenant id or a failed query, leaves count at 0 and ends
            // in the status error below.
            if (iaeServiceCtrlDtos != null) {
                for (ScModel scModel : iaeServiceCtrlDtos) {
                    // Only entries whose id equals compServerId and whose status is non-null with
                    // value 0 are counted. A matching entry in any other state still leaves count
                    // at 0.
                    if (scModel.getId().equals(para.getCompServerId()) && null != scModel.getScStatus()
                            && scModel.getScStatus().getIntValue() == 0) {
                        count++;
                    }
                }
            }
            // IAE没有在此租户下纳管，抛异常
            if (count <= 0) {
                throw new ValidatorException("validator.accountservice.thirdauth.ldap.iae.status.error.0308000081");
            }
            // The new id is assigned only after every create check has passed.
            ldapAuthServerEntity.setId(UUID.randomUUID().toString());
        } else {
            // Update path: the record must exist and its tenant must equal the caller's, with only
            // the first returned entity compared. The duplicate-IP, limit, delete-status and
            // component-state checks above do not run for updates.
            List<String> ids = new ArrayList<>();
            ids.add(para.getId());
            List<LdapAuthServerEntity> existingList = iLdapAuthServerDao.get(ids);
            if (CollectionUtil.isCollectionEmpty(existingList)) {
                LOGGER.error("LdapAuthServer to update does not exist.");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[]{para.getId()});
            }
            if (!Objects.equals(para.getTenantId(), existingList.get(0).getTenantId())) {
                LOGGER.error("LdapAuthServer to update belongs to another tenant.");
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            ldapAuthServerEntity.setId(para.getId());
        }
    }

    // 根据ID查询LdapAuthSrv
    @Override
    public LdapAuthServerObj queryLdapAuthServerById(QueryLdapAuthInput queryLdapAuthInput) throws DataAccessException,
            ValidatorException {
        // The DAO lookup receives both id and tenantId; an empty result is reported as not-exist
        // with the id as its argument, and only the first match is returned.
        String tenantId = queryLdapAuthInput.getTenantId();
        String id = queryLdapAuthInput.getId();
        List<LdapAuthServerEntity> ldapAuthServerEntitys = iLdapAuthServerDao.findById(id, tenantId);
        if (CollectionUtil.isCollectionEmpty(ldapAuthServerEntitys)) {
            LOGGER.error("LdapAuthServer to query does not exist.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{id});
        }
        LdapAuthServerObj ldapAuthServerObj = new LdapAuthServerObj();
        BeanUtil.deepCopyProperties(ldapAuthServerEntitys.get(0), ldapAuthServerObj);
        return ldapAuthServerObj;
    }

    // 根据条件，分页查询LdapAuthSrv列表
    @Override
    public List<LdapAuthServerObj> queryLdapAuthServer(QueryLdapAuthInput queryLdapAuthInput)
            throws DataAccessException, ValidatorException {
        // Paging, keyword and sort values are passed through unchanged, so how they are applied is
        // decided entirely by findByPage.
        QueryLdapAuthDto queryLdapAuthDto = new QueryLdapAuthDto();
        queryLdapAuthDto.setTenantId(queryLdapAuthInput.getTenantId());
        queryLdapAuthDto.setLdapServerId(queryLdapAuthInput.getLdapServerId());
        queryLdapAuthDto.setPageIndex(queryLdapAuthInput.getPageIndex());
        queryLdapAuthDto.setPageSize(queryLdapAuthInput.getPageSize());
        queryLdapAuthDto.setKeyword(queryLdapAuthInput.getKeyword());
        queryLdapAuthDto.setSorted(queryLdapAuthInput.getSorted());
        List<LdapAuthServerEntity> ldapAuthServerEntityList = iLdapAuthServerDao.findByPage(queryLdapAuthDto);
        List<LdapAuthServerObj> ldapAuthServerObjList = new ArrayList<>();
        for (LdapAuthServerEntity entity : ldapAuthServerEntityList) {
            LdapAuthServerObj ldapAuthServerObj = new LdapAuthServerObj();
            BeanUtil.deepCopyProperties(entity, ldapAuthServerObj);
            ldapAuthServerObjList.add(ldapAuthServerObj);
        }
        return ldapAuthServerObjList;
    }

    // 查询总数
    @Override
    public Integer getTotalRecords(String tenantId, String ldapServerId, String keyWord) throws DataAccessException {
        // Takes the same tenant, server and keyword filters as the paged query, so callers can
        // pair it with queryLdapAuthServer to show a total.
        return iLdapAuthServerDao.findTotalRecords(tenantId, ldapServerId, keyWord);
    }

    // 检查LdapAuthSrv的连通性
    @Override
    public TestConnetOutputObj testConnectivityForIae(String tenantId, String ldapServerId,
                                                      ConnectParaObj connectParaObj)
            throws DataAccessException, ValidatorException {
        // Remote target of the test started in saveOrUpdateLdapAuthServer; it runs
        // TestAdOrLdapConnectUtil.testConnection on this node with the settings it receives.
        return TestAdOrLdapConnectUtil.testConnection(tenantId, ldapServerId, connectParaObj);
    }

    // 删除LdapAuthSrv
    @Override
    public DeleteLdapAuthOutput deleteLdapAuthServer(String tenantId, List<String> deleteIds)
            throws DataAccessException, ValidatorException {
        // Same tenant-scoped lock key as saveOrUpdateLdapAuthServer, so a delete cannot interleave
        // with a create or update for the same tenant.
        String lockKey = "campus_ad_or_ldap_" + tenantId;
        IDistributionLock lock = DistributionLockMgr.getFactory().getWriteLock("campus", "campuscachedb", lockKey);
        try {
            if (!lock.lock()) {
                LOGGER.info("INTERNAL_ERR happens when lock.lock !");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            return handleDeleteLdapAuthConfig(tenantId, deleteIds);
        } finally {
            LOGGER.info("lock release !");
            lock.unlock();
        }
    }

    /**
     * Sorts ids into deletable and failed, deletes the deletable ones in one DAO call, then
     * refreshes the cache and sends a message per affected LDAP server. Entities are fetched once
     * and indexed by id; Collectors.toMap throws IllegalStateException if two fetched entities
     * share an id.
     */
    private DeleteLdapAuthOutput handleDeleteLdapAuthConfig(String tenantId, List<String> deleteIds)
            throws DataAccessException {
        List<LdapAuthServerEntity> ldapAuthServerEntityList = iLdapAuthServerDao.get(deleteIds);
        List<DeleteLdapAuthDto> failList = new ArrayList<>();
        List<String> toDeleteList = new ArrayList<>();
        // 判断id是否存在
        // 转换为map,方便于查找
        Map<String, LdapAuthServerEntity> maps = ldapAuthServerEntityList.stream()
                .collect(Collectors.toMap(LdapAuthServerEntity::getId, e -> e));
        // Example: ids [a, b, c] where a is the caller's, b belongs to another tenant and c is
        // absent give toDeleteList [a] and failList [b with no-rights, c with not-exist]. Failed
        // entries repeat the id in the compServerIp slot, and an id listed twice is processed
        // twice.
        for (String id : deleteIds) {
            if (maps.keySet().contains(id)) {
                LdapAuthServerEntity ldapAuthServerEntity = maps.get(id);
                if (tenantId.equals(ldapAuthServerEntity.getTenantId())) {
                    toDeleteList.add(id);
                } else {
                    failList.add(convertToDeleteLdapAuthDto(id, id,
                            MessageUtil.getMessage("publicinfocode.no.rights.0x00c8005a")));
                }
                continue;
            }
            failList.add(convertToDeleteLdapAuthDto(id, id,
                    MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", new String[]{id})));
        }
        // This call happens even when toDeleteList is empty; what the DAO does with an empty list
        // is up to it.
        iLdapAuthServerDao.deleteLdapAuthServerByIds(toDeleteList);
        // Cache and message are sent once per LDAP server of the deleted records, for the
        // caller's tenant. They run only when some record was deleted.
        if (!toDeleteList.isEmpty()) {
            // Example: deleted ids a and b under server S1 and c under S2 give {S1: [a, b], S2:
            // [c]}, so two cache updates and two messages.
            Map<String, List<String>> idsByServer = toDeleteList.stream()
                    .collect(Collectors.groupingBy(delId -> maps.get(delId).getLdapServerId()));
            for (Map.Entry<String, List<String>> entry : idsByServer.entrySet()) {
                // 配置取消关联后，更新缓存数据并发送业务变更dmq消息
                LdapServerCacheUtil.updateLdapAuthServerCache("Delete", entry.getKey(), null, entry.getValue());
                // The cache update uses the "Delete" action, while the message uses "Create", as
                // in the create path.
                SendDmqUtil.sendLdapMgrDmq("Create", entry.getKey(), null, tenantId);
            }
        }

        List<DeleteLdapAuthDto> successList = new ArrayList<>();
        DeleteLdapAuthOutput deleteLdapAuthOutput = new DeleteLdapAuthOutput();
        // Success entries carry the record's real compServerIp, taken from the entity map built
        // before deletion.
        for (String id : toDeleteList) {
            successList.add(convertToDeleteLdapAuthDto(id, maps.get(id).getCompServerIp(),null));
        }
        deleteLdapAuthOutput.setSuccessList(successList);
        deleteLdapAuthOutput.setFailList(failList);
        return deleteLdapAuthOutput;
    }

    /**
     * Builds one result row; result is null for successes and a localized message for failures.
     */
    private DeleteLdapAuthDto convertToDeleteLdapAuthDto(String id, String compServerIp, String result) {
        DeleteLdapAuthDto deleteLdapAuthDto = new DeleteLdapAuthDto();
        deleteLdapAuthDto.setId(id);
        deleteLdapAuthDto.setCompServerIp(compServerIp);
        deleteLdapAuthDto.setResult(result);
        return deleteLdapAuthDto;
    }

    /**
     * Returns null both for an empty tenant id and when queryServiceCtrls throws BaseException.
     * The checking code above treats null as "no matching component server".
     */
    private List<ScModel> getIAEDetailInfoByTenant(String tenantId) {
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.info("IAEInfoUtil-getIAEDetailInfoByTenant: input is empty.");
            return null;
        }
        List<ScModel> iaeServiceCtrlDtos=null;
        try {
            iaeServiceCtrlDtos = scService.queryServiceCtrls(tenantId);
        } catch (BaseException e) {
            LOGGER.error("IAEInfoUtil getIAEDetailInfoByTenant failed.", e);
        }
        return iaeServiceCtrlDtos;
    }

    // 向IAE发送告警
    @Override
    public void sendAlarmForIaeTask() throws ValidatorException {
        // The task is handed to the named managed thread pool and this method returns without
        // waiting for it. Only a missing pool is reported to the caller, as a ValidatorException.
        ExecutorService executor = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus", "send_alarm_for_iae");
        if (null != executor) {
            executor.execute(new LdapTestConnectionThread());
        } else {
            LOGGER.error("submit test connect thread pool failed.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    /**
     * Builds the connection parameters the same way as saveOrUpdateLdapAuthServer but runs the
     * test on this node, with no lock, no tenant check and nothing persisted, and returns the raw
     * result.
     */
    @Override
    public TestConnetOutputObj testConnectivity(LdapAuthServerObj ldapAuthServerObj)
            throws DataAccessException, ValidatorException {
        LdapServerEntity ldapServerEntity = iLdapServerDao.queryLdapServerEntityById(ldapAuthServerObj.getLdapServerId());
        BasicParaObj basicParaObj = TestAdOrLdapConnectUtil.convertLdapServerToBasicObj(ldapServerEntity);
        ConnectParaObj connectParaObj = new ConnectParaObj();
        basicParaObj.setIp(ldapAuthServerObj.getLdapAuthServerIp());
        basicParaObj.setSecondaryIp(ldapAuthServerObj.getLdapAuthSecondaryIp());
        connectParaObj.setBasicParaObj(basicParaObj);
        connectParaObj.setAdvancedParaObj(new AdvancedParaObj());
        TestConnetOutputObj testResult = TestAdOrLdapConnectUtil.testConnection(ldapAuthServerObj.getTenantId(),
                ldapAuthServerObj.getLdapServerId(), connectParaObj);
        return testResult;
    }
}
