package com.huawei.campus.fabric.virtual.network.service.action.vn.common;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param.EdgesBindVlan;

/**
 * Security authentication information
 */
@Data
public class SecAccDeploy implements Serializable {
    /**
     * Keep the UID fixed for serialized compatibility. For the field isLastDevice, Lombok
     * generates isLastDevice() and setLastDevice(), not getIsLastDevice().
     */
    private static final long serialVersionUID = 1L;

    /**
     * Device ID
     */
    private String deviceId;

    /**
     * Virtual Network ID
     */
    private String vnId;

    /**
     * Updating
     */
    private boolean upgrade;

    /**
     * Bind to Vlan
     */
    private List<EdgesBindVlan> edgesBindVlans;

    /**
     * Is Last device
     */
    private boolean isLastDevice;
}
