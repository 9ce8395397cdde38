/*
 * Builds alarm records for the license data of the single tenant id that getTenantIdsWithLicense
 * returns. getLicenseAlarmInfos loads all branch licenses and all license series through the
 * provider. Licenses give disabled, revoked or expiring alarms based on their decrypted status and
 * revoke date. Series give usage alarms when the used share reaches a quantity threshold. Both
 * thresholds come from the inherited maps keyed by tenant id, and in "sdwanbranch" mode the
 * expiring check falls back to 30 days when no threshold is configured.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.constant.WanConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseAlarmInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseModeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.baseservice.license.application.alarm.constant.LicenseAlarmTypeEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermanentLicAlarmAction extends AbstractLicenseAlarmAction {
    private static final Logger LOG = LoggerFactory.getLogger(PermanentLicAlarmAction.class);

    /**
     * The expiring window in days that is used in "sdwanbranch" mode when the days-threshold map
     * has no entry for the global tenant.
     */
    private static final int SDWAN_LICENSE_EXPIRING_DAY = 30;

    /**
     * 获取全局license租户
     *
     * @return 全局license租户
     */
    @Override
    public List<String> getTenantIdsWithLicense() {
        // The same tenant id is stamped on every alarm that this class builds.
        return Collections.singletonList("00000000-0000-0000-0000-000000000000");
    }

    @Override
    public List<LicenseAlarmInfoDto> getLicenseAlarmInfos() {
        try {
            List<LicenseAlarmInfoDto> licenseAlarmInfos = new ArrayList<>();

            // License alarms come first in the result, followed by series usage alarms.
            List<BranchLicenseEntity> licenseEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllBranchLicenses();
            List<LicenseAlarmInfoDto> licenseAlarmDtos = getLicenseAlarmInfos(licenseEntities);
            licenseAlarmInfos.addAll(licenseAlarmDtos);

            LOG.info("[getLicenseAlarmInfos]Global license,check license status task start.");
            List<BranchLicenseSeriEntity> seriesEntities = BranchLicenseMgrServiceProvider
                    .getBranchLsnDBGetAllApi()
                    .getAllLsnSeries();
            List<LicenseAlarmInfoDto> resourceAlarmDtos = getResourceAlarmInfos(seriesEntities);
            licenseAlarmInfos.addAll(resourceAlarmDtos);

            return licenseAlarmInfos;
        } catch (DataAccessException e) {
            LOG.info("[getLicenseAlarmInfos]Global license, Failed to update license status.");
        }

        return null;
    }

    /**
     * 获取全局租户的告警数据
     *
     * @param licenseEntities 当前系统已上传的许可列表
     * @return List LicenseAlarmInfoDto 获取到的告警列表
     */
    private List<LicenseAlarmInfoDto> getLicenseAlarmInfos(List<BranchLicenseEntity> licenseEntities) {
        List<LicenseAlarmInfoDto> licenseAlarmInfos = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(licenseEntities)) {
            LOG.info("[getLicenseAlarmInfos]Global license,There's no license uploaded to system.");
            return licenseAlarmInfos;
        }
        String mode = getLicenseMode();
        // With no configured days threshold and a mode other than sdwanbranch, the method returns
        // no alarms at all, including those for expired or revoked licenses.
        if (!getDaysAlarmThresholdMap().containsKey("00000000-0000-0000-0000-000000000000")
                && !"sdwanbranch".equals(mode)) {
            return licenseAlarmInfos;
        }
        Integer threshold = null;
        if ("sdwanbranch".equals(mode)) {
            LOG.info("getLicenseAlarmInfos sdwan branch");
            threshold = SDWAN_LICENSE_EXPIRING_DAY;
        }
        // A configured threshold overrides the default. For example, in sdwanbranch mode with 15
        // configured, the window becomes 15 days, not 30.
        if (getDaysAlarmThresholdMap().containsKey("00000000-0000-0000-0000-000000000000")) {
            threshold = getDaysAlarmThresholdMap().get("00000000-0000-0000-0000-000000000000");
        }
        return getLicenseAlarmInfoDtos(licenseEntities, licenseAlarmInfos, threshold);
    }

    private List<LicenseAlarmInfoDto> getLicenseAlarmInfoDtos(List<BranchLicenseEntity> licenseEntities,
        List<LicenseAlarmInfoDto> licenseAlarmInfos, Integer threshold) {
        for (BranchLicenseEntity entity : licenseEntities) {
            // Statuses are decrypted and matched exactly, including case. "expired" and
            // "revoked_end" give a disabled alarm, while "revoked" gives a revoked alarm with an
            // explanatory suffix on the name.
            String status = LicenseUtil.decrypt(entity.getStatus());
            if ("expired".equals(status) || "revoked_end".equals(status)) {
                // license过期或撤销结束，打告警
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setTenantId("00000000-0000-0000-0000-000000000000");
                dto.setResourceName(entity.getLicenseInfo());
                dto.setAlarmType(LicenseAlarmTypeEnum.BRANCH_LICENSE_DISABLED);
                licenseAlarmInfos.add(dto);
            } else if ("revoked".equals(status)) {
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setTenantId("00000000-0000-0000-0000-000000000000");
                dto.setResourceName(entity.getLicenseInfo() + " is revoked,esn not match or manually Revoke Licenses");
                dto.setAlarmType(LicenseAlarmTypeEnum.BRANCH_LICENSE_REVOKED);
                licenseAlarmInfos.add(dto);
            }
            // The revoke date is checked for every license regardless of status, so one license
            // can raise both a status alarm and an expiring alarm. A null decrypted date skips
            // only the expiring check.
            String date = LicenseUtil.decrypt(entity.getRevokeDate());
            if (null == date) {
                continue;
            }
            int diffDay = DataUtil.getDayDiffWithCurrent(Long.parseLong(date));
            // license即将过期，并打告警
            if (threshold != null && diffDay > 0 && diffDay <= threshold) {
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setAlarmThreshold(threshold);
                dto.setTenantId("00000000-0000-0000-0000-000000000000");
                dto.setResourceName(entity.getLicenseInfo());
                dto.setAlarmType(LicenseAlarmTypeEnum.BRANCH_LICENSE_EXPIRING);
                licenseAlarmInfos.add(dto);
            }
        }
        LOG.info("licenseAlarmInfos size is {}", licenseAlarmInfos.size());
        return licenseAlarmInfos;
    }

    private String getLicenseMode() {
        // On a lookup failure the mode stays empty, so the sdwanbranch rules do not apply.
        String mode = "";
        try {
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            mode = licenseModeEntity.getVersionSelect();
        } catch (DataAccessException e) {
            LOG.error("getLicenseModeEntity failed");
        }
        return mode;
    }

    private List<LicenseAlarmInfoDto> getResourceAlarmInfos(List<BranchLicenseSeriEntity> seriesEntities) {
        List<LicenseAlarmInfoDto> licenseAlarmInfos = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(seriesEntities)) {
            LOG.info("[getLicenseAlarmInfos]Global license,There's no license uploaded to system.");
            return licenseAlarmInfos;
        }
        // Without a quantity threshold for the global tenant, no usage alarms are produced at all.
        Integer quantityThreshold = getQuantityAlarmThresholdMap().get("00000000-0000-0000-0000-000000000000");
        if (quantityThreshold == null) {
            LOG.debug("[getResourceAlarmInfos]Global license,There's no license quantity Threshold");
            return licenseAlarmInfos;
        }

        for (BranchLicenseSeriEntity entity : seriesEntities) {
            String seriesCode = LicenseUtil.decrypt(entity.getSeries());
            String seriesName = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(seriesCode);
            if (isSdwanOldSeries(seriesCode)) {
                LOG.info("It's sdwan branch and {} is old series, skip send alarm.", seriesCode);
                continue;
            }
            // The emptiness check runs on the encrypted values, before they are decrypted and
            // parsed.
            if (StringUtil.isStringEmpty(entity.getUsedNum()) || StringUtil.isStringEmpty(entity.getTotalNum())) {
                continue;
            }
            long usedNum = Long.parseLong(LicenseUtil.decrypt(entity.getUsedNum()));
            long totalNum = Long.parseLong(LicenseUtil.decrypt(entity.getTotalNum()));
            // The percentage is truncated by integer division. With a threshold of 80, 79 used out
            // of 100 gives 79 and raises no alarm, while 4 out of 5 gives 80 and raises one.
            if (usedNum * 100L / totalNum >= quantityThreshold) {
                LicenseAlarmInfoDto dto = new LicenseAlarmInfoDto();
                dto.setAlarmThreshold(quantityThreshold);
                dto.setTenantId("00000000-0000-0000-0000-000000000000");
                // The series code is used as the name when getDevTypeByLsnCode finds no device
                // type.
                dto.setResourceName(seriesName != null ? seriesName : seriesCode);
                dto.setAlarmType(LicenseAlarmTypeEnum.LICENSE_USAGE_THRESHOLD);
                licenseAlarmInfos.add(dto);
            }
        }
        return licenseAlarmInfos;
    }

    /**
     * True only in SD-WAN branch mode for a series that is not in getSdwanSeriesSet. If the mode
     * lookup fails, the series is treated as current, so its usage is still checked.
     */
    private boolean isSdwanOldSeries(String seriesName) {
        try {
            return LicenseModeUtil.isSdwanBranch() && !WanConstants.getSdwanSeriesSet().contains(seriesName);
        } catch (ValidatorException e) {
            LOG.error("Failed to get license mode.");
            return false;
        }
    }
}
