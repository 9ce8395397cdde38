// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg;

public interface DhcpServerOptionCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.Integer getCode();
    java.lang.String getOptionType();
    java.lang.String getOptionValue();
    java.lang.Integer getSubCode();
}
