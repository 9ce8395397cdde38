/*
 * Shared helpers for the switch OSPF feature. They check the recorded delivery state of a device's
 * OSPF configuration, turn the cached per-process config map back into one LswospfBusiness, list a
 * site's switch devices, check UUID input and narrow a generic DataObject to LswospfBusiness. No
 * state is kept; services come from a Spring bean lookup and the device stack API singleton.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswOspfCommonUtil
 *
 */
public final class LswOspfCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfCommonUtil.class);

    private LswOspfCommonUtil() {
    }

    /**
     * 获取旧版本的配置是否处于下发的状态
     *
     * @param objectId deviceid
     * @return 是否处于下发的状态
     * @throws BaseException exception
     */
    public static Boolean getOldConfigState(String objectId)
        throws BaseException {
        // Returns false when the device has no config states or none for LswospfBusiness. Returns
        // true when that feature lists no items; otherwise returns true only if every item state
        // is 0, and any non-zero item gives false.
        ConfigStateService configStateService =
            SpringBeanFactory.getBean(ConfigStateService.class);
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(objectId);
        Map<String, FeatureStateContent> cfgStateMap = configStateType.getConfigStates();
        if (CollectionUtil.isMapEmpty(cfgStateMap)) {
            return false;
        }

        if (null == cfgStateMap.get(LswospfBusiness.class.getName())) {
            return false;
        }

        List<FeatureItemStateContent> contents = cfgStateMap.get(LswospfBusiness.class.getName()).getFeatureItems();
        if (CollectionUtil.isCollectionEmpty(contents)) {
            return true;
        }
        for (FeatureItemStateContent content : contents) {
            if (0 != content.getState()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将内存中原有的Map变为business对象
     *
     * @param oldConfigMap 原配置map
     * @return 原配置抽象对象
     */
    public static LswospfBusiness converOldConfigMap2Business(Map<String, LswospfCfg> oldConfigMap) {
        LswospfBusinessBuilder lswospfBusinessBuilder = new LswospfBusinessBuilder();
        List<LswospfCfg> cfgs = new ArrayList<LswospfCfg>();
        // The list order follows the map's iteration order.
        for (Map.Entry<String, LswospfCfg> entry : oldConfigMap.entrySet()) {
            cfgs.add(entry.getValue());
        }
        lswospfBusinessBuilder.setLswospfCfg(cfgs);
        // The logged object and the returned object are built separately from the same builder.
        LOGGER.info("converOldConfigMap2Business is {}", CommonEncodeForLog.commonEncodeForLog(
            lswospfBusinessBuilder.build()));
        return lswospfBusinessBuilder.build();
    }

    /**
     * 获取所有LSW设备信息
     *
     * @param siteId 站点id
     * @return 设备信息
     * @throws BaseException exception
     */
    public static Map<String, DeviceEntity> getDeviceMapBySiteId(String siteId) throws BaseException {
        // An empty site gives a new empty map; otherwise only devices of type "LSW" are kept.
        List<DeviceStackBean> devicesInSite = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(siteId);
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            LOGGER.info("[getSiteLswOspf device is null.");
            return new HashMap<>();
        }
        return convertToDevices(devicesInSite, "LSW");
    }

    /**
     * 根据devicetype过滤LSW或者AR设备
     *
     * @param devicesInSite deviceinfo
     * @param deviceType    type
     * @return DeviceEntity map
     */
    public static Map<String, DeviceEntity> convertToDevices(List<DeviceStackBean> devicesInSite, String deviceType) {
        // The type match is exact and case-sensitive. Each kept device becomes an entity with only
        // id, name and ESN, keyed by id, so a repeated id keeps the last one.
        Map<String, DeviceEntity> lswMap = new HashMap<>();
        for (DeviceStackBean deviceStackInfo : devicesInSite) {
            DeviceEntity deviceBuilder = new DeviceEntity();
            if (deviceType.equals(deviceStackInfo.getType())) {
                deviceBuilder.setId(deviceStackInfo.getId());
                deviceBuilder.setName(deviceStackInfo.getName());
                deviceBuilder.setEsn(deviceStackInfo.getEsn());
                lswMap.put(deviceStackInfo.getId(), deviceBuilder);
            }
        }
        return lswMap;
    }

    /**
     * 传进来的字符串不为空，而且是uuid
     *
     * @param id para string
     * @throws ValidatorException para exception
     */
    public static void checkUuid(String id) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(id)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"id"});
        }

        // The trimmed, lower-cased text is matched, so surrounding spaces and upper-case letters
        // are accepted; the caller's string itself is left as is.
        String tempId = StringUtil.toLowerCase(id.trim());
        Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(tempId);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"id is not uuid"});
        }
    }

    /**
     * 将配置转换为LswospfBusiness，类型不符时返回空配置
     *
     * @param config datapbject需要转化的配置
     * @return 转换结果
     */
    public static LswospfBusiness generateConvertConfig(DataObject config) {
        // Any other type, including null, yields an empty LswospfBusiness rather than an
        // exception.
        if (config instanceof LswospfBusiness) {
            return (LswospfBusiness) config;
        } else {
            return new LswospfBusinessBuilder().build();
        }
    }
}
