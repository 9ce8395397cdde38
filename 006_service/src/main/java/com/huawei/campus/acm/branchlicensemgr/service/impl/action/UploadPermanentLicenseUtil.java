/*
 * Static helpers used when a permanent license file is uploaded. dealArchiveEntity decrypts the
 * entity's revoke date and status and archives its serial number through the DAO. Before that,
 * getLatestRevokeTime lets an existing archive record supply the revoke time for revoked
 * commercial licenses. getLicenseStatus maps a parsed license to "normal", "revoked" or "trial".
 * checkRepeatResource passes resource codes through getUniqueResKey, which strips digits, and
 * hands each key to LicenseInfoCheck.checkDeviceRes along with the keys already seen.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnArchiveDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.ServiceFeature;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseInfoCheck;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明：上传永久授权license文件工具类
 *
 */
public final class UploadPermanentLicenseUtil {
    /**
     * logger
     */
    private static final Logger log = LoggerFactory.getLogger(UploadPermanentLicenseUtil.class);

    /**
     * Regex for a single digit; replaceAll with it removes every digit, so "AB12C" becomes "ABC".
     */
    private static final String NUM_STYLE = "\\d";

    private UploadPermanentLicenseUtil() {

    }

    /**
     * 按最新作废时间归档license
     *
     * @param licenseEntity      licenseEntity
     * @param archiveEntity      archiveEntity
     * @param iBranchLsnArchiveDao   iBranchLsnArchiveDao
     * @throws DataAccessException  DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void dealArchiveEntity(BranchLicenseEntity licenseEntity, BranchLicenseArchiveEntity archiveEntity,
            IBranchLsnArchiveDao iBranchLsnArchiveDao) throws DataAccessException, ValidatorException {
        Long revokeTime;
        if (licenseEntity.getRevokeDate() == null) {
            revokeTime = null;
        } else {
            // The stored revoke date is encrypted, and its decrypted text must be a decimal
            // millisecond count, otherwise Long.parseLong throws NumberFormatException.
            revokeTime = Long.parseLong(LicenseUtil.decrypt(licenseEntity.getRevokeDate()));
        }
        // With no archive record, the license's own revoke time, possibly null, is archived
        // unchanged.
        if (null != archiveEntity) {
            revokeTime = getLatestRevokeTime(licenseEntity, archiveEntity, revokeTime);
        }

        // Status is stored encrypted on the entity and is archived as decrypted text.
        iBranchLsnArchiveDao.archiveNewLsn(licenseEntity.getSerialNo(), LicenseUtil.decrypt(licenseEntity.getStatus()),
                revokeTime);
    }

    /**
     * The archived time wins only when the license is COMM, the license is revoked and the archive
     * is also revoked. In every other case the passed-in time is returned as is.
     */
    private static Long getLatestRevokeTime(BranchLicenseEntity licenseEntity,
                                            BranchLicenseArchiveEntity archiveEntity, Long revokeTime)
            throws ValidatorException {
        Long latestRevokeTime = revokeTime;
        if ("COMM".equalsIgnoreCase(LicenseUtil.decrypt(licenseEntity.getType()))
                && "revoked".equalsIgnoreCase(LicenseUtil.decrypt(licenseEntity.getStatus()))
                && "revoked".equalsIgnoreCase(archiveEntity.getStatus())) {
            // An archived revoke time already in the past aborts the upload with a
            // ValidatorException, before anything is archived.
            if (archiveEntity.getRevokeTime() != null && archiveEntity.getRevokeTime() < System.currentTimeMillis()) {
                log.error("[BranchLicenseMgrServiceImpl]Failed to upload a revoked license.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000005");
            }
            log.info("use latest revoked time.");
            // A future or null archived time replaces the license's own time, so a null here
            // discards a non-null revokeTime. A non-null value is also written back, encrypted,
            // into the caller's licenseEntity.
            latestRevokeTime = archiveEntity.getRevokeTime();
            if (latestRevokeTime != null) {
                licenseEntity.setRevokeDate(LicenseUtil.encrypt(String.valueOf(latestRevokeTime)));
            }
        }
        return latestRevokeTime;
    }

    /**
     * For COMM features, any non-zero init status gives "revoked" and zero gives "normal". Every
     * other feature is a trial, and an exception from checkLicenseExpired propagates instead of
     * returning "trial".
     */
    public static String getLicenseStatus(LicenseInfo licenseInfo, ServiceFeature feature)
            throws ParseException, ValidatorException {
        if ("COMM".equalsIgnoreCase(feature.getAttribute().getType())) {
            return 0L != licenseInfo.getInitStutus() ? "revoked" : "normal";
        }
        LicenseInfoCheck.checkLicenseExpired(licenseInfo);
        return "trial";
    }

    /**
     * 检查是否重复资源
     *
     * @param resourceMap resourceMap
     * @return map
     * @throws ValidatorException ValidatorException
     */
    public static Map<String, String> checkRepeatResource(Map<String, String> resourceMap) throws ValidatorException {
        // The result maps each normalised key back to its original code, so callers can recover
        // the code that was uploaded.
        Map<String, String> newResourceMap = new HashMap<>();
        Set<String> reSet = new HashSet<>();
        for (String res : resourceMap.keySet()) {
            String deviceRes = getUniqueResKey(res);
            // The check runs before the add, so the current key is compared only with keys from
            // earlier entries.
            LicenseInfoCheck.checkDeviceRes(reSet, deviceRes);
            reSet.add(deviceRes);
            newResourceMap.put(deviceRes, res);
        }
        return newResourceMap;
    }

    /**
     * 获取资源的唯一key
     *
     * @param res 资源code
     * @return 唯一key
     */
    public static String getUniqueResKey(String res) {
        // 除LACCMID、LNSHR、LSDWANARG类资源外，移除数字
        return res.contains("LACCMID") || res.startsWith("LNSHR") || res.startsWith("LSDWANARG") ? res
                : res.replaceAll(NUM_STYLE, "");
    }
}
