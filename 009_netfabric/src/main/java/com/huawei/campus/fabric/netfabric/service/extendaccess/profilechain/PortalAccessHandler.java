/*
 * One handler in the profile chain builds the portal access profile template for a device. It
 * first creates one entry per AAA portal server already placed on paramBuilder. It then adds a
 * Merge or Remove entry for the auth profile being updated, depending on the stored portal access
 * and whether a backup portal server is requested. Finally it sets the template on paramBuilder
 * and passes control to handlerChain. Per-server entries appear only if an earlier step put
 * AcAaaPortalServer on the builder.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp.PortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTempBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * portal access handler
 */
public class PortalAccessHandler implements IProfileHandler {
    /**
     * Each portal access profile is named after its portal server and reuses that server's
     * operation. The template is set even when it has no entries.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
                              MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
                              ProfileHandlerChain handlerChain, String deviceId) throws BaseException {
        // The helper below streams this entity's profile list without a null check, so a stored
        // auth profile entity with a non-null list is required.
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        // portal access profile handler
        AcPortalAccessProfileTempBuilder portalAccessBuilder = new AcPortalAccessProfileTempBuilder();
        if (null != paramBuilder.getAcAaaPortalServer() && !CollectionUtil
            .isCollectionEmpty(paramBuilder.getAcAaaPortalServer().getAaaPortalServers())) {
            List<PortalAccessProfiles> portalAccessProfiles = new ArrayList<>();
            for (AaaPortalServers portalServer :
                paramBuilder.getAcAaaPortalServer().getAaaPortalServers()) {
                PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
                portalAccessProfilesBuilder.setName(portalServer.getServerName());
                portalAccessProfilesBuilder.setOperation(portalServer.getOperation());
                PortalServerBuilder portalServerBuilder = new PortalServerBuilder();
                portalServerBuilder.setPortalServer(portalServer.getServerName());
                portalAccessProfilesBuilder.setPortalServer(portalServerBuilder.build());
                portalAccessProfiles.add(portalAccessProfilesBuilder.build());
            }
            // distinct drops built profiles that are equal, such as two portal servers with the
            // same name and operation.
            portalAccessBuilder.setPortalAccessProfiles(portalAccessProfiles.stream().distinct().collect(Collectors.toList()));
        }
        // This runs after the per-server list is set, so its Merge or Remove entry is appended to
        // that list instead of replacing it.
        handlerPortalAccessInAuthen(portalAccessBuilder, profileServerInput, dbExistEntity);
        paramBuilder.setAcPortalAccessProfileTemp(portalAccessBuilder.build());
        // The chain is called after the template is set, so later handlers see it on paramBuilder.
        handlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, handlerChain, deviceId);
    }

    private void handlerPortalAccessInAuthen(AcPortalAccessProfileTempBuilder accessProfileTempBuilder,
        MgrorchUpdateProfileServerInput updateInput, MgrOrchAuthProfileEntity dbExistEntity) {
        AuthenProfileForUpdateInfo authenProfileUpdate = updateInput.getAuthenProfileForUpdateInfo();
        if (authenProfileUpdate == null) {
            return;
        }
        // The stored profile is matched by auth profile id, and only the first match is used
        // below.
        List<MgrOrchAuthenProfile> authenProfileEntity = dbExistEntity.getAuthProfiles()
            .stream()
            .filter(authen -> authen.getAuthProfileId().equals(authenProfileUpdate.getAuthProfileId()))
            .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(authenProfileEntity)) {
            return;
        }
        // In effect, a requested backup server always yields a Merge entry. Without a backup, a
        // stored portal access yields a Remove entry and no stored portal access yields nothing.
        if (authenProfileEntity.get(0).getPortalAccess() != null
            && authenProfileUpdate.getBackupPortalServerParam() != null) {
            buildBackupAccProfile(accessProfileTempBuilder, authenProfileUpdate);
            return;
        }
        if (authenProfileEntity.get(0).getPortalAccess() == null) {
            if (authenProfileUpdate.getBackupPortalServerParam() == null) {
                return;
            }
            buildBackupAccProfile(accessProfileTempBuilder, authenProfileUpdate);
        } else {
            if (authenProfileUpdate.getBackupPortalServerParam() != null) {
                return;
            }
            PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
            // The entry name is the profile id with every hyphen removed and then its first
            // character dropped. For example, "x1234-5678" becomes "x12345678" and then
            // "12345678".
            portalAccessProfilesBuilder.setName(authenProfileUpdate.getAuthProfileId()
                .replace("-", "")
                .substring(1));
            // A Remove entry carries no portal server, only the name.
            portalAccessProfilesBuilder.setOperation(OperationBase.Remove);
            // This appends to the list set in handleProfile, creating it when it was not set.
            portalAccessProfileList(accessProfileTempBuilder).add(portalAccessProfilesBuilder.build());
        }
    }

    /**
     * This builds a Merge entry that names both the primary and the backup portal server.
     * getPortalServerParam must be non-null along with the backup param.
     */
    private void buildBackupAccProfile(AcPortalAccessProfileTempBuilder accessProfileTempBuilder,
        AuthenProfileForUpdateInfo authenProfileUpdate) {
        PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
        portalAccessProfilesBuilder.setName(authenProfileUpdate.getAuthProfileId()
            .replace("-", "")
            .substring(1));
        portalAccessProfilesBuilder.setOperation(OperationBase.Merge);
        PortalServerBuilder serverBuilder = new PortalServerBuilder();
        serverBuilder.setPortalServer(authenProfileUpdate.getPortalServerParam().getPortalServerName());
        serverBuilder.setBakPortalServer(authenProfileUpdate.getBackupPortalServerParam().getPortalServerName());
        portalAccessProfilesBuilder.setPortalServer(serverBuilder.build());
        portalAccessProfileList(accessProfileTempBuilder).add(portalAccessProfilesBuilder.build());
    }

    /**
     * When the builder has no list yet, an empty ArrayList is set first, so callers can always add
     * to the returned list.
     */
    private List<PortalAccessProfiles> portalAccessProfileList(AcPortalAccessProfileTempBuilder builder) {
        if (builder.getPortalAccessProfiles() == null) {
            builder.setPortalAccessProfiles(new ArrayList<>());
        }
        return builder.getPortalAccessProfiles();
    }
}
