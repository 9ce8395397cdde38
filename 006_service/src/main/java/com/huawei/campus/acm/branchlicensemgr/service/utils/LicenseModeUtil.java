/*
 * Reads the stored license mode through LicenseUtil and turns it into checks. checkBranch and
 * checkPermanent throw ValidatorException when the mode does not match. getLicenseSubMode returns
 * the sub mode only under branch or SD-WAN branch selection. isSdwanBranch rewraps a
 * DataAccessException as a ValidatorException, so its callers handle only one exception type.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 牌照模式工具类
 *
 */
public final class LicenseModeUtil {
    private static final Logger log = LoggerFactory.getLogger(LicenseModeUtil.class);

    private LicenseModeUtil() {

    }

    /**
     * 获取子牌照模式
     *
     * @return license mode
     * @throws ValidatorException          非分支模式或读取失败
     */
    public static String getLicenseSubMode()  throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl] start to get license sub mode");
        try {
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            // The match is case-sensitive here, unlike checkBranch. A null entity, another
            // selection or a read failure all end in the same mode exception below.
            if (null != licenseModeEntity && ("branch"
                    .equals(licenseModeEntity.getVersionSelect())
                    || "sdwanbranch".
                    equals(licenseModeEntity.getVersionSelect()))) {
                return licenseModeEntity.getLicenseMode();
            }
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl] Failed to get sub licenseMode!", e);
        }

        throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
    }

    /**
     * 检查是否是分支license mode
     *
     * @throws DataAccessException data access exception
     * @throws ValidatorException  validator exception
     */
    public static void checkBranch() throws  DataAccessException, ValidatorException {
        LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
        // Case-insensitive match; a DataAccessException from the read propagates to the caller
        // instead of being converted.
        if (null != modeEntity && ("branch".equalsIgnoreCase(modeEntity.getVersionSelect())
                || "sdwanbranch".equalsIgnoreCase(modeEntity.getVersionSelect()))) {
            return;
        }
        throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
    }

    /**
     * check##检查是否是permanentmode
     *
     * @throws DataAccessException  DataAccessException
     * @throws ValidatorException 参数校验失败
     */
    public static void checkPermanent() throws  DataAccessException, ValidatorException {
        //判断license是在那种模式下
        LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
        // A missing entity gets a different message key than a wrong mode, so callers can tell the
        // two apart.
        if (null == modeEntity) {
            log.error("get license mode entity failed!");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }

        if (!"permanent".equalsIgnoreCase(modeEntity.getLicenseMode())) {
            throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
        }
    }

    /**
     * check是否是sdwan_branch
     *
     * @return check satatus
     * @throws  ValidatorException  参数校验失败
     */
    public static boolean  isSdwanBranch() throws ValidatorException {
        // The converted exception uses the same key as the missing-entity case in checkPermanent.
        try {
            return LicenseUtil.isSdwanBranch();
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license mode for DataAccessException", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
    }

}
