/*
 * Turns a profile-update request into device AAA configuration. Accounting and authentication
 * schemes are collected into two lists, duplicates are removed, and the result is set as the AAA
 * config on the shared SecAccMgtParamBuilder. Control then passes to the next handler through
 * ProfileHandlerChain. The request is compared with the stored auth profile entity, and
 * HandlerUtil decides whether a RADIUS server or an authentication profile needs replacing. Each
 * scheme names a RADIUS server, uses RADIUS mode and is sent as a Replace, Merge or Remove
 * operation.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.RadiusServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.AcAaaMethod;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * aaa模式
 */
public class AaaSchemaHandler implements IProfileHandler {
    /**
     * Fills the AAA part of the parameter builder and then hands on to the chain, passing the
     * chain to itself so the next handler can continue in turn. The AAA config is set even when
     * nothing changed, in which case both of its scheme lists are empty.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
            MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
            ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        // Stored auth profile state for this network config, used as the baseline by both
        // HandlerUtil checks.
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        AcAaaConfigBuilder acAaaConfigBuilder = new AcAaaConfigBuilder();
        List<AccountingScheme> accountingSchemes = new ArrayList<AccountingScheme>();
        List<AuthenticationScheme> authenticationSchemes = new ArrayList<AuthenticationScheme>();
        // 获取radius的配置信息
        if (!CollectionUtil.isCollectionEmpty(profileServerInput.getRadiusServerInfo())) {
            RadiusServer radiusSever;
            boolean isNeedToReplaceRadius;
            // Only the first RADIUS server flagged for replacement produces an accounting scheme.
            // Both branches below break, so later servers in the input are not examined.
            for (RadiusServer radiusSeverTmp : profileServerInput.getRadiusServerInfo()) {
                radiusSever = radiusSeverTmp;
                isNeedToReplaceRadius = HandlerUtil.radiusNeedToReplace(dbExistEntity, radiusSever);
                // Replace is chosen when the flagged server still lists master accounting servers.
                // For example, with servers A and B where only B is flagged and B has master
                // accounting servers, A is skipped and one Replace scheme for B is added.
                if (null != radiusSever && isNeedToReplaceRadius && !CollectionUtil.isCollectionEmpty(
                        radiusSever.getMasterAccountServers())) {
                    // 需要使用新的替换
                    AccountingSchemeBuilder accountingSchemeBuilder = new AccountingSchemeBuilder();
                    buildAcctSchema(radiusSever, accountingSchemeBuilder, OperationBase.Replace);
                    accountingSchemes.add(accountingSchemeBuilder.build());
                    break;
                }
                // The Remove branch is reached only by a non-null, flagged server with no master
                // accounting servers, so its accounting scheme is removed. Every other case moves
                // on to the next server.
                if (null == radiusSever || !isNeedToReplaceRadius || !CollectionUtil.isCollectionEmpty(
                        radiusSever.getMasterAccountServers())) {
                    continue;
                }
                AccountingSchemeBuilder accountingSchemeBuilder = new AccountingSchemeBuilder();
                buildAcctSchema(radiusSever, accountingSchemeBuilder, OperationBase.Remove);
                accountingSchemes.add(accountingSchemeBuilder.build());
                break;
            }
        }
        // Authentication-profile changes are added after the RADIUS loop, so any scheme from the
        // loop comes first in the accounting list.
        buildAaaScheme4AuthenUpdate(profileServerInput, dbExistEntity, accountingSchemes, authenticationSchemes);
        //去重
        acAaaConfigBuilder.setAccountingScheme(accountingSchemes.stream().distinct().collect(Collectors.toList()));
        acAaaConfigBuilder.setAuthenticationScheme(authenticationSchemes.stream().distinct().collect(
                Collectors.toList()));
        paramBuilder.setAcAaaConfig(acAaaConfigBuilder.build());
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain,
                deviceId);
    }

    /**
     * Handles a change of the RADIUS server bound to one authentication profile. It merges schemes
     * for the new server and, when the old server has no other user, removes the old server's
     * schemes. Nothing is added when the update info is absent or HandlerUtil finds no replacement
     * is needed.
     */
    private void buildAaaScheme4AuthenUpdate(MgrorchUpdateProfileServerInput profileServerInput,
            MgrOrchAuthProfileEntity dbExistEntity, List<AccountingScheme> accountingSchemes,
            List<AuthenticationScheme> authenticationSchemes) {
        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        if (null != authenProfileForUpdateInfo && HandlerUtil.authenNeedToReplace(dbExistEntity,
                authenProfileForUpdateInfo)) {
            // 如果把该认证模板全部使用新的替换，看看这个模板对应的radius是否被其他的模板用到了，如果还用到了就保留，若没有用到就可以将记录清理掉
            Map<String, Long> radiusIdsMapNum = HandlerUtil.getUsedNum4Radius(
                    profileServerInput.getAuthenProfileForUpdateInfo(), dbExistEntity);
            // Stops at the first stored profile whose id matches and whose RADIUS server differs
            // from the requested one. The return at the end of the loop body ends the method after
            // that profile.
            for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
                // 匹配待更新的认证模板
                if (!authenProfileForUpdateInfo.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())) {
                    continue;
                }
                // A stored profile with no RADIUS server, or one already bound to the requested
                // server id, needs no scheme changes.
                if (null == mgrOrchAuthenProfile.getRadiusServer() || mgrOrchAuthenProfile.getRadiusServer().getId()
                        .equals(authenProfileForUpdateInfo.getRadiusServerParam().getRadiusServerId())) {
                    continue;
                }
                // 新增认证和计费
                RadiusServer radiusServer = authenProfileForUpdateInfo.getRadiusServerParam();
                AuthenticationSchemeBuilder authenSchemeBuilder = new AuthenticationSchemeBuilder();
                authenSchemeBuilder.setName(radiusServer.getRadiusServerName());
                authenSchemeBuilder.setOperation(OperationBase.Merge);
                authenSchemeBuilder.setAuthenticationMode(AcAaaMethod.Radius);
                authenticationSchemes.add(authenSchemeBuilder.build());
                // The accounting scheme is merged only when the new server has master accounting
                // servers, while the authentication scheme is merged regardless.
                if (!CollectionUtil.isCollectionEmpty(radiusServer.getMasterAccountServers())) {
                    AccountingSchemeBuilder accountingSchemeBuilder = new AccountingSchemeBuilder();
                    buildAcctSchema(radiusServer, accountingSchemeBuilder, OperationBase.Merge);
                    accountingSchemes.add(accountingSchemeBuilder.build());
                }
                // 更新的认证集群对应的旧的计费集群如果没有被其他认证集群使用的话，就需要把这个计费集群删除掉
                if (radiusIdsMapNum.get(mgrOrchAuthenProfile.getRadiusServer().getId()) == 1) {
                    // 认证集群下发删除
                    AuthenticationSchemeBuilder deleteAuthenSchemeBuilder = new AuthenticationSchemeBuilder();
                    buildAuthSchema(mgrOrchAuthenProfile, deleteAuthenSchemeBuilder, OperationBase.Remove);
                    authenticationSchemes.add(deleteAuthenSchemeBuilder.build());
                    // 计费集群下发删除
                    AccountingSchemeBuilder deleteAccountingSchemeBuilder = new AccountingSchemeBuilder();
                    // Removal names the old server with the stored profile's server name, whereas
                    // the Merge schemes above use the requested server's name.
                    deleteAccountingSchemeBuilder.setName(mgrOrchAuthenProfile.getRadiusServer().getName());
                    deleteAccountingSchemeBuilder.setOperation(OperationBase.Remove);
                    deleteAccountingSchemeBuilder.setAccountingMode(AcAaaMethod.Radius);
                    accountingSchemes.add(deleteAccountingSchemeBuilder.build());
                }
                return;
            }
        }
    }

    // 构建认证模式部分信息
    private void buildAuthSchema(MgrOrchAuthenProfile mgrOrchAuthenProfile,
            AuthenticationSchemeBuilder deleteAuthenSchemeBuilder, OperationBase operationBase) {
        // Called only with Remove, this builds an authentication entry named after the stored
        // profile's RADIUS server.
        deleteAuthenSchemeBuilder.setName(mgrOrchAuthenProfile.getRadiusServer().getName());
        deleteAuthenSchemeBuilder.setOperation(operationBase);
        deleteAuthenSchemeBuilder.setAuthenticationMode(AcAaaMethod.Radius);
    }

    // 构建计费模式部分信息
    private void buildAcctSchema(RadiusServer radiusSever, AccountingSchemeBuilder accountingSchemeBuilder,
            OperationBase operationBase) {
        // The name comes from the request's RADIUS server, for Replace, Merge and Remove alike.
        accountingSchemeBuilder.setName(radiusSever.getRadiusServerName());
        accountingSchemeBuilder.setOperation(operationBase);
        accountingSchemeBuilder.setAccountingMode(AcAaaMethod.Radius);
        // The realtime accounting interval is set only when real-time is enabled; otherwise the
        // scheme carries no interval.
        if (radiusSever.isRealTimeEnable()) {
            accountingSchemeBuilder.setRealtime(radiusSever.getRealTimeInterval());
        }
    }
}
