// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg;



public interface LeaseTimeCfg extends org.opendaylight.yangtools.yang.binding.DataObject,
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg {
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg getLeaseTimeCfg();
}
