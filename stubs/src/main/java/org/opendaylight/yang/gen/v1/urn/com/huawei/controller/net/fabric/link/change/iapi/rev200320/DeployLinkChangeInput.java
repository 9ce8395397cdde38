// Stand-in for a generated YANG binding class of module revision rev200320.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.LinkChangeParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated binding, this stub declares no QNAME constant and no Augmentable parent.
 */
public interface DeployLinkChangeInput extends LinkChangeParam, DataObject {
    List<ChangingLinks> getChangingLinks();

    String getDtId();

    String getFabricId();

    String getOperId();

    List<String> getRefAccMgrSvc();

    List<String> getRefSecAccSvc();

    String getTenantId();
}
