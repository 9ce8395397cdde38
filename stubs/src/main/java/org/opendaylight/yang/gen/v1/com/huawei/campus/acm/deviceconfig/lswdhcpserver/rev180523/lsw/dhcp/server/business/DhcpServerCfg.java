// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business;

/**
 * The getters are filled by DhcpServerCfgBuilder.build(), which returns each value exactly as set,
 * null included, with no defaults.
 */
public interface DhcpServerCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getAcAddressType();
    java.lang.Boolean isArpEnable();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg getDhcpCfg();
    java.lang.Boolean isDhcpEnable();
    java.lang.String getExceptFitAp();
    java.lang.String getId();
    java.lang.String getIpAddress();
    java.lang.String getIpPoolResourceId();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues> getIpPoolValues();
    java.lang.String getMaskAddress();
    Integer getMaskLength();
    Integer getMtu();
    java.lang.String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getOperator();
    java.lang.Boolean isOption148();
    java.lang.Boolean isOption43();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan> getProcessVlan();
    java.lang.String getSegment();
    java.lang.String getSource();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList> getSubIpList();
    java.lang.Integer getVlanId();
    java.lang.String getWacAddress();
}
