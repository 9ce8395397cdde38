// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public interface ForwardModeConfiguration extends org.opendaylight.yangtools.yang.binding.DataObject {

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration.ForwardMode getForwardMode();

    String getSoftgreProfileId();

    String getSoftgreProfileName();
    String getDelSoftgreProfileId();

    String getDelSoftgreProfileName();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getDestinationIp();

    Boolean isKeepAliveEnable();

    Integer getPeriod();

    Integer getRetryTimes();

    Integer getUntaggedVlan();
    /**
     * This stub enum implements no binding Enumeration interface, unlike the enum generated for an
     * inline YANG enumeration.
     */
    enum ForwardMode {
        Direct(0, "direct"),
        Softgre(1, "softgre");

        private final int value;

        private final String name;

        ForwardMode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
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
