// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.LinkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.link.SubIpConfigList;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only view of a link entry: addressing, VRF, route preference, NQA tracking and sub-IP
 * settings.
 */
public interface Links extends DataObject {
    String getDstIp();

    String getDstVrfName();

    String getIfIpAddress();

    String getIfName();

    LinkType getLinkType();

    String getNexthopIp();

    OperationType getOperationType();

    Long getPreference();

    List<SubIpConfigList> getSubIpConfigList();

    String getSubnetMask();

    String getTrackNqaAdminName();

    String getTrackNqaTestName();

    String getVrfName();
}
