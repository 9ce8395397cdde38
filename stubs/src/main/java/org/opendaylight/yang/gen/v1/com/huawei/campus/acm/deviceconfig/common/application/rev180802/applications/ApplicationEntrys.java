// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications;


public interface ApplicationEntrys extends org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.ApplicationEntry {
    String getCategory();
    String getCategoryCN();
    Integer getCategoryId();
    Integer getSaId();
    String getSaName();
    String getSaNameCN();
    String getSubCategory();
    String getSubCategoryCN();
    Integer getSubCategoryId();
}
