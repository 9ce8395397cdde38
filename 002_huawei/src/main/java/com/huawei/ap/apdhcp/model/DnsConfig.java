/*
 * Converts the DNS part of the AP DHCP model to and from a mode string plus two server addresses;
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.huawei.ap.apdhcp.model;

import java.util.Objects;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DnsCfgBuilder;

@Data
public class DnsConfig {

    private String dnsServerMode;

    private String priorDnsServer;

    private String standbyDnsServer;

    public DnsConfig() {

    }

    public DnsConfig(DnsCfg apDns) {
        if(null == apDns){
            return;
        }
        // A null dynamic flag counts as dynamic: only Boolean.FALSE selects custom mode, and only
        // then are the servers copied.
        if (!Boolean.FALSE.equals(apDns.isDynamicDns())){
            this.dnsServerMode = "systemsetting";
        } else {
            this.dnsServerMode = "custom";
            this.priorDnsServer=apDns.getPrior();
            this.standbyDnsServer=apDns.getStandby();
        }

    }
    public DnsCfg convertToDns(){
        DnsCfgBuilder apDnsCfgBuilder=new DnsCfgBuilder();
        // Any mode other than exactly "systemsetting", null included, is written as custom; e.g. a
        // DnsConfig made from null yields dynamicDns false with null servers.
        if (Objects.equals("systemsetting",this.dnsServerMode)){
            apDnsCfgBuilder.setDynamicDns(true);
        } else {
            apDnsCfgBuilder.setDynamicDns(false);
            apDnsCfgBuilder.setPrior(this.priorDnsServer);
            apDnsCfgBuilder.setStandby(this.standbyDnsServer);
        }
        return apDnsCfgBuilder.build();
    }
}
