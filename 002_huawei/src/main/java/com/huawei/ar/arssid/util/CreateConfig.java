/*
 * Turns one submitted AR SSID into a merged change configuration. convertToChangeConfig converts
 * the body to a builder, then decides create versus update by matching its id against the SSIDs
 * already in state. The steps that follow fill in WIDs, service set names, WEP key id, id and
 * order, free ACL, portal share key and LVS URL, and the escape, page template and user group
 * relations, all on the same builder. The result is one ArSsids list of a single entry merged into
 * oldConfig by BuildConfig. Several steps read fields that earlier steps set, so the call order
 * matters.
 */
package com.huawei.ar.arssid.util;

import com.huawei.ar.arssid.ArSsidAclUtil;
import com.huawei.ar.arssid.ArSsidUtil;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.Propagation;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.LvsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置信息转换
 *
 */
public final class CreateConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreateConfig.class);

    /**
     * Utility holder with only static members, so it is never instantiated.
     */
    private CreateConfig() {
    }

    /**
     * 配置信息转换
     *
     * @param body ArSsidConfig
     * @param oldConfig DataObject
     * @param oldArSsidList state中带下来的数据
     * @param configObject activity action
     * @return DataObject 合并后的变更配置
     * @throws BaseException 转换异常
     */
    public static DataObject convertToChangeConfig(ArSsidConfig body, DataObject oldConfig,
        List<ArSsid> oldArSsidList, ConfigObject configObject) throws BaseException {
        // The id is kept before it may be cleared, because a created SSID still takes this id
        // later for its service set names and in updateIdAndOrder.
        String ssidId = body.getId();
        // For a create operation the id is cleared, so isUpdatedSsid finds no match and
        // updateIdAndOrder treats the SSID as new.
        if ("create".equalsIgnoreCase(configObject.getOperation())) {
            body.setId(null);
        }
        ArSsidBuilder newArSsid = body.convertToArSsidBuilder();
        // Besides returning the result, this call copies the old radio relation, WIDs and service
        // set names into the builder when an old SSID matches.
        boolean isUpdated = isUpdatedSsid(newArSsid, oldArSsidList);
        if (isUpdated){
            WidUtil.updateWidForSsid(newArSsid, oldArSsidList);
        } else {
            // With no match, WIDs are created and both service set names are built from the saved
            // id; that id must be at least 12 characters long or substring throws.
            WidUtil.createWidForSsid(newArSsid, oldArSsidList);
            // 新建时按SSID ID生成2.4G和5G服务集名称
            newArSsid.setTwoPointFourServiceSetName(getTwoPointFourServiceSetName(ssidId));
            newArSsid.setFiveServiceSetName(getFiveServiceSetName(ssidId));
        }

        // Runs before updateIdAndOrder, so for a create the builder id is still empty at this
        // point.
        updateDefaultKeyId(newArSsid, oldArSsidList);
        // After this step the builder id is either the saved id or the id it already had;
        // setShareKey and the key below rely on it.
        updateIdAndOrder(newArSsid, oldArSsidList, ssidId);
        ArSsidAclUtil.updateFreeAcl(newArSsid, oldArSsidList);
        // convert2Auth reads the builder's current auth and rebuilds it with a portal whose share
        // key may come from the old SSID.
        newArSsid.setArAuth(convert2Auth(newArSsid, oldArSsidList));
        // Must follow the previous line, because it reads the auth and portal that convert2Auth
        // just set.
        updateLvsUrl(newArSsid);

        // The final id goes back into the body and becomes the list key, so the caller and the
        // merged data agree on one id.
        String newId = newArSsid.getId();
        body.setId(newId);
        newArSsid.withKey(new ArSsidKey(newId));

        // 更新Ssid Escape字段
        ArSsidUtil.updateEscapeRel(newArSsid, configObject);
        // 更新页面认证模板字段
        ArSsidUtil.updatePagecfgTemplateRel(newArSsid, configObject);
        // 更新SSID用户组VLAN关系
        UserGroupRelUtil.updateUserGroupRel(newArSsid, oldArSsidList, configObject);
        // The change holds only this one SSID; merging it with oldConfig is left to BuildConfig.
        ArSsidsBuilder builder2 = new ArSsidsBuilder();
        builder2.setArSsid(Arrays.asList(newArSsid.build()));
        return BuildConfig.updateToMergeChangeConfig(builder2.build(), oldConfig);
    }

    /**
     * SSID是否为更新。
     *
     * @param newArSsid newArSsid
     * @param oldArSsidList oldArSsidList
     * @return 是或否
     */
    private static boolean isUpdatedSsid(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        // The loop stops at the first old SSID whose id equals the builder id; a null id on either
        // side never matches.
        boolean isUpdateSsid = false;
        for (ArSsid arSsid : oldArSsidList) {
            if (null != arSsid.getId() && arSsid.getId().equals(newArSsid.getId())) {

                isUpdateSsid = true;

                //如果更新，则使用之前的射频关联
                newArSsid.setOldRelativeRadio(arSsid.getRelativeRadio());
                //如果更新，则使用之前的射频WID
                newArSsid.setOldTwoPointFourRadioWid(arSsid.getTwoPointFourRadioWid());
                newArSsid.setOldFiveRadioWid(arSsid.getFiveRadioWid());

                // 沿用原有服务集名称，没有则按ID生成
                if (null != arSsid.getTwoPointFourServiceSetName()){
                    newArSsid.setTwoPointFourServiceSetName(arSsid.getTwoPointFourServiceSetName());
                } else {
                    newArSsid.setTwoPointFourServiceSetName(getTwoPointFourServiceSetName(arSsid.getId()));
                }
                if (null != arSsid.getFiveServiceSetName()){
                    newArSsid.setFiveServiceSetName(arSsid.getFiveServiceSetName());
                } else {
                    newArSsid.setFiveServiceSetName(getFiveServiceSetName(arSsid.getId()));
                }

                break;
            }
        }
        return isUpdateSsid;
    }

    // 2.4G服务集名称
    private static String getTwoPointFourServiceSetName(String ssidId) {
        StringBuilder strBuilder = new StringBuilder("2.4G_SSID");
        // Appends everything from index 12 onward; for example an id of "abcdefghijkl01" yields
        // "2.4G_SSID01".
        strBuilder.append(ssidId.substring(12));
        return strBuilder.toString();
    }

    // 5G服务集名称
    private static String getFiveServiceSetName(String ssidId) {
        StringBuilder strBuilder = new StringBuilder("5G_SSID");
        // Same rule as the 2.4G name with a "5G_SSID" prefix, so "abcdefghijkl01" yields
        // "5G_SSID01".
        strBuilder.append(ssidId.substring(12));
        return strBuilder.toString();
    }

    /**
     * 更新LVS URL.
     *
     * @param newSssidBuilder newSssidBuilder
     * @throws BaseException 异常
     */
    @HWTransactional(propagation = Propagation.REQUIRED_NEW)
    private static void updateLvsUrl(ArSsidBuilder newSssidBuilder) throws BaseException {
        ArAuth newAuth = newSssidBuilder.getArAuth();
        ArPortal newPortal = newAuth.getArPortal();

        //认证方式是开放的且启用了portal，则修改portal.lvs
        if (StringUtil.equal("open", newAuth.getAuthMode())
            && null != newPortal && newPortal.isPortalEnable()) {
            IDeployInfoSpi deployInfoSpi = IDeployInfoSpi.getInstance();
            String businessIP = deployInfoSpi.getBusinessIP();

            LvsBuilder lvsBuilder = new LvsBuilder();
            lvsBuilder.setLvsIp(businessIP);
            lvsBuilder.setDomain(deployInfoSpi.getBusinessDomainName());
            // The URL scheme and port depend on the portal push protocol, while the IP and domain
            // come from the deploy info.
            lvsBuilder.setLvsUrl(getLvsUrlByPushProtocol(newPortal.getPushProtocol(),
                businessIP));

            // Portal and auth are rebuilt through copy builders, keeping all their other fields
            // and replacing only the LVS part.
            ArPortalBuilder arPortalBuilder = new ArPortalBuilder(newPortal);
            arPortalBuilder.setLvs(lvsBuilder.build());

            ArAuthBuilder authBuilder = new ArAuthBuilder(newAuth);
            authBuilder.setArPortal(arPortalBuilder.build());
            newSssidBuilder.setArAuth(authBuilder.build());
        }
    }

    private static String getLvsUrlByPushProtocol(String pushProtocol, String businessIP) {
        LOGGER.info("pushProtocol:{}", pushProtocol);
        String protocol;
        int port;
        // Only "https", in any case, picks the HTTPS port; any other value, including null, falls
        // back to http and the plain URL port.
        if ("https".equalsIgnoreCase(pushProtocol)) {
            protocol = "https://";
            port = SsidPropertiesUtils.getInstance().getHttpsUrlPort();
        } else {
            protocol = "http://";
            port = SsidPropertiesUtils.getInstance().getUrlPort();
        }
        StringBuilder lvsUrlBuilder = new StringBuilder();
        lvsUrlBuilder.append(protocol).append(businessIP).append(":").append(port)
            .append("/portal");
        return lvsUrlBuilder.toString();
    }

    private static ArAuth convert2Auth(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        // Every auth field is kept; only the portal is replaced with the result of convert2Portal,
        // which may be null.
        ArAuthBuilder builder = new ArAuthBuilder(newArSsid.getArAuth());
        builder.setArPortal(convert2Portal(newArSsid, oldArSsidList));
        return builder.build();
    }

    private static ArPortal convert2Portal(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList) {
        // With no portal in the new auth there is nothing to carry over, and the auth ends up with
        // no portal.
        if (newArSsid.getArAuth().getArPortal() == null) {
            return null;
        }
        ArPortalBuilder builder = new ArPortalBuilder(newArSsid.getArAuth().getArPortal());

        //新SSID未设置分享密钥时，沿用原有SSID的分享密钥
        if (null == newArSsid.getArAuth().getArPortal().getShareKey()
            && !CollectionUtil.isCollectionEmpty(oldArSsidList)) {
            setShareKey(newArSsid, oldArSsidList, builder);
        }
        return builder.build();
    }

    /**
     * 获取原有的SSID的分享密钥值，更新使用。
     * @param newArSsid newArSsid
     * @param oldArSsidList oldArSsidList
     * @param builder builder
     */
    private static void setShareKey(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList, ArPortalBuilder builder) {
        for (ArSsid arSsid : oldArSsidList) {
            // The loop does not stop at a match, so if several old entries share the id, the last
            // one with a portal sets the key.
            if (newArSsid.getId().equals(arSsid.getId())
                && null != arSsid.getArAuth().getArPortal()) {
                builder.setShareKey(arSsid.getArAuth().getArPortal().getShareKey());
            }
        }
    }

    /**
     * WEP模式下设置默认ID.
     *
     * @param newArSsidBuilder   newArSsidBuilder
     * @param oldArSsidList oldArSsidList
     * @throws ValidatorException 校验异常
     */
    private static void updateDefaultKeyId(ArSsidBuilder newArSsidBuilder,
                                           List<ArSsid> oldArSsidList) throws ValidatorException {
        LOGGER.info("[updateDefaultKeyId] updateDefaultKeyId start.");
        // The method continues only when auth is missing or the encryption type is "wep"; any
        // other type leaves the key id untouched.
        boolean flag = null != newArSsidBuilder.getArAuth()
            && !StringUtil.equal("wep",
            newArSsidBuilder.getArAuth().getPskEncryptType());
        if (flag) {
            return;
        }

        //没有原有SSID时直接设置默认keyId
        if (CollectionUtil.isCollectionEmpty(oldArSsidList)) {
            // With no stored SSIDs, a single radio gets key id 0 and two radios get 4.
            int wepId = 0;
            if (newArSsidBuilder.getRelativeRadio().size() == 2) {
                wepId = 4;
            }
            newArSsidBuilder.setWepKeyId((short) wepId);
            return;
        }

        //如果是修改，校验其它wep ssid的keyId
        boolean[] wepIdList = {false, false, false, false};
        for (ArSsid arSsid : oldArSsidList) {
            boolean flag1 = null != arSsid.getArAuth()
                && !StringUtil.equal("wep",
                arSsid.getArAuth().getPskEncryptType());
            // Old SSIDs with a non-WEP type are skipped; one with no auth is passed on like a WEP
            // one.
            if (flag1 || arSsid.getId().equals(newArSsidBuilder.getId())) {
                continue;
            }
            ArSsidUtil.caseWepId(wepIdList, arSsid);
        }
        updateWepKeyId(newArSsidBuilder, wepIdList);
    }

    private static void updateWepKeyId(ArSsidBuilder newArSsidBuilder, boolean[] wepIdList) throws ValidatorException {
        List<Integer> noUserWepId = new ArrayList<>();
        // Collects the slot numbers whose flag is false; for flags {true, false, true, false} the
        // list is [1, 3].
        for (int i = 0; i < 4; i++) {
            if (!wepIdList[i]) {
                noUserWepId.add(i);
            }
        }
        // With two radios the id is chosen by ArSsidUtil.caseWepId from the free slots, and this
        // branch throws no validation error of its own.
        if (newArSsidBuilder.getRelativeRadio().size() == 2) {
            int wepId = ArSsidUtil.caseWepId(noUserWepId);
            newArSsidBuilder.setWepKeyId((short) wepId);
        } else {
            // A single radio needs one free slot, so when all four are taken a validator error is
            // raised; otherwise the lowest free slot is used, 1 in the example above.
            if (noUserWepId.isEmpty()) {
                throw new ValidatorException(
                    "core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
            }
            newArSsidBuilder.setWepKeyId(noUserWepId.get(0).shortValue());
        }
    }

    /**
     * 更新ID和ORDER
     *
     * @param newArSsid    ArSsid
     * @param oldArSsidList oldArSsidList
     * @param ssidId ssidId
     */
    private static void updateIdAndOrder(ArSsidBuilder newArSsid, List<ArSsid> oldArSsidList, String ssidId) {

        // A blank builder id means a new SSID: it takes the saved id, the current time in
        // milliseconds as its order, and no old VLAN.
        if (StringUtil.isTrimStrEmpty(newArSsid.getId())) {
            newArSsid.setId(ssidId);
            newArSsid.setOrder(System.currentTimeMillis());
            newArSsid.setOldVlanId(null);
        } else {
            setNewOrder(newArSsid, oldArSsidList);
        }
    }

    //设置原有的ORDER和旧的vlanId
    private static void setNewOrder(ArSsidBuilder newArSsid,
                                    List<ArSsid> oldArSsidList) {
        if (!CollectionUtil.isCollectionEmpty(oldArSsidList)) {
            // Copies the order and VLAN id of the stored SSID with the same id; with no match, the
            // order stays as converted from the body.
            for (ArSsid oldArSsid : oldArSsidList) {
                if (StringUtil.equal(oldArSsid.getId(), newArSsid.getId())) {
                    newArSsid.setOrder(oldArSsid.getOrder());
                    newArSsid.setOldVlanId(oldArSsid.getVlanId());
                }
            }
        }
    }

    /**
     * Hands the topic and payload to the shared NetcfgDmqProducer instance without changing them.
     */
    public static void sendMessage(String topicConfig, byte[] toByteArray) {
        NetcfgDmqProducer.getInstance().sendMessage(topicConfig, toByteArray);
    }
}
