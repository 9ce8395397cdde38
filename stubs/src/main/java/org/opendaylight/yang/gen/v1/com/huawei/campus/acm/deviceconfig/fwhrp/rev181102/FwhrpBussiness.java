// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.HeartIf;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.MirrorConfig;

public interface FwhrpBussiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    List<Integer> getTrackVlan();
    Integer getPnpVlanId();
    Boolean isHrpEnable();
    List<HeartIf> getHeartIf();
    List<String> getTrackIplink();
    WorkMode getWorkMode();
    List<String> getTrackInterface();
    Boolean isConfigSync();
    Boolean isStandbyConfig();
    Boolean isMirrorSession();
    Boolean isDataSync();
    Integer getPreemptDelay();
    Integer getHelloTimer();
    MirrorConfig getMirrorConfig();

    enum WorkMode {
        StandbyActive,
        ActiveActive
        ;

        /**
         * Derives the name from the constant (StandbyActive gives standbyActive) and the value
         * from the ordinal (0 and 1). Generated enums instead return the name and value declared
         * in the model.
         */
        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        public static WorkMode forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }


}
