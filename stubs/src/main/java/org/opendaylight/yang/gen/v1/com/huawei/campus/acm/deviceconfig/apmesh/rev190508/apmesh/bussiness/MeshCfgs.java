// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Declares getters only, with no QNAME constant or Augmentable supertype, unlike the generated
 * binding interface.
 */
public interface MeshCfgs extends org.opendaylight.yangtools.yang.binding.DataObject,
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.MeshCfg {
    List<MemberList> getMemberList();
    String getMeshId();
    String getMeshName();
    OperationBase getOperation();
    Boolean isRadio2point4gEnable();
    Boolean isRadio5gEnable();
    Boolean isRadio5gSecondEnable();
    String getScene();
    Boolean isWhiteListEnable();
    List<String> getWhitelist();
    String getVlan();
    java.util.List<String> getMppList();
    String getConfigRole();
}
