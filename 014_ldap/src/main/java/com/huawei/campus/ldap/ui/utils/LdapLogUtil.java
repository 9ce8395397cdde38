/*
 * Builds and writes operation-log entries for LDAP configuration changes: schema mapping,
 * synchronization ranges, role mappings and role match type. Each writer asks a detail helper for
 * one parameter array per locale, Locale.CHINA and Locale.US. It formats them under a detail key
 * into a two-message list and passes that list, a result code, a level, and operation and object
 * keys to setLogData. The result code comes from the caller, from whether an exception was given,
 * or from the success and fail lists of a deletion output. The finished input then gets the tenant
 * resolved from the request headers and goes to LogUtil. When no tenant is found, only an error is
 * logged and no entry is written.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.BatchLogUtil;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMatchTypeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapLogUtil
 */
public final class LdapLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapLogUtil.class);

    /**
     * Returned by i18n for a key that StringUtil reports as empty, so no lookup happens.
     */
    private static final String EMPTY = "";

    private LdapLogUtil() {
    }

    public static void writeSchemaMappingSuccessLog(LdapSchemaMappingObj obj, HttpHeaders httpHeaders) {
        writeSchemaMappingLog(obj, httpHeaders, null, true);
    }

    public static void writeSchemaMappingFailLog(LdapSchemaMappingObj obj, HttpHeaders httpHeaders,
        BaseException exception) {
        // The full exception goes to the detail helper, which builds the failure text from it.
        writeSchemaMappingLog(obj, httpHeaders, exception, false);
    }

    private static void writeSchemaMappingLog(LdapSchemaMappingObj obj, HttpHeaders httpHeaders,
        BaseException exception, boolean result) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        // The tenant is checked before any detail text is built, because its id is needed by the
        // detail helper below.
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error("writeOperateLog because tenantInfo is null");
            return;
        }

        String[] paramEn = LogDetailUtil.getSchemaMappingDetail(obj, exception, result, Locale.US,
            tenantInfo.getTenantId());
        String[] paramCn = LogDetailUtil.getSchemaMappingDetail(obj, exception, result, Locale.CHINA,
            tenantInfo.getTenantId());
        int resultCode = result ? 0 : 1;
        // Success and failure use different detail keys, so the wording of the entry changes, not
        // only the result code.
        String logDetailString = result ? "com.huawei.campus.ldap.schema.configure.success"
            : "com.huawei.campus.ldap.schema.configure.fail";
        List<String> logDetail = toOperDetailLogString(logDetailString, paramCn, paramEn);
        // Schema mapping entries use level 4; like the result code, the level is an index into its
        // enum.
        WriteOperationLogInput input = setLogData(resultCode,
            4,
            "com.huawei.campus.ldap.operate.schema.configure", "com.huawei.campus.ldap.schema.mapping", logDetail);
        // setLogData does not set a tenant, so it is attached here before writing.
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    /**
     * toOperDetailLogString
     *
     * @param operationDetailKey operationDetailKey
     * @param objectCN objectCN
     * @param objectUS objectUS
     * @return list of String
     */
    private static List<String> toOperDetailLogString(String operationDetailKey, Object[] objectCN, Object[] objectUS) {
        List<String> operationDetail = new ArrayList<>();
        // The US message is added before the Chinese one, though the Chinese array is the second
        // parameter. Every caller in this class passes the Chinese array there, so the list is
        // always US first, then Chinese.
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, objectUS, Locale.US));
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, objectCN, Locale.CHINA));
        return operationDetail;
    }

    /**
     * setLogData
     *
     * @param result result
     * @param level level
     * @param operate operate
     * @param operationObj operationObj
     * @param operationDetail operationDetail
     * @return WriteOperationLogInput
     */
    public static WriteOperationLogInput setLogData(int result, int level, String operate, String operationObj,
        List<String> operationDetail) {
        // The input is built without a tenant, and callers attach it afterwards. result and level
        // index directly into the enum value arrays. For example, result 1 picks the second Result
        // constant, and a value outside the enum range throws ArrayIndexOutOfBoundsException.
        WriteOperationLogInput input = new WriteOperationLogInput();
        // logId
        input.setLogId("00:6e:10:02");

        // Service name key.
        input.setServiceNameKey("com.huawei.campus.ldap.adldapmodule");

        // Operation result, as the ordinal of the result enum.
        input.setResult(WriteOperationLogInput.Result.values()[result]);

        // Log level, as the ordinal of the level enum.
        input.setLevel(WriteOperationLogInput.Level.values()[level]);

        // Operation type.
        input.setOperationKey(operate);

        // Object to be operated.
        input.setOperationObjKey(operationObj);

        // Operation detailed parameter.
        input.setDetailParam(operationDetail);
        return input;
    }

    /**
     * get i18n message from language file.
     *
     * @param key  language key.
     * @return resource message.
     */
    public static String i18n(String key) {
        // Unlike the log writers, which produce both locales at once, this lookup uses the current
        // locale from ResourceUtil.
        if (StringUtil.isStringEmpty(key)) {
            return EMPTY;
        }
        return MessageUtil.getMessage(key, ResourceUtil.getLocale());
    }

    /**
     * writeOperationCreationSyncRangeLog
     * @param createSynchronizationRangeDto createSynchronizationRangeDto
     * @param exception exception
     * @param optSuccess optSuccess
     * @param result result
     * @param headers headers
     */
    public static void writeOperationCreationSyncRangeLog(CreateSynchronizationRangeDto createSynchronizationRangeDto,
        BaseException exception, boolean optSuccess, int result, HttpHeaders headers) {
        // Detail arrays for both locales are built before the tenant is resolved, so they are
        // computed even when writeUserOperateLog drops the entry.
        String[] syncRangeParamCN = LdapSyncRangeLogDetailUtil.setSyncRangeCreationLogOperation(
            createSynchronizationRangeDto, exception, optSuccess, Locale.CHINA);
        String[] syncRangeParamEN = LdapSyncRangeLogDetailUtil.setSyncRangeCreationLogOperation(
            createSynchronizationRangeDto, exception, optSuccess, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.syncrange.operation.create.detail",
            syncRangeParamCN, syncRangeParamEN);
        // Sync range creation is logged at level 6, while the delete and modify writers use 4.
        WriteOperationLogInput logInput = setLogData(result, 6,
            "com.huawei.campus.ldap.syncrange.operation.create", "com.huawei.campus.ldap.syncrange.operationobj",
            paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeUserOperateLog
     *
     * @param httpHeaders httpHeaders
     * @param logInput logInput
     */
    public static void writeUserOperateLog(HttpHeaders httpHeaders, WriteOperationLogInput logInput) {
        // Shared last step for the public writers: it attaches the tenant resolved from the
        // headers, or, when there is none, logs an error and writes nothing.
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error("writeOperateLog because tenantInfo is null");
            return;
        }
        logInput.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(logInput);
    }

    /**
     * writeOperationDeleteSyncRangeLog
     *
     * @param deleteSynchronizationRangeIdListDto deleteSynchronizationRangeIdListDto
     * @param exception exception
     * @param optSuccess optSuccess
     * @param result result
     * @param headers headers
     */
    public static void writeOperationDeleteSyncRangeLog(
        DeleteSynchronizationRangeIdListDto deleteSynchronizationRangeIdListDto, BaseException exception,
        boolean optSuccess, int result, HttpHeaders headers) {
        // Same steps as the creation writer, but with the delete keys and level 4; the result code
        // comes from the caller.
        String[] syncRangeParamCN = LdapSyncRangeLogDetailUtil.setSyncRangeDeleteLogOperation(
            deleteSynchronizationRangeIdListDto, exception, optSuccess, Locale.CHINA);
        String[] syncRangeParamEN = LdapSyncRangeLogDetailUtil.setSyncRangeDeleteLogOperation(
            deleteSynchronizationRangeIdListDto, exception, optSuccess, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.syncrange.operation.delete.detail",
            syncRangeParamCN, syncRangeParamEN);
        WriteOperationLogInput logInput = setLogData(result, 4,
            "com.huawei.campus.ldap.syncrange.operation.delete", "com.huawei.campus.ldap.syncrange.operationobj",
            paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeOperationDeleteSyncRangeOutputParamLog
     *
     * @param syncRangeDeleteObject syncRangeDeleteObject
     * @param exception exception
     * @param optSuccess optSuccess
     * @param headers headers
     */
    public static void writeOperationDeleteSyncRangeOutputParamLog(SyncRangeDeleteObject syncRangeDeleteObject,
        BaseException exception, boolean optSuccess, HttpHeaders headers) {
        String[] syncRangeParamCN = LdapSyncRangeLogDetailUtil.setSyncRangeDeleteLogOutputOperation(
            syncRangeDeleteObject, exception, optSuccess, Locale.CHINA);
        String[] syncRangeParamEN = LdapSyncRangeLogDetailUtil.setSyncRangeDeleteLogOutputOperation(
            syncRangeDeleteObject, exception, optSuccess, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.syncrange.operation.delete.detail",
            syncRangeParamCN, syncRangeParamEN);

        // No result is passed in here. BatchLogUtil derives it from the success and fail lists of
        // the deletion output, so optSuccess only affects the detail text.
        int result = BatchLogUtil.getLogResult(syncRangeDeleteObject.getSuccessList(),
            syncRangeDeleteObject.getFailList());
        WriteOperationLogInput logInput = setLogData(result,
            4,
            "com.huawei.campus.ldap.syncrange.operation.delete", "com.huawei.campus.ldap.syncrange.operationobj",
            paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeOperationModifySyncRangeLog:
     *
     * @param modifySyncRangeDto modifySyncRangeDto
     * @param exception exception
     * @param optSuccess optSuccess
     * @param result result
     * @param headers headers
     */
    public static void writeOperationModifySyncRangeLog(
        ModifySynchronizationRangeDto modifySyncRangeDto, BaseException exception,
        boolean optSuccess, int result, HttpHeaders headers) {
        // Modify uses its own detail and operation keys but the same sync range object key as
        // create and delete.
        String[] syncRangeParamCN = LdapSyncRangeLogDetailUtil.setSyncRangeModifyLogOperation(modifySyncRangeDto,
            exception, optSuccess, Locale.CHINA);
        String[] syncRangeParamEN = LdapSyncRangeLogDetailUtil.setSyncRangeModifyLogOperation(modifySyncRangeDto,
            exception, optSuccess, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.syncrange.operation.modify.detail",
            syncRangeParamCN, syncRangeParamEN);
        WriteOperationLogInput logInput = setLogData(result, 4,
            "com.huawei.campus.ldap.syncrange.operation.modify", "com.huawei.campus.ldap.syncrange.operationobj",
            paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeOperationCreationRoleMappingLog
     *
     * @param createRoleMappingDto createRoleMappingDto
     * @param exception exception
     * @param headers headers
     * @param nameArr4Log nameArr4Log
     */
    public static void writeOperationCreationRoleMappingLog(
        CreateRoleMappingDto createRoleMappingDto, BaseException exception, HttpHeaders headers,
        String[] nameArr4Log) {
        // Starts as failure and changes to 0 only when no exception was given, so a null exception
        // means success.
        int result = 1;
        if (!Optional.ofNullable(exception).isPresent()) {
            // No exception means the operation succeeded
            result = 0;
        }
        String[] roleMappingParamCN = LdapRoleMappingLogDetailUtil.setRoleMappingCreationLogOperation(
            createRoleMappingDto, exception, nameArr4Log, Locale.CHINA);
        String[] roleMappingParamEN = LdapRoleMappingLogDetailUtil.setRoleMappingCreationLogOperation(
            createRoleMappingDto, exception, nameArr4Log, Locale.US);
        // nameArr4Log goes unchanged to both locale calls. Like sync range creation, role mapping
        // creation is logged at level 6.
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.rolemapping.operation.create.detail",
            roleMappingParamCN, roleMappingParamEN);
        WriteOperationLogInput logInput = setLogData(result,
            6,
            "com.huawei.campus.ldap.rolemapping.operation.create",
            "com.huawei.campus.ldap.rolemapping.operationobj",
            paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeOperationDeleteRoleMappingLog
     *
     * @param deleteRoleMappingListDto deleteRoleMappingListDto
     * @param exception exception
     * @param optSuccess optSuccess
     * @param result result
     * @param headers headers
     */
    public static void writeOperationDeleteRoleMappingLog(
        DeleteRoleMappingIdListDto deleteRoleMappingListDto, BaseException exception,
        boolean optSuccess, int result, HttpHeaders headers) {
        // The result code comes from the caller, while optSuccess only reaches the detail helper.
        String[] syncRangeParamCN = LdapRoleMappingLogDetailUtil.setRoleMappingDeleteLogOperation(
            deleteRoleMappingListDto, exception, optSuccess, Locale.CHINA);
        String[] syncRangeParamEN = LdapRoleMappingLogDetailUtil.setRoleMappingDeleteLogOperation(
            deleteRoleMappingListDto, exception, optSuccess, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.rolemapping.operation.delete.detail",
            syncRangeParamCN, syncRangeParamEN);
        WriteOperationLogInput logInput = setLogData(result,
            4,
            "com.huawei.campus.ldap.rolemapping.operation.delete", "com.huawei.campus.ldap.rolemapping.operationobj",
            paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * Writes the role mapping deletion log from the deletion output object
     *
     * @param roleMappingDeleteObject roleMappingDeleteObject
     * @param exception exception
     * @param optSuccess optSuccess
     * @param result result
     * @param headers headers
     */
    public static void writeOperationDeleteRoleMappingOutputParamsLog(RoleMappingDeleteObject roleMappingDeleteObject,
        BaseException exception, boolean optSuccess, int result, HttpHeaders headers) {
        String[] syncRangeParamCN = LdapRoleMappingLogDetailUtil.setRoleMappingDeleteLogOutputParamsOperation(
            roleMappingDeleteObject, exception, optSuccess, Locale.CHINA);
        String[] syncRangeParamEN = LdapRoleMappingLogDetailUtil.setRoleMappingDeleteLogOutputParamsOperation(
            roleMappingDeleteObject, exception, optSuccess, Locale.US);
        // Uses the same detail key as writeOperationDeleteRoleMappingLog, fed from the deletion
        // output instead of the request.
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.rolemapping.operation.delete.detail",
            syncRangeParamCN, syncRangeParamEN);

        int res = result;
        // A non-zero result from the caller is kept, and only 0 is refined from the batch lists.
        // Example: result 1 is logged as 1 whatever the lists hold, while result 0 becomes the
        // value BatchLogUtil derives from them.
        if (res == 0) {
            res = BatchLogUtil.getLogResult(roleMappingDeleteObject.getSuccessList(),
                roleMappingDeleteObject.getFailList());
        }
        WriteOperationLogInput logInput = setLogData(res,
            4,
            "com.huawei.campus.ldap.rolemapping.operation.delete",
            "com.huawei.campus.ldap.rolemapping.operationobj", paramList);
        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeOperationModifyRoleMappingLog
     *
     * @param modifyRoleMappingDto modifyRoleMappingDto
     * @param exception exception
     * @param headers headers
     * @param nameArr4Log nameArr4Log
     */
    public static void writeOperationModifyRoleMappingLog(
        ModifyRoleMappingDto modifyRoleMappingDto, BaseException exception,
        HttpHeaders headers, String[] nameArr4Log) {
        int result = 1;
        // Same rule as role mapping creation: 1 unless no exception was given.
        if (!Optional.ofNullable(exception).isPresent()) {
            // No exception means the operation succeeded
            result = 0;
        }
        String[] syncRangeParamCN = LdapRoleMappingLogDetailUtil.setRoleMappingModifyLogOperation(modifyRoleMappingDto,
            exception, nameArr4Log, Locale.CHINA);
        String[] syncRangeParamEN = LdapRoleMappingLogDetailUtil.setRoleMappingModifyLogOperation(modifyRoleMappingDto,
            exception, nameArr4Log, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.rolemapping.operation.modify.detail",
            syncRangeParamCN, syncRangeParamEN);
        WriteOperationLogInput logInput = setLogData(result,
            4,
            "com.huawei.campus.ldap.rolemapping.operation.modify",
            "com.huawei.campus.ldap.rolemapping.operationobj", paramList);

        writeUserOperateLog(headers, logInput);
    }

    /**
     * writeOperationModifyRoleMatchTypeLog
     *
     * @param modifyRoleMatchTypeDto modifyRoleMatchTypeDto
     * @param exception exception
     * @param headers headers
     * @param ldapServerName ldapServerName
     */
    public static void writeOperationModifyRoleMatchTypeLog(
        ModifyRoleMatchTypeDto modifyRoleMatchTypeDto, BaseException exception,
        HttpHeaders headers, String ldapServerName) {
        int result = 1;
        if (!Optional.ofNullable(exception).isPresent()) {
            // No exception means the operation succeeded
            result = 0;
        }
        // ldapServerName is passed to the detail helper for both locales. The entry uses the role
        // mapping object key shared with the role mapping writers.
        String[] syncRangeParamCN = LdapRoleMappingLogDetailUtil.setRoleMatchTypeModifyLogOperation(
            modifyRoleMatchTypeDto, exception, ldapServerName, Locale.CHINA);
        String[] syncRangeParamEN = LdapRoleMappingLogDetailUtil.setRoleMatchTypeModifyLogOperation(
            modifyRoleMatchTypeDto, exception, ldapServerName, Locale.US);
        List<String> paramList = toOperDetailLogString("com.huawei.campus.ldap.rolematchtype.operation.modify.detail",
            syncRangeParamCN, syncRangeParamEN);
        WriteOperationLogInput logInput = setLogData(result,
            4,
            "com.huawei.campus.ldap.rolematchtype.operation.modify",
            "com.huawei.campus.ldap.rolemapping.operationobj", paramList);

        writeUserOperateLog(headers, logInput);
    }
}
