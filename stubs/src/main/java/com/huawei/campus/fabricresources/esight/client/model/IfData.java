// Stand-in for the topology service's client model: a device interface.
package com.huawei.campus.fabricresources.esight.client.model;

import lombok.Data;

@Data
public class IfData {
    private String nedn;

    private String interfaceId;

    private String ifDesc;

    private String ifMAC;

    private IfTypeEnum ifType;

    private IfAdminStatusEnum ifAdminStatus;

    private IfOperStatusEnum ifOperStatus;

    /** Interface type; the order matches the fabric's InterfaceType. */
    public enum IfTypeEnum {
        OTHER, ETHERNET, ETH_TRUNK, VLANIF, LOOPBACK
    }

    /** Administrative status. */
    public enum IfAdminStatusEnum {
        UP, DOWN
    }

    /** Operational status. */
    public enum IfOperStatusEnum {
        UP, DOWN
    }
}
