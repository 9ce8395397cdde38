// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Declares getters only, with no QNAME constant and no Augmentable supertype, unlike the generated
 * binding interface.
 */
public interface ApIotCardBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    String getCardName();
    String getPortType();
    List<IotFirstServerBusiness> getIotFirstServerBusiness();
    String getIotSecondServerIp();
    Integer getPort();
    String getTrustedHostAddress();
    String getCommunicationProtocol();
    Integer getCommunicationPort();
    Integer getExtCommunicationPort();
    Password getShareKey();
    Boolean isAdministrativeStatus();
    String getDescription();
    String getDefaultVlan();
}
