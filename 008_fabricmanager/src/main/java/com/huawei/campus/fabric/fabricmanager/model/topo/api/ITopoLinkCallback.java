package com.huawei.campus.fabric.fabricmanager.model.topo.api;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * TOPO管理提供给FabricService管理使用的服务接口
 *
 */
public interface ITopoLinkCallback {
    /**
     * 查询指定服务占用的链路资源信息
     *
     * @param fabricId fabric池ID
     * @param serviceId 服务实例ID
     * @param fabricType 服务类型
     * @return 链路信息列表
     * @throws BaseException 异常
     */
    List<LinkReferenceInfo> getLinkRefFromSvc(String fabricId, String serviceId, FabricType fabricType)
        throws BaseException;

    /**
     * 检查指定端口是否已被编排服务使用
     *
     * @param portListRequest Map(devSn, List(portName))
     * @return 已使用端口列表
     * @throws BaseException 异常
     */
    Map<String, List<String>> checkIfPortOrchestrated(Map<String, List<String>> portListRequest) throws BaseException;

    /**
     * 更新链路端口信息
     *
     * @param fabricId      fabric池ID
     * @param taskInfoList  待更新的链路列表
     */
    void updateLinkPortInfo(String fabricId, Collection<LinkChgTaskInfo> taskInfoList) throws BaseException;
}
