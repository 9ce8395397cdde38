/*
 * Answers site-level queries: OSPF settings for a comma-separated list of site ids, and a filtered
 * list of sites. querySiteOspf loads the sites to check that each belongs to the tenant, then
 * reads OSPF rows by the same ids and converts each with FabricSiteUtil.fmEntity. queryFabricSites
 * validates the query and converts the DAO's table result to DTOs.
 */
package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricSiteService;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricSiteUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.BussinessType;
import com.huawei.campus.fabric.fabricmanager.service.validator.ValidatorFactory;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Site业务api对接
 *
 */
@Service
public class FabricSiteServiceImpl implements IFabricSiteService {
    private static final Logger log = LoggerFactory.getLogger(FabricSiteServiceImpl.class);

    /**
     * 根据siteId查询站点OSPF信息
     *
     * @param tenantId tenantId
     * @param siteIds  siteIds
     * @return List<FabricSiteOspfDto>
     * @throws BaseException 异常
     */
    @Override
    public List<FabricSiteOspfDto> querySiteOspf(String tenantId, String siteIds)
        throws BaseException {
        // Empty input returns a new empty list without touching the database.
        if (StringUtil.isStringEmpty(siteIds)) {
            return new ArrayList<>();
        }

        // The ids are split on "," with no trimming, so "a, b" yields "a" and " b", the second
        // keeping its leading space.
        List<String> queryIds = Arrays.asList(siteIds.split(","));
        FabricSiteDao siteDao = new FabricSiteDao();

        List<FabricSiteEntity> siteEntitys = siteDao.queryByIds(queryIds);

        // Only sites that were found are checked, so an unknown id raises no error here. A single
        // site from another tenant fails the whole request with a "data not exist" key, so foreign
        // sites look missing.
        for (FabricSiteEntity entity : siteEntitys) {
            if (!entity.getTenantId().equals(tenantId)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
            }
        }

        FabricSiteOspfDao dao = new FabricSiteOspfDao();
        // The OSPF lookup uses the raw id list, not the verified entities.
        return dao.findBySiteIds(queryIds).stream().map(entity -> FabricSiteUtil.fmEntity(entity)).collect(
            Collectors.toList());

    }

    /**
     * 查询fabric site
     *
     * @param fabricSiteQueryDto fabricSiteQueryDto
     * @return DataTableEntity
     * @throws BaseException 异常
     */
    @Override
    public DataTableEntity<FabricSiteDto> queryFabricSites(FabricSiteQueryDto fabricSiteQueryDto)
        throws BaseException {
        log.info("Query FabricSites begin, input = {}", fabricSiteQueryDto);

        // Validates with the DEVICE-type validator, the same one the switch list query uses,
        // before the DAO is created.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.DEVICE).checkQuery(fabricSiteQueryDto);
        FabricSiteDao siteDao = new FabricSiteDao();
        DataTableEntity<FabricSiteEntity> dataEntity = siteDao.querySites(fabricSiteQueryDto);

        return FabricSiteUtil.changeSiteEntityLists2Dto(dataEntity);
    }
}
