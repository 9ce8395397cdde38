/*
 * Handles device-group IoT card configuration for AP panels. It validates a UI ApIotConfig against
 * the group's global template, turns it into a one-panel GApIotConfigBusiness change, merges that
 * change into the stored config, and deploys it. convertToChangeConfig fills per-thread state: the
 * panel name, the first card name and the matching APs, plus the center AP ids and their
 * distributed ESNs for distributed models. getDeviceIdList, config and processGApIotPanel read
 * that state later, so convertToChangeConfig must run first on the same thread. reconfig and
 * distributedDeviceOnline push stored config to single devices, leaving out cards the device's
 * personal config already sets.
 */
package com.huawei.ap.gcloudapiotconfig;

import com.huawei.ap.apiotconfig.constants.ApIotConfigConstants;
import com.huawei.ap.apiotconfig.model.ApIotConfig;
import com.huawei.ap.apiotconfig.util.ApIotConfigUtil;
import com.huawei.ap.apiotconfig.util.DeviceAdapterUtil;
import com.huawei.ap.apiotconfig.validator.ApIotValidator;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.DistributedApUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanelBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler for the GApIotConfigBusiness business identifier, for AP network
 * elements, with device groups as the configured object.
 */
@BusinessConfig(name = "gapiot",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AP, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class GcloudApIotConfigHandler extends AbstractConfigHandler<ApIotConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcloudApIotConfigHandler.class);
    /**
     * Used as the only device ESN entry of ordinary (non-distributed) panels, and in place of a
     * missing distributed AP ESN in deployDisAp.
     */
    private static final String IOT_AP_DEFAULT_CARD_NAME = "default";
    /**
     * Passed to the validator as the object type, and used as both the default and a matching case
     * of the operation in convertToView.
     */
    private static final String OBJECT_TYPE = "deviceGroup";
    /**
     * cloud central AP
     */
    private static final String CENTER_AP_TYPE = "cloud central AP";

    /**
     * Panel name from the last convertToChangeConfig call on this thread. It decides between
     * distributed and ordinary handling in processGApIotPanel, config and getDeviceIdList.
     */
    private final ThreadLocal<String> panelName = new ThreadLocal<>();

    /**
     * First card name of the last body on this thread. It is used to skip devices that already
     * carry a personal config for that card.
     */
    private final ThreadLocal<String> cardName = new ThreadLocal<>();

    /**
     * 保存需下发接口板下的设备
     */
    private final ThreadLocal<List<DeviceEntity>> iotDevices = new ThreadLocal<>();

    /**
     * 存放中心AP的id
     */
    private final ThreadLocal<List<String>> toDeployCenterApDeviceIds = new ThreadLocal<>();

    /**
     * 存放中心AP的id和中心AP下挂分布式AP的ESN
     */
    private final ThreadLocal<Map<String, List<String>>> centerApIdAndDisApEsnMap = new ThreadLocal<>();

    /**
     * Returns ApIotConfig, the same type this handler's type parameter uses for the UI body.
     */
    public Class<?> getUiConfigClass() {
        return ApIotConfig.class;
    }

    /**
     * Loads the group's global IoT template by object id and tenant, casts it to
     * GApIotConfigBusiness, and hands it to the shared validator with the body, the stored config
     * and the deviceGroup object type. Template content of any other type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void validator(ApIotConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("validator start");
        DataObject gloableConfig = GApIotConfigUtil.getGloableConfigTemp(this.getConfigObject().getObjectId(), this,
                this.getConfigObject().getTenantId()).getConfigContent();
        // 强制转换
        GApIotConfigBusiness iotGloableConfig = (GApIotConfigBusiness) gloableConfig;
        ApIotValidator.getInstance().validatorIot(body, iotGloableConfig, oldConfig, OBJECT_TYPE);
    }

    /**
     * Records deployment results for the cards named in the change. With no device-to-message
     * mapping nothing was sent, so it only logs and returns. Otherwise each card of the first
     * panel becomes a state item via getConfigItemList, and the helper updates the result per
     * device.
     */
    @Override
    public void updateConfigState(String policyIdentifyStr, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}", policyIdentifyStr);
            return;
        }

        // 遍历获取cardsname
        List<ConfigFeatureItemStateModel> configItems = getConfigItemList(changeConfig);

        GcloudApIotConfigHandlerHelper.getInstance().updateConfigResult(policyIdentifyStr, deviceIdToMessageId,
                configItems);
    }

    /**
     * <br>
     * <NAME_EN> convertToChangeConfig </NAME_EN>
     * <OUT_DSC> 配置参数转换，可基于入参oldConfig对结果进行适配处理。 </OUT_DSC>
     */
    @Override
    public DataObject convertToChangeConfig(ApIotConfig body, DataObject oldConfig) throws BaseException {
        // Builds the change from the body and also prepares per-thread state that the later
        // framework calls on this thread depend on.
        LOGGER.debug("convertToChangeConfig start");
        GApIotConfigBusinessBuilder gApIotConfigBusinessBuilder = new GApIotConfigBusinessBuilder();
        List<GApIotPanel> gApIotPanels = new ArrayList<GApIotPanel>();
        GApIotPanelBuilder gApIotPanelBuilder = new GApIotPanelBuilder();
        // Thread-local state is set first, because the filter below and deployDisAp both read it.
        panelName.set(body.getPanelName());
        // Only the first card name is kept. It drives the personal-config checks in deployDisAp
        // and getDeviceIdList.
        cardName.set(body.getCardNames().get(0));
        // 设置变更的卡配置
        if ((null != body.getIotCardConfig()) && !StringUtil.isStringEmpty(body.getPanelName())) {
            // Card settings are filled into the panel only when the body has card config and a
            // panel name. Otherwise the panel carries no card data from the body.
            GApIotConfigUtil.setChangeCardConfig(body, gApIotPanelBuilder, oldConfig, panelName.get());
        }
        // 获取该IOT配置下的DEVICE列表
        List<DeviceEntity> devEntitys = getDeviceEntitysByGroupIdFromYaml(getConfigObject().getObjectId());
        // 过滤出符合条件的ap
        List<DeviceEntity> iotModelDevices = devEntitys.stream().filter(device -> "AP".equals(device.getType()))
                .filter(device -> panelName.get().equals(device.getModel())).collect(Collectors.toList());
        // Keeps the group's APs whose model equals the panel name. getDeviceIdList and deployDisAp
        // both work from this list.
        iotDevices.set(iotModelDevices);
        // Clears the center AP results of an earlier call on this thread. If deployDisAp is
        // skipped or returns early, config and getDeviceIdList then see no center APs instead of
        // stale ones.
        toDeployCenterApDeviceIds.remove();
        centerApIdAndDisApEsnMap.remove();
        List<String> esn = new ArrayList<>();
        // Ordinary models get the single ESN entry "default". Distributed models get no ESN here;
        // config later gives each center AP its own ESN list, and only when matching APs exist.
        if (!ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(panelName.get())) {
            esn.add(IOT_AP_DEFAULT_CARD_NAME);
            gApIotPanelBuilder.setDeviceEsn(esn);
        } else if (!CollectionUtil.isCollectionEmpty(iotDevices.get())) {
            deployDisAp(iotDevices.get());
        }
        // The change always holds exactly one panel, which is why processGApIotPanel, config and
        // getConfigItemList read index 0.
        gApIotPanels.add(gApIotPanelBuilder.build());
        gApIotConfigBusinessBuilder.setGApIotPanel(gApIotPanels);
        GApIotConfigBusiness buildGApIotConfigBusiness = gApIotConfigBusinessBuilder.build();
        LOGGER.info("Globalconfig IOT end IOTconfig is: {}", buildGApIotConfigBusiness);
        return buildGApIotConfigBusiness;
    }

    /**
     * 接口板下封装Iot卡相关配置下发到AP
     *
     * @param iotApDevices IOT卡配置对应的分布式AP
     */
    private void deployDisAp(List<DeviceEntity> iotApDevices) throws BaseException {
        // Works out which center APs must receive the config and which distributed ESNs each one
        // carries. Example: D1 (ESN E1) and D2 (E2) under center C1, and D3 (E3) under C2, none
        // with a personal card config, give center ids [C1, C2] and the map C1→[E1, E2], C2→[E3].
        // It returns early, leaving both thread locals cleared, when every AP has a personal
        // config or no center AP is found.
        LOGGER.debug("deployDisAp start");
        List<DeviceEntity> disApDevices = new ArrayList<>();
        // 如果已下发过个人配置，无需下发到此设备
        for (DeviceEntity disApDevice : iotApDevices) {
            // APs that already hold a personal config for the current card keep it and are left
            // out.
            if (!GApIotConfigUtil.isPersonalConfig(disApDevice.getId(), this, cardName.get())) {
                // 获取未下发过全局iot的分布式ap的esn
                disApDevices.add(disApDevice);
            }
        }
        if (CollectionUtil.isCollectionEmpty(disApDevices)) {
            return;
        }
        List<String> disEsn = DistriCenterApUtil.getEsnListFromApsYaml(disApDevices);
        // 根据分布式ap获取中心ap信息
        Map<DeviceEntity, DeviceEntity> disAndCenterApMap = DistriCenterApUtil.getDistriToCenterByDistriEsnsFromYaml(
                disEsn);
        if (CollectionUtil.isMapEmpty(disAndCenterApMap)) {
            return;
        }
        // 获取分布式ap对应中心ap
        List<String> centerApDeviceIds = new ArrayList<>();
        List<String> disApDeviceIds = ApIotConfigUtil.getIotDeviceIds(disApDevices);
        // The nested loop keeps center ids unique and in the order of the distributed AP list, so
        // a center AP with several distributed APs appears only once.
        for (String disApDeviceId : disApDeviceIds) {
            for (Map.Entry<DeviceEntity, DeviceEntity> curEntry : disAndCenterApMap.entrySet()) {
                if (curEntry.getKey().getId().equals(disApDeviceId)
                        && !centerApDeviceIds.contains(curEntry.getValue().getId())) {
                    centerApDeviceIds.add(curEntry.getValue().getId());
                }
            }
        }
        toDeployCenterApDeviceIds.set(centerApDeviceIds);
        Map<String, List<String>> centerApIdAndDisApEsn = new HashMap<>();
        for (String centerApDeviceId : centerApDeviceIds) {
            // Collects the ESNs of every distributed AP in the lookup map whose center is this AP.
            // A null ESN becomes "default".
            List<String> disApEsn = disAndCenterApMap.entrySet()
                    .stream()
                    .filter(curEntry -> curEntry.getValue().getId().equals(centerApDeviceId))
                    .map(curEntry -> Optional.ofNullable(curEntry.getKey().getEsn())
                            .orElse(IOT_AP_DEFAULT_CARD_NAME))
                    .collect(Collectors.toList());
            centerApIdAndDisApEsn.put(centerApDeviceId, disApEsn);
        }
        centerApIdAndDisApEsnMap.set(centerApIdAndDisApEsn);
    }

    /**
     * 增量下发，对changeconfig与闭环中缓存的config进行处理。构造成最终被保存入库的config对象 <br>
     * 默认返回changeConfig
     *
     * @param changeConfig 需要下发到设备的config
     * @param oldConfig 存量
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Builds the stored form by merging the change into the old config. Example: old panels
        // [P1, P2] and change [P1'] start the result as [P1']. P1 matches by name, so P1' is
        // replaced by the merge of P1' into P1, and P2 is appended, giving [merged P1, P2]. All
        // other fields come from the old config.
        LOGGER.debug("convertToSaveDbConfig start");
        // If either side is not a GApIotConfigBusiness, the change is stored as it is.
        if (oldConfig instanceof GApIotConfigBusiness && changeConfig instanceof GApIotConfigBusiness) {
            // 存量配置
            GApIotConfigBusinessBuilder oldGApIotConfigBuilder = new GApIotConfigBusinessBuilder(
                    (GApIotConfigBusiness) oldConfig);
            // 页面下发的changeConfig
            GApIotConfigBusinessBuilder changeGApIotConfigBuilder = new GApIotConfigBusinessBuilder(
                    (GApIotConfigBusiness) changeConfig);

            List<GApIotPanel> saveGApIotPanel = new ArrayList<GApIotPanel>(changeGApIotConfigBuilder.getGApIotPanel());
            // With no old panels, the result is just the change panels.
            if ((!CollectionUtil.isCollectionEmpty(oldGApIotConfigBuilder.getGApIotPanel()))
                    && (!CollectionUtil.isCollectionEmpty(changeGApIotConfigBuilder.getGApIotPanel()))) {
                for (GApIotPanel oldGApIotPanel : oldGApIotConfigBuilder.getGApIotPanel()) {
                    processGApIotPanel(changeGApIotConfigBuilder, oldGApIotPanel, saveGApIotPanel);
                }
            }
            oldGApIotConfigBuilder.setGApIotPanel(saveGApIotPanel);
            return oldGApIotConfigBuilder.build();
        }
        return changeConfig;
    }

    private void processGApIotPanel(GApIotConfigBusinessBuilder changeGApIotConfigBuilder, GApIotPanel oldGApIotPanel,
            List<GApIotPanel> saveGApIotPanel) {
        // Only the first change panel is compared, since convertToChangeConfig builds exactly one.
        // On a name match, the old panel keeps its other fields, gets the merged card list and the
        // new name, and takes the place of the change panel. Any other old panel is kept
        // unchanged.
        if (changeGApIotConfigBuilder.getGApIotPanel().get(0).getPanelName().equals(oldGApIotPanel.getPanelName())) {
            GApIotPanelBuilder changeIotConfigBuilder = new GApIotPanelBuilder(
                    changeGApIotConfigBuilder.getGApIotPanel().get(0));
            GApIotPanelBuilder oldIotConfigBuilder = new GApIotPanelBuilder(oldGApIotPanel);
            // 将找到的存量GapiotPanel预处理之后放入saveGApIotPanel
            mergeOldAndNewConfig(changeIotConfigBuilder, oldIotConfigBuilder);
            oldIotConfigBuilder.setPanelName(changeIotConfigBuilder.getPanelName());
            // 非分布式AP的ESN改成最新值
            if (!ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(panelName.get())) {
                oldIotConfigBuilder.setDeviceEsn(changeIotConfigBuilder.getDeviceEsn());
            }
            // 用合并后的面板替换变更的面板
            saveGApIotPanel.remove(changeGApIotConfigBuilder.getGApIotPanel().get(0));
            saveGApIotPanel.add(oldIotConfigBuilder.build());
        } else {
            saveGApIotPanel.add(oldGApIotPanel);
        }
    }

    private void mergeOldAndNewConfig(GApIotPanelBuilder changeIotConfigBuilder, GApIotPanelBuilder oldIotConfigBuilder) {
        // Merges cards by card name: changed cards come first and win, then cards found only in
        // the old panel are appended. Example: old [A, B] and change [B', C] give [B', C, A]. With
        // no old cards, the change list is used as it is.
        LOGGER.debug("mergeOldAndNewConfig start");
        List<ApIotCardBusiness> saveApIotCards = new ArrayList<>(changeIotConfigBuilder.getApIotCardBusiness());
        if (CollectionUtil.isCollectionEmpty(oldIotConfigBuilder.getApIotCardBusiness())) {
            oldIotConfigBuilder.setApIotCardBusiness(saveApIotCards);
            return;
        }
        for (ApIotCardBusiness oldApIotCardBusiness : oldIotConfigBuilder.getApIotCardBusiness()) {
            boolean onlyExistsInOldClofig = true;
            for (ApIotCardBusiness changeApIotCardBuiz : changeIotConfigBuilder.getApIotCardBusiness()) {
                if (oldApIotCardBusiness.getCardName().equals(changeApIotCardBuiz.getCardName())) {
                    onlyExistsInOldClofig = false;
                }
            }
            if (onlyExistsInOldClofig) {
                saveApIotCards.add(oldApIotCardBusiness);
            }
        }
        oldIotConfigBuilder.setApIotCardBusiness(saveApIotCards);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // The operation query parameter picks the view. A missing or empty value means
        // deviceGroup, and the value is trimmed before matching.
        String operation = queryMap.getFirst("operation");
        if (!StringUtil.isNotEmpty(operation)) {
            operation = OBJECT_TYPE;
        }
        operation = operation.trim();
        LOGGER.info("dxm...{}", operation);
        switch (operation) {
            case OBJECT_TYPE:
                // deviceGroup returns the group-wide IoT view built from the stored template for
                // this object and tenant.
                return GApIotConfigUtil.gloableIotConfig2View(this.getConfigObject().getObjectId(), this,
                        this.getConfigObject().getTenantId());
            case "device":
                // device passes the whole query map on and returns per-device IoT config for this
                // group.
                return GApIotConfigUtil.getPageDeviceIotCfg(queryMap, this.getConfigObject().getObjectId());
            default:
                // Any other operation is rejected with a validation error.
                throw new ValidatorException("core.validator.network.apinterface.operation.error.0304071064");
        }
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Non-ApIotConfig input yields null. The share key is blanked on the same instance that is
        // returned, so the caller's object changes too.
        if (!(config instanceof ApIotConfig)) {
            return null;
        }
        ApIotConfig apIotConfig = (ApIotConfig) config;
        if (apIotConfig.getIotCardConfig() != null) {
            apIotConfig.getIotCardConfig().setShareKey("");
        }
        return apIotConfig;
    }

    /**
     * <NAME_EN>config</NAME_EN> <OUT_DSC>覆写父类的方法，将getDeviceIdList获得的deviceid与changeConfig下发到设备</OUT_DSC> <IN> messageIdMap ,
     * messageId业务不需要关注 policyIdentify, 业务识别号 changeConfig，待下发的模型对象 adapterParams,适配层参数 </IN> <OUT> null </OUT>
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String adapterParams) throws BaseException {
        // An empty message map means no device was selected, so nothing is sent.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be configed!");
            return;
        }
        // Distributed panels skip the inherited deployment. One config per center AP is built from
        // the change's first panel, with its ESN list replaced by that center AP's distributed
        // ESNs, and all are sent in one batch. Both thread locals come from deployDisAp, run
        // inside convertToChangeConfig on this thread.
        if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(panelName.get())) {
            // If no center AP was recorded, there is nothing to deploy.
            if (CollectionUtil.isCollectionEmpty(toDeployCenterApDeviceIds.get())) {
                return;
            }
            // 将分布式AP的卡信息更新到对应中心AP
            Map<String, DataObject> toDeployDataObject = new HashMap<>();
            GApIotConfigBusinessBuilder oldGApIotConfigBuilder = null;
            List<GApIotPanel> gApIotPanels = null;
            GApIotPanelBuilder gApIotPanelBuilder = null;
            for (Map.Entry<String, List<String>> entry : centerApIdAndDisApEsnMap.get().entrySet()) {
                // A new builder for each center AP keeps each entry's ESN list separate from the
                // others.
                if (changeConfig instanceof GApIotConfigBusiness) {
                    GApIotConfigBusiness business = (GApIotConfigBusiness) changeConfig;
                    oldGApIotConfigBuilder = new GApIotConfigBusinessBuilder(business);
                } else {
                    oldGApIotConfigBuilder = new GApIotConfigBusinessBuilder();
                }
                gApIotPanels = new ArrayList<>();
                gApIotPanelBuilder = new GApIotPanelBuilder(oldGApIotConfigBuilder.getGApIotPanel().get(0));
                gApIotPanelBuilder.setDeviceEsn(entry.getValue());
                gApIotPanels.add(gApIotPanelBuilder.build());
                oldGApIotConfigBuilder.setGApIotPanel(gApIotPanels);
                toDeployDataObject.put(entry.getKey(), oldGApIotConfigBuilder.build());
            }
            // Looks up device entities for the recorded center AP ids and deploys each with its
            // own config under the caller's message ids.
            List<DeviceEntity> toDeployIotDeviceIdList = CommonUtil.getDevicesByDeviceIdList(
                    toDeployCenterApDeviceIds.get());
            CommonUtil.batchDeployDeviceListConfig(toDeployIotDeviceIdList, toDeployDataObject,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
                    messageIdMap);
        } else {
            // Ordinary panels use the inherited deployment.
            super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        }
    }

    /**
     * <br>
     * <OUT_DSC>获取要下发到设备的设备id列表，编辑只需要下发改变的设备,子类需要覆写， <br>
     * objectType is DEVICE时，objectId代表deviceid，设备对象下发配置，如AAA <br>
     * objectType is DEVICE_GROUP，objectId代表设备组id，设备组对象下发配置, 如acl <br>
     * objectType is GROUP_CHILDREN时，objectId代表非设备组模型的上级，设备组对象下发配置, 如login </OUT_DSC>
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Returns null, not an empty list, when the group has no AP of the panel model or none
        // qualifies.
        if (CollectionUtil.isCollectionEmpty(iotDevices.get())) {
            return null;
        }
        List<String> toDeployiotDeviceIds = null;
        // 有中心ap，下发到中心ap
        if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(panelName.get())) {
            if (!CollectionUtil.isCollectionEmpty(toDeployCenterApDeviceIds.get())) {
                toDeployiotDeviceIds = new ArrayList<>(toDeployCenterApDeviceIds.get());
            }
        } else {
            // 普通AP，查询符合条件的设备的id列表
            List<String> iotDeviceIds = ApIotConfigUtil.getIotDeviceIds(iotDevices.get());
            List<String> deviceIds = new ArrayList<>();
            // Ordinary APs that already have a personal config for the current card are skipped,
            // the same rule deployDisAp uses.
            for (String deviceId : iotDeviceIds) {
                if (!GApIotConfigUtil.isPersonalConfig(deviceId, this, cardName.get())) {
                    deviceIds.add(deviceId);
                }
            }
            if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
                toDeployiotDeviceIds = new ArrayList<>(deviceIds);
            }
        }
        LOGGER.info("DeviceIdList is {}", toDeployiotDeviceIds);
        return toDeployiotDeviceIds;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns an empty list when the change is not a GApIotConfigBusiness, has no panels, or
        // has no cards in its first panel.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof GApIotConfigBusiness)) {
            return result;
        }
        GApIotConfigBusiness gApIotConfigBusiness = (GApIotConfigBusiness) changeConfig;
        if ((CollectionUtil.isCollectionEmpty(gApIotConfigBusiness.getGApIotPanel()))
                || CollectionUtil.isCollectionEmpty(gApIotConfigBusiness.getGApIotPanel().get(0).getApIotCardBusiness())) {
            return result;
        }
        // 将卡名转化为item
        ConfigFeatureItemStateModel gapiotItem = null;
        // Makes one item per card of the first panel, using the card name as both id and name,
        // with the operation fixed at 2. Duplicate card names give duplicate items.
        for (ApIotCardBusiness apIotCardBusiness : gApIotConfigBusiness.getGApIotPanel()
                .get(0)
                .getApIotCardBusiness()) {
            gapiotItem = new ConfigFeatureItemStateModel();
            gapiotItem.setId(apIotCardBusiness.getCardName());
            gapiotItem.setName(apIotCardBusiness.getCardName());
            gapiotItem.setOperation(2);
            result.add(gapiotItem);
        }
        return result;
    }

    /**
     * 设备上线重配置
     *
     * @param deviceId application绑定后生成的设备ID
     * @param grpConfig 设备组配置
     * @param devConfig 个人配置
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // Pushes stored group config when a device reports back: to the device itself if its model
        // has a panel, and for a center AP also for each distributed AP under it. A BaseException
        // is logged and not rethrown; other exceptions still propagate.
        LOGGER.info("[GcloudApIotConfigHandler] reconfig start deviceId : {}", deviceId);
        try {
            DeviceEntity deviceEntity = getDeviceEntity(deviceId);
            // 设备组配置
            GApIotConfigBusiness gApIotConfigBusiness = (GApIotConfigBusiness) grpConfig.getConfigContent();
            // Maps panel name to panel. With duplicate names, the later panel wins.
            Map<String, GApIotPanel> iotConfigMap = new HashMap<>();
            for (GApIotPanel gApIotPanel : gApIotConfigBusiness.getGApIotPanel()) {
                iotConfigMap.put(gApIotPanel.getPanelName(), gApIotPanel);
            }
            // Needs both an IoT model and a panel named after that model. Cards set in the
            // device's personal config are filtered out before the config is built.
            if (DeviceAdapterUtil.getIotDeviceModels().contains(deviceEntity.getModel()) && null != iotConfigMap.get(
                    deviceEntity.getModel())) {
                GApIotConfigBusinessBuilder apIotConfigBusinessBuilder = getApIotConfigBusinessBuilder(deviceEntity,
                        iotConfigMap.get(deviceEntity.getModel()), filterPersonConfig(deviceEntity,
                                iotConfigMap.get(deviceEntity.getModel()).getApIotCardBusiness()));
                updateStateAndConfig(deviceId, apIotConfigBusinessBuilder);
            }
            // A center AP also receives the config of each distributed AP below it.
            if (CENTER_AP_TYPE.equalsIgnoreCase(deviceEntity.getApType())) {
                configCenterAp(deviceId, iotConfigMap);
            }
        } catch (BaseException e) {
            LOGGER.error("[GcloudApIotConfigHandler] reconfig failed", e);
        }
    }

    /**
     * 配置中心AP
     *
     * @param deviceId 设备id
     * @param iotConfigMap 配置信息
     * @throws BaseException
     */
    private void configCenterAp(String deviceId, Map<String, GApIotPanel> iotConfigMap) throws BaseException {
        // For each distributed AP under the center whose model has a panel, builds a config with
        // that AP's ESN and only the cards its personal config does not set. Each config is
        // deployed to the center AP's id, once per distributed AP.
        List<DeviceEntity> deviceEntityList = DistributedApUtil.getDistributedApList(deviceId);
        if (!CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            for (DeviceEntity device : deviceEntityList) {
                if (DeviceAdapterUtil.getIotDeviceModels().contains(device.getModel()) && null != iotConfigMap.get(
                        device.getModel())) {
                    GApIotConfigBusinessBuilder apIotConfigBusinessBuilder = getApIotConfigBusinessBuilder(device,
                            iotConfigMap.get(device.getModel()),
                            filterPersonConfig(device, iotConfigMap.get(device.getModel()).getApIotCardBusiness()));
                    updateStateAndConfig(deviceId, apIotConfigBusinessBuilder);
                }
            }
        }
    }

    /**
     * 根据不用规则获取优先级高配置
     *
     * @param device 设备实体
     * @param apIotCardBusinesses 配置实体
     * @return 配置数据
     * @throws BaseException
     */
    private List<ApIotCardBusiness> filterPersonConfig(DeviceEntity device,
            List<ApIotCardBusiness> apIotCardBusinesses) throws BaseException {
        // Reads the device's personal ApIotConfigBusiness template, and drops any group card whose
        // name also appears there, so the personal setting wins. Example: group cards [A, B, C]
        // with personal [B] give [A, C]. With no personal config or no personal cards, the group
        // list is returned unchanged.
        DataObject personalConfig = getConfigTemplate(device.getId(), EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                device.getTenantId()).getConfigContent();
        ApIotConfigBusiness iotPersonalConfig = (ApIotConfigBusiness) personalConfig;
        if (null != iotPersonalConfig && !CollectionUtil.isCollectionEmpty(iotPersonalConfig.getApIotCardBusiness())) {
            List<String> cardNameList = new ArrayList<>();
            for (ApIotCardBusiness card : iotPersonalConfig.getApIotCardBusiness()) {
                cardNameList.add(card.getCardName());
            }
            return apIotCardBusinesses.stream()
                    .filter(config -> !cardNameList.contains(config.getCardName()))
                    .collect(Collectors.toList());
        } else {
            return apIotCardBusinesses;
        }
    }

    /**
     * 获取ApIotConfigBusinessBuilder实例
     *
     * @param device 设备实体
     * @param gApIotPanel 面板实体
     * @param apIotCardBusinessList 卡片实体
     * @return ApIotConfigBusinessBuilder实例
     */
    private GApIotConfigBusinessBuilder getApIotConfigBusinessBuilder(DeviceEntity device, GApIotPanel gApIotPanel,
            List<ApIotCardBusiness> apIotCardBusinessList) {
        // Builds a one-panel group config for one device. Distributed models carry the device's
        // ESN as the only entry, or the panel's stored list if the device has no ESN; other models
        // carry "default". An empty filtered card list falls back to all cards of the panel.
        GApIotConfigBusinessBuilder gApIotConfigBusinessBuilder = new GApIotConfigBusinessBuilder();
        GApIotPanelBuilder gApIotPanelBuilder = new GApIotPanelBuilder();
        gApIotPanelBuilder.setPanelName(gApIotPanel.getPanelName());
        if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(device.getModel())) {
            gApIotPanelBuilder.setDeviceEsn(
                    null == device.getEsn() ? gApIotPanel.getDeviceEsn() : Collections.singletonList(device.getEsn()));
        } else {
            gApIotPanelBuilder.setDeviceEsn(Collections.singletonList(IOT_AP_DEFAULT_CARD_NAME));
        }
        if (!CollectionUtil.isCollectionEmpty(apIotCardBusinessList)) {
            gApIotPanelBuilder.setApIotCardBusiness(apIotCardBusinessList);
        } else {
            gApIotPanelBuilder.setApIotCardBusiness(gApIotPanel.getApIotCardBusiness());
        }
        List<GApIotPanel> gApIotPanelList = new ArrayList<GApIotPanel>();
        gApIotPanelList.add(gApIotPanelBuilder.build());
        gApIotConfigBusinessBuilder.setGApIotPanel(gApIotPanelList);
        return gApIotConfigBusinessBuilder;
    }

    /**
     * 更新配置记录并下发配置
     *
     * @param deviceId 设备Id
     * @param gApIotConfigBusinessBuilder 配置实体
     * @throws BaseException
     */
    private void updateStateAndConfig(String deviceId, GApIotConfigBusinessBuilder gApIotConfigBusinessBuilder)
            throws BaseException {
        // A single-device message map with a generated DEVICECONFIG_ id links the state record to
        // the deployment. State is recorded under the ApIotConfigBusiness identifier while the
        // sync uses the GApIotConfigBusiness identifier, and each call gets its own build()
        // result.
        Map<String, String> messageIdMap = new HashMap<>();
        messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        LOGGER.info("[GcloudApIotConfigHandler] deployBusiness:{}", gApIotConfigBusinessBuilder);
        super.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                gApIotConfigBusinessBuilder.build(), messageIdMap);
        super.synconfig(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
                gApIotConfigBusinessBuilder.build(), null);
    }

    /**
     * 站点分配AP时进行AP IOT配置联动下发
     *
     * @param distributedDeviceEntity 分布式设备
     */
    public void distributedDeviceOnline(DistributedDeviceEntity distributedDeviceEntity) {
        // Only APs of a distributed model are handled; any other device returns at once.
        if (!"AP".equals(distributedDeviceEntity.getType())) {
            return;
        }
        try {
            if (!ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(distributedDeviceEntity.getModel())) {
                return;
            }
            // Both handlers come from the factory, so templates are read and deployment is done
            // through them rather than through this instance.
            AbstractConfigHandler<?> gloableConfigHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness");
            AbstractConfigHandler<?> personalConfigHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness");
            DataObject globalConfig = gloableConfigHandler.getConfigTemplate(distributedDeviceEntity.getDeviceGroupId(),
                    EConfigObjectType.DEVICE_GROUP,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
                    distributedDeviceEntity.getTenantId())
                    .getConfigContent();
            DataObject config = personalConfigHandler.getConfigTemplate(distributedDeviceEntity.getDeviceId(),
                    EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                    distributedDeviceEntity.getTenantId())
                    .getConfigContent();
            GApIotConfigBusiness gApIotConfigBusiness = (GApIotConfigBusiness) globalConfig;
            ApIotConfigBusiness apIotConfigBusiness = (ApIotConfigBusiness) config;
            // When the util's check returns true, nothing is sent.
            if (GApIotConfigUtil.validatorDisApTotConfig(gApIotConfigBusiness, apIotConfigBusiness,
                    distributedDeviceEntity)) {
                return;
            }
            // The personal config is built from the global one for this device's ESN and sent to
            // its NE id, with message ids from the framework helper.
            List<String> distEsn = new ArrayList<>();
            distEsn.add(distributedDeviceEntity.getEsn());
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(distributedDeviceEntity.getNeId());
            ApIotConfigBusinessBuilder apIotConfigBusinessBuilder = GApIotConfigUtil.getApIotConfigBusinessBuilder(
                    gApIotConfigBusiness, distributedDeviceEntity, distEsn);
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
            // State is recorded before deployment, both through the personal handler and with the
            // same message ids.
            personalConfigHandler.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                    apIotConfigBusinessBuilder.build(), messageIdMap);
            personalConfigHandler.config(messageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                    apIotConfigBusinessBuilder.build(), null);
        } catch (BaseException e) {
            LOGGER.error("IotApOnlineTask run error", e);
        }
    }

    /**
     * No template is created for a new site; null is returned.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        return null;
    }

    /**
     * 批量重配置，本业务不处理
     *
     * @param deviceId 设备或设备组id
     * @param configList 待下发配置
     * @param type 类型
     * @return null
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Batch reconfiguration is not handled here; null is returned for any input.
        return null;
    }
}
