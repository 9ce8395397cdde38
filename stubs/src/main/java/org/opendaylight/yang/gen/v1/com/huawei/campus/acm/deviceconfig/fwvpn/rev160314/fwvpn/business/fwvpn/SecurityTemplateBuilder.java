// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;


/**
 * Keeps no augmentations, so the generated builder's addAugmentation and augmentation lookups do
 * not exist on this stub, and build never carries any augmentation into the result.
 */
public class SecurityTemplateBuilder {
    private String fId;
    private String fIkeAuthType;
    private String fIkeDh;
    private String fIkeEncryptType;
    private String fIkeIntegrityAlgorithm;
    private String fIkeLifeTime;
    private String fIkeNegotiationMode;
    private String fIkePrf;
    private String fIkeVersion;
    private String fIpsecAhAuthAlgorithm;
    private String fIpsecAuthType;
    private String fIpsecDpdInterval;
    private String fIpsecDpdMsg;
    private String fIpsecDpdTimeout;
    private String fIpsecDpdType;
    private String fIpsecEncapsulationMode;
    private String fIpsecEncryptType;
    private String fIpsecLifetimeKilobytes;
    private String fIpsecLifetimeSeconds;
    private String fIpsecPfs;
    private String fIpsecTransformProtocol;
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

    public SecurityTemplateBuilder setIkeDh(String value) {
        this.fIkeDh = value;
        return this;
    }

    public String getIkeDh() {
        return fIkeDh;
    }

    public SecurityTemplateBuilder setIkeEncryptType(String value) {
        this.fIkeEncryptType = value;
        return this;
    }

    public String getIkeEncryptType() {
        return fIkeEncryptType;
    }

    public SecurityTemplateBuilder setIkeIntegrityAlgorithm(String value) {
        this.fIkeIntegrityAlgorithm = value;
        return this;
    }

    public String getIkeIntegrityAlgorithm() {
        return fIkeIntegrityAlgorithm;
    }

    public SecurityTemplateBuilder setIkeLifeTime(String value) {
        this.fIkeLifeTime = value;
        return this;
    }

    public String getIkeLifeTime() {
        return fIkeLifeTime;
    }

    public SecurityTemplateBuilder setIkeNegotiationMode(String value) {
        this.fIkeNegotiationMode = value;
        return this;
    }

    public String getIkeNegotiationMode() {
        return fIkeNegotiationMode;
    }

    public SecurityTemplateBuilder setIkePrf(String value) {
        this.fIkePrf = value;
        return this;
    }

    public String getIkePrf() {
        return fIkePrf;
    }

    public SecurityTemplateBuilder setIkeVersion(String value) {
        this.fIkeVersion = value;
        return this;
    }

    public String getIkeVersion() {
        return fIkeVersion;
    }

    public SecurityTemplateBuilder setIpsecAhAuthAlgorithm(String value) {
        this.fIpsecAhAuthAlgorithm = value;
        return this;
    }

    public String getIpsecAhAuthAlgorithm() {
        return fIpsecAhAuthAlgorithm;
    }

    public SecurityTemplateBuilder setIpsecAuthType(String value) {
        this.fIpsecAuthType = value;
        return this;
    }

    public String getIpsecAuthType() {
        return fIpsecAuthType;
    }

    public SecurityTemplateBuilder setIpsecDpdInterval(String value) {
        this.fIpsecDpdInterval = value;
        return this;
    }

    public String getIpsecDpdInterval() {
        return fIpsecDpdInterval;
    }

    public SecurityTemplateBuilder setIpsecDpdMsg(String value) {
        this.fIpsecDpdMsg = value;
        return this;
    }

    public String getIpsecDpdMsg() {
        return fIpsecDpdMsg;
    }

    public SecurityTemplateBuilder setIpsecDpdTimeout(String value) {
        this.fIpsecDpdTimeout = value;
        return this;
    }

    public String getIpsecDpdTimeout() {
        return fIpsecDpdTimeout;
    }

    public SecurityTemplateBuilder setIpsecDpdType(String value) {
        this.fIpsecDpdType = value;
        return this;
    }

    public String getIpsecDpdType() {
        return fIpsecDpdType;
    }

    public SecurityTemplateBuilder setIpsecEncapsulationMode(String value) {
        this.fIpsecEncapsulationMode = value;
        return this;
    }

    public String getIpsecEncapsulationMode() {
        return fIpsecEncapsulationMode;
    }

    public SecurityTemplateBuilder setIpsecEncryptType(String value) {
        this.fIpsecEncryptType = value;
        return this;
    }

    public String getIpsecEncryptType() {
        return fIpsecEncryptType;
    }

    public SecurityTemplateBuilder setIpsecLifetimeKilobytes(String value) {
        this.fIpsecLifetimeKilobytes = value;
        return this;
    }

    public String getIpsecLifetimeKilobytes() {
        return fIpsecLifetimeKilobytes;
    }

    public SecurityTemplateBuilder setIpsecLifetimeSeconds(String value) {
        this.fIpsecLifetimeSeconds = value;
        return this;
    }

    public String getIpsecLifetimeSeconds() {
        return fIpsecLifetimeSeconds;
    }

    public SecurityTemplateBuilder setIpsecPfs(String value) {
        this.fIpsecPfs = value;
        return this;
    }

    public String getIpsecPfs() {
        return fIpsecPfs;
    }

    public SecurityTemplateBuilder setIpsecTransformProtocol(String value) {
        this.fIpsecTransformProtocol = value;
        return this;
    }

    public String getIpsecTransformProtocol() {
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
        private final String fIkeDh;
        private final String fIkeEncryptType;
        private final String fIkeIntegrityAlgorithm;
        private final String fIkeLifeTime;
        private final String fIkeNegotiationMode;
        private final String fIkePrf;
        private final String fIkeVersion;
        private final String fIpsecAhAuthAlgorithm;
        private final String fIpsecAuthType;
        private final String fIpsecDpdInterval;
        private final String fIpsecDpdMsg;
        private final String fIpsecDpdTimeout;
        private final String fIpsecDpdType;
        private final String fIpsecEncapsulationMode;
        private final String fIpsecEncryptType;
        private final String fIpsecLifetimeKilobytes;
        private final String fIpsecLifetimeSeconds;
        private final String fIpsecPfs;
        private final String fIpsecTransformProtocol;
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
        public String getIkeDh() {
            return fIkeDh;
        }

        @Override
        public String getIkeEncryptType() {
            return fIkeEncryptType;
        }

        @Override
        public String getIkeIntegrityAlgorithm() {
            return fIkeIntegrityAlgorithm;
        }

        @Override
        public String getIkeLifeTime() {
            return fIkeLifeTime;
        }

        @Override
        public String getIkeNegotiationMode() {
            return fIkeNegotiationMode;
        }

        @Override
        public String getIkePrf() {
            return fIkePrf;
        }

        @Override
        public String getIkeVersion() {
            return fIkeVersion;
        }

        @Override
        public String getIpsecAhAuthAlgorithm() {
            return fIpsecAhAuthAlgorithm;
        }

        @Override
        public String getIpsecAuthType() {
            return fIpsecAuthType;
        }

        @Override
        public String getIpsecDpdInterval() {
            return fIpsecDpdInterval;
        }

        @Override
        public String getIpsecDpdMsg() {
            return fIpsecDpdMsg;
        }

        @Override
        public String getIpsecDpdTimeout() {
            return fIpsecDpdTimeout;
        }

        @Override
        public String getIpsecDpdType() {
            return fIpsecDpdType;
        }

        @Override
        public String getIpsecEncapsulationMode() {
            return fIpsecEncapsulationMode;
        }

        @Override
        public String getIpsecEncryptType() {
            return fIpsecEncryptType;
        }

        @Override
        public String getIpsecLifetimeKilobytes() {
            return fIpsecLifetimeKilobytes;
        }

        @Override
        public String getIpsecLifetimeSeconds() {
            return fIpsecLifetimeSeconds;
        }

        @Override
        public String getIpsecPfs() {
            return fIpsecPfs;
        }

        @Override
        public String getIpsecTransformProtocol() {
            return fIpsecTransformProtocol;
        }

        @Override
        public String getName() {
            return fName;
        }

        /**
         * Only another instance of this Impl can be equal here. The generated class accepts any
         * DataObject whose implementedInterface is SecurityTemplate and compares it field by field
         * through the getters. So a different SecurityTemplate implementation with the same values
         * is equal there but not here.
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
            return new Object[] {fId, fIkeAuthType, fIkeDh, fIkeEncryptType, fIkeIntegrityAlgorithm, fIkeLifeTime, fIkeNegotiationMode, fIkePrf, fIkeVersion, fIpsecAhAuthAlgorithm, fIpsecAuthType, fIpsecDpdInterval, fIpsecDpdMsg, fIpsecDpdTimeout, fIpsecDpdType, fIpsecEncapsulationMode, fIpsecEncryptType, fIpsecLifetimeKilobytes, fIpsecLifetimeSeconds, fIpsecPfs, fIpsecTransformProtocol, fName};
        }

        @Override
        public String toString() {
            // Prints a bracketed positional list that includes nulls, such as SecurityTemplate[t1,
            // null, ...]. The generated toString prints named fields in braces and leaves out the
            // null ones, so text matched against that format will differ.
            return "SecurityTemplate" + java.util.Arrays.deepToString(values());
        }
    }
}
