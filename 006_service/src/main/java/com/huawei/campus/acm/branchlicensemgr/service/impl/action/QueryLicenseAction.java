/*
 * Answers two read-only license queries. queryTenantLicenseBrief groups per-tenant status counts
 * by tenant and builds one summary per requested tenant. In the cloud version those counts are
 * padded up to a total derived from the supported item number; other versions total only the
 * counts found. queryLicensePackageInfo validates the name and keyword, then pages either all
 * packages or packages filtered by a name list and keyword. It maps each row to a DTO whose series
 * string is split on '&'. Both queries convert DataAccessException into a ValidatorException with
 * the same common key.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnStatusDto;
import com.huawei.campus.acm.branchlicensemgr.model.DataTableDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryLsnPkgInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPkgInfoDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnStatusDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnStatusInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询许可证状态及资源包信息
 *
 */
public class QueryLicenseAction {
    private static final Logger log = LoggerFactory.getLogger(QueryLicenseAction.class);
    /**
     * Separator between series names inside a package's stored licenseSeries string.
     */
    private static final String AND = "&";

    /**
     * 获取租户的许可证信息
     * queryTenantLicenseBrief
     *
     * @param tenantIds List
     * @return Map
     * @throws ValidatorException ValidatorException
     */
    public Map<String, SubLsnStatusInfo> queryTenantLicenseBrief(List<String> tenantIds) throws ValidatorException {
        log.info("[SubLsnMgrApiImpl] start to query license status brief!");
        // Type codes 1 and 2 are passed unchanged to queryStatusByTenant.
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        typeList.add(2);
        List<SubscribeLsnStatusDto> statusDtos = null;
        try {
            // A null or empty tenant list skips the query, and statusDtos then becomes an empty
            // list so the grouping step still runs.
            if (!CollectionUtil.isCollectionEmpty(tenantIds)) {
                statusDtos = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryStatusByTenant(tenantIds,
                        typeList);
            }
            if (null == statusDtos) {
                statusDtos = new ArrayList<>();
            }
            log.info("[BranchLicenseMgrServiceImpl]get license status success!");
            // Keyed by tenant id; each value holds that tenant's status rows in query order.
            Map<String, List<SubscribeLsnStatusDto>> map = new HashMap<>();
            // 1、按租户分组状态
            convertSubscribeLsnStatusDtoMap(statusDtos, map);

            // 2、按租户汇总许可证状态
            return convertToLsnBriefResult(tenantIds, map);
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]get item resources for DataAccessException!");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * convertSubscribeLsnStatusDtoMap
     *
     * @param statusDtos statusDtos
     * @param map        map
     */
    private void convertSubscribeLsnStatusDtoMap(List<SubscribeLsnStatusDto> statusDtos,
            Map<String, List<SubscribeLsnStatusDto>> map) {
        // The list stored in the map is changed in place, so the put on an existing key stores the
        // same reference again.
        if (!CollectionUtil.isCollectionEmpty(statusDtos)) {
            for (SubscribeLsnStatusDto dto : statusDtos) {
                if (map.containsKey(dto.getTenantId())) {
                    List<SubscribeLsnStatusDto> tmpList = map.get(dto.getTenantId());
                    tmpList.add(dto);
                    map.put(dto.getTenantId(), tmpList);
                } else {
                    List<SubscribeLsnStatusDto> tmpList = new ArrayList<>();
                    tmpList.add(dto);
                    map.put(dto.getTenantId(), tmpList);
                }
            }
        }
    }

    /**
     * convertToLsnBriefResult
     *
     * @param tenantIds tenantIds
     * @param map       map
     * @return Map
     * @throws DataAccessException DataAccessException
     */
    private Map<String, SubLsnStatusInfo> convertToLsnBriefResult(List<String> tenantIds,
            Map<String, List<SubscribeLsnStatusDto>> map) throws DataAccessException {
        // totalNum stays -1 for versions other than cloud; only the cloud branches below read it.
        String versionSelect = LicenseUtil.getVersionSelect();
        int totalNum = -1;
        // For cloud the total is querySupportItemNum(1) plus one; for example, 4 supported items
        // give a totalNum of 5.
        if ("cloud".equalsIgnoreCase(versionSelect)) {
            // 云版本总数为支持的数量加1
            totalNum = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .querySupportItemNum(1) + 1;
        }
        Map<String, SubLsnStatusInfo> resultMap = new HashMap<>();
        // A null tenant list returns an empty map. Every listed tenant gets an entry even with no
        // status rows, and a repeated id is computed again and replaces the earlier entry.
        if (tenantIds == null) {
            return resultMap;
        }
        for (String tenantId : tenantIds) {
            SubLsnStatusInfo subLsnStatusInfo = getSubLsnStatusInfo(map, versionSelect, totalNum, tenantId);
            resultMap.put(tenantId, subLsnStatusInfo);
        }
        return resultMap;
    }

    private SubLsnStatusInfo getSubLsnStatusInfo(Map<String, List<SubscribeLsnStatusDto>> map, String versionSelect,
            int totalNum, String tenantId) throws DataAccessException {
        SubLsnStatusInfo subLsnStatusInfo = new SubLsnStatusInfo();
        subLsnStatusInfo.setTenantId(tenantId);
        // tenantStatus is 0 unless SubLicenseUtil reports the tenant disabled, in which case it is
        // 2. In the cloud version it becomes the status of the remainder entry.
        int tenantStatus = 0;

        if (SubLicenseUtil.isTenantDisabled(tenantId)) {
            tenantStatus = 2;
        }
        List<SubscribeLsnStatusDto> tmpList = map.get(tenantId);
        int tmpSum = 0;
        if (!CollectionUtil.isCollectionEmpty(tmpList)) {
            List<SubLsnStatusDto> subLsnStatusDtos = new ArrayList<>();
            for (SubscribeLsnStatusDto dto : tmpList) {
                // 云版本统计时跳过与租户状态相同的记录
                if ("cloud".equalsIgnoreCase(versionSelect) && tenantStatus == dto.getStatus()) {
                    continue;
                }
                tmpSum += dto.getCount();
                SubLsnStatusDto statusBuilder = new SubLsnStatusDto();
                statusBuilder.setStatus(dto.getStatus());
                statusBuilder.setCount(dto.getCount());
                subLsnStatusDtos.add(statusBuilder);
            }

            // 云版本
            if ("cloud".equalsIgnoreCase(versionSelect)) {
                SubLsnStatusDto statusBuilder = new SubLsnStatusDto();
                statusBuilder.setStatus(tenantStatus);
                statusBuilder.setCount(totalNum - tmpSum);
                subLsnStatusDtos.add(statusBuilder);
                subLsnStatusInfo.setTotalNum(totalNum);
            } else { // 分支 允许异常状态累加
                // Outside cloud the total is the plain sum of all row counts, and no remainder
                // entry is added.
                subLsnStatusInfo.setTotalNum(tmpSum);
            }
            subLsnStatusInfo.setSubLsnStatusDtoList(subLsnStatusDtos);
        } else {
            updateSubLsnStatusInfo(versionSelect, totalNum, subLsnStatusInfo, tenantStatus);
        }
        return subLsnStatusInfo;
    }

    /**
     * updateSubLsnStatusInfo
     *
     * @param versionSelect versionSelect
     * @param totalNum      totalNum
     * @param subLsnStatusInfo subLsnStatusInfo
     * @param tenantStatus tenantStatus
     */
    private void updateSubLsnStatusInfo(String versionSelect, int totalNum, SubLsnStatusInfo subLsnStatusInfo,
            int tenantStatus) {
        // Only the cloud version fills anything here: one entry with tenantStatus holding the
        // whole totalNum. Other versions leave the info with just its tenant id.
        List<SubLsnStatusDto> subLsnStatusDtos = new ArrayList<>();
        // 云版本
        if ("cloud".equalsIgnoreCase(versionSelect)) {
            SubLsnStatusDto statusBuilder = new SubLsnStatusDto();
            statusBuilder.setStatus(tenantStatus);
            statusBuilder.setCount(totalNum);
            subLsnStatusDtos.add(statusBuilder);
            subLsnStatusInfo.setTotalNum(totalNum);
            subLsnStatusInfo.setSubLsnStatusDtoList(subLsnStatusDtos);
        }
    }

    /**
     * 查询license资源包信息
     * queryLicensePackageInfo
     *
     * @param input QueryLsnPkgInputDto
     * @return DataTableDto
     * @throws ValidatorException ValidatorException
     */
    public DataTableDto<SubLsnPkgInfoDto> queryLicensePackageInfo(QueryLsnPkgInputDto input)
            throws ValidatorException {
        String name = input.getPackageName();
        String keyword = input.getKeyword();
        // 不支持同时指定套包列表和关键词
        if (!StringUtil.isTrimStrEmpty(name) && !StringUtil.isStringEmpty(keyword)) {
            log.error("[BranchLicenseMgrServiceImpl]invalid input; name:{}, keyword:{}!", name, keyword);
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
        DataTableDto<SubLsnPkgInfoDto> dataTableDto = new DataTableDto<>();
        try {
            DataTableEntity<SubLsnPackageEntity> dataTableEntity = null;
            // With neither filter and the fixed tenant id string, every package is paged. Any
            // other tenant or any filter goes through querySubLsnPackage instead.
            if (StringUtil.isTrimStrEmpty(name) && StringUtil.isStringEmpty(keyword)
                    && "00000000-0000-0000-0000-000000000000"
                    .equalsIgnoreCase(input.getTenantId())) { // 查询所有的套包信息
                dataTableEntity = BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
                        .queryAllSubLsnPackage(input.getPageIndex(), input.getPageSize());
            } else { // 处理其余查询
                List<String> nameList = new ArrayList<>();
                // checkQueryLsnPkgInput fills nameList. A true result means the tenant has no
                // resources, and the empty DTO is returned without querying packages.
                if (checkQueryLsnPkgInput(input, name, nameList)) {
                    return dataTableDto;
                }
                dataTableEntity = BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
                        .querySubLsnPackage(input.getPageIndex(), input.getPageSize(), nameList, keyword);
            }
            // Null or empty page data returns the DTO with neither total records nor data list
            // set.
            if (null == dataTableEntity || CollectionUtil.isCollectionEmpty(dataTableEntity.getDataList())) {
                log.info("[BranchLicenseMgrServiceImpl]the result is empty!");
                return dataTableDto;
            }

            buildDataTableDto(dataTableDto, dataTableEntity);
            return dataTableDto;
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]failed to get license package for DataAccessException!");
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
    }

    /**
     * Builds the package-name filter. With no name and a tenant other than the fixed id, it uses
     * every series of that tenant's license resources; with a name, it uses only the trimmed name.
     * With neither, as in a keyword-only query for the fixed id, nameList stays empty. Returns
     * true only when the tenant lookup finds no resources.
     */
    private boolean checkQueryLsnPkgInput(QueryLsnPkgInputDto input, String name, List<String> nameList)
            throws DataAccessException {
        if (StringUtil.isTrimStrEmpty(name) && !"00000000-0000-0000-0000-000000000000"
                .equalsIgnoreCase(input.getTenantId())) { // 根据租户的许可证系列进行查询
            List<SubscribeLicenseResourceEntity> list =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                            .queryLsnResourceByTenantId(input.getTenantId());
            if (CollectionUtil.isCollectionEmpty(list)) {
                log.info("[BranchLicenseMgrServiceImpl]no package available for current tenant!");
                return true;
            }
            for (SubscribeLicenseResourceEntity entity : list) {
                nameList.add(entity.getSeries());
            }
        } else if (!StringUtil.isTrimStrEmpty(name)) { // name和keyword参数不会同时出现
            nameList.add(name.trim());
        }
        return false;
    }

    /**
     * buildDataTableDto
     *
     * @param dataTableDto   DataTableDto
     * @param dataTableEntity DataTableEntity
     */
    private void buildDataTableDto(DataTableDto<SubLsnPkgInfoDto> dataTableDto,
            DataTableEntity<SubLsnPackageEntity> dataTableEntity) {
        List<SubLsnPackageEntity> list = dataTableEntity.getDataList();
        // Total records are copied from the page entity unchanged, while the data list is rebuilt
        // row by row.
        dataTableDto.setTotalRecords(dataTableEntity.getTotalRecords());
        List<SubLsnPkgInfoDto> infoList = new ArrayList<>();
        for (SubLsnPackageEntity entity : list) {
            SubLsnPkgInfoDto builder = new SubLsnPkgInfoDto();
            builder.setName(entity.getName());
            builder.setDefaultFlag(entity.isDefaultFlag());
            builder.setType(entity.getType());
            builder.setDescription(entity.getDescription());
            builder.setLicenseSeries(packageLsnSeries2List(entity.getLicenseSeries()));
            infoList.add(builder);
        }
        dataTableDto.setDataList(infoList);
    }

    /**
     * A blank series string yields null, not an empty list. Otherwise "A&B" becomes [A, B] with
     * the parts left untrimmed, in the fixed-size list returned by Arrays.asList.
     */
    private List<String> packageLsnSeries2List(String series) {
        if (StringUtil.isTrimStrEmpty(series)) {
            return null;
        }
        String[] seriesArray = series.split(AND);
        return Arrays.asList(seriesArray);
    }

}
