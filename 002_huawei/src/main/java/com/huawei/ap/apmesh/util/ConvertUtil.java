/*
 * Builds AP mesh device configurations from a page request (ApMeshConfig) and the device's current
 * configuration. The public converters return an ApmeshBussiness, or its builder, whose MeshCfgs
 * entries carry a Replace or Remove operation. Create, modify and delete each have a deploy form
 * that holds only the changed entries and a save form that holds the full resulting list. When an
 * old ApmeshBussiness is present its mesh password is copied forward, and a supplied psk is used
 * only when creating without one. getConfigFeatureItems and processConfigStateInfo then turn
 * change configs into per-mesh progress items and per-device message ids.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.model.ApMeshConfig;
import com.huawei.ap.apmesh.validator.ApMeshValidator;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置转换类
 *
 */
public final class ConvertUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertUtil.class);

    /**
     * All members are static, so the private constructor only blocks instantiation.
     */
    private ConvertUtil() {
    }

    /**
     * 转化为修改配置(保存变化)
     *
     * @param body 页面输入
     * @param oldConfig 设备老配置
     * @return 设备新配置
     */
    public static DataObject convertToChangeConfig(ApMeshConfig body, DataObject oldConfig) {
        // The mesh id comes from the body rather than a new UUID, so the result rewrites the
        // existing mesh as a single Replace entry.
        LOGGER.info("[ConvertUtil] body: {}, oldConfig: {}", body, oldConfig);
        MeshCfgsBuilder meshCfg = new MeshCfgsBuilder();
        meshCfg.setMeshId(body.getMeshId());
        meshCfg.setMeshName(body.getName());
        meshCfg.setRadio2point4gEnable(body.isRadio2point4gEnable());
        meshCfg.setRadio5gEnable(body.isRadio5gEnable());
        meshCfg.setRadio5gSecondEnable(body.isRadio5gSecondEnable());
        // Any entry that is not Remove is reported by getConfigFeatureItems as operation 2.
        meshCfg.setOperation(OperationBase.Replace);
        setForScene(body, meshCfg);
        meshCfg.setWhitelist(body.getWhiteList());
        meshCfg.setVlan(body.getVlan());
        // convertMemberList always sets a list, which is empty when the body has no members.
        convertMemberList(body.getMemberList(), meshCfg);
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        meshCfgs.add(meshCfg.build());
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        // A null or differently typed old config leaves the password unset in the result.
        if (oldConfig instanceof ApmeshBussiness) {
            apmeshBussinessBuilder.setMeshPwd(((ApmeshBussiness) oldConfig).getMeshPwd());
        }
        return apmeshBussinessBuilder.build();
    }

    /**
     * Turns each device id into one MemberList entry, keeping order and duplicates. A null or
     * empty input still sets an empty list instead of leaving the field unset.
     */
    private static void convertMemberList(List<String> members, MeshCfgsBuilder meshCfg) {
        LOGGER.debug("[ConvertUtil] convertMemberList.");
        List<MemberList> memberList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(members)) {
            for (String member : members) {
                MemberListBuilder memberListBuilder = new MemberListBuilder();
                memberListBuilder.setMemberDeviceId(member);
                memberList.add(memberListBuilder.build());
            }
        }
        meshCfg.setMemberList(memberList);
    }

    /**
     * 创建不带msg
     *
     * @param body 页面输入
     * @param oldConfig 设备老配置
     * @param psk psk字符串
     * @return apmesh配置
     */
    public static ApmeshBussinessBuilder covertToDeployCfgForCreate(ApMeshConfig body, DataObject oldConfig,
        Password psk) {
        // In the deploy form the result holds only the new mesh, so existing meshes are not
        // restated. The psk is used only when there is no ApmeshBussiness old config; otherwise
        // the existing password is kept and psk is ignored.
        LOGGER.debug("[ConvertUtil] covertToDeployCfgForCreate.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        if (!(oldConfig instanceof ApmeshBussiness)) {
            apmeshBussinessBuilder.setMeshPwd(psk);
        } else {
            apmeshBussinessBuilder.setMeshPwd(((ApmeshBussiness) oldConfig).getMeshPwd());
        }
        MeshCfgs newMeshCfg = addMeshCfg(body);
        meshCfgs.add(newMeshCfg);
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        return apmeshBussinessBuilder;
    }

    /**
     * 创建带msg
     *
     * @param body 页面输入
     * @param oldConfig 设备老配置
     * @param psk psk字符串
     * @return apmesh配置
     */
    public static ApmeshBussinessBuilder covertToSaveCfgForCreate(ApMeshConfig body, DataObject oldConfig,
        Password psk) {
        // In the save form the new mesh comes first, followed by each old mesh whose name differs
        // from the body's. Example: old meshes A and B with a body named B give [new B with a
        // fresh UUID, old A], so the old B and its id are dropped.
        LOGGER.debug("[ConvertUtil] covertToSaveCfgForCreate.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        MeshCfgs newMeshCfg = addMeshCfg(body);
        meshCfgs.add(newMeshCfg);
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        // Without an old config there is nothing to merge, so psk becomes the password and the
        // list holds only the new mesh.
        if (!(oldConfig instanceof ApmeshBussiness)) {
            apmeshBussinessBuilder.setMeshPwd(psk);
            return apmeshBussinessBuilder;
        }
        List<MeshCfgs> oldMeshCfgs = ((ApmeshBussiness) oldConfig).getMeshCfgs();
        if (!CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
                // Matching is by exact name because the new entry has a freshly generated id that
                // cannot equal an old one.
                if (!body.getName().equals(oldMeshCfg.getMeshName())) {
                    meshCfgs.add(oldMeshCfg);
                }
            }
        }
        Password oldPwd = ((ApmeshBussiness) oldConfig).getMeshPwd();
        apmeshBussinessBuilder.setMeshPwd(oldPwd);
        return apmeshBussinessBuilder;
    }

    /**
     * 修改不带msg
     *
     * @param body 页面输入
     * @param oldConfig 设备老配置
     * @return apmesh配置
     * @throws BusinessException 业务异常
     * @throws ValidatorException 配置参数异常
     */
    public static ApmeshBussinessBuilder covertToDeployCfgForModify(ApMeshConfig body, DataObject oldConfig)
        throws BusinessException, ValidatorException {
        // The deploy form of modify emits only the delta entries for the mesh whose id equals the
        // body's, and other meshes are left out. With no old config the builder comes back with
        // neither password nor mesh list. With no matching id the list is empty.
        LOGGER.debug("[ConvertUtil] covertToDeployCfgForModify.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        if (!(oldConfig instanceof ApmeshBussiness)) {
            return apmeshBussinessBuilder;
        }
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        apmeshBussinessBuilder.setMeshPwd(((ApmeshBussiness) oldConfig).getMeshPwd());
        List<MeshCfgs> oldMeshCfgs = ((ApmeshBussiness) oldConfig).getMeshCfgs();
        if (!CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
                // equals is called on the body's mesh id, so that id must not be null once an old
                // config exists.
                if (body.getMeshId().equals(oldMeshCfg.getMeshId())) {
                    // Adds up to two entries and may throw from the validation inside
                    // modifyMeshCfg, which aborts the whole conversion.
                    modifyMeshCfg(body, oldMeshCfg, meshCfgs);
                }
            }
        }
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        return apmeshBussinessBuilder;
    }

    /**
     * 修改带msg
     *
     * @param body 页面输入
     * @param oldConfig 设备老配置
     * @return apmesh配置
     */
    public static ApmeshBussinessBuilder covertToSaveCfgForModify(ApMeshConfig body, DataObject oldConfig) {
        // The save form of modify returns the full mesh list in its original order. The matching
        // mesh is rebuilt from the body and every other mesh is copied unchanged.
        LOGGER.debug("[ConvertUtil] covertToSaveCfgForModify.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        // Unlike the deploy form, this path sets an explicit empty list when there is no old
        // config.
        if (!(oldConfig instanceof ApmeshBussiness)) {
            apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
            return apmeshBussinessBuilder;
        }
        apmeshBussinessBuilder.setMeshPwd(((ApmeshBussiness) oldConfig).getMeshPwd());
        List<MeshCfgs> oldMeshCfgs = ((ApmeshBussiness) oldConfig).getMeshCfgs();
        if (!CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
                if (body.getMeshId().equals(oldMeshCfg.getMeshId())) {
                    // modifySaveMeshCfg adds nothing when the body has no members, so the mesh
                    // then drops out of the saved list.
                    modifySaveMeshCfg(body, oldMeshCfg, meshCfgs);
                } else {
                    meshCfgs.add(oldMeshCfg);
                }
            }
        }
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        return apmeshBussinessBuilder;
    }

    /**
     * for删除
     *
     * @param totalConfig 设备总配置
     * @param oldConfig 设备老配置
     * @return apmesh配置
     */
    public static ApmeshBussinessBuilder covertToApMeshForDelete(DataObject totalConfig, DataObject oldConfig) {
        // Produces the full list to save after a delete. Meshes marked Remove in totalConfig are
        // re-emitted from oldConfig as Remove entries, and the others are kept unchanged. Both
        // arguments must be ApmeshBussiness; otherwise an empty list without a password is
        // returned.
        LOGGER.debug("[ConvertUtil] covertToApMeshForDelete.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        if (!(oldConfig instanceof ApmeshBussiness) || !(totalConfig instanceof ApmeshBussiness)) {
            apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
            return apmeshBussinessBuilder;
        }
        List<String> deleteMeshIds = new ArrayList<>();
        List<MeshCfgs> deleteMeshCfgs = ((ApmeshBussiness) totalConfig).getMeshCfgs();
        // Only ids marked Remove are collected, so Replace entries in totalConfig have no effect
        // on the result.
        for (MeshCfgs deleteMeshCfg : deleteMeshCfgs) {
            if (deleteMeshCfg.getOperation() == OperationBase.Remove) {
                deleteMeshIds.add(deleteMeshCfg.getMeshId());
            }
        }
        apmeshBussinessBuilder.setMeshPwd(((ApmeshBussiness) oldConfig).getMeshPwd());
        List<MeshCfgs> oldMeshCfgs = ((ApmeshBussiness) oldConfig).getMeshCfgs();
        if (!CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
                // Example: old [m1, m2, m3] with m2 marked Remove in totalConfig gives [m1, m2 as
                // Remove, m3], keeping the old order and field values.
                if (deleteMeshIds.contains(oldMeshCfg.getMeshId())) {
                    MeshCfgs meshCfg = deleteMeshCfg(oldMeshCfg);
                    meshCfgs.add(meshCfg);
                } else {
                    meshCfgs.add(oldMeshCfg);
                }
            }
        }
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        return apmeshBussinessBuilder;
    }

    /**
     * 转换配置
     *
     * @param ids mesh id列表
     * @param oldConfig 设备老配置
     * @return apmesh配置
     * @throws ValidatorException 配置参数异常
     * @throws BusinessException 业务异常
     */
    public static DataObject deleteToChangeConfig(List<String> ids, DataObject oldConfig)
        throws ValidatorException, BusinessException {
        // The deploy form of delete produces only Remove entries for the requested ids. Without an
        // old config it builds an empty list and skips validation.
        LOGGER.debug("[ConvertUtil] deleteToChangeConfig.");
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        List<MeshCfgs> meshCfgs = new ArrayList<>();
        if (!(oldConfig instanceof ApmeshBussiness)) {
            apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
            return apmeshBussinessBuilder.build();
        }
        // Validation sees the ids before anything is built and may throw. Any id that passes but
        // matches no old mesh yields no entry.
        ApMeshValidator.validatorDelIds(ids, (ApmeshBussiness) oldConfig);
        apmeshBussinessBuilder.setMeshPwd(((ApmeshBussiness) oldConfig).getMeshPwd());
        List<MeshCfgs> oldMeshCfgs = ((ApmeshBussiness) oldConfig).getMeshCfgs();
        if (!CollectionUtil.isCollectionEmpty(oldMeshCfgs)) {
            for (MeshCfgs oldMeshCfg : oldMeshCfgs) {
                // Meshes not listed in ids are omitted rather than copied, because this form
                // carries only changes.
                if (ids.contains(oldMeshCfg.getMeshId())) {
                    MeshCfgs meshCfg = deleteMeshCfg(oldMeshCfg);
                    meshCfgs.add(meshCfg);
                }
            }
        }
        apmeshBussinessBuilder.setMeshCfgs(meshCfgs);
        return apmeshBussinessBuilder.build();
    }

    /**
     * Builds a brand-new Replace entry from the body. Each call generates a random UUID, so two
     * calls for the same body give two different mesh ids.
     */
    private static MeshCfgs addMeshCfg(ApMeshConfig body) {
        LOGGER.debug("[ConvertUtil] addMeshCfg.");
        MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
        meshCfgsBuilder.setOperation(OperationBase.Replace);
        meshCfgsBuilder.setMeshName(body.getName());
        meshCfgsBuilder.setMeshId(UUID.randomUUID().toString());
        meshCfgsBuilder.setRadio2point4gEnable(body.isRadio2point4gEnable());
        meshCfgsBuilder.setRadio5gEnable(body.isRadio5gEnable());
        meshCfgsBuilder.setRadio5gSecondEnable(body.isRadio5gSecondEnable());
        // Scene matching is exact and case-sensitive. Null or any other value falls back to
        // "single", and the MPP list is set only for "multi".
        if ("multi".equals(body.getScene())) {
            meshCfgsBuilder.setScene("multi");
            meshCfgsBuilder.setMppList(body.getMppList());
        } else {
            meshCfgsBuilder.setScene("single");
        }
        meshCfgsBuilder.setWhiteListEnable(body.isWhiteListEnable());
        meshCfgsBuilder.setWhitelist(body.getWhiteList());
        meshCfgsBuilder.setVlan(body.getVlan());
        convertMemberList(body.getMemberList(), meshCfgsBuilder);
        return meshCfgsBuilder.build();
    }

    /**
     * Copies the stored mesh into a Remove entry so that it keeps its name, id, members and
     * settings. getConfigFeatureItems then labels the entry by that copied name.
     */
    private static MeshCfgs deleteMeshCfg(MeshCfgs oldMeshCfg) {
        LOGGER.debug("[ConvertUtil] deleteMeshCfg.");
        MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
        meshCfgsBuilder.setOperation(OperationBase.Remove);
        meshCfgsBuilder.setMeshName(oldMeshCfg.getMeshName());
        meshCfgsBuilder.setMeshId(oldMeshCfg.getMeshId());
        meshCfgsBuilder.setRadio2point4gEnable(oldMeshCfg.isRadio2point4gEnable());
        meshCfgsBuilder.setRadio5gEnable(oldMeshCfg.isRadio5gEnable());
        meshCfgsBuilder.setRadio5gSecondEnable(oldMeshCfg.isRadio5gSecondEnable());
        meshCfgsBuilder.setMemberList(oldMeshCfg.getMemberList());
        meshCfgsBuilder.setScene(oldMeshCfg.getScene());
        meshCfgsBuilder.setMppList(oldMeshCfg.getMppList());
        meshCfgsBuilder.setConfigRole(oldMeshCfg.getConfigRole());
        meshCfgsBuilder.setWhitelist(oldMeshCfg.getWhitelist());
        meshCfgsBuilder.setVlan(oldMeshCfg.getVlan());
        return meshCfgsBuilder.build();
    }

    private static void modifyMeshCfg(ApMeshConfig body, MeshCfgs oldMeshCfg, List<MeshCfgs> meshCfgs)
        throws BusinessException, ValidatorException {
        LOGGER.debug("[ConvertUtil] modifyMeshCfg.");
        // Members that are in the old mesh but missing from the body are to be removed. The body's
        // list is sent whole as the new member list.
        List<String> delMemberList = calDelMemberList(body, oldMeshCfg);
        List<String> addMemberList = body.getMemberList();
        // Example: old members [a, b, c] and body [b, d] give a Replace entry with [b, d] and a
        // Remove entry with [a, c]. An empty body list emits no Replace entry and removes every
        // old member.
        if (!CollectionUtil.isCollectionEmpty(addMemberList)) {
            MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
            meshCfgsBuilder.setOperation(OperationBase.Replace);
            // Name and radio flags come from the stored mesh, not the body, while whitelist, VLAN
            // and scene come from the body.
            meshCfgsBuilder.setMeshName(oldMeshCfg.getMeshName());
            meshCfgsBuilder.setMeshId(oldMeshCfg.getMeshId());
            meshCfgsBuilder.setRadio2point4gEnable(oldMeshCfg.isRadio2point4gEnable());
            meshCfgsBuilder.setRadio5gEnable(oldMeshCfg.isRadio5gEnable());
            meshCfgsBuilder.setRadio5gSecondEnable(oldMeshCfg.isRadio5gSecondEnable());
            meshCfgsBuilder.setWhiteListEnable(body.isWhiteListEnable());
            meshCfgsBuilder.setWhitelist(body.getWhiteList());
            meshCfgsBuilder.setVlan(body.getVlan());
            setForScene(body, meshCfgsBuilder);
            convertMemberList(addMemberList, meshCfgsBuilder);
            meshCfgs.add(meshCfgsBuilder.build());
        }
        // The Remove entry shares the mesh id with the Replace entry, and its member list names
        // only the dropped devices.
        if (!CollectionUtil.isCollectionEmpty(delMemberList)) {
            MeshCfgsBuilder delMeshCfgsBuilder = new MeshCfgsBuilder();
            delMeshCfgsBuilder.setOperation(OperationBase.Remove);
            delMeshCfgsBuilder.setMeshName(oldMeshCfg.getMeshName());
            delMeshCfgsBuilder.setMeshId(oldMeshCfg.getMeshId());
            delMeshCfgsBuilder.setRadio2point4gEnable(oldMeshCfg.isRadio2point4gEnable());
            delMeshCfgsBuilder.setRadio5gEnable(oldMeshCfg.isRadio5gEnable());
            delMeshCfgsBuilder.setRadio5gSecondEnable(oldMeshCfg.isRadio5gSecondEnable());
            delMeshCfgsBuilder.setWhitelist(body.getWhiteList());
            delMeshCfgsBuilder.setVlan(body.getVlan());
            setForScene(body, delMeshCfgsBuilder);
            convertMemberList(delMemberList, delMeshCfgsBuilder);
            meshCfgs.add(delMeshCfgsBuilder.build());
        }
        // Runs after both entries are built, using the computed delete list and the requested
        // list. A thrown exception propagates out of covertToDeployCfgForModify.
        ApMeshValidator.validatorDelMpFirstForModify(delMemberList, addMemberList);
    }

    /**
     * Follows the same rule as addMeshCfg: only an exact "multi" keeps the body's MPP list. Any
     * other value, including null, means "single" with no MPP list set.
     */
    private static void setForScene(ApMeshConfig body, MeshCfgsBuilder meshCfgsBuilder) {
        if ("multi".equals(body.getScene())) {
            meshCfgsBuilder.setScene("multi");
            meshCfgsBuilder.setMppList(body.getMppList());
        } else {
            meshCfgsBuilder.setScene("single");
        }
    }

    /**
     * Unlike modifyMeshCfg, no Remove entry is made. The save form stores only the final member
     * list, so dropped members vanish by omission.
     */
    private static void modifySaveMeshCfg(ApMeshConfig body, MeshCfgs oldMeshCfg, List<MeshCfgs> meshCfgs) {
        LOGGER.debug("[ConvertUtil] modifySaveMeshCfg.");
        List<String> addMemberList = body.getMemberList();
        if (!CollectionUtil.isCollectionEmpty(addMemberList)) {
            MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
            meshCfgsBuilder.setOperation(OperationBase.Replace);
            meshCfgsBuilder.setMeshName(oldMeshCfg.getMeshName());
            meshCfgsBuilder.setMeshId(oldMeshCfg.getMeshId());
            meshCfgsBuilder.setRadio2point4gEnable(oldMeshCfg.isRadio2point4gEnable());
            meshCfgsBuilder.setRadio5gEnable(oldMeshCfg.isRadio5gEnable());
            meshCfgsBuilder.setRadio5gSecondEnable(oldMeshCfg.isRadio5gSecondEnable());
            if ("multi".equals(body.getScene())) {
                meshCfgsBuilder.setScene("multi");
                meshCfgsBuilder.setMppList(body.getMppList());
            } else {
                meshCfgsBuilder.setScene("single");
            }
            meshCfgsBuilder.setWhiteListEnable(body.isWhiteListEnable());
            meshCfgsBuilder.setWhitelist(body.getWhiteList());
            meshCfgsBuilder.setVlan(body.getVlan());
            convertMemberList(addMemberList, meshCfgsBuilder);
            meshCfgs.add(meshCfgsBuilder.build());
        }
    }

    /**
     * Returns the old member ids that are absent from the body's list, in the old order and
     * keeping duplicates; a null or empty old list gives an empty result. The body's member list
     * is read for each old member, so it must be non-null whenever the old mesh has members.
     */
    private static List<String> calDelMemberList(ApMeshConfig body, MeshCfgs oldMeshCfg) {
        LOGGER.debug("[ConvertUtil] calDelMemberList.");
        List<String> delMembers = new ArrayList<>();
        List<MemberList> oldMemberList = oldMeshCfg.getMemberList();
        if (!CollectionUtil.isCollectionEmpty(oldMemberList)) {
            for (MemberList memberList : oldMemberList) {
                if (!body.getMemberList().contains(memberList.getMemberDeviceId())) {
                    delMembers.add(memberList.getMemberDeviceId());
                }
            }
        }
        return delMembers;
    }

    /**
     * 过滤oldConfig中的删除操作的配置
     *
     * @param meshConfig 设备配置信息
     * @return 老的设备配置
     */
    public static DataObject filterOldConfig(DataObject meshConfig) {
        LOGGER.debug("[ConvertUtil] filterOldConfig.");
        // A null or non-ApmeshBussiness input is returned as it is.
        if (!(meshConfig instanceof ApmeshBussiness)) {
            return meshConfig;
        }
        ApmeshBussiness apmeshBussiness = (ApmeshBussiness) meshConfig;
        List<MeshCfgs> filterMeshCfgs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(apmeshBussiness.getMeshCfgs())) {
            for (MeshCfgs meshCfg : apmeshBussiness.getMeshCfgs()) {
                // Keeps only entries not marked Remove, so lookups see only meshes that remain.
                // The password is carried over unchanged.
                if (!OperationBase.Remove.equals(meshCfg.getOperation())) {
                    filterMeshCfgs.add(meshCfg);
                }
            }
        }
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        apmeshBussinessBuilder.setMeshCfgs(filterMeshCfgs);
        apmeshBussinessBuilder.setMeshPwd(apmeshBussiness.getMeshPwd());
        return apmeshBussinessBuilder.build();
    }

    /**
     * 应用进度状态
     *
     * @param changeConfig 修改配置
     * @param oldConfig 设备配置
     * @return 状态模型
     */
    public static List<ConfigFeatureItemStateModel> getConfigFeatureItems(ApmeshBussiness changeConfig,
        DataObject oldConfig) {
        // Produces one progress item per mesh entry in changeConfig. A null or empty list returns
        // an empty result without reading oldConfig.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        List<MeshCfgs> meshCfgs = changeConfig.getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            return result;
        }
        // Name lookups run against the old config with its Remove entries filtered out.
        DataObject filteredOldConfig = filterOldConfig(oldConfig);
        for (MeshCfgs meshCfg : meshCfgs) {
            ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
            // Id and name are both set to the mesh name. When that name is null, the name is
            // looked up by mesh id instead.
            if (meshCfg.getMeshName() != null) {
                item.setId(meshCfg.getMeshName());
                item.setName(meshCfg.getMeshName());
            } else {
                String meshName = ApMeshUtil.getMeshNameFromOldConfig(meshCfg.getMeshId(), filteredOldConfig);
                item.setId(meshName);
                item.setName(meshName);
            }
            // 1: 删除, 2: 新增或修改
            if (OperationBase.Remove.equals(meshCfg.getOperation())) {
                item.setOperation(1);
            } else {
                item.setOperation(2);
            }
            result.add(item);
        }
        return result;
    }

    /**
     * 处理配置状态信息
     *
     * @param toDeployDataObject 设备新配置
     * @param newMessageIdMap msgId
     * @param deviceEntityList 设备信息
     * @param configStateMap 状态模型map
     * @param oldConfig 设备老配置
     */
    public static void processConfigStateInfo(Map<String, DataObject> toDeployDataObject,
        Map<String, String> newMessageIdMap, List<DeviceEntity> deviceEntityList,
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap, DataObject oldConfig) {
        // For each device id, adds a DeviceEntity with that id, records the progress items and
        // requests a message id. Every value must be an ApmeshBussiness, since it is cast without
        // a check.
        for (Map.Entry<String, DataObject> entry : toDeployDataObject.entrySet()) {
            DeviceEntity deviceBuilder = new DeviceEntity();
            deviceBuilder.setId(entry.getKey());
            deviceEntityList.add(deviceBuilder);
            List<ConfigFeatureItemStateModel> configItems = getConfigFeatureItems((ApmeshBussiness) entry.getValue(),
                oldConfig);
            // The key is the ApmeshBussiness type name, which is the same for every device, so
            // each pass replaces the set stored by the previous one.
            configStateMap.put(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                new HashSet<>(configItems));
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(entry.getKey());
            // Message ids are generated one device at a time. A device that gets no id back is
            // left out of newMessageIdMap.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdList);
            String messageId = messageIdMap.get(entry.getKey());
            if (null != messageId) {
                newMessageIdMap.put(entry.getKey(), messageId);
            }
        }
    }
}
