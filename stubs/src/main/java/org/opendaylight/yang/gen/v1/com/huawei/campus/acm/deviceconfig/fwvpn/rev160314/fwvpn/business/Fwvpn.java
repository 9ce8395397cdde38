// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.IntelligentRoutingParams;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.ThirdDeviceNodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * A read-only view of one VPN record, with a nested state enum.
 */
public interface Fwvpn extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getName();
    String getTenantId();
    Integer getTopoType();
    Boolean isEnableIntelligentRouting();
    Boolean isEnableRouteInject();
    VpnState getVpnState();
    OperationBase getOperation();
    SecurityTemplate getSecurityTemplate();
    DeviceNodes getDeviceNodes();
    ThirdDeviceNodes getThirdDeviceNodes();
    HubNodes getHubNodes();
    IntelligentRoutingParams getIntelligentRoutingParams();
    String getIdType();
    String getValidateMode();
    String getValue();
    Password getIkePreSharedKey();

    enum VpnState {
        SUCCESS,
        FAILED,
        SENDING,
        PRECALC,
        CALCING,
        CALCOK,
        CALCFAILED,
        CALCTIMEOUT
        ;

        /**
         * Lower-cases only the first letter, so SUCCESS gives sUCCESS; generated enums return the
         * name written in the YANG model.
         */
        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        /**
         * Returns the declaration position, not the model-assigned value a generated enum returns.
         */
        public int getIntValue() {
            return ordinal();
        }

        public static VpnState forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
    Long getOperationTime();
    String getTriggerMode();
}
