// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.ArrayList;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds a list and a policy string, and build() passes both references through unchanged. Unlike a
 * generated binding, the built object has no equals or hashCode, so it compares by identity.
 */
public class InterfacePhoneBuilder {
    private ArrayList<Object> interfacePhones;
    private String policy;

    public InterfacePhoneBuilder() {
    }

    public InterfacePhoneBuilder(InterfacePhone base) {
        this.interfacePhones = base.getInterfacePhones();
        this.policy = base.getPolicy();
    }

    public ArrayList<Object> getInterfacePhones() {
        return interfacePhones;
    }

    public InterfacePhoneBuilder setInterfacePhones(ArrayList<Object> value) {
        this.interfacePhones = value;
        return this;
    }

    public String getPolicy() {
        return policy;
    }

    public InterfacePhoneBuilder setPolicy(String value) {
        this.policy = value;
        return this;
    }

    public InterfacePhone build() {
        return new InterfacePhoneImpl(this);
    }

    private static final class InterfacePhoneImpl implements InterfacePhone {
        private final ArrayList<Object> interfacePhones;
        private final String policy;

        InterfacePhoneImpl(InterfacePhoneBuilder builder) {
            this.interfacePhones = builder.getInterfacePhones();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfacePhone.class;
        }

        @Override
        public ArrayList<Object> getInterfacePhones() {
            return interfacePhones;
        }

        @Override
        public String getPolicy() {
            return policy;
        }

        @Override
        public String toString() {
            return "InterfacePhone{" + "interfacePhones=" + interfacePhones + ", " + "policy=" + policy + "}";
        }
    }
}
