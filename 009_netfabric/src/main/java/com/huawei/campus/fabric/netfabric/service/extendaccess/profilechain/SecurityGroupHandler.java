/*
 * Adds security group configuration to the shared parameter builder as one link of the profile
 * handler chain. Groups are written only when the input carries some and at least one stored
 * authentication profile is bound to a RADIUS server. Each input group becomes one Replace entry
 * with its id, name, description and IP list. The next handler is called whether or not any groups
 * were added.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroup;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ucl.group.ConfigUclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * 安全组增删改
 *
 */
public class SecurityGroupHandler implements IProfileHandler {

    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
            MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
            ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        // 网络接入侧存在Radius配置时，才下发安全组配置
        boolean isAccess = Optional.ofNullable(dbNetConfigEntity.getAuthProfile())
                .map(MgrOrchAuthProfileEntity::getAuthProfiles)
                .orElseGet(ArrayList::new)
                .stream()
                .noneMatch(authenInfo -> null != authenInfo.getRadiusServer());
        // isAccess is true when no stored authentication profile has a RADIUS server. A missing
        // auth profile entity or profile list becomes an empty list, and noneMatch on an empty
        // list is true, so nothing is sent. Example: profiles [no server, server r1] give false,
        // and groups are built.
        if (!isAccess && !CollectionUtil.isCollectionEmpty(profileServerInput.getSecurityGroupInfo())) {
            List<ConfigUclGroup> configUclGroups = new ArrayList<>();
            for (SecurityGroupInfo securityGroupInfo : profileServerInput.getSecurityGroupInfo()) {
                ConfigUclGroupBuilder configUclGroupBuilder = new ConfigUclGroupBuilder();
                // Every group is sent as Replace, whatever is stored; this handler never builds
                // Merge or Remove entries.
                configUclGroupBuilder.setOperation(OperationBase.Replace);
                configUclGroupBuilder.setUclGroupId(securityGroupInfo.getGroupId());
                configUclGroupBuilder.setUclGroupName(securityGroupInfo.getName());
                configUclGroupBuilder.setUclGroupDescription(securityGroupInfo.getDescription());
                configUclGroupBuilder.setIpList(securityGroupInfo.getIps());
                configUclGroups.add(configUclGroupBuilder.build());
            }
            UclGroupBuilder uclGroupBuilder = new UclGroupBuilder();
            uclGroupBuilder.setConfigUclGroup(configUclGroups);
            // Overwrites any UCL group value already on the shared builder with the groups from
            // this input only.
            paramBuilder.setUclGroup(uclGroupBuilder.build());
        }
        // Called outside the condition, so the chain continues even when no security groups were
        // built.
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain,
                deviceId);
    }
}
