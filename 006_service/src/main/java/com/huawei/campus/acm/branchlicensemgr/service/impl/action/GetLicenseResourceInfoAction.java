/*
 * Answers a query for subscription license resources, choosing an administrator view when the
 * input has no tenant id and a tenant view otherwise. Both views first build a DataTableEntity:
 * either one page from queryResourceByType, or the full list from a tenant query with its size as
 * the total. Each resource entity then becomes a SubLsnResInfoDto with device quantities added.
 * The administrator view also sets fiscal time and suggested purchase quantities, while the tenant
 * view adds per-status counts through the static policyMap. The public entry checks the input and
 * subscription mode, rewrites the Chinese trial keyword, and turns lower-level checked exceptions
 * into ValidatorException codes.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.constant.MultipleLicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.QueryResourceInfoDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnStatusDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.model.GetSubLsnResInfoInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetLicenseResourceInfoAction {
    private static final Logger log = LoggerFactory.getLogger(GetLicenseResourceInfoAction.class);

    private static final String TRIAL_CN_DESC = "试用";

    /**
     * Maps a status code returned by the status-count query to the output setter that receives its
     * count: 0 normal, 1 arrears, 2 expired, 5 expiring, 8 frozen. wrapStatisticsInfo ignores any
     * code not in the map. The map is filled once in the static block and only read afterwards.
     */
    private static Map<Integer, BiConsumer<Integer, SubLsnResOutputDto>> policyMap = new HashMap<>();

    static {
        policyMap.put(0, (BiConsumer<Integer, SubLsnResOutputDto>) (count, builder) -> builder.setNormal(count));
        policyMap.put(5, (BiConsumer<Integer, SubLsnResOutputDto>) (count, builder) -> builder.setExpiring(count));
        policyMap.put(1, (BiConsumer<Integer, SubLsnResOutputDto>) (count, builder) -> builder.setArrears(count));
        policyMap.put(2, (BiConsumer<Integer, SubLsnResOutputDto>) (count, builder) -> builder.setExpired(count));
        policyMap.put(8, (BiConsumer<Integer, SubLsnResOutputDto>) (count, builder) -> builder.setFrozen(count));
    }

    /**
     * Fills the output's status counters for the request's tenant and keyword. It asks the
     * database for counts grouped by status, passing the fixed list 1 and 2 as the second
     * argument, and routes each row through policyMap. Rows whose status has no entry are dropped.
     * An empty result leaves every counter untouched. If two rows carry the same status, the later
     * row overwrites the earlier count.
     */
    private void wrapStatisticsInfo(GetSubLsnResInfoInputDto input,
            SubLsnResOutputDto builder) throws DataAccessException {

        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);

        List<String> tenantIds = new ArrayList<>();
        tenantIds.add(input.getTenantId());
        List<SubscribeLsnStatusDto> statusDtos =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryStatusByTenantAndKeyword(tenantIds,
                        list, input.getKeyword());
        if (!CollectionUtil.isCollectionEmpty(statusDtos)) {
            for (SubscribeLsnStatusDto statusDto : statusDtos) {
                if (policyMap.containsKey(statusDto.getStatus())) {
                    policyMap.get(statusDto.getStatus()).accept(statusDto.getCount(), builder);
                }
            }
        }
    }

    /**
     * Loads the administrator's resource rows. A paged request (see isPageQuery) gets one page
     * plus its total from the database. Otherwise all matching rows are returned and the total is
     * just the row count, so a null list becomes an empty one with total 0. The query's tenant id
     * stays null unless the split flag is on; in that case a fixed tenant id is used on both query
     * routes.
     */
    private DataTableEntity<SubscribeLicenseResourceEntity> getAdminDataTableEntity(GetSubLsnResInfoInputDto input)
        throws DataAccessException {
        QueryResourceInfoDto queryDto = new QueryResourceInfoDto();
        queryDto.setKeyword(input.getKeyword());
        queryDto.setType(GetLicenseResourceInfoActionUtil.convertResourceType(input.getResourceType()));
        queryDto.setStatus(input.getStatus());
        if (LicenseUtil.isSplitFlag()) {
            queryDto.setTenantId("00000000-0000-0000-0000-000000000000");
        }
        DataTableEntity<SubscribeLicenseResourceEntity> dataTableEntity;
        if (GetLicenseResourceInfoActionUtil.isPageQuery(input)) {
            dataTableEntity =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryResourceByType(input.getPageIndex(),
                    input.getPageSize(), input.getSort(), queryDto);
        } else {
            List<SubscribeLicenseResourceEntity> dataEntities =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryResourceByTenantId(queryDto.getTenantId(), input.getKeyword(), input.getSort(), input.getStatus());

            dataTableEntity = new DataTableEntity<>();
            if (null == dataEntities) {
                dataEntities = Collections.emptyList();
            }
            dataTableEntity.setTotalRecords(dataEntities.size());
            dataTableEntity.setDataList(dataEntities);
        }
        return dataTableEntity;
    }

    /**
     * Builds the administrator response, with global device quantities because the input has no
     * tenant id. Suggested purchase quantities are computed once for the whole list, and only when
     * SubLicenseUtil accepts the entity list. If it does not, suggestQuantity stays null and no
     * entry gets device or purchase quantities. The total comes from the data table, so in paged
     * mode it can exceed the number of infos.
     */
    private SubLsnResOutputDto getAdminLicenseResourceInfo(GetSubLsnResInfoInputDto input)
        throws DataAccessException, CommunicateException {
        SubLsnResOutputDto builder = new SubLsnResOutputDto();
        DataTableEntity<SubscribeLicenseResourceEntity> dataTableEntity = getAdminDataTableEntity(input);
        List<SubscribeLicenseResourceEntity> dataEntities = dataTableEntity.getDataList();
        Map<String, Integer> deviceQuantity = GetLicenseResourceInfoActionUtil.getDeviceQuantity(input);
        long fiscalDate = SubLicenseUtil.getFiscalYear();
        Map<String, Integer> suggestQuantity = null;
        if (SubLicenseUtil.isLicenseResourceInfoDataEntitiesCheck(dataEntities)) {
            suggestQuantity = SubLicenseUtil.getSuggestQuantity(deviceQuantity, fiscalDate, dataEntities);
        }
        List<SubLsnResInfoDto> infos = new ArrayList<>();
        for (SubscribeLicenseResourceEntity entity : dataEntities) {
            SubLsnResInfoDto infosBuilder = GetLicenseResourceInfoActionUtil.buildBasicSubLsnInfo(entity);
            infosBuilder.setFiscalTime(fiscalDate);
            GetLicenseResourceInfoActionUtil.fillLsnType(entity, infosBuilder);
            if (null != suggestQuantity) {
                String series = entity.getSeries();
                int deviceQuantityNum;
                int purchaseQuantity;
                // For an old LAN/WAN series, quantities are read under the LAN-only and LANWAN
                // Convergence series it maps to, and the two are summed. For example, counts of 4
                // and 6 under those series give deviceQuantityNum 10, and the purchase quantity is
                // summed the same way. A series missing from a map counts as 0.
                if (MultipleLicenseConstants.getOldLanwanSeries().contains(series)) {
                    Map<String, String> lanwanSeriesMap = MultipleLicenseUtils.getOldNewSeriesMap().get(series);
                    String lanOnlySeries = lanwanSeriesMap.get("LAN-only");
                    String lanwanSeries = lanwanSeriesMap.get("LANWAN Convergence");
                    deviceQuantityNum = GetLicenseResourceInfoActionUtil.getQuantity(lanOnlySeries, deviceQuantity)
                            + GetLicenseResourceInfoActionUtil.getQuantity(lanwanSeries, deviceQuantity);
                    purchaseQuantity = GetLicenseResourceInfoActionUtil.getQuantity(lanOnlySeries, suggestQuantity)
                            + GetLicenseResourceInfoActionUtil.getQuantity(lanwanSeries, suggestQuantity);
                } else {
                    deviceQuantityNum = GetLicenseResourceInfoActionUtil.getQuantity(series, deviceQuantity);
                    purchaseQuantity = GetLicenseResourceInfoActionUtil.getQuantity(series, suggestQuantity);
                }
                infosBuilder.setDeviceQuantity(deviceQuantityNum);
                infosBuilder.setPurchaseQuantity(Integer.parseInt(String.valueOf(purchaseQuantity)));
            }
            infos.add(infosBuilder);
        }
        builder.setLicenseResourceInfos(infos);
        builder.setTotalRecords(dataTableEntity.getTotalRecords());
        return builder;
    }

    /**
     * Loads the tenant's resource rows, always scoped to the request's tenant id with type -1. The
     * status filter is copied only when it is non-empty, so an empty list leaves the query's
     * status unset. Paged requests go to queryResourceByType. Otherwise the full list comes from
     * getSubscribeLicenseResourceEntities, a null list becomes empty, and the total equals the
     * list size, including any rows added from packages.
     */
    private DataTableEntity<SubscribeLicenseResourceEntity> getTenantDataTableEntity(
        GetSubLsnResInfoInputDto input) throws DataAccessException {
        DataTableEntity<SubscribeLicenseResourceEntity> dataTableEntity = null;
        QueryResourceInfoDto queryDto = new QueryResourceInfoDto();
        queryDto.setKeyword(input.getKeyword());
        queryDto.setType(-1);
        queryDto.setTenantId(input.getTenantId());
        if (!CollectionUtil.isCollectionEmpty(input.getStatus())) {
            queryDto.setStatus(input.getStatus());
        }
        if (GetLicenseResourceInfoActionUtil.isPageQuery(input)) {
            dataTableEntity =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryResourceByType(input.getPageIndex(),
                    input.getPageSize(), input.getSort(), queryDto);
        } else {
            List<SubscribeLicenseResourceEntity> dataEntities = null;
            dataEntities = getSubscribeLicenseResourceEntities(input, queryDto);
            dataTableEntity = new DataTableEntity<>();
            if (null == dataEntities) {
                dataEntities = Collections.emptyList();
            }
            dataTableEntity.setTotalRecords(dataEntities.size());
            dataTableEntity.setDataList(dataEntities);
        }
        return dataTableEntity;
    }

    /**
     * Chooses how the unpaged tenant list is built. With queryAll, dealInsightLicenseRes merges
     * the tenant's resources with supported items. Otherwise the tenant's resources are read and
     * each one is expanded by its package, so the result can hold more rows than the query
     * returned.
     */
    private List<SubscribeLicenseResourceEntity> getSubscribeLicenseResourceEntities(GetSubLsnResInfoInputDto input,
        QueryResourceInfoDto queryDto) throws DataAccessException {
        if (input.isQueryAll()) {
            return dealInsightLicenseRes(input, queryDto);
        }
        List<SubscribeLicenseResourceEntity> dataEntities =
            BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryResourceByTenantId(queryDto.getTenantId(), input.getKeyword(), input.getSort(), input.getStatus());
        return GetLicenseResourceInfoActionUtil.buildResourcesByPackage(dataEntities);
    }

    /**
     * Reads the supported items that match the keyword, with the first argument fixed at 1, and
     * also reads the tenant's own resource rows. SubLicenseUtil.convertResInfoList then combines
     * the two lists for the request's tenant id.
     */
    private List<SubscribeLicenseResourceEntity> dealInsightLicenseRes(GetSubLsnResInfoInputDto input,
        QueryResourceInfoDto queryDto) throws DataAccessException {
        List<SupportResDto> supportResList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
            .queryItemsByKeyword(1, input.getSort(), input.getKeyword());
        List<SubscribeLicenseResourceEntity> resourceEntities =
            BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryResourceByTenantId(queryDto.getTenantId(), input.getKeyword(), input.getSort(), input.getStatus());
        List<SubscribeLicenseResourceEntity> dataEntities = SubLicenseUtil.convertResInfoList(supportResList,
            resourceEntities, input.getTenantId());
        return dataEntities;
    }

    /**
     * Builds the tenant response. Each entity is copied field by field rather than through
     * buildBasicSubLsnInfo, so the tenant id is also set, and remain and used are read with
     * getLongValue instead of the decrypting variant. Device quantity comes from the tenant's own
     * device counts and defaults to 0 for a series with none. The status counters are filled after
     * the list, from a separate query that does not depend on paging.
     */
    private SubLsnResOutputDto getTenantLicenseResourceInfo(GetSubLsnResInfoInputDto input) throws FrameworkException, ServiceException {
        SubLsnResOutputDto builder = new SubLsnResOutputDto();
        DataTableEntity<SubscribeLicenseResourceEntity> dataTableEntity = getTenantDataTableEntity(input);
        List<SubscribeLicenseResourceEntity> dataEntities = dataTableEntity.getDataList();
        Map<String, Integer> deviceQuantity = GetLicenseResourceInfoActionUtil.getDeviceQuantity(input);
        List<SubLsnResInfoDto> infos = new ArrayList<>();
        for (SubscribeLicenseResourceEntity entity : dataEntities) {
            SubLsnResInfoDto infosBuilder = new SubLsnResInfoDto();
            infosBuilder.setId(entity.getId());
            infosBuilder.setTenantId(entity.getTenantId());
            infosBuilder.setName(entity.getSeries());
            infosBuilder.setAcitvationTime(entity.getActivationTime());
            infosBuilder.setExpiredTime(entity.getExpiredTime());
            infosBuilder.setUnavailableTime(entity.getUnavailableTime());
            GetLicenseResourceInfoActionUtil.fillLsnType(entity, infosBuilder);
            long remain = LicenseUtil.getLongValue(entity.getRemain());
            long used = LicenseUtil.getLongValue(entity.getUsed());
            //设备配额
            int deviceNum = null == deviceQuantity.get(entity.getSeries()) ? 0 :deviceQuantity.get(entity.getSeries());

            if ("branchlicensemgr.trial.license".equals(entity.getSeries())) {
                // 试用license不填充数量信息
                infosBuilder.setStatus(String.valueOf(entity.getStatus()));
                infosBuilder.setDeviceQuantity(deviceNum);
                infosBuilder.setMode(entity.getMode());
                infosBuilder.setPkgType(entity.getPkgType());
            } else {
                infosBuilder.setRemainQuantity(remain);
                infosBuilder.setUsedQuantity(used);
                infosBuilder.setStatus(String.valueOf(entity.getStatus()));
                infosBuilder.setDeviceQuantity(deviceNum);
                // The total is derived from the two stored values: for example, remain 30 and used
                // 70 give 100.
                infosBuilder.setTotalQuantity(remain + used);
                infosBuilder.setMode(entity.getMode());
                infosBuilder.setPkgType(entity.getPkgType());
            }
            infos.add(infosBuilder);
        }
        wrapStatisticsInfo(input, builder);
        builder.setLicenseResourceInfos(infos);
        builder.setTotalRecords(dataTableEntity.getTotalRecords());
        return builder;
    }

    /**
     * 获取订阅License资源信息
     *
     * @param input 输入结构
     * @return 返回订阅License资源信息
     */
    public SubLsnResOutputDto getLicenseResourceInfo(GetSubLsnResInfoInputDto input)
        throws ValidatorException {
        log.info("getLicenseResourceInfo service erntered.");
        try {
            // A null input is rejected before any other work, with its own validator code.
            if (null == input) {
                log.error("getLicenseResourceInfo input is null.");
                throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
            }
            // No query runs until the subscription-mode check has been done.
            SubLicenseUtil.checkSubLicenseMode("subscription");
            // A search with the Chinese word for trial is rewritten to "trial" before any query,
            // so both spellings reach the same rows. The caller's input object is changed in
            // place.
            if (TRIAL_CN_DESC.equals(input.getKeyword())) {
                input.setKeyword("trial");
            }
            // A null tenant id selects the administrator view; any other value, even an empty
            // string, selects the tenant view.
            if (null == input.getTenantId()) {
                return getAdminLicenseResourceInfo(input);
            } else {
                return getTenantLicenseResourceInfo(input);
            }
        } catch (ValidatorException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license resource info.", e);
            throw e;
        } catch (DataAccessException | CommunicateException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get license resource info.", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        } catch (FrameworkException | ServiceException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to get device quantity info.", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
    }
}
