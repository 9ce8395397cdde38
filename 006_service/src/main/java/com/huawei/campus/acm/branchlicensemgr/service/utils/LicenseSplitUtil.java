/*
 * Gives one entry point for license series and package checks: most methods pass straight through
 * to LicenseSplitPkgUtil, LicenseTimeUtil or DMQUtil, and getSeriesMap works out which series a
 * package name stands for. The tenant package check is guarded so that an empty common-series list
 * does nothing, while the all-package check deliberately passes nulls to recheck everything.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 授权拆分的内部类
 *
 */
public final class LicenseSplitUtil {
    private static final String AND = "&";

    private LicenseSplitUtil() {

    }

    public static List<String> getSeriesMap(String name) throws DataAccessException {
        LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
        // In "cloud" mode (matched case-insensitively) the name itself is the only series and no
        // package lookup is made.
        if (modeEntity != null && "cloud".equalsIgnoreCase(modeEntity.getVersionSelect())) {
            List<String> seriesList = new ArrayList<>();
            seriesList.add(name);
            return seriesList;
        }
        String supportSeries =
                BranchLicenseMgrServiceProvider.getSubLsnPackageDao().querySupportSeriesByPackageName(name);
        // A blank support string yields an empty list; otherwise "A&B" yields the fixed-size list
        // [A, B].
        if (StringUtil.isTrimStrEmpty(supportSeries)) {
            return new ArrayList<>();
        }
        return Arrays.asList(supportSeries.split(AND));
    }

    public static Map<String, List<String>> getPkgSeriesMap() throws DataAccessException {
        return LicenseSplitPkgUtil.getPkgSeriesMap();
    }

    public static long getUnavailableTime(String tenantId, int arreasDay, long arreasTime)
            throws DataAccessException {
        return LicenseTimeUtil.getUnavailableTime(tenantId, arreasDay, arreasTime);
    }

    public static void checkTenantPackageStatus(List<String> disabledSeries, List<String> commonSeriesList)
            throws DataAccessException, ValidatorException {
        // Returning here keeps an empty list from reaching checkPackageStatus, where it would
        // select every status-2 row.
        if (CollectionUtil.isCollectionEmpty(commonSeriesList)) {
            return;
        }
        LicenseSplitPkgUtil.checkPackageStatus(disabledSeries, commonSeriesList);
    }

    public static void checkTenantAllPackageStatus() throws DataAccessException, ValidatorException {
        // Passing null for both lists takes the branch that rechecks every status-2 row of the
        // child tenants.
        LicenseSplitPkgUtil.checkPackageStatus(null, null);
    }

    public static List<String> getChildIds(String tenantId) throws ValidatorException {
        return LicenseSplitPkgUtil.getChildIds(tenantId);
    }

    public static void checkBranchTenantLsnStatus(List<String> commonSeriesList, List<String> tenantIds)
            throws DataAccessException {
        LicenseSplitPkgUtil.checkBranchTenantLsnStatus(commonSeriesList, tenantIds);
    }

    public static void onDisableStrategyChangeDmq(
            List<String> tenantIds) {
        DMQUtil.onDisableStrategyChangeDmq(tenantIds);
    }

}
