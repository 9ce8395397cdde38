// Stand-in for a generated YANG binding class of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeleteExternalNetworkInput extends DataObject {
    String getContext();

    org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId();

    Object getProducer();
}
