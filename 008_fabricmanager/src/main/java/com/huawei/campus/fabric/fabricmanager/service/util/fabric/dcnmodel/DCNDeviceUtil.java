/*
 * Converts fabric device entities into batched add-node and remove-node requests for the fabric
 * YANG interface. Each method walks the entity list once, collecting member entries (and node-role
 * entries when adding) into a current batch. It closes that batch when the running count reaches a
 * multiple of 40 and appends the remaining entries as a final request. The two methods share no
 * state.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric.dcnmodel;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.Members;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.MembersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.node.roles.param.NodeRole;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.node.roles.param.NodeRoleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.RemoveNodesFromFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.RemoveNodesFromFabricInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DCN设备工具类
 *
 */
public final class DCNDeviceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DCNDeviceUtil.class);

    private DCNDeviceUtil() {
    }

    /**
     * Returns null when the fabric id is empty; an empty entity list yields an empty request list.
     */
    public static List<AddNodesToFabricInput> changeDeviceEntities2AddNodes(FabricDto input, List<FabricDeviceEntity>
            entityList) {
        if (StringUtil.isStringEmpty(input.getId())) {
            LOGGER.info("input is null in changeDeviceEntities2AddNodes.");
            return null;
        }
        List<AddNodesToFabricInput> inputs = new ArrayList<>();
        List<Members> members = new ArrayList<>();
        List<NodeRole> nodeRoles = new ArrayList<>();
        AddNodesToFabricInputBuilder addNodeBuilder;
        // Counts the entities seen; the closing check runs after the increment and before the
        // current entity is added.
        int i = 0;
        for (FabricDeviceEntity entity : entityList) {
            i++;
            // start a new batch every 40 nodes
            if (0 == i % 40) {
                addNodeBuilder = new AddNodesToFabricInputBuilder();
                addNodeBuilder.setFabricId(input.getId());
                addNodeBuilder.setMembers(members);
                addNodeBuilder.setNodeRole(nodeRoles);
                addNodeBuilder.setUserId(input.getUserId());
                inputs.add(addNodeBuilder.build());

                // New lists start the next batch, leaving the lists already given to the closed
                // batch's builder untouched.
                members = new ArrayList<>();
                nodeRoles = new ArrayList<>();
            }
            // Members and node roles grow in step, so each request lists the same ids in both.
            members.add(new MembersBuilder().setId(entity.getId()).build());
            nodeRoles.add(new NodeRoleBuilder().setNodeId(entity.getId()).build());
        }
        // Empty only when entityList itself was empty, since each iteration adds its entity after
        // the closing step.
        if (!CollectionUtil.isCollectionEmpty(members)) {
            addNodeBuilder = new AddNodesToFabricInputBuilder();
            addNodeBuilder.setFabricId(input.getId());
            addNodeBuilder.setMembers(members);
            addNodeBuilder.setNodeRole(nodeRoles);
            addNodeBuilder.setUserId(input.getUserId());
            inputs.add(addNodeBuilder.build());
        }
        LOGGER.info("AddNodesToFabricInput: {}", inputs);
        return inputs;
    }

    /**
     * Unlike the add variant, this checks the entity list rather than the fabric id and returns
     * null when the list is empty. Its requests carry only members and the user id, with no fabric
     * id and no node roles.
     */
    public static List<RemoveNodesFromFabricInput> changeDeviceEntities2RemoveNodes(FabricDto input, List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.error("input is null in changeDeviceEntities2RemoveNodes");
            return null;
        }
        List<Members> members = new ArrayList<>();
        List<RemoveNodesFromFabricInput> inputs = new ArrayList<>();
        int i = 0;
        RemoveNodesFromFabricInputBuilder builder;
        for (FabricDeviceEntity entity : entityList) {
            i++;
            // Same batching as the add variant: 40 entities give requests of 39 and 1 members.
            if (0 == i % 40) {
                builder = new RemoveNodesFromFabricInputBuilder();
                builder.setMembers(members);
                builder.setUserId(input.getUserId());
                inputs.add(builder.build());
                members = new ArrayList<> ();
            }
            MembersBuilder membersBuilder = new MembersBuilder();
            membersBuilder.setId(entity.getId());
            members.add(membersBuilder.build());
        }
        if (!CollectionUtil.isCollectionEmpty(members)) {
            builder = new RemoveNodesFromFabricInputBuilder();
            builder.setMembers(members);
            builder.setUserId(input.getUserId());
            inputs.add(builder.build());
        }
        LOGGER.info("changeDeviceEntities2RemoveNodes.inputs={}", inputs);
        return inputs;
    }
}
