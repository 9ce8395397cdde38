// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business;


public interface ApplicationBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getCategory();
    String getSubCategory();
    String getName();
    String getCategoryCN();
    String getSubCategoryCN();
    String getNameCN();
}
