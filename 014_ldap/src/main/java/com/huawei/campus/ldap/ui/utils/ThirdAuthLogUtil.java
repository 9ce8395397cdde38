/*
 * Writes bilingual operation-log entries for AD/LDAP work: creating and modifying connection
 * parameters, editing sync parameters, deleting a configuration and testing connectivity. Each
 * public success or fail method hands its input to one private writer, with a result flag and an
 * exception (null on success). Each writer gets the tenant from the HTTP headers and stops with an
 * error log if there is none. Otherwise it builds English and Chinese detail arrays through
 * ThirdAuthLogDetailUtil, joins them under a detail key, and builds the entry with
 * LdapLogUtil.setLogData. It then attaches the tenant and passes the entry to
 * LogUtil.writeOperationLog.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.BatchLogUtil;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 第三方日志记录工具类
 *
 */
public final class ThirdAuthLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ThirdAuthLogUtil.class);

    /**
     * Shared by every private writer as the message logged when no tenant can be resolved and the
     * operation log is skipped.
     */
    private static final String TENANT_INFO_IS_NULL = "writeOperateLog because tenantInfo is null";

    /**
     * Holds only static helpers, so it cannot be instantiated.
     */
    private ThirdAuthLogUtil() {}

    /**
     * 创建ad/ldap连接参数记录日志.
     *
     * @param para 参数
     * @param headers httpHeader
     */
    public static void writeCreateAdOrLdapConnectParaSuccessLog(CreateAdOrLdapConnectParaInput para,
                                                                HttpHeaders headers) {
        // Success path: no exception is passed, and the flag true later becomes result code 0.
        writeCreateAdOrLdapConnectParaLog(para, headers, null, true);
    }

    /**
     * 创建ad/ldap连接参数记录日志.
     *
     * @param para 参数
     * @param headers httpHeader
     * @param exception 异常
     */
    public static void writeCreateAdOrLdapConnectParaFailLog(CreateAdOrLdapConnectParaInput para, HttpHeaders headers,
                                                             BaseException exception) {
        // Failure path: the exception goes to the detail builder so its information can appear in
        // both language variants, and the flag false becomes result code 1.
        writeCreateAdOrLdapConnectParaLog(para, headers, exception, false);
    }

    /**
     * 修改ad/ldap连接参数记录日志.
     *
     * @param para 参数
     * @param headers httpHeader
     */
    public static void writeModifyAdOrLdapConnectParaSuccessLog(ModifyAdOrLdapConnectParaInput para,
                                                                HttpHeaders headers) {
        writeModifyAdOrLdapConnectParaLog(para, headers, null, true);
    }

    /**
     * 修改ad/ldap连接参数记录日志.
     *
     * @param para 参数
     * @param headers httpHeader
     * @param exception 异常
     */
    public static void writeModifyAdOrLdapConnectParaFailLog(ModifyAdOrLdapConnectParaInput para,
                                                             HttpHeaders headers, BaseException exception) {
        writeModifyAdOrLdapConnectParaLog(para, headers, exception, false);
    }

    /**
     * 删除ad/ldap连接配置记录日志.
     *
     * @param obj 参数
     * @param headers httpHeader
     */
    public static void writeDeleteConfigSuccessLog(DeleteAdOrLdapOutput obj, HttpHeaders headers) {
        writeDeleteConfigLog(obj, headers, null, true);
    }

    /**
     * 编辑ad/ldap同步参数记录日志.
     *
     * @param obj 参数
     * @param headers httpHeader
     */
    public static void writeAdOrLdapSyncParaSuccessLog(ModifyAdOrLdapSyncTypeInput obj, HttpHeaders headers) {
        writeAdOrLdapSyncParaLog(obj, headers, null, true);
    }

    /**
     * 编辑ad/ldap同步参数记录日志.
     *
     * @param obj 参数
     * @param headers httpHeader
     * @param exception 异常
     */
    public static void writeAdOrLdapSyncParaFailLog(ModifyAdOrLdapSyncTypeInput obj, HttpHeaders headers,
                                                    BaseException exception) {
        writeAdOrLdapSyncParaLog(obj, headers, exception, false);
    }

    /**
     * 测试连通性日志.
     *
     * @param obj 参数
     * @param headers httpHeader
     */
    public static void writeTestConnectivitySuccessLog(TestConnectionInput obj,
                                                       TestConnetOutputObj testConnetOutputObj, HttpHeaders headers) {
        writeTestConnectivityLog(obj, testConnetOutputObj, headers, null, true);
    }

    /**
     * 删除ad/ldap连接配置记录日志.
     *
     * @param obj 参数
     * @param headers httpHeader
     * @param exception 异常
     */
    public static void writeDeleteConfigFailLog(DeleteAdOrLdapOutput obj, HttpHeaders headers,
                                                BaseException exception) {
        writeDeleteConfigLog(obj, headers, exception, false);
    }

    /**
     * 测试连通性日志.
     *
     * @param obj 参数
     * @param headers httpHeader
     */
    public static void writeTestConnectivityFailLog(TestConnectionInput obj, TestConnetOutputObj testResult,
                                                    HttpHeaders headers, BaseException exception) {
        // Writes a start marker to the application log at error level before the operation log is
        // written; the other fail methods skip this step.
        LOGGER.error("start to writeTestConnectivityFailLog.");
        writeTestConnectivityLog(obj, testResult, headers, exception, false);
    }

    /**
     * Shared by the create success and fail paths; only the exception and result flag differ
     * between them.
     */
    private static void writeCreateAdOrLdapConnectParaLog(CreateAdOrLdapConnectParaInput obj,
                                                          HttpHeaders httpHeaders,
                                                          BaseException exception, boolean result) {
        // A missing tenant ends the call without writing anything, so callers get no error when
        // headers carry no tenant.
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }
        // The detail is built twice from the same connection parameters, once per locale; the
        // Chinese array goes before the English one in toOperDetailLogString.
        String[] paramEn =
                ThirdAuthLogDetailUtil.getAdOrLdapConnectParaDetail(obj.getConnectPara(), exception, result,
                        Locale.US);
        String[] paramCn =
                ThirdAuthLogDetailUtil.getAdOrLdapConnectParaDetail(obj.getConnectPara(), exception, result,
                        Locale.CHINA);
        // The boolean flag maps to the entry's result code: true gives 0, false gives 1.
        int resultCode = result ? 0 : 1;
        List<String> logDetail = LogDetailUtil.toOperDetailLogString(
                "com.huawei.campus.ldap.connect.para.configure.detail", paramCn, paramEn);
        // Create and test-connectivity entries pass 6 as the second argument, while modify, sync
        // and delete pass 4; the two string keys name the operation and the object it acts on.
        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode,
                6, "com.huawei.campus.ldap.create.connect.para.configure",
                "com.huawei.campus.ldap.connect.para.configure", logDetail);
        // The tenant must be set on the entry before it is written, so the log is filed under the
        // caller's tenant.
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    /**
     * Same flow as the create writer, except for the operation key and the value 4 passed to
     * setLogData.
     */
    private static void writeModifyAdOrLdapConnectParaLog(ModifyAdOrLdapConnectParaInput obj,
                                                          HttpHeaders httpHeaders,
                                                          BaseException exception, boolean result) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }
        String[] paramEn =
                ThirdAuthLogDetailUtil.getAdOrLdapConnectParaDetail(obj.getConnectPara(), exception, result,
                Locale.US);
        String[] paramCn =
                ThirdAuthLogDetailUtil.getAdOrLdapConnectParaDetail(obj.getConnectPara(), exception, result,
                        Locale.CHINA);
        int resultCode = result ? 0 : 1;
        List<String> logDetail = LogDetailUtil.toOperDetailLogString(
                "com.huawei.campus.ldap.connect.para.configure.detail", paramCn, paramEn);
        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode,
                4, "com.huawei.campus.ldap.modify.connect.para.configure",
                "com.huawei.campus.ldap.connect.para.configure", logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    /**
     * Unlike the connection-parameter writers, this one passes the whole sync input to the detail
     * builder, not a nested part of it.
     */
    private static void writeAdOrLdapSyncParaLog(ModifyAdOrLdapSyncTypeInput obj, HttpHeaders httpHeaders,
                                                 BaseException exception, boolean result) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }
        String[] paramEn = ThirdAuthLogDetailUtil.getAdOrLdapSyncParaDetail(obj, exception, result,
                Locale.US);
        String[] paramCn = ThirdAuthLogDetailUtil.getAdOrLdapSyncParaDetail(obj, exception, result,
                Locale.CHINA);
        int resultCode = result ? 0 : 1;
        List<String> logDetail = LogDetailUtil.toOperDetailLogString(
                "com.huawei.campus.ldap.sync.para.configure.detail", paramCn, paramEn);
        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode,
                4, "com.huawei.campus.ldap.modify.sync.para.configure",
                "com.huawei.campus.ldap.sync.para.configure", logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    /**
     * The only writer whose result code can come from the output data rather than just the success
     * flag.
     */
    private static void writeDeleteConfigLog(DeleteAdOrLdapOutput obj, HttpHeaders httpHeaders,
                                             BaseException exception, boolean result) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }
        String[] paramEn =
                ThirdAuthLogDetailUtil.getDeleteConfigDetail(obj, exception, result, Locale.US);
        String[] paramCn =
                ThirdAuthLogDetailUtil.getDeleteConfigDetail(obj, exception, result, Locale.CHINA);
        int resultCode =
                result ? 0 : 1;
        // When the delete output carries data, BatchLogUtil.getLogResult recomputes the code from
        // its success and fail lists. That value replaces the 0 or 1 from the flag, so a call
        // through the success method can still record what those lists yield.
        if (obj.getData() != null) {
            resultCode =
                    BatchLogUtil.getLogResult(obj.getData().getSuccessList(), obj.getData().getFailList());
        }
        List<String> logDetail =
                LogDetailUtil.toOperDetailLogString("com.huawei.campus.ldap.delete.configure.detail", paramCn,
                        paramEn);
        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode,
                4, "com.huawei.campus.ldap.delete.configure", "com.huawei.campus.ldap.ad.or.ldap.configure",
                logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    /**
     * Passes both the request and the test result object into the detail, so the entry can
     * describe the outcome of the probe.
     */
    private static void writeTestConnectivityLog(TestConnectionInput obj, TestConnetOutputObj testResult,
                                                 HttpHeaders httpHeaders, BaseException exception, boolean result) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }
        String[] paramEn =
                ThirdAuthLogDetailUtil.getTestConnectivityDetail(obj, testResult, exception, result,
                        Locale.US);
        String[] paramCn =
                ThirdAuthLogDetailUtil.getTestConnectivityDetail(obj, testResult, exception, result,
                        Locale.CHINA);
        int resultCode = result ? 0 : 1;
        List<String> logDetail = LogDetailUtil.toOperDetailLogString(
                "com.huawei.campus.ldap.test.connectivity.detail", paramCn, paramEn);
        // Test-connectivity entries share the object key of delete entries, not the
        // connection-parameter key.
        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode,
                6, "com.huawei.campus.ldap.test.connectivity",
                "com.huawei.campus.ldap.ad.or.ldap.configure", logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }
}
