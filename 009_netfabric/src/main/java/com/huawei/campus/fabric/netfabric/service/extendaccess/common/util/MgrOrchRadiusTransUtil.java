/*
 * Translates a stored authentication profile's RADIUS server settings into YANG-generated device
 * configuration objects: a RADIUS server template, an authentication scheme, an optional
 * accounting scheme and an AAA domain. Callers pass in output lists, and buildRadiusServer and
 * buildAaaConfig append to them. Nothing is returned and no state is kept between calls.
 * buildRadiusServer hands template assembly to getRadiusServerTemplatesBuilder, which fills the
 * server lists, disabled attributes, MAC format and custom attributes through the private helpers.
 * Every produced object is keyed by the same RADIUS server name, and that name is how the domain
 * from buildAaaConfig refers to the template and schemes from buildRadiusServer.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.util;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.AuthOrAccountServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MacForMat;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusAttrConfig;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusDisableAttr;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.AcAaaMethod;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormatBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormatEnableBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config.RadiusAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config.RadiusAttributeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.DisableAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.DisableAttributeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.TranslateAttributeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AccountingServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AccountingServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AuthenticationServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AuthenticationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomains;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomainsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplatesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * Radius转换类
 */
public final class MgrOrchRadiusTransUtil {
    /**
     * Only static methods are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private MgrOrchRadiusTransUtil() {
    }

    /**
     * Build RadiusServer
     *
     * @param radiusServerTemplates list RadiusServerTemplates
     * @param accountingSchemes list AccountingScheme
     * @param authenticationSchemes list AuthenticationScheme
     * @param mgrOrchAuthenProfile mgrOrchAuthenProfile object
     * @param operation operation type
     */
    public static void buildRadiusServer(List<RadiusServerTemplates> radiusServerTemplates,
            List<AccountingScheme> accountingSchemes, List<AuthenticationScheme> authenticationSchemes,
            MgrOrchAuthenProfile mgrOrchAuthenProfile, OperationBase operation) {
        // A missing profile, or a profile without a RADIUS server, adds nothing to any of the
        // three lists, and the caller's lists are left as they were.
        if (null == mgrOrchAuthenProfile || null == mgrOrchAuthenProfile.getRadiusServer()) {
            return;
        }
        MgrOrchRadiusServer radiusServer = mgrOrchAuthenProfile.getRadiusServer();
        // The template is appended first. The list arguments must be mutable, because each built
        // object is added to them in place.
        RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder =
                getRadiusServerTemplatesBuilder(operation, radiusServer);
        radiusServerTemplates.add(newRadiusServerTemplatesBuilder.build());

        // The authentication scheme takes the server's name, so the template and the scheme share
        // one key. The scheme is always added once the profile has passed the null check above.
        AuthenticationSchemeBuilder authenSchemeBuilder = new AuthenticationSchemeBuilder();
        authenSchemeBuilder.setName(mgrOrchAuthenProfile.getRadiusServer().getName());
        authenSchemeBuilder.setOperation(operation);
        authenSchemeBuilder.setAuthenticationMode(AcAaaMethod.Radius);
        authenticationSchemes.add(authenSchemeBuilder.build());
        // With no master or backup accounting server there is no accounting scheme, and the method
        // ends after adding the template and authentication scheme. For example, two master auth
        // servers and no accounting servers yield one template, one authentication scheme and zero
        // accounting schemes.
        if (CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getRadiusServer().getMasterAccountServer())
                && CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getRadiusServer().getBackupAccountServer())) {
            return;
        }
        AccountingSchemeBuilder accountingSchemeBuilder = new AccountingSchemeBuilder();
        accountingSchemeBuilder.setName(mgrOrchAuthenProfile.getRadiusServer().getName());
        accountingSchemeBuilder.setOperation(operation);
        accountingSchemeBuilder.setAccountingMode(AcAaaMethod.Radius);
        // The real-time interval is copied only when real-time accounting is enabled. Otherwise
        // the realtime field stays unset, even if an interval is stored.
        if (mgrOrchAuthenProfile.getRadiusServer().isRealTimeEnable()) {
            accountingSchemeBuilder.setRealtime(mgrOrchAuthenProfile.getRadiusServer().getRealTimeInterval());
        }
        accountingSchemes.add(accountingSchemeBuilder.build());
    }

    /**
     * Build radiusServerTemplatesBuilder
     *
     * @param operation operation object
     * @param radiusServer mgrOrchRadiusServer object
     * @return the filled RadiusServerTemplatesBuilder
     */
    public static RadiusServerTemplatesBuilder getRadiusServerTemplatesBuilder(OperationBase operation,
            MgrOrchRadiusServer radiusServer) {
        // radiusServer is dereferenced right away, so it must be non-null. buildRadiusServer
        // checks this before calling.
        RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder =
                new RadiusServerTemplatesBuilder();
        newRadiusServerTemplatesBuilder.setOperation(operation);
        newRadiusServerTemplatesBuilder.setName(radiusServer.getName());
        newRadiusServerTemplatesBuilder.setVpnInstanceName(radiusServer.getVpnInstanceName());
        newRadiusServerTemplatesBuilder.setSourceInterface(radiusServer.getSourceInterface());
        // Each server list is built from its master and backup lists, and the template-level
        // shared key is also copied into every server entry. Either list field ends up null when
        // both of its inputs are empty.
        newRadiusServerTemplatesBuilder.setAccountingServer(
                build4AcctServer(radiusServer.getMasterAccountServer(),
                        radiusServer.getBackupAccountServer(), radiusServer.getShareKey()));
        newRadiusServerTemplatesBuilder.setAuthenticationServer(
                build4AuthenServer(radiusServer.getMasterAuthServer(),
                        radiusServer.getBackupAuthServer(), radiusServer.getShareKey()));
        // Disabled attributes are attached only when the flag is on. With the flag off, any stored
        // attribute list is ignored.
        if (radiusServer.isDisableRadiusAttr()) {
            newRadiusServerTemplatesBuilder.setDisableAttribute(
                    build4DisableAttr(radiusServer.getAttributeList()));
        }
        newRadiusServerTemplatesBuilder.setSharedKey(new Password(radiusServer.getShareKey()));
        // The translate-attribute switch follows the same disable flag, so it is on exactly when
        // disabled attributes are considered.
        TranslateAttributeBuilder translateAttributeBuilder = new TranslateAttributeBuilder();
        translateAttributeBuilder.setEnable(radiusServer.isDisableRadiusAttr());
        newRadiusServerTemplatesBuilder.setTranslateAttribute(translateAttributeBuilder.build());
        // The MAC format and custom attribute helpers write directly into this same builder rather
        // than returning values.
        buildMacFormat(radiusServer, newRadiusServerTemplatesBuilder);

        //set radius attribute
        buildAttrConfig(radiusServer, newRadiusServerTemplatesBuilder);

        newRadiusServerTemplatesBuilder.setAuthRequestRetransmitParameterEnable(
                radiusServer.isAuthRequestRetransmitEnable());
        newRadiusServerTemplatesBuilder.setAutomaticServerDetectionParameterEnable(
                radiusServer.isServerDetectionEnable());
        // When detection is enabled, getAutoServerDetection() must return a non-null object,
        // because its name and password are read without a check. When detection is disabled,
        // neither field is set.
        if (radiusServer.isServerDetectionEnable()) {
            newRadiusServerTemplatesBuilder.setAutomaticServerName(radiusServer.getAutoServerDetection().getName());
            newRadiusServerTemplatesBuilder.setAutomaticServerPassword(
                    new Password(radiusServer.getAutoServerDetection().getPassword()));
        }
        // The retransmit object is read only when retransmission is enabled, and all three timing
        // values come from it together. When retransmission is disabled they stay unset.
        if (radiusServer.isAuthRequestRetransmitEnable()) {
            newRadiusServerTemplatesBuilder.setServerDownDuration(
                    radiusServer.getAuthReqstRetransmit().getServerDownDuration());
            newRadiusServerTemplatesBuilder.setTimeoutInterval(
                    radiusServer.getAuthReqstRetransmit().getTimeoutInterval());
            newRadiusServerTemplatesBuilder.setTimeoutRetransmissionTimes(
                    radiusServer.getAuthReqstRetransmit().getTimeoutRetransmissionTimes());
        }
        newRadiusServerTemplatesBuilder.setServerSelectionAlgorithm(radiusServer.getServerSelectAlgorithm());
        newRadiusServerTemplatesBuilder.setServerSelectionPolicy(radiusServer.getServerSelectPolicy());
        // The builder is returned unbuilt, so a caller can still adjust fields before calling
        // build().
        return newRadiusServerTemplatesBuilder;
    }

    /**
     * Build4DisableAttr
     *
     * @param attributeList attributeList
     * @return List
     */
    public static List<DisableAttribute> build4DisableAttr(List<MgrOrchRadiusDisableAttr> attributeList) {
        // An empty input gives null rather than an empty list, so the template's disable attribute
        // field is left unset.
        if (CollectionUtil.isCollectionEmpty(attributeList)) {
            return null;
        }
        List<DisableAttribute> diAttributes = new ArrayList<>();
        // Output order follows input order, with one entry per stored attribute and its option
        // derived from the two direction flags.
        for (MgrOrchRadiusDisableAttr radiusAttribute : attributeList) {
            DisableAttributeBuilder disableAttributeBuilder = new DisableAttributeBuilder();
            disableAttributeBuilder.setAttributeName(radiusAttribute.getAttributeName());
            disableAttributeBuilder.setOption(getOption(radiusAttribute));
            diAttributes.add(disableAttributeBuilder.build());
        }
        return diAttributes;
    }

    /**
     * Build AaaConfig
     *
     * @param aaaDomains list AaaDomains
     * @param mgrOrchAuthenProfile mgrOrchAuthenProfile object
     * @param operation operation type
     */
    public static void buildAaaConfig(List<AaaDomains> aaaDomains, MgrOrchAuthenProfile mgrOrchAuthenProfile,
            OperationBase operation) {
        // The domain also needs a domain name. If the name, the profile or its RADIUS server is
        // missing, nothing is added.
        if (null == mgrOrchAuthenProfile || null == mgrOrchAuthenProfile.getRadiusServer()
                || null == mgrOrchAuthenProfile.getDomain()) {
            return;
        }
        AaaDomainsBuilder aaaDomainsBuilder = new AaaDomainsBuilder();
        aaaDomainsBuilder.setDomainName(mgrOrchAuthenProfile.getDomain());
        aaaDomainsBuilder.setOperation(operation);
        // The accounting scheme reference uses the same master-or-backup test as
        // buildRadiusServer. The domain therefore names the accounting scheme only when one is
        // built, and the reference is null when both lists are empty.
        aaaDomainsBuilder.setAccountingScheme(
                CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getRadiusServer().getMasterAccountServer())
                        && CollectionUtil.isCollectionEmpty(
                        mgrOrchAuthenProfile.getRadiusServer().getBackupAccountServer()) ? null :
                        mgrOrchAuthenProfile.getRadiusServer().getName());
        // The template and authentication scheme references are both the server name, matching the
        // names given to the objects buildRadiusServer creates.
        aaaDomainsBuilder.setRadiusServer(mgrOrchAuthenProfile.getRadiusServer().getName());
        aaaDomainsBuilder.setAuthenticationScheme(mgrOrchAuthenProfile.getRadiusServer().getName());
        aaaDomains.add(aaaDomainsBuilder.build());
    }

    private static void buildAttrConfig(MgrOrchRadiusServer radiusServer,
            RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder) {
        // If custom attributes are enabled but the list is empty or missing, only the enable flag
        // is set and the attribute list stays unset.
        if (radiusServer.isRadiusAttrConfig()) {
            newRadiusServerTemplatesBuilder.setRadiusAttributeEnable(Boolean.TRUE);
            if (!CollectionUtil.isCollectionEmpty(radiusServer.getAttrConfigs())) {
                List<RadiusAttribute> radiusAttributes = new ArrayList<>();
                // Each stored config maps field for field to one device attribute, keeping the
                // three per-authentication-type values separate and preserving input order.
                for (MgrOrchRadiusAttrConfig attrConfig : radiusServer.getAttrConfigs()) {
                    RadiusAttributeBuilder radiusAttributeBuilder = new RadiusAttributeBuilder();
                    radiusAttributeBuilder.setAttributeName(attrConfig.getAttributeName());
                    radiusAttributeBuilder.setAttributeValue(attrConfig.getAttributeValue());
                    radiusAttributeBuilder.setOptionValue(attrConfig.getOptionType());
                    radiusAttributeBuilder.setAuthTypeDot1xValue(attrConfig.getAuthDot1xValue());
                    radiusAttributeBuilder.setAuthTypeMacValue(attrConfig.getAuthMacValue());
                    radiusAttributeBuilder.setAuthTypePortalValue(attrConfig.getAuthPortalValue());
                    radiusAttributes.add(radiusAttributeBuilder.build());
                }
                newRadiusServerTemplatesBuilder.setRadiusAttribute(radiusAttributes);
            }
        } else {
            // Disabled custom attributes write an explicit false, and any stored configs are
            // ignored.
            newRadiusServerTemplatesBuilder.setRadiusAttributeEnable(Boolean.FALSE);
        }
    }

    private static void buildMacFormat(MgrOrchRadiusServer radiusServer,
            RadiusServerTemplatesBuilder newRadiusServerTemplatesBuilder) {
        // The enable flag is always written, true or false, so the template states the MAC format
        // setting explicitly.
        MacFormatEnableBuilder macFormatEnableBuilder = new MacFormatEnableBuilder();
        macFormatEnableBuilder.setEnable(radiusServer.isMacFormat());
        newRadiusServerTemplatesBuilder.setMacFormatEnable(macFormatEnableBuilder.build());

        // Format details are added only when the feature is on and parameters exist. If the
        // feature is enabled but has no parameters, only the enable flag is set.
        if (radiusServer.isMacFormat()) {
            MacForMat macForMat = radiusServer.getMacForMatParam();
            if (null != macForMat) {
                MacFormatBuilder macFormatBuilder = new MacFormatBuilder();
                macFormatBuilder.setConnector(macForMat.getConnector());
                macFormatBuilder.setLetter(macForMat.getLetter());
                macFormatBuilder.setMode(macForMat.getMode());
                newRadiusServerTemplatesBuilder.setMacFormat(macFormatBuilder.build());
            }
        }
    }

    /**
     * Maps the two direction flags to one option. Receive and send both true gives ReceiveAndSend,
     * only receive gives Receive, and only send gives Send. Neither gives null, which leaves the
     * option unset on that entry.
     */
    private static DisableAttribute.Option getOption(MgrOrchRadiusDisableAttr radiusAttribute) {
        if (radiusAttribute.isDisableReceive() && radiusAttribute.isDisableSend()) {
            return DisableAttribute.Option.ReceiveAndSend;
        } else if (radiusAttribute.isDisableReceive()) {
            return DisableAttribute.Option.Receive;
        } else if (radiusAttribute.isDisableSend()) {
            return DisableAttribute.Option.Send;
        }
        return null;
    }

    private static List<AuthenticationServer> build4AuthenServer(List<AuthOrAccountServer> masterAuthServer,
            List<AuthOrAccountServer> backupAuthServer, String shareKey) {
        // Returns null when both lists are empty, which leaves the template's authentication
        // server field unset.
        if (CollectionUtil.isCollectionEmpty(masterAuthServer) && CollectionUtil.isCollectionEmpty(
                backupAuthServer)) {
            return null;
        }
        // Masters are added before backups in one list. The entries carry only port, address, key
        // and weight, so list position is all that remains of the master and backup split.
        List<AuthenticationServer> authenticationServers = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(masterAuthServer)) {
            for (AuthOrAccountServer masterServer : masterAuthServer) {
                AuthenticationServerBuilder authenticationServerBuilder = new AuthenticationServerBuilder();
                authenticationServerBuilder.setPort(masterServer.getPort());
                authenticationServerBuilder.setServerIpAddress(masterServer.getAddress());
                authenticationServerBuilder.setSharedKey(new Password(shareKey));
                // The weight is narrowed to short. If getWeight returns a wider integer, values
                // outside -32768 to 32767 wrap; for example, 40000 becomes -25536.
                authenticationServerBuilder.setWeight((short) masterServer.getWeight());
                authenticationServers.add(authenticationServerBuilder.build());
            }
        }
        // Backup entries use the same field mapping and shared key as masters and are appended
        // after them.
        if (!CollectionUtil.isCollectionEmpty(backupAuthServer)) {
            for (AuthOrAccountServer backupAuthenServer : backupAuthServer) {
                AuthenticationServerBuilder authenticationServerBuilder = new AuthenticationServerBuilder();
                authenticationServerBuilder.setPort(backupAuthenServer.getPort());
                authenticationServerBuilder.setServerIpAddress(backupAuthenServer.getAddress());
                authenticationServerBuilder.setSharedKey(new Password(shareKey));
                authenticationServerBuilder.setWeight((short) backupAuthenServer.getWeight());
                authenticationServers.add(authenticationServerBuilder.build());
            }
        }
        return authenticationServers;
    }

    /**
     * Builds accounting servers the same way build4AuthenServer builds authentication servers. It
     * returns null when both lists are empty, puts masters first and then backups, gives every
     * entry the one shared key, and narrows each weight to short.
     */
    private static List<AccountingServer> build4AcctServer(List<AuthOrAccountServer> masterAccountServer,
            List<AuthOrAccountServer> backupAccountServer, String shareKey) {
        if (CollectionUtil.isCollectionEmpty(masterAccountServer) && CollectionUtil.isCollectionEmpty(
                backupAccountServer)) {
            return null;
        }
        List<AccountingServer> authenticationServers = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(masterAccountServer)) {
            for (AuthOrAccountServer masterServer : masterAccountServer) {
                AccountingServerBuilder authenticationServerBuilder = new AccountingServerBuilder();
                authenticationServerBuilder.setPort(masterServer.getPort());
                authenticationServerBuilder.setServerIpAddress(masterServer.getAddress());
                authenticationServerBuilder.setSharedKey(new Password(shareKey));
                authenticationServerBuilder.setWeight((short) masterServer.getWeight());
                authenticationServers.add(authenticationServerBuilder.build());
            }
        }
        // Backup accounting servers follow the masters in the same list, so a caller that needs to
        // tell them apart must rely on position.
        if (!CollectionUtil.isCollectionEmpty(backupAccountServer)) {
            for (AuthOrAccountServer backupServer : backupAccountServer) {
                AccountingServerBuilder accountServerBuilder = new AccountingServerBuilder();
                accountServerBuilder.setPort(backupServer.getPort());
                accountServerBuilder.setServerIpAddress(backupServer.getAddress());
                accountServerBuilder.setSharedKey(new Password(shareKey));
                accountServerBuilder.setWeight((short) backupServer.getWeight());
                authenticationServers.add(accountServerBuilder.build());
            }
        }
        return authenticationServers;
    }
}
