// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business;


/**
 * Builds AccessUserManage values with chained setters; build() copies the seven fields into Impl.
 * In this stub, equals matches only another Impl from this builder, while the generated binding
 * compares any object whose implementedInterface() is AccessUserManage.
 */
public class AccessUserManageBuilder {
    private Boolean fEnable;
    private String fUrlType;
    private Integer fListeningPort;
    private String fAclId;
    private String fAclName;
    private String fAclNumber;
    private String fAcl;

    public AccessUserManageBuilder() {
    }

    public AccessUserManageBuilder(AccessUserManage base) {
        this.fEnable = base.isEnable();
        this.fUrlType = base.getUrlType();
        this.fListeningPort = base.getListeningPort();
        this.fAclId = base.getAclId();
        this.fAclName = base.getAclName();
        this.fAclNumber = base.getAclNumber();
        this.fAcl = base.getAcl();
    }

    public AccessUserManageBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public AccessUserManageBuilder setUrlType(String value) {
        this.fUrlType = value;
        return this;
    }

    public String getUrlType() {
        return fUrlType;
    }

    public AccessUserManageBuilder setListeningPort(Integer value) {
        this.fListeningPort = value;
        return this;
    }

    public Integer getListeningPort() {
        return fListeningPort;
    }

    public AccessUserManageBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public AccessUserManageBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public AccessUserManageBuilder setAclNumber(String value) {
        this.fAclNumber = value;
        return this;
    }

    public String getAclNumber() {
        return fAclNumber;
    }

    public AccessUserManageBuilder setAcl(String value) {
        this.fAcl = value;
        return this;
    }

    public String getAcl() {
        return fAcl;
    }

    public AccessUserManage build() {
        return new Impl(this);
    }

    private static final class Impl implements AccessUserManage {
        private final Boolean fEnable;
        private final String fUrlType;
        private final Integer fListeningPort;
        private final String fAclId;
        private final String fAclName;
        private final String fAclNumber;
        private final String fAcl;

        Impl(AccessUserManageBuilder builder) {
            this.fEnable = builder.fEnable;
            this.fUrlType = builder.fUrlType;
            this.fListeningPort = builder.fListeningPort;
            this.fAclId = builder.fAclId;
            this.fAclName = builder.fAclName;
            this.fAclNumber = builder.fAclNumber;
            this.fAcl = builder.fAcl;
        }

        @Override
        public Class<AccessUserManage> implementedInterface() {
            return AccessUserManage.class;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public String getUrlType() {
            return fUrlType;
        }

        @Override
        public Integer getListeningPort() {
            return fListeningPort;
        }

        @Override
        public String getAclId() {
            return fAclId;
        }

        @Override
        public String getAclName() {
            return fAclName;
        }

        @Override
        public String getAclNumber() {
            return fAclNumber;
        }

        @Override
        public String getAcl() {
            return fAcl;
        }

        @Override
        public boolean equals(Object other) {
            // An AccessUserManage that was not built here is never equal to this one, even if its
            // values match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            // equals, hashCode and toString all depend on this array listing every field.
            return new Object[] {fEnable, fUrlType, fListeningPort, fAclId, fAclName, fAclNumber, fAcl};
        }

        @Override
        public String toString() {
            return "AccessUserManage" + java.util.Arrays.deepToString(values());
        }
    }
}
