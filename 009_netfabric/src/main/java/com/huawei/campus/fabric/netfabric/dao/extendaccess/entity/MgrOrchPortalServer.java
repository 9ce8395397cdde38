/*
 * Serializable portal server settings, filled either through Lombok setters or by the constructor
 * that reads the YANG-generated PortalServer model. The constructor copies addresses, port, key,
 * URL and the optional flags, and guards each Boolean before unboxing it. The custom toString
 * prints only id, name, IPv4 address, port and URL, so the shared key and the other fields never
 * appear in log text built from it.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;

@Getter
@Setter
public class MgrOrchPortalServer implements Serializable {

    private static final long serialVersionUID = 4169696025645496292L;

    /**
     * Each label is joined straight to its value with no separator, for example
     * "portalPortNum8080".
     */
    @Override
    public String toString() {
        return "Portal Server is {  portalServerId" + portalServerId
               + " portalServerName" + portalServerName
               + " portalIp" + portalIp
               + " portalPortNum" + portalPortNum
               + " portalUrl" + portalUrl
               + " }";
    }

    private String portalServerId;
    private String portalServerName;
    private String vpnInstanceName;
    private String sourceInterface;
    private String portalIp;
    private String portalIpv6;
    private String portalDomain;
    private int    portalPortNum;
    private String portalSharedKey;
    private String portalUrl;
    private boolean portalBuiltIn;
    private boolean portalUserSyncEnable;
    private boolean controlPoint;
    private int syncInterval;
    private int syncMaxTimes;
    private boolean backUpMode;

    public MgrOrchPortalServer() {
    }

    /**
     * The constructor never sets controlPoint or backUpMode, so both stay false.
     */
    public MgrOrchPortalServer(PortalServer portalServerParam) {

        this.portalIp        = portalServerParam.getPortalIp();
        this.portalIpv6      = portalServerParam.getPortalIpv6();
        this.portalDomain    = portalServerParam.getPortalDomain();
        this.portalPortNum   = portalServerParam.getPortalPort();
        this.portalServerId  = portalServerParam.getPortalServerId();
        this.portalServerName = portalServerParam.getPortalServerName();
        // The key is unwrapped with getValue(), so the model must carry a non-null shared key.
        this.portalSharedKey = portalServerParam.getPortalSharedKey()
                                                .getValue();
        this.vpnInstanceName = portalServerParam.getVpnInstanceName();
        this.sourceInterface = portalServerParam.getSourceInterface();
        this.portalUrl = portalServerParam.getPortalUrl();
        // A null Boolean leaves the field at its default false instead of failing on unboxing.
        if (null != portalServerParam.isPortalBuiltIn()) {
            this.portalBuiltIn = portalServerParam.isPortalBuiltIn();
        }
        if (null != portalServerParam.isPortalUserSyncEnable()) {
            this.portalUserSyncEnable = portalServerParam.isPortalUserSyncEnable();
            // The interval and maximum count are read only when sync is enabled; when it is
            // disabled both stay 0.
            if (portalServerParam.isPortalUserSyncEnable()) {
                this.syncInterval = portalServerParam.getSyncInterval();
                this.syncMaxTimes = portalServerParam.getSyncMaxTimes();
            }
        }
    }


}
