// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class PolicyEntrysBuilder {
    private String fId;
    private String fAclId;
    private String fAclName;
    private String fAclNum;
    private String fRedirectInterface;
    private String fRedirectIp;
    private String fNqa;
    private String fNqaAdmin;
    private String fNqaTest;
    private List<ApplicationEntrys> fApplicationEntrys;
    private OperationBase fOperation;
    private String fOldAclId;
    private String fRedirectInterfaceName;
    private String fRedirectInterfaceIp;

    public PolicyEntrysBuilder() {
    }

    /**
     * Copies only the fourteen listed values. The generated OpenDaylight builder also carries over
     * the base object's augmentations, which this stub has no place for.
     */
    public PolicyEntrysBuilder(PolicyEntrys base) {
        this.fId = base.getId();
        this.fAclId = base.getAclId();
        this.fAclName = base.getAclName();
        this.fAclNum = base.getAclNum();
        this.fRedirectInterface = base.getRedirectInterface();
        this.fRedirectIp = base.getRedirectIp();
        this.fNqa = base.getNqa();
        this.fNqaAdmin = base.getNqaAdmin();
        this.fNqaTest = base.getNqaTest();
        this.fApplicationEntrys = base.getApplicationEntrys();
        this.fOperation = base.getOperation();
        this.fOldAclId = base.getOldAclId();
        this.fRedirectInterfaceName = base.getRedirectInterfaceName();
        this.fRedirectInterfaceIp = base.getRedirectInterfaceIp();
    }

    public PolicyEntrysBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public PolicyEntrysBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public PolicyEntrysBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public PolicyEntrysBuilder setAclNum(String value) {
        this.fAclNum = value;
        return this;
    }

    public String getAclNum() {
        return fAclNum;
    }

    public PolicyEntrysBuilder setRedirectInterface(String value) {
        this.fRedirectInterface = value;
        return this;
    }

    public String getRedirectInterface() {
        return fRedirectInterface;
    }

    public PolicyEntrysBuilder setRedirectIp(String value) {
        this.fRedirectIp = value;
        return this;
    }

    public String getRedirectIp() {
        return fRedirectIp;
    }

    public PolicyEntrysBuilder setNqa(String value) {
        this.fNqa = value;
        return this;
    }

    public String getNqa() {
        return fNqa;
    }

    public PolicyEntrysBuilder setNqaAdmin(String value) {
        this.fNqaAdmin = value;
        return this;
    }

    public String getNqaAdmin() {
        return fNqaAdmin;
    }

    public PolicyEntrysBuilder setNqaTest(String value) {
        this.fNqaTest = value;
        return this;
    }

    public String getNqaTest() {
        return fNqaTest;
    }

    public PolicyEntrysBuilder setApplicationEntrys(List<ApplicationEntrys> value) {
        this.fApplicationEntrys = value;
        return this;
    }

    public List<ApplicationEntrys> getApplicationEntrys() {
        return fApplicationEntrys;
    }

    public PolicyEntrysBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public PolicyEntrysBuilder setOldAclId(String value) {
        this.fOldAclId = value;
        return this;
    }

    public String getOldAclId() {
        return fOldAclId;
    }

    public PolicyEntrysBuilder setRedirectInterfaceName(String value) {
        this.fRedirectInterfaceName = value;
        return this;
    }

    public String getRedirectInterfaceName() {
        return fRedirectInterfaceName;
    }

    public PolicyEntrysBuilder setRedirectInterfaceIp(String value) {
        this.fRedirectInterfaceIp = value;
        return this;
    }

    public String getRedirectInterfaceIp() {
        return fRedirectInterfaceIp;
    }

    public PolicyEntrys build() {
        return new Impl(this);
    }

    private static final class Impl implements PolicyEntrys {
        private final String fId;
        private final String fAclId;
        private final String fAclName;
        private final String fAclNum;
        private final String fRedirectInterface;
        private final String fRedirectIp;
        private final String fNqa;
        private final String fNqaAdmin;
        private final String fNqaTest;
        private final List<ApplicationEntrys> fApplicationEntrys;
        private final OperationBase fOperation;
        private final String fOldAclId;
        private final String fRedirectInterfaceName;
        private final String fRedirectInterfaceIp;

        Impl(PolicyEntrysBuilder builder) {
            this.fId = builder.fId;
            this.fAclId = builder.fAclId;
            this.fAclName = builder.fAclName;
            this.fAclNum = builder.fAclNum;
            this.fRedirectInterface = builder.fRedirectInterface;
            this.fRedirectIp = builder.fRedirectIp;
            this.fNqa = builder.fNqa;
            this.fNqaAdmin = builder.fNqaAdmin;
            this.fNqaTest = builder.fNqaTest;
            this.fApplicationEntrys = builder.fApplicationEntrys;
            this.fOperation = builder.fOperation;
            this.fOldAclId = builder.fOldAclId;
            this.fRedirectInterfaceName = builder.fRedirectInterfaceName;
            this.fRedirectInterfaceIp = builder.fRedirectInterfaceIp;
        }

        @Override
        public Class<PolicyEntrys> implementedInterface() {
            return PolicyEntrys.class;
        }

        @Override
        public String getId() {
            return fId;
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
        public String getAclNum() {
            return fAclNum;
        }

        @Override
        public String getRedirectInterface() {
            return fRedirectInterface;
        }

        @Override
        public String getRedirectIp() {
            return fRedirectIp;
        }

        @Override
        public String getNqa() {
            return fNqa;
        }

        @Override
        public String getNqaAdmin() {
            return fNqaAdmin;
        }

        @Override
        public String getNqaTest() {
            return fNqaTest;
        }

        @Override
        public List<ApplicationEntrys> getApplicationEntrys() {
            return fApplicationEntrys;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getOldAclId() {
            return fOldAclId;
        }

        @Override
        public String getRedirectInterfaceName() {
            return fRedirectInterfaceName;
        }

        @Override
        public String getRedirectInterfaceIp() {
            return fRedirectInterfaceIp;
        }

        /**
         * Equal only to another stub Impl with deeply equal values. The generated class instead
         * accepts any DataObject whose implemented interface is PolicyEntrys, so another
         * implementation holding the same values is unequal here.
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
            return new Object[] {fId, fAclId, fAclName, fAclNum, fRedirectInterface, fRedirectIp, fNqa, fNqaAdmin, fNqaTest, fApplicationEntrys, fOperation, fOldAclId, fRedirectInterfaceName, fRedirectInterfaceIp};
        }

        /**
         * Prints the type name followed by the bare values in brackets, without the field names
         * that the generated toString includes.
         */
        @Override
        public String toString() {
            return "PolicyEntrys" + java.util.Arrays.deepToString(values());
        }
    }
}
