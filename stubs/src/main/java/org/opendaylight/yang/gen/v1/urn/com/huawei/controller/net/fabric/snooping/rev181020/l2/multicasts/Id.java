// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Id extends DataObject {
    Object getValue();
}
