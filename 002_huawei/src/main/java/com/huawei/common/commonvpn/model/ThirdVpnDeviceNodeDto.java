package com.huawei.common.commonvpn.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;

/**
 * dto for a third-party VPN device node: its name, its address and the networks it lets through.
 */
@Data
public class ThirdVpnDeviceNodeDto {
    private String name;
    private String ip;
    private List<PermitNetworkDto> permitNetworkList;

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
        if (!CollectionUtil.isCollectionEmpty(deviceNode.getNetwork())) {
            this.permitNetworkList = new ArrayList<>();
            for (Network network : deviceNode.getNetwork()) {
                permitNetworkList.add(new PermitNetworkDto(network));
            }
        }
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
        if (!CollectionUtil.isCollectionEmpty(permitNetworkList)) {
            List<Network> networks = new ArrayList<>();
            for (PermitNetworkDto permitNetwork : permitNetworkList) {
                networks.add(permitNetwork.convertToNetworkBuilder().build());
            }
            builder.setNetwork(networks);
        }
        return builder;
    }
}
