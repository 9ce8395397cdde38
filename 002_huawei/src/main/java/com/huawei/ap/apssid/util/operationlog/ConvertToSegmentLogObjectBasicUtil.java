/*
 * Turns an SSID configuration into an ordered list of text values added to an operation log
 * object, in two passes. generateOperationDetailForBasicConfig covers enable state, time template,
 * radios, AP tags, VLANs and advanced switches. generateOperationDetailForBasicSecondConfig covers
 * blacklist/whitelist, SIP port, fast roaming, timeouts, Option 82 and forwarding. Most values
 * carry no label, so each is identified only by its position; some settings add one entry, others
 * an English entry followed by a Chinese one. Unset fields become an empty string or a default
 * instead of being skipped, which keeps later positions fixed.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.ap.apssid.model.basic.EdcaClientConfig;
import com.huawei.ap.apssid.model.basic.blackwhitelist.ApBlackAndWhiteContent;
import com.huawei.ap.apssid.model.basic.option82.Option82Config;
import com.huawei.ap.apssid.model.basic.option82.OptionParamContent;
import com.huawei.ap.apssid.model.vlan.TagElement;
import com.huawei.ap.apssid.model.vlan.VlanElement;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基本配置片段LOG
 *
 */
public final class ConvertToSegmentLogObjectBasicUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectBasicUtil.class);

    /**
     * Radio ids map to display labels: "0" is the 2.4G radio, and "1" and "2" are the two 5G
     * radios. dealRelativeRadios uses these ids as switch case labels, so they must stay
     * compile-time constants.
     */
    private static final String RELATIVE_RADIOS_4G_ID = "0";
    private static final String RELATIVE_RADIOS_4G = "2.4G (wlan-radio 0/0/0)";
    private static final String RELATIVE_RADIOS_5G_ID = "1";
    private static final String RELATIVE_RADIOS_5G = "5G (wlan-radio 0/0/1)";

    private static final String RELATIVE_RADIOS_2TH_5G_ID = "2";
    private static final String RELATIVE_RADIOS_2TH_5G = "5G (wlan-radio 0/0/2)";

    /**
     * Port value logged when the configuration has no SIP port.
     */
    private static final Integer SIP_PORT = 5060;

    private ConvertToSegmentLogObjectBasicUtil() {
    }

    /**
     * 生成基本配置片段操作详情
     * @param configFrameworkLogObject ConfigFrameworkLogObject
     * @param apSsidConfig  包含最新的配置
     * @param exception BaseException
     */
    public static void generateOperationDetailForBasicConfig(ConfigFrameworkLogObject configFrameworkLogObject,
                                                             ApSsidConfig apSsidConfig, BaseException exception) {
        List<String> operationDetail = configFrameworkLogObject.getOperationDetails();
        // SSID生效状态
        operationDetail.add(valueOf(apSsidConfig.getEnable() == null ? Boolean.FALSE : apSsidConfig.getEnable()));
        // Whether a time template is bound: true for any non-null, non-empty id.
        operationDetail.add(valueOf(!StringUtils.isEmpty(apSsidConfig.getTimeTemplateId())));
        // 生效时间段
        operationDetail.add(valueOf(apSsidConfig.getTimeTemplateName()) + ", ID="
                + valueOf(apSsidConfig.getTimeTemplateId()));
        // 关联无线电
        dealRelativeRadios(apSsidConfig, operationDetail);
        // 关联的AP标签及vlan
        Map<String, List<String>> map = null;
        // If the SSID has no AP tags, tags stays empty and "[]" is logged below. The map then
        // stays null, which tells daelVlans to leave tag names out.
        List<String> tags = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(apSsidConfig.getSsidApTags())) {
            // Groups tag names by tag id. The merge function joins the names of duplicate ids
            // instead of throwing; for example, (t1, A) and (t1, B) give t1 -> [A, B].
            map = apSsidConfig.getSsidApTags().stream()
                .collect(Collectors.toMap(ApTagContent::getId, tag -> {
                    List<String> getNameList = new ArrayList<>();
                    getNameList.add(tag.getName());
                    return getNameList;
                }, (value1, value2) -> {
                    value1.addAll(value2);
                    return value1;
                }));
            // The flat name list keeps every tag in input order, duplicates included.
            tags = apSsidConfig.getSsidApTags().stream().map(tag -> tag.getName()).collect(Collectors.toList());
        }
        operationDetail.add(CollectionUtil.isCollectionEmpty(tags) ? "[]" : tags.toString());
        operationDetail.add(valueOf(apSsidConfig.getConnectionMode()));
        //vlan
        daelVlans(apSsidConfig, operationDetail, map);
        // 高级配置
        dealBasicConfigAdvancedConfiguration(apSsidConfig, operationDetail);
    }

    /**
     * Adds two entries, English then Chinese. Each is a list with one "{Priority, AP Tag, VLAN
     * ID}" item per VLAN, and a null VLAN list gives "[]". Tag names appear only when finalMap is
     * non-null; otherwise the tag label is followed directly by the VLAN ID part.
     */
    private static void daelVlans(ApSsidConfig apSsidConfig, List<String> operationDetail,
                                  Map<String, List<String>> finalMap) {
        // vlan
        List<VlanElement> vlans = Optional.ofNullable(apSsidConfig.getVlans()).orElseGet(ArrayList::new);

        operationDetail.add(vlans.stream().map(vlan -> {
            StringBuilder vlanBuilder = new StringBuilder();
            vlanBuilder.append("{Priority: ").append(vlan.getPriority()).append(", AP Tag: ");
            if (finalMap != null) {
                List<TagElement> tags = Optional.ofNullable(vlan.getTags()).orElseGet(ArrayList::new);
                vlanBuilder.append(tags.stream().map(tag -> {
                    // Takes the name list for the tag id and strips the brackets from its
                    // toString, so [A, B] becomes "A, B". A single null name prints as "[null]"
                    // and is turned into an empty string.
                    String tagStr = finalMap.get(tag.getTagId()).toString();
                    tagStr = tagStr.substring(1, tagStr.length() - 1);
                    return "null".equals(tagStr) ? "" : tagStr;
                }).collect(Collectors.toList()).toString());
            }
            vlanBuilder.append(", VLAN ID: ").append(valueOf(vlan.getVlanId())).append('}');
            return vlanBuilder.toString();
        }).collect(Collectors.toList()).toString());

        // vlan
        operationDetail.add(vlans.stream().map(vlan -> {
            StringBuilder vlanBuilder = new StringBuilder();
            vlanBuilder.append("{优先级: ").append(vlan.getPriority()).append(", AP标签: ");
            if (finalMap != null) {
                List<TagElement> tags = Optional.ofNullable(vlan.getTags()).orElseGet(ArrayList::new);
                vlanBuilder.append(tags.stream().map(tag -> {
                    String tagStr = finalMap.get(tag.getTagId()).toString();
                    tagStr = tagStr.substring(1, tagStr.length() - 1);
                    return "null".equals(tagStr) ? "" : tagStr;
                }).collect(Collectors.toList()).toString());
            }
            vlanBuilder.append(", VLAN ID: ").append(valueOf(vlan.getVlanId())).append('}');
            return vlanBuilder.toString();
        }).collect(Collectors.toList()).toString());
    }

    /**
     * Defaults make sure every switch writes an entry. ARP and IP checks default to true and the
     * other flags to false, while the rates and the maximum user count become empty strings when
     * null.
     */
    private static void dealBasicConfigAdvancedConfiguration(final ApSsidConfig apSsidConfig, List<String> operationDetail) {
        // 隐藏SSID
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getHidedEnable()).orElse(false)));
        // STA攻击检测
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getArpCheckEnable()).orElse(true)));
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getIpCheckEnable()).orElse(true)));
        // DNS侦听
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getDnsSnoopingEnable()).orElse(false)));
        // mDNS反射
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getMdnsSnoopingEnable()).orElse(false)));
        // 自收敛
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getAutoOffTrackLinkEnable()).orElse(false)));
        // 双频合一
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getFrequencyNavigation()).orElse(false)));
        // 2.4G 最小服务速率
        operationDetail.add(valueOf(apSsidConfig.getBeacon2gRate()));
        // 5G 最小服务速率
        operationDetail.add(valueOf(apSsidConfig.getBeacon5gRate()));
        // 禁止接入旧终端
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getForbiddenOldTerminal()).orElse(false)));
        // 单AP SSID的最大用户数
        operationDetail.add(valueOf(apSsidConfig.getMaxUserNumber()));
        // 到达接入阈值的处理策略
        dealAccessThresholdPolicy(apSsidConfig, operationDetail);
        // 用户隔离策略
        dealUserSeparation(apSsidConfig, operationDetail);
        // 组播转单播
        Boolean igmpSnooping = Optional.ofNullable(apSsidConfig.getIgmpSnooping()).orElse(Boolean.FALSE);
        // 广播和非IGMP组播帧禁止转发
        Boolean bcmcDenyAll = Optional.ofNullable(apSsidConfig.getBcmcDenyAll()).orElse(Boolean.FALSE);
        // Three positional entries follow. First the IGMP snooping flag, then the
        // multicast-to-unicast value, written only when snooping is on and bcmcDenyAll is off and
        // empty otherwise, then the deny flag. For example, snooping true with deny true gives
        // "true", "", "true".
        operationDetail.add(valueOf(igmpSnooping));
        operationDetail.add((igmpSnooping && !bcmcDenyAll)
                ? apSsidConfig.getMulticast2Unicast() :  "");
        operationDetail.add(valueOf(bcmcDenyAll));
        // 透传Bonjour报文
        Boolean bonjour = Optional.ofNullable(apSsidConfig.getBonjourTransparent()).orElse(Boolean.FALSE);
        // Bonjour pass-through is logged only when bcmcDenyAll is true; otherwise the slot holds
        // an empty string.
        operationDetail.add(valueOf(bcmcDenyAll ? bonjour : ""));
        // 发热隐患优化开关
        Boolean powerSave = Optional.ofNullable(apSsidConfig.getPowerSave()).orElse(false);
        operationDetail.add(valueOf(powerSave));
        // WMM场景
        dealWmmScene(apSsidConfig, operationDetail);
    }

    /**
     * Logs the radio ids as one list of labels. For example, ["0", "2"] becomes "[2.4G (wlan-radio
     * 0/0/0), 5G (wlan-radio 0/0/2)]". An unknown id is logged as an error and shows as an empty
     * item in the list.
     */
    private static void dealRelativeRadios(final ApSsidConfig apSsidConfig, List<String> operationDetail) {
        operationDetail.add(apSsidConfig.getRelativeRadios().stream().map(radio -> {
            String relativeRadios = "";
            switch (radio) {
                case RELATIVE_RADIOS_4G_ID:
                    relativeRadios = RELATIVE_RADIOS_4G;
                    break;
                case RELATIVE_RADIOS_5G_ID:
                    relativeRadios = RELATIVE_RADIOS_5G;
                    break;
                case RELATIVE_RADIOS_2TH_5G_ID:
                    relativeRadios = RELATIVE_RADIOS_2TH_5G;
                    break;
                default:
                    LOGGER.error("No this relative radios: {}", radio);
                    break;
            }
            return relativeRadios;
        }).collect(Collectors.toList()).toString());
    }

    /**
     * 到达SSID接入阈值的处理策略，中英文各记录一条
     */

    private static void dealAccessThresholdPolicy(final ApSsidConfig apSsidConfig, List<String> operationDetail) {
        // Adds two entries, English then Chinese. Both are empty when the value is unset; 2 and 3
        // have their own texts, and any other value, such as 1, gets the deny-access text.
        if (apSsidConfig.getReachMaxSta() == null) {
            operationDetail.add( "");
            operationDetail.add( "");
        } else {
            // 2：SSID隐藏
            if (apSsidConfig.getReachMaxSta() == 2) {
                operationDetail.add("New users are not allowed to access the network and the SSID is hidden");
                operationDetail.add("新用户禁止接入且隐藏SSID");
                // 3：优先接入
            } else if (apSsidConfig.getReachMaxSta() == 3) {
                operationDetail.add("VIP subscribers preferentially access the network");
                operationDetail.add("VIP用户优先接入");
                // 其他：禁止接入
            } else {
                operationDetail.add("New users are not allowed to access the network");
                operationDetail.add("新用户禁止接入");
            }
        }
    }

    /**
     * 用户隔离策略
     */
    private static void dealUserSeparation(final ApSsidConfig apSsidConfig, List<String> operationDetail) {
        // Adds the isolation flag, then an English and a Chinese description. The descriptions are
        // empty when isolation is off or the option is neither "all" nor "l2", so three entries
        // are written in each case.
        final Boolean userSeparation = apSsidConfig.getUserSeparation() == null ? false : apSsidConfig.getUserSeparation();
        operationDetail.add(valueOf(userSeparation));
        if (userSeparation) {
            if ("all".equals(apSsidConfig.getSeparationOption())) {
                operationDetail.add("All isolated");
                operationDetail.add("全部隔离");
                // l2 : 二层用户隔离
            } else if ("l2".equals(apSsidConfig.getSeparationOption())) {
                operationDetail.add("Layer 2 user isolation");
                operationDetail.add("二层用户隔离");
            } else {
                operationDetail.add("");
                operationDetail.add("");
            }
        } else {
            operationDetail.add("");
            operationDetail.add("");
        }
    }

    /**
     * Adds the scene name, with "default" for an empty one. Then it adds the EDCA parameters, but
     * only for the "customize" scene; any other scene gets an empty entry.
     */
    private static void dealWmmScene(ApSsidConfig apSsidConfig, List<String> operationDetail) {
        operationDetail.add(StringUtil.isStringEmpty(apSsidConfig.getWmmScene())
                ? "default" : apSsidConfig.getWmmScene());
        if (StringUtil.equal(apSsidConfig.getWmmScene(), "customize")) {
            List<EdcaClientConfig>  edcaClientConfigList = apSsidConfig.getEdcaClientConfigList();
            StringBuilder sb = new StringBuilder();
            // Each access category becomes "{accessCategory:...,TXOPLimit:...}," and the last
            // comma is cut before the result is wrapped in brackets. Two categories give
            // "[{...},{...}]", and an empty list gives "[]".
            edcaClientConfigList.stream().forEach(ac ->
                sb.append("{accessCategory:").append(ac.getAccessCategory())
                    .append(",ECWmax:").append(ac.getEcwMax())
                    .append(",ECWmin:").append(ac.getEcwMin())
                    .append(",AIFSN:").append(ac.getAifsn())
                    .append(",TXOPLimit:").append(ac.getTxoplimit())
                    .append("},"));
            // 去掉末尾多余的逗号
            operationDetail.add("[" + (sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1)) + "]");
        } else {
            operationDetail.add("");
        }
    }

    /**
     * Null becomes an empty string; anything else goes through String.valueOf, so Boolean.TRUE
     * gives "true".
     */
    private static <E> String valueOf(final E object) {
        return object == null ? "" : String.valueOf(object);
    }

    /**
     * 生成基本配置片段操作详情第二部分
     *
     * @param configFrameworkLogObject ConfigFrameworkLogObject
     * @param apSsidConfig             包含最新的配置
     * @param exception                BaseException
     */
    public static void generateOperationDetailForBasicSecondConfig(ConfigFrameworkLogObject configFrameworkLogObject,
                                                                   ApSsidConfig apSsidConfig, BaseException exception) {
        // The second pass adds to the same list after the entries already there, starting with the
        // three blacklist/whitelist entries.
        LOGGER.info("start to generateOperationDetailForBasicSecondConfig");
        List<String> operationDetail = configFrameworkLogObject.getOperationDetails();
        dealBlackAndWhiteList(apSsidConfig, operationDetail);
        // 静默身份识别
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getSeaSwitch()).orElse(false)));
        // SIP端口
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getSipPort()).orElse(SIP_PORT)));
        // 快速漫游 dot11R
        final Boolean dot11r = Optional.ofNullable(apSsidConfig.getDot11r()).orElse(false);
        operationDetail.add(valueOf(dot11r));
        // Over-DS is logged only when 802.11r is on; otherwise an empty slot keeps later positions
        // in place.
        operationDetail.add(dot11r
                ? valueOf(Optional.ofNullable(apSsidConfig.getOverDs()).orElse(false)) : "");
        // Value logged when no reassociation timeout is set. activeDullTerminal, mumimoIo and
        // associateTimeout below do the same for their own fields.
        final Integer reassociateTimeout = 1;
        // 重关联超时时间
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getReassociateTimeout()).orElse(reassociateTimeout)));
        // Private over-DS falls back to the text "Disable" when unset.
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getOverDsPrivate()).orElse("Disable")));
        operationDetail.add(Optional.ofNullable(apSsidConfig.getServiceGuarantee()).orElse(""));
        final Boolean activeDullTerminal = false;
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getActiveDullClient()).orElse(activeDullTerminal)));
        final Boolean mumimoIo = false;
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getMuMiMoOptimize()).orElse(mumimoIo)));
        final Integer associateTimeout = 5;
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getAssociationTimeout()).orElse(associateTimeout)));
        operationDetail.add(valueOf(apSsidConfig.getGameSpeedUpEnable() == null
            ? Boolean.FALSE : apSsidConfig.getGameSpeedUpEnable()));
        // Option 82 adds an English and a Chinese entry before the forward mode and the SoftGRE
        // profile name.
        dealOption82(apSsidConfig, operationDetail);

        operationDetail.add(Optional.ofNullable(apSsidConfig.getForwardMode()).orElse(""));
        operationDetail.add(Optional.ofNullable(apSsidConfig.getSoftgreProfileName()).orElse(""));
    }

    /**
     * Needs the insert switch to be exactly Boolean.TRUE and an Option 82 object. Circuit ID and
     * remote ID texts are then built from message templates in the US and China locales and
     * wrapped as "true, Option parameters={{circuit},{remote}}". In every other case both entries
     * are "false".
     */
    private static void dealOption82(ApSsidConfig apSsidConfig, List<String> operationDetail) {
        if (Boolean.TRUE.equals(apSsidConfig.getInsertOption82Enable()) && apSsidConfig.getOption82() != null) {
            Option82Config option82 = apSsidConfig.getOption82();
            String circuitIdMessageEn = getOption82Param("log.operation.device.config.apssid.option82.circuit.detail",
                    option82.getCircuitId(), Locale.US);
            String remoteIdMessageEn = getOption82Param("log.operation.device.config.apssid.option82.remote.detail",
                    option82.getRemoteId(), Locale.US);

            String circuitIdMessageCn = getOption82Param("log.operation.device.config.apssid.option82.circuit.detail",
                    option82.getCircuitId(), Locale.CHINA);
            String remoteIdMessageCn = getOption82Param("log.operation.device.config.apssid.option82.remote.detail",
                    option82.getRemoteId(), Locale.CHINA);
            StringBuilder sbEn = new StringBuilder();
            StringBuilder sbCn = new StringBuilder();
            sbEn.append("true, Option parameters={{").append(circuitIdMessageEn).append("},{")
                    .append(remoteIdMessageEn).append("}}");
            sbCn.append("true, 选项参数={{").append(circuitIdMessageCn).append("},{")
                    .append(remoteIdMessageCn).append("}}");
            operationDetail.add(sbEn.toString());
            operationDetail.add(sbCn.toString());
        } else {
            operationDetail.add("false");
            operationDetail.add("false");
        }
    }

    /**
     * Used for both the circuit ID and the remote ID. It fills a localized template with four
     * arguments: connector pattern, content type, format and user-defined text. A null parameter
     * object fills all four with empty strings.
     */
    private static String getOption82Param(String key, OptionParamContent circuitId, Locale locale) {
        if (circuitId == null) {
            return MessageUtil.getMessage(key, new String[] {"", "", "", ""}, locale);
        }
        String pattern = convertConnectorPattern(circuitId.getConnectorPattern(), locale);
        String type = valueOf(circuitId.getContentType());
        String format = convertOption82Format(circuitId.getFormat());
        String userDefined = circuitId.getUserDefinedText();
        String[] detail = {pattern, type, format, userDefined};
        return MessageUtil.getMessage(key, detail, locale);
    }

    /**
     * Maps known format codes to display names, such as "hex" to "Hex". An unknown code is
     * returned as given, and null becomes an empty string.
     */
    private static String convertOption82Format(String format) {
        if (format == null) {
            return "";
        }
        switch (format) {
            case "normal":
                return "Normal";
            case "compact":
                return "Compact";
            case "hex":
                return "Hex";
            case "colon":
                return "Colon";
            case "ascii":
                return "ASCII";
            default:
                return format;
        }
    }

    /**
     * Colon and semicolon patterns are replaced by localized text. Any other value is returned as
     * it is, and null becomes an empty string.
     */
    private static String convertConnectorPattern(String pattern, Locale locale) {
        if ("colon".equals(pattern)) {
            return MessageUtil.getMessage("log.operation.device.config.apssid.option82.colon.detail", locale);
        } else if ("semicolon".equals(pattern)) {
            return MessageUtil.getMessage("log.operation.device.config.apssid.option82.semicolon.detail", locale);
        }
        return valueOf(pattern);
    }

    /**
     * Adds three entries: the mode, the blacklist MACs and the whitelist MACs. No list, or a
     * binding type of null or 0, gives "false" and two empty entries. Type 1 is blacklist and any
     * other type is whitelist; for example, type 2 with MACs m1, m2 gives "whitelist", "", "[m1,
     * m2]".
     */
    private static void dealBlackAndWhiteList(ApSsidConfig apSsidConfig, List<String> operationDetail) {
        ApBlackAndWhiteContent blackAndWhite = apSsidConfig.getBlackAndWhite();
        if (blackAndWhite == null || blackAndWhite.getBindingType() == null
            || blackAndWhite.getBindingType() == 0) {
            operationDetail.add(valueOf(false));
            operationDetail.add("");
            operationDetail.add("");
        } else {
            if (blackAndWhite.getBindingType() == 1) {
                operationDetail.add("blacklist");
                operationDetail.add(CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalMacList()) ? ""
                    : blackAndWhite.getTerminalMacList().stream().map(mac -> mac.getTerminalMacAddress())
                        .collect(Collectors.toList()).toString());
                operationDetail.add("");
            } else {
                operationDetail.add("whitelist");
                operationDetail.add("");
                operationDetail.add(CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalMacList()) ? ""
                    : blackAndWhite.getTerminalMacList().stream().map(mac -> mac.getTerminalMacAddress())
                        .collect(Collectors.toList()).toString());
            }
        }
    }

}
