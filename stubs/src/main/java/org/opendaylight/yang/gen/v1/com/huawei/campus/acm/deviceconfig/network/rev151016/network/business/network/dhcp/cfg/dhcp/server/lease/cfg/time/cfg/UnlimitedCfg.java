// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg;


public interface UnlimitedCfg extends org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.TimeCfg {
    Boolean isUnlimitedCfg();
}
