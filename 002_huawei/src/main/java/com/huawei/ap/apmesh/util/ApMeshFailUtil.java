/*
 * Rebuilds the mesh configuration to push to one device that failed an earlier deployment, and
 * stores it in the caller's map under that device id. The public entry reads the member ids from
 * the mesh config. If the device is no longer a member, it builds a remove operation with all
 * radios on; otherwise it builds a replacement that carries the config's own operation and radio
 * flags. Both paths then use one shared builder, which copies the common mesh fields, picks the
 * role in the multi scene, narrows the member list to that single device and attaches the
 * password.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * ApMesh 失败设备配置重新下发工具类，这里不做管理面修改，只下发配置
 *
 */
public final class ApMeshFailUtil {
    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private ApMeshFailUtil() {
    }

    /**
     * 为失败设备重新构造待下发的MESH配置，不管是单组网还是多组网
     *
     * @param toDeployDataObject 待部署的数据对象
     * @param meshCfg            mesh配置
     * @param pwd                meshPwd
     * @param deployDeviceId     修复设备id
     */
    public static void generateFailDeployDataObject(Map<String, DataObject> toDeployDataObject, MeshCfgs meshCfg,
                                                    Password pwd, String deployDeviceId) {
        // A null member list is treated as empty, and each entry is reduced to its device id
        // before the membership check below.
        List<String> members = Optional.ofNullable(meshCfg.getMemberList())
                .orElseGet(ArrayList::new).stream().map(MemberList::getMemberDeviceId)
                .collect(Collectors.toList());
        // With no members at all, neither a remove nor a replace is built, so the caller's map is
        // left unchanged for this device.
        if (CollectionUtil.isCollectionEmpty(members)) {
            return;
        }

        // 修复后的设备不在最新的mesh列表里：需要删除
        if (!members.contains(deployDeviceId)) {
            // 只下发删除
            dealWithRemove(toDeployDataObject, meshCfg, pwd, deployDeviceId);
        } else {
            // The device is still listed as a member, so it gets the current mesh settings rather
            // than a removal.
            dealWithReplace(toDeployDataObject, meshCfg, pwd, deployDeviceId);
        }
    }

    //不管是单组网还是多组网都只能下某个设备，不能下某个mesh列表
    private static void dealWithReplace(Map<String, DataObject> toDeployDataObject, MeshCfgs meshCfg, Password pwd,
                                        String deployDeviceId) {
        // 替换，把新mesh发下去
        MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
        // 设置基础配置
        meshCfgsBuilder.setOperation(meshCfg.getOperation());
        // The radio flags are copied unchanged from the stored config, unlike the remove path,
        // which forces them on.
        meshCfgsBuilder.setRadio2point4gEnable(meshCfg.isRadio2point4gEnable());
        meshCfgsBuilder.setRadio5gEnable(meshCfg.isRadio5gEnable());
        meshCfgsBuilder.setRadio5gSecondEnable(meshCfg.isRadio5gSecondEnable());

        ApmeshBussinessBuilder memberApmesh = dealApmeshBuilder(meshCfgsBuilder, meshCfg, pwd, deployDeviceId);
        // put replaces any entry already stored for this device id, so only the last config built
        // for a device stays in the map.
        toDeployDataObject.put(deployDeviceId, memberApmesh.build());
    }


    //错误设备脱离Mesh组网，构造下发下去的配置
    private static void dealWithRemove(Map<String, DataObject> toDeployDataObject, MeshCfgs meshCfg, Password pwd,
                                       String deployDeviceId) {
        // The remove path builds a fresh config that shares the mesh identity fields but uses its
        // own operation and radio values.
        MeshCfgsBuilder meshCfgsBuilder = new MeshCfgsBuilder();
        // 删除时都改为remove
        meshCfgsBuilder.setOperation(OperationBase.Remove);
        // On removal all three radio flags are set to true whatever the stored config says; only
        // the operation marks the entry as a removal.
        meshCfgsBuilder.setRadio2point4gEnable(true);
        meshCfgsBuilder.setRadio5gEnable(true);
        meshCfgsBuilder.setRadio5gSecondEnable(true);

        ApmeshBussinessBuilder memberApmesh = dealApmeshBuilder(meshCfgsBuilder, meshCfg, pwd, deployDeviceId);
        toDeployDataObject.put(deployDeviceId, memberApmesh.build());
    }


    /**
     * 构造要下发的Apmesh对象
     *
     * @param meshCfgsBuilder 下发配置
     * @param meshCfg         mesh配置
     * @param pwd             mesh密码
     * @param deployDeviceId  下发的设备id
     * @return 配置对象
     */
    private static ApmeshBussinessBuilder dealApmeshBuilder(MeshCfgsBuilder meshCfgsBuilder, MeshCfgs meshCfg,
                                                            Password pwd, String deployDeviceId) {
        ApmeshBussinessBuilder memberApmesh = new ApmeshBussinessBuilder();
        // The password goes on the outer business object, not on the MeshCfgs entry built below.
        memberApmesh.setMeshPwd(pwd);
        // 组网通用配置
        meshCfgsBuilder.setMeshId(meshCfg.getMeshId());
        meshCfgsBuilder.setMeshName(meshCfg.getMeshName());
        meshCfgsBuilder.setScene(meshCfg.getScene());
        // These common fields come straight from the stored config in both the remove and the
        // replace path.
        meshCfgsBuilder.setMppList(meshCfg.getMppList());
        meshCfgsBuilder.setWhiteListEnable(meshCfg.isWhiteListEnable());
        meshCfgsBuilder.setWhitelist(meshCfg.getWhitelist());
        meshCfgsBuilder.setVlan(meshCfg.getVlan());


        // 多组网才有的配置，如果下发的是单组网设备，默认就是单组网配置
        if ("multi".equals(meshCfg.getScene())) {
            meshCfgsBuilder.setMppList(meshCfg.getMppList());
            // 如果下发的设备在mppList里，则角色为mpp，否则为mp
            if (!CollectionUtil.isCollectionEmpty(meshCfg.getMppList())
                    && meshCfg.getMppList().contains(deployDeviceId)) {
                // A role is set only in the "multi" scene. For example, with scene "multi",
                // mppList [A] and device B, the role is "mp". For any other scene no role is set
                // at all.
                meshCfgsBuilder.setConfigRole("mpp");
            } else {
                meshCfgsBuilder.setConfigRole("mp");
            }
        }

        // The member list is cut down to the one target device, so the pushed config names only
        // that device and not the whole mesh.
        List<MemberList> deployMember = new ArrayList<>();
        MemberListBuilder memberListBuilder = new MemberListBuilder();
        memberListBuilder.setMemberDeviceId(deployDeviceId);
        deployMember.add(memberListBuilder.build());
        meshCfgsBuilder.setMemberList(deployMember);

        // The result always holds exactly one MeshCfgs entry, the one built above.
        List<MeshCfgs> memberMeshCfgs = new ArrayList<>();
        memberMeshCfgs.add(meshCfgsBuilder.build());
        memberApmesh.setMeshCfgs(memberMeshCfgs);
        return memberApmesh;
    }

}
