// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrnsptNodesBuilder {
    private String deviceId;
    private String downPortName;
    private String upwardPortName;

    public TrnsptNodesBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TrnsptNodesBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getDownPortName() {
        return downPortName;
    }

    public TrnsptNodesBuilder setDownPortName(String value) {
        this.downPortName = value;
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
        private final String deviceId;
        private final String downPortName;
        private final String upwardPortName;

        TrnsptNodesImpl(TrnsptNodesBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.downPortName = builder.getDownPortName();
            this.upwardPortName = builder.getUpwardPortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return TrnsptNodes.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDownPortName() {
            return downPortName;
        }

        public String getUpwardPortName() {
            return upwardPortName;
        }

        @Override
        public String toString() {
            return "TrnsptNodes{" + "deviceId=" + deviceId + ", " + "downPortName=" + downPortName + ", " + "upwardPortName=" + upwardPortName + "}";
        }
    }
}
