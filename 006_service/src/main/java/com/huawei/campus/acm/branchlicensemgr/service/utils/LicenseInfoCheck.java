/*
 * Validation helpers for importing a branch license file. Most of them throw ValidatorException
 * with a message key when a check fails, while the sufficiency checks return a boolean. Each
 * public isSufficient overload combines a branch-mode check and an SD-WAN-branch-mode check. One
 * of these requires SD-WAN branch mode and the other requires its absence, so for a given mode at
 * most one can be true. A true result means the usage exceeds what is available. The mode is read
 * through LicenseModeUtil.isSdwanBranch on each check.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.constant.WanConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 牌照信息校验工具类
 */
public final class LicenseInfoCheck {
    private static final Logger log = LoggerFactory.getLogger(LicenseInfoCheck.class);

    private LicenseInfoCheck() {

    }

    /**
     * 检查子牌照ESN，初始化状态为0
     *
     * @param lsnInitStutus 牌照状态
     * @return true-esn校验成功；false-esn校验失败
     */
    public static boolean  checkSubLsnEsn(long lsnInitStutus) {
        // Accepts only an initial status of exactly 0.
        return 0 == lsnInitStutus;
    }

    /**
     * 检查是否是theSame / Revoke牌照信息
     *
     * @param licenseEntity current license
     * @param serialNo newly import license
     * @return true-已经导入了同一个license；false-license校验成功
     * @throws DataAccessException data access exception
     * @throws ValidatorException  validator exception
     */
    public static boolean  checkBranchLicenseInfo(BranchLicenseEntity licenseEntity, String serialNo)
            throws  DataAccessException, ValidatorException {
        // serialNo must be non-null. A match with the current license returns true before the
        // revoked check runs, so re-importing the current license is reported rather than
        // rejected.
        if (null != licenseEntity && serialNo.equals(licenseEntity.getSerialNo())) {
            log.info("[BranchLicenseMgrServiceImpl]Upalod the same license with the current one.");
            return true;
        }

        // A serial already marked revoked is refused with an exception.
        if (BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().isLsnRevoked(serialNo)) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload a revoked license.");
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000004");
        }

        return false;
    }

    /**
     * 牌照资源使用数量大于牌照资源可用数量
     *
     * @param usedNum  牌照资源使用数量
     * @param dev      device
     * @return true-牌照资源耗尽；false-牌照资源充足
     * @throws ValidatorException exception
     */
    public static boolean  isSufficient(String usedNum, String dev) throws ValidatorException {
        // True in branch mode when usedNum is any string other than "0". In SD-WAN branch mode it
        // is true only when dev is also in the SD-WAN series set.
        return isBranchSufficient(usedNum) || isSdwanbranchSufficient(usedNum, dev);
    }

    /**
     * 牌照资源数是否不足
     *
     * @param resourceMap 分支牌照的资源Map
     * @param newResourceMap 牌照文件中的Map
     * @param series  分支牌照对应的series对照表
     * @param usedNum 牌照文件中资源的数量
     * @param res 牌照文件中的Key
     * @return true：不充足。false：充足
     * @throws ValidatorException
     */
    public static boolean  isSufficient(Map<String, String> resourceMap, Map<String, String> newResourceMap,
                                        String series, String  usedNum, String res) throws ValidatorException {
        // res keys newResourceMap to a code, and that code keys resourceMap to the available
        // count. For example, with newResourceMap {R1: X}, resourceMap {X: 5} and usedNum "7", 5 <
        // 7, so the result is true.
        return isBranchSufficient(resourceMap, newResourceMap, usedNum, res)
                || isSdwanbranchSufficient(resourceMap, newResourceMap, series, usedNum, res);
    }

    /**
     * 判断N1判别
     * @param support2N1 支持N-1判断的Map
     * @param series 分支牌照对应的series对照表
     * @param usedNum 牌照文件中资源的数量
     * @return 是否能支持N-1
     */
    public static boolean  isN1Sufficient(Map<String, String> support2N1, String series, String  usedNum) {
        // True when the series supports N-1 and the used count is not the literal "0"; a value
        // such as "00" still counts as nonzero.
        return support2N1.containsKey(series) && !"0".equals(usedNum);
    }

    /**
     * 牌照资源数是否不足
     *
     * @param resourceMap 分支牌照的资源Map
     * @param newResourceMap 牌照文件中的Map
     * @param usedNum 牌照文件中资源的数量
     * @param res 牌照文件中的Key
     * @return true：不充足。false：充足
     * @throws ValidatorException
     */
    private static boolean  isBranchSufficient(Map<String, String> resourceMap, Map<String, String> newResourceMap,
                                               String usedNum, String res) throws ValidatorException {
        // In SD-WAN branch mode the parse is skipped by short-circuit. In branch mode a missing
        // key or non-numeric value throws NumberFormatException from Integer.parseInt.
        boolean result = !LicenseModeUtil.isSdwanBranch()
                && Integer.parseInt(resourceMap.get(newResourceMap.get(res))) < Integer.parseInt(usedNum);

        log.error("Resource sufficient result is {}", result);
        return result;
    }

    private static boolean  isBranchSufficient(String usedNum) throws ValidatorException {
        boolean result =  !LicenseModeUtil.isSdwanBranch() && !"0".equals(usedNum);
        log.error("Resource sufficient result is {}", result);
        return result;
    }

    /**
     * 牌照资源数是否不足
     *
     * @param resourceMap 分支牌照的资源Map
     * @param newResourceMap 牌照文件中的Map
     * @param resNameCode 分支牌照对应的resNameCode对照表
     * @param usedNum 牌照文件中资源的数量
     * @param res 牌照文件中的Key
     * @return true：不充足。false：充足
     * @throws ValidatorException
     */
    private static boolean  isSdwanbranchSufficient(Map<String, String> resourceMap, Map<String, String> newResourceMap,
                                                    String resNameCode, String  usedNum, String res)
            throws ValidatorException {
        // Both counts are parsed before the mode is checked, so the parsing also runs in branch
        // mode whenever the branch check returned false.
        String resName = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(resNameCode);
        int actualNum = Integer.parseInt(resourceMap.get(newResourceMap.get(res)));
        int useNum = Integer.parseInt(usedNum);
        log.info("resourceName- {}, actual - {}, usedNum -{}, resName-{}",
                resNameCode, actualNum, useNum, resName);
        // Only device types in the SD-WAN series set are limited; other types pass even when the
        // available count is lower.
        boolean result = LicenseModeUtil.isSdwanBranch() && WanConstants.getSdwanSeriesSet().contains(resName)
                && actualNum < useNum;
        log.error("LicenseMode {}, Resource sufficient result is {}", LicenseModeUtil.isSdwanBranch(), result);
        return result;
    }

    private static boolean  isSdwanbranchSufficient(String usedNum, String dev) throws ValidatorException {
        boolean result = LicenseModeUtil.isSdwanBranch() && WanConstants.getSdwanSeriesSet().contains(dev)
                && !"0".equals(usedNum);
        log.error("LicenseMode {}, Resource sufficient result is {}", LicenseModeUtil.isSdwanBranch(), result);
        return result;
    }

    /**
     * 检查license是否过期
     *
     * @param licenseInfo license
     * @throws ParseException              解析异常
     * @throws ValidatorException exception
     */
    public static void checkLicenseExpired(LicenseInfo licenseInfo) throws ParseException,
            ValidatorException {
        // Only the first common feature's end date is checked; an empty feature list throws
        // IndexOutOfBoundsException.
        List<CommonFeature> commonFeatures = licenseInfo.getCommonFeatureList();
        if (LicenseUtil.isLicenseExpired(LicenseUtil.getEndDate(commonFeatures.get(0).getAttrib()))) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload a expired license.");
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000005");
        }
    }

    /**
     * check设备资源是否重复
     *
     * @param reSet     去重后的资源
     * @param deviceRes 当前资源
     * @throws ValidatorException
     */
    public static void checkDeviceRes(Set<String> reSet, String deviceRes) throws ValidatorException {
        // Throws when the type is already in reSet; this method does not add to the set itself.
        if (reSet.contains(deviceRes)) {
            log.error("[BranchLicenseMgrServiceImpl]The device type in the license file is duplicated.{}", deviceRes);
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.03100000015");
        }
    }

    /**
     * check resourcemap
     *
     * @param resourceMap resources map
     * @throws ValidatorException validator exception
     */
    public static void checkResourceMap(Map<String, String> resourceMap) throws ValidatorException {
        // Rejects an empty resource map before it is used for counting.
        if (CollectionUtil.isMapEmpty(resourceMap)) {
            log.error("[BranchLicenseMgrServiceImpl]parse license failed, license resource is empty.");
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
        }
    }

}
