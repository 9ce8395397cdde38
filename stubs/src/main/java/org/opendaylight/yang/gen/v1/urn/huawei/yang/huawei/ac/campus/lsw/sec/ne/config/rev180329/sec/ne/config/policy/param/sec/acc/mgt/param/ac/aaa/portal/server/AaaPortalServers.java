// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * In this stub, getKey returns a plain Object rather than the generated typed key class.
 */
public interface AaaPortalServers extends DataObject {
    Boolean isBackupMode();

    Boolean isControlPoint();

    Object getKey();

    OperationBase getOperation();

    Boolean isPortalBuiltIn();

    String getPortalTempId();

    Boolean isPortalUserSyncEnable();

    String getServerIp();

    String getServerName();

    Integer getServerPort();

    String getSourceInterface();

    Integer getSyncInterval();

    Integer getSyncMaxTimes();

    String getUrl();

    String getVpnInstanceName();

    Boolean isWiredHttpsRedirect();
}
