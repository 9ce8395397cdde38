/*
 * Prunes LDAP sync results and their detail rows in two passes driven by the IDs of the configured
 * LDAP servers. cleanResidualData first removes results and details of servers that no longer
 * exist. cleanResAndDetail then trims each remaining server's history by position in its result
 * list. The DAOs are fetched from the Spring context on every run, and a DataAccessException ends
 * the run with a log entry.
 */
package com.huawei.campus.ldap.service.task.cron;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDetailDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class defines SynResDetailTask.
 */
public class SynResDetailTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(SynResDetailTask.class);

    /**
     * Results at list positions below this value keep all their detail rows.
     */
    private static final int MAX_RECOED_ALL_DETAIL_SIZE = 10;

    /**
     * Results at positions from MAX_RECOED_ALL_DETAIL_SIZE up to this bound keep only non-success
     * details; results beyond it are deleted along with their details.
     */
    private static final int MAX_RECORD_FAIL_DETAIL_SIZE = 30;

    @Override
    public void run() {
        ILdapServerDao ldapServerDao = SpringBeanFactory.getBean(ILdapServerDao.class);
        ILdapSynResultDao ldapSynResultDao = SpringBeanFactory.getBean(ILdapSynResultDao.class);
        ILdapSynResultDetailDao ldapSynResultDetailDao = 
                SpringBeanFactory.getBean(ILdapSynResultDetailDao.class);
        try {
            List<String> ldapServerIds = ldapServerDao.getAllIds();
            // With no servers configured, both passes are skipped, so results of removed servers
            // stay until at least one server exists again.
            if (CollectionUtil.isCollectionEmpty(ldapServerIds)) {
                return;
            }
            cleanResidualData(ldapSynResultDao, ldapSynResultDetailDao, ldapServerIds);
            cleanResAndDetail(ldapSynResultDao, ldapSynResultDetailDao, ldapServerIds);
        } catch (DataAccessException e) {
            log.error("delete result and detail has exception", e);
        }
    }
    
    @HWTransactional
    private void cleanResidualData(ILdapSynResultDao ldapSynResultDao, ILdapSynResultDetailDao ldapSynResultDetailDao,
            List<String> ldapServerIds) throws DataAccessException {        
        List<String> ldapServerIdsOfRes = ldapSynResultDao.findAllLdapServerIds();
        if (CollectionUtil.isCollectionEmpty(ldapServerIdsOfRes)) {
            return;
        }
        // A set gives constant-time membership checks; any server id found in the results but
        // absent here marks orphaned data.
        Set<String> ldapServerIdSet = new HashSet<>(ldapServerIds);
        for (String ldapServerId : ldapServerIdsOfRes) {
            if (!ldapServerIdSet.contains(ldapServerId)) {
                // The result ids are read before the results are deleted, because afterwards they
                // could no longer be found by server id to clean their details.
                List<String> resultIds = ldapSynResultDao.findResIdsByLdapServerId(ldapServerId);
                ldapSynResultDao.deleteByLdapServerId(ldapServerId);
                for (String resultId : resultIds) {
                    ldapSynResultDetailDao.deleteBySynResultId(resultId);
                }
            }
        }
    }    
    
    @HWTransactional
    private void cleanResAndDetail(ILdapSynResultDao ldapSynResultDao, ILdapSynResultDetailDao ldapSynResultDetailDao,
            List<String> ldapServerIds) throws DataAccessException {
        // per server: all details of the first results are kept, later ones lose success details, the rest is removed
        for (String ldapServerId : ldapServerIds) {
            List<String> resultIds = ldapSynResultDao.findResIdsByLdapServerIdAndSortBySyncEndTime(ldapServerId);
            // Example: 8 ids change nothing. 20 ids strip success details from indexes 10 to 19.
            // 35 ids delete indexes 30 to 34 entirely and strip success details from indexes 10 to
            // 29.
            if (!CollectionUtil.isCollectionEmpty(resultIds) && resultIds.size() > MAX_RECOED_ALL_DETAIL_SIZE) {
                if (resultIds.size() <= MAX_RECORD_FAIL_DETAIL_SIZE) {
                    deleteSuccessDetail(ldapSynResultDetailDao, resultIds);
                } else {
                    delResAndDetail(ldapSynResultDao, ldapSynResultDetailDao, resultIds);
                }
            }
        }
    }

    private void delResAndDetail(ILdapSynResultDao ldapSynResultDao, ILdapSynResultDetailDao ldapSynResultDetailDao,
            List<String> resultIds) throws DataAccessException {
        // result ids beyond MAX_RECORD_FAIL_DETAIL_SIZE
        List<String> removeResultIds = resultIds.subList(MAX_RECORD_FAIL_DETAIL_SIZE, resultIds.size());
        // The sublists are views backed by resultIds, and this method is reached only with more
        // than 30 ids, so both ranges stay within bounds.
        ldapSynResultDao.deleteById(removeResultIds);
        // result ids from MAX_RECOED_ALL_DETAIL_SIZE up to MAX_RECORD_FAIL_DETAIL_SIZE
        List<String> delSuccessDetailIds = resultIds.subList(MAX_RECOED_ALL_DETAIL_SIZE, MAX_RECORD_FAIL_DETAIL_SIZE);
        for (String reslutId : delSuccessDetailIds) {
            ldapSynResultDetailDao.deleteSuccessRecordBySynResultId(reslutId);
        }
        for (String resultId : removeResultIds) {
            ldapSynResultDetailDao.deleteBySynResultId(resultId);
        }
    }

    private void deleteSuccessDetail(ILdapSynResultDetailDao ldapSynResultDetailDao,
            List<String> resultIds) throws DataAccessException {
        // This method is reached only with 11 to 30 ids, so the view spans index 10 up to the last
        // id and is never empty.
        List<String> delSuccessDetailIds = resultIds.subList(MAX_RECOED_ALL_DETAIL_SIZE, resultIds.size());
        for (String reslutId : delSuccessDetailIds) {
            ldapSynResultDetailDao.deleteSuccessRecordBySynResultId(reslutId);
        }
    }
}
