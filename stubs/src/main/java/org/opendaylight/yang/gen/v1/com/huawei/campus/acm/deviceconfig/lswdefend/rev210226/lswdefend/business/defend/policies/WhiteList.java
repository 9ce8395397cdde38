// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies;

public interface WhiteList extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getAclConfigType();
    java.lang.String getAclProfileId();
    java.lang.String getDelAclProfileId();
    Boolean isDelCustomAclNum();
    java.lang.String getId();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy getPolicy();
    java.lang.Long getWhiteListId();
}
