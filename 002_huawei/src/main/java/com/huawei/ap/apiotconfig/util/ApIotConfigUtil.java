/*
 * Static helpers for AP IoT card configuration, with no shared state beyond the logger.
 * getIotDeviceIds builds the ID list that getIotConfigTempByDeviceIds passes to the template
 * service, which loads the matching IoT templates. The other methods work on card entries keyed by
 * card name. They merge a change builder's card list into an old builder, compare the stored
 * server addresses with submitted ones, and resolve a shared key with local-over-global
 * precedence. They also turn a card into a single Delete entry and decide whether a failed card
 * needs rollback.
 */
package com.huawei.ap.apiotconfig.util;

import com.huawei.ap.apiotconfig.model.IotCardConfig;
import com.huawei.ap.apiotconfig.model.IotServer1Config;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotCardBusinessGrouping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Iot参数工具类
 */
public final class ApIotConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApIotConfigUtil.class);

    // 私有化构造函数
    private ApIotConfigUtil() {

    }

    /**
     * 获取Iot设备Id
     *
     * @param iotModelDevices Iot设备信息
     * @return 设备ID列表
     */
    public static List<String> getIotDeviceIds(List<DeviceEntity> iotModelDevices) {
        // An empty list, never null, is returned when CollectionUtil reports the input empty;
        // otherwise each device adds one ID in input order, duplicates kept.
        List<String> deviceIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(iotModelDevices)) {
            for (DeviceEntity device : iotModelDevices) {
                deviceIds.add(device.getId());
            }
        }
        return deviceIds;
    }

    /**
     * 根据设备ID查询模版
     *
     * @param iotDeviceIds Iot设备ID
     * @return ConfigTemplate
     * @throws BusinessException 异常
     */
    public static List<ConfigTemplate> getIotConfigTempByDeviceIds(List<String> iotDeviceIds) throws BusinessException {
        // The service is looked up from the Spring context on every call; a null bean is turned
        // into a BusinessException with the service-abnormal code instead of failing later.
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("updateOtherApNewConfig:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The template type is passed as the fully qualified class name of ApIotConfigBusiness, so
        // only templates of that model are requested for the given device IDs.
        return businessConfigTemplateService.getTemplates(iotDeviceIds,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness");
    }

    /**
     * 合并新老版本
     *
     * @param changeIotConfigBuilder 变化的ApIot配置
     * @param oldIotConfigBuilder    老的ApIot配置
     */
    public static void mergeOldAndNewConfig(ApIotConfigBusinessBuilder changeIotConfigBuilder,
                                            ApIotConfigBusinessBuilder oldIotConfigBuilder) {
        // 老的ApIot模板为空时无需合并；否则将仅存在于老模板中的卡槽配置合并到变化的配置中,写回老模板
        if (CollectionUtil.isCollectionEmpty(oldIotConfigBuilder.getApIotCardBusiness())) {
            // Returning here leaves both builders untouched, so the change builder's cards are not
            // copied into the old builder in this case.
            return;
        }
        // Change cards are copied first so they win on a name clash; an old card is appended only
        // when no change card has the same name. Example: old cards A,B and change cards B,C give
        // B (from change), C, A.
        List<ApIotCardBusiness> saveApIotCards = new ArrayList<>(changeIotConfigBuilder.getApIotCardBusiness());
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

        // The merged result is written into the old builder, which takes its operation and device
        // ESN from the change builder.
        oldIotConfigBuilder.setOperation(changeIotConfigBuilder.getOperation());
        oldIotConfigBuilder.setApIotCardBusiness(saveApIotCards);
        oldIotConfigBuilder.setDeviceEsn(changeIotConfigBuilder.getDeviceEsn());
    }

    /**
     * iot服务器IP是否和DSC不一致
     *
     * @param cardName      卡槽名
     * @param oldIotConfig  旧的模板
     * @param iotCardConfig 配置信息
     * @return true：不一致；false：一致
     */
    public static boolean serverIpEqual(String cardName, ApIotConfigBusiness oldIotConfig,
                                        IotCardConfig iotCardConfig) {
        String iotServer1 = null;
        String configIotServer1 = null;
        String iotServer2 = null;
        // Picks the first old card whose name equals cardName; a null oldIotConfig or no match
        // leaves both stored server values null.
        ApIotCardBusiness oldBusiness = Optional.ofNullable(oldIotConfig)
                .map(ApIotCardBusinessGrouping::getApIotCardBusiness).orElseGet(ArrayList::new).stream()
                .filter(oldCardConfig -> cardName.equals(oldCardConfig.getCardName()))
                .findFirst()
                .orElse(null);
        if (null != oldBusiness) {
            if (!CollectionUtil.isCollectionEmpty(oldBusiness.getIotFirstServerBusiness())) {
                // Only the first entry of the first-server list is compared; any further entries
                // are ignored.
                iotServer1 = oldBusiness.getIotFirstServerBusiness().get(0).getServerIp();
            }
            iotServer2 = oldBusiness.getIotSecondServerIp();
        }
        if (!CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config())) {
            // The submitted side likewise uses only the first IotServer1Config entry, leaving the
            // value null when the list is empty.
            configIotServer1 = iotCardConfig.getIotServer1Config().get(0).getIotServer();
        }
        String configIotServer2 = iotCardConfig.getIotServer2();
        // Returns true when either the first or the second server address differs, so true means a
        // mismatch despite the method name.
        return !StringUtil.equal(iotServer1, configIotServer1) || !StringUtil.equal(iotServer2, configIotServer2);
    }

    /**
     * 获取iot卡的秘钥
     *
     * @param panelName    面板名称
     * @param cardName     卡槽名称
     * @param oldIotConfig 本地模板
     * @param globalConfig dsc 全局iot卡大模板数据
     * @return 如果局部秘钥不为空，取局部秘钥；否则取全局秘钥
     */
    public static Password getMergedSharedKey(String panelName, String cardName, ApIotConfigBusiness oldIotConfig,
                                              GApIotConfigBusiness globalConfig) {
        // The local key has priority: the first old card with a matching name and a non-null share
        // key supplies it.
        Password oldSharedKey = Optional.ofNullable(oldIotConfig)
                .map(ApIotCardBusinessGrouping::getApIotCardBusiness).orElseGet(ArrayList::new).stream()
                .filter(oldCardConfig -> cardName.equals(oldCardConfig.getCardName()) && null != oldCardConfig.getShareKey())
                .map(ApIotCardBusiness::getShareKey)
                .findFirst()
                .orElse(null);
        if (null != oldSharedKey) {
            return oldSharedKey;
        }
        // Fallback to the global config: only panels named panelName with a non-empty card list
        // are searched, and the first card with a matching name and non-null key wins. Null is
        // returned when neither source has a key.
        return Optional.ofNullable(globalConfig)
                .map(GApIotConfigBusiness::getGApIotPanel)
                .orElseGet(ArrayList::new).stream()
                .filter(panel -> panelName.equals(panel.getPanelName()))
                .filter(panel -> !CollectionUtil.isCollectionEmpty(panel.getApIotCardBusiness()))
                .flatMap(panel -> panel.getApIotCardBusiness().stream())
                .filter(apIotCardGloable -> cardName.equals(apIotCardGloable.getCardName()))
                .filter(tf -> tf.getShareKey() != null)
                .map(ApIotCardBusiness::getShareKey)
                .findFirst()
                .orElse(null);
    }

    /**
     * 将卡槽下发配置为缺省配置
     *
     * @param deleteCardName   卡槽名
     * @param iotConfigBuilder change config
     */
    public static void setDefaultCardConfig(String deleteCardName, ApIotConfigBusinessBuilder iotConfigBuilder) {
        // The builder's whole card list is replaced by one entry carrying only the card name and a
        // Delete operation; any cards already in the builder are dropped.
        List<ApIotCardBusiness> apIotCardBusinesses = new ArrayList<>();
        ApIotCardBusinessBuilder apIotCardBusiness = new ApIotCardBusinessBuilder();
        apIotCardBusiness.setCardName(deleteCardName);
        apIotCardBusiness.setOperation(OperationBase.Delete);
        apIotCardBusinesses.add(apIotCardBusiness.build());
        iotConfigBuilder.setApIotCardBusiness(apIotCardBusinesses);
    }

    /**
     * 判断是否需要对DSC下发失败的卡槽进行回滚
     *
     * @param cardConfig           卡槽配置
     * @param cardName             下发失败的卡槽名
     * @param panelName            卡槽所在面板名称
     * @param gapIotConfigBusiness 全局GApIot配置
     * @return 卡槽名匹配，且本次为卡槽替换操作，或本次为删除卡槽操作且未配置全局卡槽时返回true
     */
    public static boolean isNeedFailedCardConfig(ApIotCardBusiness cardConfig, String cardName,
                                                 String panelName, GApIotConfigBusiness gapIotConfigBusiness) {
        // Since && binds tighter than ||, a matching Replace card always qualifies, while a
        // matching Delete card qualifies only when no global card of that name exists on the
        // panel. Example: Delete on card "c1" with global "c1" present on the panel gives false.
        return cardConfig.getCardName().equals(cardName) && (OperationBase.Replace
                .equals(cardConfig.getOperation()) || OperationBase.Delete
                .equals(cardConfig.getOperation()) && !isGlobalCardConfig(gapIotConfigBusiness, cardName, panelName));
    }

    /**
     * 判断卡槽名是否存在于失败卡槽配置集合中
     *
     * @param failCardConfigs 失败卡槽配置集合
     * @param cardName        卡槽名
     * @return true:存在 false:不存在
     */
    static boolean isPersonalCardConfig(List<ApIotCardBusiness> failCardConfigs, String cardName) {
        // Linear scan that returns on the first name match; an empty list gives false.
        if (!CollectionUtil.isCollectionEmpty(failCardConfigs)) {
            for (ApIotCardBusiness failCardConfig : failCardConfigs) {
                if (cardName.equals(failCardConfig.getCardName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是全局卡槽配置
     *
     * @param gapIotConfigBusiness 全局GApIot配置
     * @param cardName             卡槽名
     * @param panelName            卡槽所在面板名称
     * @return true:全局卡槽 false:非全局卡槽
     */
    private static boolean isGlobalCardConfig(GApIotConfigBusiness gapIotConfigBusiness, String cardName,
                                              String panelName) {
        // A null global config yields an empty panel list and so false; otherwise true when any
        // card in a panel named panelName has the given card name.
        return Optional.ofNullable(gapIotConfigBusiness)
                .map(GApIotConfigBusiness::getGApIotPanel)
                .orElseGet(ArrayList::new).stream()
                .filter(pro -> pro.getPanelName().equals(panelName))
                .filter(pro -> !CollectionUtil.isCollectionEmpty(pro.getApIotCardBusiness()))
                .map(GApIotPanel::getApIotCardBusiness)
                .flatMap(Collection::stream)
                .anyMatch(card -> card.getCardName().equals(cardName));
    }

}
