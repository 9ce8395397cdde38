/*
 * Builds the RADIUS server template part of the security access parameters for one device, as one
 * link of a profile handler chain. handleProfile compares the update input with the stored auth
 * profile through HandlerUtil. It can collect one Replace template for a changed RADIUS server,
 * one Merge template for the new server of a changed authentication profile, and a Remove template
 * for the old server when no other profile uses it. The private build4 helpers fill each template
 * from a RadiusServer input into the builder passed down to them. The de-duplicated list is set on
 * the shared SecAccMgtParamBuilder, and the same input, entity and builder are then handed to the
 * chain.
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
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.RadiusServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttrConfigParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormatEnableBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config.RadiusAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config.RadiusAttributeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.TranslateAttributeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplatesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Profile参数处理的具体实现
 *
 */
public class RadiusHandler implements IProfileHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusHandler.class);

    /**
     * RadiusHandler处理
     *
     * @param profileServerInput input
     * @param dbNetConfigEntity entity
     * @param paramBuilder paramBuilder
     * @param profileHandlerChain chain
     * @param deviceId deviceId
     * @throws BaseException
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
            MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
            ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        // The map is read below with deviceId as key, so every template uses the VPN list stored
        // under this device's id; a missing entry gives null, and the VPN instance name and source
        // interface are then set to null.
        Map<String, List<ProfileVpn>> profileIdMapVpn = HandlerUtil.getProfileIdMapVpn(profileServerInput, deviceId);
        // Receives templates from both labelled blocks in the order they are added; if neither
        // block adds one, an empty list is still set on the parameter builder.
        List<RadiusServerTemplates> radiusServerTemplates = new ArrayList<>();
        // The labelled block lets the loop stop at the first RADIUS server that needs replacing,
        // so the input server list yields at most one Replace template per call; later differing
        // servers are not sent.
        radiusUpdate:
        {
            // 如果上送数据有Radius，则按照Radius的值做校验
            if (!CollectionUtil.isCollectionEmpty(profileServerInput.getRadiusServerInfo())) {
                for (RadiusServer radiusSever : profileServerInput.getRadiusServerInfo()) {
                    // Null entries in the input list are skipped instead of failing the whole
                    // update.
                    if (null == radiusSever) {
                        continue;
                    }
                    // 第一个需要替换的Radius配置下发replace命令
                    if (HandlerUtil.radiusNeedToReplace(dbExistEntity, radiusSever)) {
                        RadiusServerTemplatesBuilder radiusServerTemplatesBuilder =
                                new RadiusServerTemplatesBuilder();
                        build4RadiusServer(radiusSever, radiusServerTemplatesBuilder, OperationBase.Replace,
                                profileIdMapVpn.get(deviceId));
                        radiusServerTemplates.add(radiusServerTemplatesBuilder.build());
                        break radiusUpdate;
                    }
                }
            }
        }
        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        authenUpdate:
        {
            // 如果上送数据有Authen，则按照Authen的值做校验
            if (null != authenProfileForUpdateInfo
                    && HandlerUtil.authenNeedToReplace(dbExistEntity, authenProfileForUpdateInfo)) {
                // Built from the update info and the stored entity; it maps RADIUS server ids to
                // use counts, and oldProfileDelete reads it to decide whether the old server
                // template can be removed.
                Map<String, Long> radiusIdsMapNum = HandlerUtil.getUsedNum4Radius(
                        profileServerInput.getAuthenProfileForUpdateInfo(), dbExistEntity);
                LOGGER.info("radiusIdsMapNum is {}", radiusIdsMapNum);
                for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
                    // radiusServer信息来自于authProfile,通过认证策略ID来判定具体修改哪条策略的信息，两个id一样的情况下才需要关注修改的radius信息
                    if (authenProfileForUpdateInfo.getAuthProfileId()
                            .equals(mgrOrchAuthenProfile.getAuthProfileId())) {
                        // A stored profile without a RADIUS server is skipped, so binding a server
                        // to a profile that had none adds no template in this block.
                        if (null == mgrOrchAuthenProfile.getRadiusServer()) {
                            continue;
                        }
                        // Only a change of RADIUS server id on the matching profile produces
                        // templates: first a Merge for the new server, then possibly a Remove for
                        // the old one. If the ids are equal, nothing is added here.
                        if (!mgrOrchAuthenProfile.getRadiusServer()
                                .getId()
                                .equals(authenProfileForUpdateInfo.getRadiusServerParam()
                                        .getRadiusServerId())) {
                            RadiusServer radiusServer = authenProfileForUpdateInfo.getRadiusServerParam();
                            RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder =
                                    new RadiusServerTemplatesBuilder();
                            build4RadiusServer(radiusServer, newRadiusServerTemplatesBuilder,
                                    OperationBase.Merge, profileIdMapVpn.get(deviceId));
                            radiusServerTemplates.add(newRadiusServerTemplatesBuilder.build());
                            oldProfileDelete(radiusServerTemplates, radiusIdsMapNum, mgrOrchAuthenProfile);
                            // Ends the block after the first matching profile whose server
                            // changed, so later profiles with the same id are not examined.
                            break authenUpdate;
                        }
                    }
                }
            }
        }
        AcRadiusServerTemplateBuilder acRadiusServerTemplateBuilder = new AcRadiusServerTemplateBuilder();
        // 处理Radius列表,去掉重复的列表
        acRadiusServerTemplateBuilder.setRadiusServerTemplates(radiusServerTemplates.stream()
                .distinct()
                .collect(Collectors.toList()));
        // 设置acRadiusServerTemplate到Builder中
        paramBuilder.setAcRadiusServerTemplate(acRadiusServerTemplateBuilder.build());
        // Runs after setAcRadiusServerTemplate, so the template list is already on the shared
        // builder when the rest of the chain runs.
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain,
                deviceId);
    }

    /**
     * Adds a Remove template only when the old server's use count is exactly 1, meaning this
     * profile is its sole user. Example: counts {r1=1, r2=3}; an old server r1 gets a Remove
     * template, while r2 stays because other profiles still use it.
     */
    private void oldProfileDelete(List<RadiusServerTemplates> radiusServerTemplates, Map<String, Long> radiusIdsMapNum,
            MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        // 如果只有当前CZK配置使用旧的Radius列表，则需要删除旧的策略
        if (radiusIdsMapNum.get(mgrOrchAuthenProfile.getRadiusServer().getId()) == 1) {
            // The Remove template carries only the operation and the server name; every other
            // field is left unset.
            RadiusServerTemplatesBuilder oldRadiusServerTemplatesBuilder = new RadiusServerTemplatesBuilder();
            oldRadiusServerTemplatesBuilder.setOperation(OperationBase.Remove);
            oldRadiusServerTemplatesBuilder.setName(mgrOrchAuthenProfile.getRadiusServer().getName());
            radiusServerTemplates.add(oldRadiusServerTemplatesBuilder.build());
        }
    }

    /**
     * Fills one template from a RadiusServer input with the given operation: accounting and
     * authentication servers share the same key, then MAC format, attributes, VPN and source
     * interface, automatic detection and retransmission, and the selection algorithm and policy.
     */
    private void build4RadiusServer(RadiusServer radiusServer, RadiusServerTemplatesBuilder
            newRadiusServerTemplatesBuilder, OperationBase operationBase, List<ProfileVpn> profileVpns) {
        newRadiusServerTemplatesBuilder.setOperation(operationBase);
        newRadiusServerTemplatesBuilder.setName(radiusServer.getRadiusServerName());
        newRadiusServerTemplatesBuilder.setAccountingServer(HandlerUtil.build4AcctServer(radiusServer
                .getMasterAccountServers(), radiusServer.getBackupAccountServers(), radiusServer.getShareKey()));
        newRadiusServerTemplatesBuilder.setAuthenticationServer(HandlerUtil.build4AuthenServer(radiusServer
                .getMasterAuthServers(), radiusServer.getBackupAuthServers(), radiusServer.getShareKey()));
        // The disabled attribute list is set only when the flag is true; otherwise the field stays
        // unset.
        if (radiusServer.isDisableRadiusAttr()) {
            newRadiusServerTemplatesBuilder.setDisableAttribute(HandlerUtil.build4DisableAttr(radiusServer
                    .getRadiusAttributes()));
        }
        newRadiusServerTemplatesBuilder.setSharedKey(new Password(radiusServer.getShareKey()));
        TranslateAttributeBuilder translateAttributeBuilder = new TranslateAttributeBuilder();
        // The translate attribute switch takes the same isDisableRadiusAttr value, so both are
        // enabled or disabled together.
        translateAttributeBuilder.setEnable(radiusServer.isDisableRadiusAttr());
        newRadiusServerTemplatesBuilder.setTranslateAttribute(translateAttributeBuilder.build());

        build4MacFormat(radiusServer, newRadiusServerTemplatesBuilder);
        build4RadiusAttr(radiusServer, newRadiusServerTemplatesBuilder);
        // 下发VPN时，先取public VPN的源接口，再取当前Radius ID对应的VPN和源接口，都没有时下发空值
        String vpn = null;
        String sourInterface = null;
        // Source interface comes first from the first "_public_" entry; then every entry whose
        // profile id matches the RADIUS server id overwrites VPN and source interface, so the last
        // match wins. Example: [{_public_, src A}, {id r1, vpn V, src B}] gives V and B for server
        // r1, and a null VPN with source A for server r2.
        if (null != profileVpns) {
            for (ProfileVpn profileVpn : profileVpns) {
                if ("_public_".equals(profileVpn.getProfileVpn())) {
                    sourInterface = profileVpn.getSourceInterface();
                    break;
                }
            }
            for (ProfileVpn profileVpn : profileVpns) {
                if (radiusServer.getRadiusServerId().equals(profileVpn.getProfileId())) {
                    vpn = profileVpn.getProfileVpn();
                    sourInterface = profileVpn.getSourceInterface();
                }
            }
        }
        newRadiusServerTemplatesBuilder.setVpnInstanceName(vpn);
        newRadiusServerTemplatesBuilder.setSourceInterface(sourInterface);
        // Runs after the VPN fields; it only adds the detection and retransmission settings.
        build4AutoServer(radiusServer, newRadiusServerTemplatesBuilder);
        newRadiusServerTemplatesBuilder.setServerSelectionAlgorithm(radiusServer.getServerSelectionAlgorithm());
        newRadiusServerTemplatesBuilder.setServerSelectionPolicy(radiusServer.getServerSelectionPolicy());
    }

    private void build4MacFormat(RadiusServer radiusServer,
            RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder) {
        // MAC format enable is set only when the input flag is non-null; a null flag leaves the
        // field unset instead of writing false.
        Optional.ofNullable(radiusServer.isMacFormatEnable()).ifPresent(val -> {
            MacFormatEnableBuilder macFormatEnableBuilder = new MacFormatEnableBuilder();
            macFormatEnableBuilder.setEnable(val);
            newRadiusServerTemplatesBuilder.setMacFormatEnable(macFormatEnableBuilder.build());
        });
        // Mode, letter and connector are copied only when the input carries a MAC format
        // parameter; otherwise no format is set.
        MacFormatParam macFormatParam = radiusServer.getMacFormatParam();
        if (null != macFormatParam) {
            org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac
                    .format.parameter.MacFormatBuilder macFormatBuilder =
                    new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa
                            .config.rev181105.mac.format.parameter.MacFormatBuilder();
            macFormatBuilder.setMode(macFormatParam.getMode());
            macFormatBuilder.setLetter(macFormatParam.getLetter());
            macFormatBuilder.setConnector(macFormatParam.getConnector());
            newRadiusServerTemplatesBuilder.setMacFormat(macFormatBuilder.build());
        }
    }

    private void build4AutoServer(RadiusServer radiusServer,
            RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder) {
        // Both enable flags are always written; the detail values below are added only for a flag
        // that is true.
        newRadiusServerTemplatesBuilder
                .setAuthRequestRetransmitParameterEnable(radiusServer.isAuthRequestRetransmit());
        newRadiusServerTemplatesBuilder
                .setAutomaticServerDetectionParameterEnable(radiusServer.isAutomaticServerDetection());
        // When detection is enabled, the detection parameter must be present, because its name and
        // password are read without a null check.
        if (radiusServer.isAutomaticServerDetection()) {
            newRadiusServerTemplatesBuilder
                    .setAutomaticServerName(radiusServer.getAutomaticServerDetectionParam().getName());
            newRadiusServerTemplatesBuilder
                    .setAutomaticServerPassword(new Password(radiusServer.getAutomaticServerDetectionParam()
                            .getPassword()));
        }
        // The three retransmission values come from one parameter object, which is needed whenever
        // retransmission is enabled.
        if (radiusServer.isAuthRequestRetransmit()) {
            newRadiusServerTemplatesBuilder
                    .setServerDownDuration(radiusServer.getAuthRequestRetransmitParam().getServerDownDuration());
            newRadiusServerTemplatesBuilder
                    .setTimeoutInterval(radiusServer.getAuthRequestRetransmitParam().getTimeoutInterval());
            newRadiusServerTemplatesBuilder
                    .setTimeoutRetransmissionTimes(radiusServer.getAuthRequestRetransmitParam()
                            .getTimeoutRetransmissionTimes());
        }
    }

    private void build4RadiusAttr(RadiusServer radiusServer,
            RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder) {
        // The enable flag is written even when no attribute entries follow.
        newRadiusServerTemplatesBuilder.setRadiusAttributeEnable(radiusServer.isRadiusAttrConfig());
        // An empty or null attribute list leaves the RADIUS attribute field unset; otherwise each
        // entry becomes one attribute, in input order, with its six values copied.
        if (!CollectionUtil.isCollectionEmpty(radiusServer.getRadiusAttrConfigParam())) {
            List<RadiusAttribute> radiusAttributes = new ArrayList<>();
            for (RadiusAttrConfigParam radiusAttrConfigParam : radiusServer.getRadiusAttrConfigParam()) {
                RadiusAttributeBuilder radiusAttributeBuilder =
                        new RadiusAttributeBuilder();
                radiusAttributeBuilder.setOptionValue(radiusAttrConfigParam.getOptionValue());
                radiusAttributeBuilder.setAttributeValue(radiusAttrConfigParam.getAttributeValue());
                radiusAttributeBuilder.setAttributeName(radiusAttrConfigParam.getAttributeName());
                radiusAttributeBuilder.setAuthTypePortalValue(radiusAttrConfigParam.getAuthTypePortalValue());
                radiusAttributeBuilder.setAuthTypeMacValue(radiusAttrConfigParam.getAuthTypeMacValue());
                radiusAttributeBuilder.setAuthTypeDot1xValue(radiusAttrConfigParam.getAuthTypeDot1xValue());
                radiusAttributes.add(radiusAttributeBuilder.build());
            }
            newRadiusServerTemplatesBuilder.setRadiusAttribute(radiusAttributes);
        }
    }
}
