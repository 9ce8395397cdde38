/*
 * Applies device-manager events from "topic_campus_devicemgr_device" to the fabric device table.
 * handle parses the protobuf DeviceMgrOper, returns early when its entity list is empty, logs the
 * rest and dispatches on the operation type. Group add and group remove share one path, and
 * unlisted types are ignored. Each private method lets DeviceMgrDmqMsgParser choose and merge the
 * affected devices, then saves through FabricDeviceDaoWithHWT or runs follow-up steps. The online,
 * alarm and offline paths are annotated @HWTransactional.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricManagerUtil;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.transaction.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备dmq消息处理
 */
public class DeviceMgrDmqConsumer extends FabricBaseDmqTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceMgrDmqConsumer.class);

    @Override
    protected void handle(byte[] body) throws IOException, BaseException {
        DeviceMgrOperMsg.DeviceMgrOper devOper = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(body);
        // An empty entity list ends processing before logging, so no parser or DAO call receives
        // an empty batch.
        if (CollectionUtil.isCollectionEmpty(devOper.getDeviceOperEntityList())) {
            return;
        }
        LOGGER.info("Begin to process device info change event {} with detail {}.",
            devOper.getOperType(), devOper.getDeviceOperEntityList());

        switch (devOper.getOperType()) {
            case add:
                processDevice2Create(devOper);
                break;
            case modify:
                processDevice2Mod(devOper);
                break;
            case delete:
                processDevice2Delete(devOper);
                break;
            case replace:
                processDevice2Replace(devOper);
                break;
            case online:
                processDevice2Online(devOper);
                break;
            case alarm:
                processDevice2Alarm(devOper);
                break;
            case offline:
                processDevice2Offline(devOper);
                break;
            // Both directions of a group move go through collectDevToSite, which sets each
            // device's site id from the event.
            case addToGroup:
            case removeFromGroup:
                processSiteSwitchover(devOper);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTopic() {
        return "topic_campus_devicemgr_device";
    }

    private void processDevice2Create(DeviceMgrOperMsg.DeviceMgrOper device) throws BaseException {
        new FabricDeviceDaoWithHWT().save(DeviceMgrDmqMsgParser.filterDevToCreate(device));
    }

    private void processDevice2Mod(DeviceMgrOperMsg.DeviceMgrOper device) throws BaseException {
        new FabricDeviceDaoWithHWT().save(DeviceMgrDmqMsgParser.filterDevToUpt(device));
    }

    private void processDevice2Delete(DeviceMgrOperMsg.DeviceMgrOper device) throws BaseException {
        // Ids come back as a set, so duplicates collapse. The same ids are deleted from the fabric
        // table first and then passed, as a list copy, to NeStatusServiceSpi.deleteDevices.
        Set<String> dev2Del = DeviceMgrDmqMsgParser.filterDevToDel(device);
        new FabricDeviceDaoWithHWT().deleteByIds(dev2Del);
        NeStatusServiceSpi.deleteDevices(new ArrayList<>(dev2Del));
    }

    private void processDevice2Replace(DeviceMgrOperMsg.DeviceMgrOper device) throws BaseException {
        new FabricDeviceDaoWithHWT().save(DeviceMgrDmqMsgParser.filterDevToReplace(device));
    }

    @HWTransactional
    private void processDevice2Online(DeviceMgrOperMsg.DeviceMgrOper device) throws BaseException {
        // The parser has already written status, stack type and sync time for refreshed devices
        // and mirrored them in memory. The returned list also holds stored devices that were not
        // refreshed.
        List<FabricDeviceEntity> existsDevLst = DeviceMgrDmqMsgParser.processDevice2Online(device);
        // Only devices that pass isVxlanRoleDevice go to the async deploy, with an empty list as
        // the first argument. The cache refresh below covers every returned device id.
        FabricManagerUtil.dmqFabricServiceAsyncDeploy(new ArrayList<>(0),
            existsDevLst.stream().filter(FabricDeviceUtil::isVxlanRoleDevice).collect(Collectors.toList()));
        FabricDeviceCacheManager.refreshFabricDevCache(existsDevLst.stream().map(FabricBaseEntity::getId).collect(Collectors.toList()));
    }

    @HWTransactional
    private void processDevice2Alarm(DeviceMgrOperMsg.DeviceMgrOper deviceOper) throws BaseException {
        // Alarm and offline updates are written inside the parser and return nothing, so unlike
        // online they trigger no deploy and no cache refresh.
        DeviceMgrDmqMsgParser.processDevice2Alarm(deviceOper);
    }

    @HWTransactional
    private void processDevice2Offline(DeviceMgrOperMsg.DeviceMgrOper deviceOper) throws BaseException {
        DeviceMgrDmqMsgParser.processDevice2Offline(deviceOper);
    }

    private void processSiteSwitchover(DeviceMgrOperMsg.DeviceMgrOper device) throws BaseException {
        // collectDevToSite returns only stored devices whose new site id and sync time passed the
        // staleness check, and those are saved together.
        new FabricDeviceDaoWithHWT().save(DeviceMgrDmqMsgParser.collectDevToSite(device));
    }

}
