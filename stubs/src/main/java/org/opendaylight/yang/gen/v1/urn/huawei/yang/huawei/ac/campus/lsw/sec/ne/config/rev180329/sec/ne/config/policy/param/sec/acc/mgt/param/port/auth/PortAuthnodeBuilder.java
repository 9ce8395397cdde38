// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.port.auth;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store the two profile names, the port name and the two Boolean flags and return the
 * builder for chaining. The second constructor copies all five values through the interface's
 * getters and is* accessors, and build() passes the builder to the private Impl.
 */
public class PortAuthnodeBuilder {
    private String createAuthprofileName;
    private String deleteAuthprofileName;
    private Boolean openFlag;
    private String portName;
    private Boolean undoVoiceFlag;

    public PortAuthnodeBuilder() {
    }

    public PortAuthnodeBuilder(PortAuthnode base) {
        this.createAuthprofileName = base.getCreateAuthprofileName();
        this.deleteAuthprofileName = base.getDeleteAuthprofileName();
        this.openFlag = base.isOpenFlag();
        this.portName = base.getPortName();
        this.undoVoiceFlag = base.isUndoVoiceFlag();
    }

    public String getCreateAuthprofileName() {
        return createAuthprofileName;
    }

    public PortAuthnodeBuilder setCreateAuthprofileName(String value) {
        this.createAuthprofileName = value;
        return this;
    }

    public String getDeleteAuthprofileName() {
        return deleteAuthprofileName;
    }

    public PortAuthnodeBuilder setDeleteAuthprofileName(String value) {
        this.deleteAuthprofileName = value;
        return this;
    }

    public Boolean isOpenFlag() {
        return openFlag;
    }

    public PortAuthnodeBuilder setOpenFlag(Boolean value) {
        this.openFlag = value;
        return this;
    }

    public String getPortName() {
        return portName;
    }

    public PortAuthnodeBuilder setPortName(String value) {
        this.portName = value;
        return this;
    }

    public Boolean isUndoVoiceFlag() {
        return undoVoiceFlag;
    }

    public PortAuthnodeBuilder setUndoVoiceFlag(Boolean value) {
        this.undoVoiceFlag = value;
        return this;
    }

    public PortAuthnode build() {
        return new PortAuthnodeImpl(this);
    }

    /**
     * Keeps what the builder held when build() ran. Generated binding classes define value-based
     * equals and hashCode, but this stub Impl overrides neither, so two nodes with identical
     * fields compare by identity only.
     */
    private static final class PortAuthnodeImpl implements PortAuthnode {
        private final String createAuthprofileName;
        private final String deleteAuthprofileName;
        private final Boolean openFlag;
        private final String portName;
        private final Boolean undoVoiceFlag;

        PortAuthnodeImpl(PortAuthnodeBuilder builder) {
            this.createAuthprofileName = builder.getCreateAuthprofileName();
            this.deleteAuthprofileName = builder.getDeleteAuthprofileName();
            this.openFlag = builder.isOpenFlag();
            this.portName = builder.getPortName();
            this.undoVoiceFlag = builder.isUndoVoiceFlag();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortAuthnode.class;
        }

        @Override
        public String getCreateAuthprofileName() {
            return createAuthprofileName;
        }

        @Override
        public String getDeleteAuthprofileName() {
            return deleteAuthprofileName;
        }

        @Override
        public Boolean isOpenFlag() {
            return openFlag;
        }

        @Override
        public String getPortName() {
            return portName;
        }

        @Override
        public Boolean isUndoVoiceFlag() {
            return undoVoiceFlag;
        }

        @Override
        public String toString() {
            return "PortAuthnode{" + "createAuthprofileName=" + createAuthprofileName + ", " + "deleteAuthprofileName=" + deleteAuthprofileName + ", " + "openFlag=" + openFlag + ", " + "portName=" + portName + ", " + "undoVoiceFlag=" + undoVoiceFlag + "}";
        }
    }
}
