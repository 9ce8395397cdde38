/*
 * Consumes batches of device-group messages from a fixed topic. process passes each non-empty
 * batch to handleRecords. handleRecords first has generateGrpMap parse every record into additions
 * and modifications, each keyed by group id. It then folds the modifications into the additions
 * for any group that has both, and only after that notifies DeviceGroupMgrListenImpl, additions
 * before modifications.
 */
package com.huawei.common.initconfigtemplates;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.common.commonclient.mq.IDataProcessTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceGroupDmqConsumer implements IDataProcessTask<String, byte[]> {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceGroupDmqConsumer.class);

    /**
     * DMQ消息处理
     *
     * @param list DMQ消息
     * @return 消息处理成功,返回true
     */
    public boolean process(List<IConsumerRecord<String, byte[]>> list) {
        // A null or empty batch counts as successfully processed, without any parsing or
        // notification.
        if (CollectionUtil.isCollectionEmpty(list)) {
            return true;
        }
        try {
            // Parsing finishes for the whole batch before any notification is sent, so one
            // malformed record means no notification for any record in the batch and a return of
            // false.
            handleRecords(list);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("InvalidProtocolBufferException", e);
            return false;
        }
        return true;
    }

    /**
     * 是否异步消费
     *
     * @return 不异步消费,返回false
     */
    public boolean isAsyn() {
        return false;
    }

    public String getTopic() {
        return "topic_campus_devicegroupmgr_devicegroup";
    }

    private void handleRecords(List<IConsumerRecord<String, byte[]>> records) throws InvalidProtocolBufferException {
        Map<String, ModifyDevGrpEntity> modifyMap = new HashMap<>();
        Map<String, AddDevGrpEntity> addMap = new HashMap<>();
        // 同一设备组既有新增又有修改时,合并类型并将类型改为16,不再单独通知修改
        generateGrpMap(records, modifyMap, addMap);
        for (Map.Entry<String, AddDevGrpEntity> entry : addMap.entrySet()) {
            if (modifyMap.containsKey(entry.getKey())) {
                // The protobuf list may be unmodifiable, so the types are merged in a new HashSet
                // copy. Example: an addition with [A] plus a modification with [A, B] gives {A,
                // B}, whose list order is unspecified.
                Set<String> typeList = new HashSet<>(entry.getValue().getTypeList());
                typeList.addAll(modifyMap.get(entry.getKey()).getTypeList()); // 添加修改的type
                entry.getValue().setType(16);
                entry.getValue().setTypeList(new ArrayList<>(typeList));
                // Removing the group here stops it from also being reported through
                // onNotifyDeviceGroupModify; this is safe during the loop because the loop
                // iterates addMap, not modifyMap.
                modifyMap.remove(entry.getKey());
            }
        }
        // Both calls always happen, even with empty lists, and receive copies of the map values in
        // HashMap order, which is not the order of the records.
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupAdded(new ArrayList<>(addMap.values()));
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupModify(new ArrayList<>(modifyMap.values()));
    }

    private void generateGrpMap(List<IConsumerRecord<String, byte[]>> records, Map<String, ModifyDevGrpEntity> modifyMap, Map<String, AddDevGrpEntity> addMap) throws InvalidProtocolBufferException {
        for (IConsumerRecord<String, byte[]> record : records) {
            if (null == record.value()) {
                // 空消息不处理
                continue;
            }
            // Throws InvalidProtocolBufferException for bytes that are not a valid message, which
            // ends the whole batch in process.
            DeviceGroupMgrDmq.DeviceGroupMgrMsg deviceGroupMgrMsg = DeviceGroupMgrDmq.DeviceGroupMgrMsg.parseFrom(record.value());
            if (!CollectionUtil.isCollectionEmpty(deviceGroupMgrMsg.getDeviceGroupAddEntityList())) {
                for (DeviceGroupMgrDmq.DeviceGroupAddEntity addEntity : deviceGroupMgrMsg.getDeviceGroupAddEntityList()) {
                    AddDevGrpEntity addDevGrpEntity = new AddDevGrpEntity();
                    addDevGrpEntity.setId(addEntity.getId());
                    addDevGrpEntity.setProfileId(addEntity.getPorfileId());
                    addDevGrpEntity.setTenantId(addEntity.getTenantId());
                    addDevGrpEntity.setType(addEntity.getType());
                    addDevGrpEntity.setTypeList(addEntity.getDeviceGroupTypeList());
                    addDevGrpEntity.setCfgOriginalType(addEntity.getCfgOriginType());
                    // A later addition for the same id in the batch replaces the earlier entity
                    // entirely; unlike modifications, additions are not merged.
                    addMap.put(addDevGrpEntity.getId(), addDevGrpEntity);
                }
            }
            // One message can carry additions and a modification at once, so both branches are
            // checked for every record.
            if (deviceGroupMgrMsg.hasDeviceGroupModifyEntity()) {
                // The first modification of a group stores its added site types and tenant. Later
                // ones only merge types, so the tenant from the first message is kept. Example:
                // [X] then [X, Y] leaves {X, Y}.
                if (null == modifyMap.get(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getDeviceGroupId())) {
                    ModifyDevGrpEntity modifyDevGrpEntity = new ModifyDevGrpEntity();
                    modifyDevGrpEntity.setId(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getDeviceGroupId());
                    // Stores the protobuf list directly; later merges replace it with a new
                    // ArrayList instead of adding to it, so it is never modified in place.
                    modifyDevGrpEntity.setTypeList(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getSiteTypesAddedList());
                    modifyDevGrpEntity.setTenantId(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getTenantId());
                    modifyMap.put(modifyDevGrpEntity.getId(), modifyDevGrpEntity);
                } else {
                    Set<String> typeList = new HashSet<>(modifyMap.get(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getDeviceGroupId()).getTypeList());
                    typeList.addAll(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getSiteTypesAddedList());
                    modifyMap.get(deviceGroupMgrMsg.getDeviceGroupModifyEntity().getDeviceGroupId()).setTypeList(new ArrayList<>(typeList));
                }
            }
        }
    }
}
