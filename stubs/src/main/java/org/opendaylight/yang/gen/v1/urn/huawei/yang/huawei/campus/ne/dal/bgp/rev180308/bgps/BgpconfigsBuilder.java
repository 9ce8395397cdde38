// Stand-in for a generated YANG binding builder of module revision rev180308.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgps;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.AddPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelRoutePolicyPeer;

/**
 * Has no constructor that copies an existing Bgpconfigs, unlike generated builders.
 */
public class BgpconfigsBuilder {
    private OperationType operationType;
    private Long localAsNumber;
    private String clusterId;
    private Boolean delclusteridFlag;
    private Boolean grFlag;
    private String loopbackIp;
    private String loopbackName;
    private String loopbackSubnetmask;
    private Boolean nveUpdateFlag;
    private Boolean reflectFlag;
    private List<AddPeerInfo> addPeerInfo;
    private List<DelPeerInfo> delPeerInfo;
    private List<DelRoutePolicyPeer> delRoutePolicyPeer;

    public BgpconfigsBuilder() {
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public BgpconfigsBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public Long getLocalAsNumber() {
        return localAsNumber;
    }

    public BgpconfigsBuilder setLocalAsNumber(Long value) {
        this.localAsNumber = value;
        return this;
    }

    public String getClusterId() {
        return clusterId;
    }

    public BgpconfigsBuilder setClusterId(String value) {
        this.clusterId = value;
        return this;
    }

    public Boolean isDelclusteridFlag() {
        return delclusteridFlag;
    }

    public BgpconfigsBuilder setDelclusteridFlag(Boolean value) {
        this.delclusteridFlag = value;
        return this;
    }

    public Boolean isGrFlag() {
        return grFlag;
    }

    public BgpconfigsBuilder setGrFlag(Boolean value) {
        this.grFlag = value;
        return this;
    }

    public String getLoopbackIp() {
        return loopbackIp;
    }

    public BgpconfigsBuilder setLoopbackIp(String value) {
        this.loopbackIp = value;
        return this;
    }

    public String getLoopbackName() {
        return loopbackName;
    }

    public BgpconfigsBuilder setLoopbackName(String value) {
        this.loopbackName = value;
        return this;
    }

    public String getLoopbackSubnetmask() {
        return loopbackSubnetmask;
    }

    public BgpconfigsBuilder setLoopbackSubnetmask(String value) {
        this.loopbackSubnetmask = value;
        return this;
    }

    public Boolean isNveUpdateFlag() {
        return nveUpdateFlag;
    }

    public BgpconfigsBuilder setNveUpdateFlag(Boolean value) {
        this.nveUpdateFlag = value;
        return this;
    }

    public Boolean isReflectFlag() {
        return reflectFlag;
    }

    public BgpconfigsBuilder setReflectFlag(Boolean value) {
        this.reflectFlag = value;
        return this;
    }

    public List<AddPeerInfo> getAddPeerInfo() {
        return addPeerInfo;
    }

    public BgpconfigsBuilder setAddPeerInfo(List<AddPeerInfo> value) {
        this.addPeerInfo = value;
        return this;
    }

    public List<DelPeerInfo> getDelPeerInfo() {
        return delPeerInfo;
    }

    public BgpconfigsBuilder setDelPeerInfo(List<DelPeerInfo> value) {
        this.delPeerInfo = value;
        return this;
    }

    public List<DelRoutePolicyPeer> getDelRoutePolicyPeer() {
        return delRoutePolicyPeer;
    }

    public BgpconfigsBuilder setDelRoutePolicyPeer(List<DelRoutePolicyPeer> value) {
        this.delRoutePolicyPeer = value;
        return this;
    }

    public Bgpconfigs build() {
        return new BgpconfigsImpl(this);
    }

    /**
     * Overrides toString but not equals or hashCode, unlike generated implementations, so two
     * objects with the same fields compare unequal.
     */
    private static final class BgpconfigsImpl implements Bgpconfigs {
        private final OperationType operationType;
        private final Long localAsNumber;
        private final String clusterId;
        private final Boolean delclusteridFlag;
        private final Boolean grFlag;
        private final String loopbackIp;
        private final String loopbackName;
        private final String loopbackSubnetmask;
        private final Boolean nveUpdateFlag;
        private final Boolean reflectFlag;
        private final List<AddPeerInfo> addPeerInfo;
        private final List<DelPeerInfo> delPeerInfo;
        private final List<DelRoutePolicyPeer> delRoutePolicyPeer;

        BgpconfigsImpl(BgpconfigsBuilder builder) {
            this.operationType = builder.getOperationType();
            this.localAsNumber = builder.getLocalAsNumber();
            this.clusterId = builder.getClusterId();
            this.delclusteridFlag = builder.isDelclusteridFlag();
            this.grFlag = builder.isGrFlag();
            this.loopbackIp = builder.getLoopbackIp();
            this.loopbackName = builder.getLoopbackName();
            this.loopbackSubnetmask = builder.getLoopbackSubnetmask();
            this.nveUpdateFlag = builder.isNveUpdateFlag();
            this.reflectFlag = builder.isReflectFlag();
            this.addPeerInfo = builder.getAddPeerInfo();
            this.delPeerInfo = builder.getDelPeerInfo();
            this.delRoutePolicyPeer = builder.getDelRoutePolicyPeer();
        }

        @Override
        public Class<? extends Bgpconfigs> implementedInterface() {
            return Bgpconfigs.class;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public Long getLocalAsNumber() {
            return localAsNumber;
        }

        @Override
        public String getClusterId() {
            return clusterId;
        }

        @Override
        public Boolean isDelclusteridFlag() {
            return delclusteridFlag;
        }

        @Override
        public Boolean isGrFlag() {
            return grFlag;
        }

        @Override
        public String getLoopbackIp() {
            return loopbackIp;
        }

        @Override
        public String getLoopbackName() {
            return loopbackName;
        }

        @Override
        public String getLoopbackSubnetmask() {
            return loopbackSubnetmask;
        }

        @Override
        public Boolean isNveUpdateFlag() {
            return nveUpdateFlag;
        }

        @Override
        public Boolean isReflectFlag() {
            return reflectFlag;
        }

        @Override
        public List<AddPeerInfo> getAddPeerInfo() {
            return addPeerInfo;
        }

        @Override
        public List<DelPeerInfo> getDelPeerInfo() {
            return delPeerInfo;
        }

        @Override
        public List<DelRoutePolicyPeer> getDelRoutePolicyPeer() {
            return delRoutePolicyPeer;
        }

        @Override
        public String toString() {
            return "Bgpconfigs{" + "operationType=" + operationType + ", " + "localAsNumber=" + localAsNumber + ", " + "clusterId=" + clusterId + ", " + "delclusteridFlag=" + delclusteridFlag + ", " + "grFlag=" + grFlag + ", " + "loopbackIp=" + loopbackIp + ", " + "loopbackName=" + loopbackName + ", " + "loopbackSubnetmask=" + loopbackSubnetmask + ", " + "nveUpdateFlag=" + nveUpdateFlag + ", " + "reflectFlag=" + reflectFlag + ", " + "addPeerInfo=" + addPeerInfo + ", " + "delPeerInfo=" + delPeerInfo + ", " + "delRoutePolicyPeer=" + delRoutePolicyPeer + "}";
        }
    }
}
