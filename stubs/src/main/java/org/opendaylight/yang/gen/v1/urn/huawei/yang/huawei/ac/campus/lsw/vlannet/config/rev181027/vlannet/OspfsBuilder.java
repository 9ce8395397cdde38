// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class OspfsBuilder {

    public OspfsBuilder() {
    }

    public OspfsBuilder(Ospfs base) {
    }

    public Ospfs build() {
        return new OspfsImpl(this);
    }

    private static final class OspfsImpl implements Ospfs {

        OspfsImpl(OspfsBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ospfs.class;
        }

        @Override
        public String toString() {
            return "Ospfs{" + "}";
        }
    }
}
