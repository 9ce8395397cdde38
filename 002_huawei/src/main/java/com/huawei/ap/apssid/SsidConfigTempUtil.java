/*
 * Reads and writes the AP SSID configuration template kept per object under the fixed object type
 * "deviceGroup", fetching the template service from Spring on every call. saveConfig either
 * creates a new template from the change or merges the change's SSID list into the stored one,
 * then saves it. getApSsidsByIds reads the object's own template and then the template of the site
 * template linked to it. It indexes their SSIDs by id through doDeleteSsidMap and returns the
 * requested subset, together with an httpEnable flag taken from the templates it read.
 */
package com.huawei.ap.apssid;

import com.huawei.campus.acm.configframework.model.ConfigFrameException;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.SsidConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateRelSpi;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.SiteRelTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ssid模板化工具类
 *
 */
public class SsidConfigTempUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidConfigTempUtil.class);

    /**
     * 保存配置模板
     *
     * @param changeConfig changeConfig
     * @param configObject configObject
     * @throws ConfigFrameException 保存错误
     */
    public void saveConfig(DataObject changeConfig, ConfigObject configObject) throws ConfigFrameException {
        // The lookup key is the object id, the fixed "deviceGroup" type, the AP_SSID policy id and
        // the tenant. doDeleteSsidMap uses the same key, so both methods see the same template.
        CommonResult<ConfigTemplate> result = getConfigTemplateService().getConfigTemplate(configObject
                .getObjectId(), "deviceGroup", EPolicyIdentify.AP_SSID.getValue(),
                configObject.getTenantId());
        // A null result and an unsuccessful result both fail hard; only a successful result with
        // no template falls through to creating a new one.
        if (null == result) {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId");
            throw new ConfigFrameException(
                    "core.validator.configframework.configtemplate.nosuchtemplate.0302020003");
        }

        if (!result.isSuccess()) {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId, something wrong!");
            throw new ConfigFrameException(result.getErrCode());
        }

        ConfigTemplate configTemplate = null;
        // Only the first template of the result is used; an empty list or a null first element
        // counts as no template yet.
        if (CollectionUtil.isCollectionEmpty(result.getPostCall()) || null == result.getPostCall().get(0)) {
            LOGGER.info("query empty, deviceType:{}", configObject.getDeviceType());
            configTemplate = new ConfigTemplate();
            // A new template gets a random UUID and stores the change config as it is, without the
            // merge below.
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setObjectId(configObject.getObjectId());
            configTemplate.setObjectType("deviceGroup");
            configTemplate.setPolicyIdentify(EPolicyIdentify.AP_SSID.getValue());
            configTemplate.setTenantId(configObject.getTenantId());
            configTemplate.setConfigContent(changeConfig);
        } else {
            configTemplate = result.getPostCall().get(0);
            LOGGER.info("query not empty, deviceType:{}, configtemplate:{}", configObject.getDeviceType(),
                    configTemplate);
            // The stored content is cast to ApSsids, and content of any other type fails here with
            // ClassCastException. The SSIDs go into a fresh list so the old ones come first.
            ApSsidsBuilder oldSsidsBuilder = new ApSsidsBuilder((ApSsids) configTemplate.getConfigContent());
            List<Ssid> ssids = new ArrayList<>();
            if (null != oldSsidsBuilder.getSsid()) {
                ssids.addAll(oldSsidsBuilder.getSsid());
            }

            if (changeConfig instanceof ApSsids) {
                ApSsidsBuilder changeSsidsBuilder = new ApSsidsBuilder((ApSsids) changeConfig);
                // httpEnable always takes the change's value, so a null in the change clears the
                // stored flag.
                oldSsidsBuilder.setHttpEnable(changeSsidsBuilder.isHttpEnable());
                if (!CollectionUtil.isCollectionEmpty(changeSsidsBuilder.getSsid())) {
                    // Changed SSIDs are appended after the existing ones. An entry whose id is
                    // already present is not replaced, so the saved list then holds both.
                    ssids.addAll(changeSsidsBuilder.getSsid());
                }
            }
            oldSsidsBuilder.setSsid(ssids);
            configTemplate.setConfigContent(oldSsidsBuilder.build());
        }

        this.getConfigTemplateService().saveConfigTemplate(configTemplate);
    }

    /**
     * 根据ID获取ssid的配置模板
     *
     * @param toDelApSsidIdList toDelApSsidIdList
     * @param configObject configObject
     * @return ApSsids
     * @throws BaseException 异常
     */
    public ApSsids getApSsidsByIds(final List<String> toDelApSsidIdList, final ConfigObject configObject)
            throws BaseException {
        LOGGER.info("toDelApSsidIdList:{}, configObject:{}", toDelApSsidIdList, configObject.getObjectId());
        // Filled first from the object's own template and then from the site template. For an id
        // present in both, the site template's SSID wins because the second put replaces the
        // first.
        Map<String, Ssid> ssidMap = new HashMap<>();
        ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder();
        // apSsidsBuilder only collects httpEnable from the templates; its SSID list is set at the
        // end.
        this.doDeleteSsidMap(ssidMap, configObject.getObjectId(), configObject.getTenantId(), apSsidsBuilder);
        LOGGER.info("ssid configtemplate ids:{}", ssidMap.entrySet());
        // 同时读取站点模板中的ssid
        SiteRelTemp siteRelTemp = SiteTemplateRelSpi.getSiteRelTempBySiteId(configObject.getTenantId(),
                configObject.getObjectId());
        // An object with no linked site template uses only its own SSIDs.
        if (null != siteRelTemp) {
            doDeleteSsidMap(ssidMap, siteRelTemp.getSiteTempId(), configObject.getTenantId(), apSsidsBuilder);
        }
        LOGGER.info("ssid configtemplate ids:{}", ssidMap.entrySet());
        List<Ssid> ssids = new ArrayList<>();
        // The result follows the order of toDelApSsidIdList: unknown ids are skipped and an id
        // listed twice yields its SSID twice. Example: list [b, x, a] against map {a, b} gives [b,
        // a].
        for (String id : toDelApSsidIdList) {
            if (ssidMap.containsKey(id)) {
                ssids.add(ssidMap.get(id));
            }
        }
        LOGGER.info("get ssids:{}", ssids);
        return apSsidsBuilder.setSsid(ssids).build();
    }

    /**
     * 读取ssid配置模板，按ssid id填充map
     *
     * @param map map
     * @param objectId objectId
     * @param tenantId tenantId
     * @param apTSsidsBuilder apTSsidsBuilder
     * @throws ConfigFrameException 配置错误
     */
    private void doDeleteSsidMap(final Map<String, Ssid> map, final String objectId, final String tenantId,
            ApSsidsBuilder apTSsidsBuilder) throws ConfigFrameException {
        // A null or unsuccessful lookup throws, but a missing template only returns and leaves the
        // map and builder as they were.
        CommonResult<ConfigTemplate> result = getConfigTemplateService().getConfigTemplate(objectId,
                "deviceGroup", EPolicyIdentify.AP_SSID.getValue(), tenantId);
        if (null == result) {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId");
            throw new ConfigFrameException("core.validator.configframework.configtemplate.nosuchtemplate.0302020003");
        }

        if (!result.isSuccess()) {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId, something wrong!");
            throw new ConfigFrameException(result.getErrCode());
        }

        if (CollectionUtil.isCollectionEmpty(result.getPostCall()) || null == result.getPostCall().get(0)) {
            LOGGER.error("ssid configtemplate empty");
            return;
        }

        ConfigTemplate configTemplate = result.getPostCall().get(0);
        ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder((ApSsids) configTemplate.getConfigContent());
        // httpEnable is copied before the empty-list check, so a template with no SSIDs still
        // overrides the flag set by an earlier call. Across two calls, the last template found
        // decides.
        apTSsidsBuilder.setHttpEnable(apSsidsBuilder.isHttpEnable());
        if (CollectionUtil.isCollectionEmpty(apSsidsBuilder.getSsid())) {
            LOGGER.error("ssid configtemplate empty");
            return;
        }
        for (Ssid ssid : apSsidsBuilder.getSsid()) {
            // If one template holds the same id twice, the later SSID is kept.
            map.put(ssid.getId(), ssid);
        }
    }

    /**
     * Looks the bean up on each call instead of caching it.
     */
    public SsidConfigTemplateService getConfigTemplateService() {
        return SpringBeanFactory.getBean(SsidConfigTemplateService.class);
    }
}
