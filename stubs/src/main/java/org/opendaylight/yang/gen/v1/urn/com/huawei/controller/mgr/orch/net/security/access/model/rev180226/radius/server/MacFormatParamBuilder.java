// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class MacFormatParamBuilder {
    private String connector;
    private String letter;
    private String mode;

    public MacFormatParamBuilder() {
    }

    public String getConnector() {
        return connector;
    }

    public MacFormatParamBuilder setConnector(String value) {
        this.connector = value;
        return this;
    }

    public String getLetter() {
        return letter;
    }

    public MacFormatParamBuilder setLetter(String value) {
        this.letter = value;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public MacFormatParamBuilder setMode(String value) {
        this.mode = value;
        return this;
    }

    public MacFormatParam build() {
        return new MacFormatParamImpl(this);
    }

    private static final class MacFormatParamImpl implements MacFormatParam {
        private final String connector;
        private final String letter;
        private final String mode;

        MacFormatParamImpl(MacFormatParamBuilder builder) {
            this.connector = builder.getConnector();
            this.letter = builder.getLetter();
            this.mode = builder.getMode();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MacFormatParam.class;
        }

        public String getConnector() {
            return connector;
        }

        public String getLetter() {
            return letter;
        }

        public String getMode() {
            return mode;
        }

        @Override
        public String toString() {
            return "MacFormatParam{" + "connector=" + connector + ", " + "letter=" + letter + ", " + "mode=" + mode + "}";
        }
    }
}
