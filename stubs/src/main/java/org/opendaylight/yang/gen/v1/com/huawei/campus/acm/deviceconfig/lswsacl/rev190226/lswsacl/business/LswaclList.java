// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRule;

public interface LswaclList extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAclId();
    String getAclNumber();
    String getBusinessId();
    String getName();
    List<SaclRule> getSaclRule();
    OperationBase getOperation();
    OperationBase getAclOperation();
}
