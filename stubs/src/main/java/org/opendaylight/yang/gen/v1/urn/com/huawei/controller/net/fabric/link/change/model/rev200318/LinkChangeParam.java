// Stand-in for a generated YANG binding class of module revision rev200318.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinks;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated grouping, this stub declares no QNAME constant.
 */
public interface LinkChangeParam extends DataObject {
    List<ChangingLinks> getChangingLinks();

    String getDtId();

    String getOperId();

    List<String> getRefAccMgrSvc();

    List<String> getRefSecAccSvc();
}
