/*
 * Checks an AP's IoT card port settings before they are applied. One path rejects a serial card
 * whose CommunicationPort is already used by another card on the same panel. The other checks that
 * the requested card names are valid for the panel and port type, using lists from
 * DeviceAdapterUtil. validatecCommunicationPort collects the panel's cards from the device-wide
 * config, then sends create or modify requests to validateCreate and handles Delete itself; both
 * routes end in compareCommunicationPort, which throws ValidatorException on a clash.
 */
package com.huawei.ap.apiotconfig.validator;

import com.alibaba.fastjson.JSONArray;
import com.huawei.ap.apiotconfig.model.ApIotConfig;
import com.huawei.ap.apiotconfig.util.DeviceAdapterUtil;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotCardBusinessGrouping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IoT卡端口校验
 */
public final class ApIotPortValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApIotPortValidator.class);
    private static final ApIotPortValidator INSTANCE = new ApIotPortValidator();
    /**
     * These port-type values are compared with getPortType; COMMUNICATIONPORT is passed as the
     * argument of the duplicate-port ValidatorException.
     */
    private static final String IOT_PORT_TYPE_SERIAL_PORT = "serial";
    private static final String IOT_PORT_TYPE_ETHERNET_PORT = "ethernet";
    private static final String COMMUNICATIONPORT = "CommunicationPort";

    /**
     * The constructor is private, so INSTANCE from getInstance is the only object; it holds no
     * mutable state.
     */
    private ApIotPortValidator() {

    }

    public static ApIotPortValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 串口卡：同一面板下其他卡的CommunicationPort不能与本卡相同
     *
     * @param iotConfig 单个IoT卡配置
     * @param iotGloableConfig 整机维度IoT配置
     * @throws ValidatorException 校验异常
     */
    public void validatorGlobalCommunicationPort(ApIotConfig iotConfig, GApIotConfigBusiness iotGloableConfig)
            throws ValidatorException {
        // 非串口类型不校验
        if (!IOT_PORT_TYPE_SERIAL_PORT.equals(iotConfig.getIotCardConfig().getPortType())) {
            // Only serial cards are checked here; getIotCardConfig() is dereferenced without a
            // null check, so callers must supply it.
            return;
        }

        // 获取新建配置中的cardName
        String cardName = iotConfig.getCardNames().get(0);

        // With no device-wide config or no panels, there is nothing to clash with, so the check
        // passes.
        if (null == iotGloableConfig || CollectionUtil.isCollectionEmpty(iotGloableConfig.getGApIotPanel())) {
            return;
        }
        // Every panel is handed on, and validateCommunicationPort ignores panels whose name
        // differs from iotConfig's.
        for (GApIotPanel apIotPanel : iotGloableConfig.getGApIotPanel()) {
            validateCommunicationPort(iotConfig, cardName, apIotPanel);
        }
    }

    private void validateCommunicationPort(ApIotConfig iotConfig, String cardName, GApIotPanel apIotPanel)
            throws ValidatorException {
        // Only the panel named in iotConfig is checked, and only if it has at least one card.
        if (!iotConfig.getPanelName().equals(apIotPanel.getPanelName()) ||
                CollectionUtil.isCollectionEmpty(apIotPanel.getApIotCardBusiness())) {
            return;
        }

        for (ApIotCardBusiness cardConfig : apIotPanel.getApIotCardBusiness()) {
            // 相同cardName不需要校验
            if (StringUtil.isStringEmpty(cardConfig.getCardName()) || StringUtil.isStringEmpty(cardName)
                || cardName.equals(cardConfig.getCardName())) {
                // Cards with an empty name, or the same name as the new card, are skipped so a
                // card never clashes with itself; if the new cardName is empty, every card is
                // skipped.
                continue;
            }
            // For example, new card A with port 2 and card B on the same panel with port 2 make
            // comparedInteger report a match, and validation fails.
            if (ConfigPackgeUtil.comparedInteger(iotConfig.getIotCardConfig().getCommunicationPort(),
                cardConfig.getCommunicationPort())) {
                // CommunicationPort相等
                LOGGER.error("CommunicationPort error");
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{COMMUNICATIONPORT});
            }
        }
    }

    /**
     *
     * 串口卡：同一面板下其他卡的CommunicationPort不能与本卡相同
     *
     * @param iotConfig 单个IoT卡配置
     * @param iotGloableConfig 整机维度IoT配置
     * @param oldConfig 旧配置，非ApIotConfigBusiness对象时直接返回
     * @throws ValidatorException 校验异常
     */
    public void validatecCommunicationPort(ApIotConfig iotConfig, GApIotConfigBusiness iotGloableConfig,
                                           DataObject oldConfig) throws ValidatorException {
        // instanceof is false for null, so a missing old config also returns without any check.
        if (!(oldConfig instanceof ApIotConfigBusiness)) {
            return;
        }
        ApIotConfigBusiness oldIotConfig = (ApIotConfigBusiness) oldConfig;
        LOGGER.info("iotGloableConfig is {}, oldConfig is {}", iotGloableConfig, oldIotConfig);
        // exceptCardNames starts empty and is filled only by validateCreate; on Delete it stays
        // empty.
        List<String> exceptCardNames = new ArrayList<>();
        List<ApIotCardBusiness> gloableCards = new ArrayList<>();
        // Only the first panel with the same name and a non-empty card list is used; its cards are
        // copied into gloableCards, which otherwise stays empty so later comparisons against it
        // return at once.
        Optional.ofNullable(iotGloableConfig)
                .map(GApIotConfigBusiness::getGApIotPanel)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(apIotPanel -> iotConfig.getPanelName().equals(apIotPanel.getPanelName()))
                .filter(apIotPanel -> !CollectionUtil.isCollectionEmpty(apIotPanel.getApIotCardBusiness()))
                .map(ApIotCardBusinessGrouping::getApIotCardBusiness)
                .findFirst()
                .ifPresent(list -> {
                    gloableCards.addAll(list);
                    LOGGER.info("validatecCmmunicationPort gloableCards is {}", JSONArray.toJSON(gloableCards));

                });
        // 新建与修改，均需要校验
        if (!"Delete".equals(iotConfig.getOperation())) {
            // Any operation other than the exact string "Delete" is treated as a create or modify.
            validateCreate(iotConfig, oldIotConfig, exceptCardNames, gloableCards);
        } else {
            // 删除操作，如果是串口，且其余串口存在相同端口，则报错
            String deleteCardName = iotConfig.getCardNames().get(0);
            ApIotCardBusiness curGloableCard = null;
            // Finds the card being deleted in the panel's device-wide cards; if that card is not
            // serial, deletion needs no port check.
            for (ApIotCardBusiness apIotCardGloable: gloableCards) {
                if (!deleteCardName.equals(apIotCardGloable.getCardName())) {
                    continue;
                }
                curGloableCard = apIotCardGloable;
                if (!IOT_PORT_TYPE_SERIAL_PORT.equals(curGloableCard.getPortType())) {
                    return;
                }
                break;
            }
            // If the deleted card is not in the device-wide config, there is nothing to compare.
            if (null == curGloableCard) {
                return;
            }
            // The deleted card's port is compared with the old config's cards; its own entry is
            // skipped by name inside compareCommunicationPort.
            compareCommunicationPort(curGloableCard.getCommunicationPort(), curGloableCard.getCardName(),
                    oldIotConfig.getApIotCardBusiness(), exceptCardNames);

        }
    }

    /**
     * Compares the new card's port first with the old config, then with the device-wide cards.
     */
    private void validateCreate(ApIotConfig iotConfig, ApIotConfigBusiness oldIotConfig, List<String> exceptCardNames,
                                List<ApIotCardBusiness> gloableCards) throws ValidatorException {
        // 校验本次下发的板卡是否合法，且是否独占
        if ( !(iotConfig.getCardNames().size() == 1 &&
                null != iotConfig.getIotCardConfig().getCommunicationPort())) {
            // The check runs only when exactly one card name is sent and a CommunicationPort is
            // set; anything else passes without comparison.
            return;
        }
        Integer communicationPort = iotConfig.getIotCardConfig().getCommunicationPort();
        String cardName = iotConfig.getCardNames().get(0);

        // 若本地化配置有卡信息
        if (null != oldIotConfig && !CollectionUtil.isCollectionEmpty(oldIotConfig.getApIotCardBusiness())) {
            // 比较本地化下其他卡信息与本次配置的相同
            compareCommunicationPort(communicationPort, cardName, oldIotConfig.getApIotCardBusiness(), exceptCardNames);
            // After the old-config comparison, every other old card is added to exceptCardNames,
            // so the device-wide comparison below skips cards the old config has already covered.
            for (ApIotCardBusiness oldCard: oldIotConfig.getApIotCardBusiness()) {
                if (!oldCard.getCardName().equals(cardName)) {
                    exceptCardNames.add(oldCard.getCardName());
                }
            }
        }

        // For example, old config has A and B, and the device-wide list has B and C: B is excepted
        // here, so only C's port can still cause an error.
        compareCommunicationPort(communicationPort, cardName, gloableCards, exceptCardNames);
    }

    /**
     * Throws only when all three hold: ports match by comparedInteger, the card's name is not in
     * cardNames, and its operation is OperationBase.Replace. Cards with any other operation never
     * cause an error.
     */
    private void compareCommunicationPort(Integer cmmunicationPort, String cardName,
                                          List<ApIotCardBusiness> cardConfigs, List<String> cardNames)
            throws ValidatorException {
        // 比较其他卡信息与本次配置的CommunicationPort是否相同
        if (CollectionUtil.isCollectionEmpty(cardConfigs)) {
            return;
        }
        LOGGER.info("cmmunicationPort is {}, cardName is {}, cardConfigs is {}, cardNames is {}",
            cmmunicationPort, cardName, JSONArray.toJSON(cardConfigs), JSONArray.toJSON(cardNames));
        for (ApIotCardBusiness cardConfig : cardConfigs) {
            // 相同cardName不需要校验
            if (cardName.equals(cardConfig.getCardName())) {
                // cardName must be non-null here, since equals is called on it.
                continue;
            }
            if (ConfigPackgeUtil.comparedInteger(cmmunicationPort, cardConfig.getCommunicationPort())
                    && !cardNames.contains(cardConfig.getCardName())
                    && OperationBase.Replace.equals(cardConfig.getOperation())) {
                LOGGER.error("compareCmmunicationPort error");
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{COMMUNICATIONPORT});
            }
        }
    }

    /**
     * 校验卡名字是否在机框范围内
     *
     * @param iotConfig iot
     * @throws ValidatorException 校验异常
     */
    public static void checkPortAndCardNames(ApIotConfig iotConfig) throws ValidatorException {

        // Ethernet and serial cards are checked against the panel's per-port-type name lists; a
        // missing card config or any other port type goes to the else branch.
        if (null != iotConfig.getIotCardConfig() &&
                IOT_PORT_TYPE_ETHERNET_PORT.equals(iotConfig.getIotCardConfig().getPortType())) {
            // 网口
            LOGGER.info("check ethernet");
            checkCardNamesByPortType(iotConfig, IOT_PORT_TYPE_ETHERNET_PORT);
        } else if (null != iotConfig.getIotCardConfig() &&
                IOT_PORT_TYPE_SERIAL_PORT.equals(iotConfig.getIotCardConfig().getPortType())) {
            // 串口
            LOGGER.info("check serial");
            checkCardNamesByPortType(iotConfig, IOT_PORT_TYPE_SERIAL_PORT);
        } else {
            LOGGER.info("check default");
            // The else branch fails when the panel has no valid names or when any requested name
            // is outside the list.
            List<String> panelList = DeviceAdapterUtil.getValidCardNames(iotConfig.getPanelName());
            if (CollectionUtil.isCollectionEmpty(panelList) || !panelList.containsAll(iotConfig.getCardNames())) {
                LOGGER.error("CardNames invalid");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"CardNames"});
            }
        }
    }

    private static void checkCardNamesByPortType(ApIotConfig iotConfig, String iotPortTypeSerialPort)
            throws ValidatorException {
        // getCardPanelMap is keyed by panel name, and each inner map is keyed by port type to a
        // list of card names; an unknown panel gives null here, and the check then fails with
        // "panelName".
        Map<String, List<String>> map = DeviceAdapterUtil.getCardPanelMap().get(iotConfig.getPanelName());
        if (CollectionUtil.isMapEmpty(map)) {
            LOGGER.error("panelName invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"panelName"});
        }
        // Passes only if the port type's list is non-empty, contains every requested name, and
        // exactly one name is given; for example, names [A, B] fail even if both are listed.
        if (!CollectionUtil.isCollectionEmpty(map.get(iotPortTypeSerialPort))
                && map.get(iotPortTypeSerialPort).containsAll(iotConfig.getCardNames())
                && iotConfig.getCardNames().size() == 1) {
            return;
        }
        // Any other outcome is rejected with "CardNames" as the invalid parameter.
        LOGGER.error("CardNames invalid");
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"CardNames"});

    }
}
