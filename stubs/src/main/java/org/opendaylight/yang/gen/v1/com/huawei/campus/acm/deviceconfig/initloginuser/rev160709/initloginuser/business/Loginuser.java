// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import java.util.List;

public interface Loginuser extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getInitloginuserLevel();
    String getInitloginuserName();
    Password getInitloginuserPwd();
    List<String> getInitloginuserType();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    Boolean isRuEnable();
}
