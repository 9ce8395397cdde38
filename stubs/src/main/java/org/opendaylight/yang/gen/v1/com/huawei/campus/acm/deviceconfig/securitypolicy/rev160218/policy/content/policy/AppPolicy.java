// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;


public interface AppPolicy extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAction();
    String getAppGroupName();
    String getAppGroupNameCn();
    String getAppName();
    String getAppNameCn();
    Integer getDscp();
    Integer getId();
    Integer getPriority();
    Long getRate();
    String getType();
}
