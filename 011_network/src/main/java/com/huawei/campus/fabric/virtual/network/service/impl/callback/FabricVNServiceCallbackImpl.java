/*
 * Answers fabric-level callbacks about virtual networks. One method reports, for one fabric, the
 * VNs whose status is still in transition. The other passes the question of which device ports are
 * in use to the security-access orchestration service.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IDevicePortCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IFabricServiceCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FabricVNServiceCallbackImpl implements IFabricServiceCallback, IDevicePortCallback {
    @Override
    public Map<LinkReferenceInfo.ServiceType, List<String>> querySvcBeingDeployed(String fabricId) throws BaseException {
        Map<LinkReferenceInfo.ServiceType, List<String>> deployingVN = new HashMap<>();
        // These three statuses mark a VN whose deploy, delete or undeploy has not finished, so
        // only in-flight VNs are returned.
        List<StatusType> queryStatus = Arrays.asList(StatusType.DEPLOYING, StatusType.DELETING, StatusType.UNDEPLOYING);
        List<VNEntity> vnLst = new VNDao().queryByStatus(queryStatus, fabricId);
        // An entry is added only when at least one VN matches, so callers get an empty map rather
        // than a key with an empty list; the VN names are filed under the SECURITY_ACC key.
        if (!CollectionUtil.isCollectionEmpty(vnLst)) {
            deployingVN.put(LinkReferenceInfo.ServiceType.SECURITY_ACC,
                vnLst.stream().map(VNEntity::getName).collect(Collectors.toList()));
        }
        return deployingVN;
    }

    @Override
    public Set<String> queryUsedDevicePorts(String gid, String deviceId) throws BaseException {
        // The service bean is looked up on every call, and it takes deviceId first and gid second,
        // the reverse of this method's parameters.
        return SpringBeanFactory.getBean(ISecuAccOrchService.class).querySecuAccUsingPort(deviceId, gid);
    }
}
