// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class BindVnInfosBuilder {

    public BindVnInfosBuilder() {
    }

    public BindVnInfosBuilder(BindVnInfos base) {
    }

    public BindVnInfos build() {
        return new BindVnInfosImpl(this);
    }

    private static final class BindVnInfosImpl implements BindVnInfos {

        BindVnInfosImpl(BindVnInfosBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BindVnInfos.class;
        }

        @Override
        public String toString() {
            return "BindVnInfos{" + "}";
        }
    }
}
