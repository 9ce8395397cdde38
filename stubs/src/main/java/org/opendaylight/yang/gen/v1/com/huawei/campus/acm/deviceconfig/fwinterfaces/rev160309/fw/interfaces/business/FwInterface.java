// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business;

public interface FwInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getTrunkVlan();
    Integer getDefalutVlan();

    enum AccessType {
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
