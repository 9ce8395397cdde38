// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Sitearcli extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getName();
    String getDescription();
    String getDeviceType();
    OperationBase getOperation();
    Boolean isValidatedByWhitelist();
    String getBuildrun();
    String getCli();
    String getCreateTime();
    String getCfgtype();

}
