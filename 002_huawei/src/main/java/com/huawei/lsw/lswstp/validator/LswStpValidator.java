/*
 * Checks and normalizes a spanning-tree configuration request, choosing the path by stpMode: MSTP
 * regions, an RSTP device list, or mode 4, which is handed to LswStpVbstValidator. Validation also
 * changes the input in place. It fills in missing region ids, builds region device lists from
 * instance devices, trims names, sets missing priorities to 8, clears mapVlan on instance 0 and
 * inserts instance 0 when it is absent. Per-region checks use fresh lists for instance ids and
 * VLANs, while device-id lists carry over from region to region so that one device cannot join two
 * regions. Rejected input raises ValidatorException with a message key; accepted input returns
 * device ids.
 */
package com.huawei.lsw.lswstp.validator;

import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.MstpRegion;
import com.huawei.lsw.lswstp.model.MstpRegionInstance;
import com.huawei.lsw.lswstp.model.RegionDeviceDto;
import com.huawei.lsw.lswstp.model.RegionInstanceDevice;
import com.huawei.lsw.lswstp.model.StpDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton with a private constructor; it holds only static final fields, so all working state
 * lives in locals and in the lists passed between the private methods.
 */
public final class LswStpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpValidator.class);

    private static final LswStpValidator INSTANCE = new LswStpValidator();

    // 限制区域名只能是印刷字符
    private static final Pattern LEGAL_REGION_NAME_PATTERN = Pattern.compile("[A-Za-z0-9~!@#\\$%\\^&\\(\\)_\\+\\|\\{\\}:<>`\\-=\\\\\\[\\];,\\.'/~\\\"\\*]*");

    private LswStpValidator() {
    }

    public static LswStpValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验stp入参
     */
    public List<String> validateStpConfig(StpDto body, List<String> devicesInSite) throws ValidatorException {
        // stpMode is checked for null first because the comparisons with 1, 2 and 4 below unbox it
        // and would fail on null.
        if (null == body.getStpMode()) {
            LOGGER.error("validateStpConfig: stp mode is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"stpMode"});
        }

        List<String> deviceIdList = null;
        // Mode 1 is MSTP, 2 is RSTP and 4 goes to the VBST validator; every other value, including
        // 3, is rejected. For MSTP the returned ids come from instance devices, not from the
        // region device lists.
        if (body.getStpMode() == 1) {
            deviceIdList = validateMstpConfig(body.getMstpRegions(), devicesInSite);
        } else if (body.getStpMode() == 2) {
            deviceIdList = validateRstpConfig(body.getRstpConfig());
        } else if (body.getStpMode() == 4) {
            deviceIdList = LswStpVbstValidator.getInstance().checkVbstConfig(body.getVbstConfig());
        } else {
            LOGGER.error("validateStpConfig: stp mode is error.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"stpMode"});
        }
        return deviceIdList;
    }

    private List<String> validateMstpConfig(List<MstpRegion> mstpRegionList, List<String> devicesInSite) throws ValidatorException {
        // A null or empty region list is not an error and yields an empty result; more than 8
        // regions throws inside validateRegionList.
        if (validateRegionList(mstpRegionList)) {
            return new ArrayList<>();
        }

        // The region's position is passed down so that validateDeviceDuplicate can skip the
        // cross-region check for the first region.
        int mstpRegionIndex = 0;
        // Collects instance device ids over all regions; validateRegionInstances appends to it,
        // and it becomes the return value.
        List<String> regionDeviceIds = new ArrayList<>();
        // Collects region device ids over all regions; isRegionDeviceRedundant appends to it and
        // uses it to detect a device placed in two regions.
        List<String> allRegionDevices = new ArrayList<>();
        for (MstpRegion mstpRegion : mstpRegionList) {
            if (null == mstpRegion.getRegionId()) {
                // A region without an id gets a random UUID, so calling this again on the same
                // body keeps the id set the first time.
                mstpRegion.setRegionId(UUID.randomUUID().toString());
            }

            // When no region devices are given, they are built from the instance devices, e.g.
            // instances listing A and B give region devices [A, B].
            if (CollectionUtil.isCollectionEmpty(mstpRegion.getRegionDeviceList())
                    && !CollectionUtil.isCollectionEmpty(mstpRegion.getMstpRegionInstances())) {
                List<RegionDeviceDto> mrdList = getMstpRegionDeviceList(mstpRegion.getMstpRegionInstances());
                mstpRegion.setRegionDeviceList(mrdList);
            }

            // Still empty here means there were no instances or none of them listed devices.
            if (CollectionUtil.isCollectionEmpty(mstpRegion.getRegionDeviceList())) {
                LOGGER.error("validate Mstp Config: device list is empty");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"LSW Device"});
            }

            List<String> deviceIdList = mstpRegion.getRegionDeviceList().stream().map(RegionDeviceDto::getDeviceId).collect(Collectors.toList());
            // A null devicesInSite turns off the site-membership check.
            if (null != devicesInSite && !devicesInSite.containsAll(deviceIdList)) {
                throw new ValidatorException("device.config.device.is.not.in.site.error.0x00f30064");
            }

            if (isRegionDeviceRedundant(allRegionDevices, deviceIdList)) {
                LOGGER.error("validate Mstp Config: region device redundant.");
                throw new ValidatorException("device.config.stp.device.region.error.0x00f30062");
            }

            // Fresh for each region, so different regions may reuse the same instance id;
            // validatorMstpRegionInstance fills it.
            List<Integer> regionInstanceIds = new ArrayList<>();
            Set<String> deviceListInRegion = validateRegionInstances(mstpRegion.getMstpRegionInstances(), regionDeviceIds, regionInstanceIds, deviceIdList, mstpRegionIndex);
            // The returned set is only logged; the useful result is the side effect on
            // regionDeviceIds.
            LOGGER.info("deviceListInRegion is {}", deviceListInRegion);
            validateRegionName(mstpRegion);
            validateRevisionLevel(mstpRegion.getRevisionLevel());

            // Instance 0 is prepended after validation when the caller left it out, e.g. [1, 2]
            // becomes [0, 1, 2]; it is therefore not counted against the 16-instance limit. The
            // instance list cannot be empty here because validateRegionInstances has already
            // thrown on empty.
            if (!regionInstanceIds.contains(0)) {
                List<MstpRegionInstance> mriList = new ArrayList<>();
                MstpRegionInstance mstpRegionInstance = new MstpRegionInstance();
                mstpRegionInstance.setInstanceId(0);
                mriList.add(mstpRegionInstance);
                mriList.addAll(mstpRegion.getMstpRegionInstances());
                mstpRegion.setMstpRegionInstances(mriList);
            }
            mstpRegionIndex++;
        }
        return regionDeviceIds;
    }

    /**
     * Returns true to mean "nothing to validate", not "valid"; the caller then returns an empty
     * list.
     */
    private boolean validateRegionList(List<MstpRegion> mstpRegionList) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(mstpRegionList)) {
            return true;
        }
        if (mstpRegionList.size() > 8) {
            LOGGER.error("validate Mstp Config: mstp region exceed max limit count.");
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"mstpRegions",
                    Integer.toString(8)});
        }
        return false;
    }

    /**
     * 校验并设置RSTP
     */
    private List<String> validateRstpConfig(List<RegionInstanceDevice> rstpConfig) throws ValidatorException {
        // Empty or null RSTP config returns an empty list; otherwise each device id must be
        // non-empty, match the UUID device pattern and be unique.
        List<String> deviceList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(rstpConfig)) {
            LOGGER.info("validate rstp config:rstp config is null.");
            return deviceList;
        }

        for (RegionInstanceDevice deviceInstance : rstpConfig) {
            if (StringUtil.isStringEmpty(deviceInstance.getDeviceId())) {
                LOGGER.error("validate rstp config: device id is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"deviceId"});
            }

            if (isLegalDeviceId(deviceInstance.getDeviceId())) {
                // Duplicates are found by list lookup against the ids accepted so far in this
                // loop.
                if (deviceList.contains(deviceInstance.getDeviceId())) {
                    LOGGER.error("validate rstp config: device id duplicate.");
                    throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041", new String[]{deviceInstance.getDeviceId()});
                }
                deviceList.add(deviceInstance.getDeviceId());

                // A missing priority defaults to 8; a given one must lie in 0..15.
                if (null != deviceInstance.getPriority()) {
                    validateDevicePriority(deviceInstance.getPriority());
                } else {
                    deviceInstance.setPriority(8);
                }
            } else {
                LOGGER.error("validate rstp config: device id invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{deviceInstance.getDeviceId()});
            }
        }
        return deviceList;
    }

    private void validateRegionName(MstpRegion mstpRegion) throws ValidatorException {
        // The name is trimmed before all checks, so the 32-character limit applies to the trimmed
        // text, and the trimmed value is written back, e.g. "  core  " is stored as "core".
        String regionName = null == mstpRegion.getRegionName() ? "" : mstpRegion.getRegionName().trim();
        if (StringUtil.isTrimStrEmpty(regionName)) {
            LOGGER.error("validate region name: name is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"regionName"});
        }

        if (regionName.length() > 32) {
            LOGGER.error("validate region name: name is too long.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"regionName"});
        }

        if (!isLegalRegionName(regionName)) {
            LOGGER.error("validate region name: name is contain invalide char.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"regionName"});
        }

        mstpRegion.setRegionName(regionName);
    }

    /**
     * Revision level is required and must lie in 0..65535 inclusive.
     */
    private void validateRevisionLevel(Long revisionLevel) throws ValidatorException {
        if (null == revisionLevel) {
            LOGGER.error("validate revision level:input is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"revisionLevel"});
        }

        if ((revisionLevel < 0) || (revisionLevel > 65535L)) {
            LOGGER.error("validate revision level:out of range.");
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[]{"revisionLevel"});
        }
    }

    /**
     * 校验MSTP域设备是否存在重复、如果存在，则返回true
     */
    private boolean isRegionDeviceRedundant(List<String> allRegionDevices, List<String> singleRegionDevices) {
        // First region: nothing to compare against, so its ids are stored and no overlap is
        // reported.
        if (CollectionUtil.isCollectionEmpty(allRegionDevices)) {
            if (!CollectionUtil.isCollectionEmpty(singleRegionDevices)) {
                allRegionDevices.addAll(singleRegionDevices);
            }
            return false;
        }

        for (String deviceId : singleRegionDevices) {
            if (allRegionDevices.contains(deviceId)) {
                return true;
            }
        }

        allRegionDevices.addAll(singleRegionDevices);
        return false;
    }

    /**
     * 校验MSTP域的实例列表中的设备是域的设备的子集，域设备列表中的设备不能重复
     */
    private Set<String> validateRegionInstances(List<MstpRegionInstance> mstpRegionInstances, List<String> regionDeviceIds,
                                                List<Integer> regionInstanceIds, List<String> regionInputDeviceList, int mstpRegionIndex) throws ValidatorException {
        // The instance list is required and may hold at most 16 entries, as supplied by the caller
        // before instance 0 is added.
        if (CollectionUtil.isCollectionEmpty(mstpRegionInstances)) {
            LOGGER.error("validate region instance: mstp region instance is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"mstpRegionInstances"});
        }

        if (mstpRegionInstances.size() > 16) {
            LOGGER.error("validate region instance: number of mstp region instance out of range.");
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"mstpRegionInstance",
                    Integer.toString(16)});
        }

        // Shared by all instances of this region, so a VLAN mapped by two instances of the same
        // region is rejected while another region may map it again.
        List<Integer> mstpRegionVlans = new ArrayList<>();
        // A set, so a device listed in several instances of the region is counted once.
        Set<String> singleRegionDeviceSet = new HashSet<>();
        for (MstpRegionInstance mstpRegionInstance : mstpRegionInstances) {
            List<String> singleInstanceDeviceList = validatorMstpRegionInstance(mstpRegionInstance, regionInstanceIds, mstpRegionVlans, regionDeviceIds, mstpRegionIndex);
            if (!CollectionUtil.isCollectionEmpty(singleInstanceDeviceList)) {
                singleRegionDeviceSet.addAll(singleInstanceDeviceList);
            }
            // 新增实例设备，域中已有的设备必须包含实例中设备。
            if (!CollectionUtil.isCollectionEmpty(regionInputDeviceList) && !regionInputDeviceList.containsAll(singleInstanceDeviceList)) {
                LOGGER.error("region device list does not contain instance devices.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"regionInstanceDevices"});
            }
        }
        // The region's instance devices are added only after the loop, so during the loop
        // regionDeviceIds holds ids from earlier regions only.
        if (!CollectionUtil.isCollectionEmpty(singleRegionDeviceSet)) {
            regionDeviceIds.addAll(singleRegionDeviceSet);
        }
        return singleRegionDeviceSet;
    }

    /**
     * 校验Mstp域实例
     */
    private List<String> validatorMstpRegionInstance(MstpRegionInstance mstpRegionInstance, List<Integer> regionInstanceIds,
                                                     List<Integer> mstpRegionVlans, List<String> regionDeviceIds, int mstpRegionIndex) throws ValidatorException {
        // The instance id is required, must lie in 0..4094 and must be unique within the region;
        // it is recorded before the VLAN and device checks.
        Integer regionInstanceId = mstpRegionInstance.getInstanceId();
        if (null == regionInstanceId) {
            LOGGER.error("validate Mstp Region Instance: instance id is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"instanceId"});
        }
        if ((regionInstanceId < 0) || (regionInstanceId > 4094)) {
            LOGGER.error("validate Mstp Region Instance: out of range.");
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[]{"instanceId"});
        }
        if (regionInstanceIds.contains(regionInstanceId)) {
            LOGGER.error("validate Mstp Region Instance: instance id is duplicate.");
            throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041", new String[]{"instanceId"});
        }
        regionInstanceIds.add(regionInstanceId);

        // Non-zero instances must map VLANs; instance 0 never keeps a mapVlan value.
        if (regionInstanceId != 0) {
            validatorMapVlan(mstpRegionInstance.getMapVlan(), mstpRegionVlans);
        } else {
            mstpRegionInstance.setMapVlan(null);
        }
        return validatorRegionInstanceDevice(mstpRegionInstance.getRegionInstanceDevices(), regionDeviceIds, mstpRegionIndex);
    }

    /**
     * mapVlan is a comma-separated list of at most 10 items, each a single VLAN or a range, e.g.
     * "10,20-30" is two items covering 12 VLANs.
     */
    private void validatorMapVlan(String mapVlan, List<Integer> mstpRegionVlans) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(mapVlan)) {
            LOGGER.error("validate map vlan: map vlan is not config.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"mapVlan"});
        }

        String[] mapVlans = mapVlan.split(",");
        if (mapVlans.length > 10) {
            LOGGER.error("validate map vlan: number of vlan is exceed max number.");
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{"mapVlan",
                    Integer.toString(10)});
        }

        for (String vlanStr : mapVlans) {
            // Each item must fully match CfgPatternConstants.VLAN_STYLE_PATTERN before it is split
            // on '-' and parsed.
            if (null == vlanStr || !CfgPatternConstants.VLAN_STYLE_PATTERN.matcher(vlanStr).matches()) {
                LOGGER.error("validate msp vlan: map vlan formate is wrong.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"mapVlan"});
            }
            String[] vlanStrs = vlanStr.split("-");
            validateVlanUtil(mstpRegionVlans, vlanStrs);
        }
    }

    private void validateVlanUtil(List<Integer> mstpRegionVlans, String[] vlanStrs) throws ValidatorException {
        // One part is a single VLAN. Otherwise the first two parts form a range whose start must
        // be strictly below its end, so "5-5" is rejected. Each VLAN in the range is recorded,
        // e.g. "20-22" records 20, 21 and 22.
        if (vlanStrs.length == 1) {
            validatorVlan(Integer.parseInt(vlanStrs[0]), mstpRegionVlans);
        } else {
            int vlanBegin = Integer.parseInt(vlanStrs[0]);
            int vlanEnd = Integer.parseInt(vlanStrs[1]);
            if (vlanBegin >= vlanEnd) {
                LOGGER.error("validate map vlan: the begin vlan is bigger than the end vlan.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"mapVlan"});
            }
            for (int vlan = vlanBegin; vlan <= vlanEnd; vlan++) {
                validatorVlan(vlan, mstpRegionVlans);
            }
        }
    }

    private void validatorVlan(int vlan, List<Integer> mstpRegionVlans) throws ValidatorException {
        // The same VLAN in two items of the region throws, e.g. instance 1 with "10-20" and
        // instance 2 with "15" fails when 15 is checked.
        if (mstpRegionVlans.contains(vlan)) {
            LOGGER.error("validate vlan: the vlan is duplicated.");
            throw new ValidatorException("device.config.stp.vlan.range.error.0x00f30061");
        }
        mstpRegionVlans.add(vlan);
    }

    private List<String> validatorRegionInstanceDevice(List<RegionInstanceDevice> regionInstanceDevices,
                                                       List<String> regionDeviceIds, int mstpRegionIndex) throws ValidatorException {
        // An instance with no devices is allowed and adds none. The limit is 100 devices per
        // instance, counted before null entries are skipped.
        List<String> instanceDeviceList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(regionInstanceDevices)) {
            LOGGER.info("validate region instance device: device list is empty.");
            return instanceDeviceList;
        }

        if (regionInstanceDevices.size() > 100) {
            LOGGER.error("validator Region Instance Device: the number of devices is exceed max device num");
            throw new ValidatorException("device.config.instance.device.number.error.0x00f30063", new String[]{Integer.toString(100)});
        }

        for (RegionInstanceDevice regionInstanceDevice : regionInstanceDevices) {
            // Null entries are skipped without error, but an entry with a null device id is
            // rejected.
            if (null == regionInstanceDevice) {
                continue;
            }
            if (null == regionInstanceDevice.getDeviceId()) {
                LOGGER.error("validator Region Instance Device: device id is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"deviceId"});
            }

            String deviceId = regionInstanceDevice.getDeviceId();
            // The id must match the UUID device pattern. A missing priority defaults to 8, the
            // same default the RSTP path uses.
            if (isLegalDeviceId(deviceId)) {
                validateDeviceDuplicate(instanceDeviceList, deviceId, regionDeviceIds, mstpRegionIndex);
                if (null != regionInstanceDevice.getPriority()) {
                    validateDevicePriority(regionInstanceDevice.getPriority());
                } else {
                    regionInstanceDevice.setPriority(8);
                }
            } else {
                LOGGER.error("validator Region Instance Device: device id invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{deviceId});
            }
        }

        return instanceDeviceList;
    }

    /**
     * Rejects a device listed twice in one instance, and from the second region on rejects a
     * device already used by an earlier region's instances. The id is recorded only after both
     * checks pass.
     */
    private void validateDeviceDuplicate(List<String> instanceDeviceList, String deviceId, List<String> regionDeviceIds, int mstpRegionIndex) throws ValidatorException {
        if (instanceDeviceList.contains(deviceId)) {
            LOGGER.error("validator Device Duplicate:device id {} duplicate.", deviceId);
            throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041", new String[]{deviceId});
        }
        if (mstpRegionIndex != 0 && regionDeviceIds.contains(deviceId)) {
            LOGGER.error("validator Device Duplicate:device id {} duplicate.region index is {}", deviceId, mstpRegionIndex);
            throw new ValidatorException("device.config.stp.device.region.error.0x00f30062");
        }
        instanceDeviceList.add(deviceId);
    }

    /**
     * 校验MSTP设备优先级
     */
    private void validateDevicePriority(Integer priority) throws ValidatorException {
        // Range is 0..15 inclusive; callers handle null by defaulting to 8 before calling, since
        // unboxing null here would throw.
        if ((priority < 0) || (priority > 15)) {
            LOGGER.error("validate device priority: out of range.");
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[]{"priority"});
        }
    }

    /**
     * Needs a non-empty id that fully matches CfgPatternConstants.UUID_DEVICE_PATTERN; a partial
     * match is not enough.
     */
    private boolean isLegalDeviceId(String deviceId) {
        if (StringUtil.isNotEmpty(deviceId)) {
            Matcher matcher = CfgPatternConstants.UUID_DEVICE_PATTERN.matcher(deviceId);
            return matcher.matches();
        }
        return false;
    }

    /**
     * Empty names return false. Otherwise the whole name must use only the characters listed in
     * LEGAL_REGION_NAME_PATTERN, which excludes space and '?', so "core 1" is rejected.
     */
    private boolean isLegalRegionName(String regionName) {
        if (StringUtil.isNotEmpty(regionName)) {
            Matcher matcher = LEGAL_REGION_NAME_PATTERN.matcher(regionName);
            return matcher.matches();
        }
        return false;
    }

    /**
     * Flattens the devices of all instances into region devices, skipping instances without
     * devices and null entries; a device listed in two instances appears twice in the result.
     */
    private List<RegionDeviceDto> getMstpRegionDeviceList(List<MstpRegionInstance> mstpRegionInstances) {
        List<RegionDeviceDto> regionDeviceList = mstpRegionInstances.stream()
                .filter(mstp -> !CollectionUtil.isCollectionEmpty(mstp.getRegionInstanceDevices()))
                .flatMap(mstp -> mstp.getRegionInstanceDevices().stream())
                .filter(Objects::nonNull)
                .map(device -> new RegionDeviceDto(device.getDeviceId(), device.getDeviceName()))
                .collect(Collectors.toList());
        return regionDeviceList;
    }
}
