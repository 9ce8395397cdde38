/*
 * Static helpers for the snooping VLAN handler. They read a device's stored config state and stack
 * group from Spring-provided services, and work out which VLANs to add or delete by diffing
 * requested VLAN sets against deployed ones. They also filter and sort site devices for listing,
 * and check page parameters and merge VLAN strings. VLAN range strings are expanded to single-ID
 * lists through SnoopingVlanUtil.getVlanIds before any set arithmetic, so the diffs compare
 * individual IDs rather than ranges. No state is kept between calls apart from the logger.
 */
package com.huawei.lsw.snoopingvlan.util;

import static com.huawei.lsw.snoopingvlan.constants.SnoopingVlanContants.DEVICE_TYPE_LSW;
import static com.huawei.lsw.snoopingvlan.constants.SnoopingVlanContants.EMPTY_STR;
import static com.huawei.lsw.snoopingvlan.constants.SnoopingVlanContants.SNOOPING_VLAN_BUSINESSCLS_NAME;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.snoopingvlan.SnoopingVlanHanlder;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  SnoopingVlan handler utilities
 */
public final class SnoopingVlanHandlerUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnoopingVlanHandlerUtils.class);

    private SnoopingVlanHandlerUtils() {

    }

    /**
     * get oldConfig state
     * @param snoopingVlanHanlder SnoopingVlanHanlder SnoopingVlanHanlder
     * @return Boolean Boolean
     * @throws BaseException BaseException
     */
    public static Boolean getOldConfigState(SnoopingVlanHanlder snoopingVlanHanlder)
            throws BaseException {
        // The service bean is looked up on every call, and states are queried by the handler's
        // config object id, which is used as the device id. Any BaseException from the query
        // propagates to the caller.
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(
                snoopingVlanHanlder.getConfigObject().getObjectId());
        Map<String, FeatureStateContent> snoopCfgStateMap = configStateType.getConfigStates();
        // No recorded states at all counts as a clean previous state, so the answer is true.
        if (CollectionUtil.isMapEmpty(snoopCfgStateMap)) {
            return true;
        }
        // Only the entry keyed by the snooping VLAN business class name is inspected; states of
        // other features in the map are ignored.
        if (null != snoopCfgStateMap.get(SNOOPING_VLAN_BUSINESSCLS_NAME)) {
            List<FeatureItemStateContent> contents = snoopCfgStateMap.get(SNOOPING_VLAN_BUSINESSCLS_NAME)
                    .getFeatureItems();
            if (!CollectionUtil.isCollectionEmpty(contents)) {
                return getStateFalse(contents);
            }
        }
        return true;
    }

    /**
     * Returns false at the first item whose state is 3, and true if none is. For example, items
     * with states 1, 3, 2 give false at the second item.
     */
    private static Boolean getStateFalse(List<FeatureItemStateContent> contents) {
        for (FeatureItemStateContent content : contents) {
            if (3 == content.getState()) {
                return false;
            }
        }
        return true;
    }

    /**
     * get deviceGroupId from deviceId
     * @param snoopingVlanHanlder snoopingVlanHanlder
     * @return deviceGroupId  deviceGroupId
     * @throws BusinessException BusinessException
     */
    public static String getDeviceGroupId(SnoopingVlanHanlder snoopingVlanHanlder) throws BusinessException {
        String deviceId = snoopingVlanHanlder.getConfigObject().getObjectId();
        DeviceInfoOnStackService deviceInfoOnStackService = null;
        try {
            // Only BaseException is caught. It is logged with the device id, and the method then
            // returns null, the same result as an empty lookup.
            deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackInfoBean> deviceInfoStacks = deviceInfoOnStackService.getDeviceStackInfoByIdsFromYaml(
                    deviceIds);
            if (CollectionUtil.isCollectionEmpty(deviceInfoStacks)) {
                return null;
            }
            // A single id was queried, so only the first returned stack entry is used.
            DeviceStackInfoBean deviceStackInfo = deviceInfoStacks.get(0);
            return deviceStackInfo.getDeviceGroupId();
        } catch (BaseException e) {
            LOGGER.error("failed to get dviceGroupId from deviceid ,deviceid is :{}", deviceId);
        }
        return null;
    }

    /**
     * get Add vlan
     * @param snoopingVlanBusiBuilder snoopingvlan builder
     * @param oldDhchVlan            old dhcp vlan
     * @param oldNdSnoopVlan         old nd snoop vlan
     * @return List<Integer>
     */
    public static List<Integer> getAddVlans(SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder,
                                            String oldDhchVlan, String oldNdSnoopVlan) {
        // Both VLAN strings pass through CommonEncodeForLog before being written to the log.
        LOGGER.info("getAddVlans start oldDhchVlan is {}, oldNdSnoopVlan is {}",
                CommonEncodeForLog.commonEncodeForLog(oldDhchVlan),
                CommonEncodeForLog.commonEncodeForLog(oldNdSnoopVlan));
        List<Integer> addVlanList = new ArrayList<>();
        // Sets drop duplicates across the DHCP and ND sources, so a VLAN that appears in both is
        // counted once.
        Set<String> allOldVlanSet = new HashSet<>();
        Set<String> allCurVlanSet = new HashSet<>();
        // delivered configurations
        List<String> oldDhcpVlans = SnoopingVlanUtil.getVlanIds(oldDhchVlan);
        List<String> oldNdSnoopVlans = SnoopingVlanUtil.getVlanIds(oldNdSnoopVlan);
        allOldVlanSet.addAll(oldDhcpVlans);
        allOldVlanSet.addAll(oldNdSnoopVlans);
        // user-configured VLANS (union)
        List<String> dhcpAddVlans = SnoopingVlanUtil.getVlanIds(snoopingVlanBusiBuilder.getDhcpSnoopingVlan());
        // ND VLANs arrive from the builder already as a list of id strings. The DHCP value is a
        // range string and has to be expanded first.
        List<String> ndAddVlans = snoopingVlanBusiBuilder.getAllNdSnoopingVlan();
        allCurVlanSet.addAll(dhcpAddVlans);
        if (!CollectionUtil.isCollectionEmpty(ndAddVlans)) {
            allCurVlanSet.addAll(ndAddVlans);
        }
        // differences set
        allCurVlanSet.removeAll(allOldVlanSet);
        if (!CollectionUtil.isCollectionEmpty(allCurVlanSet)) {
            // Iteration follows HashSet order, so the returned list is unsorted. Integer.valueOf
            // throws NumberFormatException for any id that is not a decimal number.
            Iterator<String> iterator = allCurVlanSet.iterator();
            while (iterator.hasNext()) {
                addVlanList.add(Integer.valueOf(iterator.next()));
            }
        }
        return addVlanList;
    }

    /**
     * get Delete vlan
     * @param snoopingVlanBusiBuilder snoopingvlan builder
     * @param dhcpSnoopVlan dhcp snoopvlan
     * @param ndSnoopVlan nd snoopvlan
     * @return List<Integer>
     */
    public static List<Integer> getDeleteVlans(SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder,
                                               String dhcpSnoopVlan, String ndSnoopVlan) {
        // deploy config vlans
        Set<String> addVlanSet = new HashSet<>();
        // Both parameters are range strings of VLANs that stay deployed; any VLAN in them is
        // protected from deletion.
        addVlanSet.addAll(SnoopingVlanUtil.getVlanIds(dhcpSnoopVlan));
        addVlanSet.addAll(SnoopingVlanUtil.getVlanIds(ndSnoopVlan));
        // none deploy vlans need delete
        Set<String> deleteVlanSet = new HashSet<>();
        List<Integer> deleteVlans = new ArrayList<>();
        // get rm config vlans
        List<String> dhcpRemVlans = snoopingVlanBusiBuilder.getRemoveDhcpSnoopingVlan();
        List<String> ndRemVlans = snoopingVlanBusiBuilder.getRemoveNdSnoopingVlan();
        if (!CollectionUtil.isCollectionEmpty(dhcpRemVlans)) {
            deleteVlanSet.addAll(dhcpRemVlans);
        }
        if (!CollectionUtil.isCollectionEmpty(ndRemVlans)) {
            deleteVlanSet.addAll(ndRemVlans);
        }
        // differences set
        deleteVlanSet.removeAll(addVlanSet);
        if (!CollectionUtil.isCollectionEmpty(deleteVlanSet)) {
            Iterator<String> iterator = deleteVlanSet.iterator();
            // Same unordered iteration and numeric parsing as in getAddVlans.
            while (iterator.hasNext()) {
                deleteVlans.add(Integer.valueOf(iterator.next()));
            }
        }
        return deleteVlans;
    }

    /**
     * get device ids
     * @param devicesInSite devicesInSite
     * @return List<String>
     */
    public static List<String> getDeviceIds(List<DeviceStackBean> devicesInSite) {

        List<String> deviceIds = new ArrayList<>();
        // Ids are collected in list order, one per device, with duplicates kept.
        for (DeviceStackBean device : devicesInSite) {
            deviceIds.add(device.getId());
        }
        return deviceIds;
    }

    /**
     * fitter devices by condition
     * @param devicesInSite devices in site
     * @param key key
     * @return List<DeviceStackBean>
     */
    public static List<DeviceStackBean> filterDevices(List<DeviceStackBean> devicesInSite,
                                                      String key) {
        LOGGER.info("filterDevices start, devices size {}",
                CommonEncodeForLog.commonEncodeForLog(Integer.valueOf(devicesInSite.size())));
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            return new ArrayList<>();
        }
        // delete no LSW device from device pool
        devicesInSite.removeIf(device -> !DEVICE_TYPE_LSW.equals(device.getType()));
        List<DeviceStackBean> filterDevices = new ArrayList<DeviceStackBean>();
        if (StringUtil.isNotEmpty(key)) {
            String keyTemp = key;
            // The key goes through CommonUtil.escapeExprSpecialWord before it is embedded in the
            // regex, and is trimmed only after that.
            keyTemp = CommonUtil.escapeExprSpecialWord(keyTemp);
            // With .* on both sides of the anchored pattern, matches() acts as a case-insensitive
            // contains test; for example, key "ab" matches the name "LAB-01".
            String nameKey = "^.*" + keyTemp.trim() + ".*$";
            final Pattern pattern = Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
            for (DeviceStackBean device : devicesInSite) {
                // A device is kept if either its name or its ESN matches. A null ESN is compared
                // as an empty string.
                if (pattern.matcher(device.getName()).matches() ||
                        pattern.matcher(null == device.getEsn() ? EMPTY_STR : device.getEsn()).matches()) {
                    filterDevices.add(device);
                }
            }
        } else {
            filterDevices.addAll(devicesInSite);
        }
        // Sorting runs on both branches, so the result is ordered by name whether or not a key was
        // given.
        Collections.sort(filterDevices, new SortByDeviceName());
        return filterDevices;
    }

    /**
     * Orders devices by String.compareTo on their names, which is case-sensitive, so "Zeta" sorts
     * before "alpha".
     */
    private static final class SortByDeviceName implements Comparator<DeviceStackBean>, Serializable {
        /**
         * Serial version ID
         */
        private static final long serialVersionUID = -8276408535419625457L;

        @Override
        public int compare(DeviceStackBean o1, DeviceStackBean o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }

    /**
     * page validator
     * @param pageParam pageParam
     * @return Boolean
     */
    public static boolean validatePage(String pageParam) {
        // The value is trimmed before the integer check, so " 2 " passes, while a null or empty
        // value fails at the first test.
        return StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim());
    }


    /**
     * merge old vlan and new vlan by joining them with a comma
     * for example, old vlan: 1,2 new vlan: 4-10, the result is: 1,2,4-10
     *              old vlan: '' new vlan 1-4,5, the result is 1-4,5
     * @param oldSnoopingVlan oldSnoopingVlan
     * @param snoopingVlan snoopingVlan
     * @return vlan
     */
    public static String mergeOldVlan(String oldSnoopingVlan, String snoopingVlan) {
        String mergeVlan;
        // When one side is empty, the other is returned unchanged; when both are empty,
        // snoopingVlan is returned.
        if (StringUtil.isStringEmpty(oldSnoopingVlan) || StringUtil.isStringEmpty(snoopingVlan)) {
            mergeVlan = StringUtil.isStringEmpty(oldSnoopingVlan) ? snoopingVlan : oldSnoopingVlan;
        } else {
            // Joining neither de-duplicates nor normalizes: "1,2" and "2-3" give "1,2,2-3".
            mergeVlan = oldSnoopingVlan + "," + snoopingVlan;
        }
        return mergeVlan;
    }
}
