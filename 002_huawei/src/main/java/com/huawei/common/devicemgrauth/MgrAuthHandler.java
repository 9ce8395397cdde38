/*
 * Handles the device-administrator authentication setting for a device group: it validates the
 * user's form, turns it into a DevicemgrauthBusiness record for storage, and turns a stored record
 * back into the form for display. convertToChangeConfig reads the previously stored record first,
 * so refreshFlag can copy its switches back into the form when a refresh is asked for and
 * updateOldFlag can record the old auth type, profile and server presence next to the new values;
 * a TACACS or RADIUS profile, looked up by tenant and profile id, is then added. After saving,
 * doAfterSave updates profile references and publishes an update notice. getDeviceIdList picks the
 * switches and, unless the group contains an AC, the APs that receive the record, and reconfig
 * resets the old-value fields before the framework re-pushes a group template.
 */
package com.huawei.common.devicemgrauth;

import com.huawei.ap.apsecureauth.model.RadiusAdvance;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apsecureauth.model.RadiusDisableAttr;
import com.huawei.ap.apsecureauth.model.RadiusServerContent;
import com.huawei.ap.apssid.SsidFourUtil;
import com.huawei.ap.apssid.util.RadiusTemplateUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusDisableAttrEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.common.devicemgrauth.model.MgrAuthDto;
import com.huawei.common.devicemgrauth.util.MgrAuthOperationLogUtil;
import com.huawei.common.devicemgrauth.util.MgrAuthUtil;
import com.huawei.common.devicemgrauth.util.ProfileUpdateUtil;
import com.huawei.common.devicemgrauth.validator.MgrAuthValidator;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.RadiusBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备管理员认证配置的handler
 */
@BusinessConfig(
        name = "devicemgrauth",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP
)
public class MgrAuthHandler extends AbstractConfigHandler<MgrAuthDto> implements ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrAuthHandler.class);

    /**
     * 定制的北向UI Dto对象
     *
     * @return 北向UI Dto
     */
    public Class<?> getUiConfigClass() {
        return MgrAuthDto.class;
    }

    /**
     * 入库前校验
     *
     * @param dto        北向数据对象（用户填入的数据对象）
     * @param oldDataObj 已经存在的数据对象
     * @throws BaseException 校验失败时抛出异常
     */
    @Override
    public void validator(MgrAuthDto dto, DataObject oldDataObj) throws BaseException {
        LOGGER.info("MgrAuthHandler validator start.");
        // Validation is scoped to the tenant of the configuration object the framework is
        // currently handling, the same tenant later used for the profile lookups and the save
        // notice.
        MgrAuthValidator.validator(dto, getConfigObject().getTenantId());
    }

    /**
     * 将北向业务对象转换为DB的数据结构，保存前调用
     *
     * @param dto        北向数据对象（用户填入的数据对象）
     * @param oldDataObj 已经存在的数据对象
     * @return 包含业务的tdatabase对象
     * @throws BaseException 向上层抛出的异常
     */
    @Override
    public DataObject convertToChangeConfig(MgrAuthDto dto, DataObject oldDataObj) throws BaseException {
        // 声明Database对象
        DevicemgrauthBusinessBuilder business = new DevicemgrauthBusinessBuilder();

        // 解析已有配置，刷新开关并记录旧值
        DevicemgrauthBusiness config = MgrAuthUtil.convertToBusiness(oldDataObj);
        // Order matters: refreshFlag may overwrite the form's switches with the stored ones before
        // convertToBasic copies them into the builder, and updateOldFlag reads the stored record,
        // not the new builder, so the old-value fields describe the configuration that existed
        // before this save.
        refreshFlag(dto, config);
        updateOldFlag(business, config);
        // 设置管理员基本信息
        convertToBasic(business, dto);

        // 设置Tacacs或Radius认证相关信息
        if ("tacacs".equals(dto.getAuthType())) {
            // An auth type other than tacacs or radius, such as default or null, adds no server
            // profile, so the record carries only the basic switches and the old-value fields.
            TacacsServerProfileEntity tacacs = MgrAuthUtil.getTacacsInfo(getConfigObject().getTenantId(),
                dto.getProfileId());
            MgrAuthUtil.convertToTacacs(business, tacacs);
        } else if ("radius".equals(dto.getAuthType())) {
            RadiusServerProfileEntity radius = MgrAuthUtil.getRadiusInfo(getConfigObject().getTenantId(),
                dto.getProfileId());
            // convertToRadius also sets the record's id and name from the RADIUS profile, which
            // updateOldFlag reads back as the old id and name on the next save.
            convertToRadius(business, radius);
        }

        // 返回Tdatabase对象
        return business.build();
    }

    /**
     * 保存后调用，更新模板引用关系并通知东西向刷新
     *
     * @param objectId         配置对象ID
     * @param eConfigObjectType 配置对象类型
     * @param dto              北向数据对象（用户填入的数据对象）
     * @param newDataObj       保存后的数据对象
     * @param oldDataObj       保存前的数据对象
     * @throws BaseException 向上层抛出的异常
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType eConfigObjectType, MgrAuthDto dto, DataObject newDataObj, DataObject oldDataObj)
        throws BaseException {
        // Both the reference update and the notice are keyed by the same tenant and object id; the
        // notice carries the record as saved, not the form.
        String tenantId = this.getConfigObject().getTenantId();

        MgrAuthUtil.updateProfileRel(objectId, tenantId, dto);
        // 通知东西向更新
        ProfileUpdateUtil.publishUpdateNotify(newDataObj, objectId, tenantId);
    }

    /**
     * 管理员认证配置的北向展示内容
     *
     * @param businessObj yang对象
     * @param param       请求参数
     * @return 北向UI页面需要显示的对象
     * @throws BaseException 向上层抛出的异常
     */
    @Override
    public Object convertToView(DataObject businessObj, MultivaluedMap<String, String> param) throws BaseException {
        // 声明北向展示对象
        MgrAuthDto dto = new MgrAuthDto();
        // When no stored record exists the auth type stays null and every other field keeps its
        // default, so an empty form is shown.
        dto.setAuthType(null);
        // When convertToBusiness yields null, only the empty DTO built above is returned.
        DevicemgrauthBusiness devicemgrauth = MgrAuthUtil.convertToBusiness(businessObj);
        if (null != devicemgrauth) {
            // 填入认证方式
            dto.setAuthType(devicemgrauth.getAuthType());
            // 填入模板对象相关信息
            dto.setProfileId(devicemgrauth.getId());
            // The id and name stored on the record are shown as the selected profile; the
            // old-value fields are never exposed in the view.
            dto.setProfileName(devicemgrauth.getName());
            dto.setCmdEnable(devicemgrauth.isAuthenticationCmd());
            dto.setAuthProtocol(devicemgrauth.getAuthProtocol());
            // 填入认证是否开启
            dto.setAuthenticationEnable(devicemgrauth.isAuthenticationMode());
            // 填入授权是否开启
            dto.setAuthorizationEnable(devicemgrauth.isAuthorizationMode());
            // 填入计费是否开启
            dto.setAccountingEnable(devicemgrauth.isAccountingMode());
        }
        return dto;
    }

    /**
     * 获取下发设备Id列表
     *
     * @param objectId   配置对象ID
     * @param objectType EConfigObjectType
     * @param tenantId   租户Id
     * @return 下发设备Id列表，无设备时返回null
     * @throws BaseException 受控异常
     */
    @Override
    public List<String> getDeviceIdList(final String objectId, final EConfigObjectType objectType, String tenantId) throws BaseException {
        // Candidate devices of the group are gathered in up to two queries, switches first and
        // then APs, and filtered afterwards.
        List<DeviceEntity> devices = new ArrayList<>();

        List<DeviceEntity> resLsw = getDevicesByGroupIdAndTypeFromYaml(objectId, "LSW");
        devices.addAll(resLsw);

        // APs are queried only when CommonUtil.isDeviceGroupTypeContainsAC returns false;
        // otherwise only switches are targeted.
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            List<DeviceEntity> resAp = getDevicesByGroupIdAndTypeFromYaml(objectId, "AP");
            devices.addAll(resAp);
        }

        List<String> deviceIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            for (DeviceEntity dev : devices) {
                // Keeps each LSW device and each AP whose AP type is not distributed AP; for
                // example, from switch s1, AP a1 of any other AP type and AP a2 of type
                // distributed AP, the result is [s1, a1].
                if (("AP".equals(dev.getType()) && !"distributed AP".equals(
                    dev.getApType())) || "LSW".equals(dev.getType())) {
                    deviceIds.add(dev.getId());
                }
            }
        }
        // Null, not an empty list, tells the caller there is no device to push to.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return null;
        }
        return deviceIds;
    }

    /**
     * 获取配置项列表，需要在配置下发前确定
     *
     * @param oldDataObj 原数据对象
     * @return 配置项列表
     * @throws BaseException 向上层抛出的异常
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject oldDataObj) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Yields one item named after the stored auth type (radius, tacacs, otherwise default), or
        // an empty list when there is no stored record.
        DevicemgrauthBusiness business = MgrAuthUtil.convertToBusiness(oldDataObj);
        if (null != business) {
            ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
            item.setOperation(2);
            if ("radius".equals(business.getAuthType())) {
                item.setName("radius");
            } else if ("tacacs".equals(business.getAuthType())) {
                item.setName("tacacs");
            } else {
                item.setName("default");
            }
            result.add(item);
        }
        return result;
    }

    /**
     * 批量重配置时替换模板内容，此处不做替换
     *
     * @param deviceId       目的设备ID
     * @param configTemplate 配置模板内容
     * @return 新的配置模板的内容
     */
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate configTemplate) {
        // No replacement content is produced for any device during batch reconfiguration.
        return null;
    }

    /**
     * 重下配置时清空旧模板信息，旧认证方式置为default
     *
     * @param deviceId             设备id
     * @param groupConfigTemplate  组模板
     * @param deviceConfigTemplate 设备模板
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate groupConfigTemplate, ConfigTemplate deviceConfigTemplate) {
        // Without a group template there is nothing to reset, and the framework's reconfig is not
        // called either.
        if (null == groupConfigTemplate) {
            LOGGER.info("grpConfig is null.");
            return;
        }

        // 获取模板对象
        DataObject oldDataObj = groupConfigTemplate.getConfigContent();

        // Clearing the old id and name and setting the old type to default gives the re-pushed
        // record the same old-value state that updateOldFlag writes when no stored record exists,
        // so no previous profile is described.
        DevicemgrauthBusiness devicemgrauth = MgrAuthUtil.convertToBusiness(oldDataObj);
        if (null != devicemgrauth) {
            // 设置模板对象
            DevicemgrauthBusinessBuilder tacacsBusinessBuilder = new DevicemgrauthBusinessBuilder(devicemgrauth);
            // 填入模板对象相关信息
            tacacsBusinessBuilder.setOldId(null);
            tacacsBusinessBuilder.setOldName(null);
            tacacsBusinessBuilder.setOldAuthType("default");
            // The rewritten record replaces the content of the same template object that
            // super.reconfig receives next; with no convertible record the template goes through
            // unchanged.
            groupConfigTemplate.setConfigContent(tacacsBusinessBuilder.build());
        }

        super.reconfig(deviceId, groupConfigTemplate, deviceConfigTemplate);
    }

    /**
     * Copies the auth type, command authentication flag, protocol and the three AAA switches from
     * the form into the builder without checking them; validation happened earlier in validator.
     */
    private void convertToBasic(DevicemgrauthBusinessBuilder business, MgrAuthDto dto) {
        business.setAuthType(dto.getAuthType());
        // 填入命令行认证是否开启
        business.setAuthenticationCmd(dto.getCmdEnable());
        // 填入认证协议
        business.setAuthProtocol(dto.getAuthProtocol());
        // 填入认证是否开启
        business.setAuthenticationMode(dto.getAuthenticationEnable());
        // 填入授权是否开启
        business.setAuthorizationMode(dto.getAuthorizationEnable());
        // 填入计费是否开启
        business.setAccountingMode(dto.getAccountingEnable());
    }

    /**
     * Builds the RADIUS part from a stored RADIUS server profile: setRadiusServer fills an
     * authentication list and an accounting list, which are wrapped together with real-time
     * settings, shared key and optional advanced attributes in a RadiusContent, converted to a
     * yang RadiusBuilder and given the profile's server selection strategy and algorithm.
     */
    private void convertToRadius(DevicemgrauthBusinessBuilder business, RadiusServerProfileEntity radius) throws DataAccessException {

        List<RadiusServerContent> radiusAuthServers = new ArrayList<>();
        List<RadiusServerContent> radiusAccountServers = new ArrayList<>();
        // The two empty lists are passed in to be filled by the helper, split into authentication
        // and accounting servers.
        RadiusTemplateUtil.getInstance().setRadiusServer(radius, radiusAuthServers, radiusAccountServers);

        RadiusContent content = new RadiusContent();
        content.setRadiusAuthServers(radiusAuthServers);
        content.setRadiusAccountServers(radiusAccountServers);
        content.setRealTime(SsidFourUtil.convertRealTimeEntityToDto(radius.getRealTime()));
        content.setSecurityKey(radius.getSharedKey());

        // Without advanced settings no advance block is set and sourceIpEnable on the record is
        // left unset.
        if (null != radius.getAdvance()) {
            RadiusAdvance advance = new RadiusAdvance();
            advance.setDisableRadiusAttr(radius.getAdvance().isDisableRadiusAttr());
            List<RadiusDisableAttrEntity> attrList = radius.getAdvance().getAttributeList();
            // An empty or missing attribute list leaves the advance block's attribute list unset
            // rather than empty.
            if (!CollectionUtil.isCollectionEmpty(attrList)) {
                List<com.huawei.ap.apsecureauth.model.RadiusDisableAttr> disableAttributeList = new ArrayList<>();
                for (RadiusDisableAttrEntity attr : attrList) {
                    com.huawei.ap.apsecureauth.model.RadiusDisableAttr at = new RadiusDisableAttr();
                    at.setAttributeName(attr.getAttributeName());
                    at.setDisableReceive(attr.isDisableReceive());
                    at.setDisableSend(attr.isDisableSend());
                    disableAttributeList.add(at);
                }
                advance.setAttributeList(disableAttributeList);
            }
            content.setAdvance(advance);
            // sourceIpEnable is copied onto the top-level record, not into the RADIUS content.
            business.setSourceIpEnable(radius.getAdvance().getSourceIpEnable());
        }

        RadiusBuilder builder = content.convertToRadiusBuilder();
        // Server selection settings are taken straight from the profile and set on the converted
        // builder.
        builder.setServerSelectionStrategy(radius.getServerSelectionPolicy());
        builder.setServerSelectionAlgorithm(radius.getServerSelectionAlgorithm());

        // The record's id and name identify the attached RADIUS profile.
        business.setId(radius.getId());
        business.setName(radius.getName());
        business.setRadius(builder.build());
    }

    /**
     * Only when a stored record exists and the form's refresh flag is true are the three AAA
     * switches, the command flag and the protocol replaced by the stored ones; a null refresh flag
     * counts as false, and auth type and profile id always come from the form.
     */
    private void refreshFlag(MgrAuthDto dto, DevicemgrauthBusiness devicemgrauth) {
        if (null != devicemgrauth && null != dto.getRefresh() && dto.getRefresh()) {
            dto.setAuthenticationEnable(devicemgrauth.isAuthenticationMode());
            dto.setAuthorizationEnable(devicemgrauth.isAuthorizationMode());
            dto.setAccountingEnable(devicemgrauth.isAccountingMode());
            dto.setCmdEnable(devicemgrauth.isAuthenticationCmd());
            dto.setAuthProtocol(devicemgrauth.getAuthProtocol());
        }
    }

    /**
     * Defaults describe a blank prior state: old type default, no old authentication,
     * authorization or accounting server, and no old RADIUS addresses; old id and name are not set
     * here and stay unset when there is no stored record.
     */
    private void updateOldFlag(DevicemgrauthBusinessBuilder business, DevicemgrauthBusiness devicemgrauth) {
        business.setOldAuthType("default");
        business.setOldAuthenServer(false);
        business.setOldAuthorServer(false);
        business.setOldAccServer(false);
        business.setOldAuthorizationServerAdd(null);
        if (null != devicemgrauth) {
            // 设置模板对象
            business.setOldAuthType(devicemgrauth.getAuthType());
            // 填入模板对象相关信息
            business.setOldName(devicemgrauth.getName());
            business.setOldId(devicemgrauth.getId());
            // Each old-server flag becomes true only when the stored master server exists and has
            // a non-empty address; a master authentication server with an empty address leaves
            // oldAuthenServer false.
            if (null != devicemgrauth.getMasterAuthenServer() && StringUtil.isNotEmpty(devicemgrauth.getMasterAuthenServer()
                .getServerAdd())) {
                business.setOldAuthenServer(true);
            }
            if (null != devicemgrauth.getMasterAuthorServer() && StringUtil.isNotEmpty(devicemgrauth.getMasterAuthorServer()
                .getServerAdd())) {
                business.setOldAuthorServer(true);
            }
            if (null != devicemgrauth.getMasterAccServer() && StringUtil.isNotEmpty(devicemgrauth.getMasterAccServer().getServerAdd())) {
                business.setOldAccServer(true);
            }

            // Collects the IP of each stored RADIUS authentication server, in stored order, as the
            // old authorization server addresses; with no RADIUS part or no servers the value
            // stays null.
            if (null != devicemgrauth.getRadius() && !CollectionUtil.isCollectionEmpty(devicemgrauth.getRadius().getRadiusAuthServer())) {
                List<String> adds = new ArrayList<>();
                for (RadiusAuthServer radiusAuthServer : devicemgrauth.getRadius().getRadiusAuthServer()) {
                    adds.add(radiusAuthServer.getIp());
                }
                business.setOldAuthorizationServerAdd(adds);
            }
        }
    }

    /**
     * onSiteCreated
     *
     * @param siteCreateEntity 站点创建对象实体
     * @return ConfigTemplate
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // Logs the site-creation details only; no template is produced for a new site.
        LOGGER.info("[MgrAuthHandler] onSiteCreated, cfgOriginalType:{}, typeList:{}, type:{}, profileId:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getTypeList(), siteCreateEntity.getType(), siteCreateEntity.getProfileId());
        return null;
    }

    /**
     * 将新建/编辑/删除配置时，用户提供的入参信息和传递过程中抛出的异常信息转换为日志对象
     * 若不重写此方法，日志由框架生成
     * 若重写此方法，则按照重写的逻辑生成日志
     *
     * @param request         请求
     * @param objectId        配置页面id
     * @param oObjectName     配置页面名字
     * @param nbiObject       配置页面数据（nbi对象）
     * @param baseException   业务执行/校验时抛出的异常
     * @return 返回用户提供的入参信息和传递过程中抛出的异常信息组成的日志对象
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String oObjectName,
        Object nbiObject, BaseException baseException) {
        // Only a MgrAuthDto form gets a log object; any other object, null included, yields null
        // after an error log.
        if (!(nbiObject instanceof MgrAuthDto)) {
            LOGGER.error("northboundObject instanceof DevicemgrauthBusiness false.");
            return null;
        }

        // The framework's default log object is built first and then passed to
        // MgrAuthOperationLogUtil together with the form, page name, config object and any
        // exception.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objectId, oObjectName, nbiObject, baseException);
        return MgrAuthOperationLogUtil.logUpdateDevicemgrauth(logObject, (MgrAuthDto) nbiObject, oObjectName, getConfigObject(), baseException);
    }
}
