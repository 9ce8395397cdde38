/*
 * Writes one operation-log entry, in English and Chinese, for a batch that creates or deletes
 * external groups. writeExternalGroupLog resolves the tenant from the request headers and builds a
 * detail parameter array per locale through getOpDetail and setOpDetail. It renders those arrays
 * into two detail messages, fills a WriteOperationLogInput through setLogData and passes it to
 * LogUtil. Apart from the logger and constants, no state is kept between calls.
 */
package com.huawei.campus.ldap.ui.utils.externalgroup;

import com.huawei.campus.account.common.util.BatchLogUtil;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteGroupResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupOperationResultDto;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.ldap.ui.utils.LogDetailUtil;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExternalGroupLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGroupLogUtil.class);

    /**
     * Offset of the separator removed from the end of a detail string
     */
    private static final int END_PARA_LENGTH = 2;

    private ExternalGroupLogUtil() {
    }

    /**
     * 操作外部群组日志记录
     *
     * @param resultDto resultDto
     * @param httpHeaders httpHeaders
     * @param baseException baseException
     * @param oprSuccess 操作是否成功
     * @param isCreate 是否是创建动作
     */
    public static void writeExternalGroupLog(DeleteGroupResult resultDto, HttpHeaders httpHeaders, BaseException
        baseException, boolean oprSuccess, boolean isCreate) {
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(httpHeaders);
        // Without a tenant the entry is not written at all; only an error is logged.
        if (!Optional.<TenantInfo>ofNullable(tenantInfo).isPresent()) {
            LOGGER.error("tenantInfo is null.");
            return ;
        }
        // Both arrays share the same success and failure text, because setOpDetail takes no
        // locale. Only slot 2, the error text added on failure, differs by locale.
        String[] paramEn = getOpDetail(resultDto, baseException, oprSuccess, Locale.US);
        String[] paramCn = getOpDetail(resultDto, baseException, oprSuccess, Locale.CHINA);
        // The returned code is used later as an ordinal into WriteOperationLogInput.Result, so it
        // must lie within that enum's range.
        int resultCode = BatchLogUtil.getLogResult(resultDto.getSuccessList(), resultDto.getFailList());
        WriteOperationLogInput input;
        // Create and delete use different detail and operation keys and different level ordinals,
        // but the same object key.
        if (isCreate) {
            List<String> logDetail = toOperDetailLogString("com.huawei.campus.ldap.create.external.group.detail",
                paramCn, paramEn);
            input = setLogData(resultCode, 6, "com.huawei.campus.ldap.create.external.group.op",
                "com.huawei.campus.ldap.external.group.object", logDetail);
        } else {
            List<String> logDetail = toOperDetailLogString("com.huawei.campus.ldap.delete.external.group.detail",
                paramCn, paramEn);
            input = setLogData(resultCode, 4, "com.huawei.campus.ldap.delete.external.group.op",
                "com.huawei.campus.ldap.external.group.object", logDetail);
        }
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    private static String[] getOpDetail(DeleteGroupResult resultDto, BaseException baseException, boolean oprSuccess,
        Locale locale) {
        String[] param = setOpDetail(resultDto);
        // Slot 2 is filled only on failure. On success it stays null in both locales.
        if (!oprSuccess) {
            // An exception that carries an error code is rendered with "400". Any other failure,
            // including a null exception, gets the generic northbound error message with "500".
            if (null != baseException && null != baseException.getErrorCode()) {
                param[2] = LogDetailUtil.getExptDetail(baseException, "400", locale);
            } else {
                param[2] = LogDetailUtil
                    .getExptDetail("com.huawei.campus.ldap.northbound.oper.error", "500", locale);
            }
        }
        return param;
    }

    /**
     * Builds the locale-independent part of the detail parameters: slot 0 lists succeeded groups
     * and slot 1 lists failed groups with their result text. An empty or null list leaves its slot
     * as an empty string.
     */
    private static String[] setOpDetail(DeleteGroupResult dto) {
        List<GroupOperationResultDto> successList = dto.getSuccessList();
        List<GroupOperationResultDto> failList = dto.getFailList();
        StringBuilder successString = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(successList)) {
            for (GroupOperationResultDto tmpDto : successList) {
                successString.append(MessageUtil.getMessage(
                    "com.huawei.accountservice.thirdauth.ldap.external.group.name")).append(" : ")
                    .append(tmpDto.getGroupName()).append(" ; ");
            }
            // Each entry ends with " ; ", so the character at length minus 2 is the last
            // semicolon. For example, with label L and one group g1, "L : g1 ; " becomes "L : g1
            // ", with the trailing spaces kept.
            if (successString.length() > END_PARA_LENGTH) {
                successString.deleteCharAt(successString.length() - END_PARA_LENGTH);
            }
        }

        StringBuilder failString = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(failList)) {
            for (GroupOperationResultDto tmpDto : failList) {
                failString.append(MessageUtil.getMessage(
                    "com.huawei.accountservice.thirdauth.ldap.external.group.name")).append(" : ").append(tmpDto
                    .getGroupName()).append(" , ").append(MessageUtil.getMessage(
                    "com.huawei.campus.account.ldap.del.fail.reason"))
                    .append(" : ").append(tmpDto.getResult()).append(" ; ");
            }
            if (failString.length() > END_PARA_LENGTH) {
                failString.deleteCharAt(failString.length() - END_PARA_LENGTH);
            }
        }

        int index = 0;
        // Only slots 0 and 1 are set here, and getOpDetail may set slot 2. The remaining slots
        // stay null.
        String[] param = new String[50];
        param[index++] = successString.toString();
        param[index] = failString.toString();


        return param;
    }

    private static WriteOperationLogInput setLogData(int result, int level, String operate, String operationObj,
        List<String> operationDetail) {
        WriteOperationLogInput input = new WriteOperationLogInput();
        input.setLogId("00:6e:10:02");
        input.setServiceNameKey("com.huawei.campus.ldap.adldapmodule");
        // Result and level are looked up by ordinal. An index outside either enum throws
        // ArrayIndexOutOfBoundsException instead of writing the log.
        input.setResult(WriteOperationLogInput.Result.values()[result]);
        input.setLevel(WriteOperationLogInput.Level.values()[level]);
        input.setOperationKey(operate);
        input.setOperationObjKey(operationObj);
        input.setDetailParam(operationDetail);
        return input;
    }

    /**
     * Produces a two-element list, with the English rendering first and the Chinese one second,
     * from the same message key. Each uses the parameter array built for its own locale.
     */
    private static List<String> toOperDetailLogString(String operationDetailKey, Object[] objectCN, Object[] objectUS) {
        List<String> operationDetail = new ArrayList<>();
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, objectUS, Locale.US));
        operationDetail.add(MessageUtil.getMessage(operationDetailKey, objectCN, Locale.CHINA));
        return operationDetail;
    }

}
