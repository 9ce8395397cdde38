/*
 * Clears the fit AP link configuration of wireless AC devices whose old group bindings are marked
 * for config clearing. clearApLinkConfig flattens each operation's old device-to-group entries and
 * keeps the device ids flagged for clearing. getWacDeviceIds then narrows these to devices typed
 * as AC or subtyped as a switch with AC, and the result goes to clearBaseDbFitApLink. That method
 * looks up each AC's fit AP links, deletes their link records through the link northbound API, and
 * then reports the collected APs as offline.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.campuscfgservice.utils.DeviceInfoUtil;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDbUtil;
import com.huawei.common.acfit.util.WacGroupUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClearApLinkConfigTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClearApLinkConfigTask.class);
    private static final String LSW_WITH_AC = "LSW with AC";
    private static final String AC_TYPE = "AC";

    private ClearApLinkConfigTask() {

    }

    /**
     * 清除需要清配置的WAC设备的AP关联配置
     *
     * @param deviceOperEntityList 携带的实体对象
     */
    public static void clearApLinkConfig(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
        // 把数据转化为对象列表
        List<DeviceMgrOperMsg.DeviceToGroupEntity> device2GroupEntityList =
                deviceOperEntityList.stream()
                        .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceToGroupEntity)
                        .collect(Collectors.toList());
        // Each operation can carry several old group bindings, so they are flattened into one list
        // across all operations.
        List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList = device2GroupEntityList.stream()
                .flatMap(val->val.getOldDeviceToGroupList().stream())
                .collect(Collectors.toList());
        // Collecting into a set drops duplicates, so a device flagged in several bindings is
        // cleared once.
        Set<String> toClearConfigDeviceIds = oldDeviceToGroupList.stream()
                .filter(oldEntity -> oldEntity.getClearConfig())
                .map(DeviceMgrOperMsg.OldDeviceToGroupEntity::getDeviceId)
                .collect(Collectors.toSet());
        if (CollectionUtil.isCollectionEmpty(toClearConfigDeviceIds)) {
            return;
        }
        // Only AC-capable devices among the flagged ones have their AP links cleared; the other
        // flagged devices are ignored.
        List<String> deviceIdList = getWacDeviceIds(toClearConfigDeviceIds);
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }
        LOGGER.info("clearApLinkConfig deviceIdList={}", deviceIdList);
        clearBaseDbFitApLink(deviceIdList);
    }

    /**
     * 清除对应的数据
     *
     * @param deviceIdList deviceIdList
     */
    public static void clearBaseDbFitApLink(List<String> deviceIdList) {
        try {
            // 1.获取ac对应的fitAp关联信息
            Map<String, List<FitApLinkCmptDto>> acIdAndFitApLinksMap
                    = AcfitConfigUtil.findAcIdAndFitApLinksMap(deviceIdList);

            // Link ids and offline AP ids are gathered over all ACs first, so deletion and
            // notification each run once for the whole batch; the set stores an AP id added for
            // several ACs only once.
            List<String> toDelLinkIds = new ArrayList<>();
            Set<String> toOfflineDeviceIds = new HashSet<>();
            for (Map.Entry<String, List<FitApLinkCmptDto>> entry : acIdAndFitApLinksMap.entrySet()) {
                // linkIds
                List<String> linkIds
                        = entry.getValue()
                        .stream()
                        .map(FitApLinkCmptDto::getId)
                        .collect(Collectors.toList());
                toDelLinkIds.addAll(linkIds);
                // 收集需要下线的AP
                entry.getValue().forEach(ap -> AcfitDbUtil.updateToOfflineApList(toOfflineDeviceIds, ap));
            }
            // The deletion and the offline notification share this API instance, and links are
            // deleted before APs are reported offline, so an exception during deletion skips the
            // notification.
            DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance()
                    .create(DeviceAcFitApLinkNorthbound.class);
            // 删除基线关联关系
            AcfitDbUtil.deleteLinksByIds(toDelLinkIds, api);
            WacGroupUtil.notifyApDeviceOffline(Lists.newArrayList(toOfflineDeviceIds), api);
        } catch (FrameworkException | ServiceException e) {
            // Failures are only logged, so callers such as clearApLinkConfig get no signal that
            // clearing stopped partway.
            LOGGER.error("clearApLinkConfig error: ", e);
        }
    }

    /**
     * 获取入参为WAC设备的设备id集合
     *
     * @param deviceIds 设备id集合
     * @return WAC设备的设备id集合
     */
    private static List<String> getWacDeviceIds(Set<String> deviceIds) {
        // 通过获取设备id的映射获取设备信息
        List<DeviceBean> deviceResponseBean = DeviceInfoUtil.getDevByDevIds(Lists.newArrayList(deviceIds));
        // An empty device lookup is logged and answered with null instead of an empty list.
        if (CollectionUtil.isCollectionEmpty(deviceResponseBean)) {
            LOGGER.error("getDevByDevIds deviceResponseBean is null");
            return null;
        }

        // 遍历获取WAC
        List<String> wacDeviceIds = new ArrayList<>();
        for (DeviceBean deviceBean : deviceResponseBean) {
            // A device qualifies by either field: type "AC", or subtype "LSW with AC" whatever its
            // type; for example, a device of type "LSW" with that subtype is kept, while one of
            // type "LSW" with another subtype is dropped.
            if (AC_TYPE.equals(deviceBean.getType()) || LSW_WITH_AC.equals(deviceBean.getSubType())) {
                wacDeviceIds.add(deviceBean.getId());
            }
        }
        return wacDeviceIds;
    }
}
