// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content;


public interface Auth extends org.opendaylight.yangtools.yang.binding.DataObject {
    Object getAuthMode();
    Boolean isEnableMacAuth();
    Object getMacAuthMethod();
    Boolean isMacAutoBinding();
    Object getPortal();
    Object getPskEncryptType();
    Boolean getPskSecurityKey();
    Object getRadius();
}
