// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template;

public interface AclRuleBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.Integer getPrecedence();
    java.lang.String getProtocolType();
    java.lang.String getRuleAction();
    java.lang.String getSourceIp();
    java.lang.String getSourcePort();
    java.lang.String getTargetIp();
    java.lang.String getTargetPort();
}
