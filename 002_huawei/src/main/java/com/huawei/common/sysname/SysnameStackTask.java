/*
 * Configures system names for a batch of devices and then clears config state records for their
 * stack members. work() first calls SysnameConfigUtil.configSysnameForDevices with the flag true.
 * It then asks DeviceStackApiImpl for each device's stack info and maps every member device id to
 * that device's group id. The map goes to ConfigStateService.deleteByDeviceIdsAndSiteIds. A
 * BaseException at any step is logged and skips the remaining steps, including the deletion.
 */
package com.huawei.common.sysname;

import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysnameStackTask extends ConsumerWorkTask {
    
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysnameStackTask.class);
    
    /**
     * Set through setDeviceEntityList before work() runs; if CollectionUtil reports it empty,
     * work() returns without doing anything.
     */
    private List<DeviceEntity> deviceEntityList;
    
    
    /**
     * Creates an instance.
     */
    public SysnameStackTask() {
    }
    @Override
    public void work() {
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            return;
        }
        try {
            SysnameConfigUtil.configSysnameForDevices(deviceEntityList,true);
            Map<String,String> map = new HashMap<>();
            for (DeviceEntity device : deviceEntityList) {
                List<String> stackIds = new ArrayList<>();
                // Each device id is queried alone as a one-element list; a device with no stack
                // info or no members adds nothing to the map.
                stackIds.add(device.getId());
                List<DeviceStackBean> devStackBeanList =
                        DeviceStackApiImpl.getInstance().getStackInfoByIdList(stackIds,true);
                if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                    continue;
                }
                List<StackMemBean>members = devStackBeanList.get(0).getStackMembers();
                if (CollectionUtil.isCollectionEmpty(members)) {
                    continue;
                }
                for (StackMemBean mem :members) {
                    // If a member id appears under two devices, the later device's group id wins:
                    // devices A in group g1 and B in group g2 that both list member m leave m
                    // mapped to g2.
                    map.put(mem.getDeviceId(), device.getDeviceGroupId());
                }
            }
            // 删除堆叠成员在对应设备组下的配置状态
            ConfigStateService configStateService =
                    SpringBeanFactory.getBean(ConfigStateService.class);
            // The call is made even when the map is empty, for example when no device in the batch
            // has stack members.
            configStateService.deleteByDeviceIdsAndSiteIds(map);
        } catch (BaseException e) {
            LOGGER.error("Catch an base exception:",e);
        }
    }

    /**
     * Setter method
     *
     * @param deviceEntityList the deviceEntityList to set
     */
    public void setDeviceEntityList(List<DeviceEntity> deviceEntityList) {
        this.deviceEntityList = deviceEntityList;
    }

}
