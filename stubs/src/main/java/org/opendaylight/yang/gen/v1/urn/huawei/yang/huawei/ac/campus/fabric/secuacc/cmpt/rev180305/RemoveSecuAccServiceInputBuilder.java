// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RemoveSecuAccServiceInputBuilder {
    private Object deviceId;

    public RemoveSecuAccServiceInputBuilder() {
    }

    public RemoveSecuAccServiceInputBuilder(RemoveSecuAccServiceInput base) {
        this.deviceId = base.getDeviceId();
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public RemoveSecuAccServiceInputBuilder setDeviceId(Object value) {
        this.deviceId = value;
        return this;
    }

    public RemoveSecuAccServiceInput build() {
        return new RemoveSecuAccServiceInputImpl(this);
    }

    private static final class RemoveSecuAccServiceInputImpl implements RemoveSecuAccServiceInput {
        private final Object deviceId;

        RemoveSecuAccServiceInputImpl(RemoveSecuAccServiceInputBuilder builder) {
            this.deviceId = builder.getDeviceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RemoveSecuAccServiceInput.class;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        @Override
        public String toString() {
            return "RemoveSecuAccServiceInput{" + "deviceId=" + deviceId + "}";
        }
    }
}
