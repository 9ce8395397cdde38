// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class WirelessAccessInfoBuilder {
    private String devId;
    private Object optType;
    private String siteId;

    public WirelessAccessInfoBuilder() {
    }

    public WirelessAccessInfoBuilder(WirelessAccessInfo base) {
        this.devId = base.getDevId();
        this.optType = base.getOptType();
        this.siteId = base.getSiteId();
    }

    public String getDevId() {
        return devId;
    }

    public WirelessAccessInfoBuilder setDevId(String value) {
        this.devId = value;
        return this;
    }

    public Object getOptType() {
        return optType;
    }

    public WirelessAccessInfoBuilder setOptType(Object value) {
        this.optType = value;
        return this;
    }

    public String getSiteId() {
        return siteId;
    }

    public WirelessAccessInfoBuilder setSiteId(String value) {
        this.siteId = value;
        return this;
    }

    public WirelessAccessInfo build() {
        return new WirelessAccessInfoImpl(this);
    }

    private static final class WirelessAccessInfoImpl implements WirelessAccessInfo {
        private final String devId;
        private final Object optType;
        private final String siteId;

        WirelessAccessInfoImpl(WirelessAccessInfoBuilder builder) {
            this.devId = builder.getDevId();
            this.optType = builder.getOptType();
            this.siteId = builder.getSiteId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return WirelessAccessInfo.class;
        }

        public String getDevId() {
            return devId;
        }

        public Object getOptType() {
            return optType;
        }

        public String getSiteId() {
            return siteId;
        }

        @Override
        public String toString() {
            return "WirelessAccessInfo{" + "devId=" + devId + ", " + "optType=" + optType + ", " + "siteId=" + siteId + "}";
        }
    }
}
