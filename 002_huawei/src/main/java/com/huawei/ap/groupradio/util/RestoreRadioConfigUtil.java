/*
 * Brings the radio configs of sites back in line with a site template's country code.
 * restoreDeviceConfig reads the template's group radio config and compares its country code with
 * each site's own group radio config. It skips sites that have no config or that already share the
 * code. For each remaining site, restoreDeviceConfigBySite loads the site's devices and their
 * radio config templates, rebuilds each radio list as defaults for the new country code, and saves
 * all of that site's templates with one update call. Which radios exist and their antenna gains
 * are kept, and other per-radio settings come from the generated defaults.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * group radio config change util
 */
public final class RestoreRadioConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RestoreRadioConfigUtil.class);

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private RestoreRadioConfigUtil() {

    }

    /**
     * set device config
     *
     * @param siteTemplateId site template entityId
     * @param tenantId       tenant id
     * @param siteIds        site ids of sites configed site template
     * @throws BusinessException e
     */
    public static void restoreDeviceConfig(String siteTemplateId, String tenantId, List<String> siteIds)
            throws BusinessException {
        // The service is looked up once here and passed down to be used for saving. A failed
        // lookup ends the call with a BusinessException before any site is touched.
        BusinessConfigTemplateService configService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("setSitetemplateDefaultConfig:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        try {
            ConfigTemplate siteTempConfig = GroupRadioConfigUtil
                    .getOldConfigTemplate(tenantId, siteTemplateId, EConfigObjectType.SITETEMPLATE);
            // With no group radio config stored for the site template, there is nothing to
            // compare, so the method returns without error.
            if (null == siteTempConfig) {
                return;
            }

            GroupradiosBussiness siteTempGroupRadioConfig = (GroupradiosBussiness) siteTempConfig.getConfigContent();
            for (String siteId : siteIds) {
                ConfigTemplate siteConfig = GroupRadioConfigUtil
                        .getOldConfigTemplate(tenantId, siteId, EConfigObjectType.DEVICE_GROUP);
                // Sites that have no group radio config of their own are skipped.
                if (siteConfig == null) {
                    continue;
                }
                GroupradiosBussiness siteGroupRadioConfig = (GroupradiosBussiness) siteConfig.getConfigContent();
                // Sites whose country code already equals the template's are left alone. Example:
                // template code A with site codes A and B restores only the site with B.
                if (siteTempGroupRadioConfig.getCountryCode().equals(siteGroupRadioConfig.getCountryCode())) {
                    continue;
                }
                restoreDeviceConfigBySite(siteId, siteTempGroupRadioConfig.getCountryCode(), configService);
            }
        } catch (BaseException e) {
            // A BaseException from any lookup or site restore is rethrown as a BusinessException.
            // Sites processed earlier have already been saved by their own update call.
            LOGGER.error("restoreDeviceConfig failed.", e);
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    /**
     * restore site config
     *
     * @param siteId        site id of ap config
     * @param countryCode   country code
     * @param configService config save service
     * @throws BaseException exception defined
     */
    private static void restoreDeviceConfigBySite(String siteId, String countryCode,
            BusinessConfigTemplateService configService) throws BaseException {
        // Devices are indexed by id so that each radio template, which is keyed by object id, can
        // be matched back to its device's series type and model.
        List<DeviceEntity> devices = GroupRadioDeviceUtil.getDeviceEntities(siteId, "");
        List<String> deviceIds = new ArrayList<String>();
        Map<String, DeviceEntity> deviceMap = new HashMap<String, DeviceEntity>();
        for (DeviceEntity deviceEntity : devices) {
            deviceMap.put(deviceEntity.getId(), deviceEntity);
            deviceIds.add(deviceEntity.getId());
        }
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // The radio templates for all the site's devices are fetched in one call, using the
        // "radio" policy identifier.
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                .getTemplates(deviceIds, EPolicyIdentify.getPolicyIdentifyValue("radio"));
        // 修改国家码
        for (ConfigTemplate configTemplate : configTemplateList) {
            RadiosBussiness radiosBussiness = (RadiosBussiness) configTemplate.getConfigContent();
            // Templates without content are skipped here but stay in the list passed to the update
            // call.
            if (radiosBussiness == null) {
                continue;
            }
            RadiosBussinessBuilder builder = new RadiosBussinessBuilder(radiosBussiness);
            // A new RadioConfig is built for each template. Only radios found on the device are
            // marked enabled, and each keeps its antenna gain.
            RadioConfig radioConfig = new RadioConfig();
            for (Radio radio : builder.getRadio()) {
                // Interface names other than the three listed here are ignored and do not appear
                // in the rebuilt config.
                if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
                    radioConfig.setRadio2dot4Enabled(true);
                    radioConfig.setAntenna2Dot4Gain(radio.getAntennaGain());
                } else if (StringUtil.equal("0/0/1", radio.getInterfaceName())) {
                    radioConfig.setRadio5Enabled(true);
                    radioConfig.setAntenna5Gain(radio.getAntennaGain());
                } else if (StringUtil.equal("0/0/2", radio.getInterfaceName())) {
                    radioConfig.setRadio2th5Enabled(true);
                    radioConfig.setAntenna2th5Gain(radio.getAntennaGain());
                }
            }
            // The generated default list replaces the whole radio list. It is built from the
            // present radios, their gains, the new country code and the device's series type and
            // model.
            List<Radio> newRadioList = ApRadioUtil
                    .buildRadioDefaultConfig(radioConfig, countryCode,
                            deviceMap.get(configTemplate.getObjectId()).getSeriesType(),
                            deviceMap.get(configTemplate.getObjectId()).getModel());
            builder.setRadio(newRadioList);
            // The template in the list is changed in place, so the save below writes the new
            // content.
            configTemplate.setConfigContent(builder.build());
        }
        // save config
        configService.updataConfigTemplates(configTemplateList);
    }
}
