/*
 * Builds and reads the group-wide IoT card configuration for AP models, and decides when it
 * applies to one device. The paging lookup narrows a group's devices to IoT ones and turns their
 * templates into a page. The write path runs setChangeCardConfig, then setNewCardConfig,
 * setSharedKeyConfig and setPassword: it copies one submitted card config onto every named card
 * and resolves its shared key against the stored panel. validatorDisApTotConfig and
 * getApIotConfigBusinessBuilder decide whether the global config is pushed to a distributed device
 * and build that device's config, keeping only cards named "usb". gloableIotConfig2View merges
 * stored panels over the default panel list for display.
 */
package com.huawei.ap.gcloudapiotconfig;

import com.huawei.ap.apiotconfig.constants.ApIotConfigConstants;
import com.huawei.ap.apiotconfig.model.ApIotConfig;
import com.huawei.ap.apiotconfig.model.ApIotConfigInfo;
import com.huawei.ap.apiotconfig.model.ApIotViewBox;
import com.huawei.ap.apiotconfig.model.IotCardConfig;
import com.huawei.ap.apiotconfig.model.IotServer1Config;
import com.huawei.ap.apiotconfig.model.PageApIotConfig;
import com.huawei.ap.apiotconfig.util.ApIotConfigUtil;
import com.huawei.ap.apiotconfig.util.DataConvertUtil;
import com.huawei.ap.apiotconfig.util.DeviceAdapterUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotCardBusinessGrouping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanelBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class GApIotConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GApIotConfigUtil.class);

    /**
     * setPassword handles shared keys only when the card's communication protocol equals this
     * value exactly, compared case-sensitively.
     */
    private static final String PROTOCAL_TYPE = "tcp";

    private GApIotConfigUtil() {
    }

    /**
     * Reads the filter keyword and paging values from the query map; any of them may be null when
     * the parameter is absent. Paging values go to the converter unparsed, as strings. An empty
     * device match returns a new empty page and skips the template query.
     */
    static PageApIotConfig getPageDeviceIotCfg(MultivaluedMap<String, String> queryMap, String objectId)
        throws BaseException {
        String key = queryMap.getFirst("key"); // 过滤关键字
        List<DeviceEntity> devEntitys = AbstractConfigHandler.getDeviceEntitysByGroupIdFromYaml(objectId);
        List<DeviceEntity> iotModelDevices = DeviceAdapterUtil.filterIotDevices(devEntitys, key);
        if (iotModelDevices.isEmpty()) {
            LOGGER.info("iotDeviceIds is empty.");
            return new PageApIotConfig();
        }
        List<String> iotDeviceIds = ApIotConfigUtil.getIotDeviceIds(iotModelDevices);
        List<ConfigTemplate> configTemplateList = ApIotConfigUtil.getIotConfigTempByDeviceIds(iotDeviceIds);

        String uipageIndex = queryMap.getFirst("pageIndex");
        String uipageSize = queryMap.getFirst("pageSize");
        PageApIotConfig pageApIotConfig = DataConvertUtil.convertIotConfigTempToPageInfo(iotModelDevices,
            configTemplateList, uipageIndex, uipageSize);
        return pageApIotConfig;
    }

    /**
     * Returns true only when the device's own stored template holds a card entry with operation
     * Replace whose name equals cardName. Null content or an empty card list gives false.
     */
    static boolean isPersonalConfig(String deviceId, AbstractConfigHandler<?> handler, String cardName)
        throws BaseException {
        LOGGER.debug("isPersonalConfig start");

        DataObject personalConfig = handler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
            handler.getConfigObject().getTenantId()).getConfigContent();
        ApIotConfigBusiness iotPersonalConfig = (ApIotConfigBusiness) personalConfig;
        if (null != iotPersonalConfig) {
            if (!CollectionUtil.isCollectionEmpty(iotPersonalConfig.getApIotCardBusiness())) {
                return iotPersonalConfig.getApIotCardBusiness().stream()
                    .filter(iotCardConfig -> OperationBase.Replace.equals(iotCardConfig.getOperation()))
                    .anyMatch(iotCardConfig -> iotCardConfig.getCardName().equals(cardName));
            }
        }
        return false;
    }

    /**
     * Returns true when the global config is to be skipped for this device and false when it
     * should be pushed. It skips when there is no global config or panel list, or when the
     * device's own config has a first card with operation Replace; only index 0 is checked. It
     * also skips when no panel names a distributed AP model, or when the panel for the device
     * model has no cards.
     */
    static boolean validatorDisApTotConfig(GApIotConfigBusiness gApIotConfigBusiness,
        ApIotConfigBusiness apIotConfigBusiness, DistributedDeviceEntity distributedDeviceEntity) {
        LOGGER.debug("validatorDisApTotConfig start");
        // 全局配置下发前校验下发的设备是否存在个性化配置，存在则跳过全局配置的对该设备的配置下发
        if (null == gApIotConfigBusiness
            || CollectionUtil.isCollectionEmpty(gApIotConfigBusiness.getGApIotPanel())
            ||  Optional.ofNullable(apIotConfigBusiness).map(ApIotCardBusinessGrouping::getApIotCardBusiness)
            .filter(businesses -> !CollectionUtil.isCollectionEmpty(businesses)
                && OperationBase.Replace.equals(businesses.get(0).getOperation())).isPresent()) {
            return true;
        }
        // 配置的AP型号是否有全局配置
        boolean isHasDistributedAp = false;
        // This pass only checks that at least one panel is for a model in the distributed-AP list.
        // The device's own model is matched in the next loop and need not be that model.
        for (GApIotPanel panel : gApIotConfigBusiness.getGApIotPanel()) {
            if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(panel.getPanelName())) {
                isHasDistributedAp = true;
                break;
            }
        }
        // 不包含全局配置
        if (!isHasDistributedAp) {
            return true;
        }

        // 设备是否有全局配置
        for (GApIotPanel panel : gApIotConfigBusiness.getGApIotPanel()) {
            // The first panel whose name equals the device model decides the result. An empty
            // model never matches, so the method falls through to true.
            if (!StringUtil.isStringEmpty(distributedDeviceEntity.getModel())
                && distributedDeviceEntity.getModel().equals(panel.getPanelName())) {
                // 设备不存在IoT全局配置
                if (CollectionUtil.isCollectionEmpty(panel.getApIotCardBusiness())) {
                    return true;
                }
                // 设备存在IoT全局配置
                return false;
            }
        }
        // 设备不存在IoT全局配置
        return true;
    }

    /**
     * Replaces the panel's card list with one entry per name in body.getCardNames(). All entries
     * are built from the same submitted IotCardConfig and differ only in card name and in the
     * shared key resolved for that name. When the name list is empty the builder is left
     * untouched, panel name included. Old keys are looked up by the panelName argument, while the
     * builder receives body's panel name.
     */
    static void setChangeCardConfig(ApIotConfig body, GApIotPanelBuilder gApIotPanelBuilder, DataObject oldConfig,
        String panelName) throws BaseException {
        LOGGER.debug("setChangeCardConfig start");
        if (!CollectionUtil.isCollectionEmpty(body.getCardNames())) {
            List<ApIotCardBusiness> apIotCardBusinesses = new ArrayList<>();
            for (String gcardName : body.getCardNames()) {
                ApIotCardBusinessBuilder apIotCardBusinessBuilder =
                    setNewCardConfig(body.getIotCardConfig(), gcardName, oldConfig, panelName);
                apIotCardBusinesses.add(apIotCardBusinessBuilder.build());
            }
            gApIotPanelBuilder.setApIotCardBusiness(apIotCardBusinesses);
            gApIotPanelBuilder.setPanelName(body.getPanelName());
        }
    }

    /**
     * Copies the submitted card fields into a new builder, adding first-server entries one by one
     * when the list is present. The second server IP and its port are set only when the second
     * server is non-null, so a port given without a server is dropped.
     */
    private static ApIotCardBusinessBuilder setNewCardConfig(IotCardConfig iotCardConfig, String gcardName,
        DataObject oldConfig, String panelName) throws BaseException {
        LOGGER.debug("setNewCardConfig start");
        ApIotCardBusinessBuilder apIotCardBusinessBuilder = new ApIotCardBusinessBuilder();
        apIotCardBusinessBuilder.setCardName(gcardName);
        apIotCardBusinessBuilder.setCommunicationPort(iotCardConfig.getCommunicationPort());
        apIotCardBusinessBuilder.setExtCommunicationPort(iotCardConfig.getExtCommunicationPort());
        apIotCardBusinessBuilder.setAdministrativeStatus(iotCardConfig.getAdministrativeStatus());
        apIotCardBusinessBuilder.setDefaultVlan(iotCardConfig.getDefaultVlan());
        apIotCardBusinessBuilder.setCommunicationProtocol(iotCardConfig.getCommunicationProtocol());
        apIotCardBusinessBuilder.setDescription(iotCardConfig.getDescription());
        if (!CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config())) {
            List<IotFirstServerBusiness> iotFirstServerBusinesses = new ArrayList<>();
            for (IotServer1Config iotServer1Config : iotCardConfig.getIotServer1Config()) {
                IotFirstServerBusinessBuilder iotFirstServerBusinessBuilder = new IotFirstServerBusinessBuilder();
                iotFirstServerBusinessBuilder.setPort(iotServer1Config.getPort());
                iotFirstServerBusinessBuilder.setServerIp(iotServer1Config.getIotServer());
                iotFirstServerBusinessBuilder.setServerNum(iotServer1Config.getServerNum());
                iotFirstServerBusinesses.add(iotFirstServerBusinessBuilder.build());
            }
            apIotCardBusinessBuilder.setIotFirstServerBusiness(iotFirstServerBusinesses);
        }
        if (null != iotCardConfig.getIotServer2()) {
            apIotCardBusinessBuilder.setIotSecondServerIp(iotCardConfig.getIotServer2());
            apIotCardBusinessBuilder.setPort(iotCardConfig.getPort2());
        }
        apIotCardBusinessBuilder.setPortType(iotCardConfig.getPortType());

        // 密码处理
        setSharedKeyConfig(iotCardConfig, gcardName, oldConfig, apIotCardBusinessBuilder, panelName);

        apIotCardBusinessBuilder.setTrustedHostAddress(iotCardConfig.getTrustedHostAddress());
        return apIotCardBusinessBuilder;
    }

    private static void setSharedKeyConfig(IotCardConfig iotCardConfig, String gcardName, DataObject oldConfig,
        ApIotCardBusinessBuilder apIotCardBusinessBuilder, String panelName) throws BaseException {
        LOGGER.debug("setNewCardConfig start");
        GApIotConfigBusiness oldGApIotConfig = (GApIotConfigBusiness) oldConfig;
        AtomicReference<Password> oldSharedKey = new AtomicReference<>();
        AtomicReference<String> iotServer1 = new AtomicReference<>();
        String configIotServer1 = null;
        AtomicReference<String> iotServer2 = new AtomicReference<>();
        Optional.ofNullable(oldGApIotConfig).map(GApIotConfigBusiness::getGApIotPanel).orElseGet(ArrayList::new)
            .stream().filter(Objects::nonNull).filter(panel -> !StringUtil.isStringEmpty(panel.getPanelName()))
            .filter(panel -> panel.getPanelName().equals(panelName))
            .flatMap(panel -> panel.getApIotCardBusiness().stream()).forEach(oldCardConfig -> {
            if (gcardName.equals(oldCardConfig.getCardName()) && null != oldCardConfig.getShareKey()) {
                oldSharedKey.set(oldCardConfig.getShareKey());
            }
            if (!CollectionUtil.isCollectionEmpty(oldCardConfig.getIotFirstServerBusiness())) {
                iotServer1.set(oldCardConfig.getIotFirstServerBusiness().get(0).getServerIp());
            }
            iotServer2.set(oldCardConfig.getIotSecondServerIp());
        });
        // 转换同步ui 修改AP配置数据 将集合转换为字符串
        if (!CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config())) {
            configIotServer1 = iotCardConfig.getIotServer1Config().get(0).getIotServer();
        }
        String configIotServer2 = iotCardConfig.getIotServer2();
        boolean serverIpEqual =
            !StringUtil.equal(iotServer1.get(), configIotServer1) || !StringUtil.equal(iotServer2.get(),
                configIotServer2);
        setPassword(iotCardConfig, apIotCardBusinessBuilder, oldSharedKey.get(), serverIpEqual);
    }

    /**
     * Sets the card's shared key only for the tcp protocol; any other protocol returns and leaves
     * the key unset. When a server changed, the submitted key is used, and an empty key clears it.
     * When servers are unchanged, a null submitted key keeps the old stored key if one exists.
     * Otherwise an empty key clears it and any other value is wrapped as a new Password.
     */
    private static void setPassword(IotCardConfig iotCardConfig, ApIotCardBusinessBuilder apIotCardBusinessBuilder,
        Password oldSharedKey, boolean serverIpEqual) throws BusinessException {
        LOGGER.debug("setPassword start");
        if (!PROTOCAL_TYPE.equals(iotCardConfig.getCommunicationProtocol())) {
            return;
        }
        if (serverIpEqual) {
            if (StringUtil.isStringEmpty(iotCardConfig.getShareKey())) {
                apIotCardBusinessBuilder.setShareKey(null);
                return;
            }
            apIotCardBusinessBuilder.setShareKey(Password.getDefaultInstance(iotCardConfig.getShareKey()));
            return;
        }
        if (null == iotCardConfig.getShareKey() && null != oldSharedKey) {
            apIotCardBusinessBuilder.setShareKey(oldSharedKey);
            return;
        }
        if (StringUtil.isStringEmpty(iotCardConfig.getShareKey())) {
            apIotCardBusinessBuilder.setShareKey(null);
            return;
        }
        apIotCardBusinessBuilder.setShareKey(Password.getDefaultInstance(iotCardConfig.getShareKey()));
    }

    /**
     * Builds the per-device config pushed from the global config. It uses the first panel named
     * after the device model that has cards, and keeps only that panel's usb cards. With no
     * matching panel the card list is set to an empty list; ESN list and device ID are set in
     * every case.
     */
    static ApIotConfigBusinessBuilder getApIotConfigBusinessBuilder(GApIotConfigBusiness gApIotConfigBusiness,
        DistributedDeviceEntity distributedDeviceEntity, List<String> distEsn) {
        LOGGER.debug("getApIotConfigBusinessBuilder start");
        ApIotConfigBusinessBuilder apIotConfigBusinessBuilder = new ApIotConfigBusinessBuilder();
        List<ApIotCardBusiness> globalIotConfig = new ArrayList<>();
        for (GApIotPanel panel : gApIotConfigBusiness.getGApIotPanel()) {
            if (panel.getPanelName().equals(distributedDeviceEntity.getModel())
                && !CollectionUtil.isCollectionEmpty(panel.getApIotCardBusiness())) {
                convertUsb(panel, globalIotConfig);
                break;
            }
        }
        apIotConfigBusinessBuilder.setApIotCardBusiness(globalIotConfig);
        apIotConfigBusinessBuilder.setDeviceEsn(distEsn);
        apIotConfigBusinessBuilder.setDeviceId(distributedDeviceEntity.getDeviceId());
        return apIotConfigBusinessBuilder;
    }

    /**
     * Adds each card whose name is exactly "usb", in list order. Each card is added as stored, its
     * operation included.
     */
    private static void convertUsb(GApIotPanel panel, List<ApIotCardBusiness> globalIotConfig) {
        for (ApIotCardBusiness cardConfig : panel.getApIotCardBusiness()) {
            if ("usb".equals(cardConfig.getCardName())) {
                globalIotConfig.add(cardConfig);
            }
        }
    }

    /**
     * With no stored global content, returns the defaults. When content exists, each default model
     * that has a stored panel of the same name is replaced by a merged entry. Stored content whose
     * panel list is empty yields an empty list, not the defaults. The result is sorted by device
     * model.
     */
    static List<ApIotConfigInfo> gloableIotConfig2View(String deviceGroupId, AbstractConfigHandler<?> handler,
        String tenantId) throws BaseException {
        LOGGER.debug("gloableIotConfig2View start");
        List<ApIotConfigInfo> changeGlobalIotPanel = new ArrayList<>();
        DataObject gloableConfig = getGloableConfigTemp(deviceGroupId, handler, tenantId).getConfigContent();
        GApIotConfigBusiness iotGloableConfig = (GApIotConfigBusiness) gloableConfig;
        List<ApIotConfigInfo> defaultGlobalIotPanel = DeviceAdapterUtil.setDefaultGlobalIotPanel();
        if (null != iotGloableConfig) {
            if (!CollectionUtil.isCollectionEmpty(iotGloableConfig.getGApIotPanel())) {
                convertChangeGlobalIotPanel(defaultGlobalIotPanel, iotGloableConfig, changeGlobalIotPanel);
            }
        } else {
            changeGlobalIotPanel.addAll(defaultGlobalIotPanel);
        }
        return changeGlobalIotPanel.stream().sorted(Comparator.comparing(ApIotConfigInfo::getDeviceModel))
            .collect(Collectors.toList());
    }

    /**
     * Each stored panel matching a default model adds its own merged entry, so duplicate panel
     * names give duplicate view entries. Stored panels for models missing from the defaults are
     * never shown.
     */
    private static void convertChangeGlobalIotPanel(List<ApIotConfigInfo> defaultGlobalIotPanel,
        GApIotConfigBusiness iotGloableConfig, List<ApIotConfigInfo> changeGlobalIotPanel) {
        for (ApIotConfigInfo defaultGlobalIot : defaultGlobalIotPanel) {
            boolean existGloableConfig = false;
            for (GApIotPanel panel : iotGloableConfig.getGApIotPanel()) {
                if (panel.getPanelName().equals(defaultGlobalIot.getDeviceModel())) {
                    List<ApIotCardBusiness> gApIotCardBusiness = new ArrayList<>(panel.getApIotCardBusiness());
                    mergeGloable2View(changeGlobalIotPanel, defaultGlobalIot, gApIotCardBusiness);
                    existGloableConfig = true;
                }
            }
            if (!existGloableConfig) {
                changeGlobalIotPanel.add(defaultGlobalIot);
            }
        }
    }

    /**
     * Keeps the default model and card names but starts a new view box with an empty card list,
     * which parseCfgToGlobalIotViewBox fills from the stored cards. The default entry's own view
     * box is not carried over.
     */
    private static void mergeGloable2View(List<ApIotConfigInfo> changeGlobalIotPanel, ApIotConfigInfo defaultGlobalIot,
        List<ApIotCardBusiness> gApIotCardBusiness) {
        LOGGER.debug("mergeGloable2View start");
        ApIotConfigInfo cloudApDeviceIfInfo = new ApIotConfigInfo();
        cloudApDeviceIfInfo.setDeviceModel(defaultGlobalIot.getDeviceModel());
        cloudApDeviceIfInfo.setCardNames(defaultGlobalIot.getCardNames());
        ApIotViewBox cloudApIotViewBox = new ApIotViewBox();
        List<IotCardConfig> cardConfigs = new ArrayList<>();
        cloudApIotViewBox.setIotCardConfigs(cardConfigs);
        cloudApDeviceIfInfo.setApIotViewBox(cloudApIotViewBox);
        DataConvertUtil.parseCfgToGlobalIotViewBox(cloudApIotViewBox, gApIotCardBusiness);
        changeGlobalIotPanel.add(cloudApDeviceIfInfo);
    }

    /**
     * Loads the group-level template stored under the global IoT config class name.
     * gloableIotConfig2View treats null content as no stored config.
     */
    static ConfigTemplate getGloableConfigTemp(String deviceGroupId, AbstractConfigHandler<?> handler, String tenantId)
        throws BaseException {
        return handler.getConfigTemplate(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
            tenantId);
    }
}
