/*
 * Converts SSID settings between the generated Ssid model and a flat, UI-facing object, in both
 * directions. Both Ssid-taking constructors fill the fields through commonConstructor, which
 * applies defaults for missing values, delegates pieces to ApSsidConfigBusiness2UIConverter, and
 * runs the private readers for beacon rates, SEA, 802.11r, authentication, policy and forwarding
 * mode. convertToSsidBuilder goes the other way, writing the fields into a new SsidBuilder through
 * ApSsidConfigUI2BusinessConverter and the private builder helpers, often re-applying the same
 * defaults. The order of steps in commonConstructor matters: relativeRadios must be filled before
 * the beacon rates are derived, and ssidAuth must exist before apSsidConfigAfter reads it. The
 * constructor that also takes a ConfigObject records in hasPermission whether the portal page and
 * user groups referenced by the SSID pass the permission checks.
 */
package com.huawei.ap.apssid.model;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apssid.constants.SsidConstants;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.ap.apssid.model.basic.EdcaClientConfig;
import com.huawei.ap.apssid.model.basic.blackwhitelist.ApBlackAndWhiteContent;
import com.huawei.ap.apssid.model.basic.option82.Option82Config;
import com.huawei.ap.apssid.model.policycontrol.PolicyContent;
import com.huawei.ap.apssid.model.vlan.VlanAdapter;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BeaconRate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Dot11r;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Dot11rBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfigurationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SeaConfiguration;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SeaConfigurationBuilder;

/**
 * Lombok generates a getter and setter for every field, plus toString. The class extends
 * VlanAdapter, whose fromVlanConfig is called here to load VLAN entries when the connection mode
 * is bridge.
 */
@Getter
@Setter
@ToString
public class ApSsidConfig extends VlanAdapter {
    private String id;

    private String name;

    private Boolean enable;

    private List<ApTagContent> ssidApTags;

    private String connectionMode;

    /**
     * Read from the Ssid only when connectionMode, trimmed and compared case-insensitively, is
     * "bridge"; otherwise it stays null.
     */
    private Integer vlanId;

    private Boolean hidedEnable;

    private Boolean arpCheckEnable;

    private Boolean ipCheckEnable;

    private Boolean mdnsSnoopingEnable;

    private Boolean dnsSnoopingEnable;

    private Boolean autoOffTrackLinkEnable;

    private Boolean gameSpeedUpEnable;

    /**
     * Radio ids as strings. commonConstructor fills this list before convertBeaconRates inspects
     * it to decide which band rates to keep.
     */
    private List<String> relativeRadios;

    private Boolean frequencyNavigation;

    private Boolean forbiddenOldTerminal;

    private Integer maxUserNumber;

    private Integer reachMaxSta;

    private Boolean userSeparation;

    private String separationOption;

    private Boolean muMiMoOptimize;

    private Integer associationTimeout;

    private Boolean bcmcDenyAll;

    private String multicast2Unicast;

    private Boolean bonjourTransparent;

    private Boolean igmpSnooping;

    private String wmmScene;

    /**
     * Populated only when wmmScene equals "customize"; for every other scene it is null.
     */
    private List<EdcaClientConfig> edcaClientConfigList;

    private Boolean powerSave;

    /**
     * "1Mbps" when the Ssid has no beacon rate or radio "0" is not among relativeRadios; the model
     * value "5point5Mbps" is shown as "5.5Mbps".
     */
    private String beacon2gRate;

    private PolicyContent ssidPolicy;

    private AuthContent ssidAuth;

    /**
     * "6Mbps" when the Ssid has no beacon rate or no 5G radio ("1" or "2") is associated.
     */
    private String beacon5gRate;

    /**
     * Falls back to the SIP protocol port from SsidPropertiesUtils when the SEA configuration
     * carries no port, both when reading and when building.
     */
    private Integer sipPort;

    /**
     * Stored in lower case when read from the Ssid's timing-cutoff template id.
     */
    private String timeTemplateId;
    
    private String timeTemplateName;
    
    private ApBlackAndWhiteContent blackAndWhite;
    
    private Boolean seaSwitch;
    
    /**
     * Read only when 802.11r is explicitly enabled; otherwise it stays null and is not written
     * back to the builder.
     */
    private Boolean overDs;
    
    /**
     * Defaults to "Disable" on both the read and the write path.
     */
    private String overDsPrivate;
    
    /**
     * Defaults to 1 when the Ssid's 802.11r block has no reassociation timeout, and again when
     * building.
     */
    private Integer reassociateTimeout;
    
    /**
     * Kept as a tri-state: a null enable flag on the Ssid stays null here and is written back as
     * null.
     */
    private Boolean dot11r;
    
    // 服务保障
    private String serviceGuarantee;
    
    private Boolean activeDullClient;
    
    // 多用户分组兼容旧终端
    private Boolean suExtendedRangeSwitch;
    
    private Boolean muRtsSwitch;
    
    private Long muRtsThreshold;
    
    // 租户是否具有portal和用户组权限
    private Boolean hasPermission;

    /**
     * ssid option82配置
     */
    private Boolean insertOption82Enable;

    private Option82Config option82;

    /**
     * Name of a ForwardModeConfiguration.ForwardMode value; set to Direct's name when the Ssid has
     * no forwarding configuration or mode.
     */
    private String forwardMode;
    
    private String softgreProfileId;
    
    /**
     * Never filled from the Ssid; whatever a caller sets is passed straight into the forwarding
     * builder, in both Direct and Softgre mode.
     */
    private String delSoftgreProfileId;
    
    private String softgreProfileName;
    
    private String delSoftgreProfileName;
    
    /**
     * When non-empty in Softgre mode, it enables writing the keep-alive, period, retry, untagged
     * VLAN and operation fields as well.
     */
    private String destinationIp;
    
    private Boolean keepAliveEnable;

    private Integer period;

    private Integer retryTimes;

    private Integer untaggedVlan;

    /**
     * Unboxed when building a Softgre configuration with a destination IP, so it must be non-null
     * in that case.
     */
    private Boolean isSoftgreReplace;

    /**
     * Leaves every field null. ssidAuth and ssidPolicy must be set before convertToSsidBuilder is
     * called, because that method dereferences both.
     */
    public ApSsidConfig() {
    }

    /**
     * A null Ssid leaves every field null instead of failing.
     */
    public ApSsidConfig(Ssid apssid, boolean isNeedPassword) {
        if (null == apssid) {
            return;
        }
        commonConstructor(apssid, isNeedPassword);
    }
    
    /**
     * Fills the fields as the two-argument form does, then sets hasPermission from the portal
     * checks; a null Ssid skips both steps and hasPermission stays null.
     */
    public ApSsidConfig(Ssid apssid, boolean isNeedPassword, ConfigObject configObject) {
        if (null == apssid) {
            return;
        }
        commonConstructor(apssid, isNeedPassword);
        //判断portal和认证权限
        try {
            // Checks run only when the Ssid has both auth and portal settings. Without them,
            // permission is granted.
            if (null != apssid.getAuth() && null != apssid.getAuth().getPortal()) {
                //Portal页面发布
                AccessDeviceProjectUtil.validatorPortalPagePermission(
                    apssid.getAuth().getPortal().getPortalPageId(),configObject);
                //发布用户组
                AccessDeviceProjectUtil.validatorUserGroupPermission(
                    apssid.getAuth().getPortal().getUserGroupId(),configObject);
                //短信用户组
                AccessDeviceProjectUtil.validatorUserGroupPermission(
                    apssid.getAuth().getPortal().getSmsUserGroupId(),configObject);
            }
            // Reached only if the portal page, user group and SMS user group checks all returned
            // without a ValidatorException; the first one that throws skips the rest and leads to
            // FALSE.
            setHasPermission(Boolean.TRUE);
        } catch (ValidatorException e) {
            setHasPermission(Boolean.FALSE);
        }
    }
    
    @SuppressWarnings("checkstyle:MethodLength")
    private void commonConstructor(Ssid apssid, boolean isNeedPassword) {
        this.id = apssid.getId();
        this.name = apssid.getName();
        this.enable = apssid.isEnabled();
        this.ssidApTags = ApSsidConfigBusiness2UIConverter.convertSsidTags(apssid);
        this.connectionMode = apssid.getConnectionMode();
        // Example: a connection mode of " Bridge " matches after trimming, so the VLAN id and
        // entries are loaded; "nat" or an empty mode skips both.
        if (!StringUtil.isTrimStrEmpty(this.connectionMode)
            && "bridge".equalsIgnoreCase(this.connectionMode.trim())) {
            this.vlanId = apssid.getVlanId();
            fromVlanConfig(apssid.getVlanEntrys());
        }
        this.hidedEnable = apssid.isHided();
        this.mdnsSnoopingEnable = Optional.ofNullable(apssid.isMdnsSnooping()).orElse(false);
        this.dnsSnoopingEnable = Optional.ofNullable(apssid.isDnsSnooping()).orElse(false);
        this.autoOffTrackLinkEnable = Optional.ofNullable(apssid.isAutoOffTrackLink())
                .orElse(false);
        // 游戏加速开关
        this.gameSpeedUpEnable = apssid.isGameSpeedUp();
        // A fresh list is created and the helper fills it in place, so it is never null after
        // construction.
        this.relativeRadios = new ArrayList<String>();
        // 关联射频
        ApSsidConfigBusiness2UIConverter.buildRelativeRadios(relativeRadios, apssid);
        // 频率导航
        this.frequencyNavigation = Optional.ofNullable(apssid.isFrequencyNavigation()).orElse(true);
        this.forbiddenOldTerminal = apssid.isForbiddenOldTerminal();
        // 最大用户数
        this.maxUserNumber = apssid.getMaxUserNumber();
        // 用户超出限制拒绝接入
        this.reachMaxSta = ApSsidConfigBusiness2UIConverter.convertReachMaxSta(apssid);
        this.userSeparation = apssid.isUserSeparation();
        this.separationOption = Optional.ofNullable(apssid.getSeparationOption())
                .orElse("all");
        this.muMiMoOptimize = apssid.isMuMimo();
        // 终端关联超时
        this.associationTimeout = (Integer) Optional.ofNullable(apssid.getAssociationTimeout())
                .orElse(5);
        // option82插入使能
        this.insertOption82Enable = apssid.isInsertOption82Enable();
        // option82配置
        this.option82 = new Option82Config(apssid.getOption82());
        // 阻止所有BC/MC报文
        this.bcmcDenyAll = Optional.ofNullable(apssid.isBcmcDenyAll()).orElse(true);
        this.bonjourTransparent = apssid.isBonjourTransparent();
        this.powerSave = apssid.isPowerSave();
        this.wmmScene = Optional.ofNullable(apssid.getWmmScene()).orElse("default");
        // Uses the wmmScene value just defaulted above, so a missing scene becomes "default" and
        // yields a null EDCA list.
        this.edcaClientConfigList = StringUtil.equal(wmmScene, "customize")
                ? ApSsidConfigBusiness2UIConverter.convertEdcaClientList(apssid) : null;
        // Must run after buildRelativeRadios, because the band choice depends on which radios are
        // in relativeRadios.
        convertBeaconRates(apssid.getBeaconRate(), relativeRadios);
        // IGMP协议snooping使能
        this.igmpSnooping = apssid.isIgmpSnooping();
        this.multicast2Unicast = apssid.getMuticastTurnUni();
        convertSeaConfiguration(apssid.getSeaConfiguration());
        convertDot11rConfiguration(apssid.getDot11r());

        // Created before apSsidConfigAfter, which sets the security key type on it and may store
        // the WEP default key.
        this.ssidAuth = new AuthContent(apssid.getAuth(), isNeedPassword);
        this.activeDullClient = Optional.ofNullable(apssid.isActiveDullClient()).orElse(false);

        apSsidConfigAfter(apssid);

        // 多用户分组兼容旧终端
        this.suExtendedRangeSwitch = Optional.ofNullable(apssid.isSuExtendedRangeSwitch())
                .orElse(false);
        this.muRtsSwitch = Optional.ofNullable(apssid.isMuRtsSwitch()).orElse(true);
        this.muRtsThreshold = Optional.ofNullable(apssid.getMuRtsThreshold())
                .orElse(SsidConstants.MU_RTS_THRESHOLD_DEFAULT);
        // Runs last; it only touches the forwarding fields, so its position among these steps is
        // free.
        convertForwardConf(apssid);
    }

    private void convertForwardConf(Ssid apssid) {
        // With no forwarding configuration or mode, the SSID is treated as Direct and the soft-GRE
        // profile fields stay null.
        if (apssid.getForwardModeConfiguration() == null || apssid.getForwardModeConfiguration().getForwardMode() == null) {
            this.forwardMode = ForwardModeConfiguration.ForwardMode.Direct.getName();
            return;
        }
        ForwardModeConfiguration forwardModeConfiguration = apssid.getForwardModeConfiguration();
        this.forwardMode = forwardModeConfiguration.getForwardMode().getName();
        this.softgreProfileId = forwardModeConfiguration.getSoftgreProfileId();
        this.softgreProfileName = forwardModeConfiguration.getSoftgreProfileName();
    }

    private void apSsidConfigAfter(Ssid apssid) {
        // IP and ARP checks default to true when the Ssid leaves them unset.
        this.ipCheckEnable = Optional.ofNullable(apssid.isIpCheckEnable()).orElse(true);
        this.arpCheckEnable = Optional.ofNullable(apssid.isArpCheckEnable()).orElse(true);
        // 服务保障
        this.serviceGuarantee = ApSsidConfigBusiness2UIConverter.convertServiceGuarantee(apssid);

        // Reads ssidAuth, so ssidAuth must already be built; the WEP check below depends on the
        // encrypt type this leaves on ssidAuth.
        ApSsidConfigBusiness2UIConverter.buildSecurityKeyType(apssid, ssidAuth);
        // 密钥类型为Wep时，界面恢复默认密钥索引
        if ("wep".equalsIgnoreCase(ssidAuth.getPskEncryptType())) {
            ssidAuth.setWepDefaultKey(apssid.getWepKeyId());
        }
        ssidPolicy = new PolicyContent(apssid.getSsidPolicy());
        if (null != apssid.getTimingCutoff() && null != apssid.getTimingCutoff().getTemplateId()) {
            this.timeTemplateId = StringUtil.toLowerCase(apssid.getTimingCutoff().getTemplateId());
        }
        this.blackAndWhite = new ApBlackAndWhiteContent(apssid);
    }

    /**
     * convertToSsidBuilder
     * 
     * @param tenantId tenantId
     * @return SsidBuilder
     * @throws BaseException 参数非法
     */
    public SsidBuilder convertToSsidBuilder(String tenantId) throws BaseException {
        // Builds the model object from the current field values. Some null flags are replaced with
        // the same defaults used when reading, and others are passed through as null.
        SsidBuilder ssidBuilder = new SsidBuilder();
        ssidBuilder.setId(this.id);
        // Stamped with the current time in milliseconds, so each call produces a different modify
        // time.
        ssidBuilder.setModifyTime(System.currentTimeMillis());
        ssidBuilder.setName(this.name);
        ssidBuilder.setEnabled(this.enable);

        ApSsidConfigUI2BusinessConverter.convertSsidTags(this.ssidApTags, ssidBuilder);

        ApSsidConfigUI2BusinessConverter.convertConnectionMode(this.connectionMode, this.vlanId, ssidBuilder);

        ssidBuilder.setHided(this.hidedEnable);

        ssidBuilder.setAutoOffTrackLink(this.autoOffTrackLinkEnable);

        // Defaults to true here, although reading an Ssid copies a missing game-speed-up flag
        // through as null.
        ssidBuilder.setGameSpeedUp(Optional.ofNullable(this.gameSpeedUpEnable).orElse(true));
        ssidBuilder.setMdnsSnooping(this.mdnsSnoopingEnable);
        ssidBuilder.setDnsSnooping(this.dnsSnoopingEnable);
        // Beacon rates are handed over together with the radios, in their UI form, for example
        // "5.5Mbps".
        ApSsidConfigUI2BusinessConverter.convertRelativeRadio(ssidBuilder, this.relativeRadios, this.beacon2gRate,
                this.beacon5gRate);
        convertSeaConfigurationBuilder(ssidBuilder, seaSwitch, sipPort);
        convertDot11rConfigurationBuilder(ssidBuilder, this.dot11r, this.reassociateTimeout);
        ApSsidConfigUI2BusinessConverter.convertServiceGuaranteeBuilder(ssidBuilder, this.serviceGuarantee);
        
        ssidBuilder.setFrequencyNavigation(Optional.ofNullable(this.frequencyNavigation).orElse(true));
        ssidBuilder.setForbiddenOldTerminal(this.forbiddenOldTerminal);
        ssidBuilder.setMaxUserNumber(this.maxUserNumber);

        ApSsidConfigUI2BusinessConverter.convertReachMaxSta(reachMaxSta, ssidBuilder);

        ssidBuilder.setUserSeparation(this.userSeparation);
        ssidBuilder.setSeparationOption(Optional.ofNullable(separationOption).orElse("all"));
        ssidBuilder.setMuMimo(this.muMiMoOptimize);

        ssidBuilder.setAssociationTimeout(Optional.ofNullable(this.associationTimeout)
                .orElse(5));

        ssidBuilder.setInsertOption82Enable(Optional.ofNullable(insertOption82Enable).orElse(false));
        Option82Config.convertUI2BusinessForOption82(ssidBuilder, option82);

        ssidBuilder.setBcmcDenyAll(Optional.ofNullable(this.bcmcDenyAll).orElse(true));
        ssidBuilder.setBonjourTransparent(this.bonjourTransparent);

        ApSsidConfigUI2BusinessConverter.convertToMutiCast2uni(ssidBuilder, this.multicast2Unicast);

        ssidBuilder.setIgmpSnooping(this.igmpSnooping);

        ssidBuilder.setPowerSave(this.powerSave);

        ApSsidConfigUI2BusinessConverter.convertWmm(ssidBuilder, wmmScene, edcaClientConfigList);

        // Mirrors the read side: the WEP key index is written only when the encrypt type is WEP,
        // compared case-insensitively.
        if ("wep".equalsIgnoreCase(ssidAuth.getPskEncryptType())) {
            ssidBuilder.setWepKeyId(this.ssidAuth.getWepDefaultKey());
        }

        // tenantId is used only here, passed through to the authentication conversion.
        ssidBuilder.setAuth(ssidAuth.convertToAuthBuilder(tenantId).build());

        ssidBuilder.setSsidPolicy(ssidPolicy.convertToSsidPolicyBuilder().build());

        ApSsidConfigUI2BusinessConverter.convertTimingCutoff(this.timeTemplateId, ssidBuilder);
        // A null black-and-white list leaves that part of the builder unset.
        if (null != this.blackAndWhite) {
            ssidBuilder.setBlackAndWhite(this.blackAndWhite.converToBlackAndWhite());
        }

        ssidBuilder.setActiveDullClient(Optional.ofNullable(this.activeDullClient).orElse(false));
        
        // Passes this object as the argument, so the fields read through the parameter and through
        // this are the same.
        convert1171NewConfiguration(ssidBuilder, this);
        convertForwardMode(ssidBuilder);
        return ssidBuilder;
    }

    private void convertForwardMode(SsidBuilder ssidBuilder) {
        // An empty or null forward mode writes no forwarding configuration at all, including the
        // deletion ids.
        if (StringUtil.isStringEmpty(forwardMode)) {
            return;
        }
        ForwardModeConfigurationBuilder forwardBuilder = new ForwardModeConfigurationBuilder();
        // The comparison is case-sensitive against Softgre's name, so any other string becomes
        // Direct and the soft-GRE profile fields are not written.
        if (!ForwardModeConfiguration.ForwardMode.Softgre.getName().equals(forwardMode)) {
            forwardBuilder.setForwardMode(ForwardModeConfiguration.ForwardMode.Direct);
        } else {
            forwardBuilder.setForwardMode(ForwardModeConfiguration.ForwardMode.Softgre);
            forwardBuilder.setSoftgreProfileId(softgreProfileId);
            forwardBuilder.setSoftgreProfileName(softgreProfileName);
            if (!StringUtil.isStringEmpty(destinationIp)) {
                forwardBuilder.setDestinationIp(destinationIp);
                forwardBuilder.setKeepAliveEnable(keepAliveEnable);
                forwardBuilder.setPeriod(period);
                forwardBuilder.setRetryTimes(retryTimes);
                forwardBuilder.setUntaggedVlan(untaggedVlan);
                // Replace when isSoftgreReplace is true, Merge when it is false.
                forwardBuilder.setOperation(isSoftgreReplace ? OperationBase.Replace
                        : OperationBase.Merge);
            }
        }
        // Deletion ids are written in both Direct and Softgre mode.
        forwardBuilder.setDelSoftgreProfileId(delSoftgreProfileId);
        forwardBuilder.setDelSoftgreProfileName(delSoftgreProfileName);
        ssidBuilder.setForwardModeConfiguration(forwardBuilder.build());
    }

    /**
     * convert1171NewConfiguration
     * @param ssidBuilder ssidBuilder
     * @param apSsidConfig apSsidConfig
     */
    private void convert1171NewConfiguration(SsidBuilder ssidBuilder, ApSsidConfig apSsidConfig) {
        // ARP and IP check flags are written as they are, including null; their defaults are
        // applied only when reading from an Ssid.
        ssidBuilder.setArpCheckEnable(this.arpCheckEnable);
        ssidBuilder.setIpCheckEnable(this.ipCheckEnable);
        ssidBuilder.setMuRtsSwitch(Optional.ofNullable(apSsidConfig.muRtsSwitch).orElse(true));
        ssidBuilder.setMuRtsThreshold(Optional.ofNullable(apSsidConfig.muRtsThreshold)
                .orElse(SsidConstants.MU_RTS_THRESHOLD_DEFAULT));
        ssidBuilder.setSuExtendedRangeSwitch(Optional.ofNullable(apSsidConfig.suExtendedRangeSwitch)
                .orElse(false));
    }

    /**
     * 802.11r协议配置
     *
     * @param dot11rT dot11rT
     */
    private void convertDot11rConfiguration(Dot11r dot11rT) {
        // With no 802.11r block, dot11r, the timeout, overDs and overDsPrivate keep their current
        // values; on a fresh object the builder later fills the timeout with 1 and the private
        // value with "Disable".
        if (null == dot11rT) {
            return;
        }
        
        // The enable flag is copied as it is, null included; the orElse(null) adds no default.
        this.dot11r = Optional.ofNullable(dot11rT.isEnable())
                .orElse(null);
        this.reassociateTimeout = Optional.ofNullable(dot11rT.getReassociateTimeoutTime())
                .orElse(1);
        this.overDsPrivate = Optional.ofNullable(dot11rT.getPrivate())
                .orElse("Disable");
        // overDs is read only for an explicit TRUE, so a null or false enable leaves it unchanged.
        if (null != dot11rT.isEnable() && dot11rT.isEnable()) {
            this.overDs = Optional.ofNullable(dot11rT.isOverDs())
                    .orElse(false);
        }
    }
    
    /**
     * Always sets a Dot11r on the builder, even when every 802.11r field is null, with the timeout
     * and private defaults filled in.
     */
    private void convertDot11rConfigurationBuilder(SsidBuilder ssidBuilder, Boolean dot11rT, 
        Integer reassociateTimeoutT) {

        Dot11rBuilder dot11rBuilder = new Dot11rBuilder();
        
        dot11rBuilder.setEnable(Optional.ofNullable(dot11rT)
                .orElse(null));
        dot11rBuilder.setReassociateTimeoutTime(Optional.ofNullable(reassociateTimeoutT)
                .orElse(1));
        dot11rBuilder.setPrivate(Optional.ofNullable(overDsPrivate)
                .orElse("Disable"));
        // Same guard as on the read side: overDs is written only when dot11r is TRUE.
        if (null != dot11rT && dot11rT) {
            dot11rBuilder.setOverDs(Optional.ofNullable(overDs)
                    .orElse(false));
        }
        ssidBuilder.setDot11r(dot11rBuilder.build());
    }

    /**
     * 初始化SEA配置
     *
     * @param seaConfiguration seaConfiguration
     */
    private void convertSeaConfiguration(SeaConfiguration seaConfiguration) {
        // A missing SEA block leaves seaSwitch and sipPort null; convertSeaConfigurationBuilder
        // then writes false and the configured SIP port.
        if (null == seaConfiguration) {
            return;
        }
        this.seaSwitch = Optional.ofNullable(seaConfiguration.isSeaSwitch()).orElse(false);
        this.sipPort = Optional.ofNullable(seaConfiguration.getSipPort())
                .orElse(SsidPropertiesUtils.getInstance().getSipProtocolPort());
    }

    /**
     * Always sets a SEA configuration on the builder, defaulting the switch to false and the port
     * to the configured SIP protocol port.
     */
    private void convertSeaConfigurationBuilder(SsidBuilder ssidBuilder, Boolean seaS, Integer sipP) {
        SeaConfigurationBuilder seaConfigurationBuilder = new SeaConfigurationBuilder();
        seaConfigurationBuilder.setSeaSwitch(Optional.ofNullable(seaS).orElse(false));
        seaConfigurationBuilder
                .setSipPort(Optional.ofNullable(sipP).orElse(SsidPropertiesUtils.getInstance().getSipProtocolPort()));
        ssidBuilder.setSeaConfiguration(seaConfigurationBuilder.build());
    }

    /**
     * Derives the UI beacon rates from the model rates and the associated radios. Example: radios
     * ["0","2"] with model rates "5point5Mbps" and "12Mbps" give "5.5Mbps" and "12Mbps"; radios
     * ["0"] give "5.5Mbps" and the default "6Mbps".
     */
    private void convertBeaconRates(BeaconRate beaconRates, List<String> relativeRadio) {
        if (null == beaconRates) {
            beacon2gRate = "1Mbps";
            beacon5gRate = "6Mbps";
            return;
        }
        // 射频"0"为2.4G，射频"1"/"2"为5G
        if (relativeRadio.contains("0")
                && (relativeRadio.contains("1")
                || relativeRadio.contains("2"))) {
            if ("5point5Mbps".equals(beaconRates.getRate2g())) {
                this.beacon2gRate = "5.5Mbps";
            } else {
                this.beacon2gRate = beaconRates.getRate2g();
            }
            this.beacon5gRate = beaconRates.getRate5g();
        } else if (relativeRadio.contains("0")) {
            if ("5point5Mbps".equals(beaconRates.getRate2g())) {
                this.beacon2gRate = "5.5Mbps";
            } else {
                this.beacon2gRate = beaconRates.getRate2g();
            }
            this.beacon5gRate = "6Mbps";
        } else {
            this.beacon2gRate = "1Mbps";
            this.beacon5gRate = beaconRates.getRate5g();
        }
    }
}
