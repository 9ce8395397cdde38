// Stand-in for a generated YANG binding class of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.track.nqa.rev171110.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CreateTrackNqaInput extends DataObject {
    String getAdminName();

    Uuid getId();

    /**
     * This is a primitive, unlike generated Boolean leaves, so null is impossible.
     */
    boolean getIsAutoLinked();

    String getName();

    String getSrcDeviceGroupId();

    String getSrcDeviceGroupName();

    DeployStatus getStatus();

    String getTestName();
}
