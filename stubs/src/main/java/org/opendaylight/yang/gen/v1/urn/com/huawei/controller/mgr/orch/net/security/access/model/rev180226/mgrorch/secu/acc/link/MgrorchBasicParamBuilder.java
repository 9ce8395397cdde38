// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchBasicParamBuilder {
    private String manageIp;
    private String manageIpMask;

    public MgrorchBasicParamBuilder() {
    }

    public MgrorchBasicParamBuilder(MgrorchBasicParam base) {
        this.manageIp = base.getManageIp();
        this.manageIpMask = base.getManageIpMask();
    }

    public MgrorchBasicParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam arg) {
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam) {
        }
    }

    public String getManageIp() {
        return manageIp;
    }

    public MgrorchBasicParamBuilder setManageIp(String value) {
        this.manageIp = value;
        return this;
    }

    public String getManageIpMask() {
        return manageIpMask;
    }

    public MgrorchBasicParamBuilder setManageIpMask(String value) {
        this.manageIpMask = value;
        return this;
    }

    public MgrorchBasicParam build() {
        return new MgrorchBasicParamImpl(this);
    }

    private static final class MgrorchBasicParamImpl implements MgrorchBasicParam {
        private final String manageIp;
        private final String manageIpMask;

        MgrorchBasicParamImpl(MgrorchBasicParamBuilder builder) {
            this.manageIp = builder.getManageIp();
            this.manageIpMask = builder.getManageIpMask();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrorchBasicParam.class;
        }

        public String getManageIp() {
            return manageIp;
        }

        public String getManageIpMask() {
            return manageIpMask;
        }

        @Override
        public String toString() {
            return "MgrorchBasicParam{" + "manageIp=" + manageIp + ", " + "manageIpMask=" + manageIpMask + "}";
        }
    }
}
