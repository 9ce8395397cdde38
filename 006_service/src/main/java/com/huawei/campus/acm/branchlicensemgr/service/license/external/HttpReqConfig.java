/*
 * Holds the settings for calls to an external open API, loaded from a Properties object, and
 * builds the SSL context those calls use. initConfig decrypts each URL and the user id with
 * CipherUtil, trims them, and parses the retry and timeout numbers; the getters and setters then
 * expose the values. buildSslContext is static and takes its TLS settings from the tenant ESDP
 * configuration in the DB, not from the instance.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.CloudTenantESDPConfigDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.service.parse.handler.EsdpConfigHandler;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CipherUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.hc.core5.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: openapi config
 */
public class HttpReqConfig {
    private static final Logger log = LoggerFactory.getLogger(HttpReqConfig.class);

    /**
     * Decrypted and trimmed from the APPURL property; each other URL field follows the same
     * pattern with its own property key.
     */
    private String reqUrl;

    private String findEntUrl;

    private String createNodeUrl;

    private String activateUrl;

    private String lsnDownlodaUrl;

    private String findLsnUrl;

    private String activeCodeStateUrl;

    private String userId;

    /**
     * Together with the next two fields, parsed from RETRYTIME, CONNECTTIMEOUT and SOCKETTIME;
     * they stay 0 until initConfig parses them.
     */
    private int retryTimes;

    private int connectTimeout;

    private int socketTimeout;

    /**
     * Init properties file
     *
     * @param file properties file
     */
    public void initConfig(Properties file) {
        // A null Properties leaves every field unchanged, so a fresh instance keeps null URLs and
        // zero numbers.
        if (null != file) {
            // POST URL
            initUrlConfig(file);
            userId = CipherUtil.decrypt(file.getProperty("USERID"));
            if (null != userId) {
                userId = userId.trim();
            }
            // Integer.parseInt throws NumberFormatException when a key is missing or not a whole
            // number, leaving the later numeric fields unset while the URLs and user id are
            // already assigned.
            retryTimes = Integer.parseInt(file.getProperty("RETRYTIME"));
            connectTimeout = Integer.parseInt(file.getProperty("CONNECTTIMEOUT"));
            socketTimeout = Integer.parseInt(file.getProperty("SOCKETTIME"));
        }
    }

    /**
     * Each property is decrypted first, then trimmed only when decryption gave a non-null value.
     */
    private void initUrlConfig(Properties file) {
        reqUrl = CipherUtil.decrypt(file.getProperty("APPURL"));
        if (null != reqUrl) {
            reqUrl = reqUrl.trim();
        }
        findEntUrl = CipherUtil.decrypt(file.getProperty("FINDENTURL"));
        if (null != findEntUrl) {
            findEntUrl = findEntUrl.trim();
        }
        createNodeUrl = CipherUtil.decrypt(file.getProperty("CREATENODEURL"));
        if (null != createNodeUrl) {
            createNodeUrl = createNodeUrl.trim();
        }
        activateUrl = CipherUtil.decrypt(file.getProperty("ACTIVATEURL"));
        if (null != activateUrl) {
            activateUrl = activateUrl.trim();
        }
        lsnDownlodaUrl = CipherUtil.decrypt(file.getProperty("LSNDOWNLOADURL"));
        if (null != lsnDownlodaUrl) {
            lsnDownlodaUrl = lsnDownlodaUrl.trim();
        }
        findLsnUrl = CipherUtil.decrypt(file.getProperty("FINDLSNURL"));
        if (null != findLsnUrl) {
            findLsnUrl = findLsnUrl.trim();
        }
        activeCodeStateUrl = CipherUtil.decrypt(file.getProperty("ACTIVECODESTATEURL"));
        if (null != activeCodeStateUrl) {
            activeCodeStateUrl = activeCodeStateUrl.trim();
        }
    }

    /**
     * buid ssl context
     *
     * @return SSLContext
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    public static SSLContext buildSslContext() throws NoSuchAlgorithmException {
        log.info("[InteractionWithOpenAPI] buildSslContext begin");
        SSLContext sslContext = null;
        try {
            TenantESDPConfigEntity esdpConfig = CloudTenantESDPConfigDaoImpl.getInstance().queryTenantESDPConfig();
            String tlsType = "TLSv1.2";
            // With no ESDP config, or with its security certificate flag off, a context with
            // default trust is built using TLSv1.2 as its protocol.
            if (null == esdpConfig || !esdpConfig.getSecurityCertificate()) {
                sslContext = SSLContexts.custom()
                        .setProtocol(tlsType)
                        .build();
                return sslContext;
            }

            // Otherwise the protocol name comes from the stored connect type, and the trust
            // managers from "esdpTrust.cer" and the configured certificate name; null key managers
            // and a null random source let the providers' defaults apply.
            tlsType = esdpConfig.getSecurityConnectType();
            sslContext = SSLContext.getInstance(tlsType);
            TrustManager[] trustCertList = EsdpConfigHandler.getTrustCertList(
                    "esdpTrust.cer", esdpConfig.getCertificateName());
            sslContext.init(null, trustCertList, null);
        } catch (DataAccessException exception) {
            log.error("[InteractionWithOpenAPI] buildSslContext for DataAccessException.", exception);
        } catch (NoSuchAlgorithmException exception) {
            // A NoSuchAlgorithmException, such as one caused by an unknown connect type, is
            // rethrown wrapped so the caller sees it.
            log.error("[InteractionWithOpenAPI] buildSslContext for NoSuchAlgorithmException.", exception);
            throw new NoSuchAlgorithmException(exception);
        } catch (KeyManagementException exception) {
            // A KeyManagementException is only logged and the method carries on to return.
            log.error("[InteractionWithOpenAPI] buildSslContext for KeyManagementException.", exception);
        }
        return sslContext;
    }

    @Override
    public String toString() {
        return "HttpReqConfig(reqUrl=" + this.getReqUrl() + ", findEntUrl=" + this.getFindEntUrl()
                + ", createNodeUrl=" + this.getCreateNodeUrl() + ", activateUrl=" + this.getActivateUrl()
                + ", lsnDownlodaUrl=" + this.getLsnDownlodaUrl() + ", findLsnUrl=" + this.getFindLsnUrl()
                + ", activeCodeStateUrl=" + this.getActiveCodeStateUrl() + ", retryTimes=" + this.getRetryTimes()
                + ", connectTimeout=" + this.getConnectTimeout() + ", socketTimeout=" + this.getSocketTimeout() + ")";
    }

    /**
     * Plain accessors with no validation; the setters let callers replace values loaded by
     * initConfig.
     */
    public String getReqUrl() {
        return this.reqUrl;
    }

    public String getFindEntUrl() {
        return this.findEntUrl;
    }

    public String getCreateNodeUrl() {
        return this.createNodeUrl;
    }

    public String getActivateUrl() {
        return this.activateUrl;
    }

    public String getLsnDownlodaUrl() {
        return this.lsnDownlodaUrl;
    }

    public String getFindLsnUrl() {
        return this.findLsnUrl;
    }

    public String getActiveCodeStateUrl() {
        return this.activeCodeStateUrl;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getSocketTimeout() {
        return this.socketTimeout;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setFindEntUrl(String findEntUrl) {
        this.findEntUrl = findEntUrl;
    }

    public void setCreateNodeUrl(String createNodeUrl) {
        this.createNodeUrl = createNodeUrl;
    }

    public void setActivateUrl(String activateUrl) {
        this.activateUrl = activateUrl;
    }

    public void setLsnDownlodaUrl(String lsnDownlodaUrl) {
        this.lsnDownlodaUrl = lsnDownlodaUrl;
    }

    public void setFindLsnUrl(String findLsnUrl) {
        this.findLsnUrl = findLsnUrl;
    }

    public void setActiveCodeStateUrl(String activeCodeStateUrl) {
        this.activeCodeStateUrl = activeCodeStateUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
