/*
 * Builds localized text for LDAP configuration operation logs. toOperDetailLogString resolves one
 * key into an English and a Chinese message. For schema mapping, getSchemaMappingDetail has
 * setSchemaMappingParam fill a fixed-size argument array from an LdapSchemaMappingObj, with the
 * server name looked up through the LdapServiceApi bean. On failure it writes error text into slot
 * LAST_INDEX via one of two getExptDetail overloads, which format LOG_ERROR_INFO from a state
 * code, the last dot segment of the error key and the message. The class keeps no state besides
 * its logger.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.model.api.LdapServiceApi;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionMessagePackager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 域信息配置日志的工具类
 *
 */
public final class LogDetailUtil {
    /**
     * Written into slots 27 to 30 of the schema-mapping arguments in place of object values.
     */
    private static final String START = "******";

    /**
     * Slot for the error text, one past the custom-field entry at 33.
     */
    private static final int LAST_INDEX = 34;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogDetailUtil.class);

    /**
     * Private constructor; the class is final and has only static members.
     */
    private LogDetailUtil() {
    }

    /**
     * set log content
     *
     * @param operationDetailKey key
     * @param objectCN           Chinese
     * @param objectUS           English
     * @return List
     */
    public static List<String> toOperDetailLogString(String operationDetailKey, Object[] objectCN,
                                                     Object[] objectUS) {
        // Order is fixed: English at index 0 and Chinese at index 1, each using its own argument
        // array.
        List<String> operationDetail = new ArrayList<>();
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, objectUS, Locale.US));
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, objectCN, Locale.CHINA));
        return operationDetail;
    }

    /**
     * 拼装SCEHMA日志需要的参数
     *
     * @param obj         obj对象
     * @param exception   错误信息
     * @param oprSuccess  true操作成功 false操作失败
     * @param locale      语言环境
     * @param tenantId    租户id
     * @return String数组
     */
    public static String[] getSchemaMappingDetail(LdapSchemaMappingObj obj, BaseException exception,
                                                  boolean oprSuccess, Locale locale, String tenantId) {
        // On success the array is returned as filled, so slot 34 stays null.
        String[] param = setSchemaMappingParam(obj, tenantId);
        if (!oprSuccess) {
            // With an exception, its own code and packed message are used with state 400;
            // otherwise the generic inner-error key is used with 500.
            if (null != exception) {
                param[LAST_INDEX] = getExptDetail(exception, LogConstant.STATE_CODE_400, locale);
            } else {
                param[LAST_INDEX] =
                        getExptDetail(LogConstant.TENANT_OPEROBJ_INNER_ERROR, LogConstant.STATE_CODE_500, locale);
            }
        }
        return param;
    }

    /**
     * 获取异常信息
     *
     * @param errorKey   多语言Key
     * @param stateCode  错误码
     * @param locale     语言环境
     * @return 错误信息
     */
    public static String getExptDetail(String errorKey, String stateCode, Locale locale) {
        String errorMessage = MessageUtil.getMessage(errorKey, locale);
        // Takes the text after the last dot, e.g. "com.huawei.campus.ldap.northbound.oper.error"
        // gives "error"; a key without a dot gives lastIndexOf -1, so the whole key is used.
        String errorCode = errorKey.substring(errorKey.lastIndexOf('.') + 1, errorKey.length());
        return MessageUtil.getMessage(LogConstant.LOG_ERROR_INFO, new String[] {stateCode, errorCode, errorMessage}, locale);
    }

    /**
     * 获取异常信息详情
     *
     * @param exception  异常
     * @param stateCode  错误码
     * @param locale     语言环境
     * @return 错误信息
     */
    public static String getExptDetail(BaseException exception, String stateCode, Locale locale) {
        // Same format as the key-based overload, but the message comes from
        // ExceptionMessagePackager and the code from exception.getErrorCode().
        String errorMessage = ExceptionMessagePackager.pack(exception, locale);
        String errorCode = exception.getErrorCode().substring(exception.getErrorCode().lastIndexOf('.') + 1,
                exception.getErrorCode().length());
        return MessageUtil.getMessage(LogConstant.LOG_ERROR_INFO, new String[] {stateCode, errorCode, errorMessage}, locale);
    }

    /**
     * 设置SCHEMA映射日志参数
     *
     * @param obj    obj对象
     * @param tenantId  租户ID
     * @return String数组
     */
    public static String[] setSchemaMappingParam(LdapSchemaMappingObj obj, String tenantId) {
        // index advances after each write, so slot order follows statement order; inserting or
        // removing a line shifts every later slot, including the custom-field entry relative to
        // LAST_INDEX.
        int index = 0;
        String[] param = new String[LogConstant.ARRAY_LENGTH_NUMBER];
        try {
            // This lookup may throw DataAccessException before anything is written, leaving the
            // array all null.
            param[index++] = getLdapServerName(obj, tenantId);
            param[index++] = obj.getOrganizationClassStr();
            param[index++] = obj.getGuidName();
            param[index++] = obj.getOrganizationName();
            param[index++] = obj.getOrganizationDescription();
            param[index++] = obj.getUserClassStr();
            param[index++] = obj.getUserName();
            param[index++] = obj.getAccountName();
            param[index++] = obj.getUserBelongGroup();
            param[index++] = obj.getTitle();
            param[index++] = obj.getUserDescription();
            param[index++] = obj.getUserExtClassStr();
            param[index++] = obj.getUserExtName();
            param[index++] = obj.getAccountExtName();
            // Flag 0 maps to "False" and any other value to "True"; the same rule applies to the
            // flags below.
            param[index++] = (obj.getEnableUserExt() == 0) ? LogConstant.NO_ENABLE : LogConstant.YES_ENABLE;
            param[index++] = obj.getGroupClassStr();
            param[index++] = obj.getGroupName();
            param[index++] = (obj.getEnableValidPeriod() == 0) ? LogConstant.NO_ENABLE : LogConstant.YES_ENABLE;
            param[index++] = obj.getValidPeriodField();
            param[index++] = obj.getValidPeriodType();
            param[index++] = obj.getValidPeriodFormat();
            param[index++] = obj.getValidPeriodLocale();
            param[index++] = obj.getCrlClassStr();
            param[index++] = obj.getCrlFilename();
            param[index++] = (obj.getOverManualRecord() == 0) ? LogConstant.NO_ENABLE : LogConstant.YES_ENABLE;
            param[index++] = obj.getExtUserOrgFormula();
            param[index++] = obj.getExtBelongOrgAttr();
            // The same info line is logged before and after the four star slots.
            LOGGER.info("LogDetailUtil log stars");
            param[index++] = START;
            param[index++] = START;
            param[index++] = START;
            param[index++] = START;
            LOGGER.info("LogDetailUtil log stars");
            param[index++] = LdapSchemaMappingCustomFieldUtil.getLoginType(obj.getLoginType());
            param[index++] = (obj.getForcePkiAuth() == 0) ? LogConstant.NO_ENABLE : LogConstant.YES_ENABLE;
            // No increment here, so the custom-field text lands in slot 33.
            param[index] = LdapSchemaMappingCustomFieldUtil.convert2CustomFieldLog(tenantId, obj);
            return param;
        } catch (DataAccessException e) {
            LOGGER.error("ldapServerId is invalid");
        }
        return param;
    }

    private static String getLdapServerName(LdapSchemaMappingObj obj, String tenantId) throws DataAccessException {
        // The bean is looked up on every call, not cached.
        LdapServiceApi ldapServiceApi = BeanFactory.getBean(LdapServiceApi.class);
        List<BasicParaObj> basicParaObjs = ldapServiceApi
                .getLdapInfoByServerIds(tenantId, Collections.singletonList(obj.getLdapServerId()));
        // Only the first match's service name is used; an empty result gives null in slot 0.
        return CollectionUtil.isCollectionEmpty(basicParaObjs) ? null : basicParaObjs.get(0).getServiceName();
    }
}
