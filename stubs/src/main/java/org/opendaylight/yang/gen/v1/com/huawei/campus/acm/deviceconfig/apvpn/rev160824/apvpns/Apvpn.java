// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.FilterAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.RefinedAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Extends only DataObject and not Augmentable, so unlike a generated binding it exposes no
 * augmentations to callers.
 */
public interface Apvpn extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getIpsecConnectionName();
    OperationBase getOperation();
    String getIpsecTemplateId();
    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPreSharedKey();
    List<String> getPeerAddress();
    String getLocalIdType();
    String getLocalIdValue();
    List<RefinedAcl> getRefinedAcl();
    List<FilterAcl> getFilterAcl();
    String getIkeProposalId();
    String getIpsecProposalName();
    Boolean isHasFilterAcl();
    Long getModifyTime();
}
