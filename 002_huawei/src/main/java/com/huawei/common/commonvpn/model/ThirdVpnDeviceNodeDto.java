package com.huawei.common.commonvpn.model;

import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworksBuilder;

/**
 * dto for a third-party VPN device node: its name, its address, the networks it lets through and whether it
 * interconnects with the other nodes.
 */
@Data
public class ThirdVpnDeviceNodeDto {
    private String name;
    private String ip;
    private List<String> permitNetworkList;
    private Boolean interconnect;

    public ThirdVpnDeviceNodeDto() {
    }

    /**
     * build the dto from a third device node model.
     *
     * @param deviceNode third device model
     */
    public ThirdVpnDeviceNodeDto(ThirdDeviceNode deviceNode) {
        this.name = deviceNode.getName();
        this.ip = deviceNode.getIp();
        this.interconnect = deviceNode.isInterconnect();
        this.permitNetworkList = deviceNode.getPermitNetworks() == null ? null
            : deviceNode.getPermitNetworks().getPermitIpv4Network();
    }

    public Boolean isInterconnect() {
        return interconnect;
    }

    /**
     * convert to third device node builder
     *
     * @return ThirdDeviceNodeBuilder
     */
    public ThirdDeviceNodeBuilder covertToBuilder() {
        ThirdDeviceNodeBuilder builder = new ThirdDeviceNodeBuilder();
        builder.setName(name);
        builder.setIp(ip);
        builder.setInterconnect(interconnect);
        builder.setPermitNetworks(new PermitNetworksBuilder().setPermitIpv4Network(permitNetworkList).build());
        return builder;
    }
}
