/*
 * Validation helpers that throw ValidatorException with a message key when a check fails. The
 * license mode must be cloud, the tenant must exist and not be online for import, and the tenant
 * must allow license management. E-mail settings must hold at most five comma-separated addresses
 * per field, each valid and at most 128 characters. The license mode row is read through a
 * Spring-provided DAO and cached in a static entity shared by getLicenseModeEntity, isSplitFlag
 * and checkLicenseMode.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.EmailConfigDataDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantInfoUtil;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权模式、租户及邮箱配置检查
 *
 */
public final class BaseChecker {
    private static final Logger log = LoggerFactory.getLogger(BaseChecker.class);
    private static final int MAX_MAIL_BOX_LENGTH_5 = 5;
    private static final int MAX_MAIL_ADDRESS_LENGTH_128 = 128;
    /**
     * Static cache of the license mode. It counts as loaded once versionSelect is non-empty, and
     * this class never clears it, so later database changes are not re-read here.
     */
    private static LicenseModeEntity modeEntity = new LicenseModeEntity();

    private BaseChecker() {

    }


    /**
     * checkLicenseMode
     *
     * @throws ValidatorException ValidatorException
     */
    public static void checkLicenseMode() throws ValidatorException {
        log.debug("Check license mode for cloud func");

        // A DAO failure is only logged and falls through to the same exception as a wrong mode, so
        // callers cannot tell the two apart.
        try {
            LicenseModeEntity licenseModeEntity = getLicenseModeEntity();
            if (null != licenseModeEntity && "cloud".equals(licenseModeEntity.getVersionSelect())) {
                return;
            }
        } catch (DataAccessException e) {
            log.error("[CheckerUtil4Service] Failed to checkLicenseMode!", e);
        }

        log.error("Invalid license mode for cloud func");
        throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000016");
    }

    /**
     * 检查租户模式，线上租户不支持导入
     *
     * @param tenantId 租户id
     * @throws ValidatorException 参数校验异常
     */
    public static void checkTenantMode(String tenantId) throws ValidatorException {
        // 参数检验，此处检查租户不是线上的租户，仅支持离线。
        TenantEntity tenantInfo = null;
        // Lookup failures leave tenantInfo null, which is rejected below with the same key as an
        // online tenant.
        try {
            tenantInfo = TenantServiceUtil.getTenant(tenantId);
        } catch (FrameworkException | ServiceException e) {
            log.error("[CloudLicenseModeServiceImpl]fail to get tenantInfo.");
        }

        if (null == tenantInfo) {
            log.error("[LicenseUtil] result is null.");
            throw new ValidatorException("core.validator.cloudlicensemgr.import.failed.0310000010");
        }

        // A tenant whose mode is "1" is rejected; any other mode passes.
        if ("1".equals(tenantInfo.getMode())) {
            log.error("[LicenseUtil] online user not support import.");
            throw new ValidatorException("core.validator.cloudlicensemgr.import.failed.0310000010");
        }
    }

    /**
     * 租户下支持统一管理时支持操作
     *
     * @param tenantId 租户id
     * @throws ValidatorException 参数校验异常
     */
    public static void checkLicenseUnified(String tenantId) throws ValidatorException {
        // 参数检验，此处检查租户是否支持授权管理。
        TenantEntity tenantInfo = null;
        try {
            tenantInfo = TenantServiceUtil.getTenant(tenantId);
        } catch (FrameworkException | ServiceException e) {
            log.error("[CloudLicenseModeServiceImpl]fail to get tenantInfo.");
        }

        if (null == tenantInfo) {
            log.error("[LicenseUtil] result is null.");
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020");
        }

        // Unlike checkTenantMode, the decision here rests on TenantInfoUtil.isLsnManageable rather
        // than on the mode value.
        if (!TenantInfoUtil.isLsnManageable(tenantInfo)) {
            log.error("[LicenseUtil] online user not support set.");
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020");
        }
    }

    /**
     * getLicenseModeEntity
     *
     * @return LicenseModeEntity
     * @throws DataAccessException DataAccessException
     */
    public static LicenseModeEntity getLicenseModeEntity() throws DataAccessException {
        // Serves the cache once it is loaded. On a miss it reads the row and copies versionSelect,
        // licenseMode and splitFlag into the cache. It returns the DAO's own object this time and
        // the cached one on later calls. A missing row returns null and leaves the cache empty, so
        // the next call queries again.
        if (null != modeEntity && !StringUtil.isStringEmpty(modeEntity.getVersionSelect())) {
            return modeEntity;
        }
        ILicenseModeDao licenseModeDao = SpringBeanFactory.getBean(ILicenseModeDao.class);
        LicenseModeEntity mode = licenseModeDao.getEntity();
        if (null != mode) {
            modeEntity.setVersionSelect(mode.getVersionSelect());
            modeEntity.setLicenseMode(mode.getLicenseMode());
            modeEntity.setSplitFlag(mode.isSplitFlag());
        }
        return mode;
    }

    /**
     * isSplitFlag
     *
     * @return boolean
     * @throws DataAccessException DataAccessException
     */
    public static boolean isSplitFlag() throws DataAccessException {
        // Follows the same cache rule as getLicenseModeEntity; with no row in the database it
        // reports false.
        if (null != modeEntity && !StringUtil.isStringEmpty(modeEntity.getVersionSelect())) {
            return modeEntity.isSplitFlag();
        }
        ILicenseModeDao licenseModeDao = SpringBeanFactory.getBean(ILicenseModeDao.class);
        LicenseModeEntity mode = licenseModeDao.getEntity();
        if (null != mode) {
            modeEntity.setVersionSelect(mode.getVersionSelect());
            modeEntity.setLicenseMode(mode.getLicenseMode());
            modeEntity.setSplitFlag(mode.isSplitFlag());
            return mode.isSplitFlag();
        }
        return false;
    }

    /**
     * setTenantEmailInputCheck
     *
     * @param tenantId  tenantId
     * @param input input
     * @throws ValidatorException ValidatorException
     */
    public static void setTenantEmailInputCheck(String tenantId, EmailConfigDataDto input) throws ValidatorException {
        if (StringUtil.isStringEmpty(tenantId)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // input itself must be non-null; only its email field is checked for emptiness.
        if (StringUtil.isStringEmpty(input.getEmail())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"branchlicensemgr.license.consume.statistics.email.e-mail"});
        }

        ArrayList<String> mailList = new ArrayList<>(Arrays.asList(input.getEmail().split(",")));
        if (mailList.size() > MAX_MAIL_BOX_LENGTH_5) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[]{"branchlicensemgr.license.consume.statistics.email.e-mail"});
        }
        // Provider addresses are optional. When present they get their own limit of five and are
        // then validated together with the main list, so up to ten addresses are checked.
        if (!StringUtil.isTrimStrEmpty(input.getProviderMail())) {
            ArrayList<String> providerMailList = new ArrayList<>(Arrays.asList(input.getProviderMail().split(",")));
            if (providerMailList.size() > MAX_MAIL_BOX_LENGTH_5) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[]{"branchlicensemgr.license.consume.statistics.email.e-mail"});
            }
            mailList.addAll(providerMailList);
        }
        for (String mail : mailList) {
            if (!EmailServerUtil.emailCheck(mail) || mail.length() > MAX_MAIL_ADDRESS_LENGTH_128) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[]{"branchlicensemgr.license.consume.statistics.email.address"});
            }
        }
    }
}
