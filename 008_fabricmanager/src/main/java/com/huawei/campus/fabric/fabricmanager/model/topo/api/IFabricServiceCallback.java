package com.huawei.campus.fabric.fabricmanager.model.topo.api;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * FabricService管理提供给Topo管理使用的服务接口
 *
 */
public interface IFabricServiceCallback {
    /**
     * 查询指定Fabric资源池中被部署的服务实例列表
     *
     * @param fabricId fabric池ID
     * @return 服务实例列表
     * @throws BaseException 异常
     */
    Map<LinkReferenceInfo.ServiceType, List<String>> querySvcBeingDeployed(String fabricId) throws BaseException;
}
