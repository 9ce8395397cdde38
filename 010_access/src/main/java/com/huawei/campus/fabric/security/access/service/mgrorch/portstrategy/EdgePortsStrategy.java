/*
 * Handles ports of a control device in the EDGE role in two passes over the same list, changing
 * the models in place. Downstream ports without a peer type become LSW. Then, only in WAC_IN_EDGE
 * fabrics, ports in the AP list without a peer type become AP. Unlike the border strategy, no port
 * is removed from the list.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.portstrategy;

import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制设备为EDGE时的下联端口策略
 */
public class EdgePortsStrategy implements IPortStrategy {
    private static final String AP = "AP";

    @Override
    public void handlePorts(String fabricId, String deviceId, List<AccessPortModel> accessPortModels)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(accessPortModels)) {
            return;
        }
        List<String> downStreamPorts = new ArrayList<>();
        MgrOrchUtil.convertControlDevDownPorts(fabricId, deviceId, downStreamPorts);
        // This pass runs first, so a port that is both downstream and AP-listed ends up as LSW,
        // because the AP pass skips ports that already have a type.
        accessPortModels.forEach(val -> {
            if (downStreamPorts.contains(val.getAccPortName())
                && (null == val.getPeerAccType() || PeerAccTypeEnum.NO_ACCESS.equals(val.getPeerAccType()))) {
                val.setPeerAccType(PeerAccTypeEnum.LSW);
            }
        });

        // 非wac in edge形态下，不处理AP端口
        if (!WacDeviceTypeEnum.WAC_IN_EDGE.equals(MgrOrchUtil.getFabricWacDeviceType(fabricId))) {
            return;
        }
        List<String> withApPorts = new ArrayList<>();
        MgrOrchUtil.convertApInterface(deviceId, withApPorts, AP);
        accessPortModels.forEach(val -> {
            if (withApPorts.contains(val.getAccPortName())
                && (null == val.getPeerAccType() || PeerAccTypeEnum.NO_ACCESS.equals(val.getPeerAccType()))) {
                val.setPeerAccType(PeerAccTypeEnum.AP);
            }
        });
    }
}
