// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv4Rule extends DataObject {
    AddressType getAddressType();

    String getAddressValue();

    String getDescription();

    String getPort();

    Protocol getProtocol();
}
