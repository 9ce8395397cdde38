/*
 * Builds an operation-log record for an AR SSID create or update request, choosing the log id and
 * operation key from the HTTP method. convertToLogObject appends detail strings in a fixed order
 * to the record's own details list: the id (update only), enable flag, radios, VLAN, advanced
 * settings, authentication, rate limit, and then English and Chinese error text. Most settings are
 * added as an English entry followed by a Chinese one. Missing values become empty strings, so
 * each entry keeps its position. Requests other than POST and PUT leave the record with only its
 * object key set.
 */
package com.huawei.ar.arssid.util.operationlog;

import com.huawei.ar.arsecureauth.model.ArAuthContent;
import com.huawei.ar.arssid.model.ArPolicyContent;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.ar.arssid.model.RateLimitContent;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.campus.security.model.Domain;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * convertToLogObject util
 */
public final class ConvertToLogObjectUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToLogObjectUtil.class);
    private static final String CREATE_METHOD = "POST";
    private static final String UPDATE_METHOD = "PUT";
    private static final String OPERATION_CREATE = "log.operation.configframework.arssid.operation.create";
    private static final String OPERATION_UPDATE = "log.operation.configframework.arssid.operation.modify";
    /**
     * Encryption names that dealEncryType rewrites in upper case. Any other value is logged
     * exactly as given. The list is filled once in the static block below.
     */
    private static final List<String> ENCRY_MODE = new ArrayList<>();

    static {
        ENCRY_MODE.add("WEP");
        ENCRY_MODE.add("WPA");
        ENCRY_MODE.add("WPA2");
        ENCRY_MODE.add("WAPI");
    }

    private ConvertToLogObjectUtil() {

    }

    /**
     * convertToLogObject
     *
     * @param request request
     * @param configFrameworkLogObject configFrameworkLogObject
     * @param arSsidConfig arSsidConfig
     * @param exception exception
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject convertToLogObject(HttpServletRequest request,
            ConfigFrameworkLogObject configFrameworkLogObject, ArSsidConfig arSsidConfig, BaseException exception) {
        LOGGER.info("start to convertToLogObject");
        configFrameworkLogObject.setOperationObjectKey("log.operation.configframework.arssid.object");
        // Entries are added to the record's own list in place, so the order of the add calls below
        // is the order the log reads them; adding, removing or reordering one shifts every later
        // entry.
        final List<String> operationDetails = configFrameworkLogObject.getOperationDetails();
        final String requestMethod = request.getMethod();
        // A PUT also records the SSID id as its first entry, so an update log carries one more
        // leading entry than a create log.
        switch (requestMethod) {
            case CREATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:60", OPERATION_CREATE,
                        WriteOperationLogInput.Level.NOTICE);
                break;
            case UPDATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:61", OPERATION_UPDATE,
                        WriteOperationLogInput.Level.NOTICE);
                operationDetails.add(arSsidConfig.getId());
                break;
            // Other methods, such as GET or DELETE, add no details at all.
            default:
                return configFrameworkLogObject;
        }

        operationDetails.add(valueOf(arSsidConfig.getEnable()));
        // An empty radio collection is logged as an empty string rather than as the collection's
        // toString text.
        operationDetails.add(CollectionUtil.isCollectionEmpty(arSsidConfig.getRelativeRadios()) ? "" : arSsidConfig
                .getRelativeRadios().toString());
        operationDetails.add(valueOf(arSsidConfig.getVlanId()));
        // SSID hiding Maximum number of users
        dealAdvanceConfiguration(operationDetails, arSsidConfig);
        // The tenant id stays empty when the request has no domain. It is used only when
        // formatting the portal text for open authentication.
        final Domain domain = TokenHelper.getDomain(request);
        String tenantId = "";
        if (domain != null) {
            tenantId = domain.getId();
        }
        dealAuthMode(operationDetails, arSsidConfig.getArSsidAuth(), tenantId);
        dealSsidPolicy(operationDetails, arSsidConfig.getArSsidPolicy());
        // en error
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        // cn error
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
        return configFrameworkLogObject;
    }

    private static void setConfigFrameworkLogObject(ConfigFrameworkLogObject configFrameworkLogObject, String logId,
            String operationKey, WriteOperationLogInput.Level level) {
        configFrameworkLogObject.setLogId(logId);
        configFrameworkLogObject.setOperationKey(operationKey);
        configFrameworkLogObject.setLevel(level);
    }

    /**
     * Adds two entries, English then Chinese, each shaped like "SSID hiding=true, Maximum number
     * of users=64". A null value leaves nothing after its '='.
     */
    private static void dealAdvanceConfiguration(List<String> operationDetails, ArSsidConfig arSsidConfig) {
        final StringBuilder sbEn = new StringBuilder();
        sbEn.append("SSID hiding=").append(valueOf(arSsidConfig.getHidedEnable())).
                append(", Maximum number of users=").append(valueOf(arSsidConfig.getMaxUserNumber()));
        final StringBuilder sbCn = new StringBuilder();
        sbCn.append("隐藏SSID=").append(valueOf(arSsidConfig.getHidedEnable())).append(", 最大用户数=")
                .append(valueOf(arSsidConfig.getMaxUserNumber()));
        operationDetails.add(sbEn.toString());
        operationDetails.add(sbCn.toString());
    }

    /**
     * Always adds exactly two entries. With no auth content, each entry is only its prefix. "open"
     * has the portal helper fill in the portal details, "psk" adds the encryption mode, and any
     * other mode is added as its raw string.
     */
    private static void dealAuthMode(List<String> operationDetails, ArAuthContent arSsidAuth, String tenantId) {
        final StringBuilder sbEn = new StringBuilder("Authentication mode=");
        final StringBuilder sbCn = new StringBuilder("认证方式=");
        if (arSsidAuth == null) {
            operationDetails.add(sbEn.toString());
            operationDetails.add(sbCn.toString());
            return;
        }

        switch (arSsidAuth.getMode()) {
            case "open":
                ConvertToLogObjectPortalUtil.dealAuthOpen(arSsidAuth.getPortal(), tenantId, sbEn, sbCn);
                break;
            case "psk":
                dealAuthPsk(arSsidAuth, sbEn, sbCn);
                break;
            default:
                sbEn.append(arSsidAuth.getMode());
                sbCn.append(arSsidAuth.getMode());
                break;
        }
        operationDetails.add(sbEn.toString());
        operationDetails.add(sbCn.toString());
    }

    private static void dealAuthPsk(ArAuthContent arSsidAuth, StringBuilder sbEn, StringBuilder sbCn) {
        // A null result from trimming becomes an empty string. For example, "wpa2" is logged as
        // "WPA2", while "aes" stays "aes".
        final String encryType = dealEncryType(StringUtil.trimString(arSsidAuth.getPskEncryptType()));
        sbEn.append("PSK, Encryption mode=").append(encryType);
        sbCn.append("PSK, 加密方式=").append(encryType);
    }

    private static String dealEncryType(String encryType) {
        if (encryType == null) {
            return "";
        }

        // Upper-casing with Locale.ENGLISH keeps the comparison independent of the server locale,
        // since some locales map letters such as 'i' differently.
        if (ENCRY_MODE.contains(encryType.toUpperCase(Locale.ENGLISH))) {
            return encryType.toUpperCase(Locale.ENGLISH);
        }
        return encryType;
    }

    private static void dealSsidPolicy(List<String> operationDetails, ArPolicyContent arSsidPolicy) {
        // A missing policy or rate limit still adds two empty entries, so the error text that
        // follows keeps its position.
        if (arSsidPolicy == null || arSsidPolicy.getSsidRateLimit() == null) {
            operationDetails.add("");
            operationDetails.add("");
            return;
        }
        final RateLimitContent rateLimit = arSsidPolicy.getSsidRateLimit();
        final StringBuilder sbEn = new StringBuilder("Downlink traffic (Mbit/s)=");
        final StringBuilder sbCn = new StringBuilder("下行流量(Mbps)=");
        // There are three cases. A null enable leaves both the value and Enable blank, true adds
        // the limit and then "Enable=true", and false leaves out the limit. For example, true with
        // a limit of "20.0" gives "Downlink traffic (Mbit/s)=20.0, Enable=true".
        if (rateLimit.getDownEnable() == null) {
            sbEn.append(", Enable=");
            sbCn.append(", 启用=");
        } else {
            if (rateLimit.getDownEnable()) {
                sbEn.append(valueOf(rateLimit.getDownLimit())).append(", Enable=true");
                sbCn.append(valueOf(rateLimit.getDownLimit())).append(", 启用=true");
            } else {
                sbEn.append(", Enable=false");
                sbCn.append(", 启用=false");
            }
        }
        // Uplink follows the same three cases and is added to the same builders, so each language
        // ends up as one combined downlink-and-uplink entry.
        sbEn.append(", Uplink  traffic (Mbit/s)=");
        sbCn.append(", 上行流量(Mbps)=");
        if (rateLimit.getUpEnable() == null) {
            sbEn.append(", Enable=");
            sbCn.append(", 启用=");
        } else {
            if (rateLimit.getUpEnable()) {
                sbEn.append(valueOf(rateLimit.getUpLimit())).append(", Enable=true");
                sbCn.append(valueOf(rateLimit.getUpLimit())).append(", 启用=true");
            } else {
                sbEn.append(", Enable=false");
                sbCn.append(", 启用=false");
            }
        }

        operationDetails.add(sbEn.toString());
        operationDetails.add(sbCn.toString());
    }

    /**
     * Every optional field goes through this method, so a null value is logged as blank instead of
     * the text "null".
     */
    private static <E> String valueOf(E object) {
        return object == null ? "" : String.valueOf(object);
    }
}
