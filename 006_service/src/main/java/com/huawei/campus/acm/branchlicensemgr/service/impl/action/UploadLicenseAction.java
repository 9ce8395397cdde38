/*
 * Takes an uploaded license file from parsing to storage. upLoad parses it with
 * LicenseReaderHandler and may stop early, returning null, when a forced upload needs user
 * confirmation. It sums the resource quantities of every feature into one map. Then it picks the
 * subscription or permanent upload action from the product name, the resource codes and the
 * current license mode. Mode mismatches and conflicting optional features are recorded against the
 * license serial number through LicenseDaoAction before the ValidatorException is thrown. Once an
 * upload path finishes without an exception, license alarms are re-evaluated.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.api.ILicenseAlarmService;
import com.huawei.campus.acm.branchlicensemgr.service.impl.BranchLsnCheckService;
import com.huawei.campus.acm.branchlicensemgr.service.parse.handler.LicenseReaderHandler;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LcsParsedStatus;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.UniversalInfo;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLicenseCiphertextUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseModeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UploadLicenseAction {

    private static final Logger log = LoggerFactory.getLogger(UploadLicenseAction.class);

    @Autowired
    private LicenseDaoAction licenseDaoAction;

    @Autowired
    private PermanentLicenseAction permanentLicenseAction;

    @Autowired
    private SubcriptionLicenseAction subcriptionLicenseAction;

    @Autowired
    private BranchLsnCheckService branchLsnCheckService;

    /**
     * 授权文件处理接口， 该接口内部会完成参数校验、授权选项分析、授权文件解析入库等操作
     *
     * @param operator request operator
     * @param isForced force operation flag - for revoke
     * @return LicenseInfo
     * @throws DataProcessException DB error
     * @throws IOException IO error
     * @throws ParseException parse error
     */
    public LicenseInfo upLoad(String operator, Integer isForced)
        throws DataProcessException, IOException, DataAccessException, ValidatorException, ParseException {
        // 解析上传的license
        log.info("Begin to parse new license.");
        LicenseInfo licenseInfo = LicenseReaderHandler.parseLicense();
        log.info("parse success!");

        // license mode校验(若是permanent会根据授权状态判断是否需要用户确认)
        String licenseMode = LicenseModeUtil.getLicenseSubMode();
        // A null return means the user must confirm. Nothing has been merged or stored at this
        // point, so the caller can resend the request after confirmation.
        if (isNeedUserConfirm(isForced, licenseInfo, licenseMode)) {
            log.info("return to user confirmation");
            return null;
        }
        // 解析授权中资源合并
        Map<String, String> resourceMap = new HashMap<>();
        // Quantities for the same key are added up across features. For example, two features
        // holding "X"=3 and "X"=2 give "X"="5".
        licenseInfo.getCommonFeatureList().forEach((CommonFeature commonFeature) -> {
            for (Map.Entry<String, Integer> entry : commonFeature.getResourceMap().entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                // The merged totals are kept as decimal strings, so each earlier total is parsed
                // back before the next value is added.
                String tempValue = resourceMap.getOrDefault(key, "0");
                int newValue = value + Integer.parseInt(tempValue);
                log.info("new resource key {} , {}", key, newValue);
                resourceMap.put(key, Integer.toString(newValue));
            }
        });
        // An empty map means no feature carried any resource, so the upload is refused before
        // anything is stored.
        if (resourceMap.isEmpty()) {
            log.error("[BranchLicenseMgrServiceImpl]parse license failed, license resource is empty.");
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
        }

        // 根据授权文件上传不同的配置表
        String productName = licenseInfo.getServiceFeature().getProduct();
        // The product name is matched by substring, in this order. A null or unmatched name goes
        // to upLoadLicense.
        if (productName != null && productName.contains("CampusInsight")) {
            upLoadInsightLicense(operator, licenseInfo, resourceMap, licenseMode);
        } else if (productName != null && productName.contains("iManager U2000 ALS")) {
            upLoadAlsLicense(operator, licenseInfo, resourceMap, licenseMode);
        } else {
            upLoadLicense(operator, licenseInfo, resourceMap, licenseMode);
            // The ciphertext map is cleared only on the upLoadLicense path, and only after that
            // call returns without throwing.
            BranchLicenseCiphertextUtil.getInstance().getBranchLicenseCiphertexMapCiphertexMap().clear();
        }
        // 重新处理license状态告警
        ILicenseAlarmService licenseAlarmService = SpringBeanFactory.getBean(ILicenseAlarmService.class);
        // Alarms are re-evaluated after all three paths, including the case where upLoadAlsLicense
        // skips the upload.
        licenseAlarmService.dealAllLicenseAlarm();
        return licenseInfo;
    }

    /**
     * 只有license mode为permanent且isforce为1且授权状态isesnnotmath，才会提示用户确认
     */
    private boolean isNeedUserConfirm(Integer isForced, LicenseInfo licenseInfo, String licenseMode) {
        // A null isForced, or any value other than 1, never asks for confirmation.
        if (isForced == null || isForced != 1) {
            log.info("no need user confirm request");
            return false;
        }
        // Confirmation is asked for only when all three conditions hold: forced, mode "permanent",
        // and an initial status equal to ESN_NOT_MATCH.
        if ("permanent".equals(licenseMode)) {
            if (licenseInfo.getInitStutus() == LcsParsedStatus.ESN_NOT_MATCH.getValue()) {
                return true;
            }
        }
        log.info("license is not in revoked,no need user confirm");
        return false;
    }

    /**
     * insight产品授权文件上传
     */
    private void upLoadInsightLicense(String operator, LicenseInfo licenseInfo, Map<String, String> resourceMap,
        String licenseMode) throws DataAccessException, ValidatorException, DataProcessException, IOException,
        ParseException {
        // Only the mode "subscription" takes the subscription action. Any other mode, including
        // null, takes the permanent one. This path runs no optional-feature check.
        if ("subscription".equals(licenseMode)) {
            // 通过license mode判断授权类型
            log.info("[BranchLicenseMgrServiceImpl]start to upload subscription license.");
            subcriptionLicenseAction.uploadSubcriptionLicense(licenseInfo, resourceMap, operator);
        } else {
            log.info("[BranchLicenseMgrServiceImpl]start to upload global license.");
            permanentLicenseAction.uploadPermanentLicense(licenseInfo, resourceMap, operator);
        }
    }

    /**
     * ALS产品授权文件上传
     */
    private void upLoadAlsLicense(String operator, LicenseInfo licenseInfo, Map<String, String> resourceMap,
        String licenseMode) throws DataAccessException, ValidatorException, DataProcessException, IOException,
        ParseException {
        // Outside "permanent" mode this returns without storing or recording anything and without
        // throwing, so upLoad still returns the parsed license.
        if (!"permanent".equals(licenseMode)) {
            // 仅permanent模式上传ALS授权
            log.info("[BranchLicenseMgrServiceImpl] license mode is not permanent.");
            return;
        }
        log.info("[BranchLicenseMgrServiceImpl] start to upload global ALS license.");
        permanentLicenseAction.uploadPermanentLicense(licenseInfo, resourceMap, operator);
    }

    /**
     * ACM\CI产品授权文件上传
     */
    private void upLoadLicense(String operator, LicenseInfo licenseInfo, Map<String, String> resourceMap,
        String licenseMode) throws DataAccessException, ValidatorException, DataProcessException, IOException,
        ParseException {
        UniversalInfo uniInfo = licenseInfo.getUniversalInfo();
        // The serial number is the key under which mode and feature failures are recorded.
        String serialNo = uniInfo.getLicenseSerialNo();
        // 判断授权文件是全局商用 or 订阅授权
        // (授权文件除了禁用(LACMSPL02)、启用(LACMSPL04)、绑定变更(LACMSPL06)选项以外其他对应为全局商用)
        if (resourceMap.containsKey("LACMSPL02")
            || resourceMap.containsKey("LACMSPL04")
            || resourceMap.containsKey("LACMSPL06")) {
            // The key alone decides the type, whatever its summed quantity. Any one of the three
            // codes makes the file a subscription license.
            log.info("[BranchLicenseMgrServiceImpl]start to upload subscription license.");
            // A subscription-type file is refused in "permanent" mode. The failure is recorded
            // against the serial number before the exception is thrown.
            if ("permanent".equals(licenseMode)) {
                log.error("Don't support this kinds license, current licensemode is permanent");
                licenseDaoAction.updateRecord(serialNo, "core.validator.licensemgr.mode.validator.0310000011",
                    operator);
                throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
            }
            checkOptionalFeatures(serialNo, resourceMap, false, operator);
            subcriptionLicenseAction.uploadSubcriptionLicense(licenseInfo, resourceMap, operator);
        } else {
            log.info("[BranchLicenseMgrServiceImpl]start to upload global license.");
            // A permanent-type file is refused only in "subscription" mode. Any other mode,
            // including null, is accepted.
            if ("subscription".equals(licenseMode)) {
                log.error("Don't support this kinds license, current licensemode subscription");
                licenseDaoAction.updateRecord(serialNo, "core.validator.licensemgr.mode.validator.0310000011",
                    operator);
                throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
            }
            checkOptionalFeatures(serialNo, resourceMap, true, operator);
            permanentLicenseAction.uploadPermanentLicense(licenseInfo, resourceMap, operator);
        }
    }

    /**
     * 校验与本地互斥的可选特性
     *
     * @param serialNo 序列号
     * @param resourceMap 资源
     * @param permanentLicense 是否是全局商用
     * @param operator 操作人
     * @throws ValidatorException 校验异常
     */
    private void checkOptionalFeatures(String serialNo, Map<String, String> resourceMap, boolean permanentLicense,
        String operator) throws ValidatorException, DataAccessException {
        if (resourceMap.isEmpty()) {
            return;
        }
        // Only codes whose summed quantity is above zero are checked. For example, {"A"="3",
        // "B"="0"} gives the list ["A"].
        List<String> codeList = resourceMap.entrySet()
            .stream()
            .filter(entry -> entry.getValue() != null && Integer.parseInt(entry.getValue()) > 0)
            .map(Map.Entry::getKey)
            .collect(Collectors.toList());
        try {
            // 校验与本地互斥的可选特性
            branchLsnCheckService.checkOptionalFeatures(codeList, permanentLicense);
        } catch (ValidatorException e) {
            // 更新上传记录后重新抛出
            licenseDaoAction.updateRecord(serialNo, e.getErrorCode(), operator);
            // The same exception is rethrown after the record update, so the caller sees the error
            // code from branchLsnCheckService.
            throw e;
        }
    }
}
