/*
 * Stateless helpers for the OpenAPI license flow. They build the JSON query body, check an
 * entitlement result and record a failure when it is invalid, and build ESN info from a result.
 * They also parse a downloaded license through ServerUtil and collect it under its active code,
 * and copy the licenses returned for an active code onto that code.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.huawei.campus.acm.branchlicensemgr.model.EntitlementInfoResult;
import com.huawei.campus.acm.branchlicensemgr.model.EsnInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 与OpenAPI交互的辅助工具类
 *
 */
public final class InteractionWithOpenAPIUtil {
    private static final Logger log = LoggerFactory.getLogger(InteractionWithOpenAPIUtil.class);

    private InteractionWithOpenAPIUtil() {
    }

    /**
     * Builds a one-element JSON array; for activeCode "A1" and esn "E1" the result is
     * [{"password":"A1","esn":"E1"}]. Both values are inserted as given.
     */
    public static String generateQueryBody(String activeCode, String esn) {
        return "[{"
                + "\""
                + "password"
                + "\":"
                + "\""
                + activeCode
                + "\""
                + ",\""
                + "esn"
                + "\""
                + ":"
                + "\""
                + esn
                + "\"}"
                + ']';
    }

    /**
     * Parses the license text into a new LicenseInfo by writing it to a file via ServerUtil, then
     * appends it to the list stored under the code's active code.
     */
    public static void putLicenseInfoMap(LicenseActiveCode code,
                                         Map<String, List<LicenseInfo>> licenseInfoMap,
                                         String esnRand, String license) throws ValidatorException, DataProcessException {
        LicenseInfo lsnInfo = new LicenseInfo();
        log.info("download license successfully!");
        // 临时将license内容写入至配置文件中，以完成读取和一系列校验流程
        ServerUtil.writeFileToServer(license.getBytes(StandardCharsets.UTF_8), lsnInfo, esnRand);
        List<LicenseInfo> licenseInfos = new ArrayList<>();
        String entitlementId = code.getActiveCode();
        // Reusing the existing list lets several results for one entitlement id gather in a single
        // list.
        if (licenseInfoMap.containsKey(entitlementId)) {
            licenseInfos = licenseInfoMap.get(entitlementId);
        }
        licenseInfos.add(lsnInfo);
        // The code and the map hold the same list object, so later additions through either one
        // show in both.
        code.setLicenseInfos(licenseInfos);
        licenseInfoMap.put(entitlementId, licenseInfos);
    }

    /**
     * Returns true, after recording a parse-failed reason, when the result is null or its
     * activation id is null, empty or whitespace; false means the caller may go on.
     */
    public static boolean checkResult(LicenseActiveCode code, String tenantId, String operator,
                                      Map<String, String> failReasons, EntitlementInfoResult result) {
        if (null == result || StringUtil.isTrimStrEmpty(result.getActivationId())) {
            log.error("invalid result in entitlementInfo!");
            LicenseUtil.updateRecord(code, tenantId, operator, false, "core.validator.licensemgr.activecode.parse.failed.03100007");
            failReasons.put(code.getActiveCode(), "core.validator.licensemgr.activecode.parse.failed.03100007");
            return true;
        }
        return false;
    }

    /**
     * The random ESN fills both the ESN and the name; the org and product fields are copied from
     * the result.
     */
    public static EsnInfo createEsnInfo(EntitlementInfoResult result, String esnRand) {
        EsnInfo esnInfo = new EsnInfo();
        esnInfo.setEsn(esnRand);
        esnInfo.setName(esnRand);
        esnInfo.setOrgCode(result.getOrgCode());
        esnInfo.setProductName(result.getProductName());
        esnInfo.setProductNameInLicense(result.getProductNameInLicense());
        esnInfo.setOrgId(result.getOrgId());
        return esnInfo;
    }

    /**
     * Only the entry whose key equals the code's active code is added to the code; other keys are
     * logged and skipped.
     */
    public static void addLicenseInfos(LicenseActiveCode code, Map<String, List<LicenseInfo>> licenses) {
        for (Map.Entry<String, List<LicenseInfo>> entry : licenses.entrySet()) {
            if (!entry.getKey().equals(code.getActiveCode())) {
                log.warn("Try to get the active code from ESDP but get");
                continue;
            }
            code.addLicenseInfos(entry.getValue());
        }
    }


}
