/*
 * A task that, when run, forwards a list of devices moved out of their old site group to eSight. A
 * null or empty list is logged as an error and nothing is sent.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.util.SyncToEsightUtil;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadioDeviceRemoveFromSiteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioDeviceRemoveFromSiteListenerTask.class);
    
    /**
     * Set once at construction. work sends this list unchanged, and the getter returns the same
     * reference.
     */
    private final List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList;
    
    public RadioDeviceRemoveFromSiteListenerTask(List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList) {
        this.oldDeviceToGroupList = oldDeviceToGroupList;
    }
    
    @Override
    public  void work(){
        LOGGER.info("start to work with radio device remove from site.{}", oldDeviceToGroupList);
        if (CollectionUtil.isCollectionEmpty(oldDeviceToGroupList)) {
            LOGGER.error("input param list is empty.");
            return;
        }
        SyncToEsightUtil.sendDeviceRemoveDmqToEsight(oldDeviceToGroupList);
    }
    
    public List<DeviceMgrOperMsg.OldDeviceToGroupEntity> getOldDeviceToGroupList() {
        return oldDeviceToGroupList;
    }
}
