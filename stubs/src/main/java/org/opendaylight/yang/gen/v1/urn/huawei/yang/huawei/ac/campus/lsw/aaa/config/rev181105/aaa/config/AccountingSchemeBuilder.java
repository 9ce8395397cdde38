// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.AcAaaMethod;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccountingSchemeBuilder {
    private AcAaaMethod accountingMode;
    private String name;
    private OperationBase operation;
    private Integer realtime;

    public AccountingSchemeBuilder() {
    }

    public AccountingSchemeBuilder(AccountingScheme base) {
        this.accountingMode = base.getAccountingMode();
        this.name = base.getName();
        this.operation = base.getOperation();
        this.realtime = base.getRealtime();
    }

    public AcAaaMethod getAccountingMode() {
        return accountingMode;
    }

    public AccountingSchemeBuilder setAccountingMode(AcAaaMethod value) {
        this.accountingMode = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public AccountingSchemeBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public AccountingSchemeBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public Integer getRealtime() {
        return realtime;
    }

    public AccountingSchemeBuilder setRealtime(Integer value) {
        this.realtime = value;
        return this;
    }

    public AccountingScheme build() {
        return new AccountingSchemeImpl(this);
    }

    /**
     * This stub implementation overrides neither equals nor hashCode, so two schemes built from
     * the same values are unequal, unlike generated binding implementations, which compare by
     * field values.
     */
    private static final class AccountingSchemeImpl implements AccountingScheme {
        private final AcAaaMethod accountingMode;
        private final String name;
        private final OperationBase operation;
        private final Integer realtime;

        AccountingSchemeImpl(AccountingSchemeBuilder builder) {
            this.accountingMode = builder.getAccountingMode();
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.realtime = builder.getRealtime();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AccountingScheme.class;
        }

        @Override
        public AcAaaMethod getAccountingMode() {
            return accountingMode;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public Integer getRealtime() {
            return realtime;
        }

        @Override
        public String toString() {
            return "AccountingScheme{" + "accountingMode=" + accountingMode + ", " + "name=" + name + ", " + "operation=" + operation + ", " + "realtime=" + realtime + "}";
        }
    }
}
