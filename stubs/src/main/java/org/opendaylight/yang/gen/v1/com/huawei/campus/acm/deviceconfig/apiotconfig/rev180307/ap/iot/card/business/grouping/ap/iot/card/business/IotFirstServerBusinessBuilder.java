// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business;


public class IotFirstServerBusinessBuilder {
    private String fServerIp;
    private Integer fPort;
    private Integer fServerNum;

    public IotFirstServerBusinessBuilder() {
    }

    public IotFirstServerBusinessBuilder(IotFirstServerBusiness base) {
        this.fServerIp = base.getServerIp();
        this.fPort = base.getPort();
        this.fServerNum = base.getServerNum();
    }

    public IotFirstServerBusinessBuilder setServerIp(String value) {
        this.fServerIp = value;
        return this;
    }

    public String getServerIp() {
        return fServerIp;
    }

    public IotFirstServerBusinessBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public IotFirstServerBusinessBuilder setServerNum(Integer value) {
        this.fServerNum = value;
        return this;
    }

    public Integer getServerNum() {
        return fServerNum;
    }

    public IotFirstServerBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements IotFirstServerBusiness {
        private final String fServerIp;
        private final Integer fPort;
        private final Integer fServerNum;

        Impl(IotFirstServerBusinessBuilder builder) {
            this.fServerIp = builder.fServerIp;
            this.fPort = builder.fPort;
            this.fServerNum = builder.fServerNum;
        }

        @Override
        public Class<IotFirstServerBusiness> implementedInterface() {
            return IotFirstServerBusiness.class;
        }

        @Override
        public String getServerIp() {
            return fServerIp;
        }

        @Override
        public Integer getPort() {
            return fPort;
        }

        @Override
        public Integer getServerNum() {
            return fServerNum;
        }

        @Override
        public boolean equals(Object other) {
            // Equality needs another instance of this Impl with matching server IP, port and
            // server number. The generated bindings accept any IotFirstServerBusiness
            // implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fServerIp, fPort, fServerNum};
        }

        @Override
        public String toString() {
            // Output is positional, e.g. "IotFirstServerBusiness[null, 8080, 1]", with no field
            // names.
            return "IotFirstServerBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
