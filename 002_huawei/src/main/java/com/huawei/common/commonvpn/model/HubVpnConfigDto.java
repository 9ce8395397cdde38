/*
 * Converts between the HubNodes model and an editable copy holding the hub type, the destination
 * address and one HubVpnNodeDto per hub node. The constructor reads the model in, and
 * covertToHubNodesBuilder writes it back out. In both directions the config's own hubType is
 * handed to every node, because each node uses it to choose how its permit networks are stored. A
 * node that cannot be written back stops the whole conversion with a ValidatorException.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeBuilder;

/**
 * HubVpnConfigDto
 */
public class HubVpnConfigDto {
    /**
     * Shared by all nodes of this hub; it is passed down to each HubVpnNodeDto on every conversion
     * rather than stored in the node.
     */
    private int hubType;
    private String destinationAddress;
    private List<HubVpnNodeDto> masterHubVpnNodes;

    public HubVpnConfigDto() {
    }

    /**
     * The constructure function
     *
     * @param hubNodes The hubnodes model
     */
    public HubVpnConfigDto(HubNodes hubNodes) {
        // When the model has no hub nodes, masterHubVpnNodes stays null rather than becoming an
        // empty list.
        List<HubNode> hubNodeList = hubNodes.getHubNode();
        this.hubType = hubNodes.getHubType();
        this.destinationAddress = hubNodes.getDestinationAddress();
        if (!CollectionUtil.isCollectionEmpty(hubNodeList)) {
            this.masterHubVpnNodes = new ArrayList<>();
            for (HubNode hubNode : hubNodeList) {
                this.masterHubVpnNodes.add(new HubVpnNodeDto(hubNode, this.hubType));
            }
        }
    }

    /**
     * Convert the VPNDto to hubnodes builder
     *
     * @return HubNodesBuilder The hub nodes builder
     * @throws ValidatorException The exception if a hub node cannot be converted
     */
    public HubNodesBuilder covertToHubNodesBuilder() throws ValidatorException {
        HubNodesBuilder hubNodesBuilder = new HubNodesBuilder();
        hubNodesBuilder.setHubType(this.hubType);
        hubNodesBuilder.setDestinationAddress(this.destinationAddress);
        if (!CollectionUtil.isCollectionEmpty(this.masterHubVpnNodes)) {
            List<HubNode> hubNodeList;
            HubNodeBuilder hubNodeBuilder = null;
            hubNodeList = new ArrayList<>();
            for (HubVpnNodeDto hubdto : this.masterHubVpnNodes) {
                // Uses this config's hubType for every node. If a node holds permit networks and
                // the type is neither 1 nor 2, its ValidatorException leaves this method and no
                // builder is returned.
                hubNodeBuilder = hubdto.covertToHubNodeBuilder(this.hubType);
                hubNodeList.add(hubNodeBuilder.build());
            }
            // Reached only for a non-empty node list, so no hub node list is set on the builder
            // when there are no nodes.
            hubNodesBuilder.setHubNode(hubNodeList);
        }
        return hubNodesBuilder;
    }

    public Integer getHubType() {
        return this.hubType;
    }

    /**
     * The value is unboxed into the int field, so passing null throws a NullPointerException.
     */
    public void setHubType(Integer hubType) {
        this.hubType = hubType;
    }

    @Override
    public String toString() {
        return "HubVpnConfigDto(hubType=" + this.getHubType() + ", destinationAddress=" + this.getDestinationAddress()
                + ", masterHubVpnNodes=" + this.getMasterHubVpnNodes() + ")";
    }

    public String getDestinationAddress() {
        return this.destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public List<HubVpnNodeDto> getMasterHubVpnNodes() {
        return this.masterHubVpnNodes;
    }

    public void setMasterHubVpnNodes(List<HubVpnNodeDto> masterHubVpnNodes) {
        this.masterHubVpnNodes = masterHubVpnNodes;
    }
}
