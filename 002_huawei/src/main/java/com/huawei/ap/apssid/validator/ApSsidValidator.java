/*
 * Checks and normalises one AP SSID configuration before it is sent to devices. It checks it
 * against the SSIDs already stored and the AP tags of the site. `validateApSsid` drives a fixed
 * sequence. First come the name checks, then duplicate and limit checks against maps built from
 * the stored `Ssid` list. Radios, AP tags and connection mode come next, followed by the helper
 * validators for access, performance, forwarding, value-added, auth and policy parameters. Along
 * the way it writes trimmed or resolved values back into the `ApSsidConfig` (id, radios, tags,
 * connection mode), so later steps and the caller see the normalised form.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.cfgservice.spi.tag.model.TagEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// CHECKSTYLE:OFF

/**
 * ApSsidVaildator
 *
 */
public class ApSsidValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidValidator.class);

    /**
     * Allowed connection modes, compared after `formatConnectionMode` trims and lower-cases the
     * input.
     */
    private static final List<String> CONNECTION_MODE_ARRAY = Arrays.asList("bridge", "nat", "vpn");

    private static final List<String> RADIO_ARRAY = Arrays.asList("0", "1", "2");

    /**
     * Upper bound on entries in `relativeRadios`; with duplicates rejected, this allows at most
     * one of each of the three allowed radio values.
     */
    private static final int SSID_AP_RADIO_MAX_NUM = 3;

    private static final String UTF_EIGHT = "utf-8";

    private static final int NUM_TWO = 2;

    /**
     * Shared singleton; the class keeps no per-call state, so one instance serves every caller.
     */
    private static final ApSsidValidator INSTANCE = new ApSsidValidator();

    public static ApSsidValidator getInstance() {
        return INSTANCE;
    }

    /**
     * ap ssid 下发前的校验入口
     *
     * @param ssidConfig ssidConfig
     * @param ssids ssids
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public void validateApSsid(ApSsidConfig ssidConfig, List<Ssid> ssids, ConfigObject configObject)
            throws BaseException {
        LOGGER.debug("validateApSsid start.");

        // 校验入参ssidConfig是否为空 抛出参数校验异常 0xc8000d
        CheckUtil.checkNull(ssidConfig, "publicinfocode.para.is.null.validator.0x00c8000d");
        // A create request must not carry an id, because a non-blank id sends
        // `validateSsidNameRepeat` down the edit path instead of the create path.
        CheckUtil.checkWithErrParam("create".equalsIgnoreCase(configObject.getOperation())
                && ssidConfig.getId() != null, "publicinfocode.para.is.not.null.validator.0x00c80046",
                new String[]{"id"});
        // 校验ssid名称
        validateSsidName(ssidConfig);

        // 根据ID、Name转换出map
        Map<String, Ssid> ssidMap = getSsidMapById(ssids);
        Map<String, Ssid> ssidNameMap = getSsidMapByName(ssids);
        // 校验ssid ID、Name
        validateSsidNameRepeat(ssidConfig, ssidMap, ssidNameMap);

        // 校验能否为空？ 抛出参数null异常 0x0304010014
        CheckUtil.checkNull(ssidConfig.getEnable(), "core.validator.network.ssid.config.enable.error.0304010014");

        // The radios are replaced by their trimmed, de-duplicated form. The same list is then
        // handed to the performance validator, so this must stay ahead of that call.
        List<String> radios = ssidConfig.getRelativeRadios();
        // 校验radio的格式是否正确
        radios = validateRadioCorrect(radios);
        // 抛出参数校验异常 0x0304010002
        CheckUtil.checkNull(radios, "core.validator.network.ssid.config.relativeradios.format.0304010002");
        ssidConfig.setRelativeRadios(radios);
        // 校验ap tag
        validateApTags(configObject.getObjectId(), ssidConfig);
        // 校验Connection Mode
        validateConnectionMode(ssidConfig, configObject);
        // 校验user access mode
        UserAccessParamValidateUtil.validateUserAccessParam(ssidConfig);
        // 校验性能参数
        PerformanceParamValidateUtil.validatePerformanceParam(ssidConfig, radios);
        // 校验报文转发参数
        MsgForwardParamValidateUtil.validateMsgForwardParam(ssidConfig, configObject);
        // 校验增值业务参数
        ValuedParamValidateUtil.validateValuedParam(ssidConfig);
        // 校验认证参数
        AuthValidateUtil.validateAuthParam(ssidConfig, ssids, configObject, ssidMap);
        //校验区域策略
        PolicyControlValidateUtil.validateSsidPolicyControlParam(ssidConfig.getSsidPolicy(),
                configObject.getObjectId(), configObject.getTenantId(), false);
    }

    /**
     * ConnectionMode的格式合法性校验 返回合适的格式
     * 传入的值不正确返回错误
     *
     * @param inConnectionMode 传入的值
     * @return 返回ConnectionMode
     */
    private static String formatConnectionMode(String inConnectionMode) {
        // 获取出来的值为空
        if (StringUtil.isTrimStrEmpty(inConnectionMode)) {
            // Blank or null input yields null, which `validateConnectionMode` turns into a
            // validation error.
            LOGGER.info("ConnectionMode is empty");
            return null;
        }
        // 去除空格
        String auConnectionMode = StringUtil.trimString(inConnectionMode).toLowerCase(Locale.ENGLISH);
        // 值存在合法数组中
        if (CONNECTION_MODE_ARRAY.contains(auConnectionMode)) {
            return auConnectionMode;
        } else {
            // ConnectionMode值格式错误
            return null;
        }
    }

    /**
     * 判断ssid名称是否含有非法字符
     *
     * @param ssidName ssid名称
     * @return ssid名称是否含有非法字符
     */
    private boolean isContainIllegalChar(String ssidName) {
        // Returns true when the non-empty name does not fully match `SSID_INVALIDE_NAME_PATTERN`;
        // an empty name returns false here and is rejected by the caller's blank check instead.
        LOGGER.debug("isContainIllegalChar start.");
        if (StringUtil.isStringEmpty(ssidName)) {
            return false;
        }
        return !CfgPatternConstants.SSID_INVALIDE_NAME_PATTERN.matcher(ssidName).matches();
    }

    /**
     * 校验ssidName的长度
     *
     * @param tempName ssidName
     * @param length ssidName的UTF8长度
     * @throws ValidatorException error
     */
    private void validateSsidNameLenth(String tempName, int length)
            throws ValidatorException {
        LOGGER.debug("validateSsidNameLenth start.");
        // The limit is 32 UTF-8 bytes, less room for quoting. For example, " ab" leads with a
        // space, so the limit becomes 30. A name that starts with '"' and ends with a space gets
        // 29. A name of eleven 3-byte characters is 33 bytes and is rejected.
        final int maxLenght = 32;
        int leftMax = maxLenght;
        // 若名称首/尾字符为空格，左/右引号必要,则长度最大值要减2
        if (tempName.startsWith(" ") || tempName.endsWith(" ")) {
            leftMax -= NUM_TWO;
        }
        // 若名称首字符为“,则长度最大值要减1（包括左引号,无右引号）
        if (tempName.charAt(0) == '"') {
            leftMax--;
        }
        CheckUtil.check(1 > length || leftMax < length, "core.validator.network.ssid.config.name.format.0304010000");
    }

    /**
     * 获取字符串的UTF8格式长度
     *
     * @param str str
     * @return UTF8格式长度
     */
    private int getUTF8Length(String str) {
        // Counts bytes, not characters, so multibyte names reach the length limit sooner than
        // their character count suggests.
        if (StringUtil.isTrimStrEmpty(str)) {
            return 0;
        }
        try {
            return str.getBytes(UTF_EIGHT).length;
        } catch (UnsupportedEncodingException e) {
            // 该场景不会发生
            LOGGER.error("Get str UTF8 length has UnsupportedEncodingException");
            return 0;
        }
    }

    /**
     * 校验SsidName是否重名
     *
     * @param ssidConfig ssidConfig
     * @param ssidMap ssidId与配置对应的map
     * @param ssidNameMap ssidName与配置对应的map
     * @throws ValidatorException error
     */
    private void validateSsidNameRepeat(ApSsidConfig ssidConfig, Map<String, Ssid> ssidMap,
                                        Map<String, Ssid> ssidNameMap) throws ValidatorException {
        LOGGER.debug("validateSsidNameRepeat start.");
        // A non-blank id means an edit of an existing SSID; otherwise the config is treated as a
        // new one.
        String tempId = ssidConfig.getId();
        String tempName = ssidConfig.getName();
        // 编辑
        if (!StringUtil.isTrimStrEmpty(tempId)) {
            valiadteEditSsidName(ssidConfig, ssidMap, ssidNameMap, tempId, tempName);
        } else {
            // 新增
            validateCreateSsid(ssidConfig, ssidMap, ssidNameMap);
        }
        ssidConfig.setName(tempName);
    }

    /**
     * validate SSID name repeat when creating ap ssid
     *
     * @param ssidConfig ssidConfig
     * @param ssidMap ssidMap
     * @param ssidNameMap ssidNameMap
     * @throws ValidatorException error
     */
    private void validateCreateSsid(ApSsidConfig ssidConfig, Map<String, Ssid> ssidMap, Map<String, Ssid> ssidNameMap)
            throws ValidatorException {
        // Creation fails when 16 or more SSIDs are already stored, or when the name is already
        // used by any stored SSID.
        LOGGER.debug("validateCreateSsid start.");
        // SSID 数量已达上限是否校验
        CheckUtil.check(!CollectionUtil.isMapEmpty(ssidMap) && 16 <= ssidMap.size(),
                "core.validator.network.ssid.config.maxnumber.format.0304010011");
        // SsidName已存在是否校验
        CheckUtil.check(!CollectionUtil.isMapEmpty(ssidNameMap) && ssidNameMap.containsKey(ssidConfig.getName()),
                "core.validator.network.ssid.config.maxnumber.format.0304010012");
    }

    /**
     * validate SSID name repeat when editing ap ssid
     *
     * @param ssidConfig ssidConfig
     * @param ssidMap ssidMap
     * @param ssidNameMap ssidNameMap
     * @param tempId tempId
     * @param tempName tempName
     * @throws ValidatorException error
     */
    private void valiadteEditSsidName(ApSsidConfig ssidConfig, Map<String, Ssid> ssidMap, Map<String, Ssid> ssidNameMap,
            String tempId, String tempName) throws ValidatorException {
        LOGGER.debug("valiadteEditSsidName start.");
        // 编辑则校验是否存在
        String id = ConfigPackgeUtil.validateIdFormate(tempId);
        // id校验为null时，格式异常 0x0304010033
        CheckUtil.checkNull(id, "core.validator.network.ssid.config.id.format.error.0304010033");
        ssidConfig.setId(id);

        // 编辑时该ssid不存在是否校验
        CheckUtil.check(CollectionUtil.isMapEmpty(ssidMap) || !ssidMap.containsKey(id),
                "core.validator.network.ssid.config.not.exist.0304010010");
        // 编辑时，该ssid的name已存在是否校验
        CheckUtil.check(!CollectionUtil.isMapEmpty(ssidNameMap) && ssidNameMap.containsKey(tempName)
                && !StringUtil.equal(ssidNameMap.get(tempName).getId(), id),
                "core.validator.network.ssid.config.maxnumber.format.0304010012");
    }

    /**
     * Validate connection mode
     *
     * @param ssidConfig ssidConfig
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    private void validateConnectionMode(ApSsidConfig ssidConfig, ConfigObject configObject) throws BaseException {
        LOGGER.debug("validateConnectionMode start.");
        // For example, " NAT " becomes "nat". Anything outside bridge, nat and vpn becomes null
        // and fails the check below.
        String connectionMode = formatConnectionMode(ssidConfig.getConnectionMode());
        CheckUtil.checkNull(connectionMode, "core.validator.network.ssid.config.ap.trans.mode.error.0304010020");
        ssidConfig.setConnectionMode(connectionMode);
        // Only bridge mode has its input checked against the tags: the ids of the given tags, or
        // every tag of the site when none are given, each mapped to its name.
        if (StringUtil.equal("bridge", connectionMode)) {
            ssidConfig.checkInput(getAllTagByTagContent(ssidConfig.getSsidApTags(), configObject.getObjectId()));
        }
    }

    /**
     * Validate SsidName
     *
     * @param ssidConfig ssidConfig
     * @throws ValidatorException error
     */
    private void validateSsidName(ApSsidConfig ssidConfig) throws ValidatorException {
        LOGGER.debug("validateSsidName start.");
        // 当SSID Name为空时，抛出校验异常
        String tempName = ssidConfig.getName();
        // Blank names and names that fail the pattern are rejected before the byte length is
        // measured.
        CheckUtil.check(StringUtil.isTrimStrEmpty(tempName)
                        || isContainIllegalChar(tempName),
                "core.validator.network.ssid.config.name.format.0304010000");
        int length = getUTF8Length(tempName);
        validateSsidNameLenth(tempName, length);
    }

    /**
     * validate AP tags
     *
     * @param deviceGroupId deviceGroupId
     * @param ssidConfig ssidConfig
     * @throws ValidatorException ValidatorException
     */
    private void validateApTags(String deviceGroupId, ApSsidConfig ssidConfig) throws ValidatorException {
        LOGGER.debug("validateApTags start.");
        List<ApTagContent> apTags = ssidConfig.getSsidApTags();
        // An empty or absent tag list needs no lookup and leaves the config unchanged.
        if (CollectionUtil.isCollectionEmpty(apTags)) {
            return;
        }
        LOGGER.info("Get tagService to get tags by deviceGroupId");
        try {
            //检查apTag数量是否超限
            CheckUtil.check(apTags.size() > 10,
                    "core.validator.network.ssid.config.ap.tag.error.0304010019");
            Map<String, TagEntity> ssidApTagMapById = new HashMap<>();
            List<TagEntity> apTagsInDeviceGroup = ITagApi.getInstance().getTagsBySiteId(deviceGroupId).getData();
            Map<String, TagEntity> deviceGroupApTagMapById = convertToApTagMap(apTagsInDeviceGroup);
            // `ssidApTagMapById` collects the tags accepted so far in this loop, which is how a
            // tag listed twice is rejected on its second occurrence. A null entry is rejected as
            // well.
            for (ApTagContent apTag : apTags) {
                //apTag校验
                CheckUtil.check(null == apTag || !isApTagCorrect(apTag, deviceGroupApTagMapById, ssidApTagMapById),
                        "core.validator.network.ssid.config.ap.tag.error.0304010019");
            }
        } catch (BusinessException e) {
            // A BusinessException raised inside the try ends the method here with a validation
            // error, so the tags are not written back.
            LOGGER.error("getTagsBySiteId failed", e);
            CheckUtil.check(true, "core.validator.network.ssid.config.ap.tag.error.0304010019");
            return;
        }
        // Writes back the list whose entries `isApTagCorrect` has updated in place with resolved
        // ids and trimmed names.
        ssidConfig.setSsidApTags(apTags);
    }

    /**
     * 校验Ap Tag
     *
     * @param apTag apTag
     * @param allApTagMapById allApTagMapById
     * @param existApTagsById existApTagsById
     * @return true or false
     * @throws ValidatorException theException
     */
    private boolean isApTagCorrect(ApTagContent apTag, Map<String, TagEntity> allApTagMapById,
                                   Map<String, TagEntity> existApTagsById) throws ValidatorException {
        LOGGER.debug("isApTagCorrect start.");
        // When the id does not pass the UUID format check, the tag is resolved by its trimmed name
        // instead. The first site tag met whose name is equal supplies the id.
        String tempId = ConfigPackgeUtil.validateUUIDFormate(apTag.getId());
        String tempName = StringUtil.trimString(apTag.getName());
        if (null == tempId && null != tempName) {
            for (Map.Entry<String, TagEntity> tmp : allApTagMapById.entrySet()) {
                if (tempName.equals(tmp.getValue().getName())) {
                    tempId = tmp.getKey();
                    break;
                }
            }
        }
        //id为空时，抛异常
        CheckUtil.checkNull(tempId, "core.validator.network.ssid.config.ap.tag.id.format.error.0304010032");
        // A tag is accepted only if its id exists in the site, the trimmed name equals that site
        // tag's name, and the id was not already accepted. So an id given with a different name
        // fails.
        apTag.setId(tempId);
        if (allApTagMapById.containsKey(tempId) && StringUtil.equal(tempName, allApTagMapById.get(tempId).getName())
                && !existApTagsById.containsKey(tempId)) {
            // Records the accepted id for the duplicate check and stores the trimmed name back on
            // the tag.
            existApTagsById.put(tempId, allApTagMapById.get(tempId));
            apTag.setName(tempName);
            return true;
        }
        return false;
    }

    /**
     * 转换ApTagMap，id,ApTag 对应关系
     *
     * @param apTags apTags
     * @return 转换好的map
     */
    private Map<String, TagEntity> convertToApTagMap(List<TagEntity> apTags) {
        Map<String, TagEntity> tempMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(apTags)) {
            LOGGER.info("List is empty");
            return tempMap;
        } else {
            // Null entities are dropped first. Two site tags with the same id would make `toMap`
            // throw.
            return apTags.stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(TagEntity::getId, apTag -> apTag));
        }
    }

    /**
     * 校验radio的合法性
     *
     * @param radios radios
     * @return 正确的radios
     */
    private List<String> validateRadioCorrect(List<String> radios) {
        // radios是否正确
        if (CollectionUtil.isCollectionEmpty(radios) || SSID_AP_RADIO_MAX_NUM < radios.size()) {
            LOGGER.info("radios is empty");
            return null;
        } else {
            List<String> tempRadios = new ArrayList<>();
            for (String str : radios) {
                // 判断格式是否正确
                str = formatRadio(str);
                // The duplicate test runs on trimmed values, so "1" and " 1 " count as the same
                // radio.
                if (null == str || tempRadios.contains(str)) {
                    return null;
                } else {
                    tempRadios.add(str);
                }
            }
            return tempRadios;
        }
    }

    /**
     * 获得ID与配置对应的map
     *
     * @param ssids ssids
     * @return map
     */
    private Map<String, Ssid> getSsidMapById(List<Ssid> ssids) {
        LOGGER.debug("getSsidMapById start.");
        if (CollectionUtil.isCollectionEmpty(ssids)) {
            return null;
        } else {
            // Keyed by `Ssid.getId()`; the edit path and the auth checks look up the config's id
            // in this map.
            return ssids.stream().collect(Collectors.toMap(Ssid::getId, ssid -> ssid));
        }
    }

    /**
     * 获得名称与配置对应的map
     *
     * @param ssids ssids
     * @return map
     */
    private Map<String, Ssid> getSsidMapByName(List<Ssid> ssids) {
        LOGGER.debug("getSsidMapByName start.");
        if (CollectionUtil.isCollectionEmpty(ssids)) {
            return null;
        } else {
            // Keyed by `Ssid.getName()`; used to detect a name already taken by another SSID.
            return ssids.stream().collect(Collectors.toMap(Ssid::getName, ssid -> ssid));
        }
    }

    /**
     * radiofrequency的格式合法性校验 返回合适的格式
     * radioFrequency 需要检验是否在合法的数组中
     *
     * @param str 传入的值
     * @return 返回radio
     */
    private String formatRadio(String str) {
        // 判断传入的字符串是否为空
        if (StringUtil.isTrimStrEmpty(str)) {
            LOGGER.info("Radio is null");
            return null;
        }
        // 去除空格
        String tempStr = StringUtil.trimString(str);
        // 值存在合法数组中
        if (RADIO_ARRAY.contains(tempStr)) {
            return tempStr;
        } else {
            // Radio值格式错误
            return null;
        }
    }

    /**
     * 如果ids为空，获取所有的tag，不为空获取ids中存在的tag
     *
     * @param tagContents tagContents
     * @param deviceGroupId deviceGroupId
     * @return Map<key,value> key为id,元素为name
     * @throws BaseException if Error occur
     */
    private Map<String, String> getAllTagByTagContent(List<ApTagContent> tagContents, String deviceGroupId)
            throws BaseException {
        List<TagEntity> allTags;
        Set<String> tagIds = new HashSet<>();
        // With no tag contents, every tag of the site is fetched. Otherwise only the listed ids
        // are fetched, and the set merges any repeated ids.
        if (CollectionUtil.isCollectionEmpty(tagContents)) {
            // 入参ids为空时，获取当前安装点下所有tag
            allTags = ITagApi.getInstance().getTagsBySiteId(deviceGroupId).getData();
        } else {
            // 若ids不为空,则获取ids所表示的tag
            for (ApTagContent content : tagContents) {
                tagIds.add(content.getId());
            }
            allTags = ITagApi.getInstance().getTagsByIds(tagIds).getData();
        }
        if (CollectionUtil.isCollectionEmpty(allTags)) {
            return new HashMap<>();
        } else {
            // Returns an empty map when nothing was found, so the caller always receives a
            // non-null map.
            return allTags.stream().collect(Collectors.toMap(TagEntity::getId, TagEntity::getName));
        }
    }
}
