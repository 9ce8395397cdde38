package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Optional;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * save route and route-policy oam subnet info
 */
@Data
@NoArgsConstructor
public class OamSubnetModel {
    /**
     * subnet id
     */
    private String subnetId;

    /**
     * subnet name
     */
    private String subnetName;

    /**
     * fabric id
     */
    private String fabricId;

    /**
     * arp proxy enable
     */
    private boolean arpProxy = true;

    /**
     * deploy to external network
     */
    private boolean toExtNet;

    /**
     * oam vn id
     */
    private String oamVnId;

    /**
     * oam vn name
     */
    private String oamVnName;

    /**
     * vlan
     */
    private int vlan;

    /**
     * dot1q of qinq
     */
    private SubnetVlanType vlanType;

    /**
     * subnet configuration device
     */
    private List<String> subnetGatewayDevs;

    /**
     * guide two networks traversal Vxlan
     */
    private boolean traversingVxlan;

    /**
     * fabric type
     */
    private FabricType fabricType = FabricType.CENTRALIZED;

    /**
     * Border equipment in all flat areas of similar distribution type
     */
    private List<String> allBorderDevs;

    /**
     * Border equipment at the exit of the distributed domain
     */
    private List<String> egressDevs;

    /**
     * Cross domain device
     */
    private List<String> interworkingDevs;

    /**
     * Leaves arpProxy true and fabricType CENTRALIZED from their field defaults. All lists stay
     * null until set.
     */
    public OamSubnetModel(String subnetId, String fabricId, String oamVnId, boolean toExtNet) {
        this.subnetId = subnetId;
        this.fabricId = fabricId;
        this.oamVnId = oamVnId;
        this.toExtNet = toExtNet;
    }

    /**
     * Get device configured with static route
     *
     * @return device id list
     */
    public List<String> getUpLinkEndDevs() {
        // allBorderDevs wins whenever it is non-null, even if it is empty. Only a null
        // allBorderDevs falls back to subnetGatewayDevs, which may itself be null.
        return Optional.ofNullable(allBorderDevs).orElse(subnetGatewayDevs);
    }

    /**
     * Get vxlan border devices according to the fabric type
     *
     * @return device id list
     */
    public List<String> getAllVxlanBorder() {
        // A centralized fabric returns allBorderDevs as is, possibly null. Other fabric types use
        // interworkingDevs when it is non-empty and otherwise egressDevs, which may be null or
        // empty.
        if (FabricType.CENTRALIZED.equals(getFabricType())) {
            return getAllBorderDevs();
        }

        if (!CollectionUtil.isCollectionEmpty(getInterworkingDevs())) {
            return getInterworkingDevs();
        }

        return getEgressDevs();
    }

    /**
     * valid vxlan subnet or not
     *
     * @return valid true
     */
    public boolean isVxlanTunnalValid() {
        // Requires both the traversal flag and at least one subnet gateway device. A null gateway
        // list counts as empty.
        return isTraversingVxlan() && !CollectionUtil.isCollectionEmpty(getSubnetGatewayDevs());
    }
}
