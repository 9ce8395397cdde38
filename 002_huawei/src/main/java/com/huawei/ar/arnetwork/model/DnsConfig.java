/*
 * Holds a DHCP DNS setting as a mode string plus primary and standby server addresses, converting
 * from and back to the YANG DnsCfg choice.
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
public class DnsConfig {

    private String dnsServerMode;

    private String priorDnsServer;

    private String standbyDnsServer;

    public DnsConfig() {

    }

    /**
     * A null source leaves every field null. A DynamicDnsCfg maps to mode "systemsetting" with no
     * addresses; anything else becomes "custom", and only a DnsServerCfg also supplies addresses.
     */
    public DnsConfig(DnsCfg arDns) {
        if (null != arDns) {
            if (arDns instanceof DynamicDnsCfg) {
                this.dnsServerMode = "systemsetting";
            } else {
                this.dnsServerMode = "custom";
                if (!(arDns instanceof DnsServerCfg)) {
                    return;
                }
                DnsServerCfg dnsServerCfg = (DnsServerCfg) arDns;
                // Assumes the inner server container is present; a case without it would throw a
                // NullPointerException here.
                this.priorDnsServer = dnsServerCfg.getDnsServerCfg().getPrior();
                this.standbyDnsServer = dnsServerCfg.getDnsServerCfg().getStandby();
            }
        }
    }

    /**
     * Any mode other than "systemsetting", null included, produces the server case; for example,
     * mode null with no addresses builds a DnsServerCfg whose prior and standby are null. The
     * dynamic case is always built with its flag true.
     */
    public DnsCfg convertToDns() {
        if (Objects.equals("systemsetting", dnsServerMode)) {
            return new DynamicDnsCfgBuilder().setDynamicDnsCfg(true).build();
        } else {
            DnsServerCfgBuilder dnsServerCfg = new DnsServerCfgBuilder();
            dnsServerCfg.setPrior(priorDnsServer);
            dnsServerCfg.setStandby(standbyDnsServer);
            // the case builder shares its simple name with the imported container builder
            return new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg
                    .dns.cfg.DnsServerCfgBuilder().setDnsServerCfg(dnsServerCfg.build()).build();
        }
    }

}
