// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface LoadBalance extends DataObject {
    List<String> getNetresIds();

    List<String> getSubnetIds();
}
