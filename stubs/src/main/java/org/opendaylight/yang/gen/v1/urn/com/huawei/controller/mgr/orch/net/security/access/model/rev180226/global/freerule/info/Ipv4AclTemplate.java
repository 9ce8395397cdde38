// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AcTemplateType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, declares no QNAME constant, only getters.
 */
public interface Ipv4AclTemplate extends DataObject {
    Integer getAclNum();

    String getDescription();

    String getId();

    List<Ipv4Rule> getIpv4Rule();

    String getName();

    Ipv4AcTemplateType getType();
}
