package com.huawei.ap.apssid.submodule.esight;

import com.alibaba.fastjson.JSON;
import com.huawei.ap.apssid.ApSsidHandler;
import com.huawei.ap.apssid.SsidSecUtil;
import com.huawei.ap.apssid.model.dmq.VapDmqModel;
import com.huawei.ap.apssid.model.dmq.VapInfoRequest;
import com.huawei.ap.apssid.model.dmq.VapModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vap helpers for sending vap changes by dmq
 */
public final class ApSsidVapUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidVapUtil.class);

    private ApSsidVapUtil() {}

    /**
     * convert To VapDmqModel Map
     *
     * @param models List of vapDmqModel
     * @return map, key:id, value: vapDmqModel
     */
    public static Map<String, VapDmqModel> convertToVapDmqModelMap(List<VapDmqModel> models) {
        Map<String, VapDmqModel> vapDmqModelMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(models)) {
            for (VapDmqModel vapDmqModel : models) {
                vapDmqModelMap.put(vapDmqModel.getId(), vapDmqModel);
            }
        }
        return vapDmqModelMap;
    }

    /**
     * boolean equal util
     *
     * @param boo1 boo1
     * @param boo2 boo2
     * @return equal or not
     */
    public static boolean booleanEqualUtil(Boolean boo1, Boolean boo2) {
        // Null on either side, including both null, is treated as unequal.
        if (boo1 == null || boo2 == null) {
            // 异常情况
            return false;
        }
        return boo1.equals(boo2);
    }

    /**
     * get Vap Model Devices
     *
     * @param objectId objectId
     * @param configObjectType type
     * @param tenantId tenantId
     * @param vapDmqModel dmq object model
     * @return deviceIds list
     * @throws BaseException cfg-exception
     */
    public static List<String> getVapDmqModelDevices(String objectId, EConfigObjectType configObjectType, String tenantId
            , VapDmqModel vapDmqModel) throws BaseException {
        ApSsidHandler handler = new ApSsidHandler();
        List<String> deviceIds;
        // Without AP tags the VAP covers every device of the object. With tags only the matching
        // devices are used.
        if (CollectionUtil.isCollectionEmpty(vapDmqModel.getApTags())) {
            deviceIds = handler.getDeviceIdList(objectId, configObjectType, tenantId);
        } else {
            List<DeviceEntity> curDevicesWithTag = SsidSecUtil.getDevicesByApTags(vapDmqModel.getApTags());
            deviceIds = SsidSecUtil.getdeviceIdsWithTag(curDevicesWithTag);
        }
        return deviceIds;
    }

    /**
     * compare Old AndNew List  NewList:[5,6,7] OldList:[4,5,6]
     *  AddList = New - Old   dmq.add
     *  DeleteList = Old - New  dmq.delete
     *  NoChange
     *
     * @param newList newList
     * @param oldList oldList
     * @param addList addList
     * @param deleteList deleteList
     * @param noChangeList noChangeList
     */
    public static void compareOldAndNewList(List<String> newList, List<String> oldList, List<String> addList,
                                            List<String> deleteList, List<String> noChangeList) {
        // copy so that the given old list stays untouched
        List<String> tempOldList = new ArrayList<>(oldList);
        for (String newEntity : newList) {
            if (tempOldList.contains(newEntity)) {
                // 旧的设备和新的该设备 noChangeRadios
                noChangeList.add(newEntity);
                // 设备已经遍历过
                tempOldList.remove(newEntity);
            } else {
                // 新的设备在老的设备组下不存在，add
                addList.add(newEntity);
            }
        }
        // old - (old n new) 的都要删掉
        deleteList.addAll(tempOldList);
    }

    /**
     * send vap info to esight
     *
     * @param data vap models
     * @param operation operation
     */
    public static void sendMessage(List<VapModel> data, String operation) {
        Map<String, List<VapModel>> responseMap = groupByDeviceId(data);
        for (Map.Entry<String, List<VapModel>> entry: responseMap.entrySet()) {
            sendDmqBySizeLimit(entry.getValue(), operation, entry.getKey());
        }
    }

    /**
     * Grouping keeps the input order inside each device's list.
     */
    private static Map<String, List<VapModel>> groupByDeviceId(List<VapModel> data) {
        Map<String, List<VapModel>> responseMap = new HashMap<>();
        for (VapModel vapModel : data) {
            String key = vapModel.getNeResId();
            if (CollectionUtil.isCollectionEmpty(responseMap.get(key))) {
                List<VapModel> partitionData = new ArrayList<>();
                partitionData.add(vapModel);
                responseMap.put(key, partitionData);
            } else {
                responseMap.get(key).add(vapModel);
            }
        }
        return responseMap;
    }

    /**
     * send dmq by size limit
     *
     * @param data dmq vap info
     * @param operation operation(add, modify, delete)
     * @param key ne res Id
     */
    private static void sendDmqBySizeLimit(List<VapModel> data, String operation, String key) {
        int capacity = VapConstants.DMQ_CAPACITY;
        // Rounds up, so 250 models with capacity 100 make 3 messages of 100, 100 and 50. An empty
        // list sends none.
        int num = data.size() % capacity == 0 ? data.size() / capacity : data.size() / capacity + 1;
        for (int i = 0; i < num; i++) {
            // The last chunk is cut at the list end so subList never goes past the size.
            List<VapModel> subData = (i + 1) * capacity > data.size() ? data.subList(i * capacity, data.size())
                    : data.subList(i * capacity, (i + 1) * capacity);
            VapInfoRequest vapRequest = new VapInfoRequest();
            vapRequest.setAction(operation);
            vapRequest.setData(subData);

            // Every chunk for one device has the same key. The body is the request serialized as
            // JSON in UTF-8.
            DmqProducer.getInstance().sendMessage("topic_campus_cfgservice_vapinfo", key
                    , JSON.toJSONString(vapRequest).getBytes(StandardCharsets.UTF_8));
            LOGGER.debug("send vap change dmq {} end.", vapRequest);
        }
    }

    /**
     * check is device is center ap
     *
     * @param device device info
     * @return whether the device is a center ap
     */
    public static boolean isCenterAp(DeviceEntity device) {
        if (null == device) {
            return false;
        }
        return VapConstants.AP_TYPE.equalsIgnoreCase(device.getType())
                && VapConstants.CENTER_TYPE.equalsIgnoreCase(device.getApType());
    }
}
