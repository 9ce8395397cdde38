// Stand-in for a generated YANG binding builder of module revision rev191021.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.multicast.action.rev191021;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.L2MulticastList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.SourcePorts;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateMulticastInputBuilder {
    private Object context;
    private Boolean globalEnable;
    private ArrayList<Integer> globalVlan;
    private List<L2MulticastList> l2MulticastList;
    private String neId;
    private List<SourcePorts> sourcePorts;
    private String transactionId;

    public UpdateMulticastInputBuilder() {
    }

    public UpdateMulticastInputBuilder(UpdateMulticastInput base) {
        this.context = base.getContext();
        this.globalEnable = base.isGlobalEnable();
        this.globalVlan = base.getGlobalVlan();
        this.l2MulticastList = base.getL2MulticastList();
        this.neId = base.getNeId();
        this.sourcePorts = base.getSourcePorts();
        this.transactionId = base.getTransactionId();
    }

    public Object getContext() {
        return context;
    }

    public UpdateMulticastInputBuilder setContext(Object value) {
        this.context = value;
        return this;
    }

    public Boolean isGlobalEnable() {
        return globalEnable;
    }

    public UpdateMulticastInputBuilder setGlobalEnable(Boolean value) {
        this.globalEnable = value;
        return this;
    }

    public ArrayList<Integer> getGlobalVlan() {
        return globalVlan;
    }

    public UpdateMulticastInputBuilder setGlobalVlan(ArrayList<Integer> value) {
        this.globalVlan = value;
        return this;
    }

    public List<L2MulticastList> getL2MulticastList() {
        return l2MulticastList;
    }

    public UpdateMulticastInputBuilder setL2MulticastList(List<L2MulticastList> value) {
        this.l2MulticastList = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateMulticastInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<SourcePorts> getSourcePorts() {
        return sourcePorts;
    }

    public UpdateMulticastInputBuilder setSourcePorts(List<SourcePorts> value) {
        this.sourcePorts = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateMulticastInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public UpdateMulticastInput build() {
        return new UpdateMulticastInputImpl(this);
    }

    /**
     * This stub overrides neither equals nor hashCode, so two inputs built from equal fields are
     * unequal here, unlike generated binding implementations, which compare by field values.
     */
    private static final class UpdateMulticastInputImpl implements UpdateMulticastInput {
        private final Object context;
        private final Boolean globalEnable;
        private final ArrayList<Integer> globalVlan;
        private final List<L2MulticastList> l2MulticastList;
        private final String neId;
        private final List<SourcePorts> sourcePorts;
        private final String transactionId;

        UpdateMulticastInputImpl(UpdateMulticastInputBuilder builder) {
            this.context = builder.getContext();
            this.globalEnable = builder.isGlobalEnable();
            this.globalVlan = builder.getGlobalVlan();
            this.l2MulticastList = builder.getL2MulticastList();
            this.neId = builder.getNeId();
            this.sourcePorts = builder.getSourcePorts();
            this.transactionId = builder.getTransactionId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateMulticastInput.class;
        }

        @Override
        public Object getContext() {
            return context;
        }

        @Override
        public Boolean isGlobalEnable() {
            return globalEnable;
        }

        @Override
        public ArrayList<Integer> getGlobalVlan() {
            return globalVlan;
        }

        @Override
        public List<L2MulticastList> getL2MulticastList() {
            return l2MulticastList;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public List<SourcePorts> getSourcePorts() {
            return sourcePorts;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public String toString() {
            return "UpdateMulticastInput{" + "context=" + context + ", " + "globalEnable=" + globalEnable + ", " + "globalVlan=" + globalVlan + ", " + "l2MulticastList=" + l2MulticastList + ", " + "neId=" + neId + ", " + "sourcePorts=" + sourcePorts + ", " + "transactionId=" + transactionId + "}";
        }
    }
}
