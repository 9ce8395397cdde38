/*
 * Runs one daily license pass whose work depends on the platform mode and license mode. For branch
 * subscription, it inserts trial devices and then either hands off to a split task or loads the
 * device and platform resources. In that second case it moves the platform resource to a new
 * numeric status based on the days left, saves it and refreshes its cache entry, then deducts
 * device resources and updates the fiscal year. Cloud mode runs a settlement task taken from
 * Spring. Branch or sdwanbranch permanent mode decrypts each stored license, marks the revoked
 * ones as expired, sends expiry messages and clears the branch status cache.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnInfoDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.BranchLicenseDmq;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.SubSplitLsnConsumeTask;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CacheUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseStatusCacheUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.baseservice.license.application.settlement.LicenseSettlementTask;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.core.utils.time.DateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于根据授权模式对授权进行处理
 *
 */
public class ConsumeByModeAction {
    private static final Logger log = LoggerFactory.getLogger(ConsumeByModeAction.class);
    /**
     * Cache id that is refreshed each time the subscription platform resource changes status; the
     * permanent-license path uses each license entity's own id instead.
     */
    private static final String SUB_LICENSE_ID = "6";
    /**
     * Sent as the only series in the expiry broadcasts, in place of a list of individual series.
     */
    private static final String ADMIN_ALL_SERIES = "All";
    private static final String TIME_FORMAT_NEW = "yyyy-MM-dd";
    /**
     * Upper bound of the "expiring soon" range in deviceResourceDeduct; the lower bounds there are
     * written as literal -30.
     */
    private static final int EXPIRING_DAY = 30;

    private final InsertTrailSeriesAction insertTrailSeriesAction = new InsertTrailSeriesAction();
    private final DeviceResourceDeductAction deviceResourceDeductAction = new DeviceResourceDeductAction();


    /**
     * Any other combination does nothing: sdwanbranch with subscription has no branch here, and
     * cloud ignores both licenseMode and splitFlag.
     */
    public void consumeByMode(String mode, String licenseMode, boolean splitFlag) throws DataAccessException,
            CommunicateException, ParseException, ValidatorException {
        if ("branch".equals(mode) && "subscription".equals(licenseMode)) {
            // 插入试用设备。
            insertTrailSeriesAction.insertTrailSeries();
            if (splitFlag) {
                // 定时任务分发标识为 true 时独立处理
                SubSplitLsnConsumeTask task = new SubSplitLsnConsumeTask(true);
                // Called directly rather than through an executor, and it takes the place of the
                // whole non-split branch, including the fiscal-year update.
                task.run();
            } else {
                // 分公司
                // 查询全部消耗授权设备
                List<SubscribeLicenseResourceEntity> deviceResources =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllDeviceSeries();
                // 查询消耗license信息
                SubscribeLicenseResourceEntity platformResource =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
                // Returning here also skips updateReportConfig, so the fiscal year only moves on
                // runs where a platform resource exists.
                if (platformResource == null) {
                    log.error("[LicenseDailyConsumeTask]No license resource, no need to calculate license.");
                    return;
                }

                // 判断授权
                licenseConsume(deviceResources, platformResource);

                // 自动更新财年
                updateReportConfig();
            }
        } else if ("cloud".equals(mode)) {
            // 云平台
            LicenseSettlementTask settlementTask = (LicenseSettlementTask) SpringBeanFactory.getBean(
                    LicenseSettlementTask.class);
            settlementTask.run();
        } else if (("branch".equals(mode) || "sdwanbranch".equals(mode)) && "permanent".equals(licenseMode)) {
            // 分公司永久授权
            checkGlobalLsn();
            // Runs even if checkGlobalLsn caught an exception and stopped part way, because that
            // method handles its own failures.
            CacheUtil.clearBranchStatusCache();
        }
    }

    /**
     * Reads only the first report config row and writes it back only when the auto-updated fiscal
     * value differs from the stored one. An empty or null result leaves everything unchanged.
     */
    private void updateReportConfig() throws DataAccessException, ParseException {
        List<ReportConfigEntity> reportConfigs = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                .getAllReportConfig();
        if (!CollectionUtil.isCollectionEmpty(reportConfigs)) {
            ReportConfigEntity reportConfig = reportConfigs.get(0);
            if (reportConfig.getFiscal() != DataUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal()))) {
                reportConfig.setFiscal(DataUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal())));
                BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().updateReportConfig(reportConfig);
            }
        }
    }

    private void licenseConsume(List<SubscribeLicenseResourceEntity> deviceResources,
            SubscribeLicenseResourceEntity platformResource) throws DataAccessException, CommunicateException,
            ParseException {
        // Status 4 is not written to the database again on this path. Each run only refreshes the
        // cache and repeats the expiry broadcast.
        if (platformResource.getStatus() == 4) {
            log.info("[LicenseDailyConsumeTask]demo or comm License expired.");
            // demo Licence/comm Licence 过期处理
            LicenseStatusCacheUtil.initCacheService();
            LicenseStatusCacheUtil.updateCache(SUB_LICENSE_ID);
            List<String> adminAllSeries = new ArrayList<>();
            adminAllSeries.add(ADMIN_ALL_SERIES);
            DMQUtil.onCreateBranchLsnDmq(null, adminAllSeries, 0);
            return;
        }

        if (platformResource.getStatus() == 3) {
            // 试用license有效期检查
            long expiredTime = platformResource.getExpiredTime();
            // A positive day difference means the expiry time has not been reached. Zero or a
            // negative value falls through, and the resource is marked as status 4.
            if (DataUtil.getDayDiffWithCurrent(expiredTime) > 0) {
                log.info("[LicenseDailyConsumeTask]demo License is used, The license is still valid, no need to"
                        + " consume.");
                return;
            }
            log.info("[LicenseDailyConsumeTask]demo License expired.");
            // After this update, the next daily run takes the status 4 branch above instead of
            // this one.
            platformResource.setStatus(4);
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            seriesList.add(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
            LicenseStatusCacheUtil.initCacheService();
            LicenseStatusCacheUtil.updateCache(SUB_LICENSE_ID);
            List<String> adminAllSeries = new ArrayList<>();
            adminAllSeries.add(ADMIN_ALL_SERIES);
            DMQUtil.onCreateBranchLsnDmq(null, adminAllSeries, 0);
        } else {
            // Every status other than 3 and 4 comes here, including the 1, 2 and 5 that
            // deviceResourceDeduct itself writes.
            deviceResourceDeduct(deviceResources, platformResource);
        }
    }

    private void deviceResourceDeduct(List<SubscribeLicenseResourceEntity> deviceResources,
            SubscribeLicenseResourceEntity platformResource) throws DataAccessException, CommunicateException {
        log.info("[LicenseDailyConsumeTask]comm License disabled.");
        long expiredTime = platformResource.getExpiredTime();
        long dayDiffWithCurrent = DataUtil.getDayDiffWithCurrent(expiredTime);
        // Ranges by day difference: -5 gives status 1; -30 or less gives status 2; 0 through 30
        // gives status 5 (0 lands here because it is not below zero); above 30 leaves the status
        // unchanged.
        if ((dayDiffWithCurrent < 0L) && (dayDiffWithCurrent > (-30L))) {
            platformResource.setStatus(1);
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            seriesList.add(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
            LicenseStatusCacheUtil.initCacheService();
            LicenseStatusCacheUtil.updateCache(SUB_LICENSE_ID);
        } else if (dayDiffWithCurrent <= (-30L)) {
            platformResource.setStatus(2);
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            seriesList.add(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
            LicenseStatusCacheUtil.initCacheService();
            LicenseStatusCacheUtil.updateCache(SUB_LICENSE_ID);
        } else if (dayDiffWithCurrent <= (EXPIRING_DAY)) {
            // 30天内即将过期
            platformResource.setStatus(5);
            // Unlike the two branches above, this one saves the resource without refreshing the
            // status cache.
            List<SubscribeLicenseResourceEntity> seriesList = Collections.singletonList(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
        }
        // Device deduction runs for every range, even after the resource has been moved to status
        // 2.
        deviceResourceDeductAction.deviceResourceDeduct(deviceResources);
    }

    /**
     * check lsn's status.
     *
     */
    private void checkGlobalLsn() {
        log.info("check Global license status start.");
        try {
            // The DAO is looked up from Spring on each call, not held in a field.
            IBranchLsnInfoDao iBranchLsnInfoDao = SpringBeanFactory.getBean(IBranchLsnInfoDao.class);
            List<BranchLicenseEntity> licenseEntityList = iBranchLsnInfoDao.getAllLsnInfo();
            if (CollectionUtil.isCollectionEmpty(licenseEntityList)) {
                log.info("[LicenseDailyConsumeTask]Global license,There's no license uploaded to system.");
                return;
            }
            log.info("[LicenseDailyConsumeTask]Global license,check license status task start.");
            // Both catch blocks sit outside this loop, so one failing entity (for example a revoke
            // date that does not parse) skips all the entities after it.
            for (BranchLicenseEntity licenseEntity : licenseEntityList) {
                handleLsnStatus(licenseEntity);
            }
        } catch (DataAccessException e) {
            log.info("[LicenseDailyConsumeTask]Global license, Failed to update license status.");
        } catch (ValidatorException e) {
            log.info("[LicenseDailyConsumeTask] ValidatorException, Failed to update license status.");
        }

    }

    private void handleLsnStatus(BranchLicenseEntity licenseEntity) throws ValidatorException, DataAccessException {
        // Type, status and revoke date are stored encrypted and must be decrypted before
        // ConsumeUtil can check them.
        String lsnType = DataUtil.decrypt(licenseEntity.getType());
        String lsnStatus = DataUtil.decrypt(licenseEntity.getStatus());
        String lsnRevokeDate = DataUtil.decrypt(licenseEntity.getRevokeDate());
        log.info("[LicenseDailyConsumeTask]Global license, lsnType:{}, lsnStatus:{} , id:{} ,lsnRevokeDate:{}",
                lsnType, lsnStatus, licenseEntity.getId(),lsnRevokeDate);
        // 商用授权状态正常则无需处理，否则检查并更新状态
        if (ConsumeUtil.isCommonNormalLicense(lsnType, lsnStatus, lsnRevokeDate)) {
            log.info("[LicenseDailyConsumeTask]Global license,The status of commercial license is normal.");
        } else {
            // Receives the decrypted status, so the "expired" comparison downstream is done on
            // plain text.
            updateLsnStatus(licenseEntity, lsnStatus);
        }
    }

    private void updateLsnStatus(BranchLicenseEntity licenseEntity, String lsnStatus) throws ValidatorException,
            DataAccessException {
        try {
            // The decrypted revoke date must be a numeric timestamp. It is formatted as yyyy-MM-dd
            // before the expiry check, and a NumberFormatException is turned into a
            // DataAccessException.
            String revokeDate = DateUtil.timestampToTime(Long.parseLong(DataUtil.decrypt(
                    licenseEntity.getRevokeDate())), TIME_FORMAT_NEW, null);
            log.info("[LicenseDailyConsumeTask] Revoke date is {}.", revokeDate);
            // 判断是否已过期
            if (DataUtil.isLicenseExpired(revokeDate)) {
                log.info("[LicenseDailyConsumeTask]Global license, License expired.");
                // 更新状态
                String status = DataUtil.encrypt("expired");
                // This only changes the entity in memory. It is saved only inside
                // lsnStatusDmqHandle, which is skipped when the previous status was already
                // expired.
                licenseEntity.setStatus(status);
                // 原状态已是过期时不再重复处理
                if (!("expired".equalsIgnoreCase(lsnStatus))) {
                    lsnStatusDmqHandle(licenseEntity, status);
                }
                // 刷新缓存
                LicenseStatusCacheUtil.initCacheService();
                // Refreshed on every expired pass, even when the status write and message were
                // skipped because the license was already expired.
                LicenseStatusCacheUtil.updateCache(licenseEntity.getId());
            }
            return;
        } catch (NumberFormatException e) {
            log.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
    }

    /**
     * Id "2" is saved with a status-by-id update and sends a per-series expiry message. Every
     * other id saves the whole entity, and id "0" also sends the broadcast for all series.
     */
    private void lsnStatusDmqHandle(BranchLicenseEntity licenseEntity, String status) throws DataAccessException {
        if ("2".equals(licenseEntity.getId())) {
            sendAlsLicenseExpiredMsg(licenseEntity, status);
        } else {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(licenseEntity);
            if ("0".equals(licenseEntity.getId())) {
                List<String> adminAllSeries = new ArrayList<>();
                adminAllSeries.add(ADMIN_ALL_SERIES);
                DMQUtil.onCreateBranchLsnDmq(null, adminAllSeries, 0);
                log.warn("[LicenseDailyConsumeTask]Global license, Send campus license expired success.");
            }
        }
    }

    private void sendAlsLicenseExpiredMsg(BranchLicenseEntity licenseEntity, String status) throws DataAccessException {
        // The status passed in is the encrypted "expired" value, so the column stays encrypted
        // like the rest of the entity.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsnStatusById(status, "2");
        List<BranchLicenseSeriEntity> seriesList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                .getLsnSeriesByLsn(licenseEntity.getSerialNo());
        // The status is updated even when the license has no series, but the expiry message is
        // sent only when at least one series is found.
        if (CollectionUtils.isNotEmpty(seriesList)) {
            List<String> expiredSeries = new ArrayList<>();
            for (BranchLicenseSeriEntity entity : seriesList) {
                // Series values are decrypted with LicenseUtil here, while the license fields
                // above use DataUtil.
                expiredSeries.add(LicenseUtil.decrypt(entity.getSeries()));
            }
            DMQUtil.onBranchLsnExpiredDmq(null, expiredSeries, 0, BranchLicenseDmq.LsnDeactiveMsg.Product.polals);
            log.warn("[LicenseDailyConsumeTask]Send als license expired success, series is {}.", expiredSeries);
        }
    }

}
