// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy;


public interface UserGroupRateLimit extends org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.RateLimit {
    Boolean isUpEnable();
    Long getUpLimit();
    Boolean isDownEnable();
    Long getDownLimit();
}
