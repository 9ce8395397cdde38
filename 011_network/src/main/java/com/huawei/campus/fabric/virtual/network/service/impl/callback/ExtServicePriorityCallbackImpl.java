/*
 * Decides whether a fabric's forwarding model may change, based on external gateways that have
 * service priority. The two-argument check acts only when the service name is ExtServicePriority.
 * It then blocks the change if any external gateway on the fabric has a priority device
 * configured.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricInUseResult;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改fabric 转发类型是否被引用
 */
public class ExtServicePriorityCallbackImpl implements IFabricInUseCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExtServicePriorityCallbackImpl.class);

    @Override
    public FabricInUseResult onFabricInUse(String fabricId) {
        // The single-argument form does no lookup and returns a fresh result with nothing set.
        return new FabricInUseResult();
    }

    @Override
    public FabricInUseResult onFabricInUse(String serviceName, String fabricId) {
        FabricInUseResult result = new FabricInUseResult();
        result.setServiceName("ExtServicePriority");
        // Defaults to not in use, so any other service name passes without a database query.
        result.setInUse(false);
        try {
            if ("ExtServicePriority".equals(serviceName) && checkServicePriorityInUse(fabricId)) {
                LOGGER.warn("Fabric is used by ext priority, cannot be modify. fabricId = {}", fabricId);
                result.setInUse(true);
                result.setReason(new BusinessException(
                        "virtualnetwork.validator.ext.config.priority.not.change.fabric.forward.model.0x024d0a36"));
            }
        } catch (BaseException e) {
            // A failed lookup blocks the change, with the exception itself as the reason.
            result.setInUse(true);
            result.setReason(e);
        }
        return result;
    }

    private boolean checkServicePriorityInUse(String fabricId) throws BaseException {
        List<ExternalGatewayEntity> exts = new ExternalGatewayDao().queryByFabricId(fabricId);
        if (CollectionUtil.isCollectionEmpty(exts)) {
            return false;
        }
        // A gateway counts only if its priority-device list is non-empty. For example, two
        // gateways with none and one with a device yields true.
        List<ExternalGatewayEntity> servicePriorityExts = exts.stream()
                .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getPriorityDevice()))
                .collect(Collectors.toList());
        return !CollectionUtil.isCollectionEmpty(servicePriorityExts);
    }
}
