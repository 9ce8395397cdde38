// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.device.nat.Service;

/**
 * Chained setters fill nineteen fields, and the copy constructor preloads them from an existing
 * DeviceNat. build() snapshots the current values into a private immutable Impl, so setter calls
 * made after build() do not change objects already built.
 */
public class DeviceNatBuilder {
    private String fId;
    private String fDeviceId;
    private String fName;
    private String fDescription;
    private Integer fConversionMode;
    private String fDestinationMode;
    private Integer fPriority;
    private List<Service> fService;
    private List<String> fSourceZoneProfileId;
    private List<String> fDestinationZoneProfileId;
    private String fOldSourceIp;
    private String fOldDestinationIp;
    private Integer fSourceConvert;
    private List<String> fNewSourceIpGroup;
    private List<String> fNewDestinationIpGroup;
    private Integer fPortConvertOrNot;
    private String fDestinationPort;
    private OperationBase fOperation;
    private List<String> fOldZoneProfileId;

    public DeviceNatBuilder() {
    }

    /**
     * Copies every getter result of base, so base must not be null. Unlike the generated builder,
     * this stub carries over no augmentations, because it defines none.
     */
    public DeviceNatBuilder(DeviceNat base) {
        this.fId = base.getId();
        this.fDeviceId = base.getDeviceId();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fConversionMode = base.getConversionMode();
        this.fDestinationMode = base.getDestinationMode();
        this.fPriority = base.getPriority();
        this.fService = base.getService();
        this.fSourceZoneProfileId = base.getSourceZoneProfileId();
        this.fDestinationZoneProfileId = base.getDestinationZoneProfileId();
        this.fOldSourceIp = base.getOldSourceIp();
        this.fOldDestinationIp = base.getOldDestinationIp();
        this.fSourceConvert = base.getSourceConvert();
        this.fNewSourceIpGroup = base.getNewSourceIpGroup();
        this.fNewDestinationIpGroup = base.getNewDestinationIpGroup();
        this.fPortConvertOrNot = base.getPortConvertOrNot();
        this.fDestinationPort = base.getDestinationPort();
        this.fOperation = base.getOperation();
        this.fOldZoneProfileId = base.getOldZoneProfileId();
    }

    public DeviceNatBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public DeviceNatBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public DeviceNatBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public DeviceNatBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public DeviceNatBuilder setConversionMode(Integer value) {
        this.fConversionMode = value;
        return this;
    }

    public Integer getConversionMode() {
        return fConversionMode;
    }

    public DeviceNatBuilder setDestinationMode(String value) {
        this.fDestinationMode = value;
        return this;
    }

    public String getDestinationMode() {
        return fDestinationMode;
    }

    public DeviceNatBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
        return fPriority;
    }

    public DeviceNatBuilder setService(List<Service> value) {
        this.fService = value;
        return this;
    }

    public List<Service> getService() {
        return fService;
    }

    public DeviceNatBuilder setSourceZoneProfileId(List<String> value) {
        this.fSourceZoneProfileId = value;
        return this;
    }

    public List<String> getSourceZoneProfileId() {
        return fSourceZoneProfileId;
    }

    public DeviceNatBuilder setDestinationZoneProfileId(List<String> value) {
        this.fDestinationZoneProfileId = value;
        return this;
    }

    public List<String> getDestinationZoneProfileId() {
        return fDestinationZoneProfileId;
    }

    public DeviceNatBuilder setOldSourceIp(String value) {
        this.fOldSourceIp = value;
        return this;
    }

    public String getOldSourceIp() {
        return fOldSourceIp;
    }

    public DeviceNatBuilder setOldDestinationIp(String value) {
        this.fOldDestinationIp = value;
        return this;
    }

    public String getOldDestinationIp() {
        return fOldDestinationIp;
    }

    public DeviceNatBuilder setSourceConvert(Integer value) {
        this.fSourceConvert = value;
        return this;
    }

    public Integer getSourceConvert() {
        return fSourceConvert;
    }

    public DeviceNatBuilder setNewSourceIpGroup(List<String> value) {
        this.fNewSourceIpGroup = value;
        return this;
    }

    public List<String> getNewSourceIpGroup() {
        return fNewSourceIpGroup;
    }

    public DeviceNatBuilder setNewDestinationIpGroup(List<String> value) {
        this.fNewDestinationIpGroup = value;
        return this;
    }

    public List<String> getNewDestinationIpGroup() {
        return fNewDestinationIpGroup;
    }

    public DeviceNatBuilder setPortConvertOrNot(Integer value) {
        this.fPortConvertOrNot = value;
        return this;
    }

    public Integer getPortConvertOrNot() {
        return fPortConvertOrNot;
    }

    public DeviceNatBuilder setDestinationPort(String value) {
        this.fDestinationPort = value;
        return this;
    }

    public String getDestinationPort() {
        return fDestinationPort;
    }

    public DeviceNatBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public DeviceNatBuilder setOldZoneProfileId(List<String> value) {
        this.fOldZoneProfileId = value;
        return this;
    }

    public List<String> getOldZoneProfileId() {
        return fOldZoneProfileId;
    }

    public DeviceNat build() {
        return new Impl(this);
    }

    private static final class Impl implements DeviceNat {
        private final String fId;
        private final String fDeviceId;
        private final String fName;
        private final String fDescription;
        private final Integer fConversionMode;
        private final String fDestinationMode;
        private final Integer fPriority;
        private final List<Service> fService;
        private final List<String> fSourceZoneProfileId;
        private final List<String> fDestinationZoneProfileId;
        private final String fOldSourceIp;
        private final String fOldDestinationIp;
        private final Integer fSourceConvert;
        private final List<String> fNewSourceIpGroup;
        private final List<String> fNewDestinationIpGroup;
        private final Integer fPortConvertOrNot;
        private final String fDestinationPort;
        private final OperationBase fOperation;
        private final List<String> fOldZoneProfileId;

        Impl(DeviceNatBuilder builder) {
            this.fId = builder.fId;
            this.fDeviceId = builder.fDeviceId;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fConversionMode = builder.fConversionMode;
            this.fDestinationMode = builder.fDestinationMode;
            this.fPriority = builder.fPriority;
            this.fService = builder.fService;
            this.fSourceZoneProfileId = builder.fSourceZoneProfileId;
            this.fDestinationZoneProfileId = builder.fDestinationZoneProfileId;
            this.fOldSourceIp = builder.fOldSourceIp;
            this.fOldDestinationIp = builder.fOldDestinationIp;
            this.fSourceConvert = builder.fSourceConvert;
            this.fNewSourceIpGroup = builder.fNewSourceIpGroup;
            this.fNewDestinationIpGroup = builder.fNewDestinationIpGroup;
            this.fPortConvertOrNot = builder.fPortConvertOrNot;
            this.fDestinationPort = builder.fDestinationPort;
            this.fOperation = builder.fOperation;
            this.fOldZoneProfileId = builder.fOldZoneProfileId;
        }

        @Override
        public Class<DeviceNat> implementedInterface() {
            return DeviceNat.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public Integer getConversionMode() {
            return fConversionMode;
        }

        @Override
        public String getDestinationMode() {
            return fDestinationMode;
        }

        @Override
        public Integer getPriority() {
            return fPriority;
        }

        @Override
        public List<Service> getService() {
            return fService;
        }

        @Override
        public List<String> getSourceZoneProfileId() {
            return fSourceZoneProfileId;
        }

        @Override
        public List<String> getDestinationZoneProfileId() {
            return fDestinationZoneProfileId;
        }

        @Override
        public String getOldSourceIp() {
            return fOldSourceIp;
        }

        @Override
        public String getOldDestinationIp() {
            return fOldDestinationIp;
        }

        @Override
        public Integer getSourceConvert() {
            return fSourceConvert;
        }

        @Override
        public List<String> getNewSourceIpGroup() {
            return fNewSourceIpGroup;
        }

        @Override
        public List<String> getNewDestinationIpGroup() {
            return fNewDestinationIpGroup;
        }

        @Override
        public Integer getPortConvertOrNot() {
            return fPortConvertOrNot;
        }

        @Override
        public String getDestinationPort() {
            return fDestinationPort;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<String> getOldZoneProfileId() {
            return fOldZoneProfileId;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can be equal, compared value by value in field
            // order. Generated bindings instead accept any DeviceNat whose values match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fDeviceId, fName, fDescription, fConversionMode, fDestinationMode, fPriority, fService, fSourceZoneProfileId, fDestinationZoneProfileId, fOldSourceIp, fOldDestinationIp, fSourceConvert, fNewSourceIpGroup, fNewDestinationIpGroup, fPortConvertOrNot, fDestinationPort, fOperation, fOldZoneProfileId};
        }

        @Override
        public String toString() {
            // Prints the type name and then the bare values in field order, for example
            // DeviceNat[r1, d1, null, ...]. The generated toString names each field.
            return "DeviceNat" + java.util.Arrays.deepToString(values());
        }
    }
}
