/*
 * Blocks a change to a fabric's wireless access controller devices while any of the fabric's
 * normal virtual networks has wireless access configured. The two-argument check acts only for
 * service name "WirelessAccess". It collects the NORMAL-type VN ids of the fabric and asks the
 * ISecuAccOrchService bean for their wireless service. Any wireless access info, or any
 * BaseException on the way, yields an in-use result.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricInUseResult;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricInUseForWacDevChgeCallbackImpl implements IFabricInUseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricInUseForWacDevChgeCallbackImpl.class);

    @Override
    public FabricInUseResult onFabricInUse(String fabricId) {
        // Returns a result left at its defaults; only the two-argument form checks anything.
        return new FabricInUseResult();
    }

    @Override
    public FabricInUseResult onFabricInUse(String serviceName, String fabricId) {
        FabricInUseResult result = new FabricInUseResult();
        // Set before any check, so the service name appears even on a not-in-use result.
        result.setServiceName("WirelessAccess");
        result.setInUse(false);
        try {
            // 若VN配置了无线接入信息，需要检查网关设备是否修改
            if ("WirelessAccess".equals(serviceName) && checkIsConfigWirelessAccess(fabricId)) {
                LOGGER.warn("Fabric is used by wireless access, cannot be modify. fabricId = {}", fabricId);
                result.setInUse(true);
                result.setReason(new BusinessException("virtualnetwork.validator.vn.config.wireles.not.change"
                        + ".wac.device.0x024d0a33"));
            }
        } catch (BaseException e) {
            // BaseException covers failures from both the VN query and the secure-access service,
            // and either one is reported as in use.
            result.setInUse(true);
            result.setReason(e);
        }
        return result;
    }

    /**
     * Only NORMAL-type VNs of the fabric are considered, and with none of them the secure-access
     * service is not called. Otherwise one wireless service lookup covers all their ids, and any
     * wireless access info in it counts as configured.
     */
    private boolean checkIsConfigWirelessAccess(String fabricId) throws BaseException {
        List<VNEntity> vnEntitys = new VNDao().queryByFabricId(fabricId, VNType.NORMAL);
        List<String> vnIds = vnEntitys.stream().map(VNEntity::getId).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            LOGGER.info("no vn exist");
            return false;
        }
        ISecuAccOrchService secuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        // All VN ids go in one call, so one VN with wireless access is enough to make the whole
        // fabric count as in use.
        WirelessService wirelessService = secuAccOrchService.queryWirelessServiceById(vnIds);
        return !CollectionUtil.isCollectionEmpty(wirelessService.getWirelessAccessInfo());
    }
}
