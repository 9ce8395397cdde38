/*
 * Presents an existing SecurityAccessParam with its wired links, wireless links and status
 * replaced by values given to the constructor. Service id, vlans, device id, upgrade flag and
 * net-edge vlan bindings are read from the wrapped param on every call. The lists are kept as the
 * references passed in, so changes the caller makes to them afterwards show through the getters.
 * The status is held as a raw int and turned into a StatusType only when getStatus is called.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;

public class SecurityAccessParamImpl implements SecurityAccessParam {

    private static final long serialVersionUID = 1L;

    /**
     * Source for every getter not fed by the constructor; if it is null, those getters throw
     * NullPointerException.
     */
    private final SecurityAccessParam param;

    private final List<SecurityAccessLinks> links;

    private final List<SecurityAccessWirelessLinks> wirelessLinks;

    /**
     * Raw status code; nothing checks it here, it is only converted in getStatus.
     */
    private final int serviceStatus;

    public Class<? extends SecurityAccessParam> implementedInterface() {
        return null;
    }

    /**
     * No argument checks; any of the lists may be null and is then returned as null.
     */
    public SecurityAccessParamImpl(SecurityAccessParam param, List<SecurityAccessLinks> links,
        List<SecurityAccessWirelessLinks> wirelessLinks, int serviceStatus) {
        this.param = param;
        this.links = links;
        this.wirelessLinks = wirelessLinks;
        this.serviceStatus = serviceStatus;
    }

    @Override
    public String getServiceId() {
        return param.getServiceId();
    }

    public StatusType getStatus() {
        // Converted on each call rather than once in the constructor.
        return StatusType.forValue(serviceStatus);
    }

    @Override
    public List<SecurityAccessLinks> getSecurityAccessLinks() {
        return links;
    }

    @Override
    public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
        return wirelessLinks;
    }

    @Override
    public List<Vlans> getVlans() {
        return param.getVlans();
    }

    @Override
    public String getDeviceId() {
        return param.getDeviceId();
    }

    @Override
    public Boolean isUpgrade() {
        return param.isUpgrade();
    }

    @Override
    public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
        return param.getNetEdgesBindVlan();
    }
}
