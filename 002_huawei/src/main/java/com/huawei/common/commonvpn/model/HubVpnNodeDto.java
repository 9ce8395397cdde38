/*
 * Holds one hub node: its index, device identity, IP, ports and list of permit networks, and
 * converts it to and from the HubNode model. The hub type, supplied by the caller on each
 * conversion, chooses the permit-network form. Type 1 uses structured Network entries and type 2
 * uses plain IPv4 strings, each wrapped in or rebuilt from PermitNetworkDto. ifPermitNetworkEqual
 * compares two permit-network lists by their IPv4 strings only. Site and mirror group fields are
 * carried only through setters; neither conversion reads or writes them.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.hub.node.PermitNetworks;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.hub.node.PermitNetworksBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HubVpnNodeDto
 */
public class HubVpnNodeDto {
    private static final Logger LOGGER = LoggerFactory.getLogger(HubVpnNodeDto.class);
    private int index;
    private String ip;
    private String site;
    private String deviceId;
    private String deviceName;
    private List<String> devicePorts;
    /**
     * Left null by the constructor when the model has no permit networks, has an empty list for
     * the given type, or the type is neither 1 nor 2.
     */
    private List<PermitNetworkDto> permitNetworkList;
    private String deviceType;
    private String mirrorGroupId;
    private String mirrorGroupName;

    public HubVpnNodeDto() {

    }

    /**
     * Constructure
     *
     * @param hubNode The hubnode model
     * @param hubType The hub type
     */
    public HubVpnNodeDto(HubNode hubNode, int hubType) {
        // The basic fields are copied before any hub type check, so they are kept even when the
        // type turns out to be invalid.
        this.index = hubNode.getIndex();
        this.deviceId = hubNode.getDeviceId();
        this.deviceName = hubNode.getName();
        this.ip = hubNode.getIp();
        this.deviceType = hubNode.getDeviceType();
        this.devicePorts = hubNode.getDevicePorts();

        PermitNetworks permitNetworks = hubNode.getPermitNetworks();
        // With no permit networks in the model, the constructor ends here without checking
        // hubType, and permitNetworkList stays null.
        if(permitNetworks == null) {
            return;
        }
        // Type 1 reads the structured Network list and wraps each entry; a null or empty list
        // leaves permitNetworkList null.
        if (1 == hubType) {
            List<Network> networks = permitNetworks.getNetwork();
            if (!CollectionUtil.isCollectionEmpty(networks)) {
                List<PermitNetworkDto> permitNetworkDtoList = new ArrayList<>();
                for (Network network : networks) {
                    permitNetworkDtoList.add(new PermitNetworkDto(network));
                }
                this.permitNetworkList = permitNetworkDtoList;
            }
        } else if (2 == hubType) {
            // Type 2 reads the IPv4 string list and wraps each string, so two strings yield two
            // PermitNetworkDto entries in the same order.
            List<String> networks = permitNetworks.getPermitIpv4Network();
            if (!CollectionUtil.isCollectionEmpty(networks)) {
                List<PermitNetworkDto> permitNetworkDtoList = new ArrayList<>();
                for (String network : networks) {
                    permitNetworkDtoList.add(new PermitNetworkDto(network));
                }
                this.permitNetworkList = permitNetworkDtoList;
            }
        }else{
            // An unknown type is only logged here, whereas covertToHubNodeBuilder throws for it.
            // The node is still built, with no permit networks.
            LOGGER.error("The hub node type {} is invalid.",hubType);
        }
    }


    /**
     * Convert hubdto to hubnode builder
     *
     * @param hubType   The hub type
     * @return HubNodeBuilder  The hub node builder
     * @throws ValidatorException The exception if the hub type is invalid
     */
    public HubNodeBuilder covertToHubNodeBuilder(int hubType) throws ValidatorException {
        HubNodeBuilder builder = new HubNodeBuilder();
        builder.setIndex(this.index);
        builder.setDeviceId(this.deviceId);
        builder.setName(this.deviceName);
        builder.setIp(this.ip);
        builder.setDeviceType(this.deviceType);

        // Device ports are written for every type. When the list is null or empty, no permit
        // networks are set, and hubType is not checked at all. An invalid type therefore only
        // throws when networks are present.
        builder.setDevicePorts(this.devicePorts);
        if (!CollectionUtil.isCollectionEmpty(this.permitNetworkList)) {
            PermitNetworksBuilder permitNetworksBuilder = new PermitNetworksBuilder();
            if (1 == hubType) {
                // Each DTO is rebuilt into a Network through its own builder, keeping list order.
                List<Network> permitNetworks = new ArrayList<>();
                for (PermitNetworkDto permitNetwork : this.permitNetworkList) {
                    permitNetworks.add(permitNetwork.convertToNetworkBuilder().build());
                }
                permitNetworksBuilder.setNetwork(permitNetworks);
                builder.setPermitNetworks(permitNetworksBuilder.build());
            } else if (2 == hubType) {
                // Only the IPv4 string of each DTO is written; no other data a DTO holds reaches
                // this form.
                List<String> ipv4NetworkList = new ArrayList<>();
                for (PermitNetworkDto permitNetwork : this.permitNetworkList) {
                    ipv4NetworkList.add(permitNetwork.getIpv4Network());
                }

                permitNetworksBuilder.setPermitIpv4Network(ipv4NetworkList);
                builder.setPermitNetworks(permitNetworksBuilder.build());
            } else {
                LOGGER.error("The hub node type {} is invalid.", hubType);
                // Thrown after the builder already has its basic fields and ports, but the caller
                // gets no builder back.
                throw new ValidatorException("core.validator.vpn.hubtype.config.invalid.0304210003");
            }
        }
        return builder;
    }

    /**
     * Check if the network equal
     *
     * @param otherNetowrkLst  The network list
     * @return boolean  If the network equal
     */
    public boolean ifPermitNetworkEqual(List<PermitNetworkDto> otherNetowrkLst) {
        // A null or empty list on either side gives false, so two empty lists are never reported
        // equal.
        if(CollectionUtil.isCollectionEmpty(this.permitNetworkList) || CollectionUtil.isCollectionEmpty(otherNetowrkLst)){
            return false;
        }
        // Lists of different sizes can never match one-to-one, so they are rejected before the
        // string lists are built.
        if(this.permitNetworkList.size()!=otherNetowrkLst.size()){
            return false;
        }
        // Only the IPv4 strings are compared. Order is ignored, and each entry of the other list
        // must match a distinct entry of this list.
        List<String> networkLst1 = new ArrayList<>();
        List<String> networkLst2 = new ArrayList<>();
        // Both lists are read by the same index, which relies on the size check above.
        for(int i=0;i<this.permitNetworkList.size();i++){
            networkLst1.add(this.permitNetworkList.get(i).getIpv4Network());
            networkLst2.add(otherNetowrkLst.get(i).getIpv4Network());
        }
        // Both string lists pass through CommonEncodeForLog before they are logged.
        LOGGER.info("Network1 is {} and network2 is {}.", CommonEncodeForLog.commonEncodeForLog(networkLst1),CommonEncodeForLog.commonEncodeForLog(networkLst2));
        for (String network : networkLst2) {
            // List.remove(Object) drops one matching element and returns false when none is left,
            // so duplicates must occur equally often. This list [a, b, a] against [a, a, b] gives
            // true, but [a, b, b] against [a, a, b] fails on the second a.
            if (!networkLst1.remove(network)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Site is included, but the mirror group fields are left out of the text.
        return "HubVpnNodeDto(index=" + this.getIndex() + ", ip=" + this.getIp() + ", site=" + this.getSite() + ", deviceId=" + this.getDeviceId() + ", deviceName=" + this.getDeviceName() + ", devicePorts=" + this.getDevicePorts() + ", permitNetworkList=" + this.getPermitNetworkList() + ", deviceType=" + this.getDeviceType() + ")";
    }

    public int getIndex() {
        return this.index;
    }

    public String getIp() {
        return this.ip;
    }

    public String getSite() {
        return this.site;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public List<String> getDevicePorts() {
        return this.devicePorts;
    }

    public List<PermitNetworkDto> getPermitNetworkList() {
        return this.permitNetworkList;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getMirrorGroupId() {
        return this.mirrorGroupId;
    }

    public String getMirrorGroupName() {
        return this.mirrorGroupName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePorts(List<String> devicePorts) {
        this.devicePorts = devicePorts;
    }

    public void setPermitNetworkList(List<PermitNetworkDto> permitNetworkList) {
        this.permitNetworkList = permitNetworkList;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMirrorGroupId(String mirrorGroupId) {
        this.mirrorGroupId = mirrorGroupId;
    }

    public void setMirrorGroupName(String mirrorGroupName) {
        this.mirrorGroupName = mirrorGroupName;
    }
}
