/*
 * Purges one LDAP server's stored sync results and their detail rows; LdapDeleteRelationInfoThread
 * queues it after deleting a server. run() reads the result ids first. deleteResultAndDetailTrans
 * then calls delete up to three times, sleeping 10 seconds after every failed attempt, the last
 * one included. delete removes the result rows by server id and then the detail rows by the ids
 * read earlier, which is why the ids must be fetched before the results are gone. A
 * DataAccessException while reading the ids ends the task with nothing deleted.
 */
package com.huawei.campus.ldap.service.task.runable;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDao;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDetailDao;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除同步结果详细信息类
 *
 */
public class LdapDeleteSynResDetailThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(LdapDeleteSynResDetailThread.class);

    /**
     * Milliseconds, so each wait lasts 10 seconds.
     */
    private static final int RETRY_TIME = 10 * 1000;

    private static final int MAX_RETRY_INDEX = 3;

    private final String ldapServerId;

    public LdapDeleteSynResDetailThread(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    @Override
    public void run() {
        ILdapSynResultDao ldapSynResultDao = SpringBeanFactory.getBean(ILdapSynResultDao.class);
        ILdapSynResultDetailDao synResultDetailDao = BeanFactory.getBean(ILdapSynResultDetailDao.class);
        try {
            List<String> resultIds = ldapSynResultDao.findResIdsByLdapServerId(this.ldapServerId);
            deleteResultAndDetailTrans(ldapSynResultDao, synResultDetailDao, resultIds);
        } catch (DataAccessException exception) {
            log.error("data exception:", exception);
        }
    }

    private void deleteResultAndDetailTrans(ILdapSynResultDao ldapSynResultDao,
        ILdapSynResultDetailDao synResultDetailDao, List<String> resultIds) throws DataAccessException {
        // Worst case: three failures, each followed by a sleep, for about 30 seconds of waiting
        // before the task gives up silently.
        int retryIndex = 0;
        while (retryIndex < MAX_RETRY_INDEX) {
            try {
                delete(ldapSynResultDao, synResultDetailDao, resultIds);
                break;
            } catch (Exception e) {
                log.error("exception:", e);
            }
            try {
                Thread.sleep(RETRY_TIME);
            } catch (InterruptedException var3) {
                log.error("Thread sleep InterruptedException.");
                Thread.currentThread().interrupt();
                // An interrupt stops the retries at once and restores the flag for the pool.
                return;
            }
            retryIndex++;
        }
    }

    @HWTransactional
    private void delete(ILdapSynResultDao idao, ILdapSynResultDetailDao detailDao, List<String> ids) throws DataAccessException {
        idao.deleteByLdapServerId(this.ldapServerId);
        detailDao.deleteBySynResultIds(ids);
    }
}
