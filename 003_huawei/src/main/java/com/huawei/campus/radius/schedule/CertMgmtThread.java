/*
 * Synchronizes the local RADIUS keystore, its encrypted store password and a label file with the
 * certificate management service, and reinitializes the EAP-TLS engine when they change. A run
 * queries the service and keeps the result only if it belongs to the fixed service id and holds a
 * KEY certificate. It then compares the remote label with the label stored on disk. When no usable
 * result exists, it registers the service, requests a preset certificate under a distributed lock
 * and writes it locally. The notify flag decides whether a missing keystore file is restored
 * before the label comparison.
 */
package com.huawei.campus.radius.schedule;

import com.google.common.base.Charsets;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radius.certmgmt.model.QueryResult;
import com.huawei.campus.radius.certmgmt.model.ServiceCertStatus;
import com.huawei.campus.radius.certmgmt.model.ServiceCerts;
import com.huawei.campus.radius.certmgmt.service.CertMgmtService;
import com.huawei.campus.radius.certmgmt.util.CertMgmtUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书管理线程，同步本地radius证书
 */
public class CertMgmtThread implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CertMgmtThread.class);

    /**
     * Passed as the lock's expiry argument, after the wait argument; its value is 120.
     */
    private static final int EXPIRE_TIME = 2 * 60;

    private static final int LOCK_WAITING_TIME = 10 * 1000;

    /**
     * 事件通知的证书状态
     */
    private final boolean isCertChangeNotify;

    /**
     * True makes updateServiceCerts restore radius.p12 first when the file is absent; false only
     * compares labels when a PKCS12 KEY certificate is present.
     */
    public CertMgmtThread(boolean isCertChangeNotify) {
        this.isCertChangeNotify = isCertChangeNotify;
    }

    @Override
    public void run() {
        handleSnbCertChangeEvent();
    }

    public void handleSnbCertChangeEvent() {
        try {
            // Locking on the class object serializes runs across all instances in this JVM, so two
            // tasks never write the keystore, password and label files at the same time.
            synchronized (CertMgmtThread.class) {
                QueryResult queryResult = CertMgmtService.getInstance().queryCertV2();
                ServiceCerts serviceCerts = matchCertInfo(queryResult);
                // True only when updateCerParas has written new files; the preset branch
                // reinitializes the engine itself and returns false, so the engine is not started
                // twice.
                boolean cerChange = updateServiceCerts(serviceCerts);

                // 重新初始化证书支撑
                if (cerChange) {
                    LOGGER.info("listen cert has been changed, begin to restart service!");
                    EapTlsEngineInit eapTlsEngineInit = BeanFactory.getBean(EapTlsEngineInit.class);
                    eapTlsEngineInit.eapTlsEngineInit();
                }
            }
        } catch (Exception e) {
            // Any exception ends the run here and is logged with an empty message; files already
            // written in this run stay on disk.
            LOGGER.error("", e);
        }
    }

    private boolean updateServiceCerts(ServiceCerts serviceCerts) {
        if (null == serviceCerts) {

            // 预加载证书前先注册
            CertMgmtService.getInstance().registerService();

            // The reinitialization below runs even when presetting was skipped because the lock
            // could not be taken.
            presetCertAndUpdateLastLabel();

            // 重新初始化证书支撑
            LOGGER.info("preset cert, begin to restart tls service!");
            EapTlsEngineInit eapTlsEngineInit = BeanFactory.getBean(EapTlsEngineInit.class);
            eapTlsEngineInit.eapTlsEngineInit();
        } else {
            // Holds the label written by an earlier update; updateCerParas treats a null value as
            // different from the remote label.
            String lastLabel = CertMgmtUtil.readFile(PropertiesConfigConstant.CER_BASE_PATH + "lable.properties");
            LOGGER.info("local lastLabel: {}, sop lastLabel: {}", lastLabel, serviceCerts.getLastLabel());

            // 事件通知证书是否改变
            if (isCertChangeNotify) {
                // 校验本地与响应证书label是否一致，p12文件是否均存在,不存在则下载
                File file = new File(PropertiesConfigConstant.CER_BASE_PATH + "radius.p12");
                dealWithFileNotExist(serviceCerts, lastLabel, file);

                // 证书更新则重新初始化证书支撑
                return updateCerParas(serviceCerts, lastLabel);
            }

            // Without notify mode the missing-file check is skipped, and when no PKCS12 KEY
            // certificate is present nothing is compared and false is returned.
            ServiceCerts.Cert cert = certContent(serviceCerts);
            if (null != cert) {
                return updateCerParas(serviceCerts, lastLabel);
            }
        }

        return false;
    }

    private void presetCertAndUpdateLastLabel() {
        LOGGER.info("preset cert and update local cert and lastLabel");
        String key = "radius_cert_lock";
        // The named write lock excludes other holders while presetting; 10 000 is passed as the
        // wait argument and 120 as the expiry.
        IDistributionLock lock = DistributionLockMgr.getFactory().getWriteLock("campus", "campuscachedb", key);
        if (lock != null) {
            // 获取分布式锁
            if (lock.lock(LOCK_WAITING_TIME, EXPIRE_TIME)) {
                try {
                    CertMgmtService.getInstance().presetCert();
                    // Queries again after presetting so that the files written below come from the
                    // service's current state.
                    QueryResult queryResultnew = CertMgmtService.getInstance().queryCertV2();
                    updateCertByqueryRs(queryResultnew);
                } finally {
                    // Released in finally so that a failing preset or write does not keep the lock
                    // until it expires.
                    lock.unlock();
                }
            } else {
                LOGGER.info("lock has been locked");
            }
        } else {
            LOGGER.error("lock is null");
        }
    }

    private void updateCertByqueryRs(QueryResult queryResultnew) {
        if (null != queryResultnew) {
            ServiceCerts precert = matchCertInfo(queryResultnew);
            if (null == precert) {
                LOGGER.error("ServiceCerts is empty.");
                return;
            }

            String lable = precert.getLastLabel();
            // An empty label stops the update before any file is touched.
            if (StringUtil.isStringEmpty(lable)) {
                LOGGER.error("lable is empty.");
                return;
            }

            LOGGER.info("update local cert and label");
            updateCert(precert);
            CertMgmtUtil.writeFile(lable.getBytes(Charsets.UTF_8), PropertiesConfigConstant.CER_BASE_PATH,
                    "lable.properties");
        }
    }

    // 处理本地证书不存在的情况
    private void dealWithFileNotExist(ServiceCerts serviceCerts, String lastLabel, File file) {
        // Restores the keystore from the response whatever the labels say; if the labels then
        // differ, updateCerParas writes it again.
        if (!file.exists()) {
            updateCert(serviceCerts);
            LOGGER.error("radius.p12 is not exist. Create new from CloudSop SSL mgmt.");
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("#label from cloudsop ={},#label from local ={}", serviceCerts.getLastLabel(), lastLabel);
        }
    }

    // 处理证书更新的情况
    private boolean updateCerParas(ServiceCerts serviceCerts, String lastLabel) {
        // Example: a local label of null or A against a remote label B counts as changed; equal
        // labels return false without touching any file.
        if (null == lastLabel || !lastLabel.equals(serviceCerts.getLastLabel())) {
            LOGGER.info("local label is different from cloudsop!");
            // A label change alone is not enough: without a PKCS12 KEY certificate the old
            // keystore and label stay, so the next run tries again.
            if (null == certContent(serviceCerts)) {
                LOGGER.error("no PKCS12 KEY cert, local cert and label are kept.");
                return false;
            }

            // 更新证书
            updateCert(serviceCerts);
            LOGGER.debug("radius.p12 is changed. Create new from CloudSop SSL mgmt.");

            // 更新lable
            CertMgmtUtil.writeFile(serviceCerts.getLastLabel().getBytes(Charsets.UTF_8),
                    PropertiesConfigConstant.CER_BASE_PATH, "lable.properties");

            // 告知CloudSOP证书已更新
            updateStatus2Sop(serviceCerts);
            // True tells handleSnbCertChangeEvent to reinitialize the engine with the new
            // keystore.
            return true;
        }
        return false;
    }
    // 更新证书
    private void updateCert(ServiceCerts serviceCerts) {
        // Only a KEY certificate in PKCS12 format is written: its base64 content is decoded into
        // radius.p12, and then its store password is handled; otherwise neither file changes.
        ServiceCerts.Cert cert = certContent(serviceCerts);
        if (null != cert) {
            CertMgmtUtil.base64ToFile(cert.getContent(), PropertiesConfigConstant.CER_BASE_PATH, "radius.p12");
            updatePass(cert.getStorePass());
        }
    }

    // 更新密码
    private void updatePass(String pass) {
        if (StringUtil.isStringEmpty(pass)) {
            LOGGER.error("pass is empty.");
            return;
        }
        char[] newPass;
        char[] oldPass;

        try {
            // The password file keeps the encrypted text as received; decryption is used only to
            // compare it with the current one.
            newPass = CryptoUtil.decrypt(pass);
            String originalData = CertMgmtUtil.readFile(PropertiesConfigConstant.CER_BASE_PATH + "local_key.pass");
            oldPass = readOldPass(originalData);
            // When the decrypted passwords match, the file is left as it is and both plain-text
            // arrays are zeroed before returning.
            if (Arrays.equals(newPass, oldPass)) {
                LOGGER.error("pass is same as originalData");
                Arrays.fill(newPass, '\0');
                Arrays.fill(oldPass, '\0');
                return;
            }

            CertMgmtUtil.writeFile(pass.getBytes(Charsets.UTF_8), PropertiesConfigConstant.CER_BASE_PATH,
                    "local_key.pass");
            Arrays.fill(newPass, '\0');
            // oldPass is null when the local file is empty or cannot be decrypted, and that counts
            // as a changed password.
            if (oldPass != null) {
                Arrays.fill(oldPass, '\0');
            }
        } catch (CipherException e) {
            LOGGER.error("encrypt has exception");
        }
    }

    private char[] readOldPass(String originalData) {
        // An empty local file yields null, so a missing local password is treated as different
        // from the new one.
        if (StringUtil.isStringEmpty(originalData)) {
            return null;
        }
        try {
            return CryptoUtil.decrypt(originalData);
        } catch (CipherException e) {
            LOGGER.warn("local pass can not be decrypted");
            return null;
        }
    }

    /**
     * Reports status 0 with the fixed service and process ids and the label that was just written.
     */
    private void updateStatus2Sop(ServiceCerts serviceCerts) {
        ServiceCertStatus serviceCertStatus = new ServiceCertStatus();
        serviceCertStatus.setServiceId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        serviceCertStatus.setLastLabel(serviceCerts.getLastLabel());
        serviceCertStatus.setProcessId("RadiusServerService");
        serviceCertStatus.setStatus(0);
        CertMgmtService.getInstance().updateStatus(serviceCertStatus);
    }

    /**
     * Saves one parameter record under the fixed id and tenant, with value 000000 for the p12
     * label key; updateUpdateLabel2Db saves the same record with 111111.
     */
    public void updatePreLabel2Db() {
        ParamterConfigDto dto = new ParamterConfigDto();
        dto.setId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        dto.setServiceType("radiusserver.certmgmt");
        dto.setParamterKey("radiusserver.raidus.p12.label");
        dto.setParamterValue("000000");
        dto.setTenantId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        List<ParamterConfigDto> paramConfigs = new ArrayList<>();
        paramConfigs.add(dto);
        ParamterconfigApiUtil.saveParameterConfigApi(paramConfigs);
    }

    public void updateUpdateLabel2Db() {
        ParamterConfigDto dto = new ParamterConfigDto();
        dto.setId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        dto.setServiceType("radiusserver.certmgmt");
        dto.setParamterKey("radiusserver.raidus.p12.label");
        dto.setParamterValue("111111");
        dto.setTenantId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        List<ParamterConfigDto> paramConfigs = new ArrayList<>();
        paramConfigs.add(dto);
        ParamterconfigApiUtil.saveParameterConfigApi(paramConfigs);
    }
    // 获取证书内容
    private ServiceCerts.Cert certContent(ServiceCerts serviceCerts) {
        LOGGER.info("certName:radius.p12");

        // Returns the first certificate whose type is KEY and whose format is PKCS12, ignoring
        // case; returns null when none matches.
        for (ServiceCerts.Cert cert : serviceCerts.getCerts()) {
            if (cert.getCertType().equalsIgnoreCase("KEY") && cert.getFileFormat().equalsIgnoreCase("PKCS12")) {
                return cert;
            }
        }
        return null;
    }

    // 匹配证书
    private ServiceCerts matchCertInfo(QueryResult queryResult) {
        if (null == queryResult) {
            LOGGER.error("query result cert data is null");
            return null;
        }

        ServiceCerts serviceCerts = queryResult.getData();

        // 判断服务ID和证书状态
        if (serviceCerts == null) {
            LOGGER.error("query result cert data is null");
            return null;
        }
        // Accepts the result only for the fixed service id and a non-empty certificate list that
        // contains at least one KEY certificate of any format; a KEY certificate in another format
        // passes here but later yields no keystore.
        if ("42835475-8c49-4ee9-903a-f7c5138b0f57".equals(serviceCerts.getServiceId())
                && !CollectionUtil.isCollectionEmpty(serviceCerts.getCerts())) {
            for (ServiceCerts.Cert cert : serviceCerts.getCerts()) {
                if ("KEY".equalsIgnoreCase(cert.getCertType())) {
                    return serviceCerts;
                }
            }
        }

        return null;
    }
}
