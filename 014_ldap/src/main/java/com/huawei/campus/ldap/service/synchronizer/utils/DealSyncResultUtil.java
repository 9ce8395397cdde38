/*
 * Finishes an LDAP sync run. It turns caught exceptions into message entries, stamps and saves the
 * per-entry detail rows, and saves the main result with its joined failure reasons and elapsed
 * time. Before a main result is saved, the oldest stored result for the same server is removed,
 * with its details, once that server's stored count reaches 100. dealLdapSynResult runs the detail
 * step first, so each detail row carries the result's ID and server ID when it is saved. Two
 * further checks read the result's counters to tell whether organisation and account sync fully
 * succeeded or fully failed.
 */
package com.huawei.campus.ldap.service.synchronizer.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDetailDao;
import com.huawei.campus.ldap.dao.entity.LdapSynResultDetailEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.UUID;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * deal Sync Result Util
 */
public final class DealSyncResultUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DealSyncResultUtil.class);

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private DealSyncResultUtil() {
    }

    /**
     * 设置同步结果主要信息
     *
     * @param exception 当前同步过程中捕获到的异常信息
     * @param mainResult 同步结果主要信息
     */
    public static void setSyncResultMsg(Exception exception, List<String> mainResult) {
        // Adds exactly one entry to mainResult per call. DataAccessException and any type not
        // matched below become fixed message keys. CursorException and LdapException contribute
        // their own message text.
        if (exception instanceof DataAccessException) {
            mainResult.add("publicinfocode.db.operation.failed.0x00c80006");
        } else if (exception instanceof CursorException) {
            mainResult.add(exception.getMessage());
        } else if (exception instanceof LdapException) {
            String msg = exception.getMessage();
            // Logs both the raw message and its resolved text, so the key and the readable form
            // can be compared in the log.
            LOG.warn("LdapException msg: {}, {}", msg, MessageUtil.getMessage(msg));
            // Matching ignores case, but the stored value is the literal key. For example, an
            // uppercase variant of the paging key is stored in lowercase form. These are the same
            // keys that PageSearchUtil throws.
            if (msg.equalsIgnoreCase("com.huawei.campus.account.ldap.sync.can.not.handle.page")) {
                mainResult.add("com.huawei.campus.account.ldap.sync.can.not.handle.page");
            } else if (msg.equalsIgnoreCase("com.huawei.campus.account.ldap.sync.occur.abnormal.connection")) {
                mainResult.add("com.huawei.campus.account.ldap.sync.occur.abnormal.connection");
            } else {
                mainResult.add(exception.getMessage());
            }
        } else {
            // Any other exception, including a RuntimeException, is reported under one generic key
            // and its own message is dropped.
            mainResult.add("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 存储同步详细信息主要是会在同步用户和组织时产生，先人为生成结果表的ID和域服务器ID
     * 在持久化的时候就会使用ldap同步结果表的ID，和域服务器ID
     *
     * @param ldapSynResult ldap同步结果
     * @throws DataAccessException 数据存取异常
     */
    public static void dealSyncResultDetail(LdapSynResultEntity ldapSynResult) throws DataAccessException {
        List<LdapSynResultDetailEntity> detailList = ldapSynResult.getLdapSynResultDetailList();
        // With no detail rows the method returns before any DAO is looked up, so nothing is
        // written.
        if (CollectionUtil.isCollectionEmpty(detailList)) {
            LOG.error("LdapSynResultDetailList is null, nothing to do.");
            return;
        }

        LOG.info("Deal Ldap Syn Result Detail, size： {}", detailList.size());

        // The IDs must be set before saving, because each persisted detail row is linked to its
        // result and server through them.
        dealLdapSynResultRela(ldapSynResult.getLdapServerId(), ldapSynResult.getId(), detailList);

        // 持久化详细信息
        ILdapSynResultDetailDao ldapSynResultDetailDao = BeanFactory.getBean(ILdapSynResultDetailDao.class);
        ldapSynResultDetailDao.saveLdapSynResultDetailEntity(detailList);
        // The list taken from the entity is cleared after saving, so a later call with the same
        // entity finds it empty and saves nothing twice.
        detailList.clear();
    }

    /**
     * 处理同步信息的关联关系
     *
     * @param ldapServerId ldap服务器ID
     * @param syncResultId ldap同步结果ID
     * @param detailList ldap同步详细结果集合
     */
    private static void dealLdapSynResultRela(String ldapServerId, String syncResultId,
                                              List<LdapSynResultDetailEntity> detailList) {
        for (LdapSynResultDetailEntity synResultDetail : detailList) {
            // Each detail row gets a fresh random UUID, replacing any ID it already had.
            synResultDetail.setId(UUID.randomUUID().toString());
            synResultDetail.setLdapServerId(ldapServerId);
            synResultDetail.setSyncResultId(syncResultId);
        }
    }

    /**
     * 将同步结果持久化到数据库
     *
     * @param ldapSynResult ldap同步结果
     */
    public static void dealLdapSynResult(LdapSynResultEntity ldapSynResult) {
        // Only DataAccessException is caught here, and it is logged and swallowed, so callers get
        // no signal that persistence failed. Any other exception propagates.
        try {
            // 持久化详细信息
            dealSyncResultDetail(ldapSynResult);

            // 处理主要结果的失败原因
            List<String> syncResultFailedReasonList = ldapSynResult.getMainResult();
            // Reasons are joined with a trailing separator. For example, ["a", "b"] becomes
            // "a;b;". An empty or absent list leaves the failed reason unchanged.
            if (!CollectionUtil.isCollectionEmpty(syncResultFailedReasonList)) {
                StringBuilder reasons = new StringBuilder();
                for (String failReason : syncResultFailedReasonList) {
                    reasons.append(failReason).append(";");
                }
                ldapSynResult.setSyncFailedReason(reasons.toString());
            }

            ldapSynResult.setSyncEndTime(System.currentTimeMillis());
            // The elapsed sync time is end minus begin in milliseconds. For example, begin 1000
            // and end 4500 give 3500.
            ldapSynResult.setSyncTime(ldapSynResult.getSyncEndTime() - ldapSynResult.getSyncBeginTime());
            ILdapSynResultDao ldapSynResultDao = BeanFactory.getBean(ILdapSynResultDao.class);
            // Pruning runs before the save, so the result being stored is never the one picked as
            // oldest.
            deleteOldestLdapSynResultWhenExceedMaximum(ldapSynResultDao, ldapSynResult.getLdapServerId());
            ldapSynResultDao.saveLdapSynResultEntity(ldapSynResult);

            LOG.info("[LdapSynchronizeThread] End dealLdapSynResult");
        } catch (DataAccessException e) {
            LOG.error("[LdapSynchronizeThread] Failed to deal ldap sync result. DataAccessException", e);
        }
    }

    /**
     * 当同步结果数量达到一百，删除最老的一条同步数据和同步详细数据
     *
     * @param ldapSynResultDao ldap同步结果Dao
     * @param ldapServerId ldap服务器ID
     * @throws DataAccessException 数据存取异常
     */
    private static void deleteOldestLdapSynResultWhenExceedMaximum(ILdapSynResultDao ldapSynResultDao,
                                                                   String ldapServerId) throws DataAccessException {
        long count = ldapSynResultDao.countAllByLdapServerId(ldapServerId);
        // At most one result is removed per save. With 100 stored, one is deleted, leaving 99, and
        // the new save brings the count back to 100.
        if (100 <= count) {
            LOG.info("deleteOldestLdapSynResultWhenExceedMaximum");
            String id = ldapSynResultDao.findOldestByLdapServerId(ldapServerId);
            // If no oldest ID comes back, nothing is deleted and the count may grow past the
            // threshold.
            if (StringUtil.isTrimStrEmpty(id)) {
                return;
            }

            ldapSynResultDao.deleteById(id);
            ILdapSynResultDetailDao ldapSynResultDetailDao = BeanFactory.getBean(ILdapSynResultDetailDao.class);
            // Detail rows are deleted by the same result ID, so no details remain pointing at the
            // removed result.
            ldapSynResultDetailDao.deleteBySynResultId(id);
        }
    }

    /**
     * 组织和用户同步的结果是否全部成功
     *
     * @param ldapSynResult ldap同步结果
     * @return 组织和用户同步的结果是否成功
     */
    public static boolean orgAndAccountAllSuccess(LdapSynResultEntity ldapSynResult) {
        // Returns true only when all eight failure counters, four for organisations and four for
        // accounts, are zero.
        return orgAllSuccess(ldapSynResult) && accountAllSuccess(ldapSynResult);
    }

    /**
     * 用户同步的结果是否成功
     *
     * @param ldapSynResult ldap同步结果
     * @return 用户同步结果是否成功
     */
    private static boolean accountAllSuccess(LdapSynResultEntity ldapSynResult) {
        return ldapSynResult.getSyncAccountAddFailed() == 0
                && ldapSynResult.getSyncAccountDeleteFailed() == 0
                && ldapSynResult.getSyncAccountMovefailed() == 0
                && ldapSynResult.getSyncAccountUpdatefailed() == 0;
    }

    /**
     * 组织同步的结果是否成功
     *
     * @param ldapSynResult ldap同步结果
     * @return 组织同步结果是否成功
     */
    private static boolean orgAllSuccess(LdapSynResultEntity ldapSynResult) {
        return ldapSynResult.getSyncOrgAddFailed() == 0
                && ldapSynResult.getSyncOrgDeleteFailed() == 0
                && ldapSynResult.getSyncOrgMovefailed() == 0
                && ldapSynResult.getSyncOrgUpdatefailed() == 0;
    }

    /**
     * 组织和用户同步的结果是否全部失败
     *
     * @param ldapSynResult ldap同步结果
     * @return 同步结果是否全部失败
     */
    public static boolean orgAndAccountAllFail(LdapSynResultEntity ldapSynResult) {
        // A run that processed no organisations and no accounts is not counted as all-failed, even
        // though nothing succeeded.
        if (ldapSynResult.getSyncOrgCount() == 0 && ldapSynResult.getSyncAccountCount() == 0) {
            return false;
        }

        // Both helpers are always evaluated together, so the result needs the organisation and
        // account counters to both show no success, delete or unchanged records.
        return orgAllFailed(ldapSynResult) && accountAllFailed(ldapSynResult);
    }

    /**
     * 组织同步是否没有任何成功或未变化的记录
     *
     * @param ldapSynResult ldap同步结果
     * @return 组织同步结果是否全部失败
     */
    private static boolean accountAllFailed(LdapSynResultEntity ldapSynResult) {
        // Reads only the organisation counters: add success, delete, move success, update success
        // and no-change must all be zero.
        boolean addOrDeleteAllFailed = ldapSynResult.getSyncOrgAddSuccess() == 0
                && ldapSynResult.getSyncOrgDelete() == 0;
        boolean moveOrUpdateAllFailed = ldapSynResult.getSyncOrgMoveSuccess() == 0
                && ldapSynResult.getSyncOrgUpdateSuccess() == 0;

        return addOrDeleteAllFailed && moveOrUpdateAllFailed && ldapSynResult.getSyncOrgNoChange() == 0;
    }

    /**
     * 用户同步是否没有任何成功或未变化的记录
     *
     * @param ldapSynResult ldap同步结果
     * @return 用户同步结果是否全部失败
     */
    private static boolean orgAllFailed(LdapSynResultEntity ldapSynResult) {
        // Reads only the account counters: add success, delete, move success, update success and
        // no-change must all be zero.
        boolean addOrDeleteAllFailed = ldapSynResult.getSyncAccountAddSuccess() == 0
                && ldapSynResult.getSyncAccountDelete() == 0;
        boolean moveOrUpdateAllFailed = ldapSynResult.getSyncAccountMoveSuccess() == 0
                && ldapSynResult.getSyncAccountUpdateSuccess() == 0;

        return addOrDeleteAllFailed && moveOrUpdateAllFailed && ldapSynResult.getSyncAccountNoChange() == 0;
    }
}
