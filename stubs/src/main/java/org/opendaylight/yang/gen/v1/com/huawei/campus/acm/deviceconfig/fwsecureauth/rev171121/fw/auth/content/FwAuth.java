// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.Radius;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Read accessors for authentication settings; unlike the generated binding, this extends only
 * DataObject.
 */
public interface FwAuth extends org.opendaylight.yangtools.yang.binding.DataObject {
    Password getPskSecurityKey();
    String getAuthMode();
    String getPskEncryptType();
    String getDot1xAuthType();
    String getDot1xEncryptType();
    String getSecurityKeyType();
    Radius getRadius();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getDot1xOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadiusOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getAuthOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOpenPskOperation();
}
