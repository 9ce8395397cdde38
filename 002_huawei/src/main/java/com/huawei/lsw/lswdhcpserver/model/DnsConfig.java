/*
 * Maps device DNS settings (DnsCfg) to a two-mode form used by the front end, and back again. The
 * mode "systemsetting" means dynamic DNS learned on an interface, and "custom" means fixed prior
 * and standby servers. Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.huawei.lsw.lswdhcpserver.model;

import java.util.Objects;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfgBuilder;

/**
 * DNS信息
 *
 */
@Data
public class DnsConfig {
    private String dnsServerMode;
    private String interfaceName;
    private String priorDnsServer;
    private String standbyDnsServer;

    public DnsConfig() {
    }

    /**
     * 将设备DNS相关配置信息转换成前台使用的信息
     */
    public DnsConfig(DnsCfg lswDns) {
        if (null != lswDns) {
            // The null check guards the Boolean unboxing, so a null or false dynamic flag falls
            // through to custom mode; only the active mode's fields are filled.
            if (null != lswDns.isDynamicDns() && lswDns.isDynamicDns()) {
                interfaceName = lswDns.getInterfaceName();
                dnsServerMode = "systemsetting";
            } else {
                dnsServerMode = "custom";
                priorDnsServer = lswDns.getPrior();
                standbyDnsServer = lswDns.getStandby();
            }
        }
    }

    /**
     * 将前台的DNS信息转换成设备的信息
     */
    public DnsCfg convertToDns() {
        DnsCfgBuilder lswDnsCfgBuilder = new DnsCfgBuilder();
        // Any mode other than exactly "systemsetting", including null, is written as static DNS
        // with the dynamic flag set to false.
        if (Objects.equals("systemsetting", dnsServerMode)) {
            lswDnsCfgBuilder.setDynamicDns(true);
            lswDnsCfgBuilder.setInterfaceName(interfaceName);
        } else {
            lswDnsCfgBuilder.setDynamicDns(false);
            lswDnsCfgBuilder.setPrior(priorDnsServer);
            lswDnsCfgBuilder.setStandby(standbyDnsServer);
        }
        return lswDnsCfgBuilder.build();
    }
}
