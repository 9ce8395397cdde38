// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;

public class SsidBuilder {
    private Auth fAuth;
    private String fId;
    private String fName;
    private SsidPolicy fSsidPolicy;
    private Short fWepKeyId;
    private Short fWid;
    private Long fOrder;
    private OperationBase fOperation;
    private BlackAndWhite fBlackAndWhite;
    private Option82 fOption82;
    private Long fModifyTime;

    public SsidBuilder() {
    }

    public SsidBuilder(Ssid base) {
        this.fAuth = base.getAuth();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fSsidPolicy = base.getSsidPolicy();
        this.fWepKeyId = base.getWepKeyId();
        this.fWid = base.getWid();
        this.fOrder = base.getOrder();
        this.fOperation = base.getOperation();
        this.fBlackAndWhite = base.getBlackAndWhite();
        this.fOption82 = base.getOption82();
        this.fModifyTime = base.getModifyTime();
    }

    public SsidBuilder setAuth(Auth value) {
        this.fAuth = value;
        return this;
    }

    public Auth getAuth() {
        return fAuth;
    }

    public SsidBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public SsidBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SsidBuilder setSsidPolicy(SsidPolicy value) {
        this.fSsidPolicy = value;
        return this;
    }

    public SsidPolicy getSsidPolicy() {
        return fSsidPolicy;
    }

    public SsidBuilder setWepKeyId(Short value) {
        this.fWepKeyId = value;
        return this;
    }

    public Short getWepKeyId() {
        return fWepKeyId;
    }

    public SsidBuilder setWid(Short value) {
        this.fWid = value;
        return this;
    }

    public Short getWid() {
        return fWid;
    }

    public SsidBuilder setOrder(Long value) {
        this.fOrder = value;
        return this;
    }

    public Long getOrder() {
        return fOrder;
    }

    public SsidBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SsidBuilder setBlackAndWhite(BlackAndWhite value) {
        this.fBlackAndWhite = value;
        return this;
    }

    public BlackAndWhite getBlackAndWhite() {
        return fBlackAndWhite;
    }

    public SsidBuilder setOption82(Option82 value) {
        this.fOption82 = value;
        return this;
    }

    public Option82 getOption82() {
        return fOption82;
    }

    public SsidBuilder setModifyTime(Long value) {
        this.fModifyTime = value;
        return this;
    }

    public Long getModifyTime() {
        return fModifyTime;
    }

    public Ssid build() {
        return new Impl(this);
    }

    private static final class Impl implements Ssid {
        private final Auth fAuth;
        private final String fId;
        private final String fName;
        private final SsidPolicy fSsidPolicy;
        private final Short fWepKeyId;
        private final Short fWid;
        private final Long fOrder;
        private final OperationBase fOperation;
        private final BlackAndWhite fBlackAndWhite;
        private final Option82 fOption82;
        private final Long fModifyTime;

        Impl(SsidBuilder builder) {
            this.fAuth = builder.fAuth;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fSsidPolicy = builder.fSsidPolicy;
            this.fWepKeyId = builder.fWepKeyId;
            this.fWid = builder.fWid;
            this.fOrder = builder.fOrder;
            this.fOperation = builder.fOperation;
            this.fBlackAndWhite = builder.fBlackAndWhite;
            this.fOption82 = builder.fOption82;
            this.fModifyTime = builder.fModifyTime;
        }

        @Override
        public Class<Ssid> implementedInterface() {
            return Ssid.class;
        }

        @Override
        public Auth getAuth() {
            return fAuth;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public SsidPolicy getSsidPolicy() {
            return fSsidPolicy;
        }

        @Override
        public Short getWepKeyId() {
            return fWepKeyId;
        }

        @Override
        public Short getWid() {
            return fWid;
        }

        @Override
        public Long getOrder() {
            return fOrder;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public BlackAndWhite getBlackAndWhite() {
            return fBlackAndWhite;
        }

        @Override
        public Option82 getOption82() {
            return fOption82;
        }

        @Override
        public Long getModifyTime() {
            return fModifyTime;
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
            return new Object[] {fAuth, fId, fName, fSsidPolicy, fWepKeyId, fWid, fOrder, fOperation, fBlackAndWhite, fOption82, fModifyTime};
        }

        @Override
        public String toString() {
            return "Ssid" + java.util.Arrays.deepToString(values());
        }
    }
}
