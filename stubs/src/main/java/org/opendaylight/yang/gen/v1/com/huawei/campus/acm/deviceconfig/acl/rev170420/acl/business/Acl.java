// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl.RuleList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Acl extends org.opendaylight.yangtools.yang.binding.DataObject {
    Object getAclDescription();
    String getAclNumber();
    String getBusinessId();
    Object getIpType();
    OperationBase getOperation();
    List<RuleList> getRuleList();
    String getTemplateName();
    String getTenantId();
}
