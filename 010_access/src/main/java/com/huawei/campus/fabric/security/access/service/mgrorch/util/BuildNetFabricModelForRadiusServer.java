/*
 * Turns a RADIUS server profile and device server data into the generated network-fabric model
 * types. buildRadiusServer is the main path. It reads the profile fresh by tenant and id, fills
 * the four server lists through buildAllServers, and copies the advanced, MAC-format, attribute,
 * real-time and shared-key settings into one RadiusServerInfoBuilder. It returns that result as a
 * single-element list. The public change2* and build* list helpers each map input items one-to-one
 * and in order into builder-made entries; they differ mainly in how they handle a null list.
 * buildServerInfo appends profile VPN entries for one device to a list the caller owns. Every
 * method is static and no state is kept between calls.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IServerInfoCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.profile.client.model.RadiusAttrConfig;
import com.huawei.campus.profile.client.model.RadiusDisableAttr;
import com.huawei.campus.profile.client.model.RadiusRetransmitConfig;
import com.huawei.campus.profile.client.model.RadiusServerContent;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.campus.profile.client.model.RadiusServerStatusDetection;
import com.huawei.campus.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttrConfigParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttrConfigParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributes;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributesBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpnBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Description: Convert the incoming broadcast parameters to Netfabric parameter type
 */
public final class BuildNetFabricModelForRadiusServer {
    /**
     * The private constructor blocks instantiation, so callers use only the static methods.
     */
    private BuildNetFabricModelForRadiusServer() {
    }

    /**
     * change2AttrConfigList
     *
     * @param radiusAttrConfigList radiusAttrConfigList
     * @return List<RadiusAttrConfigParam> List<RadiusAttrConfigParam>
     */
    public static List<RadiusAttrConfigParam> change2AttrConfigList(List<RadiusAttrConfig> radiusAttrConfigList) {
        // The result list is created before the null check, so a null input yields an empty
        // mutable list and never null.
        List<RadiusAttrConfigParam> radiusAttrConfigParams = new ArrayList<>();
        // Optional.ofNullable skips the loop when the whole list is null, but each element is
        // dereferenced directly, so the elements themselves must be non-null.
        Optional.ofNullable(radiusAttrConfigList).ifPresent(radiusAttrConfigLists -> {
            for (RadiusAttrConfig radiusAttrConfig : radiusAttrConfigLists) {
                // A fresh builder per element keeps entries independent; reusing one builder would
                // carry fields over from the previous item.
                RadiusAttrConfigParamBuilder radiusAttrConfigParamBuilder = new RadiusAttrConfigParamBuilder();
                // All six attribute fields are copied unchanged, with no validation or defaulting,
                // so any null getter result stays unset in the built entry.
                radiusAttrConfigParamBuilder.setAttributeName(radiusAttrConfig.getAttributeName());
                radiusAttrConfigParamBuilder.setOptionValue(radiusAttrConfig.getOptionValue());
                radiusAttrConfigParamBuilder.setAttributeValue(radiusAttrConfig.getAttributeValue());
                radiusAttrConfigParamBuilder.setAuthTypeDot1xValue(radiusAttrConfig.getAuthTypeDot1xValue());
                radiusAttrConfigParamBuilder.setAuthTypeMacValue(radiusAttrConfig.getAuthTypeMacValue());
                radiusAttrConfigParamBuilder.setAuthTypePortalValue(radiusAttrConfig.getAuthTypePortalValue());
                radiusAttrConfigParams.add(radiusAttrConfigParamBuilder.build());
            }
        });
        return radiusAttrConfigParams;
    }

    /**
     * change2AccountServers
     *
     * @param server server
     * @return List<BackupAccountServers> List<BackupAccountServers>
     */
    public static List<BackupAccountServers> change2AccountServers(List<RadiusServerContent> server) {
        // This maps each RadiusServerContent to a BackupAccountServers entry with address, port
        // and weight copied as given; the output keeps the input order and size.
        List<BackupAccountServers> authOrAccountServers = new ArrayList<>();
        // A null list is skipped and gives an empty result, so the output is the same as
        // buildBackupAccount for every input.
        Optional.ofNullable(server).ifPresent(servers -> {
            for (RadiusServerContent item : servers) {
                BackupAccountServersBuilder backupAccountServers = new BackupAccountServersBuilder();
                backupAccountServers.setAddress(item.getAddress());
                backupAccountServers.setPort(item.getPort());
                backupAccountServers.setWeight(item.getWeight());
                authOrAccountServers.add(backupAccountServers.build());
            }

        });

        return authOrAccountServers;
    }

    /**
     * change2AttrList
     *
     * @param attributeList attributeList
     * @return List<RadiusAttributes> List<RadiusAttributes>
     */
    public static List<RadiusAttributes> change2AttrList(List<RadiusDisableAttr> attributeList) {
        // This maps each disabled-attribute item to a RadiusAttributes entry, keeping the name and
        // both the receive and send flags.
        List<RadiusAttributes> radiusDisableAttrs = new ArrayList<>();
        // A null list leads to an empty result. Unlike buildAttr, this path does not fail on null
        // input.
        Optional.ofNullable(attributeList).ifPresent(attributes -> {
            for (RadiusDisableAttr radiusAttr : attributes) {
                RadiusAttributesBuilder radiusDisableAttr = new RadiusAttributesBuilder();
                radiusDisableAttr.setAttributeName(radiusAttr.getAttributeName());
                radiusDisableAttr.setDisableReceive(radiusAttr.getDisableReceive());
                radiusDisableAttr.setDisableSend(radiusAttr.getDisableSend());
                radiusDisableAttrs.add(radiusDisableAttr.build());
            }

        });

        return radiusDisableAttrs;
    }

    /**
     * change2AuthServer
     *
     * @param slaveAuthServer slaveAuthServer
     * @return List<BackupAuthServers> List<BackupAuthServers>
     */
    public static List<BackupAuthServers> change2AuthServer(List<RadiusServerContent> slaveAuthServer) {
        // This builds BackupAuthServers entries from address, port and weight; for any input, null
        // included, the result matches buildBackupAuth.
        List<BackupAuthServers> authOrAccountServers = new ArrayList<>();
        Optional.ofNullable(slaveAuthServer).ifPresent(slaveAuthServers -> {
            for (RadiusServerContent item : slaveAuthServers) {
                BackupAuthServersBuilder backupAuthServersBuilder = new BackupAuthServersBuilder();
                backupAuthServersBuilder.setAddress(item.getAddress());
                backupAuthServersBuilder.setPort(item.getPort());
                backupAuthServersBuilder.setWeight(item.getWeight());
                authOrAccountServers.add(backupAuthServersBuilder.build());
            }
        });

        return authOrAccountServers;
    }

    /**
     * change 2 Master Account Server
     *
     * @param masterAccountServer masterAccountServer
     * @return List<MasterAccountServers>  List<MasterAccountServers>
     */
    public static List<MasterAccountServers> change2MasterAccountServer(List<RadiusServerContent>
        masterAccountServer) {
        // The returned list is always non-null and empty whenever the input has no items.
        List<MasterAccountServers> master = new ArrayList<>();
        // The loop runs only when CollectionUtil reports the list as non-empty, which guards this
        // method against a null argument.
        if (!CollectionUtil.isCollectionEmpty(masterAccountServer)) {
            for (RadiusServerContent masterAuth : masterAccountServer) {
                MasterAccountServersBuilder masterAccountServersBuilder = new MasterAccountServersBuilder();
                masterAccountServersBuilder.setAddress(masterAuth.getAddress());
                masterAccountServersBuilder.setPort(masterAuth.getPort());
                masterAccountServersBuilder.setWeight(masterAuth.getWeight());
                master.add(masterAccountServersBuilder.build());
            }
        }

        return master;
    }

    /**
     * change2MasterAuthServer
     *
     * @param masterAuthServer masterAuthServer
     * @return List<MasterAuthServers> List<MasterAuthServers>
     */
    public static List<MasterAuthServers> change2MasterAuthServer(List<RadiusServerContent> masterAuthServer) {
        // This method has no null guard: the for-each dereferences masterAuthServer directly, so
        // callers must pass a non-null list, and a null list throws NullPointerException.
        List<MasterAuthServers> master = new ArrayList<>();
        // Each entry is mapped in input order; duplicate addresses are kept as separate entries.
        for (RadiusServerContent masterAuth : masterAuthServer) {
            MasterAuthServersBuilder masterAuthServersBuilder = new MasterAuthServersBuilder();
            masterAuthServersBuilder.setAddress(masterAuth.getAddress());
            masterAuthServersBuilder.setPort(masterAuth.getPort());
            masterAuthServersBuilder.setWeight(masterAuth.getWeight());
            master.add(masterAuthServersBuilder.build());
        }

        return master;
    }

    /**
     * build Radius Server Profile
     *
     * @param radiusTemplate radiusTemplate
     * @return List<RadiusServerInfo> Radius Server Profile
     * @throws BaseException BaseException
     */
    public static List<RadiusServerInfo> buildRadiusServer(RadiusServerProfileMsg.RadiusServerProfileInfo radiusTemplate)
        throws BaseException {
        // A null message gives a new mutable empty list.
        if (null == radiusTemplate) {
            return new ArrayList<>();
        }

        // The profile is read without the cache, keyed by the message's tenant id and profile id,
        // so the model reflects the stored profile at call time.
        RadiusServerProfile radiusServerProfile = RadiusServiceSpi.getRadiusServerProfileWithoutCacheByID(
            radiusTemplate.getTenantId(), radiusTemplate.getId());
        // A missing profile returns Collections.emptyList(), which is immutable, unlike the list
        // returned for a null message; callers should not add to either empty result.
        if (null == radiusServerProfile) {
            return Collections.emptyList();
        }
        RadiusServerInfoBuilder radiusServerInfoBuilder = new RadiusServerInfoBuilder();
        // Server lists are set first. Each of the four is always a non-null list, empty when the
        // profile has no servers of that kind.
        buildAllServers(radiusServerProfile, radiusServerInfoBuilder);
        // When the profile has no advanced section, this whole block is skipped, and the
        // disable-attribute, MAC-enable, detection and retransmit fields stay unset on the
        // builder.
        if (null != radiusServerProfile.getAdvance()) {
            radiusServerInfoBuilder.setDisableRadiusAttr(radiusServerProfile.getAdvance().getDisableRadiusAttr());
            if (radiusServerProfile.getAdvance().getDisableRadiusAttr()) {
                // Attribute entries are built only when attribute disabling is on. buildAttr has
                // no null guard, so the attribute list must be non-null whenever that flag is
                // true.
                radiusServerInfoBuilder.setRadiusAttributes(buildAttr(radiusServerProfile.getAdvance()
                    .getAttributeList()));
            }
            // Only the enable flag is set here; the connector, letter and mode are filled
            // separately by build4MacFormat below.
            radiusServerInfoBuilder.setMacFormatEnable(radiusServerProfile.getAdvance().getMacFormat());
            radiusServerInfoBuilder.setAutomaticServerDetection(
                radiusServerProfile.getAdvance().getEnableAutomaticServerStatusDetection());
            // The detection parameter is always set when the advanced section exists, even if
            // detection is disabled. A null detection config gives an empty parameter object, not
            // null.
            radiusServerInfoBuilder.setAutomaticServerDetectionParam(
                buildAutoServer(radiusServerProfile.getAdvance().getAutomaticServerStatusDetection()));
            radiusServerInfoBuilder.setAuthRequestRetransmit(
                radiusServerProfile.getAdvance().getEnableAuthRequestRetransmitConfig());
            // The retransmit parameter follows the same rule: it is always present, and empty when
            // the config is null.
            radiusServerInfoBuilder.setAuthRequestRetransmitParam(
                buildAuthRequest(radiusServerProfile.getAdvance().getAuthRequestRetransmitConfig()));
        }
        // Both helpers re-check the advanced section themselves, so calling them when it is null
        // is harmless.
        build4MacFormat(radiusServerProfile, radiusServerInfoBuilder);
        build4AttrList(radiusServerProfile, radiusServerInfoBuilder);
        radiusServerInfoBuilder.setRadiusServerDescription(radiusServerProfile.getDescription());
        radiusServerInfoBuilder.setRadiusServerId(radiusServerProfile.getId());
        radiusServerInfoBuilder.setRadiusServerName(radiusServerProfile.getName());
        // The real-time interval is copied only when real-time accounting is enabled. With it
        // disabled, the enable flag is set but the interval stays unset.
        if (null != radiusServerProfile.getRealTime()) {
            radiusServerInfoBuilder.setRealTimeEnable(radiusServerProfile.getRealTime().getRealTimeEnable());
            if (radiusServerProfile.getRealTime().getRealTimeEnable()) {
                radiusServerInfoBuilder.setRealTimeInterval(radiusServerProfile.getRealTime().getRealTimeInterval());
            }
        }
        // The shared key is wrapped in the generated Password type the model requires; its text is
        // passed through unchanged.
        radiusServerInfoBuilder.setShareKey(new Password(radiusServerProfile.getSharedKey()));
        radiusServerInfoBuilder.setServerSelectionAlgorithm(radiusServerProfile.getServerSelectionAlgorithm());
        radiusServerInfoBuilder.setServerSelectionPolicy(radiusServerProfile.getServerSelectionPolicy());
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove elements from
        // this result.
        return Arrays.asList(radiusServerInfoBuilder.build());
    }

    /**
     * The attribute-config flag is set to TRUE only when enabled. When disabled it stays unset
     * rather than being set to false.
     */
    private static void build4AttrList(RadiusServerProfile radiusTemplate,
        RadiusServerInfoBuilder radiusServerInfoBuilder) {
        // A null advanced section skips everything, which guarantees build4RadiusAttr is only
        // reached with a non-null advanced section.
        Optional.ofNullable(radiusTemplate.getAdvance()).ifPresent(advance -> {
            if (advance.getEnableRadiusAttrConfig()) {
                radiusServerInfoBuilder.setRadiusAttrConfig(Boolean.TRUE);
                build4RadiusAttr(radiusTemplate, radiusServerInfoBuilder);
            }
        });
    }

    /**
     * The caller guarantees getAdvance() is non-null. If the config list is null, the parameter
     * list stays unset even though the enable flag was already set to TRUE.
     */
    private static void build4RadiusAttr(RadiusServerProfile radiusTemplate,
        RadiusServerInfoBuilder radiusServerInfoBuilder) {
        Optional.ofNullable(radiusTemplate.getAdvance().getRadiusAttrConfigList()).ifPresent(radiusAttrConfigList -> {
            List<RadiusAttrConfigParam> radiusAttrConfigParams = new ArrayList<>();
            // The field mapping matches change2AttrConfigList exactly; only the setter order
            // differs, and that has no effect on the built entry.
            for (RadiusAttrConfig radiusAttrConfigInfo : radiusAttrConfigList) {
                RadiusAttrConfigParamBuilder radiusAttrConfigParamBuilder = new RadiusAttrConfigParamBuilder();
                radiusAttrConfigParamBuilder.setOptionValue(radiusAttrConfigInfo.getOptionValue());
                radiusAttrConfigParamBuilder.setAttributeValue(radiusAttrConfigInfo.getAttributeValue());
                radiusAttrConfigParamBuilder.setAttributeName(radiusAttrConfigInfo.getAttributeName());
                radiusAttrConfigParamBuilder.setAuthTypePortalValue(radiusAttrConfigInfo.getAuthTypePortalValue());
                radiusAttrConfigParamBuilder.setAuthTypeMacValue(radiusAttrConfigInfo.getAuthTypeMacValue());
                radiusAttrConfigParamBuilder.setAuthTypeDot1xValue(radiusAttrConfigInfo.getAuthTypeDot1xValue());
                radiusAttrConfigParams.add(radiusAttrConfigParamBuilder.build());
            }
            radiusServerInfoBuilder.setRadiusAttrConfigParam(radiusAttrConfigParams);
        });
    }

    /**
     * Each build* helper turns a null list into an empty one, so all four server lists end up set
     * on the builder. For example, a profile with one master auth server and no others gives one
     * MasterAuthServers entry and three empty lists.
     */
    private static void buildAllServers(RadiusServerProfile radiusTemplate, RadiusServerInfoBuilder radiusServerInfoBuilder) {
        radiusServerInfoBuilder.setBackupAccountServers(buildBackupAccount(radiusTemplate.getSlaveAccountServer()));
        radiusServerInfoBuilder.setBackupAuthServers(buildBackupAuth(radiusTemplate.getSlaveAuthServer()));
        radiusServerInfoBuilder.setMasterAccountServers(buildMasterAccount(radiusTemplate.getMasterAccountServer()));
        radiusServerInfoBuilder.setMasterAuthServers(buildMasterAuth(radiusTemplate.getMasterAuthServer()));
    }

    private static void build4MacFormat(RadiusServerProfile radiusTemplate,
        RadiusServerInfoBuilder radiusServerInfoBuilder) {
        // The explicit null check on getMacFormat comes before the boolean test, so a missing
        // value counts as disabled instead of failing during unboxing.
        if (null != radiusTemplate.getAdvance() && null != radiusTemplate.getAdvance()
            .getMacFormat() && radiusTemplate.getAdvance().getMacFormat()) {
            // Connector, letter and mode are copied only when MAC formatting is on; otherwise
            // MacFormatParam stays unset.
            MacFormatParamBuilder macFormatParamBuilder = new MacFormatParamBuilder();
            macFormatParamBuilder.setConnector(radiusTemplate.getAdvance().getConnector());
            macFormatParamBuilder.setLetter(radiusTemplate.getAdvance().getLetter());
            macFormatParamBuilder.setMode(radiusTemplate.getAdvance().getMode());
            radiusServerInfoBuilder.setMacFormatParam(macFormatParamBuilder.build());
        }
    }

    /**
     * BuildBackupAuth
     *
     * @param slaveAuthServer slaveAuthServer
     * @return List<BackupAuthServers> List<BackupAuthServers>
     */
    public static List<BackupAuthServers> buildBackupAuth(List<RadiusServerContent> slaveAuthServer) {
        // A null list gives a new empty mutable list, so callers can always iterate or add to the
        // result.
        if (null == slaveAuthServer) {
            return new ArrayList<>();
        }
        List<BackupAuthServers> radius = new ArrayList<>();
        // Each server maps to one entry in input order, with address, port and weight unchanged.
        for (RadiusServerContent radiusServerContent : slaveAuthServer) {
            BackupAuthServersBuilder radiusBuilder = new BackupAuthServersBuilder();
            radiusBuilder.setAddress(radiusServerContent.getAddress());
            radiusBuilder.setPort(radiusServerContent.getPort());
            radiusBuilder.setWeight(radiusServerContent.getWeight());
            radius.add(radiusBuilder.build());
        }
        return radius;
    }

    /**
     * Build Backup Account
     *
     * @param slaveAccountServer SlaveAccountServer
     * @return List<BackupAccountServers> Backup Account
     */
    public static List<BackupAccountServers> buildBackupAccount(List<RadiusServerContent> slaveAccountServer) {
        // The same null rule applies here: the result is an empty list, never null.
        if (null == slaveAccountServer) {
            return new ArrayList<>();
        }
        List<BackupAccountServers> radius = new ArrayList<>();
        for (RadiusServerContent radiusServerContent : slaveAccountServer) {
            BackupAccountServersBuilder radiusBuilder = new BackupAccountServersBuilder();
            radiusBuilder.setAddress(radiusServerContent.getAddress());
            radiusBuilder.setPort(radiusServerContent.getPort());
            radiusBuilder.setWeight(radiusServerContent.getWeight());
            radius.add(radiusBuilder.build());
        }
        return radius;
    }

    /**
     * Build Master Auth
     *
     * @param masterAuthServer masterAuthServer
     * @return List<MasterAuthServers> master Auth
     */
    public static List<MasterAuthServers> buildMasterAuth(List<RadiusServerContent> masterAuthServer) {
        // A null input gives an empty list. This differs from change2MasterAuthServer, which needs
        // a non-null argument.
        if (null == masterAuthServer) {
            return new ArrayList<>();
        }
        List<MasterAuthServers> radius = new ArrayList<>();
        for (RadiusServerContent radiusServerContent : masterAuthServer) {
            MasterAuthServersBuilder radiusBuilder = new MasterAuthServersBuilder();
            radiusBuilder.setAddress(radiusServerContent.getAddress());
            radiusBuilder.setPort(radiusServerContent.getPort());
            radiusBuilder.setWeight(radiusServerContent.getWeight());
            radius.add(radiusBuilder.build());
        }
        return radius;
    }

    /**
     * Build Master Account
     *
     * @param masterAccountServer MasterAccountServer
     * @return List<MasterAccountServers> MasterAccountServer
     */
    public static List<MasterAccountServers> buildMasterAccount(List<RadiusServerContent> masterAccountServer) {
        // A null input gives an empty list; elements must still be non-null, because each one is
        // read directly.
        if (null == masterAccountServer) {
            return new ArrayList<>();
        }
        List<MasterAccountServers> radius = new ArrayList<>();
        for (RadiusServerContent radiusServerContent : masterAccountServer) {
            MasterAccountServersBuilder radiusBuilder = new MasterAccountServersBuilder();
            radiusBuilder.setAddress(radiusServerContent.getAddress());
            radiusBuilder.setPort(radiusServerContent.getPort());
            radiusBuilder.setWeight(radiusServerContent.getWeight());
            radius.add(radiusBuilder.build());
        }
        return radius;
    }

    /**
     * Build Attributes
     *
     * @param disableAttributeList DisableAttributeList
     * @return List<RadiusAttributes> Attributes
     */
    public static List<RadiusAttributes> buildAttr(List<RadiusDisableAttr> disableAttributeList) {
        // There is no null guard, so disableAttributeList must be non-null. buildRadiusServer
        // calls this only when attribute disabling is enabled.
        List<RadiusAttributes> radius = new ArrayList<>();
        for (RadiusDisableAttr disableAttribute : disableAttributeList) {
            RadiusAttributesBuilder radiusAttributesBuilder = new RadiusAttributesBuilder();
            radiusAttributesBuilder.setAttributeName(disableAttribute.getAttributeName());
            radiusAttributesBuilder.setDisableReceive(disableAttribute.getDisableReceive());
            radiusAttributesBuilder.setDisableSend(disableAttribute.getDisableSend());
            radius.add(radiusAttributesBuilder.build());
        }
        return radius;
    }

    private static AuthRequestRetransmitParam buildAuthRequest(RadiusRetransmitConfig authRequestRetransmitConfig) {
        // The builder is created first so that both the null branch and the normal path return a
        // built object and never null.
        AuthRequestRetransmitParamBuilder authRequestRetransmitParamBuilder = new AuthRequestRetransmitParamBuilder();
        // A null config gives a parameter with no fields set.
        if (null == authRequestRetransmitConfig) {
            return authRequestRetransmitParamBuilder.build();
        }
        // The retransmission count, timeout interval and server-down duration are copied
        // unchanged, with no range checks.
        authRequestRetransmitParamBuilder.setTimeoutRetransmissionTimes(
            authRequestRetransmitConfig.getTimeoutRetransmissionTimes());
        authRequestRetransmitParamBuilder.setTimeoutInterval(authRequestRetransmitConfig.getTimeoutInterval());
        authRequestRetransmitParamBuilder.setServerDownDuration(authRequestRetransmitConfig.getServerDownDuration());
        return authRequestRetransmitParamBuilder.build();
    }

    private static AutomaticServerDetectionParam buildAutoServer(RadiusServerStatusDetection
        automaticServerStatusDetection) {
        AutomaticServerDetectionParamBuilder automaticServerDetectionParamBuilder =
            new AutomaticServerDetectionParamBuilder();
        // A null detection config gives an empty detection parameter instead of null.
        if (null == automaticServerStatusDetection) {
            return automaticServerDetectionParamBuilder.build();
        }
        // The detection password is wrapped in the generated Password type, while the account name
        // is copied as a plain value.
        automaticServerDetectionParamBuilder.setPassword(new Password(automaticServerStatusDetection.getPassword()));
        automaticServerDetectionParamBuilder.setName(automaticServerStatusDetection.getName());
        return automaticServerDetectionParamBuilder.build();
    }

    /**
     * Adds the profile VPN entries of the given device to profileVpns
     *
     * @param fabricId    fabricId
     * @param deviceId    deviceId
     * @param profileIds  profileIds
     * @param profileVpns profile Vpn
     * @throws BaseException BaseException
     */
    public static void buildServerInfo(String fabricId, String deviceId, List<String> profileIds,
                                       List<ProfileVpn> profileVpns)
        throws BaseException {
        // When there are no profile ids, the method returns before any lookup, and profileVpns is
        // left untouched.
        if (CollectionUtil.isCollectionEmpty(profileIds)) {
            return;
        }
        // The callback bean is fetched from the Spring context on each call and returns server
        // info for the whole fabric, filtered below to this device.
        List<ServerInfoModel> serverInfos =
            SpringBeanFactory.getBean(IServerInfoCallBack.class).getServerInfo(fabricId, profileIds);
        // The device is read by id. A missing device skips only the public entry; matching server
        // entries are still added.
        EdgeDevEntity edgeDevEntity = new EdgeDevDao().queryById(deviceId);
        // If the device and its source interface model both exist, one entry is added first, with
        // VPN "_public_" and no profile id.
        Optional.ofNullable(edgeDevEntity)
            .ifPresent(entity -> Optional.ofNullable(entity.getSourceIfModel()).ifPresent(sourceIfModel -> {
                ProfileVpnBuilder profileVpnBuilder = new ProfileVpnBuilder();
                profileVpnBuilder.setDeviceId(deviceId);
                profileVpnBuilder.setProfileVpn("_public_");
                // The source interface is the concatenation of interface type and number. For
                // example, a type of "LoopBack" and a number of "0" give "LoopBack0".
                profileVpnBuilder.setSourceInterface(sourceIfModel.getIfType() + sourceIfModel.getIfNum());
                profileVpns.add(profileVpnBuilder.build());
            }));
        // A null server info result adds nothing further; the public entry, if any, stays in the
        // list.
        Optional.ofNullable(serverInfos).ifPresent(serverInfo -> {
            for (ServerInfoModel serverInfoModel : serverInfo) {
                // deviceId is the receiver of equals, so it must be non-null. Entries for other
                // devices are ignored, and duplicate matches are each appended.
                if (deviceId.equals(serverInfoModel.getDeviceId())) {
                    ProfileVpnBuilder profileVpnBuilder = new ProfileVpnBuilder();
                    // The device id is copied from the matching entry and equals deviceId; the
                    // profile id, VPN instance name and source interface come from the server info
                    // unchanged.
                    profileVpnBuilder.setDeviceId(serverInfoModel.getDeviceId());
                    profileVpnBuilder.setProfileId(serverInfoModel.getId());
                    profileVpnBuilder.setProfileVpn(serverInfoModel.getVpnInstanceName());
                    profileVpnBuilder.setSourceInterface(serverInfoModel.getSourceInterface());
                    profileVpns.add(profileVpnBuilder.build());
                }
            }
        });
    }
}
