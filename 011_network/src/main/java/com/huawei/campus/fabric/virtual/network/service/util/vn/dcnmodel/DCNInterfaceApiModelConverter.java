/*
 * Turns external gateway device records into logical-interface RPC inputs for creating, updating
 * and deleting interfaces. Create and update both pass VLANIF records, then VBDIF records, through
 * one shared builder. That builder makes each record into a connect interface with one device
 * entry per local port, plus its VLAN, VNI and IP addresses. Delete makes one input per record,
 * keyed by the record id. The class holds no state, and all of its methods are static.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.DeleteLogicInterfaceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.DeleteLogicInterfaceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VniType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.AssociateType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.ConnectType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.InterfaceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.ConnectInterfaceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.DeviceInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.DeviceInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list.LogicInterfaces;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list.LogicInterfacesBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * dcn interface api model converter.
 *
 */
public final class DCNInterfaceApiModelConverter {
    /**
     * The private constructor blocks instantiation, since the class is only a holder for static
     * converters.
     */
    private DCNInterfaceApiModelConverter() {
    }

    /**
     * build input for multi-interface creation
     *
     * @param contextId vn id
     * @param subnetId  logic route id
     * @param fabricId  pass overlay fabric id
     * @param vlanifConnIntEntity vlanif conn interfaces
     * @param vbdifConnIntEntity vbdif conn interfaces
     * @return input
     */
    public static CreateMultiLogicInterfacesInput buildInput4MultiIntefaceCreate(String contextId,
                                                                                 String subnetId, String fabricId,
                                                                                 List<ExternalGatewayDeviceEntity> vlanifConnIntEntity,
                                                                                 List<ExternalGatewayDeviceEntity> vbdifConnIntEntity) {
        CreateMultiLogicInterfacesInputBuilder createMultiLogicIntfacesBuilder =
                new CreateMultiLogicInterfacesInputBuilder();
        // VLANIF interfaces are added before VBDIF ones, so the list order follows the two
        // argument lists. If both lists are empty, the input carries an empty interface list.
        List<LogicInterfaces> logicInterfaces = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vlanifConnIntEntity)) {
            // Each group is added only when its list is non-empty, so an empty or absent list
            // simply adds nothing.
            logicInterfaces.addAll(buildLogicInterfaces(subnetId, fabricId, InterfaceAccessType.VLANIF, vlanifConnIntEntity));
        }
        if (!CollectionUtil.isCollectionEmpty(vbdifConnIntEntity)) {
            logicInterfaces.addAll(buildLogicInterfaces(subnetId, fabricId, InterfaceAccessType.VBDIF, vbdifConnIntEntity));
        }

        createMultiLogicIntfacesBuilder.setLogicInterfaces(logicInterfaces);
        // The create request uses the caller's contextId as its context.
        createMultiLogicIntfacesBuilder.setContext(contextId);
        return createMultiLogicIntfacesBuilder.build();
    }

    /**
     * build input for multi-interface update
     *
     * @param subnetId            logic route id
     * @param fabricId            pass overlay fabric id
     * @param vlanifConnIntEntity vlanif conn interfaces
     * @param vbdifConnIntEntity  vbdif conn interfaces
     * @return input
     */
    public static UpdateMultiLogicInterfacesInput buildInput4MultiIntefaceUpdate(String subnetId, String fabricId,
                                                                                 List<ExternalGatewayDeviceEntity> vlanifConnIntEntity,
                                                                                 List<ExternalGatewayDeviceEntity> vbdifConnIntEntity) {
        UpdateMultiLogicInterfacesInputBuilder inputBuilder = new UpdateMultiLogicInterfacesInputBuilder();

        // This builds the same interface list as creation, with VLANIF entries first and then
        // VBDIF entries.
        List<LogicInterfaces> logicInterfaces = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vlanifConnIntEntity)) {
            logicInterfaces.addAll(buildLogicInterfaces(subnetId, fabricId, InterfaceAccessType.VLANIF,
                    vlanifConnIntEntity));
        }

        if (!CollectionUtil.isCollectionEmpty(vbdifConnIntEntity)) {
            logicInterfaces.addAll(buildLogicInterfaces(subnetId, fabricId, InterfaceAccessType.VBDIF,
                    vbdifConnIntEntity));
        }

        inputBuilder.setLogicInterfaces(logicInterfaces);
        // The update request uses subnetId as its context, whereas creation takes a separate
        // contextId.
        inputBuilder.setContext(subnetId);
        return inputBuilder.build();
    }

    /**
     * Builds one LogicInterfaces entry per device record, with every field taken from that record
     * except the shared subnet and fabric ids. The subnet id becomes the logic router id of each
     * interface, so it must be a valid UUID string.
     */
    private static List<LogicInterfaces> buildLogicInterfaces(String subnetId, String fabricId,
                                                               InterfaceAccessType accessType,
                                                               List<ExternalGatewayDeviceEntity> deviceList) {
        List<LogicInterfaces> interfaces = new ArrayList<>();
        for (ExternalGatewayDeviceEntity extDevice : deviceList) {
            ConnectInterfaceBuilder connectInterfaceBuilder = new ConnectInterfaceBuilder();
            // These defaults describe a VLANIF interface: NNI access, a dot1q connection, and no
            // VLAN or VNI allocation.
            connectInterfaceBuilder.setAccessMode(AccessModeType.Nni);
            connectInterfaceBuilder.setAssociateType(AssociateType.Normal);
            connectInterfaceBuilder.setConnectType(ConnectType.Dot1q);
            connectInterfaceBuilder.setVlanAllocType(AllocType.Noalloc);
            connectInterfaceBuilder.setVniAllocType(AllocType.Noalloc);

            // For VBDIF, three defaults are overwritten. The VNI allocation becomes Share, the
            // external interface type is set to Vbdif, and dot1q is replaced by a BD-VLAN
            // connection. The VLAN allocation stays Noalloc.
            if (InterfaceAccessType.VBDIF.equals(accessType)) {
                connectInterfaceBuilder.setVniAllocType(AllocType.Share);
                // The fully qualified name is needed because this InterfaceAccessType is the YANG
                // enum, which clashes with the imported model enum used in the comparison above.
                connectInterfaceBuilder.setExtInterfaceType(
                        org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.InterfaceAccessType.Vbdif);
                connectInterfaceBuilder.setConnectType(ConnectType.Bdvlan);
            }

            List<DeviceInfo> deviceInfos = new ArrayList<>();
            // The stored local port string may hold several ports, and each one becomes its own
            // DeviceInfo entry. For example, a device with two local ports yields two entries that
            // share the same device id and fabric id.
            List<String> localPorts = CommonStringUtil.fromStringToList(extDevice.getLocalPort());

            for (String localPort : localPorts) {
                DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder();
                // The same device id fills both the group id, as plain text, and the device id, as
                // a Uuid, so it must be a valid UUID string.
                deviceInfoBuilder.setDeviceGroupId(extDevice.getDeviceId());
                deviceInfoBuilder.setDeviceId(new Uuid(extDevice.getDeviceId()));
                deviceInfoBuilder.setPortName(localPort);
                deviceInfoBuilder.setFabricId(fabricId);
                deviceInfos.add(deviceInfoBuilder.build());
            }
            connectInterfaceBuilder.setDeviceInfo(deviceInfos);
            // Every interface in one call shares the same logic router, which is taken from
            // subnetId.
            connectInterfaceBuilder.setLogicRouterId(new Uuid(subnetId));
            connectInterfaceBuilder.setVlanId(extDevice.getVlan());
            // The VNI is set for both access types, even though VLANIF leaves VNI allocation at
            // Noalloc.
            connectInterfaceBuilder.setVni(new VniType(extDevice.getVni()));

            LogicInterfacesBuilder interfaceBuilder = new LogicInterfacesBuilder();
            interfaceBuilder.setConnectInterface(connectInterfaceBuilder.build());
            // The record id becomes the interface id. Deletion later uses the same id to find the
            // interface again.
            interfaceBuilder.setId(new Uuid(extDevice.getId()));
            interfaceBuilder.setName(extDevice.getName());
            // Addresses are filled in before the interface type is set and the entry is built,
            // because buildIntfaceIp writes directly into this builder.
            buildIntfaceIp(extDevice, interfaceBuilder);
            interfaceBuilder.setInterfaceType(InterfaceType.ConnectInterface);
            interfaces.add(interfaceBuilder.build());
        }

        return interfaces;
    }

    /**
     * Collects the IPv4 and IPv6 addresses in CIDR form, then splits them into one primary IP and
     * a list of sub IPs on the given builder.
     */
    private static void buildIntfaceIp(ExternalGatewayDeviceEntity extDevice,
                                       LogicInterfacesBuilder interfaceBuilder) {
        List<String> ips = new ArrayList<>();
        if (StringUtil.isNotEmpty(extDevice.getLocalIp()) && null != extDevice.getMask()) {
            ips.add(extDevice.getLocalIp() + "/" + extDevice.getMask());
        }

        if (StringUtil.isNotEmpty(extDevice.getLocalIpV6()) && null != extDevice.getMaskV6()) {
            ips.add(extDevice.getLocalIpV6() + "/" + extDevice.getMaskV6());
        }

        // first address is the primary ip, the rest become sub ips
        Iterator<String> ipIterator = ips.iterator();
        // At least one address pair must be present, because the first next() call assumes the
        // list is not empty. With both pairs, IPv4 becomes the primary IP and IPv6 the only sub
        // IP. With IPv6 alone, IPv6 is the primary IP and the sub IP list is empty.
        interfaceBuilder.setIp(ipIterator.next());
        List<String> subIps = new ArrayList<>();
        while (ipIterator.hasNext()) {
            subIps.add(ipIterator.next());
        }
        interfaceBuilder.setSubIp(subIps);
    }

    /**
     * build input for delete external gateway interface
     *
     * @param contexId           vn id
     * @param extGwConnIntEntity The list of external gateway interface to be deleted
     * @return list of external gateway interface delete input
     */
    public static List<DeleteLogicInterfaceInput> buildInput4IntefaceDelete(String contexId,
                                                                             List<ExternalGatewayDeviceEntity> extGwConnIntEntity) {
        // One delete input is produced per record, all sharing the given context. An empty list
        // gives an empty result.
        List<DeleteLogicInterfaceInput> delInputs = new ArrayList<>();
        for (ExternalGatewayDeviceEntity item : extGwConnIntEntity) {
            DeleteLogicInterfaceInputBuilder deleteLogicIntfacesBuilder = new DeleteLogicInterfaceInputBuilder();
            // Each record id must be a valid UUID string, matching the id assigned when the
            // interface was created.
            deleteLogicIntfacesBuilder.setId(new Uuid(item.getId()));
            deleteLogicIntfacesBuilder.setContext(contexId);
            delInputs.add(deleteLogicIntfacesBuilder.build());
        }
        return delInputs;
    }
}
