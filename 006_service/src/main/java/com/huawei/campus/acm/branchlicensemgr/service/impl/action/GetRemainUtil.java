/*
 * Computes the remaining license quantity for a resource allotment and writes the result back onto
 * the passed SubscribeLicenseResourceEntity. getRemain picks one of two paths: a split allotment
 * first validates the named package and the tenant's right to split it and records the package
 * type, while a plain allotment requires the "cloud" license mode. Both paths then apply the same
 * rule: the new total may not drop below the used count, or below the former total when the former
 * remain was negative. The result is total minus used; arrears are cleared when it is not
 * negative, and unparsable stored counts become DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取license剩余资源数
 *
 */

public final class GetRemainUtil {
    private static final Logger log = LoggerFactory.getLogger(GetRemainUtil.class);

    /**
     * Message for the DataAccessException thrown when a stored remain or used string is not
     * numeric.
     */
    static final String PARSE_FAILED = "parse failed";

    private GetRemainUtil() {
    }

    /**
     * The package is validated before its type is copied onto the entity, because
     * checkAllotResourceInput throws when the package is missing.
     */
    static long getRemainBySplitFlag(AllotResourceInputDto input, SubscribeLicenseResourceEntity entity)
            throws ValidatorException, DataAccessException, InnerServiceBusinessException,
            FrameworkException, ServiceException {
        SubLsnPackageEntity packageEntity = BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
                .querySubLsnPackageByName(input.getSeries());
        checkAllotResourceInput(input, packageEntity);
        entity.setPkgType(packageEntity.getType());
        try {
            if (!StringUtil.isTrimStrEmpty(entity.getRemain())) {
                long formerRemain = Long.parseLong(entity.getRemain());
                long formerUsed = Long.parseLong(null == entity.getUsed() ? "0" : entity.getUsed());
                long formerTotal = formerRemain + formerUsed;
                // Example: a former remain of -2 with used 10 gives a former total of 8, so a new
                // total of 7 is rejected, while 9 gives a remain of -1. With a former remain of 5
                // and used 10, any total below 10 is rejected.
                if ((formerRemain < 0 && input.getTotal() < formerTotal)
                        || (formerRemain >= 0 && input.getTotal() < formerUsed)) {
                    log.error("[BranchLicenseMgrServiceImpl] the current mode can not allot resource!");
                    throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
                }
            }
            // A null used count counts as 0, and a blank former remain skips the check above.
            // Arrears are cleared only when remain is at least 0, so a still-negative remain keeps
            // its arrears day.
            long remain = input.getTotal() - Long.parseLong(null == entity.getUsed() ? "0" : entity.getUsed());
            if (remain >= 0) {
                entity.setArrearsDay(null);
            }
            return remain;
        } catch (NumberFormatException e) {
            log.error("parseLong failed, {}", e.getMessage());
            throw new DataAccessException(PARSE_FAILED);
        }

    }

    private static void checkAllotResourceInput(AllotResourceInputDto input, SubLsnPackageEntity packageEntity)
            throws ValidatorException, DataAccessException, InnerServiceBusinessException,
            FrameworkException, ServiceException {
        // The package name match ignores case. Both failures throw the same data-not-exist code
        // with the series as parameter, so callers cannot tell them apart.
        if (null == packageEntity || !input.getSeries().equalsIgnoreCase(packageEntity.getName())) {
            log.error("[BranchLicenseMgrServiceImpl]The Package Name is illegal！");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {input.getSeries()});
        }
        if (!canAllotCurrentRes(input.getSeries(), input.getCurrentUserId())) {
            log.error("The current tenant do not have the permission to split this package!");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {input.getSeries()});
        }
    }

    /**
     * The mode is read before branching, so licenseModeEntity must be non-null even on the split
     * path. In both paths the computed remain is stored on the entity as a string and also
     * returned.
     */
    static long getRemain(AllotResourceInputDto input, SubscribeLicenseResourceEntity entity,
                          LicenseModeEntity licenseModeEntity, boolean splitFlag)
            throws ValidatorException, DataAccessException, InnerServiceBusinessException,
            FrameworkException, ServiceException {
        String mode = licenseModeEntity.getVersionSelect();
        long remain;
        if (splitFlag) {
            remain = GetRemainUtil.getRemainBySplitFlag(input, entity);
        } else {

            // Without splitting, allotment is allowed only in the "cloud" mode, compared
            // case-insensitively.
            if (!"cloud".equalsIgnoreCase(mode)) {
                log.error("[BranchLicenseMgrServiceImpl] the current mode can not allot resource!");
                throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
            }
            remain = GetRemainUtil.getRemainByMode(input, entity);
        }
        entity.setRemain(String.valueOf(remain));
        return remain;
    }

    /**
     * Same validation and arithmetic as getRemainBySplitFlag, without the package and tenant
     * checks.
     */
    private static long getRemainByMode(AllotResourceInputDto input,
                                        SubscribeLicenseResourceEntity entity)
            throws ValidatorException, DataAccessException {
        try {
            if (!StringUtil.isTrimStrEmpty(entity.getRemain())) {
                long formerRemain = Long.parseLong(entity.getRemain());
                long formerUsed = Long.parseLong(null == entity.getUsed() ? "0" : entity.getUsed());
                long formerTotal = formerRemain + formerUsed;
                if ((formerRemain < 0 && input.getTotal() < formerTotal)
                        || (formerRemain >= 0 && input.getTotal() < formerUsed)) {
                    log.error("[BranchLicenseMgrServiceImpl] the current mode can not allot resource!");
                    throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
                }
            }
            long remain = input.getTotal() - Long.parseLong(null == entity.getUsed() ? "0" : entity.getUsed());
            if (remain >= 0) {
                entity.setArrearsDay(null);
            }
            return remain;
        } catch (NumberFormatException e) {
            log.error("NumberFormatException,{}", e.getMessage());
            throw new DataAccessException(PARSE_FAILED);
        }
    }

    /**
     * 判断当前租户是否具备拆分调配该包的权限
     *
     */
    private static boolean canAllotCurrentRes(String packageName, String tenantId)
            throws DataAccessException, InnerServiceBusinessException, FrameworkException, ServiceException {
        // An unknown tenant raises DataAccessException rather than returning false.
        TenantEntity currentTenant = TenantServiceUtil.getTenant(tenantId);
        if (null == currentTenant) {
            log.error("[LicenseSplitUtil] failed to get tenant entity!");
            throw new DataAccessException("failed to get tenant entity!");
        }
        // A tenant with a null type or the root domain type may split any package. An msp tenant
        // may split only a package whose series exactly matches, case-sensitively, one of its own
        // resources. Any other type is refused.
        if (null == currentTenant.getType() || "domain:root".equalsIgnoreCase(currentTenant.getType())) {
            return true;
        } else if ("msp".equalsIgnoreCase(currentTenant.getType())) {
            List<SubscribeLicenseResourceEntity> list =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryLsnResourceByTenantId(tenantId);
            if (!CollectionUtil.isCollectionEmpty(list)) {
                return list.stream().anyMatch(existPackage -> existPackage.getSeries().equals(packageName));
            } else {
                return false;
            }
        }
        return false;
    }
}
