/*
 * Maps the YANG DnsCfg choice to a mode string with primary and standby addresses and back,
 * following the same rules as DnsConfig under different field names.
 */
package com.huawei.ar.arnetwork.model;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.DnsServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.DynamicDnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.DynamicDnsCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg.DnsServerCfgBuilder;

@Getter
@Setter
public class DnsServerConfig {

    private String mode;

    private String priorServer;

    private String standyServer;

    public DnsServerConfig() {

    }

    /**
     * Null input leaves all three fields null; a DnsCfg that is neither the dynamic nor the server
     * case sets mode "custom" but no addresses.
     */
    public DnsServerConfig(DnsCfg dns) {

        if (null != dns) {
            // The dynamic case is recognised by its case interface, whatever the implementing class.
            if (dns instanceof DynamicDnsCfg) {
                this.mode = "systemsetting";
            } else {
                this.mode = "custom";
                if (!(dns instanceof DnsServerCfg)) {
                    return;
                }
                DnsServerCfg dnsServerCfg = (DnsServerCfg) dns;
                // Assumes the inner server container is present; without it this line throws a
                // NullPointerException.
                this.priorServer = dnsServerCfg.getDnsServerCfg().getPrior();
                this.standyServer = dnsServerCfg.getDnsServerCfg().getStandby();
            }

        }
    }

    /**
     * Only the exact string "systemsetting" selects the dynamic case; "custom", null or any other
     * value yields the server case with priorServer and standyServer as they stand, possibly null.
     */
    public DnsCfg convertToDns() {
        if (Objects.equals("systemsetting", mode)) {
            return new DynamicDnsCfgBuilder().setDynamicDnsCfg(true).build();
        } else {
            DnsServerCfgBuilder dnsServerCfg = new DnsServerCfgBuilder();
            dnsServerCfg.setPrior(priorServer);
            dnsServerCfg.setStandby(standyServer);
            // the case builder shares its simple name with the imported container builder
            return new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg
                    .dns.cfg.DnsServerCfgBuilder().setDnsServerCfg(dnsServerCfg.build()).build();
        }
    }

}
