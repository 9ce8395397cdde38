// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523;

public interface LswDhcpServerBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getDeviceEsn();
    java.lang.String getDeviceId();
    java.lang.String getDeviceName();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg> getDhcpServerCfg();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}
