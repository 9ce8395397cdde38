/*
 * Builds the license-expiry tip for a query. It reads the preset license mode first. If no
 * operator tenant id is given, it checks the locally loaded permanent licenses or the
 * platform-level subscription resources, chosen by mode and version. Otherwise it checks that
 * tenant's subscription resources, and in every case it stores a localized tip on the output DTO.
 * When the input also carries tenant ids, it adds those tenants that have resources in the queried
 * statuses outside the Common Series. Data-access failures raised by any step are turned into a
 * ValidatorException with a common error key.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.builder.TipInformationBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceLicenseSeriesUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询许可证过期提示信息
 *
 */
public class QueryExpireTipAction {
    private static final Logger log = LoggerFactory.getLogger(QueryExpireTipAction.class);

    /**
     * 获取租户过期提示信息
     *
     * @param input 输入
     * @return QueryExpireTipOutputDto
     * @throws ValidatorException 许可证模式获取失败或数据访问异常
     */
    public QueryExpireTipOutputDto queryExpireTip(QueryExpireTipInputDto input) throws ValidatorException {
        // The output is created before the mode lookup, so an early return from checkInput still
        // hands back an empty DTO rather than null.
        QueryExpireTipOutputDto outputDto = new QueryExpireTipOutputDto();
        try {
            // 预置:版本模式分为云版本、分支版本   许可证模式:永久版、订阅版
            LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
            // Without a mode entity there is no license mode or version to branch on, so the
            // request fails validation at once.
            if (null == modeEntity) {
                throw new ValidatorException("core.validator.setlicensemgr.mode.failed.0310000010");
            }
            String versionSelect = modeEntity.getVersionSelect();

            // checkInput fills outputDto as a side effect. A true result means it stopped early
            // without setting the tip or tenant list, and the same DTO is returned on both paths.
            if (!checkInput(input, outputDto, modeEntity, versionSelect)) {
                return outputDto;
            }
            return outputDto;
        } catch (DataAccessException e) {
            // Only DataAccessException is translated here; the ValidatorException thrown for a
            // missing mode propagates unchanged.
            log.error("get tip for DataAccessException:{}.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Returns true only on the early exits (no permanent license loaded, or an unsupported mode
     * and version pair), leaving outputDto untouched. Otherwise it sets the tip, which stays null
     * when no check found a problem, and returns false.
     */
    private boolean checkInput(QueryExpireTipInputDto input, QueryExpireTipOutputDto outputDto,
                               LicenseModeEntity modeEntity, String versionSelect) throws DataAccessException {
        String tip = null;
        // A null operator tenant selects the controller-wide checks; any non-null id goes to the
        // per-tenant subscription check instead.
        if (null == input.getOperatorTenantId()) {
            // 查看是否是永久版 本地只有可能是永久版本和订阅版本
            String subMode = modeEntity.getLicenseMode();
            log.info("[BranchLicenseMgrServiceImpl]The license mode: {}", subMode);

            // 本地永久版本的all-in-one本
            if ("permanent".equals(subMode)) {
                List<BranchLicenseEntity> licenseEntities =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
                if (CollectionUtil.isCollectionEmpty(licenseEntities)) {
                    log.info("[BranchLicenseMgrServiceImpl]There is no license loaded in system.");
                    return true;
                }
                // For permanent mode the tip text is built by TipInformationBuilder from the full
                // list of loaded licenses.
                tip = TipInformationBuilder.getTipInformation(licenseEntities);
            } else if ("subscription".equals(subMode) && "branch".equals(versionSelect)) {
                // 订阅版版本的all-in-one本，需要查询平台级的license
                if (checkSubLicenseStatus(modeEntity.isSplitFlag())) {
                    tip = MessageUtil.getMessage("branchlicensemgr.subscription.expired.tip");
                }
            } else {
                // License模式与版本模式校验失败
                log.warn("[BranchLicenseMgrServiceImpl] wrong permission make this path");
                // Any other pairing, for example subscription mode with a version other than
                // branch, ends here with no tip and no tenant list.
                return true;
            }
        } else {
            if (checkTenantSubLicenseStatus(input.getOperatorTenantId(), versionSelect)) {
                tip = MessageUtil.getMessage("branchlicensemgr.subscription.expired.tip");
            }
        }
        // Set even when null, so a caller sees no tip when nothing was found expiring.
        outputDto.setExpireTipInfo(tip);

        // The expired-tenant lookup runs only when tenant ids are supplied. The list is set only
        // if at least one tenant matches; otherwise it keeps the DTO's default.
        if (!CollectionUtil.isCollectionEmpty(input.getTenantIdList())) {
            List<String> expiredTenantIds = getExpiredTenantIds(input);
            if (!CollectionUtil.isCollectionEmpty(expiredTenantIds)) {
                outputDto.setTenantIdList(expiredTenantIds);
            }
        }
        return false;
    }

    /**
     * 查看平台级状态，若有异常则返回true
     * checkSubLicenseStatus
     *
     * @param splitFlag boolean
     * @return boolean
     * @throws DataAccessException 数据访问异常
     */
    private boolean checkSubLicenseStatus(boolean splitFlag) throws DataAccessException {
        // Resources come from all series when splitFlag is false, or from the fixed tenant id
        // string when it is true. An empty or null result means nothing to warn about, so the
        // check returns false.
        List<SubscribeLicenseResourceEntity> resources;
        if (!splitFlag) { // All in One
            resources = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllSeries();
        } else { // Split
            resources = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLsnResourceByTenantId("00000000-0000-0000-0000-000000000000");
        }
        if (null == resources || resources.isEmpty()) {
            log.warn("[BranchLicenseMgrServiceImpl] this controller has no license resources");
            return false;
        }

        // Device series are looked up for the same fixed tenant id string; with no devices, no
        // series can trigger a warning.
        Set<String> deviceSeriesSet = DeviceLicenseSeriesUtil.getDeviceSeries("00000000-0000-0000-0000-000000000000");
        if (CollectionUtil.isCollectionEmpty(deviceSeriesSet)) {
            log.info("[BranchLicenseMgrServiceImpl] this controller has no device");
            return false;
        }

        // 如果租户有某系列的设备，并且该系列 license异常 或者 租户有其他平台级，通用级，并且该系列 license异常 提示告警，否则不提示告警
        for (SubscribeLicenseResourceEntity res : resources) {
            // Common Series and platform resources warn whenever they are expiring, regardless of
            // devices. Any other series warns only if a device of that series exists. The first
            // match returns true.
            if (("Common Series".equals(res.getSeries())
                    || "platform".equals(res.getSeries())) && isExpiring(res)) {
                log.info("[BranchLicenseMgrServiceImpl] common or platform license status is abnormal");
                return true;
            } else if (deviceSeriesSet.contains(res.getSeries()) && isExpiring(res)) {
                log.info("device license status is abnormal and has this kind of device, this license series is {}",
                        res.getSeries());
                return true;
            }
        }
        log.info("[BranchLicenseMgrServiceImpl] every license status is normal, or abnormal license has no device");
        return false;
    }

    /**
     * A resource counts as expiring when its expiry time, compared in epoch milliseconds with now,
     * has passed or is fewer than 30 whole days away. An expiry time of 0 never expires.
     */
    private boolean isExpiring(SubscribeLicenseResourceEntity res) {
        Date curDate = new Date();
        // 如果截止时间是0，表示licecse不过期
        if (0L == res.getExpiredTime()) {
            return false;
        }
        long diff = res.getExpiredTime() - curDate.getTime();
        if (diff < 0L) {
            return true;
        }
        // 剩余天数不足30天视为即将过期
        int diffDay = (int) (diff / 86400000L);
        return diffDay < 30;
    }

    /**
     * checkTenantSubLicenseStatus
     *
     * @param tenantId tenantId
     * @param version version
     * @return boolean
     * @throws DataAccessException 数据访问异常
     */
    private boolean checkTenantSubLicenseStatus(String tenantId, String version) throws DataAccessException {
        // Per-tenant variant: a tenant with no resources or no devices never gets a warning.
        List<SubscribeLicenseResourceEntity> resources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryLsnResourceByTenantId(tenantId);
        if (null == resources || resources.isEmpty()) {
            log.warn("[BranchLicenseMgrServiceImpl] this tenant {} has no license resources", tenantId);
            return false;
        }

        Set<String> deviceSeriesSet = DeviceLicenseSeriesUtil.getDeviceSeries(tenantId);
        if (CollectionUtil.isCollectionEmpty(deviceSeriesSet)) {
            log.info("[BranchLicenseMgrServiceImpl] this tenant {} has no device", tenantId);
            return false;
        }

        // A tenant holding exactly one resource, of Common Series or the trial series, warns
        // whenever that resource's status is not 0, without looking at its devices. All other
        // cases defer to LicenseUtils.checkLicenseStatus with the version string.
        if (resources.size() == 1
                && ("Common Series".equals(resources.get(0).getSeries())
                || "branchlicensemgr.trial.license".equals(resources.get(0).getSeries()))
                && 0 != resources.get(0).getStatus()) {
            return true;
        }
        // 如果租户有某系列的设备，并且该系列 license异常 提示告警
        return LicenseUtils.checkLicenseStatus(version, resources, deviceSeriesSet);
    }

    private List<String> getExpiredTenantIds(QueryExpireTipInputDto input) throws DataAccessException {
        // Status codes 1, 2 and 5 are passed as they are to querySeriesByStatus, together with the
        // requested tenant ids.
        List<Integer> statusList = new ArrayList<>();
        statusList.add(1);
        statusList.add(2);
        statusList.add(5);
        List<SubscribeLicenseResourceEntity> resourceEntities =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                        .querySeriesByStatus(statusList, input.getTenantIdList());
        List<String> expiredTenantIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(resourceEntities)) {
            // Each tenant id is added once, in first-seen order. Common Series rows are skipped,
            // so a tenant that matches only through its common series is not reported.
            resourceEntities.stream().filter(entity -> !expiredTenantIds.contains(entity.getTenantId())
                    && !"Common Series".equals(entity.getSeries()))
                    .forEach(entity -> expiredTenantIds.add(entity.getTenantId()));
        }
        return expiredTenantIds;
    }

}
