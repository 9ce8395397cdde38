// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class PortalDtlsEnableBuilder {
    private boolean createDtls;
    private boolean deleteDtls;

    public PortalDtlsEnableBuilder() {
    }

    public PortalDtlsEnableBuilder(PortalDtlsEnable base) {
        this.createDtls = base.getCreateDtls();
        this.deleteDtls = base.getDeleteDtls();
    }

    public boolean getCreateDtls() {
        return createDtls;
    }

    public PortalDtlsEnableBuilder setCreateDtls(boolean value) {
        this.createDtls = value;
        return this;
    }

    public boolean getDeleteDtls() {
        return deleteDtls;
    }

    public PortalDtlsEnableBuilder setDeleteDtls(boolean value) {
        this.deleteDtls = value;
        return this;
    }

    public PortalDtlsEnable build() {
        return new PortalDtlsEnableImpl(this);
    }

    private static final class PortalDtlsEnableImpl implements PortalDtlsEnable {
        private final boolean createDtls;
        private final boolean deleteDtls;

        PortalDtlsEnableImpl(PortalDtlsEnableBuilder builder) {
            this.createDtls = builder.getCreateDtls();
            this.deleteDtls = builder.getDeleteDtls();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortalDtlsEnable.class;
        }

        @Override
        public boolean getCreateDtls() {
            return createDtls;
        }

        @Override
        public boolean getDeleteDtls() {
            return deleteDtls;
        }

        @Override
        public String toString() {
            return "PortalDtlsEnable{" + "createDtls=" + createDtls + ", " + "deleteDtls=" + deleteDtls + "}";
        }
    }
}
