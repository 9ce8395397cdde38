package com.huawei.secospace.radius.common;

import com.huawei.enterprise.naas.core.util.config.ConfigurationManager;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EapMsgLengthPro provide the message length of extensible
 *     legitimacy certification protocol. Convenient for maintenance and
 *     upgrade. 
 */
public final class EapMsgLengthPro {
    
    private static final Logger log = LoggerFactory.getLogger(EapMsgLengthPro.class);
    
    private static final String APP_ROOT = "user.dir";
    private static final String CONFIGURATION = "configuration";
    private static final String PERFORMANCE = "performance";
    private static final String CONFIG_NAME = "eapmsglength.properties";
    private static final String PEAP_LEN_PRO = "eappeapmsglen";
    private static final String TLS_LEN_PRO = "tlsmsglen";
    private static final String TLS_HEAD_LEN_PRO = "tlsheadmsglen";
    private static final String TTLS_LEN_PRO = "ttlsmsglen";

    /**
     * These defaults apply until addConfig runs. tlsHeadLen and ttlsLen share the TLS default.
     */
    private static int peapLen = EapConst.MAX_EAP_VALUE_LENGTH;
    private static int tlsLen = EapConst.MAX_EAP_TLS_VALUE_LENGTH;
    private static int tlsHeadLen = EapConst.MAX_EAP_TLS_VALUE_LENGTH;
    private static int ttlsLen = EapConst.MAX_EAP_TLS_VALUE_LENGTH;
    
    /**
     * Resolved once, at class load, against the working directory, e.g.
     * <user.dir>/configuration/performance/eapmsglength.properties.
     */
    private static final String PERFORMANCE_PATH = System.getProperty(APP_ROOT) + File.separator
            + CONFIGURATION + File.separator + PERFORMANCE + File.separator + CONFIG_NAME;

    private EapMsgLengthPro() {
        
    }
    
    /**
     * add conf message for radius module.<br/>
     * conf file path :  configuration/performance/eapmsglength.properties<br/>
     */
    public static void addConfig() {
        // The file must be registered before the keys below are read.
        ConfigurationManager.addConsumerProperties(PERFORMANCE_PATH);
        peapLen = getTlsLenDefault(EapConst.MAX_EAP_VALUE_LENGTH, 
                ConfigurationManager.getConfigMessage(PEAP_LEN_PRO));
        tlsLen = getTlsLenDefault(EapConst.MAX_EAP_TLS_VALUE_LENGTH, 
                ConfigurationManager.getConfigMessage(TLS_LEN_PRO));
        tlsHeadLen = getTlsLenDefault(EapConst.MAX_EAP_TLS_VALUE_LENGTH, 
                ConfigurationManager.getConfigMessage(TLS_HEAD_LEN_PRO));
        ttlsLen = getTlsLenDefault(EapConst.MAX_EAP_TLS_VALUE_LENGTH, 
                ConfigurationManager.getConfigMessage(TTLS_LEN_PRO));
        
        log.info("Peap len:{}, Tls len:{}, TTLS len:{}", 
                peapLen, tlsLen, ttlsLen);
    }

    /**
     * Get the configured message length, or the default when none is configured. 
     * @param defaultValue defaultValue 
     * @param config config 
     * @return int
     */
    private static int getTlsLenDefault(int defaultValue, String config) {
        // A missing or blank value keeps the default. Other non-integer text throws
        // NumberFormatException out of addConfig, so fields assigned earlier keep their new values
        // and later ones keep their old values. No range check is made, so zero or negative values
        // are taken as given.
        if (StringUtil.isTrimStrEmpty(config)) {
            return defaultValue;
        }
        return Integer.parseInt(config);
    }

    public static int getPeapLen() {
        return peapLen;
    }

    public static int getTlsLen() {
        return tlsLen;
    }
    
    /**
     * Get the first configuration package length of TLS.
     * @return Value of the first message length.
     */
    public static int getTlsHeadLen() {
        return tlsHeadLen;
    }

    public static int getTtlsLen() {
        return ttlsLen;
    }
}
