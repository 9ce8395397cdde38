/*
 * Serves LDAP synchronization results: a paged listing of results for one server, export of one
 * result's details, and scheduled removal of old results. Listing and export both check that the
 * server exists and belongs to the caller's tenant. Export also checks project permission and that
 * the result belongs to that server. Export runs under a distributed lock keyed by tenant and
 * hands the work to ExportSynResultDetailTask on a managed thread pool, blocking until it
 * finishes. Cleanup deletes result rows and their detail rows with one shared list of ids.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.common.util.model.TimeFormatDto;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDetailDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.model.api.ILdapSynResultService;
import com.huawei.campus.ldap.model.input.QuerySynResultOutModel;
import com.huawei.campus.ldap.service.task.export.ExportSynResultDetailTask;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapSynResultUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ldap-同步结果
 *
 */
@Service
public class LdapSynResultServiceImpl implements ILdapSynResultService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynResultServiceImpl.class);

    /**
     * Month offset passed to Calendar.add; being negative, it moves the cutoff three months back
     * from now.
     */
    private static final int THREE_MONTHS_BEFORE = -3;

    @Autowired
    private ILdapServerDao ldapServerDao;

    @Autowired
    private ILdapSynResultDao ldapSynResultDao;

    @Autowired
    private ILdapSynResultDetailDao ldapSynResultDetailDao;

    /**
     * querySynResult
     *
     * @param id LDAP服务器ID
     * @param tenantId 租户id
     * @param pageIndex 页号
     * @param pageSize 页面大小
     * @return QuerySynResultOutModel
     * @throws DataAccessException 数据库查询异常
     * @throws ValidatorException 参数校验异常
     */
    @Override
    public QuerySynResultOutModel querySynResult(String id, String tenantId, Integer pageIndex, Integer pageSize)
        throws DataAccessException, ValidatorException {
        LOGGER.info("[LdapSynResultServiceImpl:querySynResult] querySynResult starts.");
        // Unknown ids are rejected before the tenant check. tenantId must be non-null, since
        // equals is called on it.
        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(id);
        if (null == ldapServerEntity) {
            LOGGER.error("[LdapSynResultServiceImpl:querySynResult] id is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!tenantId.equals(ldapServerEntity.getTenantId())) {
            LOGGER.error("[LdapSynResultServiceImpl:querySynResult] querySynResult access denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        // Count and page come from two separate queries, so the total covers every result of the
        // server whatever the page. pageIndex and pageSize are passed unchanged to both the DAO
        // and the converter.
        long totalRecords = ldapSynResultDao.countAllByLdapServerId(ldapServerEntity.getId());
        List<LdapSynResultEntity> synResults =
            ldapSynResultDao.getPageListByLdapServerId(pageIndex, pageSize, ldapServerEntity.getId());

        return LdapSynResultUtil.convertToQuerySynResultOutModel(pageIndex, pageSize, totalRecords, synResults);
    }

    /**
     * exportSynResultDetail
     *
     * @param synResultId 同步结果ID
     * @param ldapServerId LDAP服务器ID
     * @param tenantId 租户id
     * @param assignedProjects 分配的项目信息
     * @param timeFormatDto 时间格式信息
     * @return 导出结果
     * @throws ValidatorException 参数校验异常
     * @throws DataAccessException 数据库查询异常
     * @throws BusinessException 通用异常
     */
    @Override
    public String exportSynResultDetail(String synResultId, String ldapServerId, String tenantId,
        AssignedProjectsEntity assignedProjects, TimeFormatDto timeFormatDto)
        throws ValidatorException, DataAccessException, BusinessException {
        LOGGER.info("[LdapSynResultServiceImpl:exportSynResultDetail] exportSynResultDetail starts.");
        // The lock key includes the tenant, so exports of one tenant are serialized across callers
        // while different tenants do not contend.
        IDistributionLock lock = getiDistributionLock(tenantId);
        String exportResult;
        try {
            // If lock() returns false the lock was not obtained, and the request fails with an
            // internal-error BusinessException.
            if (!lock.lock()) {
                LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] getLock failed");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            LOGGER.info("[LdapSynResultServiceImpl:exportSynResultDetail] Get Lock");

            // Checks run in a fixed order: project permission, thread pool lookup, server
            // ownership by tenant, then result ownership by server. The first failure ends the
            // request.
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapServerId, assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
            // The pool is looked up by group and name on each call; a null return ends the request
            // with an internal error.
            ExecutorService executor =
                ManagedExecutors.getInstance().getThreadPool("ac_campus", "Ldap_SynResult_Detail_Export");
            if (null == executor) {
                LOGGER.error("executor is null.");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            LdapServerEntity ldapServerEntity = validateAndGetLdapServerEntity(ldapServerId, tenantId);
            LdapSynResultEntity ldapSynResultEntity = validateAndGetLdapSynResultEntity(synResultId, ldapServerId);

            Callable<String> task = new ExportSynResultDetailTask(ldapServerEntity, ldapSynResultEntity,
                ResourceUtil.getLocale(), timeFormatDto);
            String result = null;
            try {
                // submit followed by get blocks the caller until the task returns, so the lock is
                // held for the whole export. The task's String becomes the method's return value.
                Future<String> future = executor.submit(task);
                result = future.get();
                LOGGER.info("exportSynResultDetail return result ");
                exportResult = result;
            } catch (InterruptedException e) {
                LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] InterruptedException.{}", e);
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            } catch (ExecutionException e) {
                LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] exportSynResultDetail ExecutionException."
                    + "{}", e);
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
        } finally {
            // Unlock runs on every path, including the validation failures thrown above.
            lock.unlock();
        }
        return exportResult;
    }

    /**
     * The result must exist and its ldapServerId must equal the requested server id. A result that
     * belongs to another server is reported as no rights, not as missing.
     */
    private LdapSynResultEntity validateAndGetLdapSynResultEntity(String synResultId, String ldapServerId)
        throws DataAccessException, ValidatorException {
        LdapSynResultEntity ldapSynResultEntity = ldapSynResultDao.findById(synResultId);
        if (null == ldapSynResultEntity) {
            LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] synResultId is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!ldapServerId.equals(ldapSynResultEntity.getLdapServerId())) {
            LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] exportSynResultDetail access denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        return ldapSynResultEntity;
    }

    /**
     * The server must exist and its tenantId must equal the caller's. A server of another tenant
     * is reported as no rights, not as missing.
     */
    private LdapServerEntity validateAndGetLdapServerEntity(String ldapServerId, String tenantId)
        throws DataAccessException, ValidatorException {
        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(ldapServerId);
        if (null == ldapServerEntity) {
            LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] id is illegal.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!tenantId.equals(ldapServerEntity.getTenantId())) {
            LOGGER.error("[LdapSynResultServiceImpl:exportSynResultDetail] querySynResult access denied.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        return ldapServerEntity;
    }

    private IDistributionLock getiDistributionLock(String tenantId) {
        final String lockKey = "campus_export_sync_result_" + tenantId;
        return DistributionLockMgr.getFactory().getWriteLock("campus", "campuscachedb", lockKey);
    }

    /**
     * 自动删除过期同步数据
     *
     * @throws DataAccessException 数据库查询异常
     */
    @Override
    public void deleteSynResult4Internal() throws DataAccessException {
        // The cutoff is now minus three months in epoch milliseconds. Calendar.add clamps the day
        // of month when the target month is shorter; for example, day 31 moved into a 30-day month
        // becomes day 30.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MONTH, THREE_MONTHS_BEFORE);
        long overDueTime = now.getTimeInMillis();
        LOGGER.info("LdapSynResultServiceImpl deleteSynResult4Internal starts");
        // 获取过期三个月的同步结果ID
        List<String> ldapSyncResultIds = ldapSynResultDao.getLdapServerIdsByOverDueTime(overDueTime);
        if (!CollectionUtils.isEmpty(ldapSyncResultIds)) {
            LOGGER.info("deleteSynResult4Internal + ldapServerIds is not Empty, start delete");
            // One parameter map feeds both named queries, so results and their details are deleted
            // for exactly the same id list. A null or empty list skips both deletes.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("ldapSyncResultIds", ldapSyncResultIds);
            ldapSynResultDao.updateOrDeleteByNamedQuery("LdapMgr.deleteLdapSynResultByResultId", parameters);
            ldapSynResultDetailDao.updateOrDeleteByNamedQuery("LdapMgr.deleteLdapSynResultDetailByResultId",
                parameters);
            LOGGER.info("deleteSynResult4Internal {}, delete success", ldapSyncResultIds);
        }
    }
}
