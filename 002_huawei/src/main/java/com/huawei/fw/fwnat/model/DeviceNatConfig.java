/*
 * Mirrors one generated DeviceNat entry as a mutable bean that can be edited field by field. The
 * DeviceNat constructor copies every field across and turns each generated Service into a
 * ServiceConfig. covertToService does the reverse step for services only, and FwNatConfig builds
 * the rest of a DeviceNat from this object's getters. Unlike the generated type, these fields can
 * change after construction, and any of them, including the lists, may be null.
 */
package com.huawei.fw.fwnat.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.device.nat.Service;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.device.nat.ServiceBuilder;

/**
 * a DeviceNatConfig class
 */
public class DeviceNatConfig {
    /**
     * Blank until assigned; FwNatConfig writes a generated identifier here through setId when it
     * converts a config whose id is blank.
     */
    private String id;
    private String deviceId;
    private String name;
    private String description;
    private Integer conversionMode;
    private String destinationMode;
    private Integer priority;

    /**
     * When filled by the DeviceNat constructor this is null if the source has no services or an
     * empty service list, and it is never an empty list.
     */
    private List<ServiceConfig> serviceList;

    /**
     * Both zone fields take the lists that the DeviceNat getters return, with no per-element
     * conversion.
     */
    private List<String> sourceZones;
    private List<String> destinationZones;
    private String oldSourceIp;
    private String oldDestinationIp;

    private Integer sourceConvert;

    private List<String> newSourceIpGroup;
    private List<String> newDestinationIpGroup;

    private Integer portConvertOrNot;
    private String destinationPort;

    /**
     * Leaves every field null, so values have to be supplied through the setters.
     */
    public DeviceNatConfig() {
    }

    /**
     * Copies each DeviceNat field into the matching field. A null argument leaves every field
     * null, the same result as the no-argument constructor.
     */
    public DeviceNatConfig(DeviceNat devicenat) {
        if (null != devicenat) {
            this.id = devicenat.getId();
            this.deviceId = devicenat.getDeviceId();
            this.name = devicenat.getName();
            this.description = devicenat.getDescription();
            this.conversionMode = devicenat.getConversionMode();
            this.destinationMode = devicenat.getDestinationMode();
            this.priority = devicenat.getPriority();
            // Skipping the call on a null service list keeps serviceList null. An empty list also
            // ends as null, because the helper returns null for it.
            if (null != devicenat.getService()) {
                this.serviceList = covertToServiceConfig(devicenat.getService());
            }
            // DeviceNat names these getSourceZoneProfileId and getDestinationZoneProfileId, but
            // they are stored here as sourceZones and destinationZones.
            this.sourceZones = devicenat.getSourceZoneProfileId();
            this.destinationZones = devicenat.getDestinationZoneProfileId();
            this.oldSourceIp = devicenat.getOldSourceIp();
            this.oldDestinationIp = devicenat.getOldDestinationIp();
            this.sourceConvert = devicenat.getSourceConvert();
            this.newSourceIpGroup = devicenat.getNewSourceIpGroup();
            this.newDestinationIpGroup = devicenat.getNewDestinationIpGroup();
            this.portConvertOrNot = devicenat.getPortConvertOrNot();
            this.destinationPort = devicenat.getDestinationPort();
        }
    }

    /**
     * serviceList turn to ServiceConfig list
     * @param servicesList param
     * @return List<ServiceConfig> list
     */
    private List<ServiceConfig> covertToServiceConfig(List<Service> servicesList) {
        // An empty input gives null rather than an empty list, so callers see "no services" the
        // same way in both cases.
        if (CollectionUtil.isCollectionEmpty(servicesList)) {
            return null;
        }
        List<ServiceConfig> serviceConfigList = new ArrayList<ServiceConfig>();
        // Builds one ServiceConfig per Service in input order and copies only serviceType,
        // sourcePort and destPort; for example, two services give a two-element list in the same
        // order.
        for (Service service : servicesList) {
            ServiceConfig serviceConfig = new ServiceConfig();
            serviceConfig.setServiceType(service.getServiceType());
            serviceConfig.setSourcePort(service.getSourcePort());
            serviceConfig.setDestPort(service.getDestPort());
            serviceConfigList.add(serviceConfig);
        }
        return serviceConfigList;
    }

    /**
     * serviceConfig turn to servicebuilder list
     * @param serviceConfigList param
     * @return List<Service> ServiceBuilderList
     */
    public List<Service> covertToService(List<ServiceConfig> serviceConfigList) {
        // Reads only its argument and none of this object's fields; FwNatConfig passes in this
        // object's own serviceList. An empty input returns null.
        if (CollectionUtil.isCollectionEmpty(serviceConfigList)) {
            return null;
        }
        List<Service> servicesList = new ArrayList<Service>();
        // Each ServiceConfig becomes one Service built from a fresh ServiceBuilder, with the same
        // three fields and the same order.
        for (ServiceConfig serviceConfig : serviceConfigList) {
            ServiceBuilder serviceBuilder = new ServiceBuilder();
            serviceBuilder.setServiceType(serviceConfig.getServiceType());
            serviceBuilder.setSourcePort(serviceConfig.getSourcePort());
            serviceBuilder.setDestPort(serviceConfig.getDestPort());
            servicesList.add(serviceBuilder.build());
        }
        return servicesList;
    }

    /**
     * getId
     * @return String id
     */
    public String getId() {
        // May be null or blank; FwNatConfig replaces a blank value with a generated identifier
        // during conversion.
        return this.id;
    }

    /**
     * getDeviceId
     * @return String deviceId
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * getName
     * @return String name
     */
    public String getName() {
        return this.name;
    }

    /**
     * getDescription
     * @return String description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * getConversionMode
     * @return int num
     */
    public Integer getConversionMode() {
        // Boxed and possibly null, so unboxing it to int without a check throws
        // NullPointerException.
        return this.conversionMode;
    }

    /**
     * getDestinationMode
     * @return String destinationMode
     */
    public String getDestinationMode() {
        return this.destinationMode;
    }

    /**
     * getPriority
     * @return int num
     */
    public Integer getPriority() {
        // Also boxed and possibly null; check for null or compare with equals before unboxing.
        return this.priority;
    }

    /**
     * getServiceList
     * @return List<ServiceConfig> serviceList
     */
    public List<ServiceConfig> getServiceList() {
        // Null rather than empty when there are no services, because both the constructor and the
        // converter return null for empty input.
        return this.serviceList;
    }

    /**
     * getSourceZones
     * @return String list
     */
    public List<String> getSourceZones() {
        return this.sourceZones;
    }

    /**
     * getDestinationZones
     * @return String list
     */
    public List<String> getDestinationZones() {
        return this.destinationZones;
    }

    /**
     * getOldSourceIp
     * @return String getOldSourceIp
     */
    public String getOldSourceIp() {
        return this.oldSourceIp;
    }

    /**
     * getOldDestinationIp
     * @return String getOldDestinationIp
     */
    public String getOldDestinationIp() {
        return this.oldDestinationIp;
    }

    /**
     * getSourceConvert
     * @return int getSourceConvert
     */
    public Integer getSourceConvert() {
        // Boxed like the other numeric fields; a null value is passed to DeviceNatBuilder
        // unchanged during conversion.
        return this.sourceConvert;
    }

    /**
     * getNewSourceIpGroup
     * @return String list getNewSourceIpGroup
     */
    public List<String> getNewSourceIpGroup() {
        return this.newSourceIpGroup;
    }

    /**
     * getNewDestinationIpGroup
     * @return String list getNewDestinationIpGroup
     */
    public List<String> getNewDestinationIpGroup() {
        return this.newDestinationIpGroup;
    }

    /**
     * getPortConvertOrNot
     * @return int getPortConvertOrNot
     */
    public Integer getPortConvertOrNot() {
        // Stored and returned without any range check.
        return this.portConvertOrNot;
    }

    /**
     * getDestinationPort
     * @return String getDestinationPort
     */
    public String getDestinationPort() {
        return this.destinationPort;
    }

    /**
     * setId
     * @param id param
     */
    public void setId(String id) {
        // FwNatConfig calls this to keep a generated identifier on this object, so converting the
        // same config again reuses that id.
        this.id = id;
    }

    /**
     * setDeviceId
     * @param deviceId param
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * setName
     * @param name param
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setDescription
     * @param description param
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setConversionMode
     * @param conversionMode param
     */
    public void setConversionMode(Integer conversionMode) {
        this.conversionMode = conversionMode;
    }

    /**
     * setDestinationMode
     * @param destinationMode param
     */
    public void setDestinationMode(String destinationMode) {
        this.destinationMode = destinationMode;
    }

    /**
     * setPriority
     * @param priority param
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * setServiceList
     * @param serviceList param
     */
    public void setServiceList(List<ServiceConfig> serviceList) {
        // Accepts null or an empty list; in either case FwNatConfig leaves the DeviceNat service
        // list unset.
        this.serviceList = serviceList;
    }

    /**
     * setSourceZones
     * @param sourceZones param
     */
    public void setSourceZones(List<String> sourceZones) {
        this.sourceZones = sourceZones;
    }

    /**
     * setDestinationZones
     * @param destinationZones param
     */
    public void setDestinationZones(List<String> destinationZones) {
        this.destinationZones = destinationZones;
    }

    /**
     * setOldSourceIp
     * @param oldSourceIp param
     */
    public void setOldSourceIp(String oldSourceIp) {
        this.oldSourceIp = oldSourceIp;
    }

    /**
     * setOldDestinationIp
     * @param oldDestinationIp param
     */
    public void setOldDestinationIp(String oldDestinationIp) {
        this.oldDestinationIp = oldDestinationIp;
    }

    /**
     * setSourceConvert
     * @param sourceConvert param
     */
    public void setSourceConvert(Integer sourceConvert) {
        this.sourceConvert = sourceConvert;
    }

    /**
     * setNewSourceIpGroup
     * @param newSourceIpGroup param
     */
    public void setNewSourceIpGroup(List<String> newSourceIpGroup) {
        this.newSourceIpGroup = newSourceIpGroup;
    }

    /**
     * setNewDestinationIpGroup
     * @param newDestinationIpGroup param
     */
    public void setNewDestinationIpGroup(List<String> newDestinationIpGroup) {
        this.newDestinationIpGroup = newDestinationIpGroup;
    }

    /**
     * setPortConvertOrNot
     * @param portConvertOrNot param
     */
    public void setPortConvertOrNot(Integer portConvertOrNot) {
        this.portConvertOrNot = portConvertOrNot;
    }

    /**
     * setDestinationPort
     * @param destinationPort param
     */
    public void setDestinationPort(String destinationPort) {
        // Kept as text, with no parsing or range check here.
        this.destinationPort = destinationPort;
    }

}
