/*
 * Marks ports of a non-control access device as AP-facing, but only when the fabric's WAC
 * deployment type is WAC_IN_EDGE. In any other type the ports are left untouched. The port models
 * are changed in place, and a port that already has a peer type other than NO_ACCESS keeps it.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.portstrategy;

import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 非控制设备的端口策略
 */
public class AccPortsStrategy implements IPortStrategy {
    private static final String AP = "AP";

    @Override
    public void handlePorts(String fabricId, String deviceId, List<AccessPortModel> accessPortModels)
            throws BaseException {
        // 非wac in edge形态下，不处理AP端口
        if (!WacDeviceTypeEnum.WAC_IN_EDGE.equals(MgrOrchUtil.getFabricWacDeviceType(fabricId))) {
            return;
        }
        List<String> withApPorts = new ArrayList<>();
        MgrOrchUtil.convertApInterface(deviceId, withApPorts, AP);
        accessPortModels.forEach(val -> {
            // A port becomes AP only if convertApInterface placed its name in the list and it is
            // still untyped (null or NO_ACCESS); e.g. a port already marked LSW stays LSW.
            if (withApPorts.contains(val.getAccPortName())
                && (null == val.getPeerAccType() || PeerAccTypeEnum.NO_ACCESS.equals(val.getPeerAccType()))) {
                val.setPeerAccType(PeerAccTypeEnum.AP);
            }
        });
    }
}
