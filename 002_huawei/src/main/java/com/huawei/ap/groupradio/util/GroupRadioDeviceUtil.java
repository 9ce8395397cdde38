/*
 * Looks up AP devices for a site, an AP group or a site template through the device and site
 * template services. getDeviceEntities filters a group's devices down to cloud or distributed APs
 * in manage mode 0, with an optional name substring. getDeviceIdList returns only ids and chooses
 * its query by target type. Private lookups raise BusinessException; getDeviceEntities logs it,
 * while getDeviceIdList rethrows it as PlatformException.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * apgroup设备处理工具类
 */
public final class GroupRadioDeviceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioDeviceUtil.class);

    private GroupRadioDeviceUtil() {
    }

    /**
     * 获取设备实体
     *
     * @param objectId 站点或AP组id
     * @param apName AP名称
     * @return 设备实体
     */
    public static List<DeviceEntity> getDeviceEntities(String objectId, String apName) {
        // Returns null when the lookup finds no devices. It returns an empty list when the lookup
        // throws or no device matches, and the matching entities otherwise.
        List<DeviceEntity> deviceList = new ArrayList<>();
        try {
            List<DeviceEntity> deviceEntityList = getDevicesBySiteId(objectId);
            if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
                LOGGER.error("[ap-groupRadio]ap group radio deviceIdList is null.");
                return null;
            }

            for (DeviceEntity entity : deviceEntityList) {
                // A device is kept only if its manage mode is 0, its AP type is exactly "cloud AP"
                // or "distributed AP", and either apName is empty per StringUtil.isTrimStrEmpty or
                // the device name contains apName. For example, apName "floor2" keeps
                // "AP-floor2-01" but drops a device whose name is null.
                if (entity.getManageMode() == 0
                        && (StringUtil.equal("cloud AP", entity.getApType())
                        || StringUtil.equal("distributed AP", entity.getApType()))
                        && (StringUtil.isTrimStrEmpty(apName)
                        || (entity.getName() != null && entity.getName().contains(apName)))) {
                    deviceList.add(entity);
                }
            }
        } catch (BusinessException e) {
            LOGGER.error("error: ", e);
        }
        return deviceList;
    }

    /**
     * 查询站点下所有设备
     * @param siteId 站点id
     * @return 设备列表，无设备时为null
     * @throws BusinessException 查询失败
     */
    private static List<DeviceEntity> getDevicesBySiteId(String siteId)
            throws BusinessException {
        // Queries by device group id; a null result and empty data both become null.
        ServiceCommResult<List<DeviceEntity>> result = 
                IDeviceApi.getInstance().getDeviceByDeviceGroupId(siteId);
        if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
            return null;
        }
        return result.getData();
    }


    /**
     * 根据租户id及对象id查询设备id列表
     * @param objectId 对象id
     * @param tenantId 租户id
     * @param targetType 对象类型
     * @return 设备id列表
     * @throws PlatformException 查询失败
     */
    public static List<String> getDeviceIdList(String objectId, String tenantId,
        EConfigObjectType targetType) throws PlatformException {
        List<String> deviceIdList = null;
        // A site template resolves device ids through the site template service; any other target
        // type is queried as a site for devices of type "AP".
        if (EConfigObjectType.SITETEMPLATE.equals(targetType)) {
            try {
                deviceIdList = getDeviceListBySiteTemplateId(tenantId, objectId);
            } catch (BusinessException busiException) {
                LOGGER.error("do after save:get device list by site template id failed.", busiException);
                // The error code is carried into the PlatformException, so callers see the same
                // code.
                throw new PlatformException(busiException.getErrorCode(), busiException);
            }
        } else {
            List<DeviceEntity> deviceList = null;
            try {
                deviceList = getAllDevicesBySiteIdAndType(objectId, "AP");
            } catch (BusinessException e) {
                LOGGER.error("do after save:get device list by site id failed.", e);
                throw new PlatformException(e.getErrorCode(), e);
            }
            // setDeviceIds accepts the null returned when there are no AP devices and leaves the
            // list empty.
            deviceIdList = new ArrayList<String>();
            setDeviceIds(deviceIdList, deviceList);
        }
        return deviceIdList;
    }
    
    private static void setDeviceIds(List<String> deviceIdList, List<DeviceEntity> deviceList) {
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return;
        }
        for (DeviceEntity device : deviceList) {
            // Null devices and devices without an id are skipped; duplicate ids are kept.
            if (null == device || null == device.getId()) {
                continue;
            }
            deviceIdList.add(device.getId());
        }
    }

    /**
     * 获取站点模板id下的所有AP设备id
     * @param tenantId 租户id
     * @param siteTemplateId 站点模板id
     * @return 设备id列表
     * @throws BusinessException 查询失败
     */
    private static List<String> getDeviceListBySiteTemplateId(String tenantId,
        String siteTemplateId) throws BusinessException {
        try {
            Ids ids =
                SiteTemplateSpi.getDeviceIdsBySiteTempId(tenantId, siteTemplateId,
                    "AP");
            // A null Ids object and a null id list both become a new empty list, because
            // Optional.map turns a null getIds result into an empty Optional.
            return Optional.ofNullable(ids).map(Ids::getIds).orElseGet(ArrayList::new);
        } catch (BaseException e) {
            // Wrapping the BaseException lets callers handle only BusinessException.
            throw new BusinessException(e);
        }
    }
    
    /**
     * 根据站点id及设备类型查询设备列表
     * @param siteId 站点id
     * @param deviceType 设备类型
     * @return 设备列表，无设备时为null
     * @throws BusinessException 查询失败
     */
    private static List<DeviceEntity> getAllDevicesBySiteIdAndType(String siteId, String deviceType) 
            throws BusinessException {
        ServiceCommResult<List<DeviceEntity>> result =
                IDeviceApi.getInstance().getDevicesByGroupIdAndType(siteId, deviceType);
        // No result or no data gives null, which setDeviceIds treats as an empty device list.
        if (result == null || CollectionUtil.isCollectionEmpty(result.getData())) {
            return null;
        }
        return result.getData();
    }
}
