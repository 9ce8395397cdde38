/*
 * Carries one firewall VPN device node between the YANG DeviceNode model and service code,
 * converting in both directions. The constructor reads a DeviceNode into the fields, and
 * covertToSpokeDeviceNodeBuilder writes them back into a DeviceNodeBuilder. In both directions,
 * the isIntellRouting flag decides whether out ports are handled. Equality and hash use only
 * deviceId.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.PermitNetworksBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;

/**
 * dto for a FW VPN device node
 * 
 */
@Data
public class VpnDeviceNodeDto {
    private String site;
    private String deviceId;
    private String deviceName;
    private List<String> devicePorts;
    private List<SpokeOutPortDto> outPorts;
    private boolean interconnect;
    private String nextHop;
    private String sourceAddress;
    private String esn;
    private List<PermitNetworkDto> permitNetworkList;
    private Integer limit;
    private String deviceType;
    private String mirrorGroupId;
    private String mirrorGroupName;
    private List<String> deviceRole;

    public VpnDeviceNodeDto() {
    }

    /**
     * build the dto from a device node model.
     *
     * @param deviceNode device model
     * @param isIntellRouting whether out ports are taken over
     */
    public VpnDeviceNodeDto(DeviceNode deviceNode, boolean isIntellRouting) {
        this.deviceId = deviceNode.getDeviceId();
        this.limit = deviceNode.getLimit();
        this.nextHop = deviceNode.getNextHop();
        this.sourceAddress = deviceNode.getSourceAddress();
        // A missing interconnect value in the model counts as true, so only an explicit false
        // gives false.
        this.interconnect = null == deviceNode.isInterconnect() || deviceNode.isInterconnect();
        this.deviceType = deviceNode.getDeviceType();
        
        // Device ports stay null when the model has none. Otherwise each entry keeps only the text
        // before its first tilde, so "GE0/0/1~x" becomes "GE0/0/1", and an entry without a tilde
        // is copied unchanged.
        List<String> nodeDevPorts = deviceNode.getDevicePorts();
        if (!CollectionUtil.isCollectionEmpty(nodeDevPorts)) {
            this.devicePorts = new ArrayList<String>(nodeDevPorts.size());
            for (String nodeDevPort : nodeDevPorts) {
                if (!StringUtil.isTrimStrEmpty(nodeDevPort) && nodeDevPort.contains("~")) {
                    String[] split = nodeDevPort.split("~");
                    this.devicePorts.add(split[0]);
                } else {
                    this.devicePorts.add(nodeDevPort);
                }
            }
        }

        // Permit networks are converted one to one into PermitNetworkDto. The field stays null
        // when the model has no container or an empty list.
        if (null != deviceNode.getPermitNetworks()) {
            List<Network> networks = deviceNode.getPermitNetworks().getNetwork();
            if (!CollectionUtil.isCollectionEmpty(networks)) {
                List<PermitNetworkDto> permitNetworkDtoList = new ArrayList<PermitNetworkDto>();
                for (Network network : networks) {
                    permitNetworkDtoList.add(new PermitNetworkDto(network));
                }
                this.permitNetworkList = permitNetworkDtoList;
            }
        }

        // Out ports are read only for intelligent routing. When the model has no out ports, a
        // single fallback entry is built from the node's next hop and device ports.
        if (isIntellRouting) {
            if (!CollectionUtil.isCollectionEmpty(deviceNode.getOutPort())) {
                List<OutPort> outPortList = deviceNode.getOutPort();
                List<SpokeOutPortDto> outPortDtoList = new ArrayList<SpokeOutPortDto>();
                for (OutPort outPort : outPortList) {
                    outPortDtoList.add(new SpokeOutPortDto(outPort));
                }
                this.outPorts = outPortDtoList;
            } else {
                dealOldSpokeOutPortConfig(deviceNode);
            }
        }
    }

    /**
     * Builds one out port with priority 1 and the node's next hop. It is named after the first
     * device port exactly as stored in the model, tilde suffix included, because it reads the
     * model list rather than the stripped field. With no device ports the name is
     * "defaultoutport".
     */
    private void dealOldSpokeOutPortConfig(DeviceNode deviceNode) {
        SpokeOutPortDto spokeOutPortDto = new SpokeOutPortDto();
        spokeOutPortDto.setPriority((short) 1);
        spokeOutPortDto.setNextHop(deviceNode.getNextHop());
        if (!CollectionUtil.isCollectionEmpty(deviceNode.getDevicePorts())) {
            spokeOutPortDto.setName(deviceNode.getDevicePorts().get(0));
        } else {
            spokeOutPortDto.setName("defaultoutport");
        }
        List<SpokeOutPortDto> outPortDtoList = new ArrayList<SpokeOutPortDto>();
        outPortDtoList.add(spokeOutPortDto);
        this.outPorts = outPortDtoList;
    }

    /** convert to spoke device node builder
     *
     * @return DeviceNodeBuilder
     */
    public DeviceNodeBuilder covertToSpokeDeviceNodeBuilder(boolean isIntellRouting) {
        // Scalar fields are passed back to the builder as they are, nulls included.
        DeviceNodeBuilder builder = new DeviceNodeBuilder();
        builder.setDeviceId(deviceId);
        builder.setLimit(limit);
        builder.setNextHop(nextHop);
        builder.setSourceAddress(sourceAddress);
        builder.setDeviceType(deviceType);

        // Device ports and the interconnect flag are set only inside this branch, so a node
        // without permit networks is built without them.
        if (!CollectionUtil.isCollectionEmpty(permitNetworkList)) {
            List<Network> networks = new ArrayList<Network>();
            for (PermitNetworkDto permitNetwork : permitNetworkList) {
                networks.add(permitNetwork.convertToNetworkBuilder().build());
            }
            PermitNetworksBuilder permitNetworksBuilder = new PermitNetworksBuilder();
            permitNetworksBuilder.setNetwork(networks);
            builder.setPermitNetworks(permitNetworksBuilder.build());
            builder.setDevicePorts(devicePorts);
            builder.setInterconnect(interconnect);
        }
        // With intelligent routing the out port list is always set, and it is empty when the DTO
        // has none. Without it, no out port is set at all.
        if (isIntellRouting) {
            List<OutPort> outPortList = new ArrayList<OutPort>();
            if (!CollectionUtil.isCollectionEmpty(this.outPorts)) {
                for (SpokeOutPortDto outPortDto : this.outPorts) {
                    outPortList.add(outPortDto.convertToOutPortBuilder().build());
                }
            }
            builder.setOutPort(outPortList);

        }
        return builder;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VpnDeviceNodeDto other = (VpnDeviceNodeDto) obj;
        if (deviceId == null) {
            if (other.deviceId != null) {
                return false;
            }
        } else if (!deviceId.equals(other.deviceId)) {
            return false;
        }
        return true;
    }
}
