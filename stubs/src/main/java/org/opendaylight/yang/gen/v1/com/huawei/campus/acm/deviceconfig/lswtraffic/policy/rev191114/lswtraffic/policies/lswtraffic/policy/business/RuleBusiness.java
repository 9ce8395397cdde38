// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;


public interface RuleBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Short getPrecedence();
    String getId();
    String getRuleName();
    String getDescription();
    String getClassifierId();
    String getClassifierName();
    String getBehaviorId();
    String getBehaviorName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType();
}
