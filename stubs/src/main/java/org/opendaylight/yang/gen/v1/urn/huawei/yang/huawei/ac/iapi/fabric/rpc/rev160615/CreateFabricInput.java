// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.Enabled;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.ExtInterfaceTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.GatewayModeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.NetTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.DeviceQuota;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.StormSuppress;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject and declares no QNAME constant, unlike the generated binding interface,
 * which also extends Augmentable and carries QNAME.
 */
public interface CreateFabricInput extends DataObject {
    String getId();

    String getName();

    String getCurrentUserId();

    List<DeviceQuota> getDeviceQuota();

    Boolean isImportRouteMultiPath();

    Boolean isMicroSegment();

    Boolean isMulticastCapability();

    StormSuppress getStormSuppress();

    Enabled getArpBrdStmMode();

    Enabled getBgpEvpnMode();

    Enabled getDisLogicRouterMode();

    ExtInterfaceTypeEnum getExtInterfaceType();

    GatewayModeEnum getGatewayMode();

    NetTypeEnum getNetType();
}
