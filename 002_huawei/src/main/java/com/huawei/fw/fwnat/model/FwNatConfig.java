/*
 * Converts between the generated FwnatBusiness model and an editable form that holds the NAT mode,
 * the enable flag and a list of DeviceNatConfig entries. The FwnatBusiness constructor reads these
 * three values and wraps each DeviceNat in a DeviceNatConfig. covertToFwnatBusinessBuilder goes
 * the other way and rebuilds every DeviceNat with DeviceNatBuilder. That reverse step also gives a
 * generated id to any entry whose id is blank and writes it back into the held DeviceNatConfig, so
 * later calls reuse the same id. On both paths an empty list comes back as null or stays unset.
 */
package com.huawei.fw.fwnat.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNatBuilder;

/**
 * a FwNatConfig class
 */
public class FwNatConfig {
    private String natMode;
    /**
     * Boxed Boolean, so it can be null; it is passed to the builder as it is.
     */
    private Boolean natEnable;
    private List<DeviceNatConfig> deviceNatPolicys;

    /**
     * Leaves all three fields null; the builder method then sets a null mode and a null flag and
     * sets no DeviceNat list.
     */
    public FwNatConfig() {
    }

    public FwNatConfig(FwnatBusiness fwnat) {
        // A null FwnatBusiness leaves every field null, the same result as the no-argument
        // constructor.
        if (null != fwnat) {
            this.natMode = fwnat.getNatMode();
            this.natEnable = fwnat.isNatEnable();
            // Null when the business object has no DeviceNat entries or an empty list of them.
            this.deviceNatPolicys = deviceNatcovertToDeviceNatConfig(fwnat.getDeviceNat());
        }

    }

    /**
     * build DeviceNat list to DeviceNatConfig list
     * @param deviceNatList param
     * @return List<DeviceNatConfig> list
     */
    private List<DeviceNatConfig> deviceNatcovertToDeviceNatConfig(List<DeviceNat> deviceNatList) {
        if (CollectionUtil.isCollectionEmpty(deviceNatList)) {
            return null;
        }
        List<DeviceNatConfig> deviceNatConfigList = new ArrayList<DeviceNatConfig>();
        // Each DeviceNat becomes one DeviceNatConfig through its copying constructor, in input
        // order.
        for (DeviceNat deviceNat : deviceNatList) {
            DeviceNatConfig deviceNatConfig = new DeviceNatConfig(deviceNat);
            deviceNatConfigList.add(deviceNatConfig);
        }
        return deviceNatConfigList;
    }

    /**
     * build DeviceNatConfig list to DeviceNat list
     * @param deviceNatConfigList param
     * @return List<DeviceNat> list
     */
    private List<DeviceNat> deviceNatConfigcovertToDeviceNat(List<DeviceNatConfig> deviceNatConfigList) {
        if (CollectionUtil.isCollectionEmpty(deviceNatConfigList)) {
            return null;
        }
        List<DeviceNat> deviceNatList = new ArrayList<DeviceNat>();
        for (DeviceNatConfig deviceNatConfig : deviceNatConfigList) {
            DeviceNatBuilder builder = new DeviceNatBuilder();
            // An id that StringUtil treats as blank after trimming, such as a string of spaces, is
            // replaced by a generated UUID. The new id is stored back through setId before the
            // builder reads it, so this changes the caller's DeviceNatConfig; an id like abc is
            // kept as it is.
            if (StringUtil.isTrimStrEmpty(deviceNatConfig.getId())) {
                deviceNatConfig.setId(UUIDUtil.generateUuid());
            }
            builder.setId(deviceNatConfig.getId());
            builder.setDeviceId(deviceNatConfig.getDeviceId());
            builder.setName(deviceNatConfig.getName());
            builder.setDescription(deviceNatConfig.getDescription());
            builder.setConversionMode(deviceNatConfig.getConversionMode());
            builder.setDestinationMode(deviceNatConfig.getDestinationMode());
            builder.setPriority(deviceNatConfig.getPriority());
            // The service list is set only when it is non-empty; otherwise the builder's service
            // field stays unset.
            if (!CollectionUtil.isCollectionEmpty(deviceNatConfig.getServiceList())) {
                builder.setService(deviceNatConfig.covertToService(deviceNatConfig.getServiceList()));
            }
            // The remaining fields pass through unchanged, nulls included; the zone lists go back
            // through the ZoneProfileId setters.
            builder.setSourceZoneProfileId(deviceNatConfig.getSourceZones());
            builder.setDestinationZoneProfileId(deviceNatConfig.getDestinationZones());
            builder.setOldSourceIp(deviceNatConfig.getOldSourceIp());
            builder.setOldDestinationIp(deviceNatConfig.getOldDestinationIp());
            builder.setSourceConvert(deviceNatConfig.getSourceConvert());
            builder.setNewSourceIpGroup(deviceNatConfig.getNewSourceIpGroup());
            builder.setNewDestinationIpGroup(deviceNatConfig.getNewDestinationIpGroup());
            builder.setPortConvertOrNot(deviceNatConfig.getPortConvertOrNot());
            builder.setDestinationPort(deviceNatConfig.getDestinationPort());
            // Output order follows the input list.
            deviceNatList.add(builder.build());
        }
        return deviceNatList;
    }

    /**
     * build FwnatBusinessBuilder from FwNatConfig
     * @return FwnatBusinessBuilder fwnatBuilder
     */
    public FwnatBusinessBuilder covertToFwnatBusinessBuilder() {
        // Returns the builder rather than a built FwnatBusiness, so the caller can still change
        // values before calling build.
        FwnatBusinessBuilder fwnatBuilder = new FwnatBusinessBuilder();
        fwnatBuilder.setNatMode(natMode);
        fwnatBuilder.setNatEnable(natEnable);
        // With no policies, the DeviceNat list is left unset on the builder rather than set to an
        // empty list.
        if (!CollectionUtil.isCollectionEmpty(deviceNatPolicys)) {
            fwnatBuilder.setDeviceNat(deviceNatConfigcovertToDeviceNat(deviceNatPolicys));
        }
        return fwnatBuilder;
    }

    /**
     * getNatMode
     * @return String natMode
     */
    public String getNatMode() {
        return this.natMode;
    }

    /**
     * getNatEnable
     * @return Boolean natEnable
     */
    public Boolean getNatEnable() {
        return this.natEnable;
    }

    /**
     * getDeviceNatPolicys
     * @return List<DeviceNatConfig> deviceNatPolicys
     */
    public List<DeviceNatConfig> getDeviceNatPolicys() {
        return this.deviceNatPolicys;
    }

    /**
     * setNatMode
     * @param natMode param
     */
    public void setNatMode(String natMode) {
        this.natMode = natMode;
    }

    /**
     * setNatEnable
     * @param natEnable param
     */
    public void setNatEnable(Boolean natEnable) {
        this.natEnable = natEnable;
    }

    /**
     * setDeviceNatPolicys
     * @param deviceNatPolicys param
     */
    public void setDeviceNatPolicys(List<DeviceNatConfig> deviceNatPolicys) {
        // Entries in this list with blank ids receive generated ids the next time the builder
        // method runs.
        this.deviceNatPolicys = deviceNatPolicys;
    }

}
