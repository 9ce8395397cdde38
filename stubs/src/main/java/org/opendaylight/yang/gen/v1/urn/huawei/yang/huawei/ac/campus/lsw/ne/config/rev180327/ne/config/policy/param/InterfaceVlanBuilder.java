// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.ArrayList;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds a list and a policy string, and build() passes both references through unchanged. Unlike a
 * generated binding, the built object has no equals or hashCode, so it compares by identity.
 */
public class InterfaceVlanBuilder {
    private ArrayList<Object> interfaceVlans;
    private String policy;

    public InterfaceVlanBuilder() {
    }

    public InterfaceVlanBuilder(InterfaceVlan base) {
        this.interfaceVlans = base.getInterfaceVlans();
        this.policy = base.getPolicy();
    }

    public ArrayList<Object> getInterfaceVlans() {
        return interfaceVlans;
    }

    public InterfaceVlanBuilder setInterfaceVlans(ArrayList<Object> value) {
        this.interfaceVlans = value;
        return this;
    }

    public String getPolicy() {
        return policy;
    }

    public InterfaceVlanBuilder setPolicy(String value) {
        this.policy = value;
        return this;
    }

    public InterfaceVlan build() {
        return new InterfaceVlanImpl(this);
    }

    private static final class InterfaceVlanImpl implements InterfaceVlan {
        private final ArrayList<Object> interfaceVlans;
        private final String policy;

        InterfaceVlanImpl(InterfaceVlanBuilder builder) {
            this.interfaceVlans = builder.getInterfaceVlans();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfaceVlan.class;
        }

        @Override
        public ArrayList<Object> getInterfaceVlans() {
            return interfaceVlans;
        }

        @Override
        public String getPolicy() {
            return policy;
        }

        @Override
        public String toString() {
            return "InterfaceVlan{" + "interfaceVlans=" + interfaceVlans + ", " + "policy=" + policy + "}";
        }
    }
}
