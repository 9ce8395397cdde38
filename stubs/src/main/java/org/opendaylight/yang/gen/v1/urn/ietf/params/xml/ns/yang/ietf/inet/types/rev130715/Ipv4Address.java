// Stand-in for a generated YANG binding class of module revision rev130715.
package org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv4Address extends DataObject {
}
