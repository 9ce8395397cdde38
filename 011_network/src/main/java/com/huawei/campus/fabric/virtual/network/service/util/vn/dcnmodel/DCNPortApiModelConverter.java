/*
 * Converts stored segment and device records into the generated input objects for creating logic
 * ports, creating one end port and deleting logic ports. Each static method fills a fresh builder
 * field by field and builds it at once, so no state is shared between calls. Logic port create and
 * delete requests carry a context of virtual network id, the marker _pass_ and the caller's
 * passthrough string, while the end port request carries only the virtual network id.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.common.IVirtualNetworkConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709.CreateEndPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709.CreateEndPortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.DeleteLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.DeleteLogicPortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.LayerType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ProducerType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.EndPortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.PositionBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * DCNPort转换模型
 */
public final class DCNPortApiModelConverter implements IVirtualNetworkConstants {
    /**
     * Private constructor: the class only offers static builders and is never instantiated.
     */
    private DCNPortApiModelConverter() {
    }

    /**
     * 创建Port - generate list for DCN Port
     *
     * @param fabricId fabricId
     * @param segment segment
     * @param vnDevices vnDevices
     * @param passstr passstr
     * @return List<CreateLogicPortInput>
     */
    public static List<CreateLogicPortInput> build4PortCreate(String fabricId, SubnetSegmentEntity segment,
        List<VNDeviceEntity> vnDevices, String passstr) {
        // With no devices there are no ports, and null is returned here rather than an empty list,
        // so callers must check for null before iterating.
        if (CollectionUtil.isCollectionEmpty(vnDevices)) {
            return null;
        }

        List<CreateLogicPortInput> inputList = new ArrayList<>();
        CreateLogicPortInputBuilder builder;
        // One logic port input per device, and the port id reuses the device id, so two devices
        // with the same id yield two inputs with the same port id.
        for (VNDeviceEntity entity : vnDevices) {
            builder = new CreateLogicPortInputBuilder();
            builder.setFabricId(fabricId);
            builder.setId(new Uuid(entity.getId()));
            // Context layout is virtual network id, then _pass_, then passstr as given; e.g.
            // network id vn1 and passstr abc give vn1_pass_abc.
            builder.setContext(segment.getVirtualNetworkId() + "_pass_" + passstr); // 透传
            builder.setL2Access(DCNLogicModelConverter.toL2Access(fabricId, segment, entity));
            builder.setLogicNetworkId(new Uuid(segment.getVirtualNetworkId()));
            // Port name is logicport followed directly by the device id, e.g. device d1 gives
            // logicportd1.
            builder.setName(new NameType("logicport" + entity.getId()));
            // Every port gets the same fixed position (1,1).
            builder.setPosition(new PositionBuilder().setX(1).setY(1).build());
            builder.setReadOnly(false);
            // The port is attached to the logic switch whose id is the segment id, the same id
            // DCNSwitchApiModelConverter.build4SwitchCreate gives that switch.
            builder.setSwitch(new Uuid(segment.getId()));
            // The tenant id is first normalised by CommonUuidUtil.convertToUuidStr and only then
            // wrapped as a Uuid.
            builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(segment.getTenantId())));
            builder.setAccessMode(AccessModeType.Uni);
            inputList.add(builder.build());
        }
        return inputList;
    }

    /**
     * 创建EndPort - generate input for DCN EndPort
     *
     * @param fabricId fabricId
     * @param segment segment
     * @param endPortId endPortId
     * @return CreateEndPortInput
     */
    public static CreateEndPortInput build4EndPortCreate(String fabricId, SubnetSegmentEntity segment, String endPortId) {
        // Builds a manually typed, layer-2 end port produced by the SVO component; unlike the
        // logic port requests, its context is the bare virtual network id with no _pass_ suffix.
        CreateEndPortInputBuilder epbuilder = new CreateEndPortInputBuilder();
        epbuilder.setAccessMode(LayerType.Layer2);
        epbuilder.setType(EndPortType.Manually);
        epbuilder.setProducer(ProducerType.ComponentSvo);
        epbuilder.setContext(segment.getVirtualNetworkId());
        epbuilder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(segment.getTenantId())));
        epbuilder.setId(new Uuid(endPortId));
        // 属于哪个VPC创建的endport
        epbuilder.setVpcId(new Uuid(segment.getVirtualNetworkId()));
        // Fully qualified because the imported PositionBuilder belongs to the logic port model and
        // end ports use a separate generated type; the position is again fixed at (1,1).
        epbuilder.setPosition(new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.end.port.param.PositionBuilder().setX(1).setY(1).build());
        // The end port's id and name are both endPortId.
        epbuilder.setName(new NameType(endPortId));

        return epbuilder.build();
    }

    /**
     * 删除Port - delete ports
     *
     * @param ports ports
     * @param vnId vnId
     * @param passstr passstr
     * @return List<DeleteLogicPortInput>
     */
    public static List<DeleteLogicPortInput> build4PortDelete(List<String> ports, String vnId, String passstr) {
        // The list is created before the emptiness check, so an empty or missing id list yields an
        // empty list, unlike build4PortCreate, which returns null.
        List<DeleteLogicPortInput> inputList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(ports)) {
            return inputList;
        }

        DeleteLogicPortInputBuilder builder;
        for (String id : ports) {
            builder = new DeleteLogicPortInputBuilder();
            builder.setId(new Uuid(id));
            // Only the id and a context are set, and the context uses the same vnId_pass_passstr
            // layout as creation.
            builder.setContext(vnId + "_pass_" + passstr); // 透传
            inputList.add(builder.build());
        }

        return inputList;
    }
}
