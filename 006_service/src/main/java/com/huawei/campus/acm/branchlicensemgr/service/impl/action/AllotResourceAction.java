/*
 * Allocates a license resource to a tenant and series, then stores the record and sends notices
 * about it. allotResource validates the input and loads any stored record for the tenant and
 * series. It then reads the license mode, computes the remaining quantity and fills in the record.
 * Next it writes the record, sends the expiry-time notice, refreshes the tenant cache and builds
 * the output. The same entity object is changed in place by each step, so order matters: the
 * disabled flag is taken from the stored status before checkLsnStatus or the forced-disable rules
 * rewrite it, and updateLsn runs only after every status change. Data-access, service and
 * framework failures become a ValidatorException with a fixed message key, while a
 * ValidatorException passes through unchanged.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.constant.MultipleLicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitPkgUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The only field is a static logger, so instances hold no state between calls.
 */
public final class AllotResourceAction {

    private static final Logger log = LoggerFactory.getLogger(AllotResourceAction.class);

    /**
     * 分配许可证资源
     *
     * @param inputDto 输入Dto
     * @param isBrachMode   是否是分院模式
     * @return 输出dto
     * @throws ValidatorException 校验异常
     */
    public AllotResourceOutputDto allotResource(AllotResourceInputDto inputDto, boolean isBrachMode)
        throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]start to split license.");

        // A negative total is rejected here, but zero passes; isSplitFlag later rejects zero when
        // the license mode is split.
        if (null == inputDto || inputDto.getTotal() < 0) {
            log.error("[BranchLicenseMgrServiceImpl]totalNum is less than 0！");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }

        // Remembers whether the stored record was disabled before this allocation. If the final
        // status is no longer 2, this flag triggers the child-tenant status check in
        // getSubscribeLicenseResourceEntities.
        boolean oldDisabledResFlag = false;
        SubscribeLicenseResourceEntity entity = null;

        try {
            // 查询该租户下的资源
            entity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                .getResourceEntityByTenantIdAndSeries(inputDto.getTenantId(), inputDto.getSeries());

            // 状态2为禁用
            if (null != entity && 2 == entity.getStatus()) {
                oldDisabledResFlag = true;
            }

            // 关联资源池
            entity = getSubscribeLicenseResourceEntity(inputDto, entity);

            // 获取许可证模式信息
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            // Must run before getRemain and setSubscribeLicenseResourceEntity, because both take
            // splitFlag. It also throws when no license mode can be read.
            boolean splitFlag = isSplitFlag(inputDto, licenseModeEntity);

            // 获取剩余的数量
            long remain = GetRemainUtil.getRemain(inputDto, entity, licenseModeEntity, splitFlag);

            // Runs after getRemain, so the remaining count is computed on the entity as loaded or
            // freshly created, before its fields and status are recomputed here.
            AllotResourceActionUtil.setSubscribeLicenseResourceEntity(inputDto, entity, splitFlag);

            // 更新资源并刷新租户缓存
            updateLicense(inputDto, oldDisabledResFlag, entity, licenseModeEntity, isBrachMode);

            // 获取输出dto
            return AllotResourceActionUtil.getAllotResourceOutputDto(inputDto, entity, remain);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license resource info.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (ValidatorException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license resource info.", e);
            throw e;
        } catch (ServiceException | FrameworkException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license resource info.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
    }

    /**
     * Persists the entity, sends its expiry notice, then refreshes the cache once for each
     * distinct tenant id in the persisted list. That list holds exactly the one entity, so one
     * tenant cache is refreshed.
     */
    private void updateLicense(AllotResourceInputDto inputDto, boolean oldDisabledResFlag,
        SubscribeLicenseResourceEntity entity, LicenseModeEntity licenseModeEntity, boolean isBrachMode)
        throws DataAccessException, ValidatorException {
        List<String> tenantIds = new ArrayList<>();

        // 更新资源状态并入库
        List<SubscribeLicenseResourceEntity> list = getSubscribeLicenseResourceEntities(inputDto, oldDisabledResFlag,
            entity, licenseModeEntity);

        // 发送过期时间dmq
        sendExpireTimeDmq(entity, isBrachMode);
        // The contains check drops repeated tenant ids, so a tenant's cache is never refreshed
        // twice in one call.
        list.forEach(newEntity -> {
            log.info("send update tenant lsn status dmq begin .");
            if (!tenantIds.contains(newEntity.getTenantId())) {
                tenantIds.add(newEntity.getTenantId());
            }
        });
        tenantIds.forEach(LicenseUtil::updateTenantCache);
    }

    /**
     * Maps each series affected by the record to the record's expiry time as text, then sends one
     * notice for the tenant with that map. In branch mode the record's series is used as a key
     * into getPkgSeriesMap and expands to all its member series.
     */
    private void sendExpireTimeDmq(SubscribeLicenseResourceEntity entity, boolean isBrachMode)
        throws DataAccessException {
        Map<String, String> changed = new HashMap<>();
        String res = entity.getSeries();
        // The expiry is sent as a decimal string; an expiry of 0L becomes "0".
        String expireTime = String.valueOf(entity.getExpiredTime());
        log.info("LicenseExpireTimeRunnable res is :{}, expireTime is:{}", res, expireTime);
        if (isBrachMode) {
            // 分院模式下，一个套餐对应多个资源
            Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
            pkgSeriesMap.get(res).forEach(subSeries -> {
                log.info("LicenseExpireTimeRunnable series is:{}", subSeries);
                changed.put(subSeries, expireTime);
            });
        } else {
            // 非分院模式下，如果是原兼容授权，则会有多个子设备，否则一个
            List<String> deviceSeries = new ArrayList<>();
            // Sub-device series are looked up only for series in the getOldLanwanSeries list. When
            // that lookup returns nothing, the map falls back to the record's own series.
            if (MultipleLicenseConstants.getOldLanwanSeries().contains(res)) {
                deviceSeries = MultipleLicenseUtils.getSubDeviceSeries(entity.getTenantId(), res);
            }
            if (!CollectionUtil.isCollectionEmpty(deviceSeries)) {
                for (String series : deviceSeries) {
                    changed.put(series, expireTime);
                }
            } else {
                changed.put(res, expireTime);
            }
        }
        // 发送dmq通知license过期时间变更
        LicenseUtil.onCreatLsnExpireDmq(entity.getTenantId(), changed, 0);
    }

    /**
     * Decides whether the entity must be forced to status 2 and, if it was disabled before but is
     * not now, checks the child tenants. It then writes the entity through updateLsn and returns
     * it in a one-element list.
     */
    private List<SubscribeLicenseResourceEntity> getSubscribeLicenseResourceEntities(AllotResourceInputDto inputDto,
        boolean oldDisabledResFlag, SubscribeLicenseResourceEntity entity, LicenseModeEntity licenseModeEntity)
        throws DataAccessException, ValidatorException {
        // 如果当前用户下已存在资源且资源的状态为禁用(2)或冻结(8)，则分配的资源也置为禁用
        SubscribeLicenseResourceEntity resourceEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .queryTenantResourceDtoBySeries(inputDto.getCurrentUserId(), inputDto.getSeries());
        // If the current user already holds a resource for this series, that status decides alone.
        // Otherwise, in branch mode, disabled or frozen resources are counted across the mapped
        // series; for example, a count of 1 forces status 2.
        if (null != resourceEntity) {
            int userLsnStatus = resourceEntity.getStatus();
            if (2 == userLsnStatus || 8 == userLsnStatus) {
                entity.setStatus(2);
            }
        } else if ("branch".equalsIgnoreCase(licenseModeEntity.getLicenseMode())) {
            List<String> seriesList = LicenseSplitUtil.getSeriesMap(inputDto.getSeries());
            seriesList = removeOldSeries(seriesList);
            // An empty series list is only logged, so the entity's status stays as computed.
            if (CollectionUtil.isCollectionEmpty(seriesList)) {
                log.error("Support series is empty!");
            } else {
                List<Integer> statusList = new ArrayList<>();
                statusList.add(2);
                statusList.add(8);
                int disabled = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryDisabledAndFrozenCount(inputDto.getCurrentUserId(), seriesList, statusList);
                if (disabled > 0) {
                    entity.setStatus(2);
                }
            }
        }
        // Child tenant ids come from the package-based lookup when versionSelect is branch or
        // cloud and split mode is on; otherwise they come from getChildIds. Only this record's
        // series is passed to the check.
        if (oldDisabledResFlag && 2 != entity.getStatus()) {
            List<String> childTenantIds;
            if (("branch".equalsIgnoreCase(licenseModeEntity.getVersionSelect())
                || "cloud".equalsIgnoreCase(licenseModeEntity.getVersionSelect()))
                && licenseModeEntity.isSplitFlag()) {
                // 获取所有子租户
                childTenantIds = LicenseSplitPkgUtil.getChildTenantIds(inputDto.getTenantId());
            } else {
                childTenantIds = LicenseSplitUtil.getChildIds(inputDto.getTenantId());
            }
            List<String> tmpList = new ArrayList<>();
            tmpList.add(entity.getSeries());
            LicenseSplitUtil.checkBranchTenantLsnStatus(tmpList, childTenantIds);
        }
        List<SubscribeLicenseResourceEntity> list = new ArrayList<>();
        list.add(entity);
        // The write comes after every status decision, so the stored status is the final one
        // returned to the caller.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(list);
        return list;
    }

    /**
     * Returns a new list without the series found in getOldLanwanSeries; the input list is left
     * unchanged.
     */
    private List<String> removeOldSeries(List<String> seriesList) {
        return seriesList.stream().filter(series
            -> !MultipleLicenseConstants.getOldLanwanSeries().contains(series))
            .collect(Collectors.toList());
    }

    /**
     * A loaded entity with an id is reused only if its tenant and series match the input, ignoring
     * case; for example, stored "T1" matches input "t1". A missing entity, or one without an id,
     * is replaced by an empty new one. A mismatch throws.
     */
    private SubscribeLicenseResourceEntity getSubscribeLicenseResourceEntity(AllotResourceInputDto inputDto,
        SubscribeLicenseResourceEntity entity) throws ValidatorException {
        SubscribeLicenseResourceEntity resourceEntity = entity;
        // 原本directId有对应的资源，则需要更新该资源
        if (null == entity || null == entity.getId()) {
            resourceEntity = new SubscribeLicenseResourceEntity();
        } else if (!entity.getTenantId().equalsIgnoreCase(inputDto.getTenantId())
            || !entity.getSeries().equalsIgnoreCase(inputDto.getSeries())) {
            log.error("[BranchLicenseMgrServiceImpl] tenantId or series does not match the id!");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
        return resourceEntity;
    }

    /**
     * Requires a license mode and returns its split flag. In split mode the total must be
     * positive, so a total of 0 is rejected here.
     */
    private boolean isSplitFlag(AllotResourceInputDto inputDto,
        LicenseModeEntity licenseModeEntity) throws ValidatorException {
        if (null == licenseModeEntity) {
            log.error("[BranchLicenseMgrServiceImpl]failed to get license mode!");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        boolean splitFlag = licenseModeEntity.isSplitFlag();

        if (splitFlag && inputDto.getTotal() <= 0) {
            log.error("[BranchLicenseMgrServiceImpl]totalNum is 0 in Branch Subscription Split！");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {
                    "total"
                });
        }
        return splitFlag;
    }
}
