/*
 * Converts device data for management VLAN handling. It reads device entities through the
 * DeviceInfoOnStackService bean and builds a map of a site's LSW devices keyed by id. For stacked
 * switches it copies the management IP from a member device. It also fills FixedDeviceInfo records
 * used when fixed IPs are reserved or released. getDeviceInfo and getDeviceInfos never return
 * null; they fall back to an empty entity or an empty list.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.service.model.FixedDeviceInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mgrvlan服务转换类
 *
 */
final class MgrvlanConvertUtil {

    private MgrvlanConvertUtil() {

    }

    /**
     * Returns the first entity found for the id, or a new empty DeviceEntity. Callers therefore
     * never get null but may get an entity with unset fields.
     */
    static DeviceEntity getDeviceInfo(String deviceId) {
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
                .getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> lswDeviceList = deviceInfoOnStackService.
                getSingleDevicesByIdsFromYaml(Collections.singletonList(deviceId));
        if (!CollectionUtil.isCollectionEmpty(lswDeviceList)) {
            return lswDeviceList.get(0);
        }
        return new DeviceEntity();
    }

    /**
     * objectId is treated as a site id. A site with no stacks throws ValidatorException. Entries
     * whose type is not "LSW" (compared ignoring case) are skipped, and entries with an equal id
     * overwrite earlier ones in the map.
     */
    static Map<String, DeviceEntity> getLswDeviceInfoMapWithMgrVlan(String objectId)
        throws BaseException {
        List<DeviceStackBean> devices = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        if (CollectionUtil.isCollectionEmpty(devices)) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019");
        }
        Map<String, DeviceEntity> deviceInfoMap = new HashMap<>();
        for (DeviceStackBean deviceStack : devices) {
            if (!"LSW".equalsIgnoreCase(deviceStack.getType())) {
                continue;
            }
            // 获取设备实体
            DeviceEntity deviceInfo = getDeviceInfo(deviceStack.getId());
            // 获取堆叠管理ip
            if (!CollectionUtil.isCollectionEmpty(deviceStack.getStackMembers())) {
                // A stack takes its management IP from the first member entity the lookup returns.
                // If none of the member ids resolve to an entity, the whole call fails with
                // ValidatorException.
                List<String> deviceIds = new ArrayList<>();
                for (StackMemBean stackMember : deviceStack.getStackMembers()) {
                    deviceIds.add(stackMember.getDeviceId());
                }
                List<DeviceEntity> memberDevices = getDeviceInfos(deviceIds);
                if (CollectionUtil.isCollectionEmpty(memberDevices)) {
                    throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019");
                }
                deviceInfo.setManageIp(memberDevices.get(0).getManageIp());
            }
            deviceInfoMap.put(deviceInfo.getId(), deviceInfo);
        }
        return deviceInfoMap;
    }

    /**
     * Wraps the batch lookup so that an empty result is an empty list rather than null.
     */
    private static List<DeviceEntity> getDeviceInfos(List<String> deviceIds) {
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
                .getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> lswDeviceList = deviceInfoOnStackService.
                getSingleDevicesByIdsFromYaml(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(lswDeviceList)) {
            return lswDeviceList;
        }
        return new ArrayList<>();
    }

    /**
     * Looks up the device itself and takes the site id from its group id. A device that is not
     * found gives a record with the ids and IP but empty name, ESN, site and tenant.
     */
    static FixedDeviceInfo convertFixDeviceInfo(String deviceId, String ip) {
        FixedDeviceInfo fixedDeviceInfo = new FixedDeviceInfo();
        DeviceEntity deviceInfo = getDeviceInfo(deviceId);
        fixedDeviceInfo.setDeviceId(deviceId);
        fixedDeviceInfo.setDeviceName(deviceInfo.getName());
        fixedDeviceInfo.setDeviceEsn(deviceInfo.getEsn());
        fixedDeviceInfo.setSiteId(deviceInfo.getDeviceGroupId());
        fixedDeviceInfo.setTenantId(deviceInfo.getTenantId());
        fixedDeviceInfo.setIp(ip);
        return fixedDeviceInfo;
    }

    /**
     * Uses an entity and site id the caller already has, which avoids a service lookup and lets
     * the site differ from the device's group id.
     */
    static FixedDeviceInfo convertFixDeviceInfo(String deviceId, DeviceEntity deviceInfo, String siteId, String ip) {
        FixedDeviceInfo fixedDeviceInfo = new FixedDeviceInfo();
        fixedDeviceInfo.setDeviceId(deviceId);
        fixedDeviceInfo.setDeviceName(deviceInfo.getName());
        fixedDeviceInfo.setDeviceEsn(deviceInfo.getEsn());
        fixedDeviceInfo.setSiteId(siteId);
        fixedDeviceInfo.setTenantId(deviceInfo.getTenantId());
        fixedDeviceInfo.setIp(ip);
        return fixedDeviceInfo;
    }
}
