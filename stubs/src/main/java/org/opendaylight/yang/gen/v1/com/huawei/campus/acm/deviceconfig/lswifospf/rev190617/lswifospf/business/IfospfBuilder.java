// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf.Authentication;

public class IfospfBuilder {
    private Authentication fAuthentication;
    private String fId;
    private Integer fProcessid;
    private Long fAreaid;
    private Integer fCostValue;
    private String fName;
    private String fDescription;
    private String fNetworkType;
    private Integer fTimerHello;
    private Boolean fAuthEnable;

    public IfospfBuilder() {
    }

    public IfospfBuilder(Ifospf base) {
        this.fAuthentication = base.getAuthentication();
        this.fId = base.getId();
        this.fProcessid = base.getProcessid();
        this.fAreaid = base.getAreaid();
        this.fCostValue = base.getCostValue();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fNetworkType = base.getNetworkType();
        this.fTimerHello = base.getTimerHello();
        this.fAuthEnable = base.isAuthEnable();
    }

    public IfospfBuilder setAuthentication(Authentication value) {
        this.fAuthentication = value;
        return this;
    }

    public Authentication getAuthentication() {
        return fAuthentication;
    }

    public IfospfBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public IfospfBuilder setProcessid(Integer value) {
        this.fProcessid = value;
        return this;
    }

    public Integer getProcessid() {
        return fProcessid;
    }

    public IfospfBuilder setAreaid(Long value) {
        this.fAreaid = value;
        return this;
    }

    public Long getAreaid() {
        return fAreaid;
    }

    public IfospfBuilder setCostValue(Integer value) {
        this.fCostValue = value;
        return this;
    }

    public Integer getCostValue() {
        return fCostValue;
    }

    public IfospfBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public IfospfBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public IfospfBuilder setNetworkType(String value) {
        this.fNetworkType = value;
        return this;
    }

    public String getNetworkType() {
        return fNetworkType;
    }

    public IfospfBuilder setTimerHello(Integer value) {
        this.fTimerHello = value;
        return this;
    }

    public Integer getTimerHello() {
        return fTimerHello;
    }

    public IfospfBuilder setAuthEnable(Boolean value) {
        this.fAuthEnable = value;
        return this;
    }

    public Boolean isAuthEnable() {
        return fAuthEnable;
    }

    public Ifospf build() {
        return new Impl(this);
    }

    private static final class Impl implements Ifospf {
        private final Authentication fAuthentication;
        private final String fId;
        private final Integer fProcessid;
        private final Long fAreaid;
        private final Integer fCostValue;
        private final String fName;
        private final String fDescription;
        private final String fNetworkType;
        private final Integer fTimerHello;
        private final Boolean fAuthEnable;

        Impl(IfospfBuilder builder) {
            this.fAuthentication = builder.fAuthentication;
            this.fId = builder.fId;
            this.fProcessid = builder.fProcessid;
            this.fAreaid = builder.fAreaid;
            this.fCostValue = builder.fCostValue;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fNetworkType = builder.fNetworkType;
            this.fTimerHello = builder.fTimerHello;
            this.fAuthEnable = builder.fAuthEnable;
        }

        @Override
        public Class<Ifospf> implementedInterface() {
            return Ifospf.class;
        }

        @Override
        public Authentication getAuthentication() {
            return fAuthentication;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public Integer getProcessid() {
            return fProcessid;
        }

        @Override
        public Long getAreaid() {
            return fAreaid;
        }

        @Override
        public Integer getCostValue() {
            return fCostValue;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getNetworkType() {
            return fNetworkType;
        }

        @Override
        public Integer getTimerHello() {
            return fTimerHello;
        }

        @Override
        public Boolean isAuthEnable() {
            return fAuthEnable;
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
            return new Object[] {fAuthentication, fId, fProcessid, fAreaid, fCostValue, fName, fDescription, fNetworkType, fTimerHello, fAuthEnable};
        }

        @Override
        public String toString() {
            return "Ifospf" + java.util.Arrays.deepToString(values());
        }
    }
}
