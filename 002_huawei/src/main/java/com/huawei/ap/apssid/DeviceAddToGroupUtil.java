/*
 * Reacts to a device being added to a site. Null notifications, empty device ids, non-AP devices
 * and cloud central APs are ignored. Any other AP gets a device-switch notice carrying the old and
 * new site. When the AP type is not distributed AP and an old site id is present, the lists from
 * the four ProfileUtil clean calls are merged and passed to addAndDelNeReference in one call.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.submodule.esight.VapListenerUtil;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 处理设备加入站点<br>
 */
public final class DeviceAddToGroupUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAddToGroupUtil.class);

    private static final String DIS_AP = "distributed AP";

    private DeviceAddToGroupUtil() {
    }

    /**
     * 处理设备加入site
     * deviceAddToSiteConfigModel
     * 
     * @param notification DeviceAddToSiteConfigModel
     * @throws BaseException BaseException
     */
    public static void deviceAddToSiteConfigModel(DeviceAddToSiteConfigModel notification) throws BaseException {

        if (notification == null || StringUtil.isStringEmpty(notification.getDeviceId())) {
            return;
        }
        // Both comparisons ignore case, so "ap" passes as an AP; a null device type returns here.
        if (!"AP".equalsIgnoreCase(notification.getDeviceType())
            || "cloud central AP".equalsIgnoreCase(notification.getApType())) {
            return;
        }

        // Sent before any cleanup, so the notice goes out even if the reference update later
        // fails.
        VapListenerUtil.sendDeviceSwitch(notification.getDeviceId(), notification.getOldSiteId(),
            notification.getNewSiteId(), notification.getTenantId());

        // The device-type half is already guaranteed by the check above, so this branch really
        // depends on the AP type and a non-empty old site id.
        if (isApAndNotDisAp(notification) && StringUtil.isNotEmpty(notification.getOldSiteId())) {
            // 切换站点后，清理设备在旧站点的引用
            LOGGER.info("device：{} change site, clean old reference.", notification.getDeviceId());
            List<NeSpiEntity> neSpiEntities = new ArrayList<>();
            neSpiEntities.addAll(ProfileUtil.cleanSacEnable(notification.getDeviceId()));
            neSpiEntities.addAll(ProfileUtil.cleanHacaEnable(notification.getDeviceId()));
            neSpiEntities.addAll(ProfileUtil.cleanEscapeVlan(notification.getDeviceId()));
            neSpiEntities.addAll(ProfileUtil.cleanAcl(notification.getDeviceId()));
            // No reference call is made when none of the four clean steps returned entities.
            if (CollectionUtil.isCollectionEmpty(neSpiEntities)) {
                return;
            }
            // A BusinessException is only logged, so a failed reference update does not fail
            // handling of the site change.
            try {
                INeReferenceApi.getInstance().addAndDelNeReference(neSpiEntities);
            } catch (BusinessException e) {
                LOGGER.error("addAndDelNeReference error.", e);
            }
        }
    }

    /**
     * equalsIgnoreCase(null) is false, so a null AP type counts as not distributed.
     */
    private static boolean isApAndNotDisAp(DeviceAddToSiteConfigModel notification) {
        return "AP".equalsIgnoreCase(notification.getDeviceType())
            && !DIS_AP.equalsIgnoreCase(notification.getApType());
    }

}
