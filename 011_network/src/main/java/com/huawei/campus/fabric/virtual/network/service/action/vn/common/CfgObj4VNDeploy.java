package com.huawei.campus.fabric.virtual.network.service.action.vn.common;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;

/**
 * Data information used by the north interface to deploy, modify, roll back, and delete virtual services, virtual
 * services, and various types of gateways. This structure is globally unique in the deployment, modification, rollback,
 * and deletion processes.
 */
@Data
public class CfgObj4VNDeploy implements Serializable {
    /**
     * Instances are passed between workflow steps as action input, so keep this UID fixed while
     * fields stay compatible; changing it makes earlier serialized instances fail to deserialize.
     * ResourceDescriptionAction treats an input of this type as the deployment case and reads only
     * virtualNetWork from it.
     */
    private static final long serialVersionUID = 1L;

    // Subnet information
    private SubnetSegmentEntity segment;

    // Network device information
    private List<VNDeviceEntity> devices;

    // Virtual network information
    private VNEntity vn;

    // Virtual service data
    private VirtualNetWork virtualNetWork;

    // All the subnets in the virtual network
    private List<SubnetSegmentEntity> allSegments;

    // Gateway device information
    private List<ExternalGatewayEntity> extGws;

    // Route (add or delete)
    private List<ExportRouteEntity> routes;

    // Device ID
    private String deviceId;

    // Used to mark whether the deployed device is a middle-passage device
    private String passthrough;

    // Router information
    private GetLogicRouterOutput logicRouter;

    // Router update information
    private UpdateLogicRouterInput logicRouterUpdate;
}
