package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.ExportSynResultDetailInDto;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.ldap.model.api.LdapServiceApi;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP同步结果日志记录工具类 / Log record utility class for LDAP synchronization result
 *
 */
public final class LdapSynResultLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynResultLogUtil.class);

    private static final String TENANT_INFO_IS_NULL = "writeOperateLog failed because tenantInfo is null";

    private static final int EXPORT_SYN_RESULT_PARA_LENGTH = 3;

    private LdapSynResultLogUtil() {
    }

    /**
     * 写同步结果明细导出成功日志 / Write success log of export synchronization result detail
     *
     * @param para 导出的参数 / parameters to export
     * @param filePath 结果文件路径 / path of result file
     * @param headers 请求头 / request header
     */
    public static void writeExportSynResultDetailSuccessLog(ExportSynResultDetailInDto para, String filePath,
        HttpHeaders headers) {
        writeExportSynResultDetailLog(para, filePath, headers, null, true);
    }

    /**
     * 写同步结果明细导出失败日志 / Write failed log of export synchronization result detail
     *
     * @param para 导出的参数 / parameters to export
     * @param filePath 结果文件路径 / path of result file
     * @param headers 请求头 / request header
     * @param errorCode 错误码 / error code
     */
    public static void writeExportSynResultDetailFailLog(ExportSynResultDetailInDto para, String filePath,
        HttpHeaders headers, String errorCode) {
        writeExportSynResultDetailLog(para, filePath, headers, errorCode, false);
    }

    /**
     * 写导出同步结果明细日志 / Write log of export synchronization result detail
     *
     * @param para 导出的参数 / parameters to export
     * @param filePath 结果文件路径 / path of result file
     * @param headers 请求头 / request header
     * @param errorCode 错误码 / error code
     * @param result 是否成功 / is successful
     */
    private static void writeExportSynResultDetailLog(ExportSynResultDetailInDto para, String filePath,
        HttpHeaders headers, String errorCode, boolean result) {
        // A missing tenant only produces an error log line and an early return, so no operation
        // log is written for this export.
        TenantInfo tenantInfo = TenantServiceUtil.getTenant(headers);
        if (!Optional.ofNullable(tenantInfo).isPresent()) {
            LOGGER.error(TENANT_INFO_IS_NULL);
            return;
        }
        // This overwrites the caller's synResultId with the tenant id. It must run before the
        // params are built, because setExportSynResultDetailPara passes getSynResultId() as the
        // tenant argument of the LDAP server lookup.
        para.setSynResultId(tenantInfo.getTenantId());
        // The English and Chinese arrays are built separately, so the LDAP server lookup runs once
        // per locale.
        String[] paramEn = getExportSynResultDetail(para, filePath, errorCode, result, Locale.US);
        String[] paramCn = getExportSynResultDetail(para, filePath, errorCode, result, Locale.CHINA);
        // The operation log result code is 0 for success and 1 for failure.
        int resultCode = result ? 0 : 1;
        List<String> logDetail = LogDetailUtil.toOperDetailLogString(
            "com.huawei.campus.ldap.export.syn.result.detail.detail", paramCn, paramEn);
        WriteOperationLogInput input = LdapLogUtil.setLogData(resultCode, 6,
            "com.huawei.campus.ldap.export.syn.result.detail", "com.huawei.campus.ldap.syn.result.detail", logDetail);
        input.setTenantInfo(tenantInfo);
        LogUtil.writeOperationLog(input);
    }

    /**
     * 获取导出同步结果明细日志信息 / Get log information of exporting synchronization result detail
     *
     * @param para 导出的参数 / parameters to export
     * @param filePath 结果文件路径 / path of result file
     * @param errorCode 错误码 / error code
     * @param result 是否成功 / is successful
     * @param locale 语言环境 / locale
     * @return 导出同步结果明细日志信息 / log information of exporting synchronization result detail
     */
    private static String[] getExportSynResultDetail(ExportSynResultDetailInDto para, String filePath,
        String errorCode, boolean result, Locale locale) {
        // Slots 0 and 1 come from the shared builder. Slot 2 stays null and slot 3 receives the
        // localized error text.
        String[] param = setExportSynResultDetailPara(para, filePath);
        if (!result) {
            // A caller-supplied error code is reported as a 400 detail. Without one, the generic
            // operation error is reported as a 500.
            if (null != errorCode) {
                param[3] = LogDetailUtil.getExptDetail(errorCode, "400", locale);
            } else {
                param[3] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.northbound.oper.error", "500",
                    locale);
            }
        }
        return param;
    }

    /**
     * 构造导出同步结果明细日志信息 / Construct log information of exporting synchronization result detail
     *
     * @param para 导出的参数 / parameters to export
     * @param filePath 结果文件路径 / path of result file
     * @return 导出同步结果明细日志信息 / log information of exporting synchronization result detail
     */
    private static String[] setExportSynResultDetailPara(ExportSynResultDetailInDto para, String filePath) {
        int index = 0;
        // The array has 50 slots and only a few are filled. Every unfilled slot stays null.
        String[] param = new String[50];
        LdapServiceApi ldapServiceApi = BeanFactory.getBean(LdapServiceApi.class);
        try {
            List<BasicParaObj> basicParaObjs = ldapServiceApi.getLdapInfoByServerIds(para.getSynResultId(),
                Collections.singletonList(para.getLdapServerId()));
            // When no server matches, the service name slot is null and the file path still goes
            // into slot 1.
            param[index++] = CollectionUtil.isCollectionEmpty(basicParaObjs)
                ? null
                : basicParaObjs.get(0).getServiceName();
            param[index] = filePath;
            return param;
        } catch (DataAccessException e) {
            LOGGER.error("ldapServerId is invalid");
            return param;
        }
    }
}
