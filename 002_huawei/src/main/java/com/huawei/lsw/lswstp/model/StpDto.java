/*
 * Turns a spanning-tree request into an Lswstp data tree for the device configuration model. Each
 * region, instance and device priority gets a Merge, Replace or Remove operation, worked out by
 * comparing the request with the previously stored configuration. toNorthYangEntity is the public
 * entry into the conversion: it copies the global settings, then picks an incremental removal, an
 * incremental add-or-update, or a full rebuild by mode. The full MSTP and RSTP builds also emit
 * Remove entries for settings of the other mode and for old devices the request no longer names,
 * while mode 4 is handed to VbstConvertUtil. Many helpers call add, removeIf or
 * Collections.replaceAll on lists obtained from the old configuration, so that object is changed
 * in place and its lists must be modifiable.
 */
package com.huawei.lsw.lswstp.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.util.VbstConvertUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.LswstpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RegionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfigBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriorityBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriorityBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StpDto {

    private static final Logger LOGGER = LoggerFactory.getLogger(StpDto.class);

    /**
     * Copied as is onto the output's BPDU protection property on every path, including null.
     */
    private Boolean bpduProtection;

    /**
     * Selects the incremental paths in toNorthYangEntity: together with delete it picks removal,
     * alone it picks add-or-update, and when false stpMode decides a full rebuild.
     */
    private boolean increment;

    /**
     * Only has an effect when increment is also true.
     */
    private boolean delete;

    /**
     * Written to the output's interval property on every path.
     */
    private Long autoRecoveryInterval;

    /**
     * Mode code read by the full-rebuild switch: 1 builds regions, 2 builds RSTP device
     * priorities, 4 goes through VbstConvertUtil; it is unboxed there, so it must be non-null
     * whenever increment is false.
     */
    private Integer stpMode;

    /**
     * Requested regions, iterated directly by every region-building path, so it must be non-null
     * when increment is true or stpMode is 1.
     */
    private List<MstpRegion> mstpRegions;

    /**
     * Requested per-device priorities for mode 2; when empty and an old configuration exists,
     * every old RSTP priority is turned into a Remove.
     */
    private List<RegionInstanceDevice> rstpConfig;

    /**
     * Not read by the conversion code in this class; mode 4 passes the whole object to
     * VbstConvertUtil instead.
     */
    private List<VbstConfig> vbstConfig;

    /**
     * Not used by any conversion here; it only takes part in equals, hashCode and toString.
     */
    private String source;

    /**
     * Builds the output tree from this request and the stored configuration. oldConfig is only
     * used when it is an Lswstp, and any other value, null included, counts as no old
     * configuration. The three global settings are copied first on every path. Each branch then
     * adds region or RSTP content to the same builder, which is built once at the end of that
     * branch.
     */
    public Lswstp toNorthYangEntity(DataObject oldConfig) {
        LswstpBuilder lswstpBuilder = new LswstpBuilder();
        lswstpBuilder.setBpduProtection(bpduProtection);
        lswstpBuilder.setInterval(autoRecoveryInterval);
        lswstpBuilder.setMode(stpMode);

        // Both incremental branches return early, so stpMode is not consulted there and no
        // settings of another mode are cleared; delete without increment is ignored and falls
        // through to the full rebuild.
        if (increment && delete) {
            buildMstpDelRegion(oldConfig, lswstpBuilder);
            return lswstpBuilder.build();
        } else if (increment) {
            buildMstpIncreRegion(oldConfig, lswstpBuilder);
            return lswstpBuilder.build();
        }
        // stpMode is unboxed by this switch, so a null value throws NullPointerException; any code
        // other than 1, 2 or 4 is only logged, leaving just the global settings in the output.
        switch (stpMode) {
            case 1:
                buildMstpRegion(oldConfig, lswstpBuilder);
                break;
            case 2:
                buildRstpConfig(oldConfig, lswstpBuilder);
                break;
            case 4:
                VbstConvertUtil.INS.buildVbstConfig(this, lswstpBuilder);
                // Must run after VbstConvertUtil: when it acts, it sets the builder's region and
                // RSTP properties, replacing whatever they held at that point.
                removeOtherModeConfig(lswstpBuilder, oldConfig);
                break;
            default:
                LOGGER.debug("stpMode:{} not match", stpMode);
                break;
        }

        return lswstpBuilder.build();
    }

    /**
     * Clears settings of the previous mode when moving to mode 4: every old region that still
     * lists devices becomes a Remove entry, and every old RSTP priority becomes a Remove priority.
     * Nothing is emitted when there is no old Lswstp, when its mode is unset, or when it was
     * already mode 4.
     */
    private void removeOtherModeConfig(LswstpBuilder lswstpBuilder, DataObject oldConfig) {
        if (!(oldConfig instanceof Lswstp)) {
            return;
        }
        Lswstp oldLswStp = (Lswstp) oldConfig;
        if (oldLswStp.getMode() == null || oldLswStp.getMode().intValue() == 4) {
            return;
        }
        List<Region> regions = new ArrayList<>();
        filterOldMstpForRstpConfig(regions, oldLswStp);
        lswstpBuilder.setRegion(regions);

        List<RstpDevicePriority> devicePrioritys = new ArrayList<>();
        filterOldRstpConfigForMstp(devicePrioritys, oldLswStp);

        RstpConfigBuilder builder1 = new RstpConfigBuilder();
        builder1.setRstpDevicePriority(devicePrioritys);
        lswstpBuilder.setRstpConfig(builder1.build());
    }

    /**
     * Incremental removal: each requested region whose id matches an old region is rebuilt with
     * the requested devices and instances taken out. It is marked Remove when the request names
     * neither devices nor instances, and Replace otherwise. Requested regions without a matching
     * old id are ignored, and nothing at all is set when oldConfig is not an Lswstp.
     */
    private void buildMstpDelRegion(DataObject oldConfig, LswstpBuilder lswstpBuilder) {
        LOGGER.debug("buildMstpDelRegion begin.");
        if (!(oldConfig instanceof Lswstp)) {
            return;
        }
        Lswstp oldLswStp = (Lswstp) oldConfig;
        // The old region list itself is edited and handed to the builder, so regions not named in
        // the request stay in the output as they were, and standalone removal regions appended by
        // the instance helpers end up in it too.
        List<Region> regions =
                Optional.ofNullable(oldLswStp.getRegion()).orElseGet(ArrayList::new);
        // Ids are compared by calling equals on the old region's id, so each old region must carry
        // one.
        mstpRegions.forEach(mstpRegion ->
                regions.stream()
                        .filter(rt -> rt.getRegionId().equals(mstpRegion.getRegionId()))
                        .findFirst()
                        .ifPresent(oldRegion -> {
                            RegionBuilder regionBuilder = new RegionBuilder();
                            regionBuilder.setRegionId(oldRegion.getRegionId());
                            regionBuilder.setRevisionLevel(oldRegion.getRevisionLevel());
                            regionBuilder.setRegionName(oldRegion.getRegionName());
                            // Order matters: instance handling runs first and may append removal
                            // regions and drop instances from the old region, then devices are
                            // pruned, and only then is the operation chosen from the request.
                            convertMstpRegionInstances(regions, mstpRegion, oldRegion, regionBuilder);
                            convertRegionDeviceList(mstpRegion, oldRegion);
                            convertRegionOperation(mstpRegion, oldRegion, regionBuilder);
                            // The instance and device lists are read back from the old region
                            // after the helpers above edited them, so the rebuilt region carries
                            // only what remains.
                            regionBuilder.setRegionInstance(oldRegion.getRegionInstance());
                            regionBuilder.setRegionDevice(oldRegion.getRegionDevice());
                            // replaceAll matches by equals, swapping every element equal to
                            // oldRegion for the rebuilt one at the same position.
                            Collections.replaceAll(regions, oldRegion, regionBuilder.build());
                        }));
        lswstpBuilder.setRegion(regions);
    }

    /**
     * Chooses the region's operation. A requested region whose device list and instance list are
     * both empty means deleting the whole region. It is then marked Remove, and every device
     * priority in its old instances is marked Remove as well. Otherwise Replace keeps the region
     * with the remaining content.
     */
    private void convertRegionOperation(MstpRegion mstpRegion,
                                        Region oldRegion,
                                        RegionBuilder regionBuilder) {
        LOGGER.debug("convertRegionOperation begin.");
        if (CollectionUtil.isCollectionEmpty(mstpRegion.getRegionDeviceList()) &&
                CollectionUtil.isCollectionEmpty(mstpRegion.getMstpRegionInstances())) {
            regionBuilder.setOperation(OperationBase.Remove);
            Optional.ofNullable(oldRegion.getRegionInstance())
                    .ifPresent(regionInstances -> convertRegion(regionInstances));
        } else {
            regionBuilder.setOperation(OperationBase.Replace);
        }
    }

    /**
     * Marks every device priority of every given instance Remove, keeping each entry's other
     * values by copying it through a builder.
     */
    private void convertRegion(List<RegionInstance> regionInstances) {
        for (RegionInstance regionInstance : regionInstances) {
            Optional.ofNullable(regionInstance.getDevicePriority())
                    .ifPresent(devicePriorities -> {
                        for (DevicePriority devicePriority : devicePriorities) {
                            DevicePriorityBuilder builder = new DevicePriorityBuilder(devicePriority);
                            builder.setOperation(OperationBase.Remove);
                            // replaceAll only overwrites elements and never adds or removes any,
                            // so the enhanced for loop over the same list keeps going.
                            Collections.replaceAll(devicePriorities, devicePriority, builder.build());
                        }
                    });
        }
    }

    /**
     * When the request lists devices, deletes those device ids from the old region's device list
     * and marks their priorities Remove in every old instance. Old devices A, B and C with a
     * request for B leave A and C in the region and turn each priority entry of B into a Remove.
     * Null entries in the request list never match.
     */
    private void convertRegionDeviceList(MstpRegion mstpRegion, Region oldRegion) {
        LOGGER.debug("convertRegionDeviceList begin.");
        if (!CollectionUtil.isCollectionEmpty(mstpRegion.getRegionDeviceList())) {
            oldRegion.getRegionDevice().removeIf(rt -> mstpRegion.getRegionDeviceList().stream()
                    .anyMatch(device -> device != null && Objects.equals(device.getDeviceId(), rt.getDeviceId())));
            Optional.ofNullable(oldRegion.getRegionInstance())
                    .ifPresent(regionInstances -> {
                        for (RegionInstance regionInstance : regionInstances) {
                            convertPriority(mstpRegion, regionInstance);
                        }
                    });
        }
    }

    /**
     * Marks Remove every priority whose device id appears in the request's device list; it is only
     * reached once that list has been found non-empty.
     */
    private void convertPriority(MstpRegion mstpRegion, RegionInstance regionInstance) {
        Optional.ofNullable(regionInstance.getDevicePriority())
                .ifPresent(devicePriorities -> {
                    for (DevicePriority devicePriority : devicePriorities) {
                        if (mstpRegion.getRegionDeviceList().stream().anyMatch(device -> device != null
                                && Objects.equals(device.getDeviceId(), devicePriority.getDeviceId()))) {
                            DevicePriorityBuilder builder = new DevicePriorityBuilder(devicePriority);
                            builder.setOperation(OperationBase.Remove);
                            Collections.replaceAll(devicePriorities, devicePriority, builder.build());
                        }
                    }
                });
    }

    /**
     * Handles the instances named in a removal request. A named instance that also lists devices
     * loses only those devices, while a named instance without devices is removed whole. Instances
     * absent from the old region are skipped. The old region must hold a non-null instance list,
     * since it is streamed directly.
     */
    private void convertMstpRegionInstances(List<Region> regions,
                                            MstpRegion mstpRegion,
                                            Region oldRegion,
                                            RegionBuilder regionBuilder) {
        LOGGER.debug("regionBuilder begin.");
        // With no instances in the request, the builder's instance list is left untouched here.
        if (CollectionUtil.isCollectionEmpty(mstpRegion.getMstpRegionInstances())) {
            return;
        }
        for (MstpRegionInstance instance : mstpRegion.getMstpRegionInstances()) {
            oldRegion.getRegionInstance()
                    .stream()
                    .filter(i -> i.getInstanceId().equals(instance.getInstanceId()))
                    .findFirst()
                    .ifPresent(oldInstance -> {
                        if (!CollectionUtil.isCollectionEmpty(instance.getRegionInstanceDevices())) {
                            convertRegionInstanceDevices(regions, instance, oldInstance);
                        } else {
                            deleteInstanceDevice(regions, oldRegion, instance);
                        }
                    });
        }
        regionBuilder.setRegionInstance(oldRegion.getRegionInstance());
    }

    /**
     * Removes a whole instance. A copy of the old instance, with every priority marked Remove, is
     * wrapped alone in a new Region that has no id, name or operation, and that Region is appended
     * to regions. The instance is then dropped from the old region, so the rebuilt region no
     * longer lists it.
     */
    private void deleteInstanceDevice(List<Region> regions, Region oldRegion, MstpRegionInstance instance) {
        LOGGER.debug("deleteInstanceDevice begin.");
        Optional<RegionInstance> regionInstance = oldRegion.getRegionInstance()
                .stream()
                .filter(rt -> instance.getInstanceId().equals(rt.getInstanceId()))
                .findFirst();
        // When the instance id is not found, nothing is appended or removed.
        if (regionInstance.isPresent()) {
            RegionInstanceBuilder regionInstanceBuilder = new RegionInstanceBuilder(regionInstance.get());
            Optional.ofNullable(regionInstanceBuilder.getDevicePriority())
                    .ifPresent(devicePriorities -> {
                        for (DevicePriority devicePriority : devicePriorities) {
                            DevicePriorityBuilder builder1 = new DevicePriorityBuilder(devicePriority);
                            builder1.setOperation(OperationBase.Remove);
                            Collections.replaceAll(devicePriorities, devicePriority, builder1.build());
                        }
                    });
            RegionBuilder regionBuilder1 = new RegionBuilder();
            List<RegionInstance> mstpRegionInstances = new ArrayList<>();
            mstpRegionInstances.add(regionInstanceBuilder.build());
            regionBuilder1.setRegionInstance(mstpRegionInstances);
            regions.add(regionBuilder1.build());
            // Dropping the instance only after the copy was built lets the removal entry keep the
            // old priorities.
            oldRegion.getRegionInstance().removeIf(rt -> instance.getInstanceId().equals(rt.getInstanceId()));
        }
    }

    /**
     * Removes listed devices from one instance. For each requested device id, a separate Region is
     * appended holding just that instance id with one Remove priority for the device. The devices
     * are then deleted from the old instance's priority list. Requesting A and B for instance 3
     * appends two such Regions and leaves instance 3 with its other devices.
     */
    private void convertRegionInstanceDevices(List<Region> regions,
                                              MstpRegionInstance instance,
                                              RegionInstance oldInstance) {
        LOGGER.debug("convertRegionInstanceDevices begin.");
        List<String> deviceIds = instance.getRegionInstanceDevices()
                .stream()
                .map(RegionInstanceDevice::getDeviceId)
                .collect(Collectors.toList());
        deviceIds.forEach(id -> {
            RegionInstanceBuilder instanceBuilder = new RegionInstanceBuilder();
            instanceBuilder.setInstanceId(instance.getInstanceId());
            List<DevicePriority> instanceDevices = new ArrayList<>();
            DevicePriorityBuilder priorityBuilder = new DevicePriorityBuilder();
            priorityBuilder.setDeviceId(id);
            priorityBuilder.setOperation(OperationBase.Remove);
            instanceDevices.add(priorityBuilder.build());
            instanceBuilder.setDevicePriority(instanceDevices);
            List<RegionInstance> mstpRegionInstances = new ArrayList<>();
            mstpRegionInstances.add(instanceBuilder.build());
            RegionBuilder builder4 = new RegionBuilder();
            builder4.setRegionInstance(mstpRegionInstances);
            regions.add(builder4.build());
            // removeIf tests against the whole deviceIds list, so the first pass removes every
            // requested device and later passes find nothing more; the old instance must have a
            // non-null priority list.
            oldInstance.getDevicePriority().removeIf(di -> deviceIds.contains(di.getDeviceId()));
        });
    }

    /**
     * Incremental add or update: each requested region whose id matches an old one is merged into
     * it and marked Replace, and every other requested region is created as a new Merge region
     * with a fresh id. With no old Lswstp the working list starts empty, so every requested region
     * is created.
     */
    private void buildMstpIncreRegion(DataObject oldConfig, LswstpBuilder lswstpBuilder) {
        LOGGER.debug("buildMstpIncreRegion begin.");
        Lswstp oldLswStp = oldConfig instanceof Lswstp ? (Lswstp) oldConfig : null;
        List<Region> regions = Optional.ofNullable(oldLswStp)
                .map(Lswstp::getRegion).orElseGet(ArrayList::new);
        // Ids are collected once before the loop, so regions created earlier in this same call are
        // never treated as existing ones.
        List<String> oldRegionIds = regions.stream().map(Region::getRegionId).collect(Collectors.toList());
        for (MstpRegion mstpRegion : mstpRegions) {
            RegionBuilder regionBuilder = new RegionBuilder();
            if (oldRegionIds.contains(mstpRegion.getRegionId())) {
                regionBuilder.setRegionId(mstpRegion.getRegionId());
                Region oldRegion = regions.stream()
                        .filter(rt -> rt.getRegionId().equals(mstpRegion.getRegionId()))
                        .findFirst().orElseGet(new RegionBuilder()::build);
                // Name and revision level fall back to the old values when the request leaves them
                // null.
                if (mstpRegion.getRegionName() != null) {
                    regionBuilder.setRegionName(mstpRegion.getRegionName());
                } else {
                    regionBuilder.setRegionName(oldRegion.getRegionName());
                }
                if (mstpRegion.getRevisionLevel() != null) {
                    regionBuilder.setRevisionLevel(mstpRegion.getRevisionLevel());
                } else {
                    regionBuilder.setRevisionLevel(oldRegion.getRevisionLevel());
                }
                // Merges requested instances into the old region's instance list in place, before
                // that list is given to the builder.
                convertMstoRegionInstances(mstpRegion, oldRegion);
                regionBuilder.setRegionInstance(oldRegion.getRegionInstance());
                // Device ids become the union of old and requested ids; the HashSet drops
                // duplicates and does not keep order, so old A and B plus requested B and C give
                // one entry each for A, B and C. The old device list must be non-null.
                Set<String> deviceSet = new HashSet<>(oldRegion.getRegionDevice().stream()
                        .map(RegionDevice::getDeviceId).collect(Collectors.toList()));
                if (!CollectionUtil.isCollectionEmpty(mstpRegion.getRegionDeviceList())) {
                    deviceSet.addAll(mstpRegion
                            .getRegionDeviceList()
                            .stream()
                            .map(RegionDeviceDto::getDeviceId)
                            .collect(Collectors.toList()));
                }
                regionBuilder.setRegionDevice(deviceSet.stream()
                        .map(this::deviceId2RegionDevice)
                        .collect(Collectors.toList()));
                regionBuilder.setOperation(OperationBase.Replace);
                // The old region is swapped for the merged one, keeping its position in the list.
                Collections.replaceAll(regions, oldRegion, regionBuilder.build());
            } else {
                // At this point regions holds the old regions plus those created earlier in this
                // loop, and createMstp checks new device ids against all of them.
                createMstp(regions, regionBuilder, mstpRegion);
                regions.add(regionBuilder.build());
            }
        }
        lswstpBuilder.setRegion(regions);
    }

    /**
     * Fills a new region from the request with a freshly generated id, so any id in the request is
     * ignored. Its devices leave out ids already present in any region of regions: with an old
     * region holding A and B, a request for B and C keeps only C. Every instance becomes new with
     * Merge priorities, the region itself is marked Merge, and the request's device and instance
     * lists must both be non-null.
     */
    private void createMstp(List<Region> regions, RegionBuilder regionBuilder, MstpRegion mstpRegion) {
        LOGGER.debug("createMstp begin.");
        regionBuilder.setRegionId(UUIDUtil.generateUuid());
        regionBuilder.setRevisionLevel(mstpRegion.getRevisionLevel());
        regionBuilder.setRegionName(mstpRegion.getRegionName());
        regionBuilder.setRegionDevice(mstpRegion.getRegionDeviceList()
                .stream().map(RegionDeviceDto::getDeviceId)
                .map(this::deviceId2RegionDevice)
                .filter(device ->
                        regions.stream().map(Region::getRegionDevice)
                                .flatMap(Collection::stream)
                                .noneMatch(rt -> rt.getDeviceId()
                                        .equals(device.getDeviceId())))
                .collect(Collectors.toList()));
        regionBuilder.setRegionInstance(mstpRegion.getMstpRegionInstances()
                .stream().map(this::mstpRegionInstance2RegionInstance)
                .collect(Collectors.toList()));
        regionBuilder.setOperation(OperationBase.Merge);
    }

    /**
     * Merges the requested instances into the old region's instance list. An instance id already
     * present is rebuilt by convertRegionInstance, and an unknown one is appended as a new
     * instance with Merge priorities. An empty request instance list leaves the old list
     * unchanged.
     */
    private void convertMstoRegionInstances(MstpRegion mstpRegion,
                                            Region oldRegion) {
        LOGGER.debug("convertMstoRegionInstances begin.");
        if (!CollectionUtil.isCollectionEmpty(mstpRegion.getMstpRegionInstances())) {
            // Requires the old region's instance list to be non-null once the request names any
            // instance.
            List<Integer> oldInstanceIds = oldRegion.getRegionInstance().stream()
                    .map(RegionInstance::getInstanceId).collect(Collectors.toList());
            for (MstpRegionInstance instance : mstpRegion.getMstpRegionInstances()) {
                RegionInstanceBuilder instanceBuilder = new RegionInstanceBuilder();
                instanceBuilder.setInstanceId(instance.getInstanceId());
                if (oldInstanceIds.contains(instance.getInstanceId())) {
                    convertRegionInstance(oldRegion, instance, instanceBuilder);
                } else {
                    // A new instance takes the requested map VLAN as given, and its device list
                    // must be non-null because it is streamed directly.
                    instanceBuilder.setMapVlan(instance.getMapVlan());
                    instanceBuilder.setDevicePriority(instance
                            .getRegionInstanceDevices()
                            .stream()
                            .map(this::regionInstanceDevices2DevicePriority)
                            .collect(Collectors.toList()));
                    oldRegion.getRegionInstance().add(instanceBuilder.build());
                }
            }
        }
    }

    /**
     * Used by the full MSTP build to find priorities to drop. For each old instance, every
     * priority whose device id is absent from deviceInstanceSetNew becomes a Remove entry holding
     * only the device id. These entries are gathered under one instance with the old id and map
     * VLAN. For example, old instance 1 with devices A and B, where only B is still used, adds
     * instance 1 with a single Remove for A.
     */
    private void convertRegionInstance(Region region,
                                       Set<String> deviceInstanceSetNew,
                                       List<RegionInstance> regionInstances) {
        LOGGER.debug("convertRegionInstance begin.");
        if (CollectionUtil.isCollectionEmpty(region.getRegionInstance())) {
            return;
        }
        for (RegionInstance regionInstance : region.getRegionInstance()) {
            // Null instances and instances without priorities have nothing to drop.
            if (null == regionInstance || CollectionUtil.isCollectionEmpty(regionInstance.getDevicePriority())) {
                continue;
            }
            List<DevicePriority> devicePriorityList = new ArrayList<>();
            for (DevicePriority devicePriority : regionInstance.getDevicePriority()) {
                // deviceInstanceSetNew spans the instance devices of all requested regions, so a
                // device still used by any requested instance anywhere is not removed here.
                if (!deviceInstanceSetNew.contains(devicePriority.getDeviceId())) {
                    DevicePriorityBuilder devicePriorityBuilder = new DevicePriorityBuilder();
                    devicePriorityBuilder.setDeviceId(devicePriority.getDeviceId());
                    devicePriorityBuilder.setOperation(OperationBase.Remove);
                    devicePriorityList.add(devicePriorityBuilder.build());
                }
            }
            // Only instances with at least one removal are added to regionInstances.
            if (!devicePriorityList.isEmpty()) {
                RegionInstanceBuilder regionInstanceBuilder = new RegionInstanceBuilder();
                regionInstanceBuilder.setInstanceId(regionInstance.getInstanceId());
                regionInstanceBuilder.setMapVlan(regionInstance.getMapVlan());
                regionInstanceBuilder.setDevicePriority(devicePriorityList);
                regionInstances.add(regionInstanceBuilder.build());
            }
        }
    }

    /**
     * Merges one requested instance into its old counterpart. Every requested device gets a
     * Replace priority that overwrites the old entry for the same device or is appended, and old
     * entries for other devices stay as they were. The result replaces the old instance in the old
     * region's list. Old A(4096) and B(8192) with request B(0) and C(4096) yield A unchanged, B
     * Replace 0 and C Replace 4096.
     */
    private void convertRegionInstance(Region oldRegion,
                                       MstpRegionInstance instance,
                                       RegionInstanceBuilder instanceBuilder) {
        LOGGER.debug("convertRegionInstance begin.");
        // The empty fallback is only used if no id matches, which the caller rules out by checking
        // the id list first.
        RegionInstance oldInstance = oldRegion.getRegionInstance().stream()
                .filter(i -> i.getInstanceId().equals(instance.getInstanceId()))
                .findFirst().orElseGet(new RegionInstanceBuilder()::build);
        // The builder starts with only the instance id, so without a requested map VLAN the
        // rebuilt instance carries none.
        if (instance.getMapVlan() != null) {
            instanceBuilder.setMapVlan(instance.getMapVlan());
        }
        Optional.ofNullable(instance.getRegionInstanceDevices())
                .ifPresent(regionInstanceDevices -> {
                    // The old instance's priority list is edited in place and must be non-null
                    // whenever the request lists devices.
                    List<String> oldInstanceDeviceIds = oldInstance.getDevicePriority().stream()
                            .map(DevicePriority::getDeviceId).collect(Collectors.toList());
                    for (RegionInstanceDevice instanceDevice : regionInstanceDevices) {
                        DevicePriorityBuilder priorityBuilder = new DevicePriorityBuilder();
                        priorityBuilder.setDeviceId(instanceDevice.getDeviceId());
                        priorityBuilder.setPriority(instanceDevice.getPriority());
                        priorityBuilder.setOperation(OperationBase.Replace);
                        if (oldInstanceDeviceIds.contains(instanceDevice.getDeviceId())) {
                            DevicePriority oldDevicePriority = oldInstance.getDevicePriority().stream()
                                    .filter(di -> di.getDeviceId().equals(instanceDevice.getDeviceId()))
                                    .findFirst().orElseGet(new DevicePriorityBuilder()::build);
                            Collections.replaceAll(oldInstance.getDevicePriority(),
                                    oldDevicePriority, priorityBuilder.build());
                        } else {
                            oldInstance.getDevicePriority().add(priorityBuilder.build());
                        }
                    }
                });

        // The edited old list becomes the new instance's priority list, and replaceAll then swaps
        // the instance, matched by equals, within the old region's list.
        instanceBuilder.setDevicePriority(oldInstance.getDevicePriority());
        Collections.replaceAll(oldRegion.getRegionInstance(), oldInstance, instanceBuilder.build());
    }

    private RegionDevice deviceId2RegionDevice(String deviceId) {
        LOGGER.debug("deviceId2RegionDevice begin.");
        RegionDeviceBuilder builder = new RegionDeviceBuilder();
        builder.setDeviceId(deviceId);
        return builder.build();
    }

    /**
     * Entries produced here always carry Merge; they are used for instances that are new to the
     * stored configuration.
     */
    private DevicePriority regionInstanceDevices2DevicePriority(RegionInstanceDevice regionInstanceDevices) {
        LOGGER.debug("regionInstanceDevices2DevicePriority begin.");
        DevicePriorityBuilder builder = new DevicePriorityBuilder();
        builder.setOperation(OperationBase.Merge);
        builder.setPriority(regionInstanceDevices.getPriority());
        builder.setDeviceId(regionInstanceDevices.getDeviceId());
        return builder.build();
    }

    /**
     * Converts a whole requested instance for a newly created region; its device list must be
     * non-null.
     */
    private RegionInstance mstpRegionInstance2RegionInstance(MstpRegionInstance mstpRegionInstance) {
        LOGGER.debug("mstpRegionInstance2RegionInstance begin.");
        RegionInstanceBuilder builder = new RegionInstanceBuilder();
        builder.setMapVlan(mstpRegionInstance.getMapVlan());
        builder.setInstanceId(mstpRegionInstance.getInstanceId());
        builder.setDevicePriority(mstpRegionInstance
                .getRegionInstanceDevices()
                .stream()
                .map(this::regionInstanceDevices2DevicePriority)
                .collect(Collectors.toList()));
        return builder.build();
    }

    /**
     * Full MSTP rebuild. Each requested region is emitted as Replace with its instances and
     * devices, all old RSTP priorities are emitted as Remove, and removal entries are then
     * appended for old devices and instance priorities the request no longer names. deviceSetNew
     * gathers every requested region device id, and deviceInstanceSetNew gathers every requested
     * instance device id, across all regions. Both sets are filled in the loop and read
     * afterwards, so the loop must finish first.
     */
    private void buildMstpRegion(DataObject oldConfig, LswstpBuilder lswstpBuilder) {
        LOGGER.debug("buildMstpRegion begin.");
        Lswstp oldLswStp = oldConfig instanceof Lswstp ? (Lswstp) oldConfig : null;
        Set<String> deviceSetNew = new HashSet<>();
        Set<String> deviceInstanceSetNew = new HashSet<>();
        List<Region> regions = new ArrayList<>();
        // The same list object is set again at the end, after removal entries have been appended
        // to it.
        lswstpBuilder.setRegion(regions);

        mstpRegions.forEach(
                mstpRegion -> {
                    RegionBuilder regionBuilder = getRegionBuilder(mstpRegion);
                    List<String> deviceIDList = new ArrayList<>();
                    List<RegionInstance> regionInstances = new ArrayList<>();
                    buildRegionInstance(deviceInstanceSetNew, mstpRegion, deviceIDList, regionInstances);
                    // A region given without devices takes the distinct device ids of its
                    // instances in first-seen order, and this list is written back into the
                    // request object. Instance 1 with A and B plus instance 2 with B and C give
                    // devices A, B and C.
                    if (CollectionUtil.isCollectionEmpty(mstpRegion.getRegionDeviceList())) {
                        mstpRegion.setRegionDeviceList(deviceIDList.stream()
                                .map(deviceId -> new RegionDeviceDto(deviceId, null))
                                .collect(Collectors.toList()));
                    }
                    // Returns null when the list is still empty, leaving the region without
                    // devices, so later device matching skips it.
                    List<RegionDevice> regionDevicelist =
                            generateRegionDeviceList(mstpRegion.getRegionDeviceList(), deviceSetNew);
                    regionBuilder.setRegionDevice(regionDevicelist);
                    regionBuilder.setRegionInstance(regionInstances);
                    regions.add(regionBuilder.build());
                });

        // Moving to a full MSTP rebuild removes every old RSTP priority.
        List<RstpDevicePriority> devicePrioritys = new ArrayList<>();
        filterOldRstpConfigForMstp(devicePrioritys, oldLswStp);
        RstpConfigBuilder builder1 = new RstpConfigBuilder();
        builder1.setRstpDevicePriority(devicePrioritys);
        lswstpBuilder.setRstpConfig(builder1.build());
        // Must run after all requested regions are in regions, since it reads their devices and
        // instances and may append Remove instances to them.
        filterOldMstpConfig(regions, oldLswStp, deviceSetNew, deviceInstanceSetNew);
        lswstpBuilder.setRegion(regions);
    }

    /**
     * Collects the instances of one region; null entries are skipped, and the instance list itself
     * must be non-null.
     */
    private void buildRegionInstance(Set<String> deviceInstanceSetNew,
                                     MstpRegion mstpRegion,
                                     List<String> deviceIDList,
                                     List<RegionInstance> regionInstances) {
        mstpRegion.getMstpRegionInstances()
                .stream().filter(Objects::nonNull)
                .forEach(mstpRegionInstance ->
                        initRegionBuilder(
                                deviceInstanceSetNew,
                                deviceIDList,
                                regionInstances,
                                mstpRegionInstance));
    }

    /**
     * Builds one instance with Replace priorities. Each device id is recorded in the cross-region
     * set deviceInstanceSetNew and, only once, in the region's deviceIDList. An instance without
     * devices is still added, with no priority list.
     */
    private void initRegionBuilder(Set<String> deviceInstanceSetNew,
                                   List<String> deviceIDList,
                                   List<RegionInstance> regionInstances,
                                   MstpRegionInstance mstpRegionInstance) {
        RegionInstanceBuilder regionInstanceBuilder = new RegionInstanceBuilder();
        regionInstanceBuilder.setInstanceId(mstpRegionInstance.getInstanceId());
        regionInstanceBuilder.setMapVlan(mstpRegionInstance.getMapVlan());
        if (!CollectionUtil.isCollectionEmpty(mstpRegionInstance.getRegionInstanceDevices())) {
            List<DevicePriority> devicePrioritys = new ArrayList<>();
            mstpRegionInstance.getRegionInstanceDevices().forEach(
                    regionInstanceDevice -> {
                        DevicePriorityBuilder devicePriorityBuilder =
                                getDevicePriorityBuilder(regionInstanceDevice);
                        devicePrioritys.add(devicePriorityBuilder.build());
                        deviceInstanceSetNew.add(regionInstanceDevice.getDeviceId());
                        if (!deviceIDList.contains(regionInstanceDevice.getDeviceId())) {
                            deviceIDList.add(regionInstanceDevice.getDeviceId());
                        }
                    });
            regionInstanceBuilder.setDevicePriority(devicePrioritys);
        }
        regionInstances.add(regionInstanceBuilder.build());
    }

    /**
     * Builds bare region device entries and records every id in deviceSetNew, which later decides
     * which old region devices are removed.
     */
    private List<RegionDevice> generateRegionDeviceList(List<RegionDeviceDto> regionDeviceList,
                                                        Set<String> deviceSetNew) {
        LOGGER.debug("generateRegionDeviceList begin.");
        if (CollectionUtil.isCollectionEmpty(regionDeviceList)) {
            return null;
        }

        List<RegionDevice> regionDevices = new ArrayList<>();
        for (RegionDeviceDto device : regionDeviceList) {
            RegionDeviceBuilder regionBuilder = new RegionDeviceBuilder();
            regionBuilder.setDeviceId(device.getDeviceId());
            regionDevices.add(regionBuilder.build());
            deviceSetNew.add(device.getDeviceId());
        }
        return regionDevices;
    }

    /**
     * Starts a region marked Replace with the requested id, trimmed name and revision level; a
     * generated UUID takes the place of the id when StringUtil reports it empty.
     */
    private RegionBuilder getRegionBuilder(MstpRegion mstpRegion) {
        LOGGER.debug("getRegionBuilder begin.");
        RegionBuilder regionBuilder = new RegionBuilder();
        regionBuilder.setRegionId(mstpRegion.getRegionId());
        regionBuilder.setRegionName(StringUtil.trim(mstpRegion.getRegionName()));
        regionBuilder.setRevisionLevel(mstpRegion.getRevisionLevel());
        regionBuilder.setOperation(OperationBase.Replace);
        if (StringUtil.isStringEmpty(regionBuilder.getRegionId())) {
            regionBuilder.setRegionId(UUIDUtil.generateUuid());
        }
        return regionBuilder;
    }

    /**
     * Priority entries for a full rebuild carry Replace, unlike the Merge entries made for new
     * instances on the incremental path.
     */
    private DevicePriorityBuilder getDevicePriorityBuilder(RegionInstanceDevice regionInstanceDevice) {
        LOGGER.debug("getDevicePriorityBuilder begin.");
        DevicePriorityBuilder devicePriorityBuilder = new DevicePriorityBuilder();
        devicePriorityBuilder.setDeviceId(regionInstanceDevice.getDeviceId());
        devicePriorityBuilder.setPriority(regionInstanceDevice.getPriority());
        devicePriorityBuilder.setOperation(OperationBase.Replace);
        return devicePriorityBuilder;
    }

    /**
     * Appends a Remove priority, keeping device id and priority, for every old RSTP entry; nothing
     * is added when the old configuration, its RSTP part or its priority list is null.
     */
    private void filterOldRstpConfigForMstp(List<RstpDevicePriority> devicePrioritys, Lswstp lswstp) {
        LOGGER.debug("filterOldRstpConfigForMstp begin.");
        Optional.ofNullable(lswstp)
                .map(Lswstp::getRstpConfig)
                .map(RstpConfig::getRstpDevicePriority)
                .orElseGet(ArrayList::new)
                .forEach(devicePriority -> {
                    RstpDevicePriorityBuilder builder = new RstpDevicePriorityBuilder();
                    builder.setDeviceId(devicePriority.getDeviceId());
                    builder.setPriority(devicePriority.getPriority());
                    builder.setOperation(OperationBase.Remove);
                    devicePrioritys.add(builder.build());
                });
    }

    /**
     * Emits a Remove copy of each old region that still lists devices, with every instance
     * priority also marked Remove, so that another mode's settings can take over. Regions with an
     * empty device list are left out even if they have instances, and nothing is added when there
     * is no old region list.
     */
    private void filterOldMstpForRstpConfig(List<Region> regions, Lswstp lswstp) {
        LOGGER.debug("filterOldMstpForRstpConfig begin.");
        if (!Optional.ofNullable(lswstp).map(Lswstp::getRegion).isPresent()) {
            return;
        }
        for (Region region : lswstp.getRegion()) {
            RegionBuilder regionBuilder = new RegionBuilder();
            regionBuilder.setOperation(OperationBase.Remove);
            regionBuilder.setRegionId(region.getRegionId());
            regionBuilder.setRevisionLevel(region.getRevisionLevel());
            regionBuilder.setRegionName(region.getRegionName());
            regionBuilder.setRegionDevice(region.getRegionDevice());
            if (!CollectionUtil.isCollectionEmpty(region.getRegionInstance())) {
                List<RegionInstance> regionInstances = new ArrayList<>();
                regionBuilder.setRegionInstance(regionInstances);
                filterOldRegion(region, regionInstances);
            }

            if (!CollectionUtil.isCollectionEmpty(region.getRegionDevice())) {
                regions.add(regionBuilder.build());
            }
        }
    }

    /**
     * Copies each old instance with its map VLAN, turning every priority into a Remove that keeps
     * the device id and priority; instances without priorities are copied without a priority list.
     */
    private void filterOldRegion(Region region, List<RegionInstance> regionInstances) {
        for (RegionInstance instance : region.getRegionInstance()) {
            RegionInstanceBuilder instanceBuilder = new RegionInstanceBuilder();
            instanceBuilder.setInstanceId(instance.getInstanceId());
            if (!CollectionUtil.isCollectionEmpty(instance.getDevicePriority())) {
                List<DevicePriority> devicePrioritys = new ArrayList<>();
                for (DevicePriority devicePriority : instance.getDevicePriority()) {
                    DevicePriorityBuilder devicePriorityBuilder = new DevicePriorityBuilder();
                    devicePriorityBuilder.setDeviceId(devicePriority.getDeviceId());
                    devicePriorityBuilder.setPriority(devicePriority.getPriority());
                    devicePriorityBuilder.setOperation(OperationBase.Remove);
                    devicePrioritys.add(devicePriorityBuilder.build());
                }
                instanceBuilder.setDevicePriority(devicePrioritys);
            }
            instanceBuilder.setMapVlan(instance.getMapVlan());
            regionInstances.add(instanceBuilder.build());
        }
    }

    /**
     * Appends removals for the full MSTP rebuild. First, new regions get Remove instances for
     * devices that also sat in old regions. Then each old region not already marked Remove yields
     * one entry that lists, as Remove, its devices no requested region names. That entry also
     * carries Remove priorities for instance devices no longer used. Nothing happens without an
     * old region list.
     */
    private void filterOldMstpConfig(List<Region> regions,
                                     Lswstp lswstp,
                                     Set<String> deviceSetNew,
                                     Set<String> deviceInstanceSetNew) {
        LOGGER.debug("filterOldMstpConfig begin.");
        if (!Optional.ofNullable(lswstp).map(Lswstp::getRegion).isPresent()) {
            return;
        }
        handleOldConfigWithSameDeviceId(regions, lswstp, deviceSetNew);
        for (Region region : lswstp.getRegion()) {
            // An old region already marked Remove produces no further entries.
            if (OperationBase.Remove.equals(region.getOperation())) {
                continue;
            }
            RegionBuilder regionBuilder = new RegionBuilder();
            // Old region R1 with devices A and B, against requested devices B and C, yields R1
            // marked Remove with device A.
            List<RegionDevice> regionDeviceList = findRegionDevice(deviceSetNew, region);
            if (!regionDeviceList.isEmpty()) {
                regionBuilder.setOperation(OperationBase.Remove);
                regionBuilder.setRegionId(region.getRegionId());
                regionBuilder.setRevisionLevel(region.getRevisionLevel());
                regionBuilder.setRegionName(region.getRegionName());
                regionBuilder.setRegionDevice(regionDeviceList);
            }
            List<RegionInstance> regionInstances = new ArrayList<>();
            convertRegionInstance(region, deviceInstanceSetNew, regionInstances);
            // When only instance removals are found, the builder has just the instance list set,
            // with no id, name or operation.
            if (!regionInstances.isEmpty()) {
                regionBuilder.setRegionInstance(regionInstances);
            }
            // A region entry is added only when it has something to remove.
            if (!regionDeviceList.isEmpty() || !regionInstances.isEmpty()) {
                regions.add(regionBuilder.build());
            }
        }
    }

    /**
     * Returns the old region's devices whose ids are not in deviceSetNew, in their old order; the
     * result is empty when the old region has no devices.
     */
    private List<RegionDevice> findRegionDevice(Set<String> deviceSetNew, Region region) {
        List<RegionDevice> regionDeviceList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(region.getRegionDevice())) {
            for (RegionDevice device : region.getRegionDevice()) {
                if (!deviceSetNew.contains(device.getDeviceId())) {
                    regionDeviceList.add(device);
                }
            }
        }
        return regionDeviceList;
    }

    /**
     * Pairs every new region that lists devices with every old region that lists devices, so that
     * a device still configured can lose old instance memberships that the new region does not
     * keep.
     */
    private void handleOldConfigWithSameDeviceId(List<Region> regions,
                                                 Lswstp lswstp,
                                                 Set<String> deviceSetNew) {
        LOGGER.debug("handleOldConfigWithSameDeviceId begin.");
        for (Region region : regions) {
            if (CollectionUtil.isCollectionEmpty(region.getRegionDevice())) {
                continue;
            }
            for (Region oldRegion : lswstp.getRegion()) {
                if (CollectionUtil.isCollectionEmpty(oldRegion.getRegionDevice())) {
                    continue;
                }
                handleOldRegionDevice(deviceSetNew, region, oldRegion);
            }
        }
    }

    /**
     * For each old device still requested somewhere in deviceSetNew, collects the ids of the new
     * region's instances that are not removal entries. handleOldRegionInstance then adds removals
     * for that device in the old instances outside that set.
     */
    private void handleOldRegionDevice(Set<String> deviceSetNew, Region region, Region oldRegion) {
        for (RegionDevice device : oldRegion.getRegionDevice()) {
            if (!deviceSetNew.contains(device.getDeviceId())) {
                continue;
            }
            // break ends the scan of all remaining devices for this region pair, since an empty
            // instance list on either side stays empty for every later device.
            if (CollectionUtil.isCollectionEmpty(region.getRegionInstance())
                    || CollectionUtil.isCollectionEmpty(oldRegion.getRegionInstance())) {
                break;
            }
            Set<Integer> newRegionInstanceSet = new HashSet<>();
            for (RegionInstance regionInstance : region.getRegionInstance()) {
                // An instance counts as a removal entry when its first priority is Remove; such
                // instances, including those appended for an earlier device, do not keep their id
                // in the live set, while instances without priorities do.
                if (CollectionUtil.isCollectionEmpty(regionInstance.getDevicePriority())
                        || !OperationBase.Remove.equals(regionInstance.getDevicePriority().get(0).getOperation())) {
                    newRegionInstanceSet.add(regionInstance.getInstanceId());
                }
            }
            handleOldRegionInstance(region, oldRegion, device, newRegionInstanceSet);
        }
    }

    /**
     * Appends to the new region one instance for each old instance id that is not live in it, each
     * holding a single Remove priority for the given device. With device B in old instances 1 and
     * 2 and only instance 1 in the new region, an instance 2 holding Remove for B is appended.
     */
    private void handleOldRegionInstance(Region region, Region oldRegion, RegionDevice device,
                                         Set<Integer> newRegionInstanceSet) {
        for (RegionInstance oldRegionInstance : oldRegion.getRegionInstance()) {
            if (!newRegionInstanceSet.contains(oldRegionInstance.getInstanceId())) {
                RegionInstanceBuilder removeRegionInstance = new RegionInstanceBuilder();
                removeRegionInstance.setInstanceId(oldRegionInstance.getInstanceId());
                List<DevicePriority> devicePrioritys = new ArrayList<>();
                removeRegionInstance.setDevicePriority(devicePrioritys);
                DevicePriorityBuilder devicePriorityBuilder = new DevicePriorityBuilder();
                devicePriorityBuilder.setOperation(OperationBase.Remove);
                devicePriorityBuilder.setDeviceId(device.getDeviceId());
                devicePrioritys.add(devicePriorityBuilder.build());
                region.getRegionInstance().add(removeRegionInstance.build());
            }
        }
    }

    /**
     * Full RSTP rebuild: every requested device gets a Replace priority, old priorities for
     * devices not requested get Remove, and every old region that lists devices is removed. Old
     * priorities A and B with a request for B and C produce B Replace, C Replace and A Remove.
     * Without an old Lswstp, only the requested priorities are set and no regions are touched.
     */
    private void buildRstpConfig(DataObject oldConfig, LswstpBuilder lswstpBuilder) {
        LOGGER.debug("buildRstpConfig begin.");
        List<RstpDevicePriority> devicePrioritys = new ArrayList<>();
        RstpConfigBuilder rstpConfigBuilder = new RstpConfigBuilder();
        rstpConfigBuilder.setRstpDevicePriority(devicePrioritys);

        Set<String> deviceSetNew = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(rstpConfig)) {
            for (RegionInstanceDevice deviceInstance : rstpConfig) {
                RstpDevicePriorityBuilder builder1 = new RstpDevicePriorityBuilder();
                builder1.setDeviceId(deviceInstance.getDeviceId());
                builder1.setPriority(deviceInstance.getPriority());
                builder1.setOperation(OperationBase.Replace);
                devicePrioritys.add(builder1.build());
                deviceSetNew.add(deviceInstance.getDeviceId());
            }
        }
        if (!(oldConfig instanceof Lswstp)) {
            lswstpBuilder.setRstpConfig(rstpConfigBuilder.build());
            return;
        }
        Lswstp oldLswStp = (Lswstp) oldConfig;
        // The Remove entries are appended after the requested ones in the same list already given
        // to rstpConfigBuilder, which is built only afterwards.
        filterOldRstpConfig(devicePrioritys, oldLswStp, deviceSetNew);
        List<Region> regions = new ArrayList<>();
        filterOldMstpForRstpConfig(regions, oldLswStp);
        lswstpBuilder.setRegion(regions);
        lswstpBuilder.setRstpConfig(rstpConfigBuilder.build());
    }

    /**
     * Appends a Remove entry, keeping device id and priority, for each old RSTP priority whose
     * device id is not in deviceSetNew; a null old configuration, RSTP part or priority list adds
     * nothing.
     */
    private void filterOldRstpConfig(List<RstpDevicePriority> devicePrioritys,
                                     Lswstp lswstp,
                                     Set<String> deviceSetNew) {
        LOGGER.debug("filterOldRstpConfig begin.");
        Optional.ofNullable(lswstp)
                .map(Lswstp::getRstpConfig)
                .map(RstpConfig::getRstpDevicePriority)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(devicePriority ->
                        !deviceSetNew.contains(devicePriority.getDeviceId()))
                .forEach(devicePriority -> {
                    RstpDevicePriorityBuilder builder = new RstpDevicePriorityBuilder();
                    builder.setDeviceId(devicePriority.getDeviceId());
                    builder.setPriority(devicePriority.getPriority());
                    builder.setOperation(OperationBase.Remove);
                    devicePrioritys.add(builder.build());
                });
    }

    public Boolean getBpduProtection() {
        return bpduProtection;
    }

    public boolean isIncrement() {
        return increment;
    }

    public boolean isDelete() {
        return delete;
    }

    public Long getAutoRecoveryInterval() {
        return autoRecoveryInterval;
    }

    public Integer getStpMode() {
        return stpMode;
    }

    public List<MstpRegion> getMstpRegions() {
        return mstpRegions;
    }

    public List<RegionInstanceDevice> getRstpConfig() {
        return rstpConfig;
    }

    public List<VbstConfig> getVbstConfig() {
        return vbstConfig;
    }

    public String getSource() {
        return source;
    }

    public void setBpduProtection(Boolean bpduProtection) {
        this.bpduProtection = bpduProtection;
    }

    public void setIncrement(boolean increment) {
        this.increment = increment;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setAutoRecoveryInterval(Long autoRecoveryInterval) {
        this.autoRecoveryInterval = autoRecoveryInterval;
    }

    public void setStpMode(Integer stpMode) {
        this.stpMode = stpMode;
    }

    public void setMstpRegions(List<MstpRegion> mstpRegions) {
        this.mstpRegions = mstpRegions;
    }

    public void setRstpConfig(List<RegionInstanceDevice> rstpConfig) {
        this.rstpConfig = rstpConfig;
    }

    public void setVbstConfig(List<VbstConfig> vbstConfig) {
        this.vbstConfig = vbstConfig;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Compares all nine fields, using equals for objects, with null equal only to null. It also
     * requires other.canEqual(this), so a subclass that overrides canEqual is not equal to a plain
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StpDto)) {
            return false;
        }
        StpDto other = (StpDto) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$bpduProtection = getBpduProtection();
        Object other$bpduProtection = other.getBpduProtection();
        if (this$bpduProtection == null ? other$bpduProtection != null : !this$bpduProtection.equals(other$bpduProtection)) {
            return false;
        }
        if (isIncrement() != other.isIncrement()) {
            return false;
        }
        if (isDelete() != other.isDelete()) {
            return false;
        }
        Object this$autoRecoveryInterval = getAutoRecoveryInterval();
        Object other$autoRecoveryInterval = other.getAutoRecoveryInterval();
        if (this$autoRecoveryInterval == null ? other$autoRecoveryInterval != null : !this$autoRecoveryInterval.equals(other$autoRecoveryInterval)) {
            return false;
        }
        Object this$stpMode = getStpMode();
        Object other$stpMode = other.getStpMode();
        if (this$stpMode == null ? other$stpMode != null : !this$stpMode.equals(other$stpMode)) {
            return false;
        }
        Object this$mstpRegions = getMstpRegions();
        Object other$mstpRegions = other.getMstpRegions();
        if (this$mstpRegions == null ? other$mstpRegions != null : !this$mstpRegions.equals(other$mstpRegions)) {
            return false;
        }
        Object this$rstpConfig = getRstpConfig();
        Object other$rstpConfig = other.getRstpConfig();
        if (this$rstpConfig == null ? other$rstpConfig != null : !this$rstpConfig.equals(other$rstpConfig)) {
            return false;
        }
        Object this$vbstConfig = getVbstConfig();
        Object other$vbstConfig = other.getVbstConfig();
        if (this$vbstConfig == null ? other$vbstConfig != null : !this$vbstConfig.equals(other$vbstConfig)) {
            return false;
        }
        Object this$source = getSource();
        Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
            return false;
        }
        return true;
    }

    /**
     * Accepts any StpDto; a subclass with extra fields can override it to keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StpDto;
    }

    /**
     * Combines the same nine fields as equals, with multiplier 59, 43 for null, and 79 or 97 for
     * true or false. With bpduProtection null and increment false, the first two steps give
     * 1*59+43 = 102, then 102*59+97 = 6115.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $bpduProtection = getBpduProtection();
        result = result * 59 + ($bpduProtection == null ? 43 : $bpduProtection.hashCode());
        result = result * 59 + (isIncrement() ? 79 : 97);
        result = result * 59 + (isDelete() ? 79 : 97);
        Object $autoRecoveryInterval = getAutoRecoveryInterval();
        result = result * 59 + ($autoRecoveryInterval == null ? 43 : $autoRecoveryInterval.hashCode());
        Object $stpMode = getStpMode();
        result = result * 59 + ($stpMode == null ? 43 : $stpMode.hashCode());
        Object $mstpRegions = getMstpRegions();
        result = result * 59 + ($mstpRegions == null ? 43 : $mstpRegions.hashCode());
        Object $rstpConfig = getRstpConfig();
        result = result * 59 + ($rstpConfig == null ? 43 : $rstpConfig.hashCode());
        Object $vbstConfig = getVbstConfig();
        result = result * 59 + ($vbstConfig == null ? 43 : $vbstConfig.hashCode());
        Object $source = getSource();
        result = result * 59 + ($source == null ? 43 : $source.hashCode());
        return result;
    }

    /**
     * Lists every field by name; the three lists appear through their own toString.
     */
    @Override
    public String toString() {
        return "StpDto(bpduProtection=" + getBpduProtection() + ", increment=" + isIncrement() + ", delete=" + isDelete() + ", autoRecoveryInterval=" + getAutoRecoveryInterval() + ", stpMode=" + getStpMode() + ", mstpRegions=" + getMstpRegions() + ", rstpConfig=" + getRstpConfig() + ", vbstConfig=" + getVbstConfig() + ", source=" + getSource() + ")";
    }
}
