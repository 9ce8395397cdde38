// Stand-in for a generated YANG binding builder of module revision rev200318.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info;


public class LinkPortMapBuilder {
    private String origPort;
    private String newPort;

    public LinkPortMapBuilder() {
    }

    public String getOrigPort() {
        return origPort;
    }

    public LinkPortMapBuilder setOrigPort(String value) {
        this.origPort = value;
        return this;
    }

    public String getNewPort() {
        return newPort;
    }

    public LinkPortMapBuilder setNewPort(String value) {
        this.newPort = value;
        return this;
    }

    public LinkPortMap build() {
        return new LinkPortMapImpl(this);
    }

    /**
     * Unlike the generated class, this one lacks equals and hashCode, so instances compare by
     * identity, and toString prints unset ports as null.
     */
    private static final class LinkPortMapImpl implements LinkPortMap {
        private final String origPort;
        private final String newPort;

        LinkPortMapImpl(LinkPortMapBuilder builder) {
            this.origPort = builder.getOrigPort();
            this.newPort = builder.getNewPort();
        }

        @Override
        public Class<? extends LinkPortMap> implementedInterface() {
            return LinkPortMap.class;
        }

        @Override
        public String getOrigPort() {
            return origPort;
        }

        @Override
        public String getNewPort() {
            return newPort;
        }

        @Override
        public String toString() {
            return "LinkPortMap{" + "origPort=" + origPort + ", " + "newPort=" + newPort + "}";
        }
    }
}
