/*
 * Reports to the fabric service callback which access-management devices in a fabric are still
 * deploying, by name under the ACCESS_MGR service type.
 */
package com.huawei.campus.fabric.security.access.service.common;

import com.huawei.campus.fabric.fabricmanager.model.topo.api.IFabricServiceCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 接入管理服务提供的获取下发状态的回调接口实现
 */
public class FabricAccessSvcCallbackImpl implements IFabricServiceCallback {
    @Override
    public Map<LinkReferenceInfo.ServiceType, List<String>> querySvcBeingDeployed(String fabricId)
        throws BaseException {
        Map<LinkReferenceInfo.ServiceType, List<String>> deployingDev = new HashMap<>();
        List<AccessDevEntity> accDevs = new AccessDevDao().queryDeployingDev(fabricId);
        // When no device is deploying, the map is returned empty rather than holding ACCESS_MGR
        // with an empty list.
        if (!CollectionUtil.isCollectionEmpty(accDevs)) {
            deployingDev.put(LinkReferenceInfo.ServiceType.ACCESS_MGR, accDevs.stream()
                .map(AccessDevEntity::getAccDevName).collect(Collectors.toList()));
        }
        return deployingDev;
    }
}
