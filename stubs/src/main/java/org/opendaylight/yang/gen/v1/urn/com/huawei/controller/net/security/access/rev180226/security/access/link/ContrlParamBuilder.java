// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ContrlParamBuilder {
    private String downPortName;
    private String id;

    public ContrlParamBuilder() {
    }

    public ContrlParamBuilder(ContrlParam base) {
        this.downPortName = base.getDownPortName();
        this.id = base.getId();
    }

    public ContrlParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam arg) {
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam) {
        }
    }

    public String getDownPortName() {
        return downPortName;
    }

    public ContrlParamBuilder setDownPortName(String value) {
        this.downPortName = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public ContrlParamBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public ContrlParam build() {
        return new ContrlParamImpl(this);
    }

    private static final class ContrlParamImpl implements ContrlParam {
        private final String downPortName;
        private final String id;

        ContrlParamImpl(ContrlParamBuilder builder) {
            this.downPortName = builder.getDownPortName();
            this.id = builder.getId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ContrlParam.class;
        }

        public String getDownPortName() {
            return downPortName;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "ContrlParam{" + "downPortName=" + downPortName + ", " + "id=" + id + "}";
        }
    }
}
