// Stand-in for a generated YANG binding builder of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class InterfaceNacConfigBuilder {
    private String authenProfileToCreate;
    private String authenProfileToDelete;
    private Boolean controllerPoint;
    private String itfName;

    public InterfaceNacConfigBuilder() {
    }

    public InterfaceNacConfigBuilder(InterfaceNacConfig base) {
        this.authenProfileToCreate = base.getAuthenProfileToCreate();
        this.authenProfileToDelete = base.getAuthenProfileToDelete();
        this.controllerPoint = base.isControllerPoint();
        this.itfName = base.getItfName();
    }

    public String getAuthenProfileToCreate() {
        return authenProfileToCreate;
    }

    public InterfaceNacConfigBuilder setAuthenProfileToCreate(String value) {
        this.authenProfileToCreate = value;
        return this;
    }

    public String getAuthenProfileToDelete() {
        return authenProfileToDelete;
    }

    public InterfaceNacConfigBuilder setAuthenProfileToDelete(String value) {
        this.authenProfileToDelete = value;
        return this;
    }

    public Boolean isControllerPoint() {
        return controllerPoint;
    }

    public InterfaceNacConfigBuilder setControllerPoint(Boolean value) {
        this.controllerPoint = value;
        return this;
    }

    public String getItfName() {
        return itfName;
    }

    public InterfaceNacConfigBuilder setItfName(String value) {
        this.itfName = value;
        return this;
    }

    public InterfaceNacConfig build() {
        return new InterfaceNacConfigImpl(this);
    }

    /**
     * Objects built here define no equals or hashCode, so two with identical values compare
     * unequal, unlike generated binding objects, which compare their fields.
     */
    private static final class InterfaceNacConfigImpl implements InterfaceNacConfig {
        private final String authenProfileToCreate;
        private final String authenProfileToDelete;
        private final Boolean controllerPoint;
        private final String itfName;

        InterfaceNacConfigImpl(InterfaceNacConfigBuilder builder) {
            this.authenProfileToCreate = builder.getAuthenProfileToCreate();
            this.authenProfileToDelete = builder.getAuthenProfileToDelete();
            this.controllerPoint = builder.isControllerPoint();
            this.itfName = builder.getItfName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfaceNacConfig.class;
        }

        @Override
        public String getAuthenProfileToCreate() {
            return authenProfileToCreate;
        }

        @Override
        public String getAuthenProfileToDelete() {
            return authenProfileToDelete;
        }

        @Override
        public Boolean isControllerPoint() {
            return controllerPoint;
        }

        @Override
        public String getItfName() {
            return itfName;
        }

        @Override
        public String toString() {
            return "InterfaceNacConfig{" + "authenProfileToCreate=" + authenProfileToCreate + ", " + "authenProfileToDelete=" + authenProfileToDelete + ", " + "controllerPoint=" + controllerPoint + ", " + "itfName=" + itfName + "}";
        }
    }
}
