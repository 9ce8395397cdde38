/*
 * Builds the security-access orchestration parameter for a default virtual network from the VN
 * record, an optional static VLAN and a gid value. secAccParamAssemble first fills the fabric id,
 * VN id, VLAN lists and network type. It then gets a wired and a wireless assembler from
 * DefaultVnSecAccAssembleFactory, gives each the same fabric id and static VLAN, and casts their
 * results into wired access entries and a wireless service. Finally initVlanInfo turns each subnet
 * segment into a VLAN description and an extended VLAN entry that carries snooping flags and
 * static user binding changes.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.StaticUserBindUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultVnSecAccParamAssemble {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultVnSecAccParamAssemble.class);

    private final VirtualNetWork vnInfo;

    /**
     * May be null; then the VLAN lists are sent empty and both assemblers receive a null static
     * VLAN.
     */
    private final Integer staticVlan;

    /**
     * Passed only to the wireless assembler; the wired assembler receives the VN id instead.
     */
    private final String gid;

    public DefaultVnSecAccParamAssemble(VirtualNetWork input, Integer staticVlan, String gid) {
        this.staticVlan = staticVlan;
        vnInfo = input;
        this.gid = gid;
    }

    public SecurityAccessSvcOrchParam secAccParamAssemble() throws BaseException {
        LOGGER.info("assemble sec acc param,fabricid:{},VnId:{}", vnInfo.getFabric().getFabricId(), vnInfo.getVnId());
        SecurityAccessSvcOrchParamBuilder paramBuilder = new SecurityAccessSvcOrchParamBuilder();
        paramBuilder.setFabricId(vnInfo.getFabric().getFabricId());
        // The same list object is given to both setStaticVlans and setDynamicVlans, so a static
        // VLAN of 100 makes both fields [100].
        List<Integer> vlanList = new ArrayList<>();
        if (staticVlan != null) {
            vlanList.add(staticVlan);
        }
        paramBuilder.setStaticVlans(vlanList);
        paramBuilder.setVnId(vnInfo.getVnId());
        paramBuilder.setVnType(VirtualNetworkType.Default);

        // VLAN when NetworkTypeUtil classifies the VN's network type as a VLAN network, VXLAN for
        // any other value.
        paramBuilder.setNetworkType(NetworkTypeUtil.isVlanNet(vnInfo.getNetworkType()) ? NetType.Vlan : NetType.Vxlan);
        paramBuilder.setDynamicVlans(vlanList);

        // wired
        AbstractSecAccParmAssemble<?> wiredAssembleImpl =
                DefaultVnSecAccAssembleFactory.createConcreteImpl(AssociationMode.WiredAssociation);
        wiredAssembleImpl.setFabricId(vnInfo.getFabric().getFabricId());
        wiredAssembleImpl.setStaticVlan(staticVlan);
        wiredAssembleImpl.setVnId(vnInfo.getVnId());
        // The assembler is typed with a wildcard, so each element is cast, and an element of
        // another type throws ClassCastException here.
        List<WiredAccessInfo> wiredAccessInfoList = wiredAssembleImpl.secAccParmAssemble()
                .stream()
                .map(info -> (WiredAccessInfo) info).collect(Collectors.toList());
        paramBuilder.setWiredAccessInfo(wiredAccessInfoList);

        // wireless
        AbstractSecAccParmAssemble<?> wirelessAssembleImpl =
                DefaultVnSecAccAssembleFactory.createConcreteImpl(AssociationMode.WirelessAssociation);
        wirelessAssembleImpl.setFabricId(vnInfo.getFabric().getFabricId());
        wirelessAssembleImpl.setStaticVlan(staticVlan);
        wirelessAssembleImpl.setGid(gid);
        List<WirelessAccessInfo> wirelessAccessInfoList = wirelessAssembleImpl.secAccParmAssemble()
                .stream()
                .map(info -> (WirelessAccessInfo) info).collect(Collectors.toList());
        WirelessServiceBuilder wirelessServiceBuilder = new WirelessServiceBuilder();
        // The wireless entries are wrapped in a service marked Replace rather than being set
        // directly on the parameter.
        wirelessServiceBuilder.setOptType(OperationType.Replace);
        wirelessServiceBuilder.setWirelessAccessInfo(wirelessAccessInfoList);
        paramBuilder.setWirelessService(wirelessServiceBuilder.build());
        // VLAN info is added last; build() then runs twice, once for the log line and once for the
        // returned value.
        initVlanInfo(paramBuilder);
        LOGGER.info("assemble sec acc param end SecurityAccessSvcOrchParam is {}", paramBuilder.build());
        return paramBuilder.build();
    }

    /**
     * Walks the values of the subnet's segment map in map order, and each segment yields one
     * VlanDescInfo and one VlanExtendInfo with the same VLAN written as a string, so VLAN 10
     * becomes "10".
     */
    private void initVlanInfo(SecurityAccessSvcOrchParamBuilder paramBuilder) {
        List<VlanDescInfo> vlanDesc = new ArrayList<>();
        List<VlanExtendInfo> vlanExends = new ArrayList<>();
        for (Segment segment : vnInfo.getSubnet().getSegments().values()) {
            VlanDescInfoBuilder vlanDescInfoBuilder = new VlanDescInfoBuilder();
            vlanDescInfoBuilder.setDesc(segment.getDescp());
            vlanDescInfoBuilder.setVlan(String.valueOf(segment.getVlan()));
            vlanDesc.add(vlanDescInfoBuilder.build());
            VlanExtendInfoBuilder vlanExtendInfoBuilder = new VlanExtendInfoBuilder();
            vlanExtendInfoBuilder.setSegmentId(segment.getId());
            vlanExtendInfoBuilder.setVlan(String.valueOf(segment.getVlan()));
            // Relay is true only for the RELAY mode; any other mode, including null, gives false
            // because the test uses ==.
            vlanExtendInfoBuilder.setDhcpRelay(segment.getDhcpMode() == DhcpMode.RELAY);
            vlanExtendInfoBuilder.setDhcpSnoopingEnable(segment.isDhcpSnoopEnable());
            vlanExtendInfoBuilder.setMdnsSnoopingEnable(segment.isMdnsSnoopingEnable());
            vlanExtendInfoBuilder.setNdSnoopingEnable(segment.isNdSnoopingEnable());
            vlanExtendInfoBuilder.setIpsgEnable(segment.isIpsgEnable());
            vlanExtendInfoBuilder.setDaiEnable(segment.isDaiEnable());
            vlanExtendInfoBuilder.setVlanReauthEnable(segment.isVlanReauthEnable());
            // Binding changes are set only when their lists are non-empty; added bindings are
            // converted whole, while removals carry only binding ids.
            if (!CollectionUtil.isCollectionEmpty(segment.getAddList())) {
                vlanExtendInfoBuilder.setAddStaticUserBind(segment.getAddList().stream()
                        .map(bind -> StaticUserBindUtil.changeToNetParam(bind)).collect(Collectors.toList()));
            }
            if (!CollectionUtil.isCollectionEmpty(segment.getDeleteList())) {
                vlanExtendInfoBuilder.setRemoveStaticUserBind(
                        segment.getDeleteList().stream().map(StaticUserBind::getId).collect(Collectors.toList()));
            }
            vlanExends.add(vlanExtendInfoBuilder.build());
        }
        paramBuilder.setVlanDescInfo(vlanDesc);
        paramBuilder.setVlanExtendInfo(vlanExends);
    }
}
