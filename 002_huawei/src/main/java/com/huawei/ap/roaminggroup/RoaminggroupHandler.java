/*
 * Builds the roaming-group (ZoneInfo) configuration that is created for an AP device group when a
 * site is created. onSiteCreated returns null unless the new site's type list includes "AP".
 * Otherwise it derives a 16-character zone serial from an MD5 digest of the site id through md5
 * and wraps it in a ConfigTemplate keyed by site id, tenant and the ZoneInfo policy identifier. Of
 * the remaining callbacks, getDeviceIdList does an AP-only device lookup, and the others return
 * fixed results whatever their input.
 */
package com.huawei.ap.roaminggroup;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ap.business.roaminggroup.rev190509.ZoneInfoBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "roamingGroup", businessIdentify = "org.opendaylight.yang.gen.v1."
        + "com.huawei.campus.acm.deviceconfig.ap.business.roaminggroup.rev190509.ZoneInfo",
        neTypes = {BusinessConfig.NeTypeEnum.AP}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class RoaminggroupHandler extends AbstractConfigHandler<RoaminggroupConfig> implements ISiteCreateHandler,
        ISiteCloneHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoaminggroupHandler.class);
    // Bounds of the slice taken from the 32-character MD5 hex digest: start index 8 and end index
    // 24 (exclusive), so 16 characters are kept.
    private static final int NUM_8 = 8;
    private static final int NUM_24 = 24;

    /**
     * @return UI下发配置类
     */
    public Class<?> getUiConfigClass() {
        return RoaminggroupConfig.class;
    }

    /**
     * 校验
     *
     * @param body 北向配置对象
     * @param oldConfig 旧的配置
     * @throws BaseException 转换异常信息
     */
    @Override
    public void validator(RoaminggroupConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("validator");
    }

    /**
     * 增量转全量
     *
     * @param body 北向配置对象
     * @param oldConfig 旧的配置
     * @return 配置模型
     * @throws BaseException 异常信息
     */
    @Override
    public DataObject convertToChangeConfig(RoaminggroupConfig body, DataObject oldConfig) throws BaseException {
        return null;
    }

    /**
     * 对外输出的配置数据
     *
     * @param config 全量配置
     * @param queryMap 请求参数
     * @return 展示对象
     * @throws BaseException 转换异常信息
     */
    @Override
    public Object  convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    /**
     * @param config 配置
     * @return 下发特性项对象
     * @throws BaseException
     *             异常信息
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject config) throws BaseException {
        List<ConfigFeatureItemStateModel> stateModels = new ArrayList<>();
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        // The config argument is never read, so every call returns the same one-item list: an item
        // whose only set field is operation 2, with no name.
        stateModel.setOperation(2);
        stateModels.add(stateModel);
        return stateModels;
    }

    /**
     * 获取下发设备列表，若与默认方法不一致，需重写下发设备的获取逻辑
     * @param objectId 业务的objectId
     * @param objectType 业务的objectType
     * @param tenantId 租户id
     * @return 下发设备的列表
     * @throws BaseException 异常信息
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Delegates to the four-argument base lookup with "AP" as the device type.
        return getDeviceIdList(objectId, objectType, tenantId,"AP");
    }

    // Returns null, meaning no template, for sites without "AP" in their type list; the returned
    // template carries only the zone serial, with no other ZoneInfo fields set.
    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("RoaminggroupHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());

        if (!siteCreateEntity.getTypeList().contains("AP")) {
            return  null;
        }
        String siteId = siteCreateEntity.getSiteId();
        ZoneInfoBuilder builder = new ZoneInfoBuilder();
        // The serial depends only on the site id, so the same site id always gives the same zone
        // serial; a null site id leads to a null serial on the builder.
        String sn = md5(siteId);
        builder.setZoneSn(sn);
        LOGGER.info("Rg onSiteCreated siteId is {}, sn is {}", siteId, sn);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(siteId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        // Same identifier string as businessIdentify in the @BusinessConfig annotation on this
        // class.
        configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1."
                        + "com.huawei.campus.acm.deviceconfig.ap.business.roaminggroup.rev190509.ZoneInfo");
        configTemplate.setTenantId(siteCreateEntity.getTenantId());
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    // DigestUtils.md5Hex returns 32 lowercase hex characters; substring(8, 24) drops the first 8
    // and the last 8, leaving the middle 16. Null input returns null instead of being hashed.
    private static String md5(String original) {
        if (null == original) {
            return null;
        }
        return DigestUtils.md5Hex(original).substring(NUM_8, NUM_24);
    }

    // Returns null for any source template, tenant or target id, so no roaming-group template is
    // produced when a site template is cloned.
    @Override
    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate sourceTemplate, String tenantId, String targetTemplateId) {
        return null;
    }

    // Returns true for every target site id; the argument is not read.
    @Override
    public boolean disableProfileRelClone(String targetSiteId) {
        return true;
    }
}
