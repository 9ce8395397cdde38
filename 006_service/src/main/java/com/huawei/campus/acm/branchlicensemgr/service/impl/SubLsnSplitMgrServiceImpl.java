/*
 * Spring component that serves sub-license split management. Most operations hand off to action
 * objects, but three are handled here: paging the supported resource items, removing license
 * packages, and judging a tenant's split-license application. Every removal path works the same
 * way: it deletes rows through the remove API first, then clears the tenant caches by mapping
 * package or series names to null, then sends the expired series through onCreateBranchLsnDmq.
 * Each DataAccessException caught here is rethrown as a ValidatorException carrying the common
 * error code.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnSplitMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.DataTableDto;
import com.huawei.campus.acm.branchlicensemgr.model.DisableStrategyDto;
import com.huawei.campus.acm.branchlicensemgr.model.RemoveLsnPkgInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.SplitLsnApplyDto;
import com.huawei.campus.acm.branchlicensemgr.model.SubLsnResStatusChangeOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryLsnPkgInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QuerySupportResInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPackageDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPkgInfoDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResStatusChangeInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnStatusInfo;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.AllotResourceAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.CreateLicensePackageAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetDisableStrategyAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.ModifyDisableStrategyAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.QueryLicenseAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.SubLsnResStatusChangeAction;
import com.huawei.campus.acm.branchlicensemgr.service.license.external.GetSplitTenantLsnStatus;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SubLsnSplitMgrServiceImpl implements ISubLsnSplitMgrService {
    private static final Logger log = LoggerFactory.getLogger(SubLsnSplitMgrServiceImpl.class);
    /**
     * A single instance is kept for the component's whole life and reused by every
     * createLicensePackage call, whereas the other actions are built fresh on each call.
     */
    private final CreateLicensePackageAction createLicensePackageAction = new CreateLicensePackageAction();

    @Override
    public Map<String, SubLsnStatusInfo> queryTenantLicenseBrief(List<String> tenantIds) throws ValidatorException {
        // A new QueryLicenseAction is created for each request; the tenant id list is passed
        // through unchanged.
        return new QueryLicenseAction().queryTenantLicenseBrief(tenantIds);
    }

    @Override
    public AllotResourceOutputDto allotResource(AllotResourceInputDto input, boolean isBrachMode)
            throws ValidatorException {
        // The branch-mode flag is forwarded as given and is not checked here.
        return new AllotResourceAction().allotResource(input, isBrachMode);
    }

    @Override
    public DataTableDto<SubLsnItemDto> querySupportResource(QuerySupportResInputDto input) throws ValidatorException {
        try {
            // Split mode is a precondition. A missing mode entity or a non-split mode fails with
            // the mode error code before any database paging happens.
            LicenseModeEntity modeEntity = LicenseUtil.getLicenseModeEntity();
            if (null == modeEntity || !modeEntity.isSplitFlag()) {
                log.error("[BranchLicenseMgrServiceImpl]Failed to get license mode!");
                throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
            }
            // Paging, sort and keyword come straight from the input; the leading 0 is passed as a
            // fixed value.
            DataTableEntity<SupportResDto> entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryItemsByKeyword(0, input.getPageIndex(),
                            input.getPageSize(), input.getSort(),
                            input.getKeyword());
            List<SupportResDto> itemList = entityList.getDataList();
            DataTableDto<SubLsnItemDto> dataTableDto = new DataTableDto<>();
            List<SubLsnItemDto> list = new ArrayList<>();
            // A null or empty page yields an empty data list, not null, so callers can iterate the
            // result without a check.
            if (!CollectionUtil.isCollectionEmpty(itemList)) {
                for (SupportResDto resDto : itemList) {
                    // Only series and type are copied into each item; every other field of
                    // SupportResDto is dropped.
                    SubLsnItemDto itemDto = new SubLsnItemDto();
                    itemDto.setSeries(resDto.getSeries());
                    itemDto.setType(resDto.getType());
                    list.add(itemDto);
                }
            }
            dataTableDto.setDataList(list);
            // The total comes from the query result rather than from the page size, so a page of
            // 10 rows can report, for example, 57 records for the paging UI.
            dataTableDto.setTotalRecords(entityList.getTotalRecords());
            return dataTableDto;
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]get item resources for DataAccessException!");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    @Override
    public DataTableDto<SubLsnPkgInfoDto> queryLicensePackageInfo(QueryLsnPkgInputDto input) throws ValidatorException {
        return new QueryLicenseAction().queryLicensePackageInfo(input);
    }

    @Override
    public SubLsnPackageDto createLicensePackage(SubLsnPackageDto input) throws ValidatorException {
        return createLicensePackageAction.createLicensePackage(input);
    }

    @Override
    public boolean removeLicensePackage(RemoveLsnPkgInputDto input) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]start to remove package :{}", input.getPackageName());
        try {
            // The rows are deleted before the caches are touched, so if the delete throws, the
            // caches are left unchanged.
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi()
                    .removePackageByTenants(input.getPackageName(), input.getTenantIds());
            // The expired series are derived from the package name and then fanned out to each
            // tenant by updateCache.
            List<String> expiredSeries = LicenseSplitUtil.getSeriesMap(input.getPackageName());
            updateCache(input, expiredSeries);
            // Success always returns true; any failure surfaces as a ValidatorException instead of
            // false.
            return true;
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]failed to get license package for DataAccessException!");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * For each tenant, the package name is mapped to null in both the tenant cache and the
     * sub-tenant series cache, and any expired series are announced. A null or empty tenant list
     * returns at once, so no cache entry changes even though the database call has already run.
     */
    private void updateCache(RemoveLsnPkgInputDto input, List<String> expiredSeries) {
        if (CollectionUtil.isCollectionEmpty(input.getTenantIds())) {
            return;
        }
        for (String tenantId : input.getTenantIds()) {
            // A fresh one-entry map is built for each tenant, so the cache updates of one tenant
            // never share a map instance with another's.
            Map<String, String> updateMap = new HashMap<>();
            updateMap.put(input.getPackageName(), null);
            LicenseUtil.updateTenantCache(tenantId, updateMap);
            LicenseUtil.updateSubTenantSeriesCache(tenantId, updateMap);
            if (!CollectionUtil.isCollectionEmpty(expiredSeries)) {
                LicenseUtil.onCreateBranchLsnDmq(tenantId, expiredSeries, 1);
            }
        }
    }

    @Override
    public SplitLsnApplyDto subSplitLicenseApply(SplitLsnApplyDto input) throws ValidatorException {
        // The input is logged before validation, so a null input is logged as null and then
        // rejected below.
        log.info("come to subSplitLicenseApply :{}", input);

        // A null input, a null tenant id, or an empty series list are all rejected with the same
        // remove-validator code.
        if (null == input || CollectionUtil.isCollectionEmpty(input.getSeriesList())
                || null == input.getTenantId()) {
            log.error("input is null or empty.");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
        // The output starts with only the tenant id set. Its series list is filled in only on the
        // split-mode path, so on the status-3 path it stays unset.
        final SplitLsnApplyDto outputDto = new SplitLsnApplyDto();
        outputDto.setTenantId(input.getTenantId());
        SubscribeLicenseResourceEntity platformResource = null;
        try {
            platformResource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
        } catch (DataAccessException e) {
            log.error("DataAccessException.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        //没有总授权全部不能用
        if (null == platformResource) {
            log.error("[BranchLicenseMgrServiceImpl]There's no valid license loaded in system.");
            return input;
        } else if (platformResource.getStatus() == 4
                || platformResource.getStatus() == 2) {
            log.info("[BranchLicenseMgrServiceImpl]License is invalid.");
            return input;
        } else if (platformResource.getStatus() == 3) {
            return outputDto;
        } else {
            // Any other status continues to the mode check; a missing DAO fails with the common
            // error code.
            ILicenseModeDao licenseModeDao = BranchLicenseMgrServiceProvider.getLicenseModeDao();
            if (null == licenseModeDao) {
                log.error("[SubLsnSplitMgrServiceImpl]Failed to get license dao service.");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            }
            return getSplitLsnApplyDto(input, outputDto, licenseModeDao);
        }
    }

    private SplitLsnApplyDto getSplitLsnApplyDto(SplitLsnApplyDto input, SplitLsnApplyDto outputDto,
                                                 ILicenseModeDao licenseModeDao) throws ValidatorException {
        try {
            // The mode is read again through the DAO. A missing entity fails with the common code,
            // and a non-split mode fails with the mode code.
            LicenseModeEntity modeEntity = licenseModeDao.getEntity();
            //子管理模式为空
            if (null == modeEntity) {
                log.error("[LicenseDailyConsumeTask]Failed to get license dao service.");
                throw new ValidatorException("core.validator.licensemgr.common.03100001");
            } else if (!modeEntity.isSplitFlag()) {
                //非分权模式
                log.error("license mode error.");
                throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
            } else {
                List<String> outputList = getOutputSeries(input);
                outputDto.setSeriesList(outputList);
                log.info("apply result {},{}", input.getTenantId(), outputList);
                return outputDto;
            }
        } catch (DataAccessException e) {
            log.error("DataAccessException.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    private List<String> getOutputSeries(SplitLsnApplyDto input) throws DataAccessException {
        // series with no matching sub-series license are returned
        List<String> outputList = new ArrayList<>();
        // Example: with series [A, B], where A expands to [A1, A2] and only A2 passes, while B
        // expands to [B1] and B1 fails, the output is [B]. A series whose expansion is empty is
        // always reported.
        for (String series : input.getSeriesList()) {
            // One request DTO is reused for all sub-series of a series; only its series name
            // changes between checks.
            LsnApplyInputDto lsnApplyInputDto = new LsnApplyInputDto();
            lsnApplyInputDto.setTenantId(input.getTenantId());
            List<String> multiSeries = MultipleLicenseUtils.getSubDeviceSeries(input.getTenantId(), series);
            boolean isSeriesMatch = false;
            // The loop does not stop at the first match, so every sub-series is still checked
            // after one passes.
            for (String dealSeries : multiSeries) {
                lsnApplyInputDto.setSeriesName(dealSeries);
                if (GetSplitTenantLsnStatus.checkTenantLsnStatus(lsnApplyInputDto)) {
                    isSeriesMatch = true;
                }
            }
            if (!isSeriesMatch) {
                outputList.add(series);
            }
        }
        return outputList;
    }

    @Override
    public void removeTenantResource(String tenantId) throws ValidatorException {
        log.info("[BranchLicenseMgrServiceImpl]start to remove tenant packages");
        // A null, empty or whitespace-only tenant id is rejected before any database access.
        if (StringUtil.isTrimStrEmpty(tenantId)) {
            log.error("[BranchLicenseMgrServiceImpl]remove tenant packages for DataAccessException");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
        try {
            // The tenant's packages are read before the delete, because they are the only source
            // for the series to expire and the cache keys to clear.
            List<SubscribeLicenseResourceEntity> pakcages = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLsnResourceByTenantId(tenantId);
            // If the tenant has no packages, nothing is deleted, no cache changes and no
            // notification is sent.
            if (!CollectionUtil.isCollectionEmpty(pakcages)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeTenantResource(tenantId);
                List<String> expiredSeries = new ArrayList<>();
                Map<String, String> updateMap = new HashMap<>();
                // Series from all packages are gathered into one list, so a single cache update
                // and a single notification cover the whole tenant. Series shared by two packages
                // appear twice in that list.
                for (SubscribeLicenseResourceEntity entity : pakcages) {
                    expiredSeries.addAll(LicenseSplitUtil.getSeriesMap(entity.getSeries()));
                    updateMap.put(entity.getSeries(), null);
                }
                LicenseUtil.updateTenantCache(tenantId, updateMap);
                LicenseUtil.updateSubTenantSeriesCache(tenantId, updateMap);
                if (!CollectionUtil.isCollectionEmpty(expiredSeries)) {
                    LicenseUtil.onCreateBranchLsnDmq(tenantId, expiredSeries, 1);
                }
            }
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]remove tenant packages for DataAccessException");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        // This line is also reached when the tenant had no packages.
        log.info("[BranchLicenseMgrServiceImpl]remove tenant packages end!");
    }

    @Override
    public DisableStrategyDto getDisableStrategy(String tenantId) throws ValidatorException {
        // A new action is created per call; the tenant id is not validated here.
        return new GetDisableStrategyAction().getDisableStrategy(tenantId);
    }

    @Override
    public DisableStrategyDto modifyDisableStrategy(DisableStrategyDto input, String currentTenantId)
        throws ValidatorException {
        // Both the strategy and the caller's tenant id are passed unchanged to the action.
        return new ModifyDisableStrategyAction().modifyDisableStrategy(input, currentTenantId);
    }

    @Override
    public SubLsnResStatusChangeOutputDto subLsnResStatusChange(SubLsnResStatusChangeInputDto input)
        throws ValidatorException {
        // The status change is handled entirely by a fresh SubLsnResStatusChangeAction.
        return new SubLsnResStatusChangeAction().subLsnResStatusChange(input);
    }
}
