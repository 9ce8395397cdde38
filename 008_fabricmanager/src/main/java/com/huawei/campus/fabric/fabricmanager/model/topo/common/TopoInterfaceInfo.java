/*
 * Builds the topology view of one device interface from an IfData record in a single constructor
 * pass. The description becomes the name, the nedn value becomes the device id, and the source
 * enums are translated to topology-side enums. Any null source field leaves its target null, so
 * callers must allow null type and status values.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.common;

import com.huawei.campus.fabric.spi.topomgr.model.AdministrateStatus;
import com.huawei.campus.fabric.spi.topomgr.model.InterfaceType;
import com.huawei.campus.fabric.spi.topomgr.model.OperationStatusEnum;
import com.huawei.campus.fabricresources.esight.client.model.IfData;

import lombok.Data;

/**
 * Description：Model of interface info on topo
 *
 */
@Data
public class TopoInterfaceInfo {
    private String deviceId;

    private AdministrateStatus interfaceAdminStatus;

    private String interfaceId;

    private String interfaceMac;

    private String interfaceName;

    private OperationStatusEnum interfaceOperateStatus;

    private InterfaceType interfaceType;

    public TopoInterfaceInfo(IfData ifData) {
        this.interfaceName = ifData.getIfDesc();
        this.interfaceId = ifData.getInterfaceId();
        this.deviceId = ifData.getNedn();
        if (null != ifData.getIfType()) {
            // The source constant's ordinal is passed as the code, so the result depends on the
            // declaration order of IfData's type enum matching the codes InterfaceType.forValue
            // expects.
            this.interfaceType = InterfaceType.forValue(ifData.getIfType().ordinal());
        }
        this.interfaceMac = ifData.getIfMAC();
        if (null != ifData.getIfAdminStatus()) {
            // Only UP maps to up; every other non-null admin status becomes ADMINDOWN, and the
            // operational status below follows the same rule.
            this.interfaceAdminStatus =
                    IfData.IfAdminStatusEnum.UP.equals(ifData.getIfAdminStatus()) ? AdministrateStatus.ADMINUP
                            : AdministrateStatus.ADMINDOWN;
        }
        if (null != ifData.getIfOperStatus()) {
            this.interfaceOperateStatus =
                    IfData.IfOperStatusEnum.UP.equals(ifData.getIfOperStatus()) ? OperationStatusEnum.OPERATEUP
                            : OperationStatusEnum.OPERATEDOWN;
        }
    }
}
