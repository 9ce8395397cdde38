// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;


public class SnmpTargetHostBuilder {
    private String fHostName;
    private String fIp;

    public SnmpTargetHostBuilder() {
    }

    public SnmpTargetHostBuilder(SnmpTargetHost base) {
        this.fHostName = base.getHostName();
        this.fIp = base.getIp();
    }

    public SnmpTargetHostBuilder setHostName(String value) {
        this.fHostName = value;
        return this;
    }

    public String getHostName() {
        return fHostName;
    }

    public SnmpTargetHostBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public SnmpTargetHost build() {
        return new Impl(this);
    }

    private static final class Impl implements SnmpTargetHost {
        private final String fHostName;
        private final String fIp;

        Impl(SnmpTargetHostBuilder builder) {
            this.fHostName = builder.fHostName;
            this.fIp = builder.fIp;
        }

        @Override
        public Class<SnmpTargetHost> implementedInterface() {
            return SnmpTargetHost.class;
        }

        @Override
        public String getHostName() {
            return fHostName;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this builder can be equal here, unlike generated bindings,
            // which compare any DataObject implementing SnmpTargetHost field by field.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fHostName, fIp};
        }

        @Override
        public String toString() {
            // Prints the values in order without names, as SnmpTargetHost[name, ip], while
            // generated bindings print each field by name inside braces.
            return "SnmpTargetHost" + java.util.Arrays.deepToString(values());
        }
    }
}
