/*
 * Unifies a tenant's subscription license so that every device series expires on the same date.
 * The value is spread using a daily cost derived from device quantities and series prices. The
 * public setLicenseUnified validates the tenant, takes a distributed write lock and chooses the
 * tenant id used for output, which is a fixed id when the split flag is on. Its private overload
 * calls setLicenseUnifiedOutput, which filters the series, computes the day count, rewrites every
 * series resource and sends expiry times for series not in use. The overload then converts the
 * rows to DTOs and refreshes either the tenant cache or the child tenants' statuses. The lock is
 * released in finally, and data, communication and date-parse failures map to ValidatorException
 * codes.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.SubLsnMgrServiceImplUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BaseChecker;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.TenantUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置license的合并
 */
public class SetLicenseUnifiedAction {

    private static final Logger log = LoggerFactory.getLogger(SetLicenseUnifiedAction.class);

    /**
     * Lock wait in milliseconds; SLEEP_TIME_SEC derives the seconds value from it, so the two stay
     * consistent if this changes.
     */
    private static final int SLEEP_TIME = 30 * 1000;
    private static final int SLEEP_TIME_SEC = SLEEP_TIME / 1000;

    /**
     * 设置license的合并
     *
     * @param tenantId 租户id
     * @return License资源信息列表
     * @throws ValidatorException ValidatorException
     */
    public List<SubLsnResInfoDto> setLicenseUnified(String tenantId) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]Start to unify license resources.");

        List<SubLsnResInfoDto> infoDtoList = new ArrayList<>();

        IDistributionLock lock = null;
        try {
            // 检查tenantId是否有效
            if (!StringUtil.isTrimStrEmpty(tenantId)) {
                BaseChecker.checkLicenseUnified(tenantId);
            }

            lock = DistributionLockMgr.getFactory()
                    .getWriteLock("licenseManagerResource");

            log.info("[IDistributedLock]Unify license Apply license resource lock gained!");

            if (null == lock) {
                log.info("[IDistributedLock] get lock failed!");
                throw new ValidatorException("cbb.core.platform.00000022");
            }
            // When the lock is not obtained, control falls through to the empty infoDtoList after
            // finally has run.
            if (lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
                // 算法：计算所有series的每日消耗值和license剩余值，
                // 最大天数 = 总剩余license值 / 总的每日消耗值，按最大天数分摊各series并设置过期时间
                boolean splitFlag = LicenseUtil.isSplitFlag();

                String tenantIdHandled = tenantId;
                // With the split flag on, output DTOs are built for the fixed tenant id, while the
                // caller's tenantId still drives filtering and cache updates.
                if (splitFlag) {
                    tenantIdHandled = "00000000-0000-0000-0000-000000000000";
                }

                // Returning from inside try still runs finally, so the lock is released on success
                // and on every mapped exception.
                return setLicenseUnified(tenantId, splitFlag, tenantIdHandled);
            }
        } catch (DataAccessException | CommunicateException e) {
            log.error("[BranchLicenseMgrServiceImpl]Unify license Failed to get license info.{}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ParseException e) {
            log.error("[BranchLicenseMgrServiceImpl]Unify license Failed to get expired date.{}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        } finally {
            if (null != lock) {
                lock.unlock();
                log.info("[IDistributedLock]Unify license Apply license resource lock released!");
            }
        }

        return infoDtoList;
    }

    private List<SubLsnResInfoDto> setLicenseUnified(String tenantId, boolean splitFlag, String tenantIdHandled)
            throws ValidatorException, DataAccessException, CommunicateException, ParseException {
        // 所有有效的newLsnSourceEntityList均加到这里
        List<SubscribeLicenseResourceEntity> newLsnSourceEntityList = new ArrayList<>();

        // Fills newLsnSourceEntityList with the rewritten rows; the list stays empty when the
        // daily cost comes out as 0.
        setLicenseUnifiedOutput(newLsnSourceEntityList, tenantId, splitFlag);

        List<SubLsnResInfoDto> infoDtoList = SubLicenseUtil.licenseEntity2Output(newLsnSourceEntityList,
                tenantIdHandled);

        // 主租户合并许可,若其下有任何子租户存在停用的套餐,抛出异常
        if (splitFlag) {
            // Runs after setLicenseUnifiedOutput has already passed the rows to updateLsn.
            LicenseSplitUtil.checkTenantAllPackageStatus();
        }

        // 更新tenantUnavailableCache
        if (!StringUtil.isTrimStrEmpty(tenantId)) {
            // A tenant with no child tenants has its cache refreshed under the handled id;
            // otherwise the children's license statuses are recomputed instead.
            List<String> childIds = LicenseSplitUtil.getChildIds(tenantId);
            if (CollectionUtil.isCollectionEmpty(childIds)) {
                LicenseUtil.updateTenantCache(tenantIdHandled);
            } else {
                checkTenantLsnStatus(childIds);
            }
        }

        return infoDtoList;
    }

    // 获取租户的license剩余值
    private long getLsnRemainderByTenant(String tenantId) throws DataAccessException {
        long remainder;
        // With no tenant, the global remainder is read through the decrypting helper; a tenant's
        // remainder goes through getLongValue instead.
        if (StringUtil.isTrimStrEmpty(tenantId)) {
            remainder = LicenseUtil.getDecryptLongValue(
                    BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnRemainder());
        } else {
            remainder = LicenseUtil.getLongValue(
                    BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getTenantLsnRemainder(tenantId));
        }

        return remainder;
    }

    // 计算最大天数的日期
    private Date calculateDeadLine(long remainDay) {
        Date newDate = new Date();
        // 86400000 is milliseconds per day; for example, remainDay 10 gives now plus 864,000,000
        // ms.
        return new Date(newDate.getTime() + remainDay * 86400000L);
    }

    private void setLicenseUnifiedOutput(List<SubscribeLicenseResourceEntity> lsnResEntityList, String tenantId,
                                         boolean splitFlag) throws ValidatorException, DataAccessException,
            CommunicateException {
        // 4.获取当前所有的产品型号的数据
        List<SubscribeLicenseResourceEntity> lsnSourceEntityList = BranchLicenseMgrServiceProvider
                .getBranchLsnDBGetAllApi().getAllDeviceSeriesWithoutFunction();

        // Series currently in use by the tenant, with duplicates removed; used for filtering,
        // quantities and excluding series from the expiry notification.
        List<String> onlineSeries = findOnlineSeries(tenantId);

        // Filtering happens before lsnSourceCheck, so a filter that leaves no rows is reported as
        // insufficient resources.
        setLicenseUnifiedOutputModeCheck(tenantId, lsnSourceEntityList, splitFlag, onlineSeries);

        // lsnSourceEntityList检查
        lsnSourceCheck(lsnSourceEntityList);

        // 5.获取每个物理系列的价格
        Map<String, String> itemMap = CalLicenseValueUtil.setItemPriceMap();
        // 6.将系列与资源一一对应
        Map<String, SubscribeLicenseResourceEntity> resourceMap = SetLicenseUnifiedActionUtil
                .getSeriesToResourceEntity(lsnSourceEntityList);
        // 7.获取当前所有数量
        Map<String, Integer> quantityMap = SetLicenseUnifiedActionUtil.getQuantityMap(tenantId, onlineSeries);
        // 8.计算每日费用
        List<String> noResSeries = new ArrayList<>();
        // noResSeries starts empty and is only read later, so any series it holds come from
        // calculateCostPerDay.
        long basicValue = CalLicenseValueUtil.calculateCostPerDay(quantityMap, itemMap, resourceMap, noResSeries);

        // 9.计算总的LSN剩余值
        long totalValue = CalLicenseValueUtil.calLicenseValue(getLsnRemainderByTenant(tenantId), resourceMap, itemMap,
                tenantId);
        // A daily cost of 0 skips the whole rewrite: nothing is written or sent, and the caller
        // gets an empty list.
        if (0L != basicValue) {
            // 以现在的总值和 每日消耗的基本值，判断天数，然后把license的具体数额量分摊到每个SERIES上
            long remainDay = totalValue / basicValue;
            if (0L == remainDay) {
                log.error("[BranchLicenseMgrServiceImpl]remainday is 0, license resource is not enough.");
                throw new ValidatorException("core.validator.licensemgr.unify.validator.03100105");
            }
            long remainder = totalValue % basicValue;
            log.info("After unify the license totalValue is {}, basic value is {}, remainder is {}", totalValue,
                    basicValue, remainder);

            // 算出最大天数对应的日期
            Date newDate = calculateDeadLine(remainDay);
            String tenantIdHandled = SubLsnMgrServiceImplUtil.splitTenantId(tenantId, splitFlag);
            Map<String, String> newExpireTime = new HashMap<>(); // 用于下发过期时间

            lsnSourceEntityList.forEach(resourceEntity -> {
                // 计算需要填充的值
                String series = resourceEntity.getSeries();
                // Each series receives days times its quantity, for example 33 days and 4 devices
                // give 132; a series with no quantity gets 0 but is still rewritten.
                long seriesRemain =
                        quantityMap.containsKey(series) ? remainDay * quantityMap.get(series) : 0L;
                SubscribeLicenseResourceEntity resEntity = SetLicenseUnifiedActionUtil
                        .createDevResEntity(resourceEntity, seriesRemain, newDate, tenantIdHandled,
                                SetLicenseUnifiedActionUtil.getNewStatus(remainDay));
                lsnResEntityList.add(resEntity);
                // Only series with a non-zero share get an expiry entry here, whereas series
                // without a resource row always get one below.
                if (0L != seriesRemain) {
                    newExpireTime.put(series, String.valueOf(resEntity.getExpiredTime()));
                }
            });

            // 再处理没有资源的系列，需要将其添加到系列表中
            noResSeries.forEach(series -> {
                long seriesRemain =
                        quantityMap.containsKey(series) ? remainDay * quantityMap.get(series) : 0L;
                SubscribeLicenseResourceEntity newEntity = SetLicenseUnifiedActionUtil
                        .createDevResEntity(seriesRemain, series, newDate, tenantIdHandled,
                                SetLicenseUnifiedActionUtil.getNewStatus(remainDay));
                lsnResEntityList.add(newEntity);
                newExpireTime.put(series, String.valueOf(newEntity.getExpiredTime()));
            });

            // 将新的数据更新到数据库中
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(lsnResEntityList);
            // 下发不在线系列的LSN过期时间
            creatLsnExpireDmq(tenantId, newExpireTime, onlineSeries);

            SetLicenseUnifiedActionUtil
                    .setLicenseUnifiedOutputCheckLsnResEntityList(lsnResEntityList, tenantId, remainder);
        }
    }

    private List<String> findOnlineSeries(String tenantId) throws DataAccessException {
        return BranchLicenseMgrServiceProvider.getLicenseResourceService()
                .<CloudLicenseNumEntity>findUsingByTenantId(tenantId).stream()
                .map(CloudLicenseNumEntity::getSeries).distinct().collect(Collectors.toList());
    }

    private void creatLsnExpireDmq(String tenantId, Map<String, String> newExpireTime, List<String> onlineSeries) {
        // Mutates the map passed in, dropping every series still in use, so only offline series
        // are sent.
        newExpireTime.keySet().removeIf(onlineSeries::contains);
        // Nothing is sent when every affected series is online.
        if (!CollectionUtil.isMapEmpty(newExpireTime)) {
            LicenseUtil.onCreatLsnExpireDmq(tenantId, newExpireTime, 0);
        }
    }

    private void lsnSourceCheck(List<SubscribeLicenseResourceEntity> lsnSourceEntityList) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(lsnSourceEntityList)) {
            log.error("[BranchLicenseMgrServiceImpl]license resources is not enough.");
            throw new ValidatorException("core.validator.licensemgr.unify.validator.03100100");
        }
    }

    private void setLicenseUnifiedOutputModeCheck(String tenantId,
                                                  List<SubscribeLicenseResourceEntity> lsnSourceEntityList,
                                                  boolean splitFlag, List<String> onlineSeries)
            throws DataAccessException, ValidatorException {
        String newTenantId = tenantId;

        // Only a null tenant id triggers the platform check; a blank, non-null id skips it and,
        // without the split flag, is passed on to the series filter.
        if (null == newTenantId) {
            // 2.判断平台license是否存在及其模式
            SubscribeLicenseResourceEntity platform =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
            if (null == platform) {
                log.error("[BranchLicenseMgrServiceImpl]No license loaded in system.");
                throw new ValidatorException("core.validator.licensemgr.unify.validator.03100100");
            }
            // A platform resource whose mode is not 0 rejects the unify request.
            if (platform.getMode() != 0) {
                log.error("[BranchLicenseMgrServiceImpl]license mode erroe.");
                throw new ValidatorException("core.validator.licensemgr.unify.validator.03100104");
            }
        }
        // The split flag overrides the caller's tenant id for filtering, even when that id was
        // null.
        if (splitFlag) {
            newTenantId = "00000000-0000-0000-0000-000000000000";
        }
        // A null tenant id without the split flag leaves the series list unfiltered.
        if (null != newTenantId) {
            // 3.按租户过滤设备系列
            SetLicenseUnifiedActionUtil.filterTenantDeviceSeries(lsnSourceEntityList, newTenantId, onlineSeries);
        }
    }

    private static void checkTenantLsnStatus(List<String> tenantIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(tenantIds)) {
            return;
        }

        // Queries resource rows with status 2 for the given child tenants.
        List<Integer> statusList = new ArrayList<>();
        statusList.add(2);
        List<SubscribeLicenseResourceEntity> entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .querySeriesByStatus(statusList, tenantIds);

        // Rows of the trial license series are excluded by exact name before the child tenants'
        // statuses are updated.
        List<SubscribeLicenseResourceEntity> entityListWithoutTrial = entityList.stream()
                .filter(entity -> !entity.getSeries().equals("branchlicensemgr.trial.license"))
                .collect(Collectors.toList());

        TenantUtil.updateTenantLsnStatus(entityListWithoutTrial, tenantIds);
    }
}
