/*
 * Handles ports of a control device in the BORDER role. The caller's list is pruned in place to
 * the device's downstream ports, then every remaining port without a peer type (null or NO_ACCESS)
 * is set to LSW. A null or empty list returns at once.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.portstrategy;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 控制设备为Border时的下联端口策略
 */
public class BorderPortsStrategy implements IPortStrategy {
    @Override
    public void handlePorts(String fabricId, String deviceId, List<AccessPortModel> accessPortModels)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(accessPortModels)) {
            return;
        }
        List<String> downStreamPorts = new ArrayList<>();
        MgrOrchUtil.convertControlDevDownPorts(fabricId, deviceId, downStreamPorts);
        // Removal goes through the iterator because removing inside a for-each loop would throw
        // ConcurrentModificationException; the list passed in must be modifiable.
        Iterator<AccessPortModel> accessPortModelIterator = accessPortModels.iterator();
        while (accessPortModelIterator.hasNext()) {
            if (!downStreamPorts.contains(accessPortModelIterator.next().getAccPortName())) {
                accessPortModelIterator.remove();
            }
        }
        // After pruning, every port here is a downstream port, so only the peer-type condition is
        // checked.
        accessPortModels.forEach(val ->{
            if (null == val.getPeerAccType() || PeerAccTypeEnum.NO_ACCESS.equals(val.getPeerAccType())) {
                val.setPeerAccType(PeerAccTypeEnum.LSW);
            }
        });
    }
}
