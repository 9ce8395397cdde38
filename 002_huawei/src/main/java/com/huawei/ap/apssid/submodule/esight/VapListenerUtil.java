/*
 * Turns device lifecycle events (outright removal, leaving a site, joining a site, moving between
 * sites) into VAP add or delete messages. Each event path looks up the SSID configuration template
 * bound to the site and converts its SSIDs into VapDmqModel entries through VapModelUtil. It keeps
 * only the SSIDs that apply to the device by AP tag, expands each into per-radio VapModel items
 * and passes them to ApSsidVapUtil.sendMessage with the matching operation. deleteVapModel instead
 * starts from a single Ssid and an explicit device list.
 */
package com.huawei.ap.apssid.submodule.esight;

import com.huawei.ap.apssid.SsidSecUtil;
import com.huawei.ap.apssid.model.dmq.VapDmqModel;
import com.huawei.ap.apssid.model.dmq.VapModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VapListenerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(VapListenerUtil.class);

    private VapListenerUtil() {

    }

    /**
     * Handles a device removed outright; its id and model come from the delete event through
     * VapModelUtil.getDeleteDeviceVapModels instead of a device lookup. A null event or a missing
     * site or device id sends nothing.
     */
    public static void sendDeviceRemove(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        if (deviceDeleteModel == null || StringUtil.isStringEmpty(deviceDeleteModel.getSiteId())
            || StringUtil.isStringEmpty(deviceDeleteModel.getDeviceId())) {
            return;
        }
        // Holds only SSIDs that carry no AP tags or whose tags match this device; an empty list
        // means no messages go out.
        List<VapDmqModel> deleteModels =
            buildVapDmqModelsBySiteId(deviceDeleteModel.getDeviceId(), deviceDeleteModel.getSiteId(),
                deviceDeleteModel.getTenantId());
        for (VapDmqModel vapDmqModel : deleteModels) {
            List<VapModel> data = VapModelUtil.getDeleteDeviceVapModels(vapDmqModel, deviceDeleteModel,
                vapDmqModel.getRelativeRadios(), "delete");
            // One message per SSID, covering every radio of that SSID the device can carry.
            ApSsidVapUtil.sendMessage(data, "delete");
        }
    }

    /**
     * Withdraws each applicable SSID's VAPs from one device leaving a site; the device is looked
     * up by id inside getVapModels, where center APs are skipped.
     */
    public static void sendDeviceDeleteFromSite(String deviceId, String siteId, String tenandId)
        throws BaseException {
        if (StringUtil.isStringEmpty(deviceId) || StringUtil.isStringEmpty(siteId)) {
            return;
        }
        List<VapDmqModel> deleteModels = buildVapDmqModelsBySiteId(deviceId, siteId, tenandId);
        List<String> deviceIdList = new ArrayList<String>();
        deviceIdList.add(deviceId);
        for (VapDmqModel vapDmqModel : deleteModels) {
            List<VapModel> data = VapModelUtil.getVapModels(vapDmqModel, deviceIdList,
                vapDmqModel.getRelativeRadios(), "delete");
            ApSsidVapUtil.sendMessage(data, "delete");
        }
    }

    /**
     * Same as sendDeviceDeleteFromSite but with the add operation, which also makes buildVapModel
     * set the hidden-SSID flag; it is reached only through sendDeviceSwitch.
     */
    private static void sendDeviceAddToSite(String deviceId, String siteId, String tenantId)
        throws BaseException {
        if (StringUtil.isStringEmpty(deviceId) || StringUtil.isStringEmpty(siteId)) {
            return;
        }
        List<VapDmqModel> addModels = buildVapDmqModelsBySiteId(deviceId, siteId, tenantId);
        List<String> deviceIdList = new ArrayList<String>();
        deviceIdList.add(deviceId);
        for (VapDmqModel vapDmqModel : addModels) {
            List<VapModel> data = VapModelUtil.getVapModels(vapDmqModel, deviceIdList,
                vapDmqModel.getRelativeRadios(), "add");
            ApSsidVapUtil.sendMessage(data, "add");
        }
    }

    /**
     * Either site may be empty, for example a device newly placed on a site has only newSiteId.
     * The delete against the old site runs before the add against the new one, so the old site's
     * SSIDs are withdrawn first. deviceId is checked only by the two callees.
     */
    public static void sendDeviceSwitch(String deviceId, String oldSiteId, String newSiteId, String tenantId)
        throws BaseException {
        if (StringUtil.isStringEmpty(oldSiteId) && StringUtil.isStringEmpty(newSiteId)) {
            return;
        }
        if (StringUtil.isNotEmpty(oldSiteId)) {
            sendDeviceDeleteFromSite(deviceId, oldSiteId, tenantId);
        }
        if (StringUtil.isNotEmpty(newSiteId)) {
            sendDeviceAddToSite(deviceId, newSiteId, tenantId);
        }
    }

    /**
     * Returns an empty list, never null, when no template exists, so callers can loop without
     * checks.
     */
    private static List<VapDmqModel> buildVapDmqModelsBySiteId(String deviceId, String siteId, String tenantId)
        throws BaseException {
        List<VapDmqModel> models = new ArrayList<VapDmqModel>();
        DataObject config = getConfigTemplateBySiteId(siteId, tenantId);
        if (config == null) {
            return models;
        }
        List<VapDmqModel> configToModels = VapModelUtil.convertSsidsToVapDmqModels(config);
        models = needToAddOrDeleteModels(configToModels, deviceId);
        return models;
    }

    /**
     * A site bound to a site template is read through that template; otherwise the site itself is
     * queried as a device group. Only the first template returned is used. Returns null when the
     * tenant is missing, no template comes back, or the template has no content.
     */
    private static DataObject getConfigTemplateBySiteId(String siteId, String tenantId) {
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("fail to get tenantId.");
            return null;
        }
        String siteTempId = SsidSecUtil.getSiteTempIdBySiteId(tenantId, siteId);
        String objectId;
        String objectType;
        if (StringUtil.isStringEmpty(siteTempId)) {
            objectId = siteId;
            objectType = EConfigObjectType.DEVICE_GROUP.getValue();
        } else {
            objectId = siteTempId;
            objectType = EConfigObjectType.SITETEMPLATE.getValue();
        }
        List<ConfigTemplate> configTemplates = getTemplates(objectId, objectType, tenantId);
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            return null;
        }
        ConfigTemplate configTemplate = configTemplates.get(0);
        if (configTemplate.getConfigContent() == null) {
            return null;
        }
        return configTemplate.getConfigContent();
    }

    /**
     * Fetches the service from the Spring context on each call and asks only for templates of the
     * ApSsids type. Returns null, not an empty list, when the service or any template is missing.
     */
    private static List<ConfigTemplate> getTemplates(String objectId, String objectType, String tenantId) {
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return null;
        }

        List<ConfigTemplate> templateList = templateService.getConfigTemplates(objectId, objectType,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids", tenantId);

        if (CollectionUtil.isCollectionEmpty(templateList)) {
            LOGGER.info("template not found.");
            return null;
        }
        return templateList;
    }

    /**
     * An untagged SSID applies to every device. A tagged one is kept only when the device
     * currently carries its tags. Example: SSID A is untagged and SSID B's tag is held by d1 and
     * d2; for d3 only A is kept, while for d1 both are kept. Each tagged SSID costs one device
     * query.
     */
    private static List<VapDmqModel> needToAddOrDeleteModels(List<VapDmqModel> models, String deviceId)
        throws BaseException {
        List<VapDmqModel> resultModels = new ArrayList<VapDmqModel>();
        for (VapDmqModel vapDmqModel : models) {
            if (CollectionUtil.isCollectionEmpty(vapDmqModel.getApTags())) {
                resultModels.add(vapDmqModel);
                continue;
            }
            List<DeviceEntity> curDevicesWithTag = SsidSecUtil.getDevicesByApTags(vapDmqModel.getApTags());
            List<String> deviceIds = SsidSecUtil.getdeviceIdsWithTag(curDevicesWithTag);
            if (deviceIds.contains(deviceId)) {
                resultModels.add(vapDmqModel);
            }
        }
        return resultModels;
    }

    /**
     * Builds the VapDmqModel for one SSID the same way convertSsidsToVapDmqModels does for a whole
     * config: empty radio entries are dropped and the rest are cut with substring at
     * VapConstants.END_OF_RADIOSRTING. It then sends delete messages for the given devices.
     */
    public static void deleteVapModel(Ssid ssid, List<String> deviceIds) throws BaseException {
        VapDmqModel vapDmqModel = new VapDmqModel();
        vapDmqModel.setId(ssid.getId());
        vapDmqModel.setSsidName(ssid.getName());
        vapDmqModel.setHideSsid(ssid.isHided());
        vapDmqModel.setApTags(ssid.getApTag());
        List<String> relativeRedios = new ArrayList<String>();
        for (String relativeRedio : ssid.getRelativeRadio()) {
            if (StringUtil.isStringEmpty(relativeRedio)) {
                continue;
            }
            relativeRedios.add(relativeRedio.substring(VapConstants.END_OF_RADIOSRTING));
        }
        vapDmqModel.setRelativeRadios(relativeRedios);
        LOGGER.info("getVapModel vapDmqModel{}", vapDmqModel);
        List<VapModel> data = VapModelUtil.getVapModels(vapDmqModel, deviceIds, vapDmqModel.getRelativeRadios(),
            "delete");
        ApSsidVapUtil.sendMessage(data, "delete");
    }
}
