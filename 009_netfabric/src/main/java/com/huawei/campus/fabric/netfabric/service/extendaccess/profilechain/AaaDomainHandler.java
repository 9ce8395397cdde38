/*
 * Builds the AAA-domain part of a device's security-access configuration when RADIUS servers or
 * authentication profiles are updated, comparing the request with the authentication profiles
 * stored for the device. A replaced RADIUS server produces a Replace entry for the first stored
 * domain that uses it. An updated authentication profile produces a Replace entry when only its
 * server changed. When its domain changed, it instead produces a Merge of the new domain and, if
 * no other profile still uses the old domain, a Remove of it. The entries are deduplicated,
 * written into the shared parameter builder, and control then returns to the handler chain.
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
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.RadiusServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaDomainBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomains;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomainsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * ac服务器配置处理类
 */
public class AaaDomainHandler implements IProfileHandler {
    /**
     * Always sets an AcAaaDomain on paramBuilder, with an empty domain list when nothing needs to
     * change.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
                              MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
                              ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        AcAaaDomainBuilder acAaaDomainBuilder = new AcAaaDomainBuilder();
        List<AaaDomains> aaaDomains = new ArrayList<>();
        //认证服务器域名
        if (!CollectionUtil.isCollectionEmpty(profileServerInput.getRadiusServerInfo())) {
            for (RadiusServer radiusSever : profileServerInput.getRadiusServerInfo()) {
                // HandlerUtil decides whether this server differs from the stored data; null
                // entries in the request list are skipped.
                if (null != radiusSever && HandlerUtil.radiusNeedToReplace(dbExistEntity, radiusSever)) {
                    buildDomain(dbExistEntity, aaaDomains, radiusSever);
                    // Only the first RADIUS server that needs replacement is processed; any later
                    // ones in the same request produce no domain entries here.
                    break;
                }
            }
        }
        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        if (null != authenProfileForUpdateInfo &&
                HandlerUtil.authenNeedToReplace(dbExistEntity, authenProfileForUpdateInfo)) {
            List<MgrOrchAuthenProfile> authProfiles = dbExistEntity.getAuthProfiles();
            for (MgrOrchAuthenProfile mgrOrchAuthenProfile : authProfiles) {
                // The update applies only to the stored profile with the same authentication
                // profile id that also has a RADIUS server, and to at most one such profile
                // because of the break.
                if (authenProfileForUpdateInfo.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())
                        && null != mgrOrchAuthenProfile.getRadiusServer()) {
                    handleDomain(dbExistEntity, aaaDomains, authenProfileForUpdateInfo, mgrOrchAuthenProfile);
                    break;
                }
            }
        }
        // distinct() drops entries that are equal under AaaDomains.equals, for example when the
        // server path and the profile path both emit the same Replace entry for one domain.
        acAaaDomainBuilder.setAaaDomains(aaaDomains.stream().distinct().collect(Collectors.toList()));
        paramBuilder.setAcAaaDomain(acAaaDomainBuilder.build());
        // Passes the same arguments back to the chain, with paramBuilder now holding the AAA
        // domains.
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain,
                deviceId);
    }

    /**
     * Example: the stored profile has domain "d1" with server "s1". A request with domain "d1" and
     * server "s2" adds a Replace for "d1" using the new server name. A request with domain "d2"
     * adds a Merge for "d2", plus a Remove for "d1" unless another profile still uses it. The same
     * domain with the same server adds nothing, and a stored profile with a null domain also adds
     * nothing.
     */
    private void handleDomain(MgrOrchAuthProfileEntity dbExistEntity, List<AaaDomains> aaaDomains,
                              AuthenProfileForUpdateInfo authenProfileForUpdateInfo,
                              MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        if (authenProfileForUpdateInfo.getDomain().equals(mgrOrchAuthenProfile.getDomain()) &&
                null != mgrOrchAuthenProfile.getRadiusServer() &&
                !authenProfileForUpdateInfo.getRadiusServerParam().getRadiusServerId()
                    .equals(mgrOrchAuthenProfile.getRadiusServer().getId())) {
            //只修改了服务器
            AaaDomainsBuilder aaaDomainsBuilder = new AaaDomainsBuilder();
            buildDomainBuilder(authenProfileForUpdateInfo, aaaDomainsBuilder, OperationBase.Replace);
            aaaDomains.add(aaaDomainsBuilder.build());
        } else if (null != mgrOrchAuthenProfile.getDomain() &&
                !authenProfileForUpdateInfo.getDomain().equals(mgrOrchAuthenProfile.getDomain())) {
            AaaDomainsBuilder aaaDomainsBuilder = new AaaDomainsBuilder();
            buildDomainBuilder(authenProfileForUpdateInfo, aaaDomainsBuilder, OperationBase.Merge);
            aaaDomains.add(aaaDomainsBuilder.build());
            // 判断是否还有其他数据使用相同域名，没有就删除原域名
            if (isNeed2DeleteDomain(mgrOrchAuthenProfile, dbExistEntity.getAuthProfiles())) {
                AaaDomainsBuilder deleteDomainsBuilder = new AaaDomainsBuilder();
                deleteDomainsBuilder.setDomainName(mgrOrchAuthenProfile.getDomain());
                // The Remove entry carries only the domain name and the operation.
                deleteDomainsBuilder.setOperation(OperationBase.Remove);
                aaaDomains.add(deleteDomainsBuilder.build());
            }
        }
    }

    /**
     * The authentication scheme and RADIUS server both take the request's server name. The
     * accounting scheme is set only when master accounting servers are listed, and is otherwise
     * left null.
     */
    private void buildDomainBuilder(AuthenProfileForUpdateInfo authenProfileForUpdateInfo,
                                    AaaDomainsBuilder aaaDomainsBuilder, OperationBase operationBase) {
        aaaDomainsBuilder.setDomainName(authenProfileForUpdateInfo.getDomain());
        aaaDomainsBuilder.setOperation(operationBase);
        aaaDomainsBuilder.setAccountingScheme(
                CollectionUtil.isCollectionEmpty(authenProfileForUpdateInfo.getRadiusServerParam()
                        .getMasterAccountServers()) ? null :
                        authenProfileForUpdateInfo.getRadiusServerParam().getRadiusServerName());
        aaaDomainsBuilder.setAuthenticationScheme(authenProfileForUpdateInfo.getRadiusServerParam()
                .getRadiusServerName());
        aaaDomainsBuilder.setRadiusServer(authenProfileForUpdateInfo.getRadiusServerParam()
                .getRadiusServerName());
    }

    /**
     * Matches stored profiles by RADIUS server id and emits one Replace entry for the first match.
     * The domain name comes from the stored profile, while the scheme and server names come from
     * the request.
     */
    private void buildDomain(MgrOrchAuthProfileEntity dbExistEntity, List<AaaDomains> aaaDomains,
                             RadiusServer radiusSever) {
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
            if (null != mgrOrchAuthenProfile.getRadiusServer() &&
                    radiusSever.getRadiusServerId().equals(mgrOrchAuthenProfile.getRadiusServer().getId())) {
                AaaDomainsBuilder aaaDomainsBuilder = new AaaDomainsBuilder();
                aaaDomainsBuilder.setDomainName(mgrOrchAuthenProfile.getDomain());
                aaaDomainsBuilder.setOperation(OperationBase.Replace);
                //没有计费服务器时不设置计费策略
                aaaDomainsBuilder.setAccountingScheme(CollectionUtil.isCollectionEmpty(radiusSever
                        .getMasterAccountServers()) ? null : radiusSever.getRadiusServerName());
                aaaDomainsBuilder.setRadiusServer(radiusSever.getRadiusServerName());
                aaaDomainsBuilder.setAuthenticationScheme(radiusSever.getRadiusServerName());
                aaaDomains.add(aaaDomainsBuilder.build());
                // Later stored profiles that use the same server get no entry from this method.
                break;
            }
        }
    }

    /**
     * Returns true when no other profile (one with a different id) has the same domain, meaning
     * the old domain can be removed. Example: profiles 1 and 2 are both in "d1"; moving profile 1
     * to "d2" finds profile 2 still in "d1", so the method returns false and no Remove is added.
     * Profiles with a null domain never count as users.
     */
    private boolean isNeed2DeleteDomain(MgrOrchAuthenProfile mgrOrchAuthenProfile,
                                        List<MgrOrchAuthenProfile> authProfiles) {
        String domain = mgrOrchAuthenProfile.getDomain();
        for (MgrOrchAuthenProfile mgrOrchAuthen : authProfiles) {
            if (!mgrOrchAuthen.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())
                    && null != mgrOrchAuthen.getDomain() && mgrOrchAuthen.getDomain().equals(domain)) {
                return false;
            }
        }
        return true;
    }
}
