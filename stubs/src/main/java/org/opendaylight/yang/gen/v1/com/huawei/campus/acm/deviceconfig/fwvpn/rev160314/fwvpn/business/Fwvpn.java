// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business;

public interface Fwvpn extends org.opendaylight.yangtools.yang.binding.DataObject {

    enum VpnState {
        ;

        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        public static VpnState forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
