// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.cli.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Cli extends org.opendaylight.yangtools.yang.binding.DataObject {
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
