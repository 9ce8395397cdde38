// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations. PortalDtlsEnableImpl also lacks
 * value-based equals and hashCode, so two copies with the same flags compare unequal.
 */
public class PortalDtlsEnableBuilder {
    private Boolean createDtls;
    private Boolean deleteDtls;

    public PortalDtlsEnableBuilder() {
    }

    public PortalDtlsEnableBuilder(PortalDtlsEnable base) {
        this.createDtls = base.isCreateDtls();
        this.deleteDtls = base.isDeleteDtls();
    }

    public Boolean isCreateDtls() {
        return createDtls;
    }

    public PortalDtlsEnableBuilder setCreateDtls(Boolean value) {
        this.createDtls = value;
        return this;
    }

    public Boolean isDeleteDtls() {
        return deleteDtls;
    }

    public PortalDtlsEnableBuilder setDeleteDtls(Boolean value) {
        this.deleteDtls = value;
        return this;
    }

    public PortalDtlsEnable build() {
        return new PortalDtlsEnableImpl(this);
    }

    private static final class PortalDtlsEnableImpl implements PortalDtlsEnable {
        private final Boolean createDtls;
        private final Boolean deleteDtls;

        PortalDtlsEnableImpl(PortalDtlsEnableBuilder builder) {
            this.createDtls = builder.isCreateDtls();
            this.deleteDtls = builder.isDeleteDtls();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortalDtlsEnable.class;
        }

        @Override
        public Boolean isCreateDtls() {
            return createDtls;
        }

        @Override
        public Boolean isDeleteDtls() {
            return deleteDtls;
        }

        @Override
        public String toString() {
            return "PortalDtlsEnable{" + "createDtls=" + createDtls + ", " + "deleteDtls=" + deleteDtls + "}";
        }
    }
}
