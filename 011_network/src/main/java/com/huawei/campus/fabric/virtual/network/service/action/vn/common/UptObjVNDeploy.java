package com.huawei.campus.fabric.virtual.network.service.action.vn.common;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;

import java.io.Serializable;

import lombok.Data;

/**
 * Data information used by the north interface to modify virtual networks.
 * This structure is globally unique in the virtual network modification and rollback processes.
 */
@Data
public class UptObjVNDeploy implements Serializable {
    /**
     * Keep the UID fixed for serialized compatibility. ResourceDescriptionAction reads only
     * deployVn from this object; deployedVn is the previously deployed state.
     */
    private static final long serialVersionUID = 1L;

    // Virtual network configuration information required for deployment
    private VirtualNetWork deployVn;

    // Virtual network configuration information that has been deployed successfully
    private VirtualNetWork deployedVn;

    /**
     * Virtual service ID,The ID of the virtual network to be updated
     */
    private String gid;
}
