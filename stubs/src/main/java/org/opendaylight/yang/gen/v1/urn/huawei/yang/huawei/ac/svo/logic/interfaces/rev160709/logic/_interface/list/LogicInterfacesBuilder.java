// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class LogicInterfacesBuilder {

    public LogicInterfacesBuilder() {
    }

    public LogicInterfacesBuilder(LogicInterfaces base) {
    }

    public LogicInterfaces build() {
        return new LogicInterfacesImpl(this);
    }

    private static final class LogicInterfacesImpl implements LogicInterfaces {

        LogicInterfacesImpl(LogicInterfacesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return LogicInterfaces.class;
        }

        @Override
        public String toString() {
            return "LogicInterfaces{" + "}";
        }
    }
}
