/*
 * Helpers that turn SSID tags into tag operations, device lists and VLAN choices. buildOperation
 * makes one operation object per tag: Merge when the tag is among the changed ids, Remove
 * otherwise. getDevicesWithCenterApByApTags resolves tags to APs through the tag service, asks the
 * device service via getDisApList which of them are distributed APs, and adds their center APs,
 * keeping one entry per device id. getDelTagIds reports tag ids the tag service no longer returns,
 * and ignoreTagForSiteTempConfig strips tags and keeps a single VLAN for site-level delivery.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.ApTagOperationObj;
import com.huawei.ap.apssid.model.vlan.VlanElement;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.cfgservice.spi.tag.model.TagEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 标签处理类
 */
public final class TagUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagUtil.class);

    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private TagUtil() {
    }

    /**
     * 构造标签的操作对象
     * 
     * @param tagEntities 修改后的标签列表
     * @param oldTagIds 原来的标签id列表
     * @param changeTagIds 改动的标签id列表
     * @param operationObjs ap标签操作对象
     */
    public static void buildOperation(List<TagEntity> tagEntities, List<String> oldTagIds, List<String> changeTagIds,
            List<ApTagOperationObj> operationObjs) {
        // A null or empty tag list adds nothing to operationObjs.
        if (CollectionUtil.isCollectionEmpty(tagEntities)) {
            return;
        }
        for (TagEntity entity : tagEntities) {
            ApTagOperationObj apTagObj = new ApTagOperationObj();
            apTagObj.setTagId(entity.getId());
            apTagObj.setOldSsidTags(oldTagIds);
            // Example: tags A and B with changeTagIds [A] give A as Merge and B as Remove, and
            // each object carries the same oldTagIds.
            if (changeTagIds.contains(entity.getId())) {
                apTagObj.setOperation(OperationBase.Merge);
            } else {
                apTagObj.setOperation(OperationBase.Remove);
            }
            operationObjs.add(apTagObj);
        }
        LOGGER.info("update ssid, old ssid no tag, new ssid with tag, get operationObjs:{}", operationObjs);
    }

    // 提取标签id列表
    public static List<String> getTagIdsByTagList(List<ApTag> apTags) {
        // Never returns null; a null or empty input gives an empty list.
        List<String> ids = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(apTags)) {
            for (ApTag apTag : apTags) {
                ids.add(apTag.getId());
            }
        }
        return ids;
    }

    public static void ignoreTagForSiteTempConfig(ApSsidConfig config) {
        LOGGER.info("enter into ignoreTagForSiteTempConfig.");
        // The tag list is cleared in place, so the config keeps an empty list rather than null; an
        // unmodifiable list would throw here.
        if (!CollectionUtil.isCollectionEmpty(config.getSsidApTags())) {
            config.getSsidApTags().clear();
        }
        //站点SSID下发，只下发SSID关联VLAN中优先级为0的一条
        if (!CollectionUtil.isCollectionEmpty(config.getVlans())) {
            int priority = 0;
            VlanElement vlanForTemp = new VlanElement();
            List<VlanElement> vlanForTempList = new ArrayList<>();
            for (VlanElement vlanElement : config.getVlans()) {
                // The first VLAN with priority 0 wins and the search stops; for example, vlans
                // (10,p1),(20,p0),(30,p0) become just (20,p0).
                if ((priority != vlanElement.getPriority())) {
                    continue;
                }
                vlanForTemp.setPriority(vlanElement.getPriority());
                vlanForTemp.setVlanId(vlanElement.getVlanId());
                break;
                }
            // If no VLAN has priority 0, the new VlanElement is still added with its fields left
            // unset, and it replaces the whole VLAN list.
            vlanForTempList.add(vlanForTemp);
            config.setVlans(vlanForTempList);
        }
    }

    /**
     * 根据ssid下发下来的标签获取对应的AP
     * <ap列表集合>
     **/
    public static List<DeviceEntity> getDevicesWithCenterApByApTags(List<ApTag> apTagList) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(apTagList)) {
            // Empty input returns null rather than an empty list, so callers must check for null.
            return null;
        }
        List<String> idStrList = new ArrayList<>();
        for (ApTag apTag : apTagList) {
            idStrList.add(apTag.getId());
        }
        // All tag ids are resolved in one call, and the returned devices may repeat across tags.
        ServiceCommResult<List<DeviceEntity>> devicesResult = ITagApi.getInstance().getDevicesByIds(idStrList);
        //采集获取下发ap列表
        List<DeviceEntity> list = devicesResult.getData();
        // Keying by device id removes APs reached through several tags, and it also merges center
        // APs without duplicates.
        Map<String, DeviceEntity> apWithCenterList = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(list)) {
            List<String> allAp = new ArrayList<>();
            //采集获取下发Ap标签对应的全部Ap
            for (DeviceEntity deviceEntityApi : list) {
                apWithCenterList.put(deviceEntityApi.getId(), deviceEntityApi);
                allAp.add(deviceEntityApi.getId());
            }
            // The device service is queried again to learn which of these APs are distributed;
            // their ESNs are returned because the center lookup is keyed by ESN.
            List<String> disApEsnList = getDisApList(allAp);
            //根据esn从设备获取分布式ap所属的中心ap
            Map<DeviceEntity, DeviceEntity> distriAPToCenterAP = DistriCenterApUtil
                    .getDistriToCenterByDistriEsnsFromYaml(disApEsnList);
            if (CollectionUtil.isMapEmpty(distriAPToCenterAP)) {
                // With no distributed-to-center mapping, only the tagged APs are returned.
                return new ArrayList<>(apWithCenterList.values());
            }
            //需要合并中心ap
            for (DeviceEntity deviceEntity : distriAPToCenterAP.values()) {
                // Only the center APs (the map values) are added; a center AP that is already
                // tagged is overwritten by the entry with the same id.
                apWithCenterList.put(deviceEntity.getId(), deviceEntity);
            }
        }
        // The result follows HashMap iteration order, so device order is not defined.
        return new ArrayList<>(apWithCenterList.values());
    }

    private static List<String> getDisApList(List<String> allAp) throws BusinessException {
        List<String> disApEsnList = new ArrayList<>();
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(allAp);
        // A null result, a failed call or empty data all give an empty ESN list, which leads to an
        // empty center map later.
        if (null == result || !result.isSuccessful() || CollectionUtil.isCollectionEmpty(result.getData())) {
            return disApEsnList;
        }
        List<DeviceEntity> allDevices = result.getData();
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            return disApEsnList;
        }
        for (DeviceEntity deviceEntity : allDevices) {
            // Only devices the helper classes as distributed contribute their ESN.
            if(DistriCenterApUtil.isDistriAp(deviceEntity)){
                disApEsnList.add(deviceEntity.getEsn());
            }
        }
        return disApEsnList;
    }

    private static Map<String, TagEntity> getTagId2TagMap(List<String> tagIds) throws BusinessException {
        ServiceCommResult<List<TagEntity>> tags = ITagApi.getInstance().getTagsByIds(tagIds);
        Map<String, TagEntity> tagEntityMap = new HashMap<>();
        // A failed or empty tag lookup leaves the map empty, so getDelTagIds then reports every
        // requested id as deleted.
        if (tags.isSuccessful() && !CollectionUtil.isCollectionEmpty(tags.getData())) {
            for (TagEntity tagEntity : tags.getData()) {
                tagEntityMap.put(tagEntity.getId(), tagEntity);
            }
        }
        return tagEntityMap;
    }

    public static List<String> getDelTagIds(List<String> tagIds) throws BusinessException {
        Map<String, TagEntity> tagEntityMap = getTagId2TagMap(tagIds);
        List<String> delTagIds = new ArrayList<>();
        for (String id : tagIds) {
            // Example: ids [t1, t2] where the service returns only t1 give [t2]; repeated input
            // ids are repeated in the output.
            if (tagEntityMap.get(id) == null) {
                delTagIds.add(id);
            }
        }
        return delTagIds;
    }
}
