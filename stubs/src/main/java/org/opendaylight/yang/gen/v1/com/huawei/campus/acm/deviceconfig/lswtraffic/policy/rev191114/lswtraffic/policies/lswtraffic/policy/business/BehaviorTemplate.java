// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;

public interface BehaviorTemplate extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getAction();
    java.lang.Long getCbs();
    java.lang.Long getCir();
    java.lang.String getDescription();
    Short getDot1p();
    Short getDscp();
    java.lang.String getId();
    Short getLocalprecedence();
    java.lang.String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType();
    java.lang.Long getPbs();
    java.lang.Long getPir();
    java.lang.String getRedirect();
}
