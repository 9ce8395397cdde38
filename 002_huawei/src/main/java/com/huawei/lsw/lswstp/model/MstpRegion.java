/*
 * Converts a YANG Region into the server's MSTP region model. It copies the id, name and revision
 * level, turns the region's device list into DTOs through LswStpUtil, and builds the instances.
 * All the work happens in the constructor, which calls getMspRegionInstances, which in turn calls
 * getRegionInstanceDevices for each instance it keeps. Device priorities are filtered against the
 * site's device map, keyed by device id. When a result list is empty it is not stored, so
 * mstpRegionInstances and each instance's device list stay null rather than empty, and readers
 * must check for null.
 */
package com.huawei.lsw.lswstp.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.util.LswStpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority;

/**
 * 服务端内部使用的STP 数据模型, 系统内部使用的数据模型.<br/>
 */
public class MstpRegion {
    private String regionId;
    private String regionName;
    private Long revisionLevel;
    /**
     * Built by LswStpUtil.INS from the region's device entries.
     */
    private List<RegionDeviceDto> regionDeviceList;
    /**
     * Null when the region has no instances or none survives the filter in getMspRegionInstances.
     */
    private List<MstpRegionInstance> mstpRegionInstances;

    /**
     * 构造函数.<br/>
     * @param region 被转换的数据
     * @param devicesInSite sitedevice列表
     */
    public MstpRegion(Region region, Map<String, DeviceEntity> devicesInSite) {
        // region must be non-null. devicesInSite is only read when some kept instance has device
        // priorities.
        this.regionId = region.getRegionId();
        this.regionName = region.getRegionName();
        this.revisionLevel = region.getRevisionLevel();
        this.regionDeviceList = LswStpUtil.INS.getRegionDeviceIdList(region.getRegionDevice());
        // Skips the conversion when the region has no instances, leaving mstpRegionInstances null.
        if (!CollectionUtil.isCollectionEmpty(region.getRegionInstance())) {
            List<MstpRegionInstance> instances = getMspRegionInstances(region, devicesInSite);
            // An empty list is deliberately not stored, so null keeps meaning "no instances".
            if (!instances.isEmpty()) {
                this.mstpRegionInstances = instances;
            }
        }
    }

    private List<MstpRegionInstance> getMspRegionInstances(Region region,
                                                           Map<String, DeviceEntity> devicesInSite) {
        List<MstpRegionInstance> instances = new ArrayList<>();
        for (RegionInstance regionInstance : region.getRegionInstance()) {
            // The Remove check reads the region's operation, not the instance's. Instance 0 is
            // always kept. For example, with a region marked Remove, instance 3 with mapVlan
            // "10-20" is dropped while instance 0 is kept even with a null mapVlan. For a region
            // not being removed, any instance with a non-null mapVlan is kept.
            if ((region.getOperation() != OperationBase.Remove && null
                    != regionInstance.getMapVlan()) || regionInstance
                    .getInstanceId() == 0) {
                MstpRegionInstance mstpRegionInstance = new MstpRegionInstance();
                mstpRegionInstance.setInstanceId(regionInstance.getInstanceId());
                mstpRegionInstance.setMapVlan(regionInstance.getMapVlan());
                // Device priorities are only converted when present, so regionInstanceDevices
                // stays null otherwise.
                if (!CollectionUtil.isCollectionEmpty(regionInstance.getDevicePriority())) {
                    List<RegionInstanceDevice> regionInstanceDevices = getRegionInstanceDevices(regionInstance,
                            devicesInSite);
                    // As with instances, an all-filtered device list is left unset instead of
                    // empty.
                    if (!regionInstanceDevices.isEmpty()) {
                        mstpRegionInstance.setRegionInstanceDevices(regionInstanceDevices);
                    }
                }
                instances.add(mstpRegionInstance);
            }
        }
        return instances;
    }

    private List<RegionInstanceDevice> getRegionInstanceDevices(RegionInstance regionInstance,
                                                                Map<String, DeviceEntity> devicesInSite) {
        List<RegionInstanceDevice> regionInstanceDevices = new ArrayList<>();
        for (DevicePriority mstpDevicePriority : regionInstance.getDevicePriority()) {
            // Drops entries marked Remove and devices missing from the site map. For example, a
            // priority for device "d2" that is not a key in devicesInSite produces no output
            // entry.
            if (mstpDevicePriority.getOperation() == OperationBase.Remove || !devicesInSite
                    .containsKey(mstpDevicePriority.getDeviceId())) {
                continue;
            }
            RegionInstanceDevice regionInstanceDevice = new RegionInstanceDevice();
            regionInstanceDevice.setDeviceId(mstpDevicePriority.getDeviceId());
            regionInstanceDevice.setPriority(mstpDevicePriority.getPriority());
            // The containsKey check above ensures the key exists, so the name comes from the
            // site's device record rather than from the model.
            regionInstanceDevice.setDeviceName(devicesInSite.get((mstpDevicePriority
                    .getDeviceId())).getName());
            regionInstanceDevices.add(regionInstanceDevice);
        }

        return regionInstanceDevices;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString, so nested instances and devices appear
        // inline.
        return "MstpRegion(regionId=" + this.getRegionId() + ", regionName=" + this.getRegionName()
            + ", revisionLevel=" + this.getRevisionLevel() + ", regionDeviceList=" + this
                .getRegionDeviceList()
            + ", mstpRegionInstances=" + this.getMstpRegionInstances() + ")";
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Long getRevisionLevel() {
        return revisionLevel;
    }

    public List<RegionDeviceDto> getRegionDeviceList() {
        return regionDeviceList;
    }

    public List<MstpRegionInstance> getMstpRegionInstances() {
        return mstpRegionInstances;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRevisionLevel(Long revisionLevel) {
        this.revisionLevel = revisionLevel;
    }

    public void setRegionDeviceList(List<RegionDeviceDto> regionDeviceList) {
        this.regionDeviceList = regionDeviceList;
    }

    public void setMstpRegionInstances(List<MstpRegionInstance> mstpRegionInstances) {
        this.mstpRegionInstances = mstpRegionInstances;
    }
}
