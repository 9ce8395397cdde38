// Stand-in for the licence starter's resource ids.
package com.huawei.campus.baseservice.license.starter.constant;

public final class LicenseStarterResource {
    private LicenseStarterResource() {
    }

    public enum RadiusResource {
        RADIUS_AU("RADIUS_AU");

        private final String value;

        RadiusResource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
