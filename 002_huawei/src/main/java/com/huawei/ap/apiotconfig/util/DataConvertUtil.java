/*
 * Converts IoT AP configuration data between the backend business models and the GUI view models.
 * convertIotConfigTempToPageInfo pages a device list and marks each device configured when one of
 * its templates holds a card whose operation is Replace. mergeGlobalAndPersonalConfig builds one
 * device's card view by laying its per-device Replace cards over the global cards of the panel
 * with the same name, matched by card name. getApIotConfigBusinessBuilder collects the global
 * cards whose slots failed and appends them to the failed per-device cards so they can be saved
 * together. All methods are static, and the logger is the only field.
 */
package com.huawei.ap.apiotconfig.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.ap.apiotconfig.constants.ApIotConfigConstants;
import com.huawei.ap.apiotconfig.model.ApIotConfigInfo;
import com.huawei.ap.apiotconfig.model.ApIotViewBox;
import com.huawei.ap.apiotconfig.model.IotCardConfig;
import com.huawei.ap.apiotconfig.model.IotServer1Config;
import com.huawei.ap.apiotconfig.model.PageApIotConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DataConvertUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataConvertUtil.class);

    /**
     * Private, so the class is used only through its static methods.
     */
    private DataConvertUtil() {
    }

    /**
     * iot 面板配置请求 页面响应
     *
     * @param iotModelDevices iot设备信息
     * @param configTemplateList 配置模板列表
     * @param uiPageIndex 第几页
     * @param uiPageSize 每页记录条数
     * @return PageApIotConfig
     */
    public static PageApIotConfig convertIotConfigTempToPageInfo(List<DeviceEntity> iotModelDevices,
                                                                 List<ConfigTemplate> configTemplateList,
                                                                 String uiPageIndex, String uiPageSize) {
        LOGGER.info("convertIotConfigTempToPageInfo start ");

        // 默认值
        int pageIndex = 1;
        // These defaults stay in force when a parameter is blank, not an integer, or above 20; the
        // size also keeps 5 when the parsed value is zero or negative.
        int pageSize = 5;

        try {
            if (validatePage(uiPageIndex)) {
                pageIndex = Integer.parseInt(uiPageIndex.trim());
            }
            // The > 0 check keeps pageSize positive, which the modulo and division below rely on.
            if (validatePage(uiPageSize) && Integer.parseInt(uiPageSize.trim()) > 0) {
                pageSize = Integer.parseInt(uiPageSize.trim());
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt error:", e);
        }

        // When CollectionUtil reports the device list empty, null is returned rather than an empty
        // page, before any totals are computed.
        if (CollectionUtil.isCollectionEmpty(iotModelDevices)) {
            return null;
        }
        List<ApIotConfigInfo> apIotConfigs = new ArrayList<>();

        int totalRecords = iotModelDevices.size();
        // Ceiling division: 12 devices at size 5 give 12 / 5 + 1 = 3 pages, while 10 devices give
        // exactly 2.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;

        int firstIndex;
        int lastIndex;
        // An index past the last page returns an empty page that still carries the totals. An
        // index below 1 can get here because validatePage has no lower bound; it falls back to the
        // first page's range while the reported index stays as requested.
        if (pageIndex < 1 || pageIndex > totalPage) {
            if (pageIndex > totalPage) {
                PageApIotConfig page = new PageApIotConfig();
                page.setPageIndex(pageIndex);
                page.setPageSize(pageSize);
                page.setTotalRecords(totalRecords);
                page.setTotalPage(totalPage);
                page.setApIotConfigs(apIotConfigs);
                return page;
            } else {
                firstIndex = 0;
                lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
            }
        } else {
            // Example: 12 devices, size 5 and index 3 give firstIndex 10 and lastIndex min(15, 12)
            // = 12, so the last page holds two devices.
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        }

        // subList is a view over the caller's list; it is only read here.
        List<DeviceEntity> curPageDevices = iotModelDevices.subList(firstIndex, lastIndex);

        // Each device on the page is checked against the whole template list, so the work grows
        // with page size times template count.
        curPageDevices.forEach(iotModelDevice -> {
            apIotConfigs.add(convertToIotConfigPanelInfo(iotModelDevice, configTemplateList));
        });

        PageApIotConfig page = new PageApIotConfig();
        page.setPageIndex(pageIndex);
        page.setPageSize(pageSize);
        page.setTotalRecords(totalRecords);
        page.setTotalPage(totalPage);
        page.setApIotConfigs(apIotConfigs);
        return page;
    }

    /**
     * Marks a device configured when any template whose content deviceId equals the device id has
     * at least one card with operation Replace; templates for other devices are ignored. Every
     * template's content is cast to ApIotConfigBusiness, so the list must hold only that type. The
     * loop does not stop at the first hit, but once the flag is set it stays true.
     */
    private static ApIotConfigInfo convertToIotConfigPanelInfo(DeviceEntity iotModelDevice,
                                                               List<ConfigTemplate> configTemplateList) {
        LOGGER.trace("convertToIotConfigPanelInfo start");

        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return parseIotBusinessToPanelInfo(iotModelDevice, false);
        }

        boolean configuredFlag = false;
        for (ConfigTemplate configTemplate : configTemplateList) {
            ApIotConfigBusiness apIotConfigBusiness = (ApIotConfigBusiness) configTemplate.getConfigContent();
            if (iotModelDevice.getId().equals(apIotConfigBusiness.getDeviceId())) {
                if (!CollectionUtil.isCollectionEmpty(apIotConfigBusiness.getApIotCardBusiness())) {
                    if (isConfigured(apIotConfigBusiness)) {
                        configuredFlag = true;
                    }
                }
            }
        }

        return parseIotBusinessToPanelInfo(iotModelDevice, configuredFlag);
    }

    /**
     * Returns true at the first card whose operation is Replace; a card with any other operation,
     * or none, does not count.
     */
    private static boolean isConfigured(ApIotConfigBusiness apIotConfigBusiness) {
        for (ApIotCardBusiness card : apIotConfigBusiness.getApIotCardBusiness()) {
            if (OperationBase.Replace.equals(card.getOperation())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies name, id, ESN and model from the device, then passes the model to
     * DeviceAdapterUtil.setIotPanelByDeviceModel, which fills panel data on the same object before
     * it is returned.
     */
    private static ApIotConfigInfo parseIotBusinessToPanelInfo(DeviceEntity iotModelDevice, Boolean configuredFlag) {
        LOGGER.trace("parseIotBusinessToPanelInfo start");
        ApIotConfigInfo apIotConfigInfo = new ApIotConfigInfo();
        apIotConfigInfo.setConfigured(configuredFlag);
        apIotConfigInfo.setDeviceName(iotModelDevice.getName());
        apIotConfigInfo.setDeviceId(iotModelDevice.getId());
        apIotConfigInfo.setDeviceEsn(iotModelDevice.getEsn());
        apIotConfigInfo.setDeviceModel(iotModelDevice.getModel());

        //get panel
        DeviceAdapterUtil.setIotPanelByDeviceModel(iotModelDevice.getModel(), apIotConfigInfo);
        return apIotConfigInfo;
    }

    /**
     * No lower bound is checked here: "0" and "-3" both pass, so the size path adds its own > 0
     * check and the index path handles values below 1.
     */
    private static boolean validatePage(String pageParam) {
        // 分页参数须为不超过20的整数
        return StringUtil.isNotEmpty(pageParam)
                && ConfigPackgeUtil.isCanParseInt(pageParam.trim())
                && Integer.parseInt(pageParam.trim()) <= 20;
    }

    /**
     * convertToFailedGlobalConfig
     *
     * @param gapIotConfigBusiness 全局配置
     * @param panelName 面板名称
     * @param failedConfigStates 配置失败的状态
     * @param failCardConfigs 卡配置
     * @return List<ApIotCardBusiness>
     */
    public static List<ApIotCardBusiness> convertToFailedGlobalConfig(GApIotConfigBusiness gapIotConfigBusiness,
                                                                      String panelName,
                                                                      List<FeatureItemStateContent> failedConfigStates,
                                                                      List<ApIotCardBusiness> failCardConfigs) {
        // For each failed slot state, finds the first panel named panelName that has cards and
        // collects from it the cards whose name equals the state name. Returns null when there is
        // no global config or no panels, and an empty list when nothing matches. A state listed
        // twice adds its card twice, and failedConfigStates is iterated directly, so it must not
        // be null.
        LOGGER.trace("convertToFailedGlobalConfig start");
        if (null == gapIotConfigBusiness || CollectionUtil.isCollectionEmpty(gapIotConfigBusiness.getGApIotPanel())) {
            return null;
        }
        List<ApIotCardBusiness> failedGlobalConfigs = new ArrayList<>();
        for (FeatureItemStateContent item : failedConfigStates) {
            for (GApIotPanel panel : gapIotConfigBusiness.getGApIotPanel()) {
                if (panel.getPanelName().equals(panelName)
                        && !CollectionUtil.isCollectionEmpty(panel.getApIotCardBusiness())) {
                    convertFailGlobal(item, panel, failCardConfigs, failedGlobalConfigs);
                    // The break stops at the first matching panel, so a repeated panel name
                    // contributes cards only once per state.
                    break;
                }
            }
        }
        return failedGlobalConfigs;
    }

    /**
     * Adds a panel card when its name equals the failed state's name and either
     * ApIotConfigUtil.isPersonalCardConfig does not report that name for failCardConfigs or
     * failCardConfigs is empty. Every card of the panel is checked, so duplicate card names within
     * a panel are all added.
     */
    private static void convertFailGlobal(FeatureItemStateContent item,
                                          GApIotPanel panel, List<ApIotCardBusiness> failCardConfigs,
                                          List<ApIotCardBusiness> failedGlobalConfigs) {
        for (ApIotCardBusiness cardConfig : panel.getApIotCardBusiness()) {
            if ((cardConfig.getCardName().equals(item.getName())
                    && (!ApIotConfigUtil.isPersonalCardConfig(failCardConfigs, item.getName())
                    || CollectionUtil.isCollectionEmpty(failCardConfigs)))) {
                failedGlobalConfigs.add(cardConfig);
            }
        }
    }

    /**
     * 获取最终需要保存到配置更新失败配置框(conf_template)中的AP-IoT单板的业务配置（失败）
     *
     * @param deviceId 设备id
     * @param globalIotDevice 全局iOT AP设备
     * @param gapIotConfigBusiness 全局iOT配置
     * @param failedConfigStates 下发失败的槽位
     * @param failCardConfigs 当前配置失败的卡配置
     * @return ApIotConfigBusinessBuilder
     */
    public static ApIotConfigBusinessBuilder getApIotConfigBusinessBuilder(String deviceId,
                                                                           List<DeviceEntity> globalIotDevice,
                                                                           GApIotConfigBusiness gapIotConfigBusiness,
                                                                           List<FeatureItemStateContent> failedConfigStates,
                                                                           List<ApIotCardBusiness> failCardConfigs) {
        LOGGER.trace("getApIotConfigBusinessBuilder start");
        // Only the first device is read: its model becomes the panel name and its ESN the device
        // ESN, so globalIotDevice must hold at least one entry.
        String panelName = globalIotDevice.get(0).getModel();
        ApIotConfigBusinessBuilder failConfig = new ApIotConfigBusinessBuilder();
        failConfig.setDeviceId(deviceId);
        List<String> esn = new ArrayList<>();
        // 分布式AP(AC+FIT)ESN以及独立架构AP(FAT)默认esn
        if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(panelName)) {
            // Example: a model in DISTRI_AP_MODEL_LIST whose first device has a null ESN still
            // yields the single entry "default"; any other model always yields "default".
            esn.add(Optional.ofNullable(globalIotDevice.get(0).getEsn())
                    .orElse("default"));
        } else {
            esn.add("default");
        }
        failConfig.setDeviceEsn(esn);

        // 下发失败的槽位配置(全局)按照cardName匹配，再合并到failCardConfigs
        List<ApIotCardBusiness> failedGlobalConfigs = convertToFailedGlobalConfig(gapIotConfigBusiness, panelName,
                failedConfigStates, failCardConfigs);
        // The failed global cards are computed before this append, so the personal-card check sees
        // only the caller's original entries; the caller's failCardConfigs list is then extended
        // in place and given to the builder.
        if (!CollectionUtil.isCollectionEmpty(failedGlobalConfigs)) {
            failCardConfigs.addAll(failedGlobalConfigs);
        }

        failConfig.setApIotCardBusiness(failCardConfigs);
        return failConfig;
    }

    /**
     * parse iot cfgBiz to gui iot view box
     *
     * @param apIotViewBox 业务参数对象
     * @param curConfigTemps 当前配置模板中下发成功的配置
     */
    public static void parseCfgToGlobalIotViewBox(ApIotViewBox apIotViewBox,
                                                  List<ApIotCardBusiness> curConfigTemps) {
        // Appends to the view box's existing card list, which must already be set. cardConfigured
        // is not set on these entries, unlike parseCfgBuizToIotViewBox, which sets it false.
        List<IotCardConfig> cardConfigs = apIotViewBox.getIotCardConfigs();
        // 转换cfg业务数据到response数据结构
        for (ApIotCardBusiness cardConfigBuiz : curConfigTemps) {
            IotCardConfig cardConfig = new IotCardConfig();
            parseGlobalIotCardBuizToView(cardConfig, cardConfigBuiz);
            cardConfigs.add(cardConfig);
        }
    }

    /**
     * Sets the configured flag first, then fills every other field through
     * parseGlobalIotCardBuizToView, the same path the global-only conversion uses.
     */
    private static void parseIotCardBuizToView(IotCardConfig cardConfig,
                                               ApIotCardBusiness cardConfigBuiz, Boolean personalFlag) {
        LOGGER.trace("parseIotCardBuizToView start");

        //卡是否配置
        cardConfig.setCardConfigured(personalFlag);

        // 全局卡数据
        parseGlobalIotCardBuizToView(cardConfig, cardConfigBuiz);
    }

    private static void parseGlobalIotCardBuizToView(IotCardConfig cardConfig, ApIotCardBusiness cardConfigBuiz) {
        LOGGER.trace("parseGlobalIotCardBuizToView start");

        cardConfig.setCardName(cardConfigBuiz.getCardName());
        cardConfig.setPortType(cardConfigBuiz.getPortType());

        // When the first-server list is empty, iotServer1Config on the new card is left unset
        // rather than given an empty list.
        if (!CollectionUtil.isCollectionEmpty(cardConfigBuiz.getIotFirstServerBusiness())) {
            addIotServer1Config(cardConfig, cardConfigBuiz.getIotFirstServerBusiness());
        }

        // The second server is paired with the card-level port field, which becomes port2.
        cardConfig.setIotServer2(cardConfigBuiz.getIotSecondServerIp());
        cardConfig.setPort2(cardConfigBuiz.getPort());
        cardConfig.setTrustedHostAddress(cardConfigBuiz.getTrustedHostAddress());
        cardConfig.setCommunicationProtocol(cardConfigBuiz.getCommunicationProtocol());
        cardConfig.setCommunicationPort(cardConfigBuiz.getCommunicationPort());
        cardConfig.setExtCommunicationPort(cardConfigBuiz.getExtCommunicationPort());

        // 共享密钥不回显，界面显示空字符串
        if (null != cardConfigBuiz.getShareKey()) {
            // Only presence is passed on: a stored key becomes an empty string, and a null key
            // leaves the field unset.
            cardConfig.setShareKey("");
        }
        cardConfig.setAdministrativeStatus(cardConfigBuiz.isAdministrativeStatus());
        cardConfig.setDescription(cardConfigBuiz.getDescription());
        cardConfig.setDefaultVlan(cardConfigBuiz.getDefaultVlan());
    }

    private static void addIotServer1Config(IotCardConfig cardConfig,
                                            List<IotFirstServerBusiness> iotFirstServerBusiness) {
        LOGGER.trace("addIotServer1Config start");
        List<IotServer1Config> iotServer1Configs = new ArrayList<>();

        // Entries without a server IP are dropped; for example, three entries of which one has a
        // null IP produce a list of two.
        for (IotFirstServerBusiness firstServerBusiness : iotFirstServerBusiness) {
            IotServer1Config iotServer1Config = new IotServer1Config();
            if (null != firstServerBusiness.getServerIp()) {
                iotServer1Config.setIotServer(firstServerBusiness.getServerIp());
                iotServer1Config.setPort(firstServerBusiness.getPort());
                iotServer1Config.setServerNum(firstServerBusiness.getServerNum());
                iotServer1Configs.add(iotServer1Config);
            }
        }
        cardConfig.setIotServer1Config(iotServer1Configs);
    }

    /**
     * Only cards with operation Replace become view entries, each flagged configured. Cards with
     * other operations are skipped here, though they still count toward the caller's non-empty
     * check.
     */
    private static void parsePersonalCfgBuizToIotViewBox(ApIotViewBox apIotViewBox,
                                                         List<ApIotCardBusiness> apIotCardBusiness) {
        List<IotCardConfig> cardConfigs = apIotViewBox.getIotCardConfigs();

        for (ApIotCardBusiness cardConfigBuiz : apIotCardBusiness) {
            if (OperationBase.Replace.equals(cardConfigBuiz.getOperation())) {
                IotCardConfig cardConfig = new IotCardConfig();
                parseIotCardBuizToView(cardConfig, cardConfigBuiz, true);
                cardConfigs.add(cardConfig);
            }
        }
    }

    /**
     * get ApIotConfigInfo from ApIotConfigBusiness
     *
     * @param iotPersonalConfig 当前配置
     * @param iotGlobalConfig 全局配置
     * @param panelName 面板名称
     * @param deviceId 设备id
     * @return ApIotConfigInfo
     */
    public static ApIotConfigInfo mergeGlobalAndPersonalConfig(ApIotConfigBusiness iotPersonalConfig,
                                                               GApIotConfigBusiness iotGlobalConfig, String panelName,
                                                               String deviceId) {
        // The resulting view lists the per-device Replace cards first, flagged configured, then
        // the global cards of panelName whose names no Replace card uses, flagged not configured.
        // Example: global cards A, B and C with personal cards B (Replace) and D (another
        // operation) give B(true), A(false), C(false), and the device is marked configured.
        // Without any Replace card the device stays unconfigured and every global card is shown.
        ApIotConfigInfo cloudApDeviceIfInfo = new ApIotConfigInfo();

        cloudApDeviceIfInfo.setDeviceId(deviceId);
        // 未配置
        cloudApDeviceIfInfo.setConfigured(false);

        // 转换到apiotboxview
        ApIotViewBox apIotViewBox = new ApIotViewBox();
        List<IotCardConfig> cardConfigs = new ArrayList<>();
        apIotViewBox.setIotCardConfigs(cardConfigs);
        cloudApDeviceIfInfo.setApIotViewBox(apIotViewBox);

        // Collects cards from every global panel whose name equals panelName, not only the first;
        // a null global config or panel list leaves it empty.
        List<ApIotCardBusiness> mergeGlobalPanelIotConfigs = new ArrayList<>();
        // 根据全局配置获取对应面板中的卡配置
        Optional.ofNullable(iotGlobalConfig)
                .map(GApIotConfigBusiness::getGApIotPanel)
                .ifPresent(list -> list
                        .stream()
                        .filter(apIotPanel -> panelName.equals(apIotPanel.getPanelName()))
                        .forEach(apIotPanel -> mergeGlobalPanelIotConfigs.addAll(apIotPanel.getApIotCardBusiness())));

        // 然后再以config模板的cardName为key,左merge配置
        if (null != iotPersonalConfig && !CollectionUtil.isCollectionEmpty(iotPersonalConfig.getApIotCardBusiness())) {
            // Personal entries go into the view before the global ones, which fixes their order in
            // the response.
            parsePersonalCfgBuizToIotViewBox(apIotViewBox, iotPersonalConfig.getApIotCardBusiness());

            // 判断卡是否存在个人配置
            if (iotPersonalConfig.getApIotCardBusiness().stream()
                    .anyMatch(apIotCardBusiness -> OperationBase.Replace.equals(apIotCardBusiness.getOperation()))) {
                // 已配置
                cloudApDeviceIfInfo.setConfigured(Boolean.TRUE);
            }

            // 按 cardName 移除已有个人配置的全局卡配置
            mergeGlobalPanelIotConfigs.removeIf(apIotCardGlobal ->
                    iotPersonalConfig.getApIotCardBusiness().stream()
                            .filter(apIotCardPersonal ->
                                    OperationBase.Replace.equals(apIotCardPersonal.getOperation()))
                            .anyMatch(apIotCardPersonal ->
                                    apIotCardGlobal.getCardName().equals(apIotCardPersonal.getCardName())));
        }

        // 构造当前响应对象数据
        parseCfgBuizToIotViewBox(apIotViewBox, mergeGlobalPanelIotConfigs);
        // The whole result is serialized to JSON for this log on each call; share keys can appear
        // in it only as empty strings.
        LOGGER.info("mergeGlobalAndPersonalConfig end ApIotConfigInfo is: {}",
                JSONObject.toJSONString(cloudApDeviceIfInfo));
        return cloudApDeviceIfInfo;
    }

    /**
     * Cards that reach here have no per-device Replace override, so each is flagged not
     * configured, the opposite of the personal path.
     */
    private static void parseCfgBuizToIotViewBox(ApIotViewBox apIotViewBox, List<ApIotCardBusiness> curConfigTemps) {
        List<IotCardConfig> cardConfigs = apIotViewBox.getIotCardConfigs();
        // 转换cfg业务数据到response数据结构
        for (ApIotCardBusiness cardConfigBuiz : curConfigTemps) {
            IotCardConfig cardConfig = new IotCardConfig();
            parseIotCardBuizToView(cardConfig, cardConfigBuiz, false);
            cardConfigs.add(cardConfig);
        }
    }
}
