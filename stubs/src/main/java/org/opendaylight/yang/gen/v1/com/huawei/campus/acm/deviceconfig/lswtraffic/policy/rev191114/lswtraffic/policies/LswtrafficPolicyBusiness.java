// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;

/**
 * Traffic-policy entry getters; unlike generated bindings, there is no QNAME constant and no
 * Augmentable parent, only DataObject.
 */
public interface LswtrafficPolicyBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getPolicyName();
    String getDescription();
    Boolean isGlobalEnable();
    String getDirection();
    List<RuleBusiness> getRuleBusiness();
    String getSource();
    OperationBase getOperationType();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate> getBehaviorTemplate();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate> getClassifierTemplate();
    java.util.List<java.lang.String> getNeedRemove();
}
