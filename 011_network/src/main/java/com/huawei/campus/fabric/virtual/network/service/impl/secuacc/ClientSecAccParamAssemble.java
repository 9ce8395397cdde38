/*
 * Builds the wired security-access entry for a default VN: one WiredAccessInfo with the VN id, a
 * Custom service type, the Replace operation and a fixed name. When staticVlan is set, it queries
 * the wired-associated devices and their ports, groups the ports by device, and attaches each port
 * as a selected port that carries the static VLAN. Devices without port data are left out, so the
 * selected-device list can be empty. The returned list always holds exactly one element.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevicesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPortsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 有线接入组装参数
 *
 */
public class ClientSecAccParamAssemble extends AbstractSecAccParmAssemble<WiredAccessInfo> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClientSecAccParamAssemble.class);

    @Override
    public List<WiredAccessInfo> secAccParmAssemble() throws BusinessException {
        LOGGER.info("Assemble sec acc param for vn:{}", fabricId);
        WiredAccessInfoBuilder wiredAccessInfoBuilder = new WiredAccessInfoBuilder();

        wiredAccessInfoBuilder.setId(vnId);
        wiredAccessInfoBuilder.setSvcType(SecuAccType.Custom);

        // With staticVlan null no devices are selected, and the entry carries only its id, type,
        // operation and name.
        if (staticVlan != null) {
            // 有线需要下发vlan
            List<SelectedDevices> selectedDevices = new ArrayList<>();
            this.buildSelectedDevices(selectedDevices);
            wiredAccessInfoBuilder.setSelectedDevices(selectedDevices);
        }
        wiredAccessInfoBuilder.setOptType(OperationType.Replace);
        wiredAccessInfoBuilder.setName("Default VN Service Card");
        LOGGER.info("wired access info for defaut vn is{}", wiredAccessInfoBuilder.build().toString());
        List<WiredAccessInfo> wiredAccessInfoList = new ArrayList<>();
        wiredAccessInfoList.add(wiredAccessInfoBuilder.build());
        return wiredAccessInfoList;
    }

    /**
     * Only devices that also appear in the port map are selected. For example, devs [A, B] with
     * ports only for A produce one SelectedDevices for A holding A's ports. If the device query
     * returns nothing, selectedDevices stays empty.
     */
    private void buildSelectedDevices(List<SelectedDevices> selectedDevices)
            throws BusinessException {
        List<AccessDeviceInfo> devs = new ArrayList<>();
        List<AccessDevicePort> devicePorts = new ArrayList<>();
        super.queryAccessDevAndPortsFromAccMgr(AssociationMode.WiredAssociation, devs, devicePorts);
        Map<String, List<SelectedPorts>> portmap = new HashMap<>();
        buildPortMap(devicePorts, portmap);
        if (!CollectionUtil.isCollectionEmpty(devs)) {
            devs.forEach(dev -> {
                if (portmap.containsKey(dev.getAccessDeviceId())) {
                    SelectedDevicesBuilder selectedDevicesBuilder = new SelectedDevicesBuilder();
                    selectedDevicesBuilder.setId(dev.getAccessDeviceId());
                    selectedDevicesBuilder.setSelectedPorts(portmap.get(dev.getAccessDeviceId()));
                    selectedDevices.add(selectedDevicesBuilder.build());
                }
            });
        }
    }

    private void buildPortMap(List<AccessDevicePort> devicePorts, Map<String, List<SelectedPorts>> portmap) {
        if (!CollectionUtil.isCollectionEmpty(devicePorts)) {
            // Groups port records by device id. A group is mapped only if its first record has a
            // non-empty DevicePort list; otherwise that device gets no entry.
            devicePorts.stream().collect(Collectors.groupingBy(AccessDevicePort::getDeviceId))
                    .forEach((key, value) -> {
                        if (!CollectionUtil.isCollectionEmpty(value)
                                && !CollectionUtil.isCollectionEmpty(value.get(0).getDevicePort())) {
                            List<SelectedPorts> selectedPortses = this.getSelectedPorts(key, value);
                            portmap.put(key, selectedPortses);
                        }
                    });
        }
    }

    private List<SelectedPorts> getSelectedPorts(String key, List<AccessDevicePort> value) {
        List<SelectedPorts> selectedPortses = new ArrayList<>();
        // Converts every port of the group's first record, in order; any later records for the
        // same device id are not read.
        value.get(0).getDevicePort().forEach(port -> {
            selectedPortses.add(buildSelectedPortsBuilder(key, port));

        });
        return selectedPortses;

    }

    /**
     * Every port gets the same staticVlan, set as a static VLAN in its custom service. staticVlan
     * is non-null here because this path runs only behind the null check in secAccParmAssemble.
     */
    private SelectedPorts buildSelectedPortsBuilder(String devId, DevicePort port) {
        SelectedPortsBuilder selectedPortsBuilder = new SelectedPortsBuilder();

        selectedPortsBuilder.setDevId(devId);
        selectedPortsBuilder.setName(port.getDevicePortName());
        CustomServiceBuilder pcServiceBuilder = new CustomServiceBuilder();
        pcServiceBuilder.setVlan(staticVlan);
        pcServiceBuilder.setVlanType(VlanType.StaticVlan);
        selectedPortsBuilder.setCustomService(pcServiceBuilder.build());

        return selectedPortsBuilder.build();
    }
}
