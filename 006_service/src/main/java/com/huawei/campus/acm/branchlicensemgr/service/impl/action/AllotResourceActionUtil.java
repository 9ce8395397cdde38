/*
 * Helpers for the allocation flow: they set up a new resource record, reject duplicate series,
 * recompute the record's status from arrears and expiry, and build the output.
 * setSubscribeLicenseResourceEntity is the main entry. For a record with no id it runs
 * checkResourceRepeat, which matches by package in split mode and looks up tenant and series
 * directly otherwise. When remain parses as non-negative, it then resets expiry and calls
 * checkLsnStatus. getPackageSeriesMap supplies the package-to-series strings that getRepeatRes
 * splits on "&".
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseTimeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AllotResourceActionUtil {
    private static final Logger log = LoggerFactory.getLogger(AllotResourceActionUtil.class);

    private static final String AND = "&";

    private AllotResourceActionUtil() {}

    /**
     * Used quantity is derived as total minus remain; for example, a total of 100 and a remain of
     * 30 give 70. Id and status are read from the entity after it has been persisted.
     */
    static AllotResourceOutputDto getAllotResourceOutputDto(AllotResourceInputDto inputDto,
        SubscribeLicenseResourceEntity entity, long remain) {
        AllotResourceOutputDto outputDto = new AllotResourceOutputDto();
        outputDto.setId(entity.getId());
        outputDto.setTenantId(entity.getTenantId());
        outputDto.setSeries(entity.getSeries());
        outputDto.setStatus(entity.getStatus());
        outputDto.setRemainQuantity(remain);
        outputDto.setUsedQuantity(inputDto.getTotal() - remain);
        outputDto.setTotalQuantity(inputDto.getTotal());
        return outputDto;
    }

    static void setSubscribeLicenseResourceEntity(AllotResourceInputDto inputDto,
        SubscribeLicenseResourceEntity entity, boolean splitFlag) throws ValidatorException, DataAccessException {
        // 原本directId没有对应的资源，则初始化新资源
        if (StringUtil.isStringEmpty(entity.getId())) {
            checkResourceRepeat(inputDto, splitFlag);
            entity.setTenantId(inputDto.getTenantId());
            entity.setSeries(inputDto.getSeries());
            entity.setExpiredTime(0L);
            entity.setUnavailableTime(0L);
            entity.setType(1);
            entity.setMode(0);
        }

        try {
            // The remain text must parse as a long; null or non-numeric text raises
            // NumberFormatException, which becomes DataAccessException. A negative remain skips
            // the status recomputation.
            if (Long.parseLong(entity.getRemain()) >= 0) {
                // Expiry is reset before checkLsnStatus, so the unavailable time is computed from
                // an expiry of 0.
                entity.setExpiredTime(0L);
                List<SubscribeLicenseResourceEntity> tmp = new ArrayList<>();
                tmp.add(entity);
                checkLsnStatus(tmp);
                // 状态0为可用
                if (0 == entity.getStatus()) {
                    entity.setUnavailableTime(0L);
                    entity.setExpiredTime(0L);
                }
            }
        } catch (NumberFormatException e) {
            log.error("NumberFormatException!{}", e.getMessage());
            throw new DataAccessException("parse failed");
        }
    }

    /**
     * In split mode the error carries the repeated package or series name. Otherwise it carries
     * the input series, when a record with an id already exists for the tenant and series.
     */
    private static void checkResourceRepeat(AllotResourceInputDto inputDto, boolean splitFlag)
        throws ValidatorException, DataAccessException {
        if (splitFlag) {
            String repeated = getRepeatRes(inputDto.getSeries(), inputDto.getTenantId());
            if (null != repeated) {
                log.error("[BranchLicenseMgrServiceImpl]some resources are already exist in other package!");
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[] {
                        repeated
                    });
            }
        } else {
            SubscribeLicenseResourceEntity existEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryResourceByTenantIdAndSeries(inputDto.getTenantId(), inputDto.getSeries());
            if (null != existEntity && null != existEntity.getId()) {
                log.error("[BranchLicenseMgrServiceImpl]resource is already exist!");
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[] {
                        inputDto.getSeries()
                    });
            }
        }
    }

    /**
     * Returns the package name if the tenant already holds it. Otherwise it returns the first
     * series of the new package found in any held package, or null if there is none. Wrapping each
     * name in "&" makes only whole names match: with held "&A&B&C&" and new "B&E", "B" matches as
     * "&B&", while a new "AB" would not match "&A&".
     */
    private static String getRepeatRes(String packageName, String tenantId) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> list = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .queryLsnResourceByTenantId(tenantId);
        Map<String, String> packageSeriesMap = getPackageSeriesMap();
        String supportSeries = packageSeriesMap.get(packageName);
        String[] newSeries = supportSeries.split(AND);
        // With no held resources there can be no overlap, so null is returned before any string is
        // built.
        if (CollectionUtil.isCollectionEmpty(list)) {
            return null;
        }
        StringBuilder existSeries = new StringBuilder();
        for (SubscribeLicenseResourceEntity existPackage : list) {
            if (packageName.equals(existPackage.getSeries())) {
                log.error("[LicenseSplitUtil] this tenant already has this package!");
                return packageName;
            }
            existSeries.append(AND).append(packageSeriesMap.get(existPackage.getSeries()));
        }
        existSeries.append(AND);
        String exists = existSeries.toString();
        for (String newRes : newSeries) {
            if (exists.contains(AND + newRes + AND)) {
                log.error("[LicenseSplitUtil] {} is already exist in other package!", newRes);
                return newRes;
            }
        }
        return null;
    }

    /**
     * 获取资源套餐的series字段
     *
     * @return 获取资源套餐的series字段
     * @throws DataAccessException 数据库异常
     */
    public static Map<String, String> getPackageSeriesMap() throws DataAccessException {
        List<SubLsnPackageEntity> packageList = BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
            .queryAllSubLsnPackage();
        Map<String, String> map = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(packageList)) {
            map = packageList.stream()
                .collect(Collectors.toMap(SubLsnPackageEntity::getName, SubLsnPackageEntity::getLicenseSeries,
                    (tempA, tempB) -> tempB));
        }
        return map;
    }

    /**
     * For each non-frozen entity it reads arrearsDay (null counts as 0) and gets the unavailable
     * time. It sets status 2 with that time once now has reached a nonzero unavailable time;
     * otherwise status 0 when arrearsDay is at most 0, else status 1. For example, arrearsDay "5"
     * with a future unavailable time gives status 1.
     */
    private static void checkLsnStatus(List<SubscribeLicenseResourceEntity> entityList) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }

        // The time is read once, so every entity is compared against the same instant.
        Calendar calendar = Calendar.getInstance();
        long current = calendar.getTimeInMillis();
        for (SubscribeLicenseResourceEntity entity : entityList) {
            // 冻结(8)的资源不做处理
            if (entity.getStatus() == 8) {
                continue;
            }
            try {
                int arrearsDay = null == entity.getArrearsDay() ? 0 : Integer.parseInt(entity.getArrearsDay());

                long unavailableTime =
                    LicenseTimeUtil.getUnavailableTime(entity.getTenantId(), arrearsDay, entity.getExpiredTime());
                log.info("get unavailableTime success, tenantId:{}, license series:{}, unavailableTime:{}",
                    entity.getTenantId(), entity.getSeries(), unavailableTime);
                if (current >= unavailableTime && unavailableTime != 0) {
                    entity.setStatus(2);
                    entity.setUnavailableTime(unavailableTime);
                } else if (arrearsDay <= 0) {
                    entity.setStatus(0);
                } else {
                    entity.setStatus(1);
                }
            } catch (NumberFormatException e) {
                log.error("ParseInt failed! {}", e.getMessage());
                // Non-numeric arrearsDay text stops the loop and surfaces as DataAccessException.
                throw new DataAccessException("ParseInt failed");
            }
        }
    }
}
