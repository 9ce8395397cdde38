// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.RuUser;

/**
 * Combines a Loginuser list, an operation and a RuUser into an immutable InitloginuserBusiness,
 * storing each reference as given.
 */
public class InitloginuserBusinessBuilder {
    private List<Loginuser> fLoginuser;
    private OperationBase fOperation;
    private RuUser fRuUser;

    public InitloginuserBusinessBuilder() {
    }

    /**
     * Copies only the three fields, whereas the generated builder would also carry over the base
     * object's augmentations.
     */
    public InitloginuserBusinessBuilder(InitloginuserBusiness base) {
        this.fLoginuser = base.getLoginuser();
        this.fOperation = base.getOperation();
        this.fRuUser = base.getRuUser();
    }

    public InitloginuserBusinessBuilder setLoginuser(List<Loginuser> value) {
        this.fLoginuser = value;
        return this;
    }

    public List<Loginuser> getLoginuser() {
        return fLoginuser;
    }

    public InitloginuserBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public InitloginuserBusinessBuilder setRuUser(RuUser value) {
        this.fRuUser = value;
        return this;
    }

    public RuUser getRuUser() {
        return fRuUser;
    }

    public InitloginuserBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements InitloginuserBusiness {
        private final List<Loginuser> fLoginuser;
        private final OperationBase fOperation;
        private final RuUser fRuUser;

        Impl(InitloginuserBusinessBuilder builder) {
            this.fLoginuser = builder.fLoginuser;
            this.fOperation = builder.fOperation;
            this.fRuUser = builder.fRuUser;
        }

        @Override
        public Class<InitloginuserBusiness> implementedInterface() {
            return InitloginuserBusiness.class;
        }

        @Override
        public List<Loginuser> getLoginuser() {
            return fLoginuser;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public RuUser getRuUser() {
            return fRuUser;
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
            return new Object[] {fLoginuser, fOperation, fRuUser};
        }

        @Override
        public String toString() {
            return "InitloginuserBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
