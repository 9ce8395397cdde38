/*
 * Builds the logic-interface create and update RPC inputs that connect an external gateway to its
 * devices. Both paths share buildLogicInterfaces, which turns each device entity into one connect
 * interface. Each interface carries the device's VLAN, its IPv4/IPv6 connect addresses and one
 * device entry per local port. VBDIF access switches the interface to BD VLAN with a VNI. Creation
 * happens only for L3 networks whose VRF type is not exclusive, and it adds a JSON passthrough to
 * the context; the update path always builds and uses the plain gateway id as context.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VniType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.AssociateType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.ConnectType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.InterfaceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.ConnectInterfaceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.ConnectIp;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.ConnectIpBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.DeviceInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.DeviceInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list.LogicInterfaces;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list.LogicInterfacesBuilder;

/**
 * DCN solution interface util
 *
 */
public final class DCNInterfaceUtil {
    private DCNInterfaceUtil() {
    }

    /**
     * When the L3 network is created, create the logic interface.
     *
     * @param input gateway info
     * @param deviceList dcn create interface param
     * @return dcn create interface request param
     */
    public static CreateMultiLogicInterfacesInput createLogicInterfaces(ExternalGatewayDto input,
            List<ExternalGatewayDeviceEntity> deviceList) {
        //  if the network is a L3 network and the vrf type is not exclusive, the interface is created
        if (!NetworkTypeUtil.isL2Network(input.getNetworkType())
                && !VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            // The fabric id is read from input.getFabric(), so a creatable gateway must carry a
            // fabric.
            return buildInput4MultiIntefaceCreate(input.getId(), input.getFabric().getFabricId(),
                    input.getInterfaceAccessType(), deviceList);
        }
        return null;
    }

    /**
     * build update multi logic interface input.
     *
     * @param gatewayId external-gateway id
     * @param fabricId fabric id
     * @param accessType interface access type
     * @param deviceList external-gateway devices
     * @return UpdateMultiLogicInterfacesInput
     */
    public static UpdateMultiLogicInterfacesInput buildInput4MultiIntefaceUpdate(String gatewayId,
            String fabricId, InterfaceAccessType accessType, List<ExternalGatewayDeviceEntity> deviceList) {
        // Unlike creation, the update checks neither network type nor VRF type, and its context is
        // the bare gateway id.
        UpdateMultiLogicInterfacesInputBuilder inputBuilder = new UpdateMultiLogicInterfacesInputBuilder();
        inputBuilder.setLogicInterfaces(buildLogicInterfaces(gatewayId, fabricId, accessType, deviceList));
        inputBuilder.setContext(gatewayId);
        return inputBuilder.build();
    }

    private static CreateMultiLogicInterfacesInput buildInput4MultiIntefaceCreate(String gatewayId,
            String fabricId, InterfaceAccessType accessType, List<ExternalGatewayDeviceEntity> deviceList) {
        CreateMultiLogicInterfacesInputBuilder createMultiLogicIntfacesBuilder =
                new CreateMultiLogicInterfacesInputBuilder();
        // An empty or null device list leaves the logic interfaces null rather than empty.
        createMultiLogicIntfacesBuilder.setLogicInterfaces(
                buildLogicInterfaces(gatewayId, fabricId, accessType, deviceList));
        // The passthrough is serialised even for plain VLAN access, in which case no VLAN set is
        // filled in.
        Passthrough passthrough = new Passthrough();
        if (InterfaceAccessType.VBDIF.equals(accessType)) {
            // For VBDIF the VLANs of all devices are gathered as distinct strings. For example,
            // devices with VLANs 10, 10 and 20 give {"10", "20"}.
            Set<String> vlans = deviceList.stream().map(connDev -> String.valueOf(connDev.getVlan()))
                    .collect(Collectors.toSet());
            passthrough.setBdifExtVlans(vlans);
        }
        // set pass_through value
        String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
        // The context shape gatewayId + "_pass_" + JSON matches the one built for shared-gateway
        // deletion in DCNExtGatewayUtil.
        createMultiLogicIntfacesBuilder.setContext(gatewayId + "_pass_" + passthroughStr);
        return createMultiLogicIntfacesBuilder.build();
    }

    private static List<LogicInterfaces> buildLogicInterfaces(String gatewayId, String fabricId,
            InterfaceAccessType accessType, List<ExternalGatewayDeviceEntity> deviceList) {
        // A null or empty device list gives null, not an empty list, and both the create and
        // update inputs pass that null on.
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return null;
        }
        List<LogicInterfaces> interfaces = new ArrayList<>();
        // Each device yields exactly one logic interface, in list order.
        for (ExternalGatewayDeviceEntity extDevice : deviceList) {
            ConnectInterfaceBuilder connectInterfaceBuilder = new ConnectInterfaceBuilder();
            // NNI access, external association and dot1q connection are the defaults for every
            // device. The VBDIF branch below overrides the connect type.
            connectInterfaceBuilder.setAccessMode(AccessModeType.Nni);
            connectInterfaceBuilder.setAssociateType(AssociateType.External);
            connectInterfaceBuilder.setConnectIp(buildConnectIp(extDevice));
            connectInterfaceBuilder.setConnectType(ConnectType.Dot1q);
            // if the access type is vlan, no modification is required.
            if (InterfaceAccessType.VBDIF.equals(accessType)) {
                // VBDIF interfaces take the VNI from the device and share it instead of allocating
                // one; the VLAN is not allocated either. The connect type becomes Bdvlan,
                // replacing the Dot1q set above.
                connectInterfaceBuilder.setVlanAllocType(AllocType.Noalloc);
                connectInterfaceBuilder.setVniAllocType(AllocType.Share);
                connectInterfaceBuilder.setExtInterfaceType(
                        org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709
                                .InterfaceAccessType.Vbdif);
                connectInterfaceBuilder.setVni(new VniType(extDevice.getVni()));
                connectInterfaceBuilder.setConnectType(ConnectType.Bdvlan);
            }
            List<DeviceInfo> deviceInfos = new ArrayList<>();
            // The entity's local port string is split into ports, and each port becomes one device
            // entry. The device id serves as both the group id and the device UUID.
            List<String> localPorts = CommonStringUtil.fromStringToList(extDevice.getLocalPort());
            for (String localPort : localPorts) {
                DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder();
                deviceInfoBuilder.setDeviceGroupId(extDevice.getDeviceId());
                deviceInfoBuilder.setDeviceId(new Uuid(extDevice.getDeviceId()));
                deviceInfoBuilder.setPortName(localPort);
                deviceInfoBuilder.setFabricId(fabricId);
                deviceInfos.add(deviceInfoBuilder.build());
            }
            connectInterfaceBuilder.setDeviceInfo(deviceInfos);
            // The gateway id is set as the logic router id, which ties every interface to the same
            // gateway.
            connectInterfaceBuilder.setLogicRouterId(new Uuid(gatewayId));
            // The device VLAN is set in both modes; for VBDIF it appears alongside the VNI.
            connectInterfaceBuilder.setVlanId(extDevice.getVlan());
            LogicInterfacesBuilder interfaceBuilder = new LogicInterfacesBuilder();
            interfaceBuilder.setConnectInterface(connectInterfaceBuilder.build());
            // The interface id is the device entity's id, and its name is the VLAN as text; VLAN
            // 100 gives the name "100".
            interfaceBuilder.setId(new Uuid(extDevice.getId()));
            interfaceBuilder.setName(String.valueOf(extDevice.getVlan()));
            interfaceBuilder.setInterfaceType(InterfaceType.ConnectInterface);
            interfaces.add(interfaceBuilder.build());
        }
        return interfaces;
    }

    /**
     * Returns up to two entries, one for IPv4 and one for IPv6. Each family is added only when its
     * local IP, peer IP and mask are all present. The result is an empty list, never null, when
     * neither family is complete.
     */
    private static List<ConnectIp> buildConnectIp(ExternalGatewayDeviceEntity extDevice) {
        List<ConnectIp> connectIps = new ArrayList<>();
        if (StringUtil.isNotEmpty(extDevice.getLocalIp())
                && StringUtil.isNotEmpty(extDevice.getPeerIp())
                && null != extDevice.getMask()) {
            ConnectIpBuilder connectIpBuilder = new ConnectIpBuilder();
            connectIpBuilder.setLocalIp(extDevice.getLocalIp() + "/" + extDevice.getMask());
            connectIpBuilder.setPeerIp(extDevice.getPeerIp() + "/" + extDevice.getMask());
            connectIps.add(connectIpBuilder.build());
        }

        // The IPv6 entry is checked independently, so a dual-stack device gets both entries and an
        // IPv6-only device gets just this one.
        if (StringUtil.isNotEmpty(extDevice.getLocalIpV6())
                && StringUtil.isNotEmpty(extDevice.getPeerIpV6())
                && null != extDevice.getMaskV6()) {
            ConnectIpBuilder connectIpBuilder = new ConnectIpBuilder();
            connectIpBuilder.setLocalIp(extDevice.getLocalIpV6() + "/" + extDevice.getMaskV6());
            connectIpBuilder.setPeerIp(extDevice.getPeerIpV6() + "/" + extDevice.getMaskV6());
            connectIps.add(connectIpBuilder.build());
        }

        return connectIps;
    }

}
