/*
 * Validates and normalises the VLAN settings of switch interface configurations, and limits how
 * many distinct VLANs a device may carry to 512. validatePortVlan checks the link type and VLAN
 * id, then rewrites the allowed, tagged or untagged VLAN strings of the given config in place,
 * according to its link type. validateGlobalVlan builds one string set of VLAN ids from three
 * sources and rejects it above 512: the new configs, old-template interfaces not being
 * reconfigured, and VLANs held by other resources on the device (or a supplied reserved list for
 * device templates). validateDeviceDeployVlan applies the same limit to a single config. Every
 * method is static and keeps no state besides the logger.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeGlobalVlanSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.constants.LswInterfaceConstants;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW接口VLAN校验
 *
 */
public final class PortVlanValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortVlanValidatorUtil.class);

    /**
     * Literal meaning the whole VLAN range; values equal to it skip parsing and are never counted
     * as VLAN ids.
     */
    private static final String STR_ALL = "all";

    /**
     * Private so the utility class cannot be instantiated.
     */
    private PortVlanValidatorUtil() {
    }

    /**
     * 校验接口VLAN正确性，不进行交叉资源、全局资源校验
     *
     * @param newConfig 当前接口新配置
     * @throws ValidatorException 校验异常
     */
    public static void validatePortVlan(LswInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] validatePortVlan");
        // Link type and VLAN id are checked before any rewriting; a null link type passes here and
        // matches none of the branches below, so the config is left unchanged.
        validateLinkType(newConfig.getLinkType());

        validateVlanId(newConfig.getVlanId());

        if (StringUtil.equal(newConfig.getLinkType(), "access")) {
            // LinkType为access时，清空允许通过的VLAN
            newConfig.setAllowThroughVlan(null);
        } else if (StringUtil.equal(newConfig.getLinkType(), "trunk")) {
            // LinkType为trunk则trunk-vlan-allowed不为空
            if (!STR_ALL.equals(newConfig.getAllowThroughVlan())) {
                // Only a trunk list other than "all" is parsed and replaced by the normalised
                // string; "all" is kept verbatim.
                newConfig.setAllowThroughVlan(validateTrunkVlan(
                        newConfig.getAllowThroughVlan(), newConfig.getVlanId()));
            }
        } else if (StringUtil.equal(newConfig.getLinkType(), "hybrid")) {
            // LinkType为hybrid时，tagged和untagged中一个为all时另一个必须为空，且两者区间不能重叠
            validateLinkTypeHybrid(newConfig);
        }
    }

    /**
     * Rejects a null or empty trunk list with error 0304200008, otherwise parses it into segments
     * and rebuilds the string through LswInterfaceVlanUtil together with the port VLAN id.
     */
    private static String validateTrunkVlan(String trunkVlan, Integer vlanId) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] validateTrunkVlan");
        if (StringUtil.isStringEmpty(trunkVlan)) {
            throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200008");
        }
        List<int[]> intList = VlanCommonUtil.convertToSegmentVlan(trunkVlan);

        return LswInterfaceVlanUtil.convertSegmentVlanToStr(intList, vlanId);
    }

    private static void validateLinkTypeHybrid(LswInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] validateLinkTypeHybrid");
        // One side being "all" while the other is non-empty is rejected, which also covers both
        // being "all"; "all" with an empty other side passes and skips the overlap check below.
        if ((STR_ALL.equals(newConfig.getUntaggedVlan()) && StringUtil.isNotEmpty(newConfig.getTaggedVlan()))
                || (STR_ALL.equals(newConfig.getTaggedVlan()) && StringUtil.isNotEmpty(newConfig.getUntaggedVlan()))) {
            LOGGER.error("Hybrid untagged tagged can'tf be both all.");
            throw new ValidatorException("core.validator.tagged.untagged.overlap.error.0x00f300b2");
        }

        // Segment parsing and overlap checking only happen when neither side is "all".
        if (!STR_ALL.equals(newConfig.getUntaggedVlan()) && !STR_ALL.equals(newConfig.getTaggedVlan())) {
            List<int[]> untaggedIntList = VlanCommonUtil.convertToSegmentVlan(newConfig.getUntaggedVlan());
            List<int[]> taggedIntList = VlanCommonUtil.convertToSegmentVlan(newConfig.getTaggedVlan());
            // tagged和untagged区间不能重叠
            for (int[] taggedint : taggedIntList) {
                for (int[] untaggedint : untaggedIntList) {
                    // Treats each segment as an inclusive range from element 0 to element 1, and
                    // two ranges overlap when each starts no later than the other ends. For
                    // example, tagged 10..20 against untagged 20..30 gives 10<=30 and 20<=20, so
                    // it is rejected; tagged 10..19 against 20..30 fails 20<=19 and passes.
                    if (taggedint[0] <= untaggedint[1] && untaggedint[0] <= taggedint[1]) {
                        LOGGER.error("Hybrid untagged can'tf contain tagged.");
                        throw new ValidatorException("core.validator.tagged.untagged.overlap.error.0x00f300b2");
                    }
                }
            }
            // A string that parses to no segments is left as it was rather than replaced.
            if (!CollectionUtil.isCollectionEmpty(untaggedIntList)) {
                newConfig.setUntaggedVlan(LswInterfaceVlanUtil.convertSegmentVlanToStr(
                        untaggedIntList,
                        newConfig.getVlanId()));
            }
            if (!CollectionUtil.isCollectionEmpty(taggedIntList)) {
                newConfig.setTaggedVlan(LswInterfaceVlanUtil.convertSegmentVlanToStr(
                        taggedIntList,
                        newConfig.getVlanId()));
            }
        }
    }

    /**
     * A null VLAN id is allowed; any other value must be within 1..4094, and the range failure
     * from RegularUtil is replaced by the specific error 0304200007.
     */
    private static void validateVlanId(Integer bridgeVlanId) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] validateVlanId");
        if (null != bridgeVlanId) {
            try {
                RegularUtil.validateIntegerRange(bridgeVlanId,
                        1,
                        4094);
            } catch (ValidatorException e) {
                LOGGER.debug("Validator Vlan ID Fail");
                throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200007");
            }
        }
    }

    /**
     * 校验linktype是否在范围内
     *
     * @param linkType linkType
     * @throws ValidatorException 校验异常
     */
    public static void validateLinkType(String linkType) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] validateLinkType");
        // Null is accepted; only a non-null value missing from LSW_INTERFACE_LINKTYPES is
        // rejected.
        if (null != linkType
                && !LswInterfaceConstants.LSW_INTERFACE_LINKTYPES.contains(linkType)) {
            throw new ValidatorException("core.validator.network.lswinterface.linktype.error.0304200018");
        }
    }

    /**
     * Eth-Trunk0 链接类型校验
     *
     * @param linkType 链接类型
     * @param interfaceName 接口名称
     * @throws ValidatorException 校验异常
     */
    public static void validatorEthTrunk0LinkType(String linkType, String interfaceName) throws ValidatorException {
        // Only the interface named exactly Eth-Trunk0 is restricted, and only to "trunk"; a null
        // link type passes.
        if ("Eth-Trunk0".equals(interfaceName) && linkType != null) {
            if (!"trunk".equals(linkType)) {
                throw new ValidatorException("core.validator.network.lswinterface.linktype.error.0304200018");
            }
        }
    }

    /**
     * 校验全局VLAN是否超过512
     *
     * @param interfaceInfoConfigList 新配置
     * @param vlanList 保留的设备vlan
     * @param globalParam 全局参数包含旧配置
     * @throws ValidatorException 校验异常
     * @throws BusinessException 业务异常
     */
    public static void validateGlobalVlan(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
                                          List<String> vlanList, GlobalParam globalParam)
            throws ValidatorException, BusinessException {
        LOGGER.debug("[PortVlanValidatorUtil] validateGlobalVlan");
        // An empty or null list is accepted without checking the limit.
        if (CollectionUtil.isCollectionEmpty(interfaceInfoConfigList)) {
            return;
        }
        List<String> oldOtherVlans = new ArrayList<>();
        Set<String> oldConfigVlans = new HashSet<>();
        // 设备模板场景，使用传入的保留设备vlan
        if (globalParam.isDeviceTemplate()) {
            if (!CollectionUtil.isCollectionEmpty(vlanList)) {
                oldOtherVlans = vlanList;
            }
        } else {
            // The device id comes from the first entry only and is used for the whole list when
            // querying references.
            oldConfigVlans = getOldGvlanSet(globalParam, interfaceInfoConfigList);
            String deviceId = interfaceInfoConfigList.get(0).getInterfaceInfo().getInterfaceDeviceId();
            NeGlobalVlanSpiEntity neGlobalVlanSpiEntity = new NeGlobalVlanSpiEntity();
            neGlobalVlanSpiEntity.setNeId(deviceId);
            // Resources of type "lswinterface" are filtered out because interface VLANs are
            // already counted from the old and new configs; VLAN 1 is added, and duplicates are
            // removed with distinct.
            NeReferenceSpiParams result =
                    INeReferenceApi.getInstance().getNeReference(neGlobalVlanSpiEntity);
            // 获取非lswinterface资源的vlan，用于计算全局vlan总量
            // 校验时需要将默认vlan 1加入到保留的设备vlan里
            oldOtherVlans = Stream.of(result.getParams().stream()
                                    .filter(param -> !param.getResourceType().equals("lswinterface"))
                                    .map(param -> DeviceVlanUtil.fmValuesStr(param.getValue()))
                                    .flatMap(Collection::stream)
                                    .collect(Collectors.toList()),
                            Collections.singletonList("1"))
                    .flatMap(Collection::stream)
                    .distinct()
                    .collect(Collectors.toList());
        }
        // Entries equal to "all" are dropped so the word is not counted as a VLAN.
        List<String> filterOldOtherVlans = Optional.ofNullable(oldOtherVlans).orElseGet(ArrayList::new)
            .stream()
            .filter(vlan -> !STR_ALL.equals(vlan))
            .collect(Collectors.toList());
        // 新配置部分
        Set<String> gVlanSet = getNewGvlanSet(interfaceInfoConfigList);
        // Union is by string equality, so shared ids count once. For example, new {10,20}, old
        // {20,30} and other {1,30} give {1,10,20,30}, size 4.
        gVlanSet.addAll(oldConfigVlans);
        gVlanSet.addAll(filterOldOtherVlans);
        // Exactly 512 distinct ids still passes; 513 fails with error 0304200022.
        if (gVlanSet.size() > 512) {
            throw new ValidatorException("core.validator.network.lswinterface.vlan.max.error.0304200022");
        }
    }

    /**
     * Collects VLANs of interfaces in the old template that are not being reconfigured, since
     * reconfigured interfaces are counted from their new config instead. Returns an empty set when
     * there is no old template or content.
     */
    private static Set<String> getOldGvlanSet(GlobalParam globalParam,
                                              List<LswInterfaceInfoConfig> interfaceInfoConfigList)
            throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] getNewGvlanSet");
        if (null == globalParam.getOldConfigTemplate() || null == globalParam.getOldConfigTemplate().getConfigContent()) {
            return new HashSet<>();
        }
        // Names of interfaces in the new list; entries with an empty name are skipped and so
        // cannot exclude any old interface.
        Set<String> configInterfaceSet = interfaceInfoConfigList.stream().filter(
                interfaceInfoConfig -> !StringUtil.isStringEmpty(
                        interfaceInfoConfig.getInterfaceInfo().getInterfaceName())).map(interfaceConfig ->
                interfaceConfig.getInterfaceInfo().getInterfaceName()).collect(Collectors.toSet());
        Set<String> oldVlans = new HashSet<>();
        // Assumes the stored config content is an LswInterfacesBusiness; any other type fails the
        // cast.
        LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) globalParam.getOldConfigTemplate().getConfigContent();
        // Content was checked non-null above, so Optional.of is safe here; a null interface list
        // becomes an empty one.
        List<LswInterface> interfaceList = Optional.of(lswInterfacesBusiness).map(LswInterfacesBusiness::getLswInterface)
                .orElse(new ArrayList<>());
        for (LswInterface lswInterface : interfaceList) {
            // Old interfaces count by the VLAN fields of their link type.
            if (!configInterfaceSet.contains(lswInterface.getInterfaceName())) {
                // Any link type other than access or trunk, including null, is read as hybrid.
                if (StringUtil.equal(lswInterface.getLinkType(), "access")) {
                    if (null != lswInterface.getVlanId()) {
                        oldVlans.add(String.valueOf(lswInterface.getVlanId()));
                    }
                } else if (StringUtil.equal(lswInterface.getLinkType(), "trunk")) {
                    oldVlans.addAll(convertVlanStrList(lswInterface.getAllowThroughVlan()));
                } else {
                    oldVlans.addAll(convertVlanStrList(lswInterface.getHybridTaggedVlan()));
                    oldVlans.addAll(convertVlanStrList(lswInterface.getHybridUntaggedVlan()));
                }
            }
        }
        return oldVlans;
    }

    /**
     * Counts VLANs of the new configs by link type; unlike putNewConfigVlan, the port VLAN id of
     * trunk and hybrid ports is not added here. Every link type other than access or trunk falls
     * into the hybrid branch.
     */
    private static Set<String> getNewGvlanSet(List<LswInterfaceInfoConfig> interfaceInfoConfigList)
            throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] getNewGvlanSet");
        Set<String> gVlanSet = new HashSet<>();
        for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfigList) {
            LswInterfaceConfig newIntConfig = interfaceInfoConfig.getLswInterfaceConfig();
            if (StringUtil.equal(newIntConfig.getLinkType(), "access")) {
                gVlanSet.add(String.valueOf(newIntConfig.getVlanId()));
            } else if (StringUtil.equal(newIntConfig.getLinkType(), "trunk")) {
                gVlanSet.addAll(convertVlanStrList(newIntConfig.getAllowThroughVlan()));
            } else {
                gVlanSet.addAll(convertVlanStrList(newIntConfig.getTaggedVlan()));
                gVlanSet.addAll(convertVlanStrList(newIntConfig.getUntaggedVlan()));
            }
        }
        return gVlanSet;
    }

    /**
     * Returns an empty list for null, empty or "all"; otherwise parses the segments, turns them
     * into a list of integer ids with VlanCommonUtil and converts each id to its decimal string,
     * so the result matches the string sets used for counting.
     */
    private static List<String> convertVlanStrList(String strVlan) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] convertVlanStrList");
        List<String> vlanIdList = new ArrayList<>();
        if (StringUtil.isStringEmpty(strVlan) || STR_ALL.equals(strVlan)) {
            return vlanIdList;
        } else {
            List<int[]> intList = VlanCommonUtil.convertToSegmentVlan(strVlan);
            List<Integer> vlanIds = VlanCommonUtil.getVlanList(intList);
            vlanIdList = vlanIds.stream().map(vlanId -> String.valueOf(vlanId)).collect(Collectors.toList());
            return vlanIdList;
        }
    }

    /**
     * 校验一台设备上存在的vlan数量是否超过512
     *
     * @param newConfig 新配置数据
     * @throws ValidatorException 校验异常
     */
    public static void validateDeviceDeployVlan(LswInterfaceConfig newConfig) throws ValidatorException {
        // Counts only this one config's VLANs, starting from an empty set; nothing on the device
        // beyond this config is considered.
        Set<String> vlans = null;
        vlans = new HashSet<>();
        putNewConfigVlan(vlans, newConfig);
        // Same 512 limit and error code as validateGlobalVlan.
        if (vlans.size() > 512) {
            throw new ValidatorException("core.validator.network.lswinterface.vlan.max.error.0304200022");
        }
    }

    /**
     * Adds the config's VLAN ids to the given set. Access requires a VLAN id (error 0304200007
     * otherwise); trunk and hybrid add the VLAN id only when present, plus their list fields; any
     * other link type adds nothing.
     */
    private static void putNewConfigVlan(Set<String> vlans, LswInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[PortVlanValidatorUtil] putNewConfigVlan");
        if (StringUtil.equal(newConfig.getLinkType(), "access")) {
            // An access port must carry its VLAN id, which the later steps read.
            if (null == newConfig.getVlanId()) {
                throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200007");
            }
            vlans.add(newConfig.getVlanId().toString());
        } else if (StringUtil.equal(newConfig.getLinkType(), "trunk")) {
            if (null != newConfig.getVlanId()) {
                vlans.add(newConfig.getVlanId().toString());
            }
            vlans.addAll(convertVlanStrList(newConfig.getAllowThroughVlan()));
        } else if (StringUtil.equal(newConfig.getLinkType(), "hybrid")) {
            if (null != newConfig.getVlanId()) {
                vlans.add(newConfig.getVlanId().toString());
            }
            vlans.addAll(convertVlanStrList(newConfig.getTaggedVlan()));
            vlans.addAll(convertVlanStrList(newConfig.getUntaggedVlan()));
        }
    }
}
