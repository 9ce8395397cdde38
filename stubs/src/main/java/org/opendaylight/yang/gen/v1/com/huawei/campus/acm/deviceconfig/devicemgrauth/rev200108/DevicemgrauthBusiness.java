// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthorServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthorServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public interface DevicemgrauthBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAuthType();
    String getId();
    Object getIncludeDomainName();
    MasterAccServer getMasterAccServer();
    MasterAuthenServer getMasterAuthenServer();
    MasterAuthorServer getMasterAuthorServer();
    String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius getRadius();
    Password getSharedKey();
    SlaveAccServer getSlaveAccServer();
    SlaveAuthenServer getSlaveAuthenServer();
    SlaveAuthorServer getSlaveAuthorServer();
    Boolean getSourceIpEnable();
    String getOldAuthType();
    Boolean isAuthenticationCmd();
    String getAuthProtocol();
    Boolean isAuthenticationMode();
    Boolean isAuthorizationMode();
    Boolean isAccountingMode();
    Boolean isOldAuthenServer();
    Boolean isOldAuthorServer();
    Boolean isOldAccServer();
    String getOldName();
    String getOldId();
    List<String> getOldAuthorizationServerAdd();
    Boolean isSourceIpEnable();
}
