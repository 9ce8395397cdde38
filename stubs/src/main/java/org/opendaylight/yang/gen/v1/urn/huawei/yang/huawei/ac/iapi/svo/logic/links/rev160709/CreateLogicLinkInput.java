// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.links.rev160709.LogicLinkParam;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject and has no QNAME constant, unlike a generated OpenDaylight RPC input,
 * which is Augmentable.
 */
public interface CreateLogicLinkInput extends DataObject {
    Uuid getAppId();

    String getContext();

    String getId();

    Uuid getLocalId();

    Uuid getPeerId();

    LogicLinkParam getType();
}
