package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteQueryDto;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * VXLAN站点信息接口
 *
 */
public interface IFabricSiteService {
    /**
     * 查询fabric站点
     *
     * @param queryDto 查询条件
     * @return 查询结果集
     * @throws BaseException 异常信息
     */
    DataTableEntity<FabricSiteDto> queryFabricSites(FabricSiteQueryDto queryDto) throws BaseException;

    /**
     * 查询站点下面的ospf配置.
     *
     * @param fabricId fabricId
     * @param siteId   siteId
     * @return siteOspfs
     * @throws BaseException BaseException
     */
    List<FabricSiteOspfDto> querySiteOspf(String fabricId, String siteId) throws BaseException;
}
