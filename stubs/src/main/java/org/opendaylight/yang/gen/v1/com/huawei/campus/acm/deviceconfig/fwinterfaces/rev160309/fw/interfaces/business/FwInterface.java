// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface FwInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getTrunkVlan();
    Integer getDefalutVlan();

    String getIp();
    String getNextHop();
    Boolean isConnectToAcSign();
    String getLogicName();
    AccessType getAccessType();
    PortAttribute getPortAttribute();
    List<String> getInterfaceMembers();
    OperationBase getOperation();
    String getLinkType();
    Boolean isMemberOfEth();
    String getZoneProfileId();
    String getZoneProfileName();
    String getOperationTime();
    String getDeviceId();
    String getDescription();
    Boolean isAutoNegotiationEnable();
    Integer getSpeed();
    String getDuplex();
    String getInterfaceMode();
    String getSence();
    Boolean isMasterLinkEnable();
    Integer getTrafficThreshold();
    Boolean isTrafficThresholdEnable();
    Boolean isGroupConfigIdentical();
    Boolean isEnable();
    Boolean isPnpstartvlanSwitchEnable();
    String getName();

    enum PortAttribute {
        PRESETWAN,
        LAN,
        MANULSETWAN
        ;

        public String getName() {
            // This stub builds the name from the constant by lowercasing only its first letter, so
            // PRESETWAN gives "pRESETWAN", whereas generated enums return the name declared in the
            // YANG model.
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        /**
         * The lookup goes by ordinal, so forValue(3) gives null here, whereas generated enums map
         * the values declared in the model.
         */
        public static PortAttribute forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }


    enum AccessType {
        PPPOE,
        DHCPCLIENT,
        STATICIP,
        CELLU,
        VDSL
        ;

        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        public static AccessType forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
