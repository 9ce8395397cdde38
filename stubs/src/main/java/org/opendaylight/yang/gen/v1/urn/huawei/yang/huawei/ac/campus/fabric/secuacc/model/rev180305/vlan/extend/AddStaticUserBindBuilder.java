// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class AddStaticUserBindBuilder {

    public AddStaticUserBindBuilder() {
    }

    public AddStaticUserBindBuilder(AddStaticUserBind base) {
    }

    public AddStaticUserBind build() {
        return new AddStaticUserBindImpl(this);
    }

    private static final class AddStaticUserBindImpl implements AddStaticUserBind {

        AddStaticUserBindImpl(AddStaticUserBindBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AddStaticUserBind.class;
        }

        @Override
        public String toString() {
            return "AddStaticUserBind{" + "}";
        }
    }
}
