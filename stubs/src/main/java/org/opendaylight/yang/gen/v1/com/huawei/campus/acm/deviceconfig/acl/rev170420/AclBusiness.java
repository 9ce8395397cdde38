// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl;

public interface AclBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Acl> getAcl();
}
