/*
 * Builds the detail view of one subscription license import record, reporting for each device
 * series how much its count changed since the previous record of the same product.
 * queryLicenseImportRecordDetail checks that subscription mode is active and loads the record,
 * rejecting it when it is absent or belongs to another tenant. It then finds the prior record by
 * product and time and loads its detail rows. getLsnImportRecordDetailDataDto loads this record's
 * rows, and getSubResourceIncrement reduces both lists to a map from series code to delta. Only
 * series whose delta is non-zero reach the returned DTO, and data-access failures surface as
 * ValidatorException.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportRecordDetailDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportResDetailsDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.SubLsnMgrServiceImplUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据记录id+租户，查询记录详情
 */
public class QueryLicenseImportRecordDetailAction {
    private static final Logger log = LoggerFactory.getLogger(QueryLicenseImportRecordDetailAction.class);

    /**
     * 根据记录id+租户，查询记录详情
     *
     * @param id id
     * @param tenantId tenantId
     * @return 记录详情
     * @throws ValidatorException ValidatorException
     */
    public LsnImportRecordDetailDataDto queryLicenseImportRecordDetail(String id, String tenantId)
            throws ValidatorException {
        try {
            log.debug("[BranchLicenseMgrServiceImpl]Begin to query import record details.");

            // 非订阅模式下，报错
            SubLicenseUtil.checkSubLicenseMode("subscription");

            // 查询记录id是否查询到记录,记录所属租户是否是发起查询的租户
            SubscribeLicenseRecordEntity recordEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryRecordById(id);
            // Because && binds tighter than ||, a record whose tenant id is null passes for any
            // caller; only a non-null tenant id that differs from the caller's is rejected,
            // together with a missing record.
            if (null == recordEntity || null != recordEntity.getTenantId() && !recordEntity.getTenantId().equals(
                    tenantId)) {
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
            }

            // 查询记录的时间和产品
            long time = recordEntity.getTime();
            String product = recordEntity.getProduct();

            // 查询记录相同产品前一次记录详情
            SubscribeLicenseRecordEntity lastRecordEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLastRecordByProductAndTime(product, time);
            // Stays null when no earlier record of this product exists, and
            // getSubResourceIncrement then reports every current series with its full count as the
            // increment.
            List<SubscribeLsnRecordDetailEntity> lastLsnRecordDetailList = null;
            if (null != lastRecordEntity) {
                String lastRecordId = lastRecordEntity.getId();
                lastLsnRecordDetailList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                        .getRecordDetail(lastRecordId);
            }

            // The record's own details are fetched inside this helper by id, so only the previous
            // record's details are loaded here.
            return getLsnImportRecordDetailDataDto(id, recordEntity, lastLsnRecordDetailList);

        } catch (DataAccessException e) {
            log.error("queryLicenseImportRecords for DataAccessException:{}", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    private LsnImportRecordDetailDataDto getLsnImportRecordDetailDataDto(String id,
                                                                         SubscribeLicenseRecordEntity recordEntity,
                                                                         List<SubscribeLsnRecordDetailEntity>
                                                                                 lastLsnRecordDetailList)
            throws DataAccessException {
        // 记录信息dto
        LsnImportRecordDetailDataDto recordDataDto = new LsnImportRecordDetailDataDto();
        // Record-level fields are always copied; the detail list is set only in the branch below,
        // so a record with no changed series comes back without it.
        SubLsnMgrServiceImplUtil.convertLicenseRecordEntityToDto(recordEntity, recordDataDto);

        // 记录详情list dto
        List<SubscribeLsnRecordDetailEntity> lsnRecordDetailList = BranchLicenseMgrServiceProvider
                .getBranchLsnDBGetApi().getRecordDetail(id);
        Map<String, Integer> incrementMap = getSubResourceIncrement(lsnRecordDetailList, lastLsnRecordDetailList);
        // The map is empty when there are no current rows, or when every current series has the
        // same count as last time; in both cases no detail list is attached.
        if (!incrementMap.isEmpty() && CollectionUtils.isNotEmpty(lsnRecordDetailList)) {
            List<LsnImportResDetailsDto> detailsDtoList = new ArrayList<>();

            for (SubscribeLsnRecordDetailEntity detailEntity : lsnRecordDetailList) {
                // The map keeps only changed or new series, so this filter drops rows whose count
                // equals the previous record's.
                if (incrementMap.containsKey(detailEntity.getSeriesCode())) {
                    LsnImportResDetailsDto detailsDto = new LsnImportResDetailsDto();
                    detailsDto.setId(detailEntity.getId());
                    detailsDto.setRecordId(detailEntity.getRecordId());
                    detailsDto.setSeriesCode(detailEntity.getSeriesCode());
                    detailsDto.setSeries(detailEntity.getSeries());
                    // seriesNum carries the delta, not the absolute count, and it can be negative
                    // when a series shrank.
                    detailsDto.setSeriesNum(incrementMap.get(detailEntity.getSeriesCode()));
                    detailsDto.setTenantId(detailEntity.getTenantId());
                    detailsDto.setValidatePeriod(detailEntity.getValidatePeriod());

                    detailsDtoList.add(detailsDto);
                }
            }
            recordDataDto.setImportResDetailDatas(detailsDtoList);
        }

        return recordDataDto;
    }

    // 获取 订阅license 资源增量
    private Map<String, Integer> getSubResourceIncrement(List<SubscribeLsnRecordDetailEntity> lsnRecordDetailList,
                                                         List<SubscribeLsnRecordDetailEntity> lastLsnRecordDetailList) {
        log.info("[getSubResourceIncrement] Begin to get subscribe license resource increment.");

        // Starts as series code to current count; if two current rows share a code, the later
        // row's count wins.
        Map<String, Integer> resourceIncrementMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(lsnRecordDetailList)) {
            for (SubscribeLsnRecordDetailEntity entity : lsnRecordDetailList) {
                resourceIncrementMap.put(entity.getSeriesCode(), entity.getSeriesNo());
            }
        }

        // 如果上次记录为空,说明无历史记录
        if (CollectionUtils.isEmpty(lastLsnRecordDetailList)) {
            log.info("[getSubResourceIncrement] There is no record detail before.");
            return resourceIncrementMap;
        }

        // Only codes also present in the current record are touched; a series that appears only in
        // the previous record is ignored rather than reported as a drop.
        for (SubscribeLsnRecordDetailEntity lastEntity : lastLsnRecordDetailList) {
            String seriesCode = lastEntity.getSeriesCode();
            // 如果上次记录包含series_code,计算差值
            if (resourceIncrementMap.containsKey(seriesCode)) {
                int newNum = resourceIncrementMap.get(seriesCode);
                int oldNum = lastEntity.getSeriesNo();

                // 如果“增量”为0，就不要这个series_code
                if (oldNum == newNum) {
                    resourceIncrementMap.remove(seriesCode);
                } else {
                    // 增量 = 当前设备数量 - 上次设备数量
                    int addNum = newNum - oldNum;
                    resourceIncrementMap.put(seriesCode, addNum);
                }
            }
        }

        return resourceIncrementMap;
    }
}
