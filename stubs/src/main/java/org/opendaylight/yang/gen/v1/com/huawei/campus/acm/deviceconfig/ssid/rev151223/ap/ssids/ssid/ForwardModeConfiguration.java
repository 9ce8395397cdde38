// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public interface ForwardModeConfiguration extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getForwardMode();
    String getSoftgreProfileId();
    String getSoftgreProfileName();
    String getDelSoftgreProfileId();
    String getDelSoftgreProfileName();
    String getOperation();
    String getDestinationIp();
    Boolean isKeepAliveEnable();
    Integer getPeriod();
    Integer getRetryTimes();
    Integer getUntaggedVlan();

    enum ForwardMode {
        Direct(0),
        Softgre(1);

        private final int value;

        ForwardMode(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        public static ForwardMode forValue(int value) {
            for (ForwardMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
}
