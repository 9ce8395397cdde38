/*
 * Static helpers for group radio settings. They read a stored configuration template, read one
 * device's per-radio settings out of a prefetched map, and copy fields from a GroupRadioConfig
 * request body into a RadiosBussinessBuilder. The three set methods write separate fields of the
 * builder they are given, so a caller can apply them to one builder in any order. Template lookup
 * goes through getConfigTemplateById, and getOldConfigTemplate turns its exceptions into a logged
 * null. getRadioConfigByDevice passes each Radio entry to three band handlers, each keyed on the
 * interface name.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GroupRadio配置工具类
 */
public final class GroupRadioConfigUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioConfigUtil.class);

    private GroupRadioConfigUtil() {
    }

    /**
     * 获取老的组射频配置
     * @param tenantId 租户ID
     * @param targetId 配置所属项的id
     * @param targetType 配置所属项的类型
     * @return 配置模板，获取失败时为null
     */
    public static ConfigTemplate getOldConfigTemplate(String tenantId, String targetId,
        EConfigObjectType targetType) {
        ConfigTemplate objectConfig = null;
        try {
            // The key for the group radio policy is passed on as the policy identify, which
            // selects this policy's template for the target.
            String identifyKey = EPolicyIdentify.getPolicyIdentifyValue("groupradio");
            objectConfig = getConfigTemplateById(tenantId, targetId, targetType, identifyKey);
            // A lookup that finds nothing and a lookup that fails both end as null, so callers can
            // tell them apart only through the log.
            if (null != objectConfig) {
                return objectConfig;
            }
            LOGGER.error("getDeviceRadio:get global config failed.");
            return null;
        } catch (BusinessException e) {
            LOGGER.error("getDeviceRadio:get global config failed.");
        }
        return null;
    }


    /**
     * 查询站点下一台设备的射频配置
     * @param deviceEntity 设备
     * @param allDeviceConfig 设备id到配置的映射
     * @return 射频配置，无配置时为null
     */
    public static RadioConfig getRadioConfigByDevice(DeviceEntity deviceEntity,
        Map<String, DataObject> allDeviceConfig) {
        // Returns null for a null device, an empty map or a device without an entry, rather than
        // an empty RadioConfig. The map is keyed by DeviceEntity.getId.
        if (CollectionUtil.isMapEmpty(allDeviceConfig) || null == deviceEntity) {
            return null;
        }
        DataObject deviceConfig = allDeviceConfig.get(deviceEntity.getId());
        if (null == deviceConfig) {
            return null;
        }
        // The values in the map must be RadiosBussiness objects; any other DataObject type makes
        // this cast throw ClassCastException.
        RadiosBussiness radiosBussiness = (RadiosBussiness)deviceConfig;
        RadioConfig radioConfig = new RadioConfig();
        buildRadioConfig(radioConfig, radiosBussiness);
        return radioConfig;
    }

    /**
     * 设置新用户接入阈值的配置
     * @param body 组射频配置
     * @param radiosBussinessBuilder 待填充的构建器
     */
    public static void setClientAccessThreshold(GroupRadioConfig body, RadiosBussinessBuilder radiosBussinessBuilder) {
        // The switch, the client enable flags and the access thresholds are copied as they are,
        // nulls included; only the reach-threshold actions below are derived.
        radiosBussinessBuilder.setSwitch(body.getDynamicSwitch());
        radiosBussinessBuilder.setUca2gClientEnable(body.getUca2gClientEnable());
        radiosBussinessBuilder.setUca5gClientEnable(body.getUca5gClientEnable());
        radiosBussinessBuilder.setAccess2gThrehold(body.getAccess2gThrehold());
        radiosBussinessBuilder.setAccess5gThrehold(body.getAccess5gThrehold());
        Integer reachthresHold2G = body.getReachthresHold2G();
        // The 2.4G reach action is set only when the 2.4G client enable flag is exactly TRUE; with
        // FALSE or null the builder keeps its previous value. The value 2 maps to BlockHide and 1
        // maps to Block. Any other value, null included, maps to PriorityReplace, so a
        // reachthresHold2G of 3 gives PriorityReplace.
        if (Boolean.TRUE.equals(body.getUca2gClientEnable())){
            if(Integer.valueOf(2).equals(reachthresHold2G)){
                radiosBussinessBuilder.setReachAccessThreshold2g(RadiosBussiness.ReachAccessThreshold2g.BlockHide);
            }else if(Integer.valueOf(1).equals(reachthresHold2G)){
                radiosBussinessBuilder.setReachAccessThreshold2g(RadiosBussiness.ReachAccessThreshold2g.Block);
            }else {
                radiosBussinessBuilder.setReachAccessThreshold2g(RadiosBussiness.ReachAccessThreshold2g.PriorityReplace);
            }
        }
        Integer reachthresHold5G = body.getReachthresHold5G();
        // The 5G band uses the same mapping, gated by its own enable flag and independent of the
        // 2.4G outcome.
        if (Boolean.TRUE.equals(body.getUca5gClientEnable())){
            if(Integer.valueOf(2).equals(reachthresHold5G)){
                radiosBussinessBuilder.setReachAccessThreshold5g(RadiosBussiness.ReachAccessThreshold5g.BlockHide);
            }else if(Integer.valueOf(1).equals(reachthresHold5G)){
                radiosBussinessBuilder.setReachAccessThreshold5g(RadiosBussiness.ReachAccessThreshold5g.Block);
            }else {
                radiosBussinessBuilder.setReachAccessThreshold5g(RadiosBussiness.ReachAccessThreshold5g.PriorityReplace);
            }
        }
    }

    /**
     * 设置干扰检测、工作模式及802.11ax保护间隔的配置
     * @param body 组射频配置
     * @param radiosBussinessBuilder 待填充的构建器
     */
    public static void set1171NewConfig(GroupRadioConfig body, RadiosBussinessBuilder radiosBussinessBuilder) {
        // Each interference threshold and count falls back to the shared GroupRadioConstants
        // default when the body leaves it null, so all four fields always get a value; both bands
        // use the same defaults.
        radiosBussinessBuilder.setInterferenceCheckThreshold2g(Optional.ofNullable(body.getInterferenceCheckThreshold2g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD));
        radiosBussinessBuilder.setInterferenceCheckThreshold5g(Optional.ofNullable(body.getInterferenceCheckThreshold5g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_THRESHOLD));
        radiosBussinessBuilder.setInterferenceCheckTimes2g(Optional.ofNullable(body.getInterferenceCheckTimes2g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_TIMES));
        radiosBussinessBuilder.setInterferenceCheckTimes5g(Optional.ofNullable(body.getInterferenceCheckTimes5g()).orElse(GroupRadioConstants.INTERFERENCE_CHECK_TIMES));
        // Mode falls back to "default", but the two 802.11ax guard interval modes are copied with
        // no fallback and may stay null.
        radiosBussinessBuilder.setMode(Optional.ofNullable(body.getMode()).orElse("default"));
        radiosBussinessBuilder.setGuardIntervalModeDot11ax2g(body.getGuardIntervalModeDot11ax2g());
        radiosBussinessBuilder.setGuardIntervalModeDot11ax5g(body.getGuardIntervalModeDot11ax5g());
    }

    /**
     * 设置VIP用户的配置
     * @param body 组射频配置
     * @param radiosBussinessBuilder 待填充的构建器
     */
    public static void setVipUser(GroupRadioConfig body, RadiosBussinessBuilder radiosBussinessBuilder) {
        // Each band gets mode "normal", normal level "default" and user-defined value 20 when the
        // body omits them. Only null triggers a default, so a supplied empty string is kept.
        radiosBussinessBuilder.setVipUser2dot4Mode(Optional.ofNullable(body.getVipUser2dot4Mode()).orElse("normal"));
        radiosBussinessBuilder.setVipUser2dot4ModeNormal(Optional.ofNullable(body.getVipUser2dot4ModeNormal()).orElse("default"));
        radiosBussinessBuilder.setVipUser2dot4ModeUserDefine(Optional.ofNullable(body.getVipUser2dot4ModeUserDefine()).orElse(20));
        radiosBussinessBuilder.setVipUser5Mode(Optional.ofNullable(body.getVipUser5Mode()).orElse("normal"));
        radiosBussinessBuilder.setVipUser5ModeNormal(Optional.ofNullable(body.getVipUser5ModeNormal()).orElse("default"));
        radiosBussinessBuilder.setVipUser5ModeUserDefine(Optional.ofNullable(body.getVipUser5ModeUserDefine()).orElse(20));
    }

    /**
     * 根据uuid获取配置项
     * @param tenantId 租户ID
     * @param id 配置所属项的uuid
     * @param configObjectType 配置所属项的类型
     * @return 配置模板，无配置时为null
     * @throws BusinessException 服务不可用或查询失败
     */
    private static ConfigTemplate getConfigTemplateById(String tenantId, String id, EConfigObjectType configObjectType,
        String policyIdentify) throws BusinessException {
        // The service is fetched from AbstractConfigHandler on every call; a null service becomes
        // a BusinessException rather than a null return.
        BusinessConfigTemplateService service =
            AbstractConfigHandler.getConfigTemplateService();
        if (null == service) {
            LOGGER.error("getConfigTemplateById:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        CommonResult<ConfigTemplate> result =
            service.getConfigTemplate(id, configObjectType.getValue(), policyIdentify, tenantId);

        // A null result and an unsuccessful result throw the same internal error code. A
        // successful call with no templates returns null instead.
        if (null == result) {
            LOGGER.error("Fail to get ConfigTemplate By ConfigTemplate Id");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        if (!result.isSuccess()) {
            LOGGER.error("Fail to get ConfigTemplate By ConfigTemplate Id, something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.error("get ConfigTemplate By Id: config is empty.");
            return null;
        }
        // Only the first template in the result is used.
        return result.getPostCall().get(0);
    }

    /**
     * Every Radio is offered to all three band builders, and each builder acts only on its own
     * interface name. A radio whose name matches none of them leaves radioConfig untouched, and a
     * later radio with the same name overwrites an earlier one.
     */
    private static void buildRadioConfig(RadioConfig radioConfig, RadiosBussiness radiosBussiness) {
        List<Radio> radioList = radiosBussiness.getRadio();
        for (Radio radio: radioList){
            buildRadio2Dot4GConfig(radio, radioConfig);
            buildRadio5GConfig(radio, radioConfig);
            buildRadio5G2THConfig(radio, radioConfig);
        }
    }
    private static void buildRadio2Dot4GConfig(Radio radio,RadioConfig radioConfig){
        // Interface "0/0/0" fills the 2.4G fields. When channel or power auto adjust is on, the
        // stored value becomes the string "auto" in place of the configured channel or power; for
        // example, auto channel on gives radio2dot4Channel "auto" whatever getChannel returns.
        if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
            radioConfig.setAntenna2Dot4Gain(radio.getAntennaGain());
            radioConfig.setRadio2Bandwidth(radio.getChannelBandwidth());
            if (radio.isChannelAutoAdjust()) {
                radioConfig.setRadio2dot4Channel("auto");
            } else {
                radioConfig.setRadio2dot4Channel(radio.getChannel());
            }
            radioConfig.setRadio2dot4Enabled(radio.isRadioEnable());
            if (radio.isPowerAutoAdjust()) {
                radioConfig.setRadio2dot4Power("auto");
            } else {
                radioConfig.setRadio2dot4Power(radio.getPower());
            }
            // A null flexible radio falls back to RadioConstants.FLEXIBLE_RADIO_DEFAULT and a null
            // redundancy falls back to FALSE. Of the three band handlers, only this one sets
            // flexible radio, frequency, redundancy and work mode.
            radioConfig.setFlexibleRadio(
                    Optional.ofNullable(radio.getFlexibleRadio()).orElse(RadioConstants.FLEXIBLE_RADIO_DEFAULT));
            radioConfig.setFlexibleRadio(
                    Optional.ofNullable(radio.getFlexibleRadio()).orElse(RadioConstants.FLEXIBLE_RADIO_DEFAULT));
            radioConfig.setFrequency(radio.getFrequency());
            radioConfig.setRedundancy(Optional.ofNullable(radio.isRedundancy()).orElse(Boolean.FALSE));
            radioConfig.setWorkMode(radio.getWorkMode());
            radioConfig.setRadio2BandwidthEnable(radio.isBandwidthAutoAdjust());
        }
    }
    private static void buildRadio5GConfig(Radio radio,RadioConfig radioConfig){
        // Interface "0/0/1" fills the first 5G fields. The second channel is copied only when
        // channel auto adjust is off; with auto on, radio5Channel becomes "auto" and
        // radio5Channel2 is left unchanged.
        if (StringUtil.equal("0/0/1", radio.getInterfaceName())) {
            radioConfig.setAntenna5Gain(radio.getAntennaGain());
            radioConfig.setRadio5Bandwidth(radio.getChannelBandwidth());
            radioConfig.setRadio5BandwidthEnable(radio.isBandwidthAutoAdjust());
            if (radio.isChannelAutoAdjust()) {
                radioConfig.setRadio5Channel("auto");
            } else {
                radioConfig.setRadio5Channel(radio.getChannel());
                radioConfig.setRadio5Channel2(radio.getSecondChannel());
            }
            radioConfig.setRadio5Enabled(radio.isRadioEnable());
            if (radio.isPowerAutoAdjust()) {
                radioConfig.setRadio5Power("auto");
            } else {
                radioConfig.setRadio5Power(radio.getPower());
            }
        }
    }
    private static void buildRadio5G2THConfig(Radio radio, RadioConfig radioConfig){
        // Interface "0/0/2" fills the second 5G fields with the same "auto" substitution for
        // channel and power, but unlike "0/0/1" it has no second channel.
        if (StringUtil.equal("0/0/2", radio.getInterfaceName())) {
            radioConfig.setAntenna2th5Gain(radio.getAntennaGain());
            radioConfig.setRadio2th5Bandwidth(radio.getChannelBandwidth());
            radioConfig.setRadio2th5BandwidthEnable(radio.isBandwidthAutoAdjust());
            if (radio.isChannelAutoAdjust()) {
                radioConfig.setRadio2th5Channel("auto");
            } else {
                radioConfig.setRadio2th5Channel(radio.getChannel());
            }
            radioConfig.setRadio2th5Enabled(radio.isRadioEnable());
            if (radio.isPowerAutoAdjust()) {
                radioConfig.setRadio2th5Power("auto");
            } else {
                radioConfig.setRadio2th5Power(radio.getPower());
            }
        }
    }
}
