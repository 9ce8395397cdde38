// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.Enabled;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.ExtInterfaceTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.GatewayModeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.NetTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.DeviceQuota;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.StormSuppress;

/**
 * Offers only the empty constructor and plain setters, unlike the generated builder, which also
 * has a constructor that copies every value from an existing CreateFabricInput, plus methods for
 * adding augmentations.
 */
public class CreateFabricInputBuilder {
    private String id;
    private String name;
    private String currentUserId;
    private List<DeviceQuota> deviceQuota;
    private Boolean importRouteMultiPath;
    private Boolean microSegment;
    private Boolean multicastCapability;
    private StormSuppress stormSuppress;
    private Enabled arpBrdStmMode;
    private Enabled bgpEvpnMode;
    private Enabled disLogicRouterMode;
    private ExtInterfaceTypeEnum extInterfaceType;
    private GatewayModeEnum gatewayMode;
    private NetTypeEnum netType;

    public CreateFabricInputBuilder() {
    }

    public String getId() {
        return id;
    }

    public CreateFabricInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CreateFabricInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public CreateFabricInputBuilder setCurrentUserId(String value) {
        this.currentUserId = value;
        return this;
    }

    public List<DeviceQuota> getDeviceQuota() {
        return deviceQuota;
    }

    public CreateFabricInputBuilder setDeviceQuota(List<DeviceQuota> value) {
        this.deviceQuota = value;
        return this;
    }

    public Boolean isImportRouteMultiPath() {
        return importRouteMultiPath;
    }

    public CreateFabricInputBuilder setImportRouteMultiPath(Boolean value) {
        this.importRouteMultiPath = value;
        return this;
    }

    public Boolean isMicroSegment() {
        return microSegment;
    }

    public CreateFabricInputBuilder setMicroSegment(Boolean value) {
        this.microSegment = value;
        return this;
    }

    public Boolean isMulticastCapability() {
        return multicastCapability;
    }

    public CreateFabricInputBuilder setMulticastCapability(Boolean value) {
        this.multicastCapability = value;
        return this;
    }

    public StormSuppress getStormSuppress() {
        return stormSuppress;
    }

    public CreateFabricInputBuilder setStormSuppress(StormSuppress value) {
        this.stormSuppress = value;
        return this;
    }

    public Enabled getArpBrdStmMode() {
        return arpBrdStmMode;
    }

    public CreateFabricInputBuilder setArpBrdStmMode(Enabled value) {
        this.arpBrdStmMode = value;
        return this;
    }

    public Enabled getBgpEvpnMode() {
        return bgpEvpnMode;
    }

    public CreateFabricInputBuilder setBgpEvpnMode(Enabled value) {
        this.bgpEvpnMode = value;
        return this;
    }

    public Enabled getDisLogicRouterMode() {
        return disLogicRouterMode;
    }

    public CreateFabricInputBuilder setDisLogicRouterMode(Enabled value) {
        this.disLogicRouterMode = value;
        return this;
    }

    public ExtInterfaceTypeEnum getExtInterfaceType() {
        return extInterfaceType;
    }

    public CreateFabricInputBuilder setExtInterfaceType(ExtInterfaceTypeEnum value) {
        this.extInterfaceType = value;
        return this;
    }

    public GatewayModeEnum getGatewayMode() {
        return gatewayMode;
    }

    public CreateFabricInputBuilder setGatewayMode(GatewayModeEnum value) {
        this.gatewayMode = value;
        return this;
    }

    public NetTypeEnum getNetType() {
        return netType;
    }

    public CreateFabricInputBuilder setNetType(NetTypeEnum value) {
        this.netType = value;
        return this;
    }

    public CreateFabricInput build() {
        return new CreateFabricInputImpl(this);
    }

    /**
     * Keeps Object's identity equals and hashCode, so two inputs built from the same values are
     * not equal here. The generated implementation compares them by every field and augmentation.
     */
    private static final class CreateFabricInputImpl implements CreateFabricInput {
        private final String id;
        private final String name;
        private final String currentUserId;
        private final List<DeviceQuota> deviceQuota;
        private final Boolean importRouteMultiPath;
        private final Boolean microSegment;
        private final Boolean multicastCapability;
        private final StormSuppress stormSuppress;
        private final Enabled arpBrdStmMode;
        private final Enabled bgpEvpnMode;
        private final Enabled disLogicRouterMode;
        private final ExtInterfaceTypeEnum extInterfaceType;
        private final GatewayModeEnum gatewayMode;
        private final NetTypeEnum netType;

        CreateFabricInputImpl(CreateFabricInputBuilder builder) {
            this.id = builder.getId();
            this.name = builder.getName();
            this.currentUserId = builder.getCurrentUserId();
            this.deviceQuota = builder.getDeviceQuota();
            this.importRouteMultiPath = builder.isImportRouteMultiPath();
            this.microSegment = builder.isMicroSegment();
            this.multicastCapability = builder.isMulticastCapability();
            this.stormSuppress = builder.getStormSuppress();
            this.arpBrdStmMode = builder.getArpBrdStmMode();
            this.bgpEvpnMode = builder.getBgpEvpnMode();
            this.disLogicRouterMode = builder.getDisLogicRouterMode();
            this.extInterfaceType = builder.getExtInterfaceType();
            this.gatewayMode = builder.getGatewayMode();
            this.netType = builder.getNetType();
        }

        @Override
        public Class<? extends CreateFabricInput> implementedInterface() {
            return CreateFabricInput.class;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCurrentUserId() {
            return currentUserId;
        }

        @Override
        public List<DeviceQuota> getDeviceQuota() {
            return deviceQuota;
        }

        @Override
        public Boolean isImportRouteMultiPath() {
            return importRouteMultiPath;
        }

        @Override
        public Boolean isMicroSegment() {
            return microSegment;
        }

        @Override
        public Boolean isMulticastCapability() {
            return multicastCapability;
        }

        @Override
        public StormSuppress getStormSuppress() {
            return stormSuppress;
        }

        @Override
        public Enabled getArpBrdStmMode() {
            return arpBrdStmMode;
        }

        @Override
        public Enabled getBgpEvpnMode() {
            return bgpEvpnMode;
        }

        @Override
        public Enabled getDisLogicRouterMode() {
            return disLogicRouterMode;
        }

        @Override
        public ExtInterfaceTypeEnum getExtInterfaceType() {
            return extInterfaceType;
        }

        @Override
        public GatewayModeEnum getGatewayMode() {
            return gatewayMode;
        }

        @Override
        public NetTypeEnum getNetType() {
            return netType;
        }

        @Override
        public String toString() {
            return "CreateFabricInput{" + "id=" + id + ", " + "name=" + name + ", " + "currentUserId=" + currentUserId + ", " + "deviceQuota=" + deviceQuota + ", " + "importRouteMultiPath=" + importRouteMultiPath + ", " + "microSegment=" + microSegment + ", " + "multicastCapability=" + multicastCapability + ", " + "stormSuppress=" + stormSuppress + ", " + "arpBrdStmMode=" + arpBrdStmMode + ", " + "bgpEvpnMode=" + bgpEvpnMode + ", " + "disLogicRouterMode=" + disLogicRouterMode + ", " + "extInterfaceType=" + extInterfaceType + ", " + "gatewayMode=" + gatewayMode + ", " + "netType=" + netType + "}";
        }
    }
}
