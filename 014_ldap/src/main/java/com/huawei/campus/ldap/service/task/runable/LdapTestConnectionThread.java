/*
 * Checks that the LDAP auth servers are reachable and records each result. run loads every LDAP
 * server and passes them to testAndSave. For each server it reads the server's auth-server records
 * and builds connection parameters for each one. It then tests the connection through a remote or
 * local ILdapAuthService. A changed result is saved, pushed to the cache and announced on DMQ, and
 * the alarm check runs for every tested entry.
 */
package com.huawei.campus.ldap.service.task.runable;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.iae.rmi.RmiClient;
import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.ILdapAuthService;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.service.utils.AlarmUtil;
import com.huawei.campus.ldap.service.utils.CertificationMgrUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthParaUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.starter.spring.util.SpringBaseUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP connection state detection thread.
 *
 */
public class LdapTestConnectionThread implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapTestConnectionThread.class);

    @Override
    public void run() {
        // Only BaseException is caught here. An exception from a test or a save leaves both loops,
        // so the remaining servers are not tested in this run.
        try {
            ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
            List<LdapServerEntity> ldapServerEntities = ldapServerDao.findAll();
            testAndSave(ldapServerEntities);
        } catch (BaseException e) {
            LOGGER.error("happen exception : {}", e);
        }
    }

    private void testAndSave(List<LdapServerEntity> ldapServerEntities) throws BaseException {
        for (LdapServerEntity ldapServerEntity : ldapServerEntities) {
            ILdapAuthServerDao iLdapAuthServerDao = BeanFactory.getBean(ILdapAuthServerDao.class);
            List<LdapAuthServerEntity> ldapAuthServerEntityList = iLdapAuthServerDao
                    .findByLdapServerId(ldapServerEntity.getId());
            for (LdapAuthServerEntity ldapAuthServerEntity : ldapAuthServerEntityList) {
                // The parameters are built again from the server entity for each auth-server
                // entry. The primary and secondary IPs are then replaced with that entry's
                // addresses, so settings such as the password and certificates are shared while
                // the target address differs.
                ConnectParaObj connectParaObj = ThirdAuthParaUtil.convertToConnectParaObj(ldapServerEntity);
                connectParaObj.getBasicParaObj().setIp(ldapAuthServerEntity.getLdapAuthServerIp());
                connectParaObj.getBasicParaObj().setSecondaryIp(ldapAuthServerEntity.getLdapAuthSecondaryIp());

                // If the password cannot be decrypted or the certificates cannot be loaded, only
                // this entry is skipped: it gets no test, no status write and no alarm check.
                try {
                    connectParaObj.getBasicParaObj().setPassword(String.valueOf(CipherManagerUtil
                            .decrypt(ldapServerEntity.getPassword().toCharArray())));
                    connectParaObj.getBasicParaObj().setCertList(CertificationMgrUtil
                            .getAllCertListByContent(ldapServerEntity.getCerContent(),
                                    ldapServerEntity.getCrlContent()));
                } catch (ValidatorException | BusinessException e) {
                    LOGGER.error("ValidatorException: {}", e);
                    continue;
                }

                String ldapServerId = ldapServerEntity.getId();
                // The service is looked up for each entry because each auth-server record can name
                // its own component server.
                ILdapAuthService iLdapAuthService = getLdapAuthService(ldapAuthServerEntity);
                //Detect server connectivity.
                TestConnetOutputObj testConnetOutputObj = iLdapAuthService
                        .testConnectivityForIae(ldapServerEntity.getTenantId(), ldapServerId, connectParaObj);

                int connectResult = testConnetOutputObj.getTestResult();
                LOGGER.info("testConnectivity4Internal - testConnection,result: {}", connectResult);

                // A stored result that was never set counts as 0 for the alarm comparison. For
                // example, on the first run with a new result of 1, the alarm sees old 0 and new
                // 1.
                int oldConnectStatus = ldapAuthServerEntity.getTestResult() == null
                        ? 0 : ldapAuthServerEntity.getTestResult();

                // The result is written only the first time or when it changes. A stored 1 with a
                // new 1 causes no save, no cache update and no DMQ message. A null stored value is
                // always saved, even when the new result is 0.
                if (ldapAuthServerEntity.getTestResult() == null
                        || testConnetOutputObj.getTestResult() != ldapAuthServerEntity.getTestResult()) {
                    ldapAuthServerEntity.setTestResult(connectResult);

                    iLdapAuthServerDao.saveOrUpdate(ldapAuthServerEntity);
                    //Synchronizing data to DMQ.
                    LdapServerCacheUtil.updateLdapAuthServerCache("Create", ldapServerEntity.getId(),
                            ldapAuthServerEntity, null);
                    SendDmqUtil.sendLdapMgrDmq("Update", ldapServerEntity.getId(),
                            null, ldapServerEntity.getTenantId());
                }

                LOGGER.info("newConnectStatus : {}, oldConnectStatus : {}", connectResult, oldConnectStatus);
                // The alarm check runs whether or not the status changed, so it receives the
                // unchanged pair as well, for example old 1 and new 1.
                AlarmUtil.checkAndSendAlarm(connectResult, oldConnectStatus, ldapServerEntity);
            }
        }
    }

    /**
     * If the entry has a component server id, the service is looked up through RmiClient for that
     * id. If the id is empty or the lookup returns null, the locally registered ILdapAuthService
     * bean is used, so a non-null result depends on that bean existing.
     */
    private ILdapAuthService getLdapAuthService(LdapAuthServerEntity ldapAuthServerEntity) throws BaseException {
        ILdapAuthService iLdapAuthService = null;
        if (StringUtil.isNotEmpty(ldapAuthServerEntity.getCompServerId())) {
            iLdapAuthService = SpringBaseUtil.getBean(RmiClient.class)
                    .getScService(ILdapAuthService.class, ldapAuthServerEntity.getCompServerId());
        }

        if (null == iLdapAuthService) {
            iLdapAuthService = BeanFactory.getBean(ILdapAuthService.class);
        }
        return iLdapAuthService;
    }

}
