// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;


public class SecurityTemplateBuilder {
    private String fId;
    private String fIkeAuthType;
    private Object fIkeDh;
    private String fIkeEncryptType;
    private Object fIkeIntegrityAlgorithm;
    private Object fIkeLifeTime;
    private Object fIkeNegotiationMode;
    private Object fIkePrf;
    private String fIkeVersion;
    private Object fIpsecAhAuthAlgorithm;
    private String fIpsecAuthType;
    private Object fIpsecDpdInterval;
    private Object fIpsecDpdMsg;
    private Object fIpsecDpdTimeout;
    private Object fIpsecDpdType;
    private Object fIpsecEncapsulationMode;
    private String fIpsecEncryptType;
    private Object fIpsecLifetimeKilobytes;
    private Object fIpsecLifetimeSeconds;
    private Object fIpsecPfs;
    private Object fIpsecTransformProtocol;
    private String fName;

    public SecurityTemplateBuilder() {
    }

    public SecurityTemplateBuilder(SecurityTemplate base) {
        this.fId = base.getId();
        this.fIkeAuthType = base.getIkeAuthType();
        this.fIkeDh = base.getIkeDh();
        this.fIkeEncryptType = base.getIkeEncryptType();
        this.fIkeIntegrityAlgorithm = base.getIkeIntegrityAlgorithm();
        this.fIkeLifeTime = base.getIkeLifeTime();
        this.fIkeNegotiationMode = base.getIkeNegotiationMode();
        this.fIkePrf = base.getIkePrf();
        this.fIkeVersion = base.getIkeVersion();
        this.fIpsecAhAuthAlgorithm = base.getIpsecAhAuthAlgorithm();
        this.fIpsecAuthType = base.getIpsecAuthType();
        this.fIpsecDpdInterval = base.getIpsecDpdInterval();
        this.fIpsecDpdMsg = base.getIpsecDpdMsg();
        this.fIpsecDpdTimeout = base.getIpsecDpdTimeout();
        this.fIpsecDpdType = base.getIpsecDpdType();
        this.fIpsecEncapsulationMode = base.getIpsecEncapsulationMode();
        this.fIpsecEncryptType = base.getIpsecEncryptType();
        this.fIpsecLifetimeKilobytes = base.getIpsecLifetimeKilobytes();
        this.fIpsecLifetimeSeconds = base.getIpsecLifetimeSeconds();
        this.fIpsecPfs = base.getIpsecPfs();
        this.fIpsecTransformProtocol = base.getIpsecTransformProtocol();
        this.fName = base.getName();
    }

    public SecurityTemplateBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public SecurityTemplateBuilder setIkeAuthType(String value) {
        this.fIkeAuthType = value;
        return this;
    }

    public String getIkeAuthType() {
        return fIkeAuthType;
    }

    public SecurityTemplateBuilder setIkeDh(Object value) {
        this.fIkeDh = value;
        return this;
    }

    public Object getIkeDh() {
        return fIkeDh;
    }

    public SecurityTemplateBuilder setIkeEncryptType(String value) {
        this.fIkeEncryptType = value;
        return this;
    }

    public String getIkeEncryptType() {
        return fIkeEncryptType;
    }

    public SecurityTemplateBuilder setIkeIntegrityAlgorithm(Object value) {
        this.fIkeIntegrityAlgorithm = value;
        return this;
    }

    public Object getIkeIntegrityAlgorithm() {
        return fIkeIntegrityAlgorithm;
    }

    public SecurityTemplateBuilder setIkeLifeTime(Object value) {
        this.fIkeLifeTime = value;
        return this;
    }

    public Object getIkeLifeTime() {
        return fIkeLifeTime;
    }

    public SecurityTemplateBuilder setIkeNegotiationMode(Object value) {
        this.fIkeNegotiationMode = value;
        return this;
    }

    public Object getIkeNegotiationMode() {
        return fIkeNegotiationMode;
    }

    public SecurityTemplateBuilder setIkePrf(Object value) {
        this.fIkePrf = value;
        return this;
    }

    public Object getIkePrf() {
        return fIkePrf;
    }

    public SecurityTemplateBuilder setIkeVersion(String value) {
        this.fIkeVersion = value;
        return this;
    }

    public String getIkeVersion() {
        return fIkeVersion;
    }

    public SecurityTemplateBuilder setIpsecAhAuthAlgorithm(Object value) {
        this.fIpsecAhAuthAlgorithm = value;
        return this;
    }

    public Object getIpsecAhAuthAlgorithm() {
        return fIpsecAhAuthAlgorithm;
    }

    public SecurityTemplateBuilder setIpsecAuthType(String value) {
        this.fIpsecAuthType = value;
        return this;
    }

    public String getIpsecAuthType() {
        return fIpsecAuthType;
    }

    public SecurityTemplateBuilder setIpsecDpdInterval(Object value) {
        this.fIpsecDpdInterval = value;
        return this;
    }

    public Object getIpsecDpdInterval() {
        return fIpsecDpdInterval;
    }

    public SecurityTemplateBuilder setIpsecDpdMsg(Object value) {
        this.fIpsecDpdMsg = value;
        return this;
    }

    public Object getIpsecDpdMsg() {
        return fIpsecDpdMsg;
    }

    public SecurityTemplateBuilder setIpsecDpdTimeout(Object value) {
        this.fIpsecDpdTimeout = value;
        return this;
    }

    public Object getIpsecDpdTimeout() {
        return fIpsecDpdTimeout;
    }

    public SecurityTemplateBuilder setIpsecDpdType(Object value) {
        this.fIpsecDpdType = value;
        return this;
    }

    public Object getIpsecDpdType() {
        return fIpsecDpdType;
    }

    public SecurityTemplateBuilder setIpsecEncapsulationMode(Object value) {
        this.fIpsecEncapsulationMode = value;
        return this;
    }

    public Object getIpsecEncapsulationMode() {
        return fIpsecEncapsulationMode;
    }

    public SecurityTemplateBuilder setIpsecEncryptType(String value) {
        this.fIpsecEncryptType = value;
        return this;
    }

    public String getIpsecEncryptType() {
        return fIpsecEncryptType;
    }

    public SecurityTemplateBuilder setIpsecLifetimeKilobytes(Object value) {
        this.fIpsecLifetimeKilobytes = value;
        return this;
    }

    public Object getIpsecLifetimeKilobytes() {
        return fIpsecLifetimeKilobytes;
    }

    public SecurityTemplateBuilder setIpsecLifetimeSeconds(Object value) {
        this.fIpsecLifetimeSeconds = value;
        return this;
    }

    public Object getIpsecLifetimeSeconds() {
        return fIpsecLifetimeSeconds;
    }

    public SecurityTemplateBuilder setIpsecPfs(Object value) {
        this.fIpsecPfs = value;
        return this;
    }

    public Object getIpsecPfs() {
        return fIpsecPfs;
    }

    public SecurityTemplateBuilder setIpsecTransformProtocol(Object value) {
        this.fIpsecTransformProtocol = value;
        return this;
    }

    public Object getIpsecTransformProtocol() {
        return fIpsecTransformProtocol;
    }

    public SecurityTemplateBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SecurityTemplate build() {
        return new Impl(this);
    }

    private static final class Impl implements SecurityTemplate {
        private final String fId;
        private final String fIkeAuthType;
        private final Object fIkeDh;
        private final String fIkeEncryptType;
        private final Object fIkeIntegrityAlgorithm;
        private final Object fIkeLifeTime;
        private final Object fIkeNegotiationMode;
        private final Object fIkePrf;
        private final String fIkeVersion;
        private final Object fIpsecAhAuthAlgorithm;
        private final String fIpsecAuthType;
        private final Object fIpsecDpdInterval;
        private final Object fIpsecDpdMsg;
        private final Object fIpsecDpdTimeout;
        private final Object fIpsecDpdType;
        private final Object fIpsecEncapsulationMode;
        private final String fIpsecEncryptType;
        private final Object fIpsecLifetimeKilobytes;
        private final Object fIpsecLifetimeSeconds;
        private final Object fIpsecPfs;
        private final Object fIpsecTransformProtocol;
        private final String fName;

        Impl(SecurityTemplateBuilder builder) {
            this.fId = builder.fId;
            this.fIkeAuthType = builder.fIkeAuthType;
            this.fIkeDh = builder.fIkeDh;
            this.fIkeEncryptType = builder.fIkeEncryptType;
            this.fIkeIntegrityAlgorithm = builder.fIkeIntegrityAlgorithm;
            this.fIkeLifeTime = builder.fIkeLifeTime;
            this.fIkeNegotiationMode = builder.fIkeNegotiationMode;
            this.fIkePrf = builder.fIkePrf;
            this.fIkeVersion = builder.fIkeVersion;
            this.fIpsecAhAuthAlgorithm = builder.fIpsecAhAuthAlgorithm;
            this.fIpsecAuthType = builder.fIpsecAuthType;
            this.fIpsecDpdInterval = builder.fIpsecDpdInterval;
            this.fIpsecDpdMsg = builder.fIpsecDpdMsg;
            this.fIpsecDpdTimeout = builder.fIpsecDpdTimeout;
            this.fIpsecDpdType = builder.fIpsecDpdType;
            this.fIpsecEncapsulationMode = builder.fIpsecEncapsulationMode;
            this.fIpsecEncryptType = builder.fIpsecEncryptType;
            this.fIpsecLifetimeKilobytes = builder.fIpsecLifetimeKilobytes;
            this.fIpsecLifetimeSeconds = builder.fIpsecLifetimeSeconds;
            this.fIpsecPfs = builder.fIpsecPfs;
            this.fIpsecTransformProtocol = builder.fIpsecTransformProtocol;
            this.fName = builder.fName;
        }

        @Override
        public Class<SecurityTemplate> implementedInterface() {
            return SecurityTemplate.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getIkeAuthType() {
            return fIkeAuthType;
        }

        @Override
        public Object getIkeDh() {
            return fIkeDh;
        }

        @Override
        public String getIkeEncryptType() {
            return fIkeEncryptType;
        }

        @Override
        public Object getIkeIntegrityAlgorithm() {
            return fIkeIntegrityAlgorithm;
        }

        @Override
        public Object getIkeLifeTime() {
            return fIkeLifeTime;
        }

        @Override
        public Object getIkeNegotiationMode() {
            return fIkeNegotiationMode;
        }

        @Override
        public Object getIkePrf() {
            return fIkePrf;
        }

        @Override
        public String getIkeVersion() {
            return fIkeVersion;
        }

        @Override
        public Object getIpsecAhAuthAlgorithm() {
            return fIpsecAhAuthAlgorithm;
        }

        @Override
        public String getIpsecAuthType() {
            return fIpsecAuthType;
        }

        @Override
        public Object getIpsecDpdInterval() {
            return fIpsecDpdInterval;
        }

        @Override
        public Object getIpsecDpdMsg() {
            return fIpsecDpdMsg;
        }

        @Override
        public Object getIpsecDpdTimeout() {
            return fIpsecDpdTimeout;
        }

        @Override
        public Object getIpsecDpdType() {
            return fIpsecDpdType;
        }

        @Override
        public Object getIpsecEncapsulationMode() {
            return fIpsecEncapsulationMode;
        }

        @Override
        public String getIpsecEncryptType() {
            return fIpsecEncryptType;
        }

        @Override
        public Object getIpsecLifetimeKilobytes() {
            return fIpsecLifetimeKilobytes;
        }

        @Override
        public Object getIpsecLifetimeSeconds() {
            return fIpsecLifetimeSeconds;
        }

        @Override
        public Object getIpsecPfs() {
            return fIpsecPfs;
        }

        @Override
        public Object getIpsecTransformProtocol() {
            return fIpsecTransformProtocol;
        }

        @Override
        public String getName() {
            return fName;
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
            return new Object[] {fId, fIkeAuthType, fIkeDh, fIkeEncryptType, fIkeIntegrityAlgorithm, fIkeLifeTime, fIkeNegotiationMode, fIkePrf, fIkeVersion, fIpsecAhAuthAlgorithm, fIpsecAuthType, fIpsecDpdInterval, fIpsecDpdMsg, fIpsecDpdTimeout, fIpsecDpdType, fIpsecEncapsulationMode, fIpsecEncryptType, fIpsecLifetimeKilobytes, fIpsecLifetimeSeconds, fIpsecPfs, fIpsecTransformProtocol, fName};
        }

        @Override
        public String toString() {
            return "SecurityTemplate" + java.util.Arrays.deepToString(values());
        }
    }
}
