// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business;


public interface FitApList extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getApDeviceId();
    Integer getApId();
    String getEsn();
    String getId();
    Integer getIllegalStatus();
    String getModel();
    String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getSiteName();
    Integer getStatus();
}
