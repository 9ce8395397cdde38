/*
 * Builds the RPC inputs used to deploy a virtual network's logic subnet: an L3 link creation
 * input, a port update carrying DHCP relay settings for a network service resource device, and an
 * anyrpc wrapper that serializes a data object to XML for the port service. The logic subnet
 * operation type is read from the per-transaction map keyed by gid and service id, and the link
 * input is built only when that type is SUB_CRT. The enum also picks the device ids a VN is
 * deployed to, depending on the fabric type, and indexes mount devices by resource id. Its single
 * INSTANCE holds no mutable state.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnsubnet;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311.UpdatePortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.common.rev160310.NeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelayBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay.VpnServerAddressBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * logic subnet process
 *
 */
public enum LogicSubnetProcess {
    /**
     * INSTANCE
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSubnetProcess.class);
    private static final String UPDATE_PORT_SERVICE_NAME = "port";
    private static final String UPDATE_PORT_METHOD_NAME = "updatePort";
    /**
     * QName of the update-port action. buildAnyRpcInput sends it as an extent attribute, next to
     * the "port" service name and the "updatePort" method name, all in the same anyrpc input.
     */
    private static final String QNAME_PORT_VALUE =
        "(urn:huawei:yang:huawei-ac-iapi-dal-port-action?revision=2016-03-11)update-port";
    /**
     * Prefix of the port update metadata, followed by the ip type string. When no segment carries
     * an address the type is null, so the metadata ends in "null".
     */
    private static final String NET_SERVICE_RESOURCE_PREFIX = "NetServiceResource+IpType:";

    /**
     * create l3 link
     *
     * @param gid gid
     * @param serviceId serviceId
     * @param vn vn
     * @param segment segment
     * @param passstr passstr
     * @return create link input
     * @throws BaseException exception
     */
    public CreateLogicLinkInput createL3Link(String gid, String serviceId,
        VNEntity vn,
        SubnetSegmentEntity segment,
        String passstr) throws BaseException {
        // Only vn is checked here; segment and passstr go to the builder as given.
        if (null == vn) {
            LOGGER.error("Create l3 link failed for null vn or no segment.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // Only a stored SUB_CRT operation yields a link input. Delete, update and NO_OPER (nothing
        // stored) all return null, so callers must handle null.
        switch (getSubOperType(gid, serviceId)) {
            case SUB_CRT:
                return LogicModelUtil.build4L3LinkCreate(vn, segment, passstr);
            case SUB_DEL:
            case SUB_UPDT:
            default:
                return null;
        }
    }

    /**
     * get the first stored logic subnet operation type
     *
     * @param gid gid
     * @param serviceId serviceId
     * @return operation type, NO_OPER if none stored
     */
    public RpcOperateType getSubOperType(String gid, String serviceId) {
        // Reads the operations stored for this transaction and service under a fixed key.
        Collection<RpcOperateType> collection =
            GtMapUtil.getValue(gid, serviceId, "virtual_network_logic_subnet_operation");
        if (CollectionUtil.isCollectionEmpty(collection)) {
            return RpcOperateType.NO_OPER;
        }

        // Returns the first element in the collection's iteration order and logs it. When several
        // operations are stored, which one comes first depends on the collection type.
        for (RpcOperateType rpt : collection) {
            LOGGER.info("{}", rpt);
            return rpt;
        }

        // Reached only if the non-empty collection yields no element when iterated.
        return RpcOperateType.NO_OPER;
    }

    /**
     * updateNetResPort
     *
     * @param obj4VNDeploy Configuration object for VN deployment
     * @param gid gid
     * @param netDeviceEntity NetServiceResDeviceEntity
     * @return update port input builder, null for the public vrf
     * @throws BaseException update port exception
     */
    public UpdatePortInputBuilder updateNetResPort(CfgObj4VNDeploy obj4VNDeploy, String gid,
        NetServiceResDeviceEntity netDeviceEntity) throws BaseException {
        // A device in the "_public_" VRF gets no port update; null tells the caller to skip it.
        if ("_public_".equals(netDeviceEntity.getVrfName())) {
            LOGGER.info("Server connection upgrade scenario");
            return null;
        }
        DhcpRelayBuilder dhcpRelayBuilder = new DhcpRelayBuilder();
        VpnServerAddressBuilder serAddBuilder = new VpnServerAddressBuilder();
        // The export and import route targets are each wrapped as a single-element list. The
        // server address entry carries only the device's VRF name.
        dhcpRelayBuilder.setDhcpVrfRtExport(Collections.singletonList(netDeviceEntity.getVrfRtExport()));
        dhcpRelayBuilder.setDhcpVrfRtImport(Collections.singletonList(netDeviceEntity.getVrfRtImport()));
        serAddBuilder.setVrfName(netDeviceEntity.getVrfName());
        dhcpRelayBuilder.setVpnServerAddress(Collections.singletonList(serAddBuilder.build()));
        // The relay VRF is the VN's VRF, while the server address VRF and the interface name come
        // from the device entity.
        dhcpRelayBuilder.setVrfName(obj4VNDeploy.getVn().getVrfName());
        String ipType = null;
        boolean isIpv6 = false;
        boolean isIpv4 = false;
       // Scans the segments until both an IPv4 and an IPv6 address have been seen. The check sits
       // at the top of the loop, so the break comes on the iteration after both flags turn true.
       for (SubnetSegmentEntity subnetEntity : obj4VNDeploy.getAllSegments()) {
            if (isIpv4 && isIpv6) {
                break;
            }
            if (null != subnetEntity.getSegmentV6()) {
                isIpv6 = true;
            }
            if (null != subnetEntity.getSegment()) {
                isIpv4 = true;
            }
        }
        // Any IPv6 segment makes the type BOTH, even with no IPv4 segment. For example, segments
        // {v4 only, v6 only} give BOTH, {v4 only} gives IPV4, and no addresses or no segments
        // leave ipType null.
        if (isIpv6) {
            ipType = IPType.BOTH.toString();
        } else if (isIpv4) {
            ipType = IPType.IPV4.toString();
        }
        LOGGER.info("subnet segment ip type, ipType is :{} ", ipType);
        UpdatePortInputBuilder inputBuilder = new UpdatePortInputBuilder();
        inputBuilder.setDhcpRelay(dhcpRelayBuilder.build());
        inputBuilder.setMetadata(NET_SERVICE_RESOURCE_PREFIX + ipType);
        inputBuilder.setNeType(NeType.Ce);
        inputBuilder.setPortType(PortType.LinePort);
        // The interface name is the device's VRF name, and the gid serves as the transaction id.
        inputBuilder.setIfName(netDeviceEntity.getVrfName());
        inputBuilder.setTransactionId(gid);
        return inputBuilder;
    }

    /**
     * build anyrpc input
     *
     * @param input dataobject
     * @param deviceId deviceId
     * @param gid gid
     * @param serviceId serviceId
     * @return AnyrpcInput
     */
    public AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid, String serviceId) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        // A new ModelTransformer turns the binding-aware data object into an XML string on each
        // call.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName(UPDATE_PORT_SERVICE_NAME);
        inputBuilder.setMethodName(UPDATE_PORT_METHOD_NAME);
        // The node id addresses the request to the given device.
        inputBuilder.setNodeId(deviceId);

        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue(QNAME_PORT_VALUE);

        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");

        // Two extent attributes are sent: the QName of the update-port action and RegisterDTP set
        // to "true".
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));
        return inputBuilder.build();
    }

    /**
     * 过滤vn下发的设备
     *
     * @param deviceEntitySet deviceEntitySet
     * @param fabricDto fabricDto
     * @param gid gid
     * @return List<String>
     */
    public List<String> filterVnDevice(Set<VNDeviceEntity> deviceEntitySet, FabricDto fabricDto, String gid) {
        List<String> result = new ArrayList<>();

        // In a centralized fabric the targets are the fabric's BORDER-role devices and
        // deviceEntitySet is ignored. The list passed to the query is still empty at that point.
        // Otherwise the device ids come from the given set.
        if (FabricType.CENTRALIZED.equals(fabricDto.getType())) {
            result.addAll(VNCommonUtil.queryDevInFabricByIdAndRole(
                    fabricDto.getId(), result, Collections.singletonList(DeviceRoleEnum.BORDER)).stream()
                    .map(FabricBaseEntity::getId).collect(Collectors.toList()));
            LOGGER.info("centralized fabric, device id:{}", result);
        } else {
            result.addAll(deviceEntitySet.stream().map(VNDeviceEntity::getDeviceId).collect(Collectors.toList()));
            LOGGER.info("distribution fabric, device id:{}", result);
        }

        // Duplicates are removed in first-occurrence order, e.g. [a, b, a] becomes [a, b].
        return result.stream().distinct().collect(Collectors.toList());
    }

    /**
     * convert device list to map
     *
     * @param mountDeviceList mountDeviceList
     * @return Map<String, NetServiceResDeviceEntity>
     */
    public Map<String, NetServiceResDeviceEntity> mountDeviceListToMap(
        List<NetServiceResDeviceEntity> mountDeviceList) {
        // A null or empty list gives an immutable empty map.
        if (CollectionUtil.isCollectionEmpty(mountDeviceList)) {
            return Collections.emptyMap();
        }
        // When resource ids repeat, the later device wins. The merge lambda's parameters are the
        // two values: devices d1 then d2 with resId r give r→d2.
        return mountDeviceList.stream()
            .collect(Collectors.toMap(NetServiceResDeviceEntity::getResId, dev -> dev, (key1, key2) -> key2));
    }
}
