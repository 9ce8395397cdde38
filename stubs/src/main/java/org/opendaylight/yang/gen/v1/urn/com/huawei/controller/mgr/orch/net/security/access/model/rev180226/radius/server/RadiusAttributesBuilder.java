// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RadiusAttributesBuilder {
    private String attributeName;
    private Boolean disableReceive;
    private Boolean disableSend;

    public RadiusAttributesBuilder() {
    }

    public String getAttributeName() {
        return attributeName;
    }

    public RadiusAttributesBuilder setAttributeName(String value) {
        this.attributeName = value;
        return this;
    }

    public Boolean isDisableReceive() {
        return disableReceive;
    }

    public RadiusAttributesBuilder setDisableReceive(Boolean value) {
        this.disableReceive = value;
        return this;
    }

    public Boolean isDisableSend() {
        return disableSend;
    }

    public RadiusAttributesBuilder setDisableSend(Boolean value) {
        this.disableSend = value;
        return this;
    }

    public RadiusAttributes build() {
        return new RadiusAttributesImpl(this);
    }

    private static final class RadiusAttributesImpl implements RadiusAttributes {
        private final String attributeName;
        private final Boolean disableReceive;
        private final Boolean disableSend;

        RadiusAttributesImpl(RadiusAttributesBuilder builder) {
            this.attributeName = builder.getAttributeName();
            this.disableReceive = builder.isDisableReceive();
            this.disableSend = builder.isDisableSend();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusAttributes.class;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public Boolean isDisableReceive() {
            return disableReceive;
        }

        public Boolean isDisableSend() {
            return disableSend;
        }

        @Override
        public String toString() {
            return "RadiusAttributes{" + "attributeName=" + attributeName + ", " + "disableReceive=" + disableReceive + ", " + "disableSend=" + disableSend + "}";
        }
    }
}
