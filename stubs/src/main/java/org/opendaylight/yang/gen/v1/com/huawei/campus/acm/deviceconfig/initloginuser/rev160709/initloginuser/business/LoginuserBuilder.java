// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import java.util.List;

/**
 * Builds an immutable Loginuser from an id, a level, a name, a password, a type list, an operation
 * and an ru-enable flag. Every value is stored as given, and null is accepted for each one.
 */
public class LoginuserBuilder {
    private String fId;
    private String fInitloginuserLevel;
    private String fInitloginuserName;
    private Password fInitloginuserPwd;
    private List<String> fInitloginuserType;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Boolean fRuEnable;

    public LoginuserBuilder() {
    }

    public LoginuserBuilder(Loginuser base) {
        this.fId = base.getId();
        this.fInitloginuserLevel = base.getInitloginuserLevel();
        this.fInitloginuserName = base.getInitloginuserName();
        this.fInitloginuserPwd = base.getInitloginuserPwd();
        this.fInitloginuserType = base.getInitloginuserType();
        this.fOperation = base.getOperation();
        this.fRuEnable = base.isRuEnable();
    }

    public LoginuserBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public LoginuserBuilder setInitloginuserLevel(String value) {
        this.fInitloginuserLevel = value;
        return this;
    }

    public String getInitloginuserLevel() {
        return fInitloginuserLevel;
    }

    public LoginuserBuilder setInitloginuserName(String value) {
        this.fInitloginuserName = value;
        return this;
    }

    public String getInitloginuserName() {
        return fInitloginuserName;
    }

    public LoginuserBuilder setInitloginuserPwd(Password value) {
        this.fInitloginuserPwd = value;
        return this;
    }

    public Password getInitloginuserPwd() {
        return fInitloginuserPwd;
    }

    public LoginuserBuilder setInitloginuserType(List<String> value) {
        this.fInitloginuserType = value;
        return this;
    }

    public List<String> getInitloginuserType() {
        return fInitloginuserType;
    }

    public LoginuserBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LoginuserBuilder setRuEnable(Boolean value) {
        this.fRuEnable = value;
        return this;
    }

    public Boolean isRuEnable() {
        return fRuEnable;
    }

    public Loginuser build() {
        return new Impl(this);
    }

    private static final class Impl implements Loginuser {
        private final String fId;
        private final String fInitloginuserLevel;
        private final String fInitloginuserName;
        private final Password fInitloginuserPwd;
        private final List<String> fInitloginuserType;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Boolean fRuEnable;

        Impl(LoginuserBuilder builder) {
            this.fId = builder.fId;
            this.fInitloginuserLevel = builder.fInitloginuserLevel;
            this.fInitloginuserName = builder.fInitloginuserName;
            this.fInitloginuserPwd = builder.fInitloginuserPwd;
            this.fInitloginuserType = builder.fInitloginuserType;
            this.fOperation = builder.fOperation;
            this.fRuEnable = builder.fRuEnable;
        }

        @Override
        public Class<Loginuser> implementedInterface() {
            return Loginuser.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getInitloginuserLevel() {
            return fInitloginuserLevel;
        }

        @Override
        public String getInitloginuserName() {
            return fInitloginuserName;
        }

        @Override
        public Password getInitloginuserPwd() {
            return fInitloginuserPwd;
        }

        @Override
        public List<String> getInitloginuserType() {
            return fInitloginuserType;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isRuEnable() {
            return fRuEnable;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub compares equal, while generated bindings accept any
            // Loginuser implementation. The password, the type list and the operation are compared
            // through their own equals.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fInitloginuserLevel, fInitloginuserName, fInitloginuserPwd, fInitloginuserType, fOperation, fRuEnable};
        }

        @Override
        public String toString() {
            return "Loginuser" + java.util.Arrays.deepToString(values());
        }
    }
}
