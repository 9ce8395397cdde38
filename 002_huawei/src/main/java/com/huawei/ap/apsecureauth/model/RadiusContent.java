/*
 * Converts a RADIUS template in both directions between the generated Radius object and a flat,
 * mutable view used on the access side. The constructor pulls scalar flags, the auth and
 * accounting server lists, and the DAA, real-time accounting and advance sub-objects from a
 * Radius, handing each nested part to its own model class. convertToRadiusBuilder walks the same
 * parts in reverse and returns an unbuilt RadiusBuilder. The security key is copied only when the
 * caller asks for it, a separate flag records whether one exists, and the key is kept out of
 * toString. Template name and ID come only from their setters and are not written to the builder.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.RadiusBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Radius模板内容.
 *
 */
@Getter
@ToString(exclude = "securityKey")
@NoArgsConstructor
public class RadiusContent {
    /**
     * Radius模板名称.
     */
    private String radiusTmplName;

    /**
     * Radius模板ID.
     */
    private String radiusTmplId;

    /**
     * AuthServer列表.
     */
    private List<RadiusServerContent> radiusAuthServers;

    /**
     * AccountServer列表.
     */
    private List<RadiusServerContent> radiusAccountServers;

    /**
     * 密钥.
     */
    private String securityKey;

    /**
     * 统计使能.
     */
    private Boolean staticEnable;

    /**
     * The max authen fail.
     */
    private Integer authenFail;

    /**
     * 高级选项.
     */
    private Boolean iconnectAccessEnable;

    /**
     * Real Time.
     */
    private RealTime realTime;

    /**
     * Radius的高级配置信息.
     */
    private RadiusAdvance advance;

    /**
     * Daa策略.
     */
    private DaaStrategy daaStrategy;

    /**
     * 是否配置了密钥信息.
     */
    private Boolean whetherRadiusSecurityKeyConfigured;

    /**
     * Radius服务器区分.
     */
    private boolean radiusServerTypeTag;

    /**
     * Haca 使能.
     */
    private boolean hacaEnable;

    /**
     * 服务器选择策略.
     */
    private String serverSelectionStrategy;

    /**
     * 服务器选择算法.
     */
    private String serverSelectionAlgorithm;

    /**
     * 构造函数.
     *
     * @param apRadius Radius对象
     * @param isNeedPassword 是否需要返回密钥
     */
    public RadiusContent(Radius apRadius, boolean isNeedPassword) {
        // With a null source every field keeps its Java default: wrapper and list fields stay null
        // and the two primitive booleans stay false.
        if (null == apRadius) {
            return;
        }
        // staticEnable keeps whatever the source holds, null included, whereas the flags below are
        // given defaults.
        this.staticEnable = apRadius.isStatisticsEnable();
        // Missing values are replaced: a null iconnect flag becomes FALSE and a null authenFail
        // becomes 0, so a source with neither set yields false and 0 rather than null.
        this.iconnectAccessEnable = Optional.ofNullable(apRadius.isIconnectAccessEnable()).orElse(Boolean.FALSE);
        this.authenFail = Optional.ofNullable(apRadius.getAuthenFail()).orElse(0);
        // hacaEnable and radiusServerTypeTag are primitive booleans, so a null Boolean has to be
        // defaulted to false; assigning it directly would throw a NullPointerException on
        // unboxing.
        this.hacaEnable = Optional.ofNullable(apRadius.isHacaEnable()).orElse(false);
        this.radiusServerTypeTag = Optional.ofNullable(apRadius.isRadiusServerTypeTag()).orElse(false);
        // daaStrategy, realTime and advance are built only when the source has the matching
        // sub-object, so each can stay null, and convertToRadiusBuilder then skips it.
        if (null != apRadius.getDaa()) {
            this.daaStrategy = new DaaStrategy(apRadius.getDaa());
        }
        // Both helpers return a newly created list, possibly empty, so on this path the server
        // lists are not null until a setter replaces them.
        this.radiusAccountServers = convertToRadiusAccoutServers(apRadius);
        this.radiusAuthServers = convertToRadiusAuthServers(apRadius);
        // The flag turns true only when a key object exists and StringUtil does not report its
        // value empty; it is worked out regardless of isNeedPassword, so it can report a
        // configured key while securityKey itself stays null.
        this.whetherRadiusSecurityKeyConfigured = false;
        if (apRadius.getSecurityKey() != null
                && !StringUtil.isStringEmpty(apRadius.getSecurityKey().getValue())) {
            this.whetherRadiusSecurityKeyConfigured = true;
        }
        // The key value is copied whenever the caller asks for it and the key object is present,
        // independent of the flag above; otherwise securityKey is null, and convertToRadiusBuilder
        // later writes that back as a null security key.
        if (isNeedPassword && null != apRadius.getSecurityKey()) {
            this.securityKey = apRadius.getSecurityKey().getValue();
        } else {
            this.securityKey = null;
        }
        if (apRadius.getRealtimeAccount() != null) {
            this.realTime = new RealTime(apRadius.getRealtimeAccount());
        }
        if (apRadius.getAdvance() != null) {
            this.advance = new RadiusAdvance(apRadius.getAdvance());
        }
        // Strategy and algorithm strings are copied unchanged, with no default for a missing
        // value.
        this.serverSelectionStrategy = apRadius.getServerSelectionStrategy();
        this.serverSelectionAlgorithm = apRadius.getServerSelectionAlgorithm();
    }

    /**
     * 转换成接入侧AuthServer.
     *
     * @param apRadius Radius对象
     * @return Radius AuthServer集合
     */
    private List<RadiusServerContent> convertToRadiusAuthServers(Radius apRadius) {
        // Each generated auth server is wrapped one-to-one in a RadiusServerContent in source
        // order; when CollectionUtil reports the source empty, the result is an empty list rather
        // than null.
        final List<RadiusServerContent> radiusAuthServersList = new ArrayList<>();
        final List<RadiusAuthServer> authServerList = apRadius.getRadiusAuthServer();
        if (!CollectionUtil.isCollectionEmpty(authServerList)) {
            RadiusServerContent radiusAuthServerContent = null;
            for (final RadiusAuthServer authServer : authServerList) {
                radiusAuthServerContent = new RadiusServerContent(authServer);
                radiusAuthServersList.add(radiusAuthServerContent);
            }
        }
        return radiusAuthServersList;
    }

    /**
     * 转换成接入侧AccountServer.
     *
     * @param apRadius Radius对象
     * @return Radius AccountServer集合
     */
    private List<RadiusServerContent> convertToRadiusAccoutServers(Radius apRadius) {
        // Same steps as convertToRadiusAuthServers, but using the RadiusAccountServer constructor
        // of RadiusServerContent.
        final List<RadiusServerContent> radiusAccountServersList = new ArrayList<>();
        final List<RadiusAccountServer> accountServerList = apRadius.getRadiusAccountServer();
        if (!CollectionUtil.isCollectionEmpty(accountServerList)) {
            RadiusServerContent radiusAccountServerContent = null;
            for (final RadiusAccountServer accountServer : accountServerList) {
                radiusAccountServerContent = new RadiusServerContent(accountServer);
                radiusAccountServersList.add(radiusAccountServerContent);
            }
        }
        return radiusAccountServersList;
    }

    /**
     * 构造RadiusBuilder.
     *
     * @return RadiusBuilder对象
     */
    public RadiusBuilder convertToRadiusBuilder() {
        // Returns the builder itself rather than a built Radius, so the caller can add or override
        // fields before calling build.
        final RadiusBuilder radiusBuilder = new RadiusBuilder();
        // Nested objects are built straight away through their own converters; a null daaStrategy,
        // realTime or advance leaves that part of the builder unset.
        if (null != daaStrategy) {
            radiusBuilder.setDaa(daaStrategy.convertToDaaBuilder().build());
        }
        // Scalars are written as held: staticEnable, iconnectAccessEnable and authenFail may be
        // null if set that way, while the two primitive booleans always carry a value.
        radiusBuilder.setStatisticsEnable(this.staticEnable);
        radiusBuilder.setIconnectAccessEnable(this.iconnectAccessEnable);
        radiusBuilder.setAuthenFail(this.authenFail);
        radiusBuilder.setRadiusServerTypeTag(this.radiusServerTypeTag);
        radiusBuilder.setHacaEnable(this.hacaEnable);
        // A null key is set explicitly as null; otherwise the string is wrapped with
        // Password.getDefaultInstance, so a key reaches the builder only if the constructor copied
        // it under isNeedPassword or setSecurityKey supplied it.
        if (securityKey == null) {
            radiusBuilder.setSecurityKey(null);
        } else {
            radiusBuilder.setSecurityKey(Password.getDefaultInstance(this.securityKey));
        }
        // The builder always receives a fresh list, empty when CollectionUtil reports the field
        // empty; for example, two account servers and an empty auth list give an account list of
        // size two and an empty auth list.
        final List<RadiusAccountServer> accountServerList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(radiusAccountServers)) {
            for (final RadiusServerContent accountServer : radiusAccountServers) {
                accountServerList.add(accountServer.convertToRadiusAccountServerBuilder().build());
            }
        }
        radiusBuilder.setRadiusAccountServer(accountServerList);
        final List<RadiusAuthServer> authServerList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(this.radiusAuthServers)) {
            for (final RadiusServerContent authServer : this.radiusAuthServers) {
                authServerList.add(authServer.convertToRadiusAuthServerBuilder().build());
            }
        }
        radiusBuilder.setRadiusAuthServer(authServerList);
        if (realTime != null) {
            radiusBuilder.setRealtimeAccount(realTime.convertToRealTimeBuilder().build());
        }
        if (advance != null) {
            radiusBuilder.setAdvance(advance.convertToRadiusAdvanceBuilder().build());
        }
        radiusBuilder.setServerSelectionStrategy(this.serverSelectionStrategy);
        radiusBuilder.setServerSelectionAlgorithm(this.serverSelectionAlgorithm);
        return radiusBuilder;
    }

    /**
     * 设置Radius模板名称.
     *
     * @param radiusTmplName Radius模板名称
     */
    public void setRadiusTmplName(String radiusTmplName) {
        // Name and ID are not read by convertToRadiusBuilder, so they travel only with this
        // object.
        this.radiusTmplName = radiusTmplName;
    }

    /**
     * 设置Radius模板ID.
     *
     * @param radiusTmplId Radius模板ID
     */
    public void setRadiusTmplId(String radiusTmplId) {
        this.radiusTmplId = radiusTmplId;
    }

    /**
     * 设置Auth Server.
     *
     * @param radiusAuthServers Auth Server
     */
    public void setRadiusAuthServers(List<RadiusServerContent> radiusAuthServers) {
        // The list is stored by reference, so later changes to the caller's list are seen by
        // convertToRadiusBuilder.
        this.radiusAuthServers = radiusAuthServers;
    }

    /**
     * 设置Account Server.
     *
     * @param radiusAccountServers Account Server
     */
    public void setRadiusAccountServers(List<RadiusServerContent> radiusAccountServers) {
        this.radiusAccountServers = radiusAccountServers;
    }

    /**
     * 设置密钥.
     *
     * @param securityKey 密钥
     */
    public void setSecurityKey(String securityKey) {
        // Besides the constructor, this is the only way to give convertToRadiusBuilder a key to
        // write; it does not update whetherRadiusSecurityKeyConfigured.
        this.securityKey = securityKey;
    }

    /**
     * 设置统计使能.
     *
     * @param staticEnable 统计使能
     */
    public void setStaticEnable(Boolean staticEnable) {
        this.staticEnable = staticEnable;
    }

    /**
     * 设置最多认证失败次数.
     *
     * @param authenFail 最多认证失败次数
     */
    public void setAuthenFail(Integer authenFail) {
        this.authenFail = authenFail;
    }

    /**
     * 设置高级选项.
     *
     * @param iconnectAccessEnable 高级选项
     */
    public void setIconnectAccessEnable(Boolean iconnectAccessEnable) {
        this.iconnectAccessEnable = iconnectAccessEnable;
    }

    /**
     * 设置Realtime交互信息.
     *
     * @param realTime Realtime交互信息
     */
    public void setRealTime(RealTime realTime) {
        this.realTime = realTime;
    }

    /**
     * 设置Radius高级配置信息.
     *
     * @param advance Radius高级配置信息
     */
    public void setAdvance(RadiusAdvance advance) {
        this.advance = advance;
    }

    /**
     * 设置Daa.
     *
     * @param daaStrategy Daa
     */
    public void setDaaStrategy(DaaStrategy daaStrategy) {
        this.daaStrategy = daaStrategy;
    }

    /**
     * 设置密钥是否已经配置.
     *
     * @param whetherRadiusSecurityKeyConfigured 密钥是否已经配置
     */
    public void setWhetherRadiusSecurityKeyConfigured(Boolean whetherRadiusSecurityKeyConfigured) {
        // Set apart from securityKey; convertToRadiusBuilder does not read this flag.
        this.whetherRadiusSecurityKeyConfigured = whetherRadiusSecurityKeyConfigured;
    }

    /**
     * 设置Radius服务器区分标示.
     *
     * @param radiusServerTypeTag Radius服务器区分标示
     */
    public void setRadiusServerTypeTag(boolean radiusServerTypeTag) {
        this.radiusServerTypeTag = radiusServerTypeTag;
    }

    /**
     * 设置Haca使能.
     *
     * @param hacaEnable Haca 使能
     */
    public void setHacaEnable(boolean hacaEnable) {
        this.hacaEnable = hacaEnable;
    }

    /**
     * 设置服务器选择策略.
     *
     * @param serverSelectionStrategy 服务器选择策略
     */
    public void setServerSelectionStrategy(String serverSelectionStrategy) {
        this.serverSelectionStrategy = serverSelectionStrategy;
    }

    /**
     * 设置服务器选择算法.
     *
     * @param serverSelectionAlgorithm 服务器选择算法
     */
    public void setServerSelectionAlgorithm(String serverSelectionAlgorithm) {
        this.serverSelectionAlgorithm = serverSelectionAlgorithm;
    }
}
