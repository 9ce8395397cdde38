// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class ApIotCardBusinessBuilder {
    private OperationBase fOperation;
    private String fCardName;
    private String fPortType;
    private List<IotFirstServerBusiness> fIotFirstServerBusiness;
    private String fIotSecondServerIp;
    private Integer fPort;
    private String fTrustedHostAddress;
    private String fCommunicationProtocol;
    private Integer fCommunicationPort;
    private Integer fExtCommunicationPort;
    private Password fShareKey;
    private Boolean fAdministrativeStatus;
    private String fDescription;
    private String fDefaultVlan;

    public ApIotCardBusinessBuilder() {
    }

    public ApIotCardBusinessBuilder(ApIotCardBusiness base) {
        this.fOperation = base.getOperation();
        this.fCardName = base.getCardName();
        this.fPortType = base.getPortType();
        this.fIotFirstServerBusiness = base.getIotFirstServerBusiness();
        this.fIotSecondServerIp = base.getIotSecondServerIp();
        this.fPort = base.getPort();
        this.fTrustedHostAddress = base.getTrustedHostAddress();
        this.fCommunicationProtocol = base.getCommunicationProtocol();
        this.fCommunicationPort = base.getCommunicationPort();
        this.fExtCommunicationPort = base.getExtCommunicationPort();
        this.fShareKey = base.getShareKey();
        this.fAdministrativeStatus = base.isAdministrativeStatus();
        this.fDescription = base.getDescription();
        this.fDefaultVlan = base.getDefaultVlan();
    }

    public ApIotCardBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApIotCardBusinessBuilder setCardName(String value) {
        this.fCardName = value;
        return this;
    }

    public String getCardName() {
        return fCardName;
    }

    public ApIotCardBusinessBuilder setPortType(String value) {
        this.fPortType = value;
        return this;
    }

    public String getPortType() {
        return fPortType;
    }

    public ApIotCardBusinessBuilder setIotFirstServerBusiness(List<IotFirstServerBusiness> value) {
        this.fIotFirstServerBusiness = value;
        return this;
    }

    public List<IotFirstServerBusiness> getIotFirstServerBusiness() {
        return fIotFirstServerBusiness;
    }

    public ApIotCardBusinessBuilder setIotSecondServerIp(String value) {
        this.fIotSecondServerIp = value;
        return this;
    }

    public String getIotSecondServerIp() {
        return fIotSecondServerIp;
    }

    public ApIotCardBusinessBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public ApIotCardBusinessBuilder setTrustedHostAddress(String value) {
        this.fTrustedHostAddress = value;
        return this;
    }

    public String getTrustedHostAddress() {
        return fTrustedHostAddress;
    }

    public ApIotCardBusinessBuilder setCommunicationProtocol(String value) {
        this.fCommunicationProtocol = value;
        return this;
    }

    public String getCommunicationProtocol() {
        return fCommunicationProtocol;
    }

    public ApIotCardBusinessBuilder setCommunicationPort(Integer value) {
        this.fCommunicationPort = value;
        return this;
    }

    public Integer getCommunicationPort() {
        return fCommunicationPort;
    }

    public ApIotCardBusinessBuilder setExtCommunicationPort(Integer value) {
        this.fExtCommunicationPort = value;
        return this;
    }

    public Integer getExtCommunicationPort() {
        return fExtCommunicationPort;
    }

    public ApIotCardBusinessBuilder setShareKey(Password value) {
        this.fShareKey = value;
        return this;
    }

    public Password getShareKey() {
        return fShareKey;
    }

    public ApIotCardBusinessBuilder setAdministrativeStatus(Boolean value) {
        this.fAdministrativeStatus = value;
        return this;
    }

    public Boolean isAdministrativeStatus() {
        return fAdministrativeStatus;
    }

    public ApIotCardBusinessBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public ApIotCardBusinessBuilder setDefaultVlan(String value) {
        this.fDefaultVlan = value;
        return this;
    }

    public String getDefaultVlan() {
        return fDefaultVlan;
    }

    public ApIotCardBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApIotCardBusiness {
        private final OperationBase fOperation;
        private final String fCardName;
        private final String fPortType;
        private final List<IotFirstServerBusiness> fIotFirstServerBusiness;
        private final String fIotSecondServerIp;
        private final Integer fPort;
        private final String fTrustedHostAddress;
        private final String fCommunicationProtocol;
        private final Integer fCommunicationPort;
        private final Integer fExtCommunicationPort;
        private final Password fShareKey;
        private final Boolean fAdministrativeStatus;
        private final String fDescription;
        private final String fDefaultVlan;

        Impl(ApIotCardBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fCardName = builder.fCardName;
            this.fPortType = builder.fPortType;
            this.fIotFirstServerBusiness = builder.fIotFirstServerBusiness;
            this.fIotSecondServerIp = builder.fIotSecondServerIp;
            this.fPort = builder.fPort;
            this.fTrustedHostAddress = builder.fTrustedHostAddress;
            this.fCommunicationProtocol = builder.fCommunicationProtocol;
            this.fCommunicationPort = builder.fCommunicationPort;
            this.fExtCommunicationPort = builder.fExtCommunicationPort;
            this.fShareKey = builder.fShareKey;
            this.fAdministrativeStatus = builder.fAdministrativeStatus;
            this.fDescription = builder.fDescription;
            this.fDefaultVlan = builder.fDefaultVlan;
        }

        @Override
        public Class<ApIotCardBusiness> implementedInterface() {
            return ApIotCardBusiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getCardName() {
            return fCardName;
        }

        @Override
        public String getPortType() {
            return fPortType;
        }

        @Override
        public List<IotFirstServerBusiness> getIotFirstServerBusiness() {
            return fIotFirstServerBusiness;
        }

        @Override
        public String getIotSecondServerIp() {
            return fIotSecondServerIp;
        }

        @Override
        public Integer getPort() {
            return fPort;
        }

        @Override
        public String getTrustedHostAddress() {
            return fTrustedHostAddress;
        }

        @Override
        public String getCommunicationProtocol() {
            return fCommunicationProtocol;
        }

        @Override
        public Integer getCommunicationPort() {
            return fCommunicationPort;
        }

        @Override
        public Integer getExtCommunicationPort() {
            return fExtCommunicationPort;
        }

        @Override
        public Password getShareKey() {
            return fShareKey;
        }

        @Override
        public Boolean isAdministrativeStatus() {
            return fAdministrativeStatus;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getDefaultVlan() {
            return fDefaultVlan;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this Impl can be equal, compared over all fourteen values
            // in values() order. The generated bindings compare against any ApIotCardBusiness
            // implementation through its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            // The array order fixes both the deepHashCode result and the toString layout, so any
            // new field must be added here as well as in the constructor.
            return new Object[] {fOperation, fCardName, fPortType, fIotFirstServerBusiness, fIotSecondServerIp, fPort, fTrustedHostAddress, fCommunicationProtocol, fCommunicationPort, fExtCommunicationPort, fShareKey, fAdministrativeStatus, fDescription, fDefaultVlan};
        }

        @Override
        public String toString() {
            // The fourteen values print by position with no field names. The generated bindings
            // label each field.
            return "ApIotCardBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
