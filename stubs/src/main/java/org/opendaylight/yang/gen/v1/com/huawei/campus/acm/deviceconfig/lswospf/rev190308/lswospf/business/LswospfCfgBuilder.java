// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;

public class LswospfCfgBuilder {
    private List<AreaNetcfg> fAreaNetcfg;
    private Long fBgpProtocolCost;
    private Long fDirectProtocolCost;
    private Boolean fGracefulRestart;
    private String fId;
    private String fImportRoutes;
    private Boolean fOpaqueLsa;
    private OperationBase fOperation;
    private Integer fOperationScence;
    private String fProcessId;
    private String fRouteId;
    private Long fStaticProtocolCost;

    public LswospfCfgBuilder() {
    }

    public LswospfCfgBuilder(LswospfCfg base) {
        this.fAreaNetcfg = base.getAreaNetcfg();
        this.fBgpProtocolCost = base.getBgpProtocolCost();
        this.fDirectProtocolCost = base.getDirectProtocolCost();
        this.fGracefulRestart = base.isGracefulRestart();
        this.fId = base.getId();
        this.fImportRoutes = base.getImportRoutes();
        this.fOpaqueLsa = base.isOpaqueLsa();
        this.fOperation = base.getOperation();
        this.fOperationScence = base.getOperationScence();
        this.fProcessId = base.getProcessId();
        this.fRouteId = base.getRouteId();
        this.fStaticProtocolCost = base.getStaticProtocolCost();
    }

    public LswospfCfgBuilder setAreaNetcfg(List<AreaNetcfg> value) {
        this.fAreaNetcfg = value;
        return this;
    }

    public List<AreaNetcfg> getAreaNetcfg() {
        return fAreaNetcfg;
    }

    public LswospfCfgBuilder setBgpProtocolCost(Long value) {
        this.fBgpProtocolCost = value;
        return this;
    }

    public Long getBgpProtocolCost() {
        return fBgpProtocolCost;
    }

    public LswospfCfgBuilder setDirectProtocolCost(Long value) {
        this.fDirectProtocolCost = value;
        return this;
    }

    public Long getDirectProtocolCost() {
        return fDirectProtocolCost;
    }

    public LswospfCfgBuilder setGracefulRestart(Boolean value) {
        this.fGracefulRestart = value;
        return this;
    }

    public Boolean isGracefulRestart() {
        return fGracefulRestart;
    }

    public LswospfCfgBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public LswospfCfgBuilder setImportRoutes(String value) {
        this.fImportRoutes = value;
        return this;
    }

    public String getImportRoutes() {
        return fImportRoutes;
    }

    public LswospfCfgBuilder setOpaqueLsa(Boolean value) {
        this.fOpaqueLsa = value;
        return this;
    }

    public Boolean isOpaqueLsa() {
        return fOpaqueLsa;
    }

    public LswospfCfgBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public LswospfCfgBuilder setOperationScence(Integer value) {
        this.fOperationScence = value;
        return this;
    }

    public Integer getOperationScence() {
        return fOperationScence;
    }

    public LswospfCfgBuilder setProcessId(String value) {
        this.fProcessId = value;
        return this;
    }

    public String getProcessId() {
        return fProcessId;
    }

    public LswospfCfgBuilder setRouteId(String value) {
        this.fRouteId = value;
        return this;
    }

    public String getRouteId() {
        return fRouteId;
    }

    public LswospfCfgBuilder setStaticProtocolCost(Long value) {
        this.fStaticProtocolCost = value;
        return this;
    }

    public Long getStaticProtocolCost() {
        return fStaticProtocolCost;
    }

    public LswospfCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LswospfCfg {
        private final List<AreaNetcfg> fAreaNetcfg;
        private final Long fBgpProtocolCost;
        private final Long fDirectProtocolCost;
        private final Boolean fGracefulRestart;
        private final String fId;
        private final String fImportRoutes;
        private final Boolean fOpaqueLsa;
        private final OperationBase fOperation;
        private final Integer fOperationScence;
        private final String fProcessId;
        private final String fRouteId;
        private final Long fStaticProtocolCost;

        Impl(LswospfCfgBuilder builder) {
            this.fAreaNetcfg = builder.fAreaNetcfg;
            this.fBgpProtocolCost = builder.fBgpProtocolCost;
            this.fDirectProtocolCost = builder.fDirectProtocolCost;
            this.fGracefulRestart = builder.fGracefulRestart;
            this.fId = builder.fId;
            this.fImportRoutes = builder.fImportRoutes;
            this.fOpaqueLsa = builder.fOpaqueLsa;
            this.fOperation = builder.fOperation;
            this.fOperationScence = builder.fOperationScence;
            this.fProcessId = builder.fProcessId;
            this.fRouteId = builder.fRouteId;
            this.fStaticProtocolCost = builder.fStaticProtocolCost;
        }

        @Override
        public Class<LswospfCfg> implementedInterface() {
            return LswospfCfg.class;
        }

        @Override
        public List<AreaNetcfg> getAreaNetcfg() {
            return fAreaNetcfg;
        }

        @Override
        public Long getBgpProtocolCost() {
            return fBgpProtocolCost;
        }

        @Override
        public Long getDirectProtocolCost() {
            return fDirectProtocolCost;
        }

        @Override
        public Boolean isGracefulRestart() {
            return fGracefulRestart;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getImportRoutes() {
            return fImportRoutes;
        }

        @Override
        public Boolean isOpaqueLsa() {
            return fOpaqueLsa;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getOperationScence() {
            return fOperationScence;
        }

        @Override
        public String getProcessId() {
            return fProcessId;
        }

        @Override
        public String getRouteId() {
            return fRouteId;
        }

        @Override
        public Long getStaticProtocolCost() {
            return fStaticProtocolCost;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAreaNetcfg, fBgpProtocolCost, fDirectProtocolCost, fGracefulRestart, fId, fImportRoutes, fOpaqueLsa, fOperation, fOperationScence, fProcessId, fRouteId, fStaticProtocolCost};
        }

        @Override
        public String toString() {
            return "LswospfCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
