/*
 * Records an operation-log entry for an update of the LDAP filter DN settings, with one success
 * and one failure variant. Both public methods lead to one private writer. It resolves the tenant
 * from the request headers and builds the detail array once for US English and once for Chinese.
 * It formats both under one detail key and passes them to LdapLogUtil.setLogData before writing.
 * The detail array holds the filter type at slot 0, the joined source DNs at slot 1 and, on
 * failure only, an error description at slot 2.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNInDto;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Write Ldap filter DN operation log utility
 */
public final class LdapFilterDNLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapFilterDNLogUtil.class);

    private static final String TENANT_INFO_IS_NULL = "writeOperateLog failed because tenantInfo is null";

    /**
     * Index of the error-detail slot: slots 0 and 1 hold the filter type and the DNs, so a failure
     * message goes at index 2.
     */
    private static final int LDAP_FILTER_DN_PARA_LENGTH = 2;

    /**
     * Offset back from the end of the joined DN text to the last separator's semicolon, used by
     * the trim in setUpdateLdapFilterDNPara.
     */
    private static final int NUM_2 = 2;

    private LdapFilterDNLogUtil() {
    }

    public static void writeUpdateLdapFilterDNSuccessLog(UpdateLdapFilterDNInDto para, HttpHeaders headers) {
        writeUpdateLdapFilterDNLog(para, headers, null, true);
    }

    public static void writeUpdateLdapFilterDNFailLog(UpdateLdapFilterDNInDto para, HttpHeaders httpHeaders,
        BaseException exception) {
        writeUpdateLdapFilterDNLog(para, httpHeaders, exception.getErrorCode(), false);
    }

    private static void writeUpdateLdapFilterDNLog(UpdateLdapFilterDNInDto inParam, HttpHeaders httpHeaders,
        String errorCode, boolean result) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        // Without a tenant nothing is written; the problem is only reported in the application
        // log.
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }

        String[] paramEn = getUpdateLdapFilterDNDetail(inParam, errorCode, result, Locale.US);
        String[] paramCn = getUpdateLdapFilterDNDetail(inParam, errorCode, result, Locale.CHINA);
        // Success maps to 0 and failure to 1; setLogData uses this value as an index into the
        // result enum.
        int resultCode = result ? 0 : 1;
        List<String> logDetail = LogDetailUtil
            .toOperDetailLogString("com.huawei.campus.ldap.update.ldap.filter.dn.detail", paramCn, paramEn);

        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode,
            4,
            "com.huawei.campus.ldap.update.ldap.filter.dn", "com.huawei.campus.ldap.ldap.filter.dn",
            logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    private static String[] getUpdateLdapFilterDNDetail(UpdateLdapFilterDNInDto param, String errorCode, boolean result,
        Locale locale) {
        String[] detailArray = setUpdateLdapFilterDNPara(param, locale);
        // On success slot 2 stays null. On failure a known error code is described with "400", and
        // a missing code falls back to a generic error key with "500".
        if (!result) {
            if (null != errorCode) {
                detailArray[LDAP_FILTER_DN_PARA_LENGTH] = LogDetailUtil.getExptDetail(errorCode, "400", locale);
            } else {
                detailArray[LDAP_FILTER_DN_PARA_LENGTH] = LogDetailUtil
                    .getExptDetail("com.huawei.campus.ldap.northbound.oper.error", "500", locale);
            }
        }
        return detailArray;
    }

    private static String[] setUpdateLdapFilterDNPara(UpdateLdapFilterDNInDto param, Locale locale) {
        int index = 0;
        // A size of 50 leaves room for the error slot written later at index 2; unused slots stay
        // null.
        String[] detailArray = new String[50];
        detailArray[index++] = getI18NFilterType(param.getFilterType(), locale);

        StringBuilder sb = new StringBuilder();

        for (String sourceDn : param.getSourceDN()) {
            sb.append(sourceDn).append("; ");
        }
        // Example: DNs "a" and "b" join to "a; b; "; deleting the character at length minus 2
        // removes the last semicolon, giving "a; b ". An empty DN list skips the trim and stores
        // an empty string.
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - NUM_2);
        }
        detailArray[index] = sb.toString();

        return detailArray;
    }

    private static String getI18NFilterType(Integer filterType, Locale locale) {
        // Filter type 0 is shown as exclude, and every other value is shown as include.
        if (filterType == 0) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.filter.type.exclude", locale);
        }
        return MessageUtil.getMessage("com.huawei.campus.ldap.filter.type.include", locale);
    }
}
