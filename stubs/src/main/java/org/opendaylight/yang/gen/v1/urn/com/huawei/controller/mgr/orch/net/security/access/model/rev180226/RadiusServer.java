// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttrConfigParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface RadiusServer extends DataObject {
    Boolean isAuthRequestRetransmit();

    AuthRequestRetransmitParam getAuthRequestRetransmitParam();

    Boolean isAutomaticServerDetection();

    AutomaticServerDetectionParam getAutomaticServerDetectionParam();

    List<BackupAccountServers> getBackupAccountServers();

    List<BackupAuthServers> getBackupAuthServers();

    Boolean isDisableRadiusAttr();

    Boolean isMacFormatEnable();

    MacFormatParam getMacFormatParam();

    List<MasterAccountServers> getMasterAccountServers();

    List<MasterAuthServers> getMasterAuthServers();

    Boolean isRadiusAttrConfig();

    List<RadiusAttrConfigParam> getRadiusAttrConfigParam();

    List<RadiusAttributes> getRadiusAttributes();

    String getRadiusServerId();

    String getRadiusServerName();

    Boolean isRealTimeEnable();

    Integer getRealTimeInterval();

    String getServerSelectionAlgorithm();

    String getServerSelectionPolicy();

    Password getShareKey();
}
