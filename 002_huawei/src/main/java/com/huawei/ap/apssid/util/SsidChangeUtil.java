/*
 * Publishes SSID template changes and tells registered listeners about template deletions.
 * sendTempSsidChangeDmq turns the new and old site templates into one change message with a total
 * part and an old part, and sends it on the netcfg config topic. It then sends per-SSID delete and
 * create sync messages built by buildVapDmqModels. onConfigChangeListener gets the AP SSID
 * listeners from the business config service and calls onConfigDelete on each one for every
 * template given. convertTemp2ApSsidChange is the shared step that fills either the total part or
 * the old part of the builder.
 */
package com.huawei.ap.apssid.util;

import com.huawei.ap.apssid.model.dmq.VapDmqModel;
import com.huawei.ap.apssid.submodule.esight.ApSsidSyncToEsightUtil;
import com.huawei.ap.apssid.submodule.esight.VapConstants;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.commonutil.ConverToApSsidConfigInfoUtil;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SsidChangeUtil
 */
public final class SsidChangeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidChangeUtil.class);

    private SsidChangeUtil() {
    }

    /**
     * 发送SSID配置变化的dmq消息
     *
     * @param tenantId 租户id
     * @param newTemp siteTemp new
     * @param oldTemp siteTemp old
     * @param objectId objectId
     * @param siteId siteId
     * @throws BaseException 异常信息
     */
    public static void sendTempSsidChangeDmq(String tenantId, ConfigTemplate newTemp, ConfigTemplate oldTemp,
        String objectId, String siteId) throws BaseException {
        // When both templates are null, no message of any kind is sent.
        if (null == newTemp && null == oldTemp) {
            LOGGER.warn("[SsidSecUtil] newTemp and oldTemp ssids both are null");
            return;
        }
        ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.Builder apSsidChange = ApSsidConfigChangeMsg.ApSsidConfigChangeInfo
            .newBuilder();
        ConfigTemplate temp = newTemp;
        // For a deleted template, a copy of the old one with its content cleared is used, so the
        // total config carries the template id but no SSIDs.
        if (null == newTemp) {
            temp = new ConfigTemplate(oldTemp);
            temp.setConfigContent(null);
        }

        // 转成dmq消息
        convertTemp2ApSsidChange(temp, apSsidChange, false);
        convertTemp2ApSsidChange(oldTemp, apSsidChange, true);

        // 配置信息转换成dmq消息
        ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
        builder.setPolicyType(ConfigChangeMsgDmq.ConfigChangeMsg.PolicyType.ApSsid);
        builder.setTenantId(tenantId);
        builder.setObjectType(EConfigObjectType.SITETEMPLATE.getValue());
        // A null siteId adds no object id, but the message is still sent.
        Optional.ofNullable(siteId).ifPresent(builder::addObjectIdList);
        ConfigChangeMsgDmq.BusinessConfigInfo.Builder businessConfigBuilder =
            ConfigChangeMsgDmq.BusinessConfigInfo.newBuilder();
        businessConfigBuilder.setApSsidConfigChangeInfo(apSsidChange.build());
        builder.setBusinessConfigInfo(businessConfigBuilder.build());
        NetcfgDmqProducer.getInstance().sendMessage("topic_campus_netcfg_config", builder.build().toByteArray());
        LOGGER.info("[SsidSecUtil] send bindSite {} siteTemplate {} Ssid change dmq end!", siteId, objectId);

        // Deletes go out before creates. The original newTemp is passed, so a null newTemp sends
        // no create messages.
        sendDeleteDmqToEsight(oldTemp, siteId);
        sendCreateDmqToEsight(newTemp, siteId);
    }

    private static void sendDeleteDmqToEsight(ConfigTemplate oldTemp, String siteId) throws BaseException {
        // The instanceof check also fails for null content, so templates without an ApSsids body
        // send nothing.
        if (oldTemp != null && oldTemp.getConfigContent() instanceof ApSsids) {
            final ApSsids oldSsids = (ApSsids) oldTemp.getConfigContent();
            if (null != oldSsids.getSsid()) {
                List<Ssid> ssids = oldSsids.getSsid();
                List<VapDmqModel> vapDmqModels = new ArrayList<>();
                List<String> idsToDel = new ArrayList<>();
                // Each SSID adds one model and its id, and both lists go out together in a single
                // delete call.
                for (Ssid ssid : ssids) {
                    buildVapDmqModels(vapDmqModels, ssid);
                    idsToDel.add(ssid.getId());
                }
                ApSsidSyncToEsightUtil.sendDeleteDmqToEsight(siteId, EConfigObjectType.DEVICE_GROUP,
                        oldTemp.getTenantId(), vapDmqModels, idsToDel);
                LOGGER.info("[SsidSecUtil] send delete dmq end!");
            }
        }
    }

    private static void sendCreateDmqToEsight(ConfigTemplate newTemp, String siteId) throws BaseException {
        if (newTemp != null && newTemp.getConfigContent() instanceof  ApSsids) {
            final ApSsids newConfig = (ApSsids) newTemp.getConfigContent();
            if (null != newConfig.getSsid()) {
                List<Ssid> ssids = newConfig.getSsid();
                List<VapDmqModel> vapDmqModels = new ArrayList<>();
                for (Ssid ssid : ssids) {
                    buildVapDmqModels(vapDmqModels, ssid);
                }
                // Creates are sent one model at a time. A ValidatorException on one model is
                // logged and the loop moves on; other BaseExceptions stop the loop and propagate.
                for (VapDmqModel vapDmqModel : vapDmqModels) {
                    try {
                        ApSsidSyncToEsightUtil.sendCreateDmqToEsight(siteId, EConfigObjectType.DEVICE_GROUP,
                            newTemp.getTenantId(), vapDmqModel);
                        LOGGER.debug("[SsidSecUtil] send create dmq end!");
                    } catch (ValidatorException e) {
                        LOGGER.error("[SsidSecUtil] fail to convert {} to enum!", newTemp.getObjectType());
                    }
                }
            }
        }
    }

    /**
     * Copies the SSID's id, name, hidden flag and AP tags into a new model, adds the trimmed radio
     * list, and appends the model to the caller's list.
     */
    private static void buildVapDmqModels(List<VapDmqModel> vapDmqModels, Ssid ssid) {
        VapDmqModel vapDmqModel = new VapDmqModel();
        vapDmqModel.setId(ssid.getId());
        vapDmqModel.setSsidName(ssid.getName());
        vapDmqModel.setHideSsid(ssid.isHided());
        vapDmqModel.setApTags(ssid.getApTag());

        List<String> relativeRedios = new ArrayList<>();

        // Empty radio strings are skipped. Each kept string is cut to the part starting at index
        // VapConstants.END_OF_RADIOSRTING.
        for (String relativeRedio : ssid.getRelativeRadio()) {
            if (StringUtil.isStringEmpty(relativeRedio)) {
                continue;
            }
            relativeRedios.add(relativeRedio.substring(VapConstants.END_OF_RADIOSRTING));
        }
        vapDmqModel.setRelativeRadios(relativeRedios);
        vapDmqModels.add(vapDmqModel);
    }

    /**
     * 通知AP SSID配置变化监听器删除模板配置
     *
     * @param tenantId          tenantId
     * @param siteTempId        siteTempId
     * @param configTemplates   configTemplates
     * @param siteTempConfigTemplate siteTempConfigTemplate
     * @throws BusinessException BusinessException
     * @throws BaseException     BaseException
     */
    public static void onConfigChangeListener(String tenantId, String siteTempId,
            List<ConfigTemplate> configTemplates, ConfigTemplate siteTempConfigTemplate) throws BusinessException,
            BaseException {
        // apSsids stays null when no site template is given, and each listener then receives null
        // as the site-template content.
        ApSsids apSsids = null;
        if (null != siteTempConfigTemplate) {
            apSsids = (ApSsids) siteTempConfigTemplate.getConfigContent();
        }

        // When the bean cannot be found, the method logs and returns without notifying any
        // listener.
        BusinessConfigService businessService = SpringBeanFactory.getBean(BusinessConfigService.class);
        if (null == businessService) {
            LOGGER.error("deleteObjectConfigAndRelation：get BusinessConfigService get failed.");
            return;
        }

        Map<String, Set<ConfigChangeListener>> allConfigChangeListener = businessService.getConfigChangeListeners();
        Set<ConfigChangeListener> configChangeListenerSet
                = allConfigChangeListener.get(EPolicyIdentify.AP_SSID.getValue());
        LOGGER.info("configChangeListenerSet is {}.", configChangeListenerSet);
        try {
            if (CollectionUtil.isCollectionEmpty(configChangeListenerSet)) {
                return;
            }

            // Every listener is called for every template. A BaseException from any call stops the
            // remaining notifications and is rethrown wrapped in a BusinessException.
            for (ConfigChangeListener configChangeListener : configChangeListenerSet) {
                for (ConfigTemplate configTemplate : configTemplates) {
                    configDelete(configChangeListener, configTemplate, apSsids);
                }
            }
        } catch (BaseException e) {
            LOGGER.error("onConfigChangeListener：onConfigDelete catch exception.", e);
            throw new BusinessException(e);
        }
    }

    private static void configDelete(ConfigChangeListener configChangeListener,
                               ConfigTemplate configTemplate,
                               ApSsids apSsids) throws BaseException {
        // Null entries in the template list are skipped.
        if (null != configTemplate) {
            configChangeListener.onConfigDelete(configTemplate.getId(), apSsids, configTemplate.getConfigContent());
        }
    }

    /**
     * 将temp转换成dmq消息
     *
     * @param temp temp
     * @param apSsidChange apSsidChange
     * @param isOld isOld
     */
    public static void convertTemp2ApSsidChange(ConfigTemplate temp,
        ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.Builder apSsidChange, boolean isOld) {
        // A null template leaves the builder untouched, so the matching total or old part is not
        // set.
        if (null == temp) {
            LOGGER.warn("[SsidSecUtil] isOld {} siteTemplate is null", isOld);
            return;
        }
        LOGGER.info("[SsidSecUtil] convertTemp2ApSsidChange isOld {} siteTemplate id {}, objectId {}, objectType {}",
            isOld, temp.getId(), temp.getObjectId(), temp.getObjectType());
        ApSsidConfigChangeMsg.ApSsidConfigInfo.Builder apSsidInfo = ApSsidConfigChangeMsg.ApSsidConfigInfo.newBuilder();
        apSsidInfo.setTemplateId(temp.getId());

        DataObject configContent = temp.getConfigContent();
        List<Ssid> ssidList = null;
        // When the content or its SSID list is null, ssidList stays null and the info carries only
        // the template id.
        if (null != configContent && null != ((ApSsids) configContent).getSsid()) {
            ssidList = ((ApSsids) configContent).getSsid();
        }
        // Only a non-empty SSID list is copied into the info; otherwise the part holds just the
        // template id.
        if (!CollectionUtil.isCollectionEmpty(ssidList)) {
            ConverToApSsidConfigInfoUtil.updateSsidConfigInfo(apSsidInfo, ssidList);
            LOGGER.info("[SsidSecUtil] isOld {} siteTemplate Ssid size {}", isOld, ssidList.size());
        }
        // isOld chooses which field of the change builder receives the info.
        if (isOld) {
            apSsidChange.setOldConfig(apSsidInfo.build());
        } else {
            apSsidChange.setTotalConfig(apSsidInfo.build());
        }
    }
}
