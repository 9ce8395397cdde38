// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business.ApplicationBusiness;

/**
 * Declares only getters, unlike generated bindings, which also define a QNAME constant.
 */
public interface RuleBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperationType();
    String getId();
    String getRuleName();
    String getAction();
    String getBandwidth();
    String getDscp();
    java.util.List<ApplicationBusiness> getApplicationBusiness();
    String getOldAclId();
    String getDeviceRuleName();
    String getAclNum();
    String getAclId();
    String getAclName();
    String getOldAclNum();
    Short getPrecedence();
}
