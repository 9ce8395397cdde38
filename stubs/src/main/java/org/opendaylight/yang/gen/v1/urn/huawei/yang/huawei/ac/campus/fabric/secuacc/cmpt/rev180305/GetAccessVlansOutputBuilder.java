// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetAccessVlansOutputBuilder {
    private List<Short> accessVlans;

    public GetAccessVlansOutputBuilder() {
    }

    public GetAccessVlansOutputBuilder(GetAccessVlansOutput base) {
        this.accessVlans = base.getAccessVlans();
    }

    public List<Short> getAccessVlans() {
        return accessVlans;
    }

    public GetAccessVlansOutputBuilder setAccessVlans(List<Short> value) {
        this.accessVlans = value;
        return this;
    }

    public GetAccessVlansOutput build() {
        return new GetAccessVlansOutputImpl(this);
    }

    private static final class GetAccessVlansOutputImpl implements GetAccessVlansOutput {
        private final List<Short> accessVlans;

        GetAccessVlansOutputImpl(GetAccessVlansOutputBuilder builder) {
            this.accessVlans = builder.getAccessVlans();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetAccessVlansOutput.class;
        }

        public List<Short> getAccessVlans() {
            return accessVlans;
        }

        @Override
        public String toString() {
            return "GetAccessVlansOutput{" + "accessVlans=" + accessVlans + "}";
        }
    }
}
