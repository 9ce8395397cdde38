// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl;

public interface Policy extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Acl> getAcl();
    String getAclId();
    String getAclName();
    Object getAclNumber();
    String getDelAclId();
    Object getDelAclName();
    Object getDelAclNumber();
}
