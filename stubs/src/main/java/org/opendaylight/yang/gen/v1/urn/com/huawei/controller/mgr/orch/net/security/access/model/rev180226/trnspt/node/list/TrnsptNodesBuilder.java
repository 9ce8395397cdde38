// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrnsptNodesBuilder {
    private String downPortName;
    private String trnsptDeviceId;
    private String upwardPortName;

    public TrnsptNodesBuilder() {
    }

    public String getDownPortName() {
        return downPortName;
    }

    public TrnsptNodesBuilder setDownPortName(String value) {
        this.downPortName = value;
        return this;
    }

    public String getTrnsptDeviceId() {
        return trnsptDeviceId;
    }

    public TrnsptNodesBuilder setTrnsptDeviceId(String value) {
        this.trnsptDeviceId = value;
        return this;
    }

    public String getUpwardPortName() {
        return upwardPortName;
    }

    public TrnsptNodesBuilder setUpwardPortName(String value) {
        this.upwardPortName = value;
        return this;
    }

    public TrnsptNodes build() {
        return new TrnsptNodesImpl(this);
    }

    private static final class TrnsptNodesImpl implements TrnsptNodes {
        private final String downPortName;
        private final String trnsptDeviceId;
        private final String upwardPortName;

        TrnsptNodesImpl(TrnsptNodesBuilder builder) {
            this.downPortName = builder.getDownPortName();
            this.trnsptDeviceId = builder.getTrnsptDeviceId();
            this.upwardPortName = builder.getUpwardPortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return TrnsptNodes.class;
        }

        public String getDownPortName() {
            return downPortName;
        }

        public String getTrnsptDeviceId() {
            return trnsptDeviceId;
        }

        public String getUpwardPortName() {
            return upwardPortName;
        }

        @Override
        public String toString() {
            return "TrnsptNodes{" + "downPortName=" + downPortName + ", " + "trnsptDeviceId=" + trnsptDeviceId + ", " + "upwardPortName=" + upwardPortName + "}";
        }
    }
}
