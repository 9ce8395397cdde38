// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business;


public interface AccessUserManage extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isEnable();
    String getUrlType();
    Integer getListeningPort();
    String getAclId();
    String getAclName();
    String getAclNumber();
    String getAcl();
}
