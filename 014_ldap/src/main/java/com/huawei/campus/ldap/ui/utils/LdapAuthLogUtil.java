/*
 * Builds and writes bilingual operation-log entries for create, update, delete and connection-test
 * actions on LDAP authentication service settings. Each public write method builds its parameter
 * array twice, once for Locale.US and once for Locale.CHINA. It formats both arrays through one
 * detail message key into a two-element list and passes that list, with the operator's tenant
 * info, to writeLdapAuthLog. writeLdapAuthLog picks a level, setLogData fills a
 * WriteOperationLogInput, and LogUtil.writeOperationLog records it. On failure,
 * getErrorInfoParams4Error puts an error code and message right after each operation's own
 * parameters, so the detail template can show them.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.BatchLogUtil;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionOutput;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionMessagePackager;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap认证服务配置操作日志类
 */
public final class LdapAuthLogUtil {
    /**
     * Logger for the start and finish trace lines written around each log entry.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapAuthLogUtil.class);

    /**
     * Distance from the end of a built list string back to its last ';', used to trim the trailing
     * separator in getDeleteLdapAuthParams.
     */
    private static final Integer NUM_2 = 2;

    /**
     * Fixed log id that setLogData puts on every entry.
     */
    private static final String LDAP_OPERATION_ID_NAME = "00:6e:10:02";

    private static final String LDAP_SERVICE_NAME_KEY = "com.huawei.campus.ldap.adldapmodule";

    /**
     * Message key for the operated object; every write method in this class passes it.
     */
    private static final String OPERATION_OBJ = "com.huawei.campus.ldap.auth.operation.object";

    /**
     * Operation keys; writeaddLdapAuthLog picks create or update by whether the result object
     * already has an id.
     */
    private static final String OPERATION_CREATE = "com.huawei.campus.ldap.auth.operation.create";

    private static final String OPERATION_UPDATE = "com.huawei.campus.ldap.auth.operation.update";

    private static final String OPERATION_DELETE = "com.huawei.campus.ldap.auth.operation.delete";

    private static final String OPERATION_TEST_CONNECTION = "com.huawei.campus.ldap.auth.operation.test.connection";

    /**
     * Detail templates, formatted with the parameter arrays; create and update each have a success
     * form and a failure form, while delete has one form for both outcomes.
     */
    private static final String OPERATION_DETAIL_CREATE_SUCCESS =
            "com.huawei.campus.ldap.auth.operation.create.success.detail";

    private static final String OPERATION_DETAIL_CREATE_FAIL =
            "com.huawei.campus.ldap.auth.operation.create.fail.detail";

    private static final String OPERATION_DETAIL_UPDATE_SUCCESS =
            "com.huawei.campus.ldap.auth.operation.update.success.detail";

    private static final String OPERATION_DETAIL_UPDATE_FAIL =
            "com.huawei.campus.ldap.auth.operation.update.fail.detail";

    private static final String OPERATION_DETAIL_DELETE = "com.huawei.campus.ldap.auth.operation.delete.detail";

    private static final String OPERATION_DETAIL_TEST_CONNECTION_SUCCESS =
            "com.huawei.campus.ldap.auth.operation.test.connection.success.detail";

    private static final String OPERATION_DETAIL_TEST_CONNECTION_FAIL =
            "com.huawei.campus.ldap.auth.operation.test.connection.fail.detail";

    /**
     * Private constructor; the class holds only static helpers.
     */
    private LdapAuthLogUtil() {
    }

    /**
     * 写新增/修改ldap认证服务配置操作日志
     *
     * @param inputDto ldap认证服务配置入参
     * @param result ldap认证服务配置信息
     * @param tenantInfo 操作人信息
     * @param isSuccess 操作结果(成功/失败)
     * @param exception 异常
     */
    public static void writeaddLdapAuthLog(LdapAuthServerDto inputDto, LdapAuthServerObj result,
            TenantInfo tenantInfo, boolean isSuccess, Exception exception) {
        // Both arrays come from the same inputs; the locale only changes the packed error message
        // in the failure slots.
        String[] logParamsEN = getAddOrUpdateLdapAuthParams(inputDto, result, Locale.US, isSuccess, exception);
        String[] logParamsCN = getAddOrUpdateLdapAuthParams(inputDto, result, Locale.CHINA, isSuccess, exception);

        String detailKey = null;
        // An empty id on the result means the record is new, so the create templates apply, and
        // any id means update; for example id "" with isSuccess false picks
        // OPERATION_DETAIL_CREATE_FAIL.
        if (StringUtil.isStringEmpty(result.getId())) {
            detailKey = isSuccess ? OPERATION_DETAIL_CREATE_SUCCESS : OPERATION_DETAIL_CREATE_FAIL;
        } else {
            detailKey = isSuccess ? OPERATION_DETAIL_UPDATE_SUCCESS : OPERATION_DETAIL_UPDATE_FAIL;
        }

        List<String> logDetail = getOperationLogDetail(logParamsEN, logParamsCN, detailKey);
        // The same id test picks the operation key; the result is 0 for success and 1 for failure.
        if (StringUtil.isStringEmpty(result.getId())) {
            writeLdapAuthLog(logDetail, tenantInfo, OPERATION_CREATE, (isSuccess ? 0 : 1), OPERATION_OBJ);
        } else {
            writeLdapAuthLog(logDetail, tenantInfo, OPERATION_UPDATE, (isSuccess ? 0 : 1), OPERATION_OBJ);
        }
    }

    /**
     * 获取新增/修改ldap认证服务配置日志参数
     *
     * @param inputDto ldap认证服务配置入参
     * @param para ldap认证服务配置信息
     * @param locale 国际化语言
     * @param result 操作结果(成功/失败)
     * @param exception 异常
     * @return String[]
     */
    private static String[] getAddOrUpdateLdapAuthParams(LdapAuthServerDto inputDto, LdapAuthServerObj para,
            Locale locale, boolean result, Exception exception) {
        // Fixed 50-slot array. Slots 0-3 hold the service name, the component IP, and the primary
        // and secondary auth IPs. On failure, slots 4-5 hold the error code and message; all other
        // slots stay null.
        final int paramCount = 50;
        String[] logParams = new String[paramCount];
        int index = 0;
        // A null service name becomes an empty string so the template never prints null; the IPs
        // are taken from the request dto as given.
        logParams[index++] = para.getServiceName() == null ? "" : para.getServiceName();
        logParams[index++] = inputDto.getCompServerIp();
        logParams[index++] = inputDto.getLdapAuthServerIp();
        logParams[index++] = inputDto.getLdapAuthSecondaryIp();

        final int paraIndex = index;
        // Error details go right after the four fields, at index 4 and 5.
        getErrorInfoParams4Error(result, logParams, exception, paraIndex, locale);
        return logParams;
    }

    /**
     * 写删除ldap认证服务配置操作日志
     *
     * @param result 删除结果
     * @param tenantInfo 操作人信息
     * @param isSuccess 操作结果(成功/失败)
     * @param exception 异常
     */
    public static void writeDeleteLdapAuthLog(DeleteLdapAuthServerResultDto result, TenantInfo tenantInfo,
            boolean isSuccess, Exception exception) {
        // The locale changes the IP and reason labels and the error message text.
        String[] logParamsEN = getDeleteLdapAuthParams(result, isSuccess, exception, Locale.US);
        String[] logParamsCN = getDeleteLdapAuthParams(result, isSuccess, exception, Locale.CHINA);

        // Delete uses one template for both outcomes; success and failure show through the two
        // list parameters.
        String detailKey = OPERATION_DETAIL_DELETE;

        List<String> logDetail = getOperationLogDetail(logParamsEN, logParamsCN, detailKey);
        // isSuccess sets the result only when there is no result dto; otherwise
        // BatchLogUtil.getLogResult derives it from the success and fail lists, overriding
        // isSuccess.
        int operateResult = isSuccess ? 0 : 1;
        if (result != null) {
            operateResult = BatchLogUtil.getLogResult(result.getSuccessList(), result.getFailList());
        }
        writeLdapAuthLog(logDetail, tenantInfo, OPERATION_DELETE, operateResult, OPERATION_OBJ);
    }

    /**
     * 获取删除ldap认证服务配置日志参数
     *
     * @param deleLdapAuthServerList 删除结果
     * @param result 操作结果(成功/失败)
     * @param exception 异常
     * @param locale 国际化语言
     * @return String[]
     */
    private static String[] getDeleteLdapAuthParams(DeleteLdapAuthServerResultDto deleLdapAuthServerList,
            boolean result, Exception exception, Locale locale) {
        // Starting from empty lists means a null result dto gives two empty strings instead of a
        // dereference.
        List<DeleteLdapAuthServerDto> successList = new ArrayList<DeleteLdapAuthServerDto>();
        List<DeleteLdapAuthServerDto> failList = new ArrayList<DeleteLdapAuthServerDto>();
        if (deleLdapAuthServerList != null) {
            successList = deleLdapAuthServerList.getSuccessList();
            failList = deleLdapAuthServerList.getFailList();
        }
        StringBuilder successString = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(successList)) {
            for (DeleteLdapAuthServerDto deleteLdapAuthServerDto : successList) {
                successString.append(MessageUtil
                        .getMessage("validator.accountservice.thirdauth.ldap.iaeIp", locale));
                successString.append(" : ");
                successString.append(deleteLdapAuthServerDto.getCompServerIp());
                successString.append(" ; ");
            }
            // Removes the last ';' (length minus 2, just before the final space), which leaves
            // trailing spaces but no dangling separator; this runs only for a non-empty list, so
            // an empty builder is never trimmed.
            successString.deleteCharAt(successString.length() - NUM_2);
        }
        // Each failure entry adds the localized reason label and the item's result text: "<label>
        // : <IP> , <reason label> : <result> ; ".
        StringBuilder failString = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(failList)) {
            for (DeleteLdapAuthServerDto deleteLdapAuthServerDto : failList) {
                failString.append(MessageUtil
                        .getMessage("validator.accountservice.thirdauth.ldap.iaeIp", locale));
                failString.append(" : ");
                failString.append(deleteLdapAuthServerDto.getCompServerIp());
                failString.append(" , ");
                failString.append(MessageUtil
                        .getMessage("com.huawei.campus.account.ldap.del.fail.reason", locale));
                failString.append(" : ");
                failString.append(deleteLdapAuthServerDto.getResult());
                failString.append(" ; ");
            }
            // Same trim as for the success text: the last ';' goes, the spaces stay.
            failString.deleteCharAt(failString.length() - NUM_2);
        }
        int index = 0;
        final int paramCount = 50;
        // Slot 0 holds the success text and slot 1 the failure text; on failure, slots 2-3 hold
        // the error code and message.
        String[] param = new String[paramCount];
        param[index++] = successString.toString();
        param[index++] = failString.toString();

        final int paraIndex = index;
        getErrorInfoParams4Error(result, param, exception, paraIndex, locale);
        return param;
    }

    /**
     * 写测试ldap认证服务配置是否可用日志
     *
     * @param para ldap测试入参
     * @param result 测试结果
     * @param tenantInfo 操作人信息
     * @param isSuccess 操作结果(成功/失败)
     * @param exception 异常
     */
    public static void writeTestConnectLdapAuthLog(ConnectLdapAuthServerDto para,
            TestConnectionOutput result, TenantInfo tenantInfo, boolean isSuccess, Exception exception) {
        String[] logParamsEN = getTestConnectionParams(para, result, Locale.US, isSuccess, exception);
        String[] logParamsCN = getTestConnectionParams(para, result, Locale.CHINA, isSuccess, exception);

        // The detail key follows isSuccess, not the probed connectivity result; that result only
        // feeds the first parameter.
        String detailKey = isSuccess ? OPERATION_DETAIL_TEST_CONNECTION_SUCCESS : OPERATION_DETAIL_TEST_CONNECTION_FAIL;

        List<String> logDetail = getOperationLogDetail(logParamsEN, logParamsCN, detailKey);
        writeLdapAuthLog(logDetail, tenantInfo, OPERATION_TEST_CONNECTION, (isSuccess ? 0 : 1), OPERATION_OBJ);
    }

    private static String[] getTestConnectionParams(ConnectLdapAuthServerDto para, TestConnectionOutput out,
            Locale locale, boolean result, Exception exception) {
        int index = 0;
        final int paramCount = 50;
        String[] logParams = new String[paramCount];
        StringBuilder testConnectRes = new StringBuilder();
        // The first parameter is the localized connectivity verdict: a test result above 0 reads
        // as success, and 0 or below reads as failed.
        testConnectRes.append(MessageUtil.getMessage((out.getTestRestult() > 0)
                ? "com.huawei.campus.ldap.test.connectivity.success" : "com.huawei.campus.ldap.test.connectivity.failed",
                locale));
        logParams[index++] = testConnectRes.toString();
        // The IPs from the request dto fill slots 1-3, so on failure the error info lands in slots
        // 4-5.
        logParams[index++] = para.getCompServerIp();
        logParams[index++] = para.getLdapAuthServerIp();
        logParams[index++] = para.getLdapAuthSecondaryIp();

        final int paraIndex = index;
        getErrorInfoParams4Error(result, logParams, exception, paraIndex, locale);
        return logParams;
    }

    /**
     * 设置日志数据，并写入日志
     *
     * @param logDetail 日志详情
     * @param tenantInfo 租户信息
     * @param operType 操作类型
     * @param result 返回值(成功/失败)
     * @param operationObj 操作对象
     */
    public static void writeLdapAuthLog(List<String> logDetail, TenantInfo tenantInfo, String operType,
            int result, String operationObj) {
        LOGGER.info("Start to write ldap auth log!");
        int logLevel;
        if (operType.equals(OPERATION_DELETE)) {
            logLevel = 4; // 删除操作固定使用级别4
        } else {
            logLevel = result == 0 ? 6 : 4; // 成功时级别为6，失败时级别为4
        }
        // setLogData does not take tenant info, so it is attached here, before the entry is
        // written.
        WriteOperationLogInput input = setLogData(result, logLevel, operType, operationObj, logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
        LOGGER.info("Success to write ldapAuth log!");
    }

    /**
     * 配置操作日志入参
     *
     * @param result 日志结果
     * @param level 日志级别
     * @param operate 操作类型
     * @param operationObj 操作对象
     * @param operationDetail 操作详情
     * @return WriteOperationLogInput 操作日志入参信息
     */
    private static WriteOperationLogInput setLogData(int result, int level, String operate, String operationObj,
            List<String> operationDetail) {
        WriteOperationLogInput input = new WriteOperationLogInput();
        input.setLogId(LDAP_OPERATION_ID_NAME);
        input.setServiceNameKey(LDAP_SERVICE_NAME_KEY);
        // result and level are used as positions in the enums' values() arrays, so each must be
        // below that enum's constant count or the lookup throws ArrayIndexOutOfBoundsException;
        // for example, result 1 picks the second Result constant and level 6 the seventh Level
        // constant.
        input.setResult(WriteOperationLogInput.Result.values()[result]);
        input.setLevel(WriteOperationLogInput.Level.values()[level]);
        input.setOperationKey(operate);
        input.setOperationObjKey(operationObj);
        input.setDetailParam(operationDetail);
        return input;
    }

    /**
     * Formats the same detail key once with each locale's array; index 0 holds the English text
     * and index 1 the Chinese text.
     */
    private static List<String> getOperationLogDetail(String[] paramsEN, String[] paramsCN, String operationDetailKey) {
        List<String> operationDetail = new ArrayList<>();
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, paramsEN, Locale.US));
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, paramsCN, Locale.CHINA));

        return operationDetail;
    }

    /**
     * Writes two slots starting at index, and only when result is false; on success those slots
     * stay null. A BaseException gives its converted error code and a message packed for the
     * locale. Any other exception gives an empty code and its localized message.
     */
    private static void getErrorInfoParams4Error(boolean result, String[] logParamsEN, Exception exception, int index,
            Locale locale) {
        if (!result) {
            int localIndex = index;
            if (exception instanceof BaseException) {
                String errorCode = ((BaseException) exception).getErrorCode();
                logParamsEN[localIndex++] = ExceptionUtil.convertErrorCode(errorCode);
                logParamsEN[localIndex] = ExceptionMessagePackager.pack((BaseException) exception, locale);
            } else {
                logParamsEN[localIndex++] = "";
                logParamsEN[localIndex] = exception.getLocalizedMessage();
            }
        }
    }
}
