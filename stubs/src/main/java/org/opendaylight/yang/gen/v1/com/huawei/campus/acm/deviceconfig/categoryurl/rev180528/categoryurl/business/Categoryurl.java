// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business;

import java.util.List;

public interface Categoryurl extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
    String getCategoryId();
    List<String> getDomains();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getParentcategoryId();
    String getTemplateDescription();
    String getTemplateName();
    String getTemplateType();
    String getTenantId();
    List<String> getUrls();
}
