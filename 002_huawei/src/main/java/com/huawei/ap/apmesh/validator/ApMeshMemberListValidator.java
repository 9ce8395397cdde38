/*
 * Validates the member list of an AP mesh configuration before it is accepted, signalling each
 * failure with a ValidatorException that carries a message key. validatorMemberList is the entry
 * point: it rejects an empty list, removes duplicates and checks size, whitelist and mpp-ratio
 * rules. It then gathers the devices already used by other non-removed meshes in the old business
 * and loads the device entities for the members. Each member is checked in turn for a blank id, an
 * unknown device, use by another mesh, AP type, site, model and three-radio support. Outside the
 * "multi" scene, all members must share the same channel and bandwidth on every enabled radio.
 */
package com.huawei.ap.apmesh.validator;

import com.huawei.ap.apmesh.constants.ApMeshConstans;
import com.huawei.ap.apmesh.model.ApMeshConfig;
import com.huawei.ap.apmesh.util.DeviceMgrUtil;
import com.huawei.ap.radio.util.ApRadioOuterCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApMeshMemberList Validator
 *
 */
public final class ApMeshMemberListValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshMemberListValidator.class);

    /**
     * Maximum number of non-mpp members allowed per distinct mpp in the "multi" scene; for
     * example, 2 mpps allow up to 12 other members.
     */
    private static final Integer RATE = 6;

    private ApMeshMemberListValidator() {

    }

    /**
     * validator mesh member list
     *
     * @param body mesh config body
     * @param oldApmeshBussiness old mesh config business
     * @param configObject config object
     * @throws BaseException exception
     */
    public static void validatorMemberList(ApMeshConfig body,
                                           ApmeshBussiness oldApmeshBussiness,
                                           ConfigObject configObject) throws BaseException {
        // A null or empty member list is rejected before any other check.
        if (CollectionUtil.isCollectionEmpty(body.getMemberList())) {
            LOGGER.error("[ApMeshValidator] memberList is null.");
            throw new ValidatorException("core.validator.ap.mesh.config.member.at.least.one.0304301007");
        }
        // Duplicates are dropped in first-seen order, so later size limits count distinct ids: [a,
        // a, b] counts as 2 members.
        List<String> memberList = removeRepeatMember(body.getMemberList());
        valicatorMaxSize(body, memberList);

        // 3.mesh成员设备是否已经关联到了其他mesh配置中
        List<String> allMemberIdList = Optional.ofNullable(oldApmeshBussiness)
                .map(ApmeshBussiness::getMeshCfgs)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(
                        meshcfg -> !meshcfg.getMeshId().equals(body.getMeshId())
                                && !OperationBase.Remove.equals(meshcfg.getOperation()))
                .flatMap((MeshCfgs cfg) -> cfg.getMemberList().stream())
                .map(MemberList::getMemberDeviceId)
                .collect(Collectors.toList());
        // 4. memberList中的设备是否存在
        Map<String, DeviceEntity> devMap = DeviceMgrUtil.getDeviceMap(memberList);
        // validator memberDeviceId and memberName
        for (String memberId : memberList) {
            // validator member
            validatorMemberId(configObject, allMemberIdList, memberId, body, devMap);
        }

        // "multi" scene meshes skip the radio channel check
        if (!"multi".equals(body.getScene())) {
            // validator mesh 2.4G 5G channel
            validatorMembersRadio(body, oldApmeshBussiness, configObject.getTenantId(), memberList);
        }
    }

    /**
     * Checks the whitelist first, then applies a size limit chosen by scene; only the "multi"
     * scene also checks the mpp list and ratio.
     */
    private static void valicatorMaxSize(ApMeshConfig body, List<String> memberList)
            throws ValidatorException {

        // Boolean.TRUE.equals treats a null flag as disabled, so the whitelist is only required
        // when the flag is explicitly true.
        if (Boolean.TRUE.equals(body.isWhiteListEnable())) {
            if (CollectionUtil.isCollectionEmpty(body.getWhiteList())) {
                throw new ValidatorException("core.validator.ap.mesh.whitelist.notnull.error.0304301017");
            }
        }
        if ("multi".equals(body.getScene())) {

            if (memberList.size() > ApMeshConstans.MULTISCENEMEMBERMAXSIZE) {
                throw new ValidatorException("core.validator.ap.mesh.multi.member.size.error.0304301018");
            }

            // Mpp ratio rules apply only to the "multi" scene and are checked against the
            // deduplicated member list.
            validatorMppList(body.getMppList(), memberList);
        } else {

            // validator memberList size
            if (memberList.size() > ApMeshConstans.MESHMEMBERMAXSIZE) {
                throw new ValidatorException("core.validator.ap.mesh.config.member.size.error.0304301000");
            }
        }
    }

    /**
     * Chooses where the radio enable flags come from. If the old business has no non-removed
     * config with this mesh id, the mesh is treated as new and the body's flags are used.
     * Otherwise the first matching stored config supplies the flags, and the body's flags are
     * ignored.
     */
    private static void validatorMembersRadio(ApMeshConfig body,
                                              ApmeshBussiness oldApmeshBussiness,
                                              String tenantId,
                                              List<String> memberList)
            throws BaseException {
        LOGGER.debug("[ApMeshMemberListValidator] validatorMembersRadio");

        // find the existing, not removed config of this mesh
        List<MeshCfgs> meshCfgs = Optional.ofNullable(oldApmeshBussiness)
                .map(ApmeshBussiness::getMeshCfgs)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(meshcfg -> meshcfg.getMeshId().equals(body.getMeshId())
                        && !OperationBase.Remove.equals(meshcfg.getOperation()))
                .collect(Collectors.toList());

        // An empty match list, including a null old business, takes the create path.
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            // validator memberlist radio 2.4G 5G 5G-three
            validatorMemberRadio(memberList, body, null, tenantId, true);
        } else {
            validatorMemberRadio(memberList, null, meshCfgs.get(0), tenantId, false);
        }
    }

    /**
     * Checks one member in a fixed order: blank id, device not returned by the device lookup,
     * already used by another mesh, then the device-level checks. The first two failures share the
     * same invalid-parameter message for "memberList".
     */
    private static void validatorMemberId(ConfigObject configObject,
                                          List<String> allMemberIdList,
                                          String memberId,
                                          ApMeshConfig body,
                                          Map<String, DeviceEntity> devMap)
            throws ValidatorException {
        LOGGER.debug("[ApMeshMemberListValidator] validatorMemberId");

        if (StringUtil.isTrimStrEmpty(memberId)) {
            throw new ValidatorException(
                    "publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"memberList"});
        }
        // devMap is keyed by device id, so an id that the device API did not return yields null
        // here.
        DeviceEntity deviceEntity = devMap.get(memberId);
        // 判断mesh配置的设备在不在 and in memberList
        if (deviceEntity == null) {
            throw new ValidatorException(
                    "publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[] {"memberList"});
        }

        // allMemberIdList excludes the mesh being edited, so resubmitting this mesh's own current
        // members does not trigger the already-existed error.
        if (!CollectionUtil.isCollectionEmpty(allMemberIdList) && allMemberIdList.contains(memberId)) {
            throw new ValidatorException(
                    "core.validator.ap.mesh.config.member.existed.error.0304301001",
                    new String[] {deviceEntity.getName()});
        }

        // 5.设备对象校验
        validaterMember(configObject, body, deviceEntity);
    }

    /**
     * Requires the device to be a "cloud AP" in the site the config targets, with a supported
     * model, and to support three radios when the second 5G radio is enabled. Checks run in that
     * order and stop at the first failure.
     */
    private static void validaterMember(ConfigObject configObject,
                                        ApMeshConfig body,
                                        DeviceEntity deviceEntity)
            throws ValidatorException {
        if (!"cloud AP".equals(deviceEntity.getApType())) {
            throw new ValidatorException(
                    "core.validator.ap.mesh.config.member.not.cloud.ap.error.0304301002",
                    new String[] {deviceEntity.getName()});
        }

        // The device's group id must equal the config object's id; the site name is looked up only
        // to build the error message.
        if (!configObject.getObjectId().equals(deviceEntity.getDeviceGroupId())) {
            // get site name
            String siteName = configObject.getObjectId();
            // A failed or empty site lookup falls back to the object id as the displayed name; the
            // BusinessException is logged and not rethrown, so the not-in-site error is still
            // raised.
            try {
                SiteDto siteDto = ISiteMgrApi.getInstance().getSiteById(configObject.getObjectId());
                if (siteDto != null) {
                    siteName = siteDto.getName();
                }
            } catch (BusinessException e) {
                LOGGER.error("getSiteById  occurs BusinessException.");
            }
            throw new ValidatorException(
                    "core.validator.ap.mesh.config.member.not.in.site.0304301004",
                    new String[] {deviceEntity.getName(), siteName});
        }

        if (!ApMeshConstans.SUPPORT_DEVICE_MODEL.contains(deviceEntity.getModel())) {
            throw new ValidatorException(
                    "core.validator.ap.mesh.config.member.not.support.error.0304301003",
                    new String[] {deviceEntity.getName()});
        }
        // A null model fails the three-radio requirement without calling isThreeRadioDevice.
        if (body.isRadio5gSecondEnable()
                && (deviceEntity.getModel() == null
                || !ApRadioOuterCommonUtil
                .isThreeRadioDevice(
                        deviceEntity.getModel(),
                        configObject.getObjectType(),
                        configObject.getObjectId(),
                        configObject.getTenantId()))) {
            throw new ValidatorException(
                    "core.validator.ap.mesh.config.member.three.radio.not.support.0304301006",
                    new String[] {deviceEntity.getName()});
        }
    }

    /**
     * Loads each member's device-level radio template into a map from member id to radio list.
     * Every member must have a RadiosBussiness with at least one radio. Then, for each enabled
     * radio index, requires matching channel settings across all members. isCreate selects whether
     * the flags are read from body or from meshCfgs; the other argument is passed as null.
     */
    private static void validatorMemberRadio(List<String> memberList,
                                             ApMeshConfig body,
                                             MeshCfgs meshCfgs,
                                             String tenantId,
                                             boolean isCreate)
            throws BaseException {
        LOGGER.debug("[ApMeshMemberListValidator] validatorMemberRadio");
        Map<String, List<Radio>> radioMap = new HashMap<>();

        // The handler and the template are both looked up by the fully qualified radio business
        // class name.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness");
        for (String memberId : memberList) {
            ConfigTemplate configTemplate =
                    configHandler.getConfigTemplate(
                            memberId,
                            EConfigObjectType.DEVICE,
                            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness",
                            tenantId);

            // instanceof also fails for null content, so a missing template content raises the
            // radio-not-exist error.
            if (!(configTemplate.getConfigContent() instanceof RadiosBussiness)) {
                throw new ValidatorException("core.validator.ap.mesh.config.member.radio.not.exist.0304301021");
            }
            RadiosBussiness radiosBussiness = (RadiosBussiness) configTemplate.getConfigContent();
            if (null == radiosBussiness) {
                throw new ValidatorException("core.validator.ap.mesh.config.member.radio.not.exist.0304301021");
            }
            List<Radio> radioCfg = radiosBussiness.getRadio();
            if (CollectionUtil.isCollectionEmpty(radioCfg)) {
                throw new ValidatorException("core.validator.ap.mesh.config.member.radio.not.exist.0304301021");
            }

            radioMap.put(memberId, radioCfg);
        }
        // Each enabled radio is checked independently; a disabled radio is not compared even if
        // members differ on it.
        if (isCreate) {
            // 校验2.4G射频信道
            if (body.isRadio2point4gEnable()) {
                validatorMemberRadioChannel(radioMap, ApMeshConstans.RADIO_2POINT4G_INDEX);
            }
            // 校验5G射频信道
            if (body.isRadio5gEnable()) {
                validatorMemberRadioChannel(radioMap, ApMeshConstans.RADIO_5G_INDEX);
            }
            // 校验第二个5G射频信道
            if (body.isRadio5gSecondEnable()) {
                validatorMemberRadioChannel(radioMap, ApMeshConstans.RADIO_5G_SECOND_INDEX);
            }
        } else {
            // 校验2.4G射频信道
            if (meshCfgs.isRadio2point4gEnable()) {
                validatorMemberRadioChannel(radioMap, ApMeshConstans.RADIO_2POINT4G_INDEX);
            }
            // 校验5G射频信道
            if (meshCfgs.isRadio5gEnable()) {
                validatorMemberRadioChannel(radioMap, ApMeshConstans.RADIO_5G_INDEX);
            }
            // 校验第二个5G射频信道
            if (meshCfgs.isRadio5gSecondEnable()) {
                validatorMemberRadioChannel(radioMap, ApMeshConstans.RADIO_5G_SECOND_INDEX);
            }
        }
    }

    /**
     * The first radio visited sets the reference channel and bandwidth, and every member must
     * match both. For example, members on channel 36 at 40 MHz and channel 36 at 80 MHz fail on
     * bandwidth. HashMap iteration order only affects which member becomes the reference, not the
     * outcome when all values agree.
     */
    private static void validatorMemberRadioChannel(Map<String, List<Radio>> radioMap, int index)
            throws ValidatorException {
        LOGGER.debug("[ApMeshMemberListValidator] validatorMemberRadioChannel");
        String channel = null;
        String channelBandwidth = null;
        for (Map.Entry<String, List<Radio>> entry : radioMap.entrySet()) {
            // A member without a radio at this index fails, even though its radio list is
            // non-empty.
            Radio radio = getRadioCfgByIndex(index, entry);
            if (null == radio) {
                throw new ValidatorException("core.validator.ap.mesh.config.member.radio.not.exist.0304301021");
            }
            if (null == channel) {
                channel = radio.getChannel();
            }

            if (null == channelBandwidth) {
                channelBandwidth = radio.getChannelBandwidth();
            }

            if (!channel.equals(radio.getChannel())) {
                throw new ValidatorException(
                        "core.validator.ap.mesh.config.member.radio.channel.inconsistent.0304301005");
            }

            if (!channelBandwidth.equals(radio.getChannelBandwidth())) {
                throw new ValidatorException(
                        "core.validator.ap.mesh.config.member.radio.channel.inconsistent.0304301005");
            }
        }
    }

    /**
     * Finds the radio whose interface name is "0/0/" followed by the index; for example, index 1
     * matches "0/0/1". Returns null for an empty list or when no radio matches.
     */
    private static Radio getRadioCfgByIndex(int index, Map.Entry<String, List<Radio>> entry) {
        List<Radio> radioCfg = entry.getValue();
        if (CollectionUtil.isCollectionEmpty(radioCfg)) {
            return null;
        }
        for (Radio radio : radioCfg) {
            if (radio.getInterfaceName().equals("0/0/" + index)) {
                return radio;
            }
        }
        return null;
    }

    /**
     * Keeps the first occurrence of each id and preserves input order; list contains makes this
     * quadratic in the list size.
     */
    private static List<String> removeRepeatMember(List<String> memberList) {
        List<String> unRepeatMemberList = new ArrayList<>();
        for (String memberId : memberList) {
            if (!unRepeatMemberList.contains(memberId)) {
                unRepeatMemberList.add(memberId);
            }
        }
        return unRepeatMemberList;
    }

    /**
     * Every mpp must be a member, and duplicate mpps count once. At least one mpp is required, and
     * non-mpp members must not exceed RATE per mpp. With 2 mpps, 14 members gives 12 ≤ 12 and
     * passes; 15 members gives 13 > 12 and fails. A null or empty mpp list always fails.
     */
    private static void validatorMppList(List<String> mppList, List<String> memberList) throws ValidatorException {
        List<String> unRepeatMppList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(mppList)) {
            for (String mpp : mppList) {
                if (!memberList.contains(mpp)) {
                    throw new ValidatorException(
                            "publicinfocode.para.invalid.validator.0x00c8000c", new String[] {"mppList"});
                }
                if (!unRepeatMppList.contains(mpp)) {
                    unRepeatMppList.add(mpp);
                }
            }
        }

        // at least one mpp, and no more than RATE members per mpp
        if (!unRepeatMppList.isEmpty() && (memberList.size() - unRepeatMppList.size())
                <= RATE * unRepeatMppList.size()) {
            return;
        }
        // The message arguments are the distinct mpp count and the resulting maximum number of
        // non-mpp members.
        throw new ValidatorException(
                "core.validator.ap.mesh.config.member.ratio.error.0304301013",
                new String[] {
                        String.valueOf(unRepeatMppList.size()),
                        String.valueOf(RATE * unRepeatMppList.size())});
    }
}
