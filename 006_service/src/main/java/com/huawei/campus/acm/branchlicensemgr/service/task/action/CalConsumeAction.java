/*
 * Runs one deduction pass over a device's subscribed license resources and writes updated
 * resources, expired series and consume records into the shared DeviceResourceDeductDto.
 * calConsume first separates the multiple-license series. For each old series in the old-to-new
 * map with a valid resource, the old resource is charged the combined daily cost of its LAN-only
 * and LANWAN successors, and those successors go to the not-reduce list. The remaining resources
 * are then handled one at a time: the branch path when the tenant is null, otherwise ConsumeUtil.
 * Each handler subtracts the cost from remain, settles a status and, for a normal status, projects
 * expired and unavailable times from the days the remaining amount covers.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.dto.DeviceResourceDeductDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseResourceDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * license daily cal consume
 *
 */
public class CalConsumeAction {
    private static final Logger log = LoggerFactory.getLogger(CalConsumeAction.class);

    /**
     * Compared with the tenant mode to decide whether the split-authorization expiry check runs.
     */
    private static final String SPLIT_TENANT_MODE = "2";
    private static final int EXPIRING_DAY = 30;

    /**
     * The class holds no per-call state, so one shared instance serves every caller.
     */
    private static final CalConsumeAction CAL_CONSUME_ACTION = new CalConsumeAction();

    public static CalConsumeAction getInstance() {
        return CAL_CONSUME_ACTION;
    }

    /**
     * separate multiple authorized and single authorized resource from device resources
     *
     * @param deviceResources         device resources
     * @param tenant                  tenant
     * @param deviceResourceDeductDto deduct context collecting the results
     * @throws DataAccessException dataAccessException
     */
    public void calConsume(List<SubscribeLicenseResourceEntity> deviceResources, TenantEntity tenant,
                           DeviceResourceDeductDto deviceResourceDeductDto) throws DataAccessException {
        // Multiple-license resources are split off so old-series resources can be charged on
        // behalf of their successor series before the general loop.
        List<SubscribeLicenseResourceEntity> multipleLicenseResource = deviceResources.stream()
            .filter(resource -> MultipleLicenseUtils.isMultipleLicenseSeries(resource.getSeries()))
            .collect(Collectors.toList());
        // This mutates the caller's list; the multiple-license entries come back after the
        // old-series pass.
        deviceResources.removeAll(multipleLicenseResource);
        for (Map.Entry<String, Map<String, String>> entry : MultipleLicenseUtils.getOldNewSeriesMap().entrySet()) {
            String oldLanwanSeries = entry.getKey();
            String lanOnlySeries = entry.getValue().get("LAN-only");
            String lanwanSeries = entry.getValue().get("LANWAN Convergence");
            // A null result means no valid resource exists for the old series, and that map entry
            // is skipped.
            SubscribeLicenseResourceEntity validOldSeriesResource =
                LicenseUtils.getValidSeries(oldLanwanSeries, multipleLicenseResource);
            // this is an old series authorization
            if (null != validOldSeriesResource) {
                SubscribeLicenseResourceEntity validLanSeriesResource =
                    LicenseUtils.getValidSeries(lanOnlySeries, multipleLicenseResource);
                SubscribeLicenseResourceEntity validLanwanSeriesResource =
                    LicenseUtils.getValidSeries(lanwanSeries, multipleLicenseResource);
                // Removed so the general loop below does not charge the old-series resource a
                // second time.
                multipleLicenseResource.remove(validOldSeriesResource);
                // not need to update resource
                deviceResourceDeductDto.getNotReduceResources().add(validLanSeriesResource);
                deviceResourceDeductDto.getNotReduceResources().add(validLanwanSeriesResource);
                // A null tenant selects the branch handling, in which every helper receives a null
                // tenant.
                if (null == tenant) {
                    handleBranchSubLicenseWithOldSeries(validOldSeriesResource, lanOnlySeries, lanwanSeries,
                        deviceResourceDeductDto);
                } else {
                    handleTenantSubLicenseWithOldSeries(validOldSeriesResource, lanOnlySeries, lanwanSeries, tenant,
                        deviceResourceDeductDto);
                }
            }
        }
        // Puts back the multiple-license resources, minus the old-series ones already charged
        // above.
        deviceResources.addAll(multipleLicenseResource);
        for (SubscribeLicenseResourceEntity resource : deviceResources) {
            // Status 2 resources are recorded as expired and passed through unchanged, with no
            // deduction.
            if (resource.getStatus() == 2) {
                deviceResourceDeductDto.getExpiredSeries().add(resource.getSeries());
                deviceResourceDeductDto.getNewResources().add(resource);
                continue;
            }
            if (resource.getStatus() == 8) {
                // resources in status 8 are not deducted
                continue;
            }
            if (null == tenant) {
                handleBranchSubLicense(resource, deviceResourceDeductDto);
            } else {
                ConsumeUtil.handleTenantSubLicense(resource, tenant, deviceResourceDeductDto);
            }
        }
    }

    /**
     * Charges an old-series resource on a branch (no tenant): the cost is the sum of both
     * successor series' costs, and the status is settled before remain and used are written back.
     */
    private void handleBranchSubLicenseWithOldSeries(SubscribeLicenseResourceEntity resource, String lanOnlySeries,
                                                     String lanwanSeries,
                                                     DeviceResourceDeductDto deviceResourceDeductDto)
        throws DataAccessException {
        int status = 0;
        int arrearsDay = 0;
        if (null != resource.getArrearsDay()) {
            arrearsDay = DeductActionUtil.handleArrearsDay(null, resource.getArrearsDay());
        }
        log.debug("[LicenseDailyConsumeTask] handleBranchSubLicenseWithOldSeries arrears series {}, arrears day {}",
            resource.getSeries(), arrearsDay);
        // The helper returns a pair: the current remain first, then the current used count.
        long[] arr = DeductActionUtil.getRemainAndUsedHandle(null, resource);
        long remain = arr[0];
        // For example, a LAN-only cost of 4 and a LANWAN cost of 6 give a daily cost of 10.
        int seriesCost = DeductActionUtil.getSeriesCost(deviceResourceDeductDto.getDeviceQuantity(), lanOnlySeries)
            + DeductActionUtil.getSeriesCost(deviceResourceDeductDto.getDeviceQuantity(), lanwanSeries);
        // Remain can go negative here; that value is what checkExpiring and obtainStatus judge.
        remain = remain - seriesCost;
        if (DeductActionUtil.checkExpiring(seriesCost, remain)) {
            status = 5;
        }
        // obtainStatus may override the 5 set above, based on arrears days and the new remain.
        status = ConsumeUtil.obtainStatus(resource, status, arrearsDay, remain, deviceResourceDeductDto);
        resource.setStatus(status);
        // When the status is 2, the remain and used counts are left as they were.
        if (status == 2) {
            deviceResourceDeductDto.getNewResources().add(resource);
            return;
        }
        long used = arr[1];
        if (0 != seriesCost) {
            used = used + seriesCost;
            DeductActionUtil.setRemainAndUsedHandle(null, resource, remain, used);
            if (DeductActionUtil.isLicenseNormal(status)) {
                // calculate the time when the device resource expires at the next deduction
                long remainDay = remain / (long) seriesCost;
                long curTime = deviceResourceDeductDto.getConsumeDate().getTime();
                long addMillSeconds = 86400000L * remainDay;
                long expireTime = curTime + addMillSeconds;
                resource.setExpiredTime(expireTime);
                if (!DeductActionUtil.isSplitMode(null)) {
                    // not split mode: unavailable 30 days after expiry
                    long unavailableTime = expireTime + 2592000000L;
                    resource.setUnavailableTime(unavailableTime);
                }
            }
            // Consume records are written for both successor series' device lists, all under the
            // old series name.
            recordConsumeWithOldSeries(resource, lanOnlySeries, lanwanSeries, deviceResourceDeductDto);
        } else if (DeductActionUtil.isLicenseNormal(status)) {
            // nothing consumed: clear the expiration times
            resource.setExpiredTime(0);
            resource.setUnavailableTime(0);
        }
        deviceResourceDeductDto.getNewResources().add(resource);
    }

    /**
     * Tenant counterpart of the branch old-series handler. It adds the split-mode expiry check and
     * delegates status checking and write-back to ConsumeUtil and
     * dealSubscribeLicenseResourceWithOldSeries.
     */
    private void handleTenantSubLicenseWithOldSeries(SubscribeLicenseResourceEntity resource, String lanOnlySeries,
                                                     String lanwanSeries,
                                                     TenantEntity tenant,
                                                     DeviceResourceDeductDto deviceResourceDeductDto)
        throws DataAccessException {
        if (null == tenant) {
            return;
        }
        int status = 0;
        int arrearsDay = 0;
        if (null != resource.getArrearsDay()) {
            arrearsDay = DeductActionUtil.handleArrearsDay(tenant.getTenantId(), resource.getArrearsDay());
        }
        log.debug("[LicenseDailyConsumeTask]arrears series {}, arrears day {}", resource.getSeries(), arrearsDay);

        long[] arr = DeductActionUtil.getRemainAndUsedHandle(tenant.getTenantId(), resource);
        long remain = arr[0];
        long used = arr[1];
        int seriesCost = DeductActionUtil.getSeriesCost(deviceResourceDeductDto.getDeviceQuantity(), lanOnlySeries)
            + DeductActionUtil.getSeriesCost(deviceResourceDeductDto.getDeviceQuantity(), lanwanSeries);
        remain = remain - seriesCost;
        if (DeductActionUtil.checkExpiring(seriesCost, remain)) {
            status = 5;
        }
        // Check whether the split authorization has expired
        if (SPLIT_TENANT_MODE.equals(tenant.getMode())
            && AvailableTimeChecker.checkAvailableTime(resource, remain, used, seriesCost, deviceResourceDeductDto)) {
            // AvailableTimeChecker has already added the resource and any consume record, so
            // returning here keeps the resource from being added twice.
            return;
        }

        // Bundles the computed values for ConsumeUtil.checkStatus. The write-back step then reads
        // the status from the resource itself, not from this dto.
        LicenseResourceDto licenseResourceDto = new LicenseResourceDto();
        licenseResourceDto.setResource(resource);
        licenseResourceDto.setRemain(remain);
        licenseResourceDto.setCost(seriesCost);
        licenseResourceDto.setTenant(tenant);
        licenseResourceDto.setStatus(status);
        licenseResourceDto.setArrearsDay(arrearsDay);

        ConsumeUtil.checkStatus(deviceResourceDeductDto, licenseResourceDto);
        dealSubscribeLicenseResourceWithOldSeries(licenseResourceDto, lanOnlySeries, lanwanSeries, tenant,
            deviceResourceDeductDto);
    }

    /**
     * Charges one ordinary resource on a branch. The remain after cost, the status and the cost
     * travel in a LicenseResourceDto to dealResource.
     */
    private void handleBranchSubLicense(SubscribeLicenseResourceEntity resource,
                                        DeviceResourceDeductDto deviceResourceDeductDto)
        throws DataAccessException {
        LicenseResourceDto licenseResourceDto = new LicenseResourceDto();
        licenseResourceDto.setStatus(0);
        licenseResourceDto.setResource(resource);
        int arrearsDay = 0;
        if (null != licenseResourceDto.getResource().getArrearsDay()) {
            arrearsDay = DeductActionUtil.handleArrearsDay(null, resource.getArrearsDay());
        }
        log.debug("[LicenseDailyConsumeTask] handleBranchSubLicense arrears series {}, arrears day {}",
            resource.getSeries(), arrearsDay);

        long[] arr = DeductActionUtil.getRemainAndUsedHandle(null, resource);
        long remain = arr[0];
        long used = arr[1];
        // This overload takes the resource itself; the old-series paths instead pass a series name
        // with the device quantity.
        int seriesCost = DeductActionUtil.getSeriesCost(resource, deviceResourceDeductDto);
        licenseResourceDto.setCost(seriesCost);
        licenseResourceDto.setRemain(remain - licenseResourceDto.getCost());
        if (DeductActionUtil.checkExpiring(licenseResourceDto.getCost(), licenseResourceDto.getRemain())) {
            licenseResourceDto.setStatus(5);
        }
        licenseResourceDto.setStatus(ConsumeUtil.obtainStatus(resource, licenseResourceDto.getStatus(), arrearsDay,
            licenseResourceDto.getRemain(), deviceResourceDeductDto));
        resource.setStatus(licenseResourceDto.getStatus());
        // Status 2 skips the counter and time updates, but the resource is still added to the new
        // resources below.
        if (licenseResourceDto.getStatus() != 2) {
            dealResource(resource, deviceResourceDeductDto, licenseResourceDto, used);
        }
        deviceResourceDeductDto.getNewResources().add(resource);
    }

    /**
     * Writes back remain and used, projects the expiry for a normal status, and records
     * consumption only when the context asks for a reduction.
     */
    private void dealResource(SubscribeLicenseResourceEntity resource, DeviceResourceDeductDto deviceResourceDeductDto,
                              LicenseResourceDto licenseResourceDto, long used) {
        if (0 != licenseResourceDto.getCost()) {
            // For example, used 40 with cost 3 is stored as 43, together with the already-reduced
            // remain.
            long userdNum = used + licenseResourceDto.getCost();
            DeductActionUtil.setRemainAndUsedHandle(null, resource, licenseResourceDto.getRemain(), userdNum);
            if (DeductActionUtil.isLicenseNormal(licenseResourceDto.getStatus())) {
                // calculate the time when the device resource expires at the next deduction
                long remainDay = licenseResourceDto.getRemain() / licenseResourceDto.getCost();
                long curTime = deviceResourceDeductDto.getConsumeDate().getTime();
                long addMillSeconds = 86400000L * remainDay;
                long expireTime = curTime + addMillSeconds;
                resource.setExpiredTime(expireTime);
                if (!DeductActionUtil.isSplitMode(null)) {
                    // not split mode: unavailable 30 days after expiry
                    long unavailableTime = expireTime + 2592000000L;
                    resource.setUnavailableTime(unavailableTime);
                }
            }
            // Remain and used are updated even when this flag is false; only the consume records
            // depend on it.
            if (deviceResourceDeductDto.isNeedReduce()) {
                List<TenantDeviceInfo> seriesDev = deviceResourceDeductDto.getTenantDevices().get(resource.getSeries());
                DeductActionUtil.recordConsumeEntitys(seriesDev, resource.getSeries(),
                    deviceResourceDeductDto.getConsumeDate(), deviceResourceDeductDto);
            }
        } else if (DeductActionUtil.isLicenseNormal(licenseResourceDto.getStatus())) {
            // nothing consumed: clear the expiration times
            resource.setExpiredTime(0);
            resource.setUnavailableTime(0);
        }
    }

    /**
     * Tenant write-back for an old-series resource. It takes remain and cost from the dto but
     * re-reads used from the resource, then projects the expiry times and records consumption for
     * both successor series.
     */
    private void dealSubscribeLicenseResourceWithOldSeries(LicenseResourceDto licenseResourceDto, String lanOnlySeries,
                                                           String lanwanSeries, TenantEntity tenant,
                                                           DeviceResourceDeductDto deviceResourceDeductDto)
        throws DataAccessException {
        SubscribeLicenseResourceEntity resource = licenseResourceDto.getResource();
        int status = resource.getStatus();
        // A status of 2 on the resource ends processing with no counter changes.
        if (status == 2) {
            deviceResourceDeductDto.getNewResources().add(resource);
            return;
        }
        int seriesCost = licenseResourceDto.getCost();
        long remain = licenseResourceDto.getRemain();

        long[] arr = DeductActionUtil.getRemainAndUsedHandle(tenant.getTenantId(), resource);
        long used = arr[1];
        if (0 != seriesCost) {
            used = used + seriesCost;

            // Captured before the write-back so it still holds the remain from before this
            // deduction.
            String lastRemain = licenseResourceDto.getResource().getRemain();
            DeductActionUtil.setRemainAndUsedHandle(tenant.getTenantId(), resource, remain, used);

            // A previous remain of "0" triggers the time update even when the status is not
            // normal.
            if (DeductActionUtil.isLicenseNormal(status) || "0".equals(lastRemain)) {
                // calculate the time when the device resource expires at the next deduction
                long remainDay = remain / (long) seriesCost;
                long curTime = deviceResourceDeductDto.getConsumeDate().getTime();
                long addMillSeconds = 86400000L * remainDay;
                long expireTime;
                // When the previous remain was "0", expiry is set to the consume time itself
                // instead of being projected forward.
                if ("0".equals(lastRemain)) {
                    expireTime = curTime;
                } else {
                    expireTime = curTime + addMillSeconds;
                }
                resource.setExpiredTime(expireTime);
                setUnavailableTime(licenseResourceDto, tenant, resource, expireTime);
            }
            recordConsumeWithOldSeries(resource, lanOnlySeries, lanwanSeries, deviceResourceDeductDto);
        } else if (DeductActionUtil.isLicenseNormal(status)) {
            // nothing consumed: clear the expiration times
            resource.setExpiredTime(0);
            resource.setUnavailableTime(0);
        }
        deviceResourceDeductDto.getNewResources().add(resource);
    }

    private void setUnavailableTime(LicenseResourceDto licenseResourceDto, TenantEntity tenant,
                                    SubscribeLicenseResourceEntity resource, long expireTime) {
        // Without split mode, the fixed 30-day offset applies; in split mode, LicenseSplitUtil
        // computes the time from the tenant and the arrears days.
        if (!DeductActionUtil.isSplitMode(tenant)) {
            // not split mode: unavailable 30 days after expiry
            long unavailableTime = expireTime + 2592000000L;
            resource.setUnavailableTime(unavailableTime);
        } else {
            try {
                // Passes the arrears day minus one, and reads the expired time the caller has just
                // set on the resource.
                long unAvailableTime = LicenseSplitUtil.getUnavailableTime(
                    tenant.getTenantId(), licenseResourceDto.getArrearsDay() - 1, resource.getExpiredTime());
                resource.setUnavailableTime(unAvailableTime);
            } catch (DataAccessException e) {
                // On failure the unavailable time keeps its previous value.
                log.error("setUnavailableTime DataAccessException :", e);
            }
        }
    }

    /**
     * Records one day's consumption for the devices of each successor series, attributing both to
     * the old series.
     */
    private void recordConsumeWithOldSeries(SubscribeLicenseResourceEntity resource, String lanOnlySeries,
                                            String lanwanSeries, DeviceResourceDeductDto deviceResourceDeductDto) {
        // Devices are looked up by successor series name, so a successor with no devices
        // contributes whatever the helper does with a null list.
        List<TenantDeviceInfo> lanOnlySeriesDev
            = deviceResourceDeductDto.getTenantDevices().get(lanOnlySeries);
        DeductActionUtil.recordConsumeEntitys(lanOnlySeriesDev,
            resource.getSeries(), deviceResourceDeductDto.getConsumeDate(), deviceResourceDeductDto);
        List<TenantDeviceInfo> lanwanSeriesDev
            = deviceResourceDeductDto.getTenantDevices().get(lanwanSeries);
        DeductActionUtil.recordConsumeEntitys(lanwanSeriesDev,
            resource.getSeries(), deviceResourceDeductDto.getConsumeDate(), deviceResourceDeductDto);
    }

}
