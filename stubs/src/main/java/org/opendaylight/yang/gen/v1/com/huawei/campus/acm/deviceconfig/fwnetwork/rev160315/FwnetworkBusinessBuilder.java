// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315;
import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;

/**
 * Collects the five FwnetworkBusiness values through chained setters or from an existing instance.
 * build() freezes the current values into a private immutable Impl, and each builder getter
 * returns exactly what was last set.
 */
public class FwnetworkBusinessBuilder {
    private List<Fwnetwork> fFwnetwork;
    private Integer fMode;
    private Boolean fDeploy;
    private List<String> fCreateZoneProfileId;
    private List<String> fRemoveZoneProfileId;

    public FwnetworkBusinessBuilder() {
    }

    public FwnetworkBusinessBuilder(FwnetworkBusiness base) {
        this.fFwnetwork = base.getFwnetwork();
        this.fMode = base.getMode();
        this.fDeploy = base.isDeploy();
        this.fCreateZoneProfileId = base.getCreateZoneProfileId();
        this.fRemoveZoneProfileId = base.getRemoveZoneProfileId();
    }

    public FwnetworkBusinessBuilder setFwnetwork(List<Fwnetwork> value) {
        this.fFwnetwork = value;
        return this;
    }

    public List<Fwnetwork> getFwnetwork() {
        return fFwnetwork;
    }

    public FwnetworkBusinessBuilder setMode(Integer value) {
        this.fMode = value;
        return this;
    }

    public Integer getMode() {
        return fMode;
    }

    public FwnetworkBusinessBuilder setDeploy(Boolean value) {
        this.fDeploy = value;
        return this;
    }

    public Boolean isDeploy() {
        return fDeploy;
    }

    public FwnetworkBusinessBuilder setCreateZoneProfileId(List<String> value) {
        this.fCreateZoneProfileId = value;
        return this;
    }

    public List<String> getCreateZoneProfileId() {
        return fCreateZoneProfileId;
    }

    public FwnetworkBusinessBuilder setRemoveZoneProfileId(List<String> value) {
        this.fRemoveZoneProfileId = value;
        return this;
    }

    public List<String> getRemoveZoneProfileId() {
        return fRemoveZoneProfileId;
    }

    public FwnetworkBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwnetworkBusiness {
        private final List<Fwnetwork> fFwnetwork;
        private final Integer fMode;
        private final Boolean fDeploy;
        private final List<String> fCreateZoneProfileId;
        private final List<String> fRemoveZoneProfileId;

        Impl(FwnetworkBusinessBuilder builder) {
            this.fFwnetwork = builder.fFwnetwork;
            this.fMode = builder.fMode;
            this.fDeploy = builder.fDeploy;
            this.fCreateZoneProfileId = builder.fCreateZoneProfileId;
            this.fRemoveZoneProfileId = builder.fRemoveZoneProfileId;
        }

        @Override
        public Class<FwnetworkBusiness> implementedInterface() {
            return FwnetworkBusiness.class;
        }

        @Override
        public List<Fwnetwork> getFwnetwork() {
            return fFwnetwork;
        }

        @Override
        public Integer getMode() {
            return fMode;
        }

        @Override
        public Boolean isDeploy() {
            return fDeploy;
        }

        @Override
        public List<String> getCreateZoneProfileId() {
            return fCreateZoneProfileId;
        }

        @Override
        public List<String> getRemoveZoneProfileId() {
            return fRemoveZoneProfileId;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings accept
            // any FwnetworkBusiness whose values are equal.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fFwnetwork, fMode, fDeploy, fCreateZoneProfileId, fRemoveZoneProfileId};
        }

        @Override
        public String toString() {
            return "FwnetworkBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
