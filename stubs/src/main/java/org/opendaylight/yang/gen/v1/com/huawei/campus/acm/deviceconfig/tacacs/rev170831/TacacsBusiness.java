// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAuthorServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAuthorServer;

public interface TacacsBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAccountingMode();
    Boolean isAuthenticationCmd();
    Boolean isAuthenticationMode();
    Boolean isAuthorizationMode();
    /**
     * This stub returns Object, and so do getIncludeDomainName, getOldConfigId and
     * getOldConfigName. The generated interface gives each leaf its own Java type, so callers of
     * this stub must cast where the real binding would not.
     */
    Object getDescription();
    Boolean isEnable();
    String getId();
    Object getIncludeDomainName();
    MasterAccServer getMasterAccServer();
    MasterAuthenServer getMasterAuthenServer();
    MasterAuthorServer getMasterAuthorServer();
    String getName();
    Boolean getOldAccServer();
    Boolean getOldAuthenServer();
    Boolean getOldAuthorServer();
    Object getOldConfigId();
    Object getOldConfigName();
    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSharedKey();
    SlaveAccServer getSlaveAccServer();
    SlaveAuthenServer getSlaveAuthenServer();
    SlaveAuthorServer getSlaveAuthorServer();
    String getTenantId();
}
