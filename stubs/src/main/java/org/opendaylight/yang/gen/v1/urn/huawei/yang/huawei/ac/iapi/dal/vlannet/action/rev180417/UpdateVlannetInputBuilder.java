// Stand-in for a generated YANG binding builder of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Bgps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Descps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Instances;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Links;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Policys;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ports;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateVlannetInputBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs> ospfs;
    private List<Bgps> bgps;
    private Object context;
    private List<Descps> descps;
    private List<Instances> instances;
    private List<Links> links;
    private String neId;
    private List<Policys> policys;
    private List<Ports> ports;
    private String transactionId;
    private Object upstreamInterfaces;

    public UpdateVlannetInputBuilder() {
    }

    /**
     * ospfs is not copied from base, so a builder made from an existing input starts with ospfs
     * null in this stub, unlike generated builders, which copy every field.
     */
    public UpdateVlannetInputBuilder(UpdateVlannetInput base) {
        this.bgps = base.getBgps();
        this.context = base.getContext();
        this.descps = base.getDescps();
        this.instances = base.getInstances();
        this.links = base.getLinks();
        this.neId = base.getNeId();
        this.policys = base.getPolicys();
        this.ports = base.getPorts();
        this.transactionId = base.getTransactionId();
        this.upstreamInterfaces = base.getUpstreamInterfaces();
    }

    public List<Bgps> getBgps() {
        return bgps;
    }

    public UpdateVlannetInputBuilder setBgps(List<Bgps> value) {
        this.bgps = value;
        return this;
    }

    public Object getContext() {
        return context;
    }

    public UpdateVlannetInputBuilder setContext(Object value) {
        this.context = value;
        return this;
    }

    public List<Descps> getDescps() {
        return descps;
    }

    public UpdateVlannetInputBuilder setDescps(List<Descps> value) {
        this.descps = value;
        return this;
    }

    public List<Instances> getInstances() {
        return instances;
    }

    public UpdateVlannetInputBuilder setInstances(List<Instances> value) {
        this.instances = value;
        return this;
    }

    public List<Links> getLinks() {
        return links;
    }

    public UpdateVlannetInputBuilder setLinks(List<Links> value) {
        this.links = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateVlannetInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<Policys> getPolicys() {
        return policys;
    }

    public UpdateVlannetInputBuilder setPolicys(List<Policys> value) {
        this.policys = value;
        return this;
    }

    public List<Ports> getPorts() {
        return ports;
    }

    public UpdateVlannetInputBuilder setPorts(List<Ports> value) {
        this.ports = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateVlannetInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public Object getUpstreamInterfaces() {
        return upstreamInterfaces;
    }

    public UpdateVlannetInputBuilder setUpstreamInterfaces(Object value) {
        this.upstreamInterfaces = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs> getOspfs() {
        return ospfs;
    }

    public UpdateVlannetInputBuilder setOspfs(java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs> value) {
        this.ospfs = value;
        return this;
    }

    public UpdateVlannetInput build() {
        return new UpdateVlannetInputImpl(this);
    }

    /**
     * This stub overrides neither equals nor hashCode, so equal field values still give unequal
     * objects, unlike generated binding implementations, which compare by field values.
     */
    private static final class UpdateVlannetInputImpl implements UpdateVlannetInput {
        private final java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs> ospfs;
        private final List<Bgps> bgps;
        private final Object context;
        private final List<Descps> descps;
        private final List<Instances> instances;
        private final List<Links> links;
        private final String neId;
        private final List<Policys> policys;
        private final List<Ports> ports;
        private final String transactionId;
        private final Object upstreamInterfaces;

        UpdateVlannetInputImpl(UpdateVlannetInputBuilder builder) {
            this.ospfs = builder.getOspfs();
            this.bgps = builder.getBgps();
            this.context = builder.getContext();
            this.descps = builder.getDescps();
            this.instances = builder.getInstances();
            this.links = builder.getLinks();
            this.neId = builder.getNeId();
            this.policys = builder.getPolicys();
            this.ports = builder.getPorts();
            this.transactionId = builder.getTransactionId();
            this.upstreamInterfaces = builder.getUpstreamInterfaces();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateVlannetInput.class;
        }

        @Override
        public List<Bgps> getBgps() {
            return bgps;
        }

        @Override
        public Object getContext() {
            return context;
        }

        @Override
        public List<Descps> getDescps() {
            return descps;
        }

        @Override
        public List<Instances> getInstances() {
            return instances;
        }

        @Override
        public List<Links> getLinks() {
            return links;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public List<Policys> getPolicys() {
            return policys;
        }

        @Override
        public List<Ports> getPorts() {
            return ports;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public Object getUpstreamInterfaces() {
            return upstreamInterfaces;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs> getOspfs() {
            return ospfs;
        }

        /**
         * ospfs is left out of this text in this stub, unlike generated bindings, which print
         * every field that is set.
         */
        @Override
        public String toString() {
            return "UpdateVlannetInput{" + "bgps=" + bgps + ", " + "context=" + context + ", " + "descps=" + descps + ", " + "instances=" + instances + ", " + "links=" + links + ", " + "neId=" + neId + ", " + "policys=" + policys + ", " + "ports=" + ports + ", " + "transactionId=" + transactionId + ", " + "upstreamInterfaces=" + upstreamInterfaces + "}";
        }
    }
}
