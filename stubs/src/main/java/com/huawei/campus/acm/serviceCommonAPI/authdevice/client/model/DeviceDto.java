// Stand-in for the access-config service's client model: an authentication device (NAS) with its RADIUS, TACACS+ and portal settings.
package com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model;

import lombok.Data;

@Data
public class DeviceDto {
    private String id;

    private String tenantId;

    private String siteId;

    private String deviceGroupId;

    private String devGrpBsid;

    private SeriesEnum series;

    private Boolean enableRadius;

    private DeviceRadiusParam radiusParam;

    private Boolean enableTacas;

    private DeviceTacacsParam tacasParam;

    private Boolean enablePortal;

    private DevicePortalParam portalParam;

    /** The device's vendor series. */
    public enum SeriesEnum {
        HUAWEI_CLOUD("Huawei CLOUD"),
        HUAWEI_ENGINE("Huawei ENgine"),
        CISCO_WLC("Cisco WLC"),
        OTHER("Other");

        private final String value;

        SeriesEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
