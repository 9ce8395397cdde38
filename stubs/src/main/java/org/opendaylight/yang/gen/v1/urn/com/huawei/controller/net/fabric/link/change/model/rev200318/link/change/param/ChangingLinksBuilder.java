// Stand-in for a generated YANG binding builder of module revision rev200318.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info.LinkPortMap;

/**
 * Unlike the generated builder, this stub has no copy constructor from ChangingLinks.
 */
public class ChangingLinksBuilder {
    private String nodeId;
    private List<LinkPortMap> linkPortMap;

    public ChangingLinksBuilder() {
    }

    public String getNodeId() {
        return nodeId;
    }

    public ChangingLinksBuilder setNodeId(String value) {
        this.nodeId = value;
        return this;
    }

    public List<LinkPortMap> getLinkPortMap() {
        return linkPortMap;
    }

    public ChangingLinksBuilder setLinkPortMap(List<LinkPortMap> value) {
        this.linkPortMap = value;
        return this;
    }

    public ChangingLinks build() {
        return new ChangingLinksImpl(this);
    }

    /**
     * Unlike the generated class, this one lacks equals and hashCode, so equal entries compare by
     * identity.
     */
    private static final class ChangingLinksImpl implements ChangingLinks {
        private final String nodeId;
        private final List<LinkPortMap> linkPortMap;

        ChangingLinksImpl(ChangingLinksBuilder builder) {
            this.nodeId = builder.getNodeId();
            this.linkPortMap = builder.getLinkPortMap();
        }

        @Override
        public Class<? extends ChangingLinks> implementedInterface() {
            return ChangingLinks.class;
        }

        @Override
        public String getNodeId() {
            return nodeId;
        }

        @Override
        public List<LinkPortMap> getLinkPortMap() {
            return linkPortMap;
        }

        @Override
        public String toString() {
            return "ChangingLinks{" + "nodeId=" + nodeId + ", " + "linkPortMap=" + linkPortMap + "}";
        }
    }
}
