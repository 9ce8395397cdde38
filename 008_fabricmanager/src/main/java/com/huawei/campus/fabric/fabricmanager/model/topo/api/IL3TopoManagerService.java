package com.huawei.campus.fabric.fabricmanager.model.topo.api;

import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * l3 topo manager service
 *
 */
public interface IL3TopoManagerService {
    /**
     * 删除上报的链路
     *
     * @param tenantId  tenantId
     * @param fabricId  fabricId
     * @param topoLinks topoLinks
     * @throws BaseException 异常
     */
    void deleteLink(String tenantId, String fabricId, TopoLinkDto topoLinks) throws BaseException;
}
