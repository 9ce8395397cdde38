/*
 * Applies a changed RADIUS server profile to every FwSsid policy that uses it, then saves and
 * sends the updated configuration. The task holds the profile message set by its builder. work
 * finds profile relations by the profile id and keeps those marked fwssid. For each one it loads
 * the stored FwSsids template and picks the FwSsid whose id equals the relation's policy id. It
 * then replaces that entry's RADIUS section using the message and the stored RADIUS entity, and
 * runs the config handler's diff, save, state-update and send steps. The private converters map
 * protobuf messages to the fwsecureath model types.
 */
package com.huawei.fw.fwssid;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.IaeEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwsecureath.model.FwRadiusContent;
import com.huawei.fw.fwsecureath.model.RadiusAdvance;
import com.huawei.fw.fwsecureath.model.RadiusAttrConfig;
import com.huawei.fw.fwsecureath.model.RadiusDisableAttr;
import com.huawei.fw.fwsecureath.model.RadiusServerContent;
import com.huawei.fw.fwsecureath.model.RealTime;
import com.huawei.fw.fwssid.model.FwAuthContent;
import com.huawei.fw.fwssid.model.FwSsidConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FwSsidRadiusListenTask
 */
public class FwSsidRadiusListenTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwSsidRadiusListenTask.class);

    /**
     * Policy identify value that marks a relation as FwSsid; relations with any other value are
     * skipped in work.
     */
    private static final String FWSSID = "fwssid";

    /**
     * Set only by FwSsidRadiusListenerTaskBuilder.build. work reads its id first thing, so a task
     * must be built with this set.
     */
    private RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo;

    /**
     * Each relation is handled on its own. A BaseException in any step is logged with the policy
     * id, and the loop moves on to the next relation, so one failing policy does not stop the
     * rest. An empty relation list means there is nothing to do.
     */
    public void work() {
        // 1.根据template id从表ProfileRel找策略
        final List<ProfileRelEntity> entities =
                IProfileRelApi.getInstance().getProfileRelByTemplateId(this.radiusServerProfileInfo.getId());
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return;
        }
        // 2.根据策略ID从各自表里面找到数据，并找到使用了radius模版的数据
        for (ProfileRelEntity entity : entities) {
            if (!FWSSID.equals(entity.getPolicyIdentify())) {
                continue;
            }
            try {
                // The handler is chosen by the relation's policy identify, which here is always
                // fwssid, and this one handler performs every later step for the relation.
                final AbstractConfigHandler configHandler =
                        ConfigHandlerFactory
                                .getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()));
                ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId(),
                        "update");
                // The template is found by object id, object type and tenant; its content is the
                // FwSsids configuration stored now.
                final ConfigTemplate configTemplate = configHandler.getConfigTemplate(entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()),
                        EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), entity.getTenantId());

                // 3.从oldConfig取出原配置，更新里面的内容
                final DataObject oldConfig = configTemplate.getConfigContent();
                FwSsidConfig body = new FwSsidConfig();
                // The stored content is cast to FwSsids. With no stored content the list is null,
                // the map below is empty and no FwSsid is found.
                final List<FwSsid> fwSsidList = oldConfig == null ? null : ((FwSsids) oldConfig).getFwSsid();
                Map<String, FwSsid> fwSsidMap = getFwSsidMapById(fwSsidList);
                // The relation's policy id is matched against FwSsid ids. If nothing matches,
                // setBody keeps the new empty FwSsidConfig.
                FwSsid fwSsid = fwSsidMap.get(entity.getPolicyId());
                // 4.封装body内容
                body = setBody(body, fwSsid);
                // doAssignment writes the new RADIUS part and the id into body. The handler then
                // diffs body against oldConfig to get just the change, and merges that change into
                // oldConfig to get the full config that is saved.
                doAssignment(radiusServerProfileInfo, entity, body);
                final DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);
                // 5.生成新配置数据
                final DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);

                // 6.保存配置
                configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());

                // 7.更新配置状态
                final List<String> deviceList =
                        configHandler.getDeviceIdList(entity.getObjectId(),
                            EConfigObjectType.paserFromString(entity.getObjectType()),
                            entity.getTenantId()
                         );
                // One message id map is built from the device list and shared by updateConfigState
                // and the final config call, so the state records and the sent configuration carry
                // the same ids. The save above runs before the send, so the stored config already
                // holds the change when it goes out.
                final Map<String, String> messageIdMap =ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
                configHandler.updateConfigState(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                        changeConfig, messageIdMap);
                // doAfterSave gets both the merged and the previous config. Adapter params are
                // then computed from the merged config and passed to the final send.
                configHandler.doAfterSave(entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()), null, totalConfig, oldConfig);
                final String adapterParams = configHandler.getAdapterParams(entity.getObjectId(),
                        EConfigObjectType.paserFromString(entity.getObjectType()).getValue(), totalConfig);
                // 8.下发配置
                configHandler.config(messageIdMap, EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
                        changeConfig, adapterParams);
            } catch (BaseException e) {
                LOGGER.error("[RadiusTemplateNotificationListenerImpl] onRadiusTemplateChanged policyId:{} BaseException :{}",
                        entity.getPolicyId(), e.getMessage());
            }
        }
    }

    /**
     * Changes body in place. If body has no auth content it returns at once, leaving body without
     * the policy id. If auth content exists but has no RADIUS part, only the id is set. Otherwise
     * the shared key, the auth and accounting server lists, and the real-time and advanced
     * settings replace the old values; the server lists are rebuilt, not merged.
     */
    private void doAssignment( RadiusServerProfileMsg.RadiusServerProfileInfo notification, ProfileRelEntity entity,
        FwSsidConfig body) throws BusinessException, ValidatorException {
        final FwAuthContent fwSsidAuthContent = body.getFwSsidAuth();
        if (null == fwSsidAuthContent) {
            return;
        }
        final FwRadiusContent fwRadiusContent = body.getFwSsidAuth().getRadius();
        if (null != fwRadiusContent) {
            final List<RadiusServerContent> authContent = new ArrayList<>();
            final List<RadiusServerContent> accountContent = new ArrayList<>();
            // 1.构造新的认证服务器和计费服务器
            convertorOldAuth2NewAuth(notification, authContent);
            convertorOldAcc2NewAcc(notification, accountContent);
            // 2.修改fwRadiusContent
            fwRadiusContent.setSecurityKey(notification.getSharedKey());
            // If the stored profile uses IAE servers but lists none, these lists become empty and
            // the old servers are cleared.
            fwRadiusContent.setRadiusAuthServers(authContent);

            fwRadiusContent.setRadiusAccountServers(accountContent);

            fwRadiusContent.setRealTime(convertRealTime(notification.getRealTime()));
            fwRadiusContent.setAdvance(convertRadiusAdvance(notification.getAdvance()));
            fwSsidAuthContent.setRadius(fwRadiusContent);
        }
        body.setFwSsidAuth(fwSsidAuthContent);
        body.setId(entity.getPolicyId());

    }

    /**
     * Maps the advanced-settings message to RadiusAdvance, and returns null for a null message.
     * Disabled-attribute entries are copied one to one. When the message has none, the attribute
     * list is left unset.
     */
    private RadiusAdvance convertRadiusAdvance( RadiusServerProfileMsg.RadiusAdvanceInfo radiusAdvanceInfo) {
        RadiusAdvance advance = null;
        if (radiusAdvanceInfo != null) {
            advance = new RadiusAdvance();
            advance.setDisableRadiusAttr(radiusAdvanceInfo.getDisableRadiusAttr());
            final List<RadiusServerProfileMsg.RadiusDisableAttrInfo> attrList = radiusAdvanceInfo.getAttributeListList();
            if (!CollectionUtil.isCollectionEmpty(attrList)) {
                final List<RadiusDisableAttr> disableAttrList = new ArrayList<>();
                for ( RadiusServerProfileMsg.RadiusDisableAttrInfo attr : attrList) {
                    final RadiusDisableAttr at = new RadiusDisableAttr();
                    at.setAttributeName(attr.getAttributeName());
                    at.setDisableReceive(attr.getDisableReceive());
                    at.setDisableSend(attr.getDisableSend());
                    disableAttrList.add(at);
                }
                advance.setAttributeList(disableAttrList);
            }

            advance.setEnableRadiusAttrConfig(radiusAdvanceInfo.getEnableRadiusAttrConfig());
            final List<RadiusServerProfileMsg.RadiusAttrConfigInfo> radiusAttrConfigListList =
                    radiusAdvanceInfo.getRadiusAttrConfigListList();
            if (!CollectionUtil.isCollectionEmpty(radiusAttrConfigListList)) {

                // Only the first attribute-config entry is carried over, and later entries are
                // dropped. Its value is the attribute value when that is not empty, else the MAC
                // value: attribute value "" with MAC value "aa-bb" gives "aa-bb".
                final RadiusServerProfileMsg.RadiusAttrConfigInfo radiusAttrConfigInfo = radiusAttrConfigListList.get(0);
                final RadiusAttrConfig ra = new RadiusAttrConfig();
                ra.setAttributeName(radiusAttrConfigInfo.getAttributeName());
                ra.setAttributeType(radiusAttrConfigInfo.getAttributeType());
                ra.setAttributeValue(StringUtil.isStringEmpty(radiusAttrConfigInfo.getAttributeValue())
                        ? radiusAttrConfigInfo.getMacValue()
                        : radiusAttrConfigInfo.getAttributeValue());
                ra.setOptionValue(radiusAttrConfigInfo.getOptionValue());

                final List<RadiusAttrConfig> radiusAttrConfigList = new ArrayList<>();
                radiusAttrConfigList.add(ra);
                advance.setRadiusAttrConfigList(radiusAttrConfigList);
            }

            advance.setCalledStationIdEnable(radiusAdvanceInfo.getCalledStationIdEnable());
            advance.setCalledStationIdContent(radiusAdvanceInfo.getCalledStationIdContent());
            advance.setIncludeSsidEnable(radiusAdvanceInfo.getIncludeSsidEnable());
            advance.setDelimiter(radiusAdvanceInfo.getDelimiter());
        }
        return advance;
    }

    /**
     * Copies the real-time enable flag and interval; a null message gives null.
     */
    private RealTime convertRealTime( RadiusServerProfileMsg.RealTimeInfo realTimeInfo) {
        RealTime realTime = null;
        if (realTimeInfo != null) {
            realTime = new RealTime();
            realTime.setRealTimeEnable(realTimeInfo.getRealTimeEnable());
            realTime.setRealTimeInterval(realTimeInfo.getRealTimeInterval());
        }
        return realTime;
    }

    /**
     * Appends accounting servers to accountContent. When isRadiusServerTypeTag is true, each IAE
     * entity adds one entry with the configured accounting port and the entity's weight. An IAE
     * with a null IP uses this deployment's business IP, so an entity with null IP and weight 50
     * becomes an entry at the business IP with weight 50. Otherwise at most two entries come from
     * the message.
     */
    private void convertorOldAcc2NewAcc( RadiusServerProfileMsg.RadiusServerProfileInfo notification,
        List<RadiusServerContent> accountContent) throws BusinessException, ValidatorException {
        final RadiusServerProfileEntity radius =
                IRadiusServerApi.getInstance().getById(notification.getTenantId(), notification.getId());
        if (null == radius) {
            throw new ValidatorException(
                    "com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003",
                    new String[]{"radius"});
        }

        final RadiusServerContent masterContent = new RadiusServerContent();
        final RadiusServerContent slaveContent = new RadiusServerContent();
        if (radius.isRadiusServerTypeTag()) {
            final String southIp = IDeployInfoSpi.getInstance().getBusinessIP();
            final List<IaeEntity> iaeEntityList =
                    Optional.ofNullable(radius.getIaeEntityList()).orElse(Collections.emptyList());
            LOGGER.info("[SsidFourUtil-setRadiusServer]iaeEntityList={}", iaeEntityList);
            for (IaeEntity iaeEntity : iaeEntityList) {
                final String ip = Optional.ofNullable(iaeEntity.getIaeIp()).orElse(southIp);
                accountContent.add(assembServerContent(ip,
                        SsidPropertiesUtils.getInstance().getAccountingServerPort(), iaeEntity.getWeight()));
            }
        } else {
            // master
            if (!CollectionUtil.isCollectionEmpty(notification.getMasterAccountServerList())) {
                // Only the first master entry is read and gets weight 80; only the first slave
                // entry is read below and gets weight 40. Either entry is added only if its list
                // is non-empty.
                masterContent.setAddress(notification.getMasterAccountServerList().get(0).getAddress());
                masterContent.setPort(notification.getMasterAccountServerList().get(0).getPort());
                masterContent.setWeight(80);
                accountContent.add(masterContent);
            }

            // slave
            if (!CollectionUtil.isCollectionEmpty(notification.getSlaveAccountServerList())) {
                slaveContent.setAddress(notification.getSlaveAccountServerList().get(0).getAddress());
                slaveContent.setPort(notification.getSlaveAccountServerList().get(0).getPort());
                slaveContent.setWeight(40);
                accountContent.add(slaveContent);
            }
        }
    }

    // 转换老的认证服务器
    private void convertorOldAuth2NewAuth( RadiusServerProfileMsg.RadiusServerProfileInfo notification,
        List<RadiusServerContent> authContent) throws BusinessException, ValidatorException {
        // Works like convertorOldAcc2NewAcc but for authentication: it reads the master and slave
        // auth lists and uses the configured authentication port for IAE entries. It repeats the
        // profile lookup, so each relation with RADIUS content queries the stored profile twice.
        final RadiusServerProfileEntity radius =
                IRadiusServerApi.getInstance().getById(notification.getTenantId(), notification.getId());
        if (null == radius) {
            throw new ValidatorException(
                    "com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003",
                    new String[]{"radius"});
        }
        final RadiusServerContent masterContent = new RadiusServerContent();
        final RadiusServerContent slaveContent = new RadiusServerContent();
        if (radius.isRadiusServerTypeTag()) {
            final String southIp = IDeployInfoSpi.getInstance().getBusinessIP();
            final List<IaeEntity> iaeEntityList =
                    Optional.ofNullable(radius.getIaeEntityList()).orElse(Collections.emptyList());
            LOGGER.info("[SsidFourUtil-setRadiusServer]iaeEntityList={}", iaeEntityList);
            for (IaeEntity iaeEntity : iaeEntityList) {
                final String ip = Optional.ofNullable(iaeEntity.getIaeIp()).orElse(southIp);
                authContent.add(assembServerContent(ip, SsidPropertiesUtils.getInstance().getAuthServerPort(),
                        iaeEntity.getWeight()));
            }
        } else {
            // master
            if (!CollectionUtil.isCollectionEmpty(notification.getMasterAuthServerList())) {
                masterContent.setAddress(notification.getMasterAuthServerList().get(0).getAddress());
                masterContent.setPort(notification.getMasterAuthServerList().get(0).getPort());
                masterContent.setWeight(80);
                authContent.add(masterContent);
            }

            // slave
            if (!CollectionUtil.isCollectionEmpty(notification.getSlaveAuthServerList())) {
                slaveContent.setAddress(notification.getSlaveAuthServerList().get(0).getAddress());
                slaveContent.setPort(notification.getSlaveAuthServerList().get(0).getPort());
                slaveContent.setWeight(40);
                authContent.add(slaveContent);
            }
        }

    }

    /**
     * 设置 body对象
     * 
     * @param body FwSsidConfig实体对象
     * @param fwSsid fwSsid对象
     * @return FwSsidConfig
     */
    private FwSsidConfig setBody( FwSsidConfig body,  FwSsid fwSsid) {
        // Replaces the empty body with one built from the stored FwSsid when it was found;
        // otherwise it returns the passed-in body unchanged.
        if (null != fwSsid) {
            return new FwSsidConfig(fwSsid);
        }
        return body;
    }

    /**
     * Builds one server entry from address, port and weight; used for every IAE-derived entry in
     * both converters.
     */
    private static RadiusServerContent assembServerContent(String address, int port, int weight) {
        RadiusServerContent masterAuth = new RadiusServerContent();
        masterAuth.setAddress(address);
        masterAuth.setPort(port);
        masterAuth.setWeight(weight);
        return masterAuth;
    }

    /**
     * 将fwSsid对象按照id为key转成Map
     *
     * @param fwSsids fwSsid 实体对象
     * @return Map<String,FwSsid> fwSsid的Map
     */
    private Map<String, FwSsid> getFwSsidMapById(List<FwSsid> fwSsids) {
        // Keys each FwSsid by its id. If two share an id, the later one in the list wins. A null
        // or empty list gives an empty map, never null.
        Map<String, FwSsid> tempFwSsidMap = new HashMap<String, FwSsid>();
        if (!CollectionUtil.isCollectionEmpty(fwSsids)) {
            for (FwSsid fwSsid : fwSsids) {
                tempFwSsidMap.put(fwSsid.getId(), fwSsid);
            }
        }
        return tempFwSsidMap;
    }

    /**
     * FwSsidRadiusListenerTaskBuilder
     */
    public static class FwSsidRadiusListenerTaskBuilder {
        /**
         * Profile message handed to each task this builder makes. build copies the reference
         * without checking it, so it must be set before build is called.
         */
        private RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo;

        public FwSsidRadiusListenTask build() throws ValidatorException {
            final FwSsidRadiusListenTask task = new FwSsidRadiusListenTask();
            task.radiusServerProfileInfo = radiusServerProfileInfo;
            return task;
        }

        public RadiusServerProfileMsg.RadiusServerProfileInfo getRadiusServerProfileInfo() {
            return radiusServerProfileInfo;

        }

        public void setRadiusServerProfileInfo(RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo) {
            this.radiusServerProfileInfo = radiusServerProfileInfo;
        }

    }

}
