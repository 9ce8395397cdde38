// Stand-in for a generated YANG binding class of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, it extends only DataObject, not Augmentable.
 */
public interface CreateRouterConnectionInput extends DataObject {
    String getContext();

    String getDescription();

    List<String> getDestBoardLeafIdList();

    String getId();

    List<String> getLocalCidr();

    Uuid getLocalRouterId();

    String getName();

    List<String> getPeerCidr();

    Uuid getPeerRouterId();

    List<String> getSrcBoardLeafIdList();

    Uuid getTenantId();
}
