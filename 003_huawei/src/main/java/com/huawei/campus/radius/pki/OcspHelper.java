/*
 * Checks a client certificate's revocation status over OCSP and caches successful results by
 * serial number. ocspVerify first skips the check when OCSP is disabled. It then answers from
 * onboardCache if the last good check is within the configured time to live. Otherwise it takes
 * LOCK, picks the main or standby URL and flags according to isUseMainOcspServer, and calls
 * OcspVerifyUtil.checkOcsp, falling through to useStandbyServer when the chosen server is flagged
 * unreachable. OcspCacheServiceApiImpl empties the cache when a DMQ message arrives.
 */
package com.huawei.campus.radius.pki;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.OcspEntity;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public final class OcspHelper {
    private static final Logger LOG = LoggerFactory.getLogger(OcspHelper.class);

    // OCSP response cache
    private static Map<BigInteger, Date> onboardCache = new ConcurrentHashMap<>();

    // Last clean time of OCSP response cache
    private static Date lastClearCacheTime = Calendar.getInstance().getTime();

    // The clean cycle in hours
    private static final int CLEAR_CACHE_PERIOD = 24;

    /**
     * Decides which server's URL and validation flags getOcspUrl, isOcspValidateNonce and
     * isOcspValidateRespSign return; useStandbyServer sets it to false after a successful check.
     */
    private static boolean isUseMainOcspServer = true;

    private static final Object LOCK = new Object();

    private static OcspHelper instance = new OcspHelper();

    private OcspHelper() {
    }

    public static OcspHelper getInstance() {
        return instance;
    }

    /**
     * ocsp verify
     *
     * @param ocspEntity   ocspEntity
     * @param clientCert   clientCertificate
     * @param rootCert     rootCertificate
     * @return 0 on success, otherwise an error code
     * @throws BaseException BaseException
     */
    public int ocspVerify(OcspEntity ocspEntity, X509Certificate clientCert, RootCertificate rootCert)
            throws BaseException {
        // OCSP is disabled or not required for this CA
        if (ocspEntity == null || !ocspEntity.isEnableOCSP() ||
                0 == rootCert.getCaAuthType()) {
            return 0;
        }
        // The cache is read before taking LOCK, so a recently checked certificate needs no network
        // call. Example: time to live 30 minutes, last success 10:00; a check at 10:20 hits, one
        // at 10:40 does not.
        if (isClientCertificateCacheValid(clientCert.getSerialNumber(), ocspEntity)) {
            LOG.info("Ocsp cache valided.");
            rootCert.setCertError(0);
            return 0;
        }

        synchronized (LOCK) {
            LOG.debug("USE OCSP MAIN SERVER: {}", isUseMainOcspServer);

            String url = getOcspUrl(ocspEntity);
            boolean validateNonce = isOcspValidateNonce(ocspEntity);
            boolean validateRespSign = isOcspValidateRespSign(ocspEntity);

            // OcspTimeOutSchedule's monitor sets these connect flags; false means its last probe
            // judged that server timed out, and no request is sent to it.
            boolean mainOcspTimeOut = !ocspEntity.isMainConnect();
            boolean standbyOcspTimeOut = !ocspEntity.isStandByConnect();

            boolean ocspTimeOut = isUseMainOcspServer ? mainOcspTimeOut : standbyOcspTimeOut;
            if (LOG.isDebugEnabled()) {
                LOG.debug("isMainConnect:{}|isStandByConnect:{}",
                        ocspEntity.isMainConnect(),
                        ocspEntity.isStandByConnect());
            }

            try {
                // checkOcsp catches its own OcspHelperException and returns false, so this throw
                // is the only path into the catch block below.
                if (ocspTimeOut) {
                    throw new OcspVerifyUtil.OcspHelperException("ocsp sever escape!");
                }
                OcspVerifyUtil ocspVerifyUtil = new OcspVerifyUtil();
                if (ocspVerifyUtil.checkOcsp(clientCert, rootCert.getCertData(), url,
                        validateNonce, validateRespSign)) {
                    rootCert.setCertError(0);
                    addClientCertToCache(clientCert.getSerialNumber(), new Date(), ocspEntity);
                    return 0;
                } else {
                    LOG.error("Cert revoked by ocsp server.");
                    // Every false from checkOcsp ends here, including unknown status, nonce or
                    // signature failures and transport errors; nothing is cached.
                    return 132;
                }
            } catch (OcspVerifyUtil.OcspHelperException e) {
                LOG.error("", e);
                // Takes the other server's timeout flag: while isUseMainOcspServer is true, this
                // is the standby flag.
                ocspTimeOut = !isUseMainOcspServer ? mainOcspTimeOut : standbyOcspTimeOut;
                return useStandbyServer(ocspTimeOut, clientCert, rootCert, ocspEntity);
            }
        }
    }

    /**
     * Runs while the caller still holds LOCK. The URL and validation flags come from the same
     * helpers ocspVerify used, keyed on the current isUseMainOcspServer; ocspTimeOut decides
     * whether the lambda throws before sending anything.
     */
    private int useStandbyServer(
            boolean ocspTimeOut,
            X509Certificate clientCert,
            RootCertificate rootCert,
            OcspEntity ocspEntity) throws BaseException {
        String standByUrl = getOcspUrl(ocspEntity);
        boolean standbyValidateNonce = isOcspValidateNonce(ocspEntity);
        boolean standbyValidateRespSign = isOcspValidateRespSign(ocspEntity);

        LOG.info("OCSP using main server: {}", !isUseMainOcspServer);
        return OcspExecuteAction.execute(() -> {
            if (ocspTimeOut) {
                throw new OcspVerifyUtil.OcspHelperException("Ocsp server escape!");
            }
            OcspVerifyUtil ocspVerifyUtil = new OcspVerifyUtil();
            if (ocspVerifyUtil.checkOcsp(clientCert, rootCert.getCertData(), standByUrl,
                    standbyValidateNonce, standbyValidateRespSign)) {
                rootCert.setCertError(0);
                addClientCertToCache(clientCert.getSerialNumber(), new Date(), ocspEntity);
                // From here on, later calls read the standby URL and flags in ocspVerify.
                isUseMainOcspServer = false;
                LOG.info("Ocsp server valided. But server changed: use main Ocsp server", isUseMainOcspServer);
                return 0;
            } else {
                LOG.error("Cert revoked by ocsp server.");
                return 132;
            }
        });
    }

    private boolean isOcspValidateRespSign(OcspEntity ocspEntity) {
        if (isUseMainOcspServer) {
            return ocspEntity.isValidateRespSign();
        } else {
            return ocspEntity.isStandbyValidateRespSign();
        }
    }

    private boolean isOcspValidateNonce(OcspEntity ocspEntity) {
        if (isUseMainOcspServer) {
            return ocspEntity.isVlidateNonce();
        } else {
            return ocspEntity.isStandbyValidateNonce();
        }
    }

    private String getOcspUrl(OcspEntity ocspEntity) {
        if (isUseMainOcspServer) {
            return ocspEntity.getMainUrl();
        } else {
            return ocspEntity.getStandbyUrl();
        }
    }

    /**
     * An entry is valid when its stored time is after now minus getCacheTimeToLive minutes. A
     * missing serial is invalid, and with a time to live of 0 the cut-off is the current instant.
     */
    private boolean isClientCertificateCacheValid(BigInteger sn, OcspEntity ocspCfg) {
        Date clientTime = onboardCache.get(sn);
        if (null != clientTime) {
            int cacheLiveTime = ocspCfg.getCacheTimeToLive();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, -cacheLiveTime);
            Date compareTime = calendar.getTime();
            return clientTime.after(compareTime);
        }
        return false;
    }

    /**
     * The sweep runs only on successful checks; a later success for the same serial overwrites its
     * time.
     */
    private void addClientCertToCache(BigInteger sn, Date date, OcspEntity ocspCfg) {
        clearExpiredOnboardCache(ocspCfg);
        onboardCache.put(sn, date);
    }

    /**
     * Sweeps only when lastClearCacheTime is more than CLEAR_CACHE_PERIOD hours old. It then drops
     * entries older than the given configuration's time to live; removing during iteration of a
     * ConcurrentHashMap does not throw.
     */
    private static void clearExpiredOnboardCache(OcspEntity ocspCfg) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR_OF_DAY, -CLEAR_CACHE_PERIOD);
        if (lastClearCacheTime.before(now.getTime())) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, -ocspCfg.getCacheTimeToLive());
            Date compareTime = calendar.getTime();
            for (Map.Entry<BigInteger, Date> entry : onboardCache.entrySet()) {
                Date clientTime = entry.getValue();
                if (clientTime.before(compareTime)) {
                    onboardCache.remove(entry.getKey());
                }
            }
        }
    }

    private static void clearOnboardCache() {
        onboardCache.clear();
    }

    @Component
    public static class OcspCacheServiceApiImpl implements DmqConsumerFactory.OcspCacheServiceApi {
        /**
         * The tenant id is ignored: every message empties the whole cache, forcing fresh OCSP
         * checks for all certificates.
         */
        @Override
        public void consumeDmq(String tenantId) {
            OcspHelper.clearOnboardCache();
        }
    }
}
