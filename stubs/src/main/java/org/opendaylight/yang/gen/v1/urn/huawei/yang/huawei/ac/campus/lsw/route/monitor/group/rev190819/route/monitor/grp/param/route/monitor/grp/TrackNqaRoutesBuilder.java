// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrackNqaRoutesBuilder {

    public TrackNqaRoutesBuilder() {
    }

    public TrackNqaRoutesBuilder(TrackNqaRoutes base) {
    }

    public TrackNqaRoutes build() {
        return new TrackNqaRoutesImpl(this);
    }

    private static final class TrackNqaRoutesImpl implements TrackNqaRoutes {

        TrackNqaRoutesImpl(TrackNqaRoutesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return TrackNqaRoutes.class;
        }

        @Override
        public String toString() {
            return "TrackNqaRoutes{" + "}";
        }
    }
}
