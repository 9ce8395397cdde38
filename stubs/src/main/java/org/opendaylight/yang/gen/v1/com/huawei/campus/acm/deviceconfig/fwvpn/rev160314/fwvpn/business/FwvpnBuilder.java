// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.IntelligentRoutingParams;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.ThirdDeviceNodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Nineteen VPN fields are set one at a time through chained setters, or copied from an existing
 * Fwvpn, and build() copies the current values into an immutable Impl. The builder stays usable
 * afterwards, so later setter calls do not change values already built. No augmentations are
 * handled, unlike generated builders.
 */
public class FwvpnBuilder {
    private String fId;
    private String fName;
    private String fTenantId;
    private Integer fTopoType;
    private Boolean fEnableIntelligentRouting;
    private Boolean fEnableRouteInject;
    private Fwvpn.VpnState fVpnState;
    private OperationBase fOperation;
    private SecurityTemplate fSecurityTemplate;
    private DeviceNodes fDeviceNodes;
    private ThirdDeviceNodes fThirdDeviceNodes;
    private HubNodes fHubNodes;
    private IntelligentRoutingParams fIntelligentRoutingParams;
    private String fIdType;
    private String fValidateMode;
    private String fValue;
    private Password fIkePreSharedKey;
    private Long fOperationTime;
    private String fTriggerMode;

    public FwvpnBuilder() {
    }

    public FwvpnBuilder(Fwvpn base) {
        this.fId = base.getId();
        this.fName = base.getName();
        this.fTenantId = base.getTenantId();
        this.fTopoType = base.getTopoType();
        this.fEnableIntelligentRouting = base.isEnableIntelligentRouting();
        this.fEnableRouteInject = base.isEnableRouteInject();
        this.fVpnState = base.getVpnState();
        this.fOperation = base.getOperation();
        this.fSecurityTemplate = base.getSecurityTemplate();
        this.fDeviceNodes = base.getDeviceNodes();
        this.fThirdDeviceNodes = base.getThirdDeviceNodes();
        this.fHubNodes = base.getHubNodes();
        this.fIntelligentRoutingParams = base.getIntelligentRoutingParams();
        this.fIdType = base.getIdType();
        this.fValidateMode = base.getValidateMode();
        this.fValue = base.getValue();
        this.fIkePreSharedKey = base.getIkePreSharedKey();
        this.fOperationTime = base.getOperationTime();
        this.fTriggerMode = base.getTriggerMode();
    }

    public FwvpnBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public FwvpnBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FwvpnBuilder setTenantId(String value) {
        this.fTenantId = value;
        return this;
    }

    public String getTenantId() {
        return fTenantId;
    }

    public FwvpnBuilder setTopoType(Integer value) {
        this.fTopoType = value;
        return this;
    }

    public Integer getTopoType() {
        return fTopoType;
    }

    public FwvpnBuilder setEnableIntelligentRouting(Boolean value) {
        this.fEnableIntelligentRouting = value;
        return this;
    }

    public Boolean isEnableIntelligentRouting() {
        return fEnableIntelligentRouting;
    }

    public FwvpnBuilder setEnableRouteInject(Boolean value) {
        this.fEnableRouteInject = value;
        return this;
    }

    public Boolean isEnableRouteInject() {
        return fEnableRouteInject;
    }

    public FwvpnBuilder setVpnState(Fwvpn.VpnState value) {
        this.fVpnState = value;
        return this;
    }

    public Fwvpn.VpnState getVpnState() {
        return fVpnState;
    }

    public FwvpnBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwvpnBuilder setSecurityTemplate(SecurityTemplate value) {
        this.fSecurityTemplate = value;
        return this;
    }

    public SecurityTemplate getSecurityTemplate() {
        return fSecurityTemplate;
    }

    public FwvpnBuilder setDeviceNodes(DeviceNodes value) {
        this.fDeviceNodes = value;
        return this;
    }

    public DeviceNodes getDeviceNodes() {
        return fDeviceNodes;
    }

    public FwvpnBuilder setThirdDeviceNodes(ThirdDeviceNodes value) {
        this.fThirdDeviceNodes = value;
        return this;
    }

    public ThirdDeviceNodes getThirdDeviceNodes() {
        return fThirdDeviceNodes;
    }

    public FwvpnBuilder setHubNodes(HubNodes value) {
        this.fHubNodes = value;
        return this;
    }

    public HubNodes getHubNodes() {
        return fHubNodes;
    }

    public FwvpnBuilder setIntelligentRoutingParams(IntelligentRoutingParams value) {
        this.fIntelligentRoutingParams = value;
        return this;
    }

    public IntelligentRoutingParams getIntelligentRoutingParams() {
        return fIntelligentRoutingParams;
    }

    public FwvpnBuilder setIdType(String value) {
        this.fIdType = value;
        return this;
    }

    public String getIdType() {
        return fIdType;
    }

    public FwvpnBuilder setValidateMode(String value) {
        this.fValidateMode = value;
        return this;
    }

    public String getValidateMode() {
        return fValidateMode;
    }

    public FwvpnBuilder setValue(String value) {
        this.fValue = value;
        return this;
    }

    public String getValue() {
        return fValue;
    }

    public FwvpnBuilder setIkePreSharedKey(Password value) {
        this.fIkePreSharedKey = value;
        return this;
    }

    public Password getIkePreSharedKey() {
        return fIkePreSharedKey;
    }

    public FwvpnBuilder setOperationTime(Long value) {
        this.fOperationTime = value;
        return this;
    }

    public Long getOperationTime() {
        return fOperationTime;
    }

    public FwvpnBuilder setTriggerMode(String value) {
        this.fTriggerMode = value;
        return this;
    }

    public String getTriggerMode() {
        return fTriggerMode;
    }

    public Fwvpn build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwvpn {
        private final String fId;
        private final String fName;
        private final String fTenantId;
        private final Integer fTopoType;
        private final Boolean fEnableIntelligentRouting;
        private final Boolean fEnableRouteInject;
        private final Fwvpn.VpnState fVpnState;
        private final OperationBase fOperation;
        private final SecurityTemplate fSecurityTemplate;
        private final DeviceNodes fDeviceNodes;
        private final ThirdDeviceNodes fThirdDeviceNodes;
        private final HubNodes fHubNodes;
        private final IntelligentRoutingParams fIntelligentRoutingParams;
        private final String fIdType;
        private final String fValidateMode;
        private final String fValue;
        private final Password fIkePreSharedKey;
        private final Long fOperationTime;
        private final String fTriggerMode;

        Impl(FwvpnBuilder builder) {
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fTenantId = builder.fTenantId;
            this.fTopoType = builder.fTopoType;
            this.fEnableIntelligentRouting = builder.fEnableIntelligentRouting;
            this.fEnableRouteInject = builder.fEnableRouteInject;
            this.fVpnState = builder.fVpnState;
            this.fOperation = builder.fOperation;
            this.fSecurityTemplate = builder.fSecurityTemplate;
            this.fDeviceNodes = builder.fDeviceNodes;
            this.fThirdDeviceNodes = builder.fThirdDeviceNodes;
            this.fHubNodes = builder.fHubNodes;
            this.fIntelligentRoutingParams = builder.fIntelligentRoutingParams;
            this.fIdType = builder.fIdType;
            this.fValidateMode = builder.fValidateMode;
            this.fValue = builder.fValue;
            this.fIkePreSharedKey = builder.fIkePreSharedKey;
            this.fOperationTime = builder.fOperationTime;
            this.fTriggerMode = builder.fTriggerMode;
        }

        @Override
        public Class<Fwvpn> implementedInterface() {
            return Fwvpn.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getTenantId() {
            return fTenantId;
        }

        @Override
        public Integer getTopoType() {
            return fTopoType;
        }

        @Override
        public Boolean isEnableIntelligentRouting() {
            return fEnableIntelligentRouting;
        }

        @Override
        public Boolean isEnableRouteInject() {
            return fEnableRouteInject;
        }

        @Override
        public Fwvpn.VpnState getVpnState() {
            return fVpnState;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public SecurityTemplate getSecurityTemplate() {
            return fSecurityTemplate;
        }

        @Override
        public DeviceNodes getDeviceNodes() {
            return fDeviceNodes;
        }

        @Override
        public ThirdDeviceNodes getThirdDeviceNodes() {
            return fThirdDeviceNodes;
        }

        @Override
        public HubNodes getHubNodes() {
            return fHubNodes;
        }

        @Override
        public IntelligentRoutingParams getIntelligentRoutingParams() {
            return fIntelligentRoutingParams;
        }

        @Override
        public String getIdType() {
            return fIdType;
        }

        @Override
        public String getValidateMode() {
            return fValidateMode;
        }

        @Override
        public String getValue() {
            return fValue;
        }

        @Override
        public Password getIkePreSharedKey() {
            return fIkePreSharedKey;
        }

        @Override
        public Long getOperationTime() {
            return fOperationTime;
        }

        @Override
        public String getTriggerMode() {
            return fTriggerMode;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another stub Impl whose nineteen fields are all deeply equal; a
            // generated Fwvpn compares any object whose implemented interface is Fwvpn, and
            // compares its augmentations as well.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fName, fTenantId, fTopoType, fEnableIntelligentRouting, fEnableRouteInject, fVpnState, fOperation, fSecurityTemplate, fDeviceNodes, fThirdDeviceNodes, fHubNodes, fIntelligentRoutingParams, fIdType, fValidateMode, fValue, fIkePreSharedKey, fOperationTime, fTriggerMode};
        }

        @Override
        public String toString() {
            // Prints Fwvpn followed by the nineteen values in declaration order without field
            // names, unlike the generated toString, which labels each field.
            return "Fwvpn" + java.util.Arrays.deepToString(values());
        }
    }
}
