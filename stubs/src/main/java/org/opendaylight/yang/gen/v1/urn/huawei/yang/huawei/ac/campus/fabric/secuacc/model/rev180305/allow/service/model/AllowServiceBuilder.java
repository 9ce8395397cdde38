// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AllowServiceBuilder {
    private List<Integer> allowVlan;
    private VlanType vlanType;

    public AllowServiceBuilder() {
    }

    public AllowServiceBuilder(AllowService base) {
        this.allowVlan = base.getAllowVlan();
        this.vlanType = base.getVlanType();
    }

    public List<Integer> getAllowVlan() {
        return allowVlan;
    }

    public AllowServiceBuilder setAllowVlan(List<Integer> value) {
        this.allowVlan = value;
        return this;
    }

    public VlanType getVlanType() {
        return vlanType;
    }

    public AllowServiceBuilder setVlanType(VlanType value) {
        this.vlanType = value;
        return this;
    }

    public AllowService build() {
        return new AllowServiceImpl(this);
    }

    private static final class AllowServiceImpl implements AllowService {
        private final List<Integer> allowVlan;
        private final VlanType vlanType;

        AllowServiceImpl(AllowServiceBuilder builder) {
            this.allowVlan = builder.getAllowVlan();
            this.vlanType = builder.getVlanType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AllowService.class;
        }

        public List<Integer> getAllowVlan() {
            return allowVlan;
        }

        public VlanType getVlanType() {
            return vlanType;
        }

        @Override
        public String toString() {
            return "AllowService{" + "allowVlan=" + allowVlan + ", " + "vlanType=" + vlanType + "}";
        }
    }
}
