/*
 * Builds a DHCP relay update request for one device of a network service resource and returns it
 * as a YANG data object without sending it. The resource entity supplies fabric id, group id and
 * VRF. Each bound virtual network adds one subnet, VN and VRF entry. The device entity supplies
 * the device id and loopback source interface. The IPv4 and IPv6 server lists are merged into one
 * service IP list, and the finished input is logged before it is returned.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.BindVnInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.BindVnInfosBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.DevInfoBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds DHCP relay inputs for the devices of a network service resource.
 *
 */
public enum ResDeviceDhcpProcess {
    /**
     * Single-instance enum holding only constants, so callers share one stateless instance.
     */
    INSTANCE;

    private static final String LOOP_BACK = "LoopBack";
    private static final Logger LOGGER = LoggerFactory.getLogger(ResDeviceDhcpProcess.class);

    /**
     * Builds the DHCP relay update input for one resource device.
     *
     * @param gid gid
     * @param resEntity network service resource
     * @param resDeviceEntity resource device
     * @param virtualNetWorks virtual networks bound to the resource, may be null
     * @return DataObject the update input
     * @throws BaseException BaseException
     */
    public DataObject updateDeviceDhcpRelay(String gid, NetServiceResEntity resEntity,
        NetServiceResDeviceEntity resDeviceEntity, List<VirtualNetWork> virtualNetWorks)
        throws BaseException {
        UpdateDhcpRelayInputBuilder inputBuilder = new UpdateDhcpRelayInputBuilder();
        inputBuilder.setGtId(gid);
        inputBuilder.setFabricId(resEntity.getFabricId());
        // The resource id is reused as the DHCP group id of the relay input.
        inputBuilder.setDhcpGroupId(resEntity.getId());
        inputBuilder.setNetResVrf(resEntity.getVrfName());
        List<BindVnInfos> bindVnInfos = new ArrayList<>();
        // A null list still sets an empty bind list rather than leaving it unset; two networks
        // give two entries. Each network's subnet is dereferenced, so it must be non-null.
        if (virtualNetWorks != null) {
            for (VirtualNetWork virtualNetWork : virtualNetWorks) {
                BindVnInfosBuilder bindVnInfosBuilder = new BindVnInfosBuilder();
                bindVnInfosBuilder.setSubnetId(virtualNetWork.getSubnet().getId());
                bindVnInfosBuilder.setVnId(virtualNetWork.getVnId());
                bindVnInfosBuilder.setVrfName(virtualNetWork.getVrfName());
                bindVnInfos.add(bindVnInfosBuilder.build());
            }
        }
        inputBuilder.setBindVnInfos(bindVnInfos);

        DevInfoBuilder devInfoBuilder = new DevInfoBuilder();
        devInfoBuilder.setDevId(resDeviceEntity.getDeviceId());
        // The interface name is the prefix plus the loopback number, e.g. loopback 10 gives
        // "LoopBack10".
        devInfoBuilder.setSourceInterface(LOOP_BACK + resDeviceEntity.getLoopBackNum());
        inputBuilder.setDevInfo(devInfoBuilder.build());

        // IPv4 servers come first, then IPv6, and a null list is skipped; two IPv4 and one IPv6
        // server give three entries in that order, with duplicates kept.
        List<String> newServers = new ArrayList<>();
        if (null != resEntity.getDhcpServer()) {
            newServers.addAll(resEntity.getDhcpServer());
        }

        if (null != resEntity.getDhcpServerV6()) {
            newServers.addAll(resEntity.getDhcpServerV6());
        }
        inputBuilder.setServiceIps(newServers);

        UpdateDhcpRelayInput input = inputBuilder.build();
        // Logs the built input through its string form at info level.
        LOGGER.info("Deploy resDevice for net fabric, input = {}.", input);
        return input;
    }
}
