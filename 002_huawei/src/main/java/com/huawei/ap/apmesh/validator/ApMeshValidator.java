/*
 * Validates AP mesh requests against the stored mesh business configuration before they are
 * applied. The validator entry point checks the whitelist, then the name on create (no meshId) or
 * the id on modify, then member rules, and rewrites the VLAN text in the body into sorted,
 * de-duplicated form. The deletion helpers look up member devices through DeviceMgrUtil, skip
 * offline or unknown ones, and treat any role other than "mp" as an MPP. A deletion is refused
 * while an online MPP would leave online MPs behind.
 */
package com.huawei.ap.apmesh.validator;

import com.huawei.ap.apmesh.constants.ApMeshConstans;
import com.huawei.ap.apmesh.model.ApMeshConfig;
import com.huawei.ap.apmesh.util.DeviceMgrUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.MeshCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP MESH校验类
 */
public final class ApMeshValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshValidator.class);

    private ApMeshValidator() {
    }

    /**
     * validator
     *
     * @param body 新配置
     * @param oldConfig 旧配置
     * @param configObject 设备配置对象
     * @throws BaseException exception
     */
    public static void validator(ApMeshConfig body, DataObject oldConfig, ConfigObject configObject)
        throws BaseException {
        // Checks run in a fixed order: whitelist, name or id, member list, then VLAN. The first
        // failing check throws, so later checks and the VLAN rewrite on body do not happen.
        LOGGER.debug("[ApMeshValidator] validator.");
        // A null body or an oldConfig of another type returns without any validation rather than
        // throwing.
        if (null == body) {
            LOGGER.error("[ApMeshValidator] body is null.");
            return;
        }
        if (oldConfig != null && !(oldConfig instanceof ApmeshBussiness)) {
            LOGGER.error("[ApMeshValidator] oldConfig error.");
            return;
        }

        // whitelist
        WhiteListValicator.validateWhiteList(body.getWhiteList());

        // name
        if (null == body.getMeshId()) {
            // A body without meshId is a create, so the name must be valid and not already used by
            // a live mesh.
            validatorName(body.getName());
            validatorCreate(body.getName(), (ApmeshBussiness) oldConfig);
        } else {
            // A body with meshId is a modify; only the id is checked for being blank and for
            // existing, so the name is not re-validated here.
            validatorMeshId(body.getMeshId());
            validatorModify(body.getMeshId(), (ApmeshBussiness) oldConfig);
        }
        // member list
        ApMeshMemberListValidator.validatorMemberList(body, (ApmeshBussiness) oldConfig, configObject);

        // vlan
        body.setVlan(validatorVlan(body.getVlan()));
    }

    /**
     * Returns null for blank input; otherwise returns the distinct VLAN ids in ascending order
     * joined by commas. For example, "30,10,30" gives "10,30".
     */
    private static String validatorVlan(String vlan) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(vlan)) {
            return null;
        }
        // Only the whole string is trimmed, not each element, so "10, 20" fails to parse " 20" and
        // is rejected as not a number.
        String[] splitVlanArr = vlan.trim().split(",");
        Set<Integer> vlanSet = new HashSet<>();
        for (String val : splitVlanArr) {
            try {
                Integer vlanId = Integer.parseInt(val);
                if (VlanCommonUtil.isVaildVlan(vlanId)) {
                    vlanSet.add(vlanId);
                } else {
                    LOGGER.error("validator Vlan error, not in range.");
                    throw new ValidatorException("core.validator.ap.mesh.vlan.error.0304301020");
                }
            } catch (NumberFormatException ex) {
                LOGGER.error("validator Vlan error, not number");
                throw new ValidatorException("core.validator.ap.mesh.vlan.error.0304301020");
            }
        }

        // Reached when the split yields no elements. For example, "," splits to an empty array
        // because trailing empty strings are dropped.
        if (vlanSet.isEmpty()) {
            LOGGER.error("validator Vlan error, no vlan id.");
            throw new ValidatorException("core.validator.ap.mesh.vlan.error.0304301020");
        }
        // The limit of 64 counts distinct ids, since duplicates collapse in the set first.
        if (vlanSet.size() > 64) {
            LOGGER.error("validator Vlan error, a maximum of 64 VLANs can be configured.");
            throw new ValidatorException("core.validator.ap.mesh.vlan.error.0304301020");
        }
        // The HashSet has no defined order, so the list is sorted to give a stable ascending
        // result.
        List<Integer> vlanList = new ArrayList<>(vlanSet);
        vlanList.sort(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                if (o1 - o2 > 0) {
                    return 1;
                } else if (o1 - o2 < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return assembleVlanToStr(vlanList);
    }

    /**
     * The caller guarantees a non-empty list, so get(0) is always present. The single-element
     * branch yields the same text as the loop would.
     */
    private static String assembleVlanToStr(List<Integer> vlans) {
        if (vlans.size() == 1) {
            return String.valueOf(vlans.get(0));
        }

        StringBuilder sb = new StringBuilder();
        sb.append(vlans.get(0));
        for (int i = 1; i < vlans.size(); i++) {
            sb.append(",").append(vlans.get(i));
        }
        return sb.toString();
    }

    /**
     * 校验连接密钥
     *
     * @param connectKey 连接密钥
     * @throws ValidatorException 校验异常
     */
    public static void validatorConnectKey(char[] connectKey) throws ValidatorException {
        LOGGER.debug("[ApMeshValidator] validatorConnectKey.");

        // Length must be within 8 to 63 characters.
        PwdValidatorUtil.checkLength(connectKey, 8, 63);
        char[] specialChars = {'?', ' '};
        // Each character must fall within codes 33 to 126 as PwdValidatorUtil.checkInRange judges
        // it, with '?' and space passed as the special characters. Any other result rejects the
        // key.
        if (!PwdValidatorUtil.checkInRange(connectKey, 33, 126, specialChars)) {
            throw new ValidatorException("core.validator.ap.mesh.config.connect.key.complexity.error.0304301008");
        }
        // A double quote is not allowed as the first or last character. The length check above
        // keeps the array non-empty here.
        if (connectKey[0] == '"' || connectKey[connectKey.length - 1] == '"') {
            throw new ValidatorException("core.validator.ap.mesh.config.connect.key.complexity.error.0304301008");
        }
        // The key is accepted only when PwdValidatorUtil.checkAllSpecialChar with '*' reports
        // false; otherwise the final throw rejects it.
        if (!PwdValidatorUtil.checkAllSpecialChar(connectKey, '*')) {
            return;
        }

        throw new ValidatorException("core.validator.ap.mesh.config.connect.key.complexity.error.0304301008");
    }

    /**
     * 校验删除项是否删除mpp（在删除mp之前）
     *
     * @param ids meshId
     * @param apmeshBussiness NCE的AP MESH配置
     * @throws ValidatorException 校验异常
     * @throws BusinessException 获取AP信息异常
     */
    public static void validatorDelIds(List<String> ids, ApmeshBussiness apmeshBussiness)
        throws ValidatorException, BusinessException {
        LOGGER.debug("[ApMeshValidator] validatorDelIds.");
        // Nothing is checked when no ids are given or no meshes are stored. Ids that match no
        // stored mesh are ignored.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        List<MeshCfgs> oldMeshCfgs = apmeshBussiness.getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            return;
        }
        // Each stored mesh whose id is in ids has its members checked, and the first failing mesh
        // throws.
        for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
            if (ids.contains(oldMeshCfg.getMeshId())) {
                validatorDelId(oldMeshCfg);
            }
        }
    }

    private static void validatorDelId(MeshCfgs oldMeshCfg) throws ValidatorException, BusinessException {
        // A mesh with no members can always be deleted.
        List<MemberList> memberList = oldMeshCfg.getMemberList();
        if (CollectionUtil.isCollectionEmpty(memberList)) {
            return;
        }
        List<String> memberIds = new ArrayList<>();
        for (MemberList member : memberList) {
            memberIds.add(member.getMemberDeviceId());
        }

        validatorDelMpFirst(memberIds);
    }

    /**
     * 校验删除项是否删除mpp（在删除mp之前）
     *
     * @param memberIds members
     * @throws ValidatorException 校验异常
     * @throws BusinessException 获取AP信息异常
     */
    public static void validatorDelMpFirst(List<String> memberIds) throws ValidatorException, BusinessException {
        LOGGER.debug("[ApMeshValidator] validatorDelMpFirst.");
        // If no device information comes back for the members, the check passes with only an error
        // log.
        Map<String, DeviceEntity> devMap = DeviceMgrUtil.getDeviceMap(memberIds);
        if (CollectionUtil.isMapEmpty(devMap)) {
            LOGGER.error("devMap is null.");
            return;
        }
        boolean hasMpp = false;
        int mpListSize = 0;
        // Counts online MPs and notes whether any online member has another role. Members missing
        // from devMap or offline are ignored entirely.
        for (String memberId : memberIds) {
            DeviceEntity deviceEntity = devMap.get(memberId);
            if (deviceEntity == null || DeviceMgrUtil.isDeviceOffline(deviceEntity.getStatus())) {
                continue;
            }
            String meshRole = DeviceMgrUtil.getMeshRoleByDeviceId(memberId);
            if ("mp".equals(meshRole)) {
                mpListSize += 1;
            } else {
                hasMpp = true;
            }
        }

        // 如果有在线MPP且在线MP数量大于1，不允许删除
        if (hasMpp && mpListSize > 1) {
            // Example: members MPP (online), MP1 (online), MP2 (online) give hasMpp true and
            // mpListSize 2, so deletion is refused. With only MP1 online it passes.
            throw new ValidatorException("core.validator.ap.mesh.config.deletempp.Before.deletemp.error.0304301011");
        }
    }

    /**
     * 校验修改项是否删除mpp（在删除mp之前）
     *
     * @param delMemberList mp
     * @param addMemberList edit mp
     * @throws ValidatorException 校验异常
     * @throws BusinessException 获取AP信息异常
     */
    public static void validatorDelMpFirstForModify(List<String> delMemberList, List<String> addMemberList)
        throws ValidatorException, BusinessException {
        LOGGER.debug("[ApMeshValidator] validatorDelMpFirstForModify.");
        // Refuses a modify that removes an online MPP while the added members include an online
        // MP. Each list is looked up separately.
        if (isContainsMpp(delMemberList) && isContainsMp(addMemberList)) {
            throw new ValidatorException("core.validator.ap.mesh.config.deletempp.Before.deletemp.error.0304301011");
        }
    }

    /**
     * Returns true at the first online member whose role is not "mp", including a null role. An
     * empty list or an empty device lookup gives false.
     */
    private static boolean isContainsMpp(List<String> members) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(members)) {
            LOGGER.error("has no mpp.");
            return false;
        }
        Map<String, DeviceEntity> devMap = DeviceMgrUtil.getDeviceMap(members);
        if (CollectionUtil.isMapEmpty(devMap)) {
            LOGGER.error("devMap is null.");
            return false;
        }

        for (String member : members) {
            DeviceEntity deviceEntity = devMap.get(member);
            if (deviceEntity == null || DeviceMgrUtil.isDeviceOffline(deviceEntity.getStatus())) {
                continue;
            }
            String meshRole = DeviceMgrUtil.getMeshRoleByDeviceId(member);
            if (!"mp".equals(meshRole)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors isContainsMpp but returns true at the first online member whose role is exactly
     * "mp".
     */
    private static boolean isContainsMp(List<String> memberList) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(memberList)) {
            LOGGER.error("has no mp.");
            return false;
        }
        Map<String, DeviceEntity> devMap = DeviceMgrUtil.getDeviceMap(memberList);
        if (CollectionUtil.isMapEmpty(devMap)) {
            LOGGER.error("devMap is null.");
            return false;
        }

        for (String member : memberList) {
            DeviceEntity deviceEntity = devMap.get(member);
            if (deviceEntity == null || DeviceMgrUtil.isDeviceOffline(deviceEntity.getStatus())) {
                continue;
            }
            String meshRole = DeviceMgrUtil.getMeshRoleByDeviceId(member);
            if ("mp".equals(meshRole)) {
                return true;
            }
        }
        return false;
    }

    // meshName must not exist yet
    private static void validatorCreate(String meshName, ApmeshBussiness oldApmeshBussiness) throws ValidatorException {
        // Without stored configuration there is nothing to clash with, so any valid name is
        // accepted.
        if (oldApmeshBussiness == null) {
            return;
        }
        validatorMeshExisted(meshName, oldApmeshBussiness);
    }

    // meshId must exist
    private static void validatorModify(String meshId, ApmeshBussiness oldApmeshBussiness) throws ValidatorException {
        // Without stored configuration, existence of meshId is not checked and the modify passes.
        if (oldApmeshBussiness == null) {
            return;
        }
        validatorMeshNotExisted(meshId, oldApmeshBussiness);
    }

    private static void validatorName(String meshName) throws ValidatorException {
        LOGGER.debug("[ApMeshValidator] validatorName.");
        if (StringUtil.isStringEmpty(meshName)) {
            LOGGER.error("mesh name is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"name"});
        }
        // Allowed length is 1 to 30 characters; the empty case was already rejected above with the
        // null-parameter error.
        if (meshName.length() < 1 || meshName.length() > 30) {
            LOGGER.error("mesh name length error.");
            throw new ValidatorException("core.validator.ap.mesh.config.name.invalid.0304301012");
        }

        // The names "-" and "--" are refused on their own, though dashes inside longer names pass
        // this check.
        if ("-".equals(meshName) || "--".equals(meshName)) {
            LOGGER.error("mesh name is - or --.");
            throw new ValidatorException("core.validator.ap.mesh.config.name.invalid.0304301012");
        }

        // Every character is tested against ApMeshConstans.SPECIALCHAR, and the first match
        // rejects the name.
        for (int i = 0; i < meshName.length(); i++) {
            if (ApMeshConstans.SPECIALCHAR.contains(meshName.charAt(i))) {
                LOGGER.error("mesh name contains special char.");
                throw new ValidatorException("core.validator.ap.mesh.config.name.invalid.0304301012");
            }
        }
    }

    private static void validatorMeshId(String meshId) throws ValidatorException {
        LOGGER.debug("[ApMeshValidator] validatorMeshId.");
        // Only blankness is checked here; whether the id exists is decided by validatorModify.
        if (StringUtil.isTrimStrEmpty(meshId)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"meshId"});
        }
    }

    private static void validatorMeshExisted(String meshName, ApmeshBussiness oldApmeshBussiness)
        throws ValidatorException {
        LOGGER.debug("[ApMeshValidator] validatorMeshExisted.");
        List<MeshCfgs> meshCfgs = oldApmeshBussiness.getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            return;
        }
        for (MeshCfgs meshCfg : meshCfgs) {
            // Entries whose operation is Remove are skipped, so a name held by a mesh being
            // removed can be reused. The match is case-sensitive.
            if (!OperationBase.Remove.equals(meshCfg.getOperation()) && meshName.equals(meshCfg.getMeshName())) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{meshName});
            }
        }
    }

    private static void validatorMeshNotExisted(String meshId, ApmeshBussiness oldApmeshBussiness)
        throws ValidatorException {
        LOGGER.debug("[ApMeshValidator] validatorMeshNotExisted.");
        // Collects every stored mesh id, treating a missing list as empty. In that case any meshId
        // is reported as not existing.
        List<String> meshIdList = Optional.ofNullable(oldApmeshBussiness)
            .map(ApmeshBussiness::getMeshCfgs)
            .orElse(Collections.emptyList())
            .stream()
            .map(MeshCfg::getMeshId)
            .collect(Collectors.toList());
        if (!meshIdList.contains(meshId)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{meshId});
        }
    }
}
