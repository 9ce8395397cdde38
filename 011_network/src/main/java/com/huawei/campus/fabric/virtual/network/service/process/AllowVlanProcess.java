/*
 * Builds the persistence input for an allow-VLAN wired access service of one virtual network.
 * process starts a SecurityAccessSvcOrchParam with the VN id and tags it "AllowVlanOpt". It then
 * has uptL2NetInfo fill exactly one WiredAccessInfo, and wraps the result in a
 * PersistSecuAccServiceInput. Devices and ports come only from the first external network of the
 * VN, and only when that network lists VLANs; otherwise the WiredAccessInfo carries no selected
 * devices.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model.AllowServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevicesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPortsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 免认证业务配置下发
 */
public enum AllowVlanProcess {
    /**
     * Single shared instance; the enum keeps no mutable fields, so each call builds its result
     * from its arguments alone.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(AllowVlanProcess.class);

    /**
     * 物理网络配置
     *
     * @param gid 租户ID
     * @param vn vnEntity
     * @return PersistSecuAccServiceInput
     * @throws BaseException BaseException
     */
    public PersistSecuAccServiceInput process(String gid, VirtualNetWork vn)
        throws BaseException {
        SecurityAccessSvcOrchParam allowParam;

        LOGGER.info("SecurityAccessSvcOrchParam");
        SecurityAccessSvcOrchParamBuilder paramBuilder = new SecurityAccessSvcOrchParamBuilder();

        // The same VN id also becomes the prefix of the WiredAccessInfo id built in buildSiteInfo.
        paramBuilder.setVnId(vn.getVnId());

        List<WiredAccessInfo> wiredAccessInfos = new ArrayList<>();
        // Fills the list in place; after this call it always holds exactly one WiredAccessInfo,
        // with or without selected devices.
        uptL2NetInfo(vn, wiredAccessInfos);
        paramBuilder.setWiredAccessInfo(wiredAccessInfos);

        paramBuilder.setOptType("AllowVlanOpt");

        allowParam = paramBuilder.build();
        LOGGER.info("SecurityAccessSvcOrchParam, allowparam={}", allowParam);

        // The finished orchestration param is the only content passed to the input builder.
        return new PersistSecuAccServiceInputBuilder(allowParam).build();
    }

    /**
     * 物理网络配置
     *
     * @param vn vnEntity
     * @param wiredAccessInfos l2 wired access info
     */
    private void uptL2NetInfo(VirtualNetWork vn, List<WiredAccessInfo> wiredAccessInfos) {
        // Stays empty when the VN has no external network or the first one has no VLANs.
        List<SelectedDevices> selectedDevicess = new ArrayList<>();

        //更新扩展网络信息
        if (!CollectionUtil.isCollectionEmpty(vn.getExternalNetwork())
            && !CollectionUtil.isCollectionEmpty(vn.getExternalNetwork().get(0).getVlans())) {
            // Only the first external network is read; any further entries in the list are not
            // turned into devices.
            uptL2NetDevices(vn.getVnId(), vn.getExternalNetwork().get(0), selectedDevicess);
        }

        // Runs whether or not a device was added, so a VN without VLANs still yields a Replace
        // entry with no selected devices.
        buildSiteInfo(vn.getVnId(), wiredAccessInfos, selectedDevicess);
    }

    private void uptL2NetDevices(String vnId, ExternalNetwork externalNetwork,
        List<SelectedDevices> selectedDevicess) {

        uptDevicePortsVlan(selectedDevicess, externalNetwork.getDeviceId(), externalNetwork.getPortNames(),
            externalNetwork.getVlans());
    }

    private void uptDevicePortsVlan(List<SelectedDevices> selectedDevicess, String devId, List<String> portNames,
        List<Integer> allowVlan) {
        // Each call adds one SelectedDevices entry keyed by the device id, and every port of that
        // device gets the same allow-VLAN list.
        SelectedDevicesBuilder selectedDevicesBuilder = new SelectedDevicesBuilder();
        selectedDevicesBuilder.setId(devId);

        AllowServiceBuilder allowServiceBuilder = new AllowServiceBuilder();
        allowServiceBuilder.setVlanType(VlanType.AllowVlan);
        allowServiceBuilder.setAllowVlan(allowVlan);

        List<SelectedPorts> selectedPortss = new ArrayList<>();

        // portNames must not be null; an empty list gives a device with no ports. Example: ports
        // ["p1","p2"] with VLANs [10,20] give two SelectedPorts, each naming the device and
        // allowing 10 and 20.
        for (String portName : portNames) {
            SelectedPortsBuilder selectedPortsBuilder = new SelectedPortsBuilder();
            // A fresh AllowService is built from the shared builder for each port.
            selectedPortsBuilder.setAllowService(allowServiceBuilder.build());
            selectedPortsBuilder.setDevId(devId);
            selectedPortsBuilder.setName(portName);
            selectedPortss.add(selectedPortsBuilder.build());
        }
        selectedDevicesBuilder.setSelectedPorts(selectedPortss);

        selectedDevicess.add(selectedDevicesBuilder.build());
    }

    private void buildSiteInfo(String vnId, List<WiredAccessInfo> wiredAccessInfos,
        List<SelectedDevices> selectedDevicess) {
        WiredAccessInfoBuilder wiredAccessInfoBuilder = new WiredAccessInfoBuilder();
        wiredAccessInfoBuilder.setSvcType(SecuAccType.Allow);
        // The id is the VN id plus a fixed suffix, e.g. "vn1" becomes "vn1-a1b1", so each VN maps
        // to one allow-VLAN access entry.
        wiredAccessInfoBuilder.setId(vnId + "-a1b1");
        wiredAccessInfoBuilder.setName("AllowVlanService");
        // Replace means the sent devices and ports stand for the whole allow-VLAN state of this
        // entry.
        wiredAccessInfoBuilder.setOptType(OperationType.Replace);

        // An empty device list leaves selectedDevices unset instead of setting an empty list.
        if (!CollectionUtil.isCollectionEmpty(selectedDevicess)) {
            wiredAccessInfoBuilder.setSelectedDevices(selectedDevicess);
        }
        wiredAccessInfos.add(wiredAccessInfoBuilder.build());
    }
}
