// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Chaining setters fill three string leaves; build() copies them into an immutable MacFormat.
 */
public class MacFormatBuilder {
    private String connector;
    private String letter;
    private String mode;

    public MacFormatBuilder() {
    }

    public MacFormatBuilder(MacFormat base) {
        this.connector = base.getConnector();
        this.letter = base.getLetter();
        this.mode = base.getMode();
    }

    public String getConnector() {
        return connector;
    }

    public MacFormatBuilder setConnector(String value) {
        this.connector = value;
        return this;
    }

    public String getLetter() {
        return letter;
    }

    public MacFormatBuilder setLetter(String value) {
        this.letter = value;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public MacFormatBuilder setMode(String value) {
        this.mode = value;
        return this;
    }

    public MacFormat build() {
        return new MacFormatImpl(this);
    }

    /**
     * Has no equals or hashCode, unlike generated Impl classes.
     */
    private static final class MacFormatImpl implements MacFormat {
        private final String connector;
        private final String letter;
        private final String mode;

        MacFormatImpl(MacFormatBuilder builder) {
            this.connector = builder.getConnector();
            this.letter = builder.getLetter();
            this.mode = builder.getMode();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MacFormat.class;
        }

        @Override
        public String getConnector() {
            return connector;
        }

        @Override
        public String getLetter() {
            return letter;
        }

        @Override
        public String getMode() {
            return mode;
        }

        @Override
        public String toString() {
            return "MacFormat{" + "connector=" + connector + ", " + "letter=" + letter + ", " + "mode=" + mode + "}";
        }
    }
}
