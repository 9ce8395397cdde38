// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business;


public class MonitorBuilder {
    private Boolean fMonitorEnable;
    private String fMonitorMode;
    private Boolean fDataReportEnable;
    private String fDataReportMode;
    private Integer fDataReportPeriod;
    private String fServerAddress;
    private String fServerPort;

    public MonitorBuilder() {
    }

    public MonitorBuilder(Monitor base) {
        this.fMonitorEnable = base.isMonitorEnable();
        this.fMonitorMode = base.getMonitorMode();
        this.fDataReportEnable = base.isDataReportEnable();
        this.fDataReportMode = base.getDataReportMode();
        this.fDataReportPeriod = base.getDataReportPeriod();
        this.fServerAddress = base.getServerAddress();
        this.fServerPort = base.getServerPort();
    }

    public MonitorBuilder setMonitorEnable(Boolean value) {
        this.fMonitorEnable = value;
        return this;
    }

    public Boolean isMonitorEnable() {
        return fMonitorEnable;
    }

    public MonitorBuilder setMonitorMode(String value) {
        this.fMonitorMode = value;
        return this;
    }

    public String getMonitorMode() {
        return fMonitorMode;
    }

    public MonitorBuilder setDataReportEnable(Boolean value) {
        this.fDataReportEnable = value;
        return this;
    }

    public Boolean isDataReportEnable() {
        return fDataReportEnable;
    }

    public MonitorBuilder setDataReportMode(String value) {
        this.fDataReportMode = value;
        return this;
    }

    public String getDataReportMode() {
        return fDataReportMode;
    }

    public MonitorBuilder setDataReportPeriod(Integer value) {
        this.fDataReportPeriod = value;
        return this;
    }

    public Integer getDataReportPeriod() {
        return fDataReportPeriod;
    }

    public MonitorBuilder setServerAddress(String value) {
        this.fServerAddress = value;
        return this;
    }

    public String getServerAddress() {
        return fServerAddress;
    }

    public MonitorBuilder setServerPort(String value) {
        this.fServerPort = value;
        return this;
    }

    public String getServerPort() {
        return fServerPort;
    }

    public Monitor build() {
        return new Impl(this);
    }

    private static final class Impl implements Monitor {
        private final Boolean fMonitorEnable;
        private final String fMonitorMode;
        private final Boolean fDataReportEnable;
        private final String fDataReportMode;
        private final Integer fDataReportPeriod;
        private final String fServerAddress;
        private final String fServerPort;

        Impl(MonitorBuilder builder) {
            this.fMonitorEnable = builder.fMonitorEnable;
            this.fMonitorMode = builder.fMonitorMode;
            this.fDataReportEnable = builder.fDataReportEnable;
            this.fDataReportMode = builder.fDataReportMode;
            this.fDataReportPeriod = builder.fDataReportPeriod;
            this.fServerAddress = builder.fServerAddress;
            this.fServerPort = builder.fServerPort;
        }

        @Override
        public Class<Monitor> implementedInterface() {
            return Monitor.class;
        }

        @Override
        public Boolean isMonitorEnable() {
            return fMonitorEnable;
        }

        @Override
        public String getMonitorMode() {
            return fMonitorMode;
        }

        @Override
        public Boolean isDataReportEnable() {
            return fDataReportEnable;
        }

        @Override
        public String getDataReportMode() {
            return fDataReportMode;
        }

        @Override
        public Integer getDataReportPeriod() {
            return fDataReportPeriod;
        }

        @Override
        public String getServerAddress() {
            return fServerAddress;
        }

        @Override
        public String getServerPort() {
            return fServerPort;
        }

        /**
         * Unlike generated bindings, equality here holds only between Impl objects from this
         * builder with equal fields. Generated code compares any object whose
         * implementedInterface() is Monitor through its getters.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMonitorEnable, fMonitorMode, fDataReportEnable, fDataReportMode, fDataReportPeriod, fServerAddress, fServerPort};
        }

        /**
         * Prints the seven values as an unlabeled bracketed list in declaration order, whereas
         * generated bindings name each field.
         */
        @Override
        public String toString() {
            return "Monitor" + java.util.Arrays.deepToString(values());
        }
    }
}
