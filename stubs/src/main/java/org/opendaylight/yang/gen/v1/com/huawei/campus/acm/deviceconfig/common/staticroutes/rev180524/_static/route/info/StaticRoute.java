// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info;


public interface StaticRoute extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
    String getDescription();
    String getDestinationPrefix();
    Boolean getEnable();
    String getFromSource();
    String getMask();
    Boolean isModifyEnable();
    String getNextHopAddress();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    Long getPriority();
    String getRouteName();
    String getRepeatRouteName();
}
