// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;

/**
 * Holds the panel name, card list and ESN list until build() wraps them in Impl. In this stub,
 * equals matches only this builder's Impl objects, whereas generated bindings compare against any
 * GApIotPanel implementation. The stub also keeps no augmentations.
 */
public class GApIotPanelBuilder {
    private String fPanelName;
    private List<ApIotCardBusiness> fApIotCardBusiness;
    private List<String> fDeviceEsn;

    public GApIotPanelBuilder() {
    }

    public GApIotPanelBuilder(GApIotPanel base) {
        this.fPanelName = base.getPanelName();
        this.fApIotCardBusiness = base.getApIotCardBusiness();
        this.fDeviceEsn = base.getDeviceEsn();
    }

    public GApIotPanelBuilder setPanelName(String value) {
        this.fPanelName = value;
        return this;
    }

    public String getPanelName() {
        return fPanelName;
    }

    public GApIotPanelBuilder setApIotCardBusiness(List<ApIotCardBusiness> value) {
        this.fApIotCardBusiness = value;
        return this;
    }

    public List<ApIotCardBusiness> getApIotCardBusiness() {
        return fApIotCardBusiness;
    }

    public GApIotPanelBuilder setDeviceEsn(List<String> value) {
        this.fDeviceEsn = value;
        return this;
    }

    public List<String> getDeviceEsn() {
        return fDeviceEsn;
    }

    public GApIotPanel build() {
        return new Impl(this);
    }

    private static final class Impl implements GApIotPanel {
        private final String fPanelName;
        private final List<ApIotCardBusiness> fApIotCardBusiness;
        private final List<String> fDeviceEsn;

        Impl(GApIotPanelBuilder builder) {
            this.fPanelName = builder.fPanelName;
            this.fApIotCardBusiness = builder.fApIotCardBusiness;
            this.fDeviceEsn = builder.fDeviceEsn;
        }

        @Override
        public Class<GApIotPanel> implementedInterface() {
            return GApIotPanel.class;
        }

        @Override
        public String getPanelName() {
            return fPanelName;
        }

        @Override
        public List<ApIotCardBusiness> getApIotCardBusiness() {
            return fApIotCardBusiness;
        }

        @Override
        public List<String> getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPanelName, fApIotCardBusiness, fDeviceEsn};
        }

        @Override
        public String toString() {
            return "GApIotPanel" + java.util.Arrays.deepToString(values());
        }
    }
}
