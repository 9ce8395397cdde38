/*
 * Rebuilds a device's stack-port data after a board is added or removed. refreshStackPorts first
 * calls queryMemberSlotIds, which reads the device's stack information. Only if the device's
 * manage type is NUMBER_1 does it record each stack member's slot id and member device id. The
 * method then locks the device's LSW_INTERFACE template, reads every interface of the device for
 * the tenant and loads the device entity. It hands all of these to StackPortUtil.refreshStackPort.
 * A BaseException in either method is logged, not rethrown, so the caller gets no failure signal.
 */
package com.huawei.common.board;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceBoardMgrMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceListUtil;
import com.huawei.lsw.lswinterface.util.StackPortUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 堆叠端口更新工具类
 */
public final class BoardStackPortUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardChangeTask.class);

    private BoardStackPortUtil() {
    }

    public static void refreshStackPorts(DeviceBoardMgrMsg.BoardAddOrDeleteEntity entity, String deviceId,
        String tenantId) {
        Map<String, String> memberSlotIdMap = new HashMap<>();
        List<String> memberSlotIds = new ArrayList<>();
        // This call must come before the refresh because it fills these two collections in place.
        // If it finds no stack data, both stay empty and the refresh still runs with them.
        queryMemberSlotIds(deviceId, memberSlotIdMap, memberSlotIds);
        try {
            BusinessConfigTemplateService templateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
            // Returning here happens before the template lock, so the lock is never taken when the
            // service bean is missing.
            if (Objects.isNull(templateService)) {
                LOGGER.error("get template service error.");
                return;
            }
            // The lock is taken before the interface list is read and the refresh runs.
            templateService.lockTemplate(deviceId, EPolicyIdentify.LSW_INTERFACE.getValue());
            List<String> allIfs = LswInterfaceListUtil.getAllIfs(deviceId, tenantId);
            StackPortUtil stackPortUtil = new StackPortUtil();
            DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            stackPortUtil.refreshStackPort(deviceEntity, memberSlotIds, memberSlotIdMap, allIfs);
        } catch (BaseException e) {
            LOGGER.error("refreshStackPort occurs BaseException.", e);
        }
    }

    /**
     * 查询堆叠成员的槽位号及其对应的设备id
     */
    private static void queryMemberSlotIds(String deviceId, Map<String, String> memberSlotIdMap,
        List<String> memberSlotIds) {
        // Each early return leaves the caller's list and map unchanged. A BaseException at any
        // point is logged, and whatever was added before it stays.
        try {
            DeviceInfoOnStackService deviceInfo = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            // 查出当前开局设备的主机的信息
            List<DeviceStackInfoBean> deviceList = deviceInfo.getDeviceStackInfoByIdsFromYaml(deviceIds);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return;
            }
            DeviceStackInfoBean deviceInfoStacks = deviceList.get(0);
            // 开局设备不是纳管成功状态的代表开局失败，不需要处理堆叠信息了
            if (!DeviceDetails.ManageTypeEnum.NUMBER_1.getValue().equals(deviceInfoStacks.getManageType().getValue())) {
                return;
            }
            List<String> stackIds = new ArrayList<>();
            stackIds.add(deviceId);
            // The device id is queried again, now as the stack id, and only the first returned
            // stack's members are used.
            List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance().getStackInfoByIdList(stackIds,
                true);
            if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                return;
            }
            List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
            // 根据开局的配置，初始化堆叠端口对应表
            for (StackMemBean member : members) {
                // getStackMembers接口，返回数据中所属槽位信息类型为Integer。
                memberSlotIds.add(Integer.toString(member.getSlotId()));
                // Example: members in slots 1 and 2 give the list ["1", "2"] and map keys "1" and
                // "2" pointing to those members' device ids. A repeated slot id adds a second list
                // entry, but the map keeps only the last member for it.
                memberSlotIdMap.put(Integer.toString(member.getSlotId()), member.getDeviceId());
            }
        } catch (BaseException e) {
            LOGGER.error("[lswinterface online notification]Fail to get stackinfo by deviceid.", e);
        }
    }
}
