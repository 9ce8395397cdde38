/*
 * Builds the change configuration sent to devices when one SSID is created or edited.
 * convertToChangeConfig turns the request body into an SsidBuilder and fills it from the stored
 * SSIDs: VLANs, wid, WEP keys, portal, free ACLs, ids, auth and forward mode. It collects that
 * SSID, together with stored SSIDs it had to alter, into an ApSsids. updateToMergeChangeConfig
 * then diffs that ApSsids against the stored one. It keeps only new SSIDs (Merge) and changed
 * SSIDs (Replace), and holds portal SSIDs aside in a controller list that is merged back in later.
 * For each changed SSID it also writes tag operations into the caller's ThreadLocal map.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.ApTagOperationObj;
import com.huawei.ap.apssid.model.temp.SsidMap;
import com.huawei.ap.apssid.util.changeconfig.VlanEntryUtil;
import com.huawei.ap.apssid.util.updateauthutil.UpdateAuthUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.cfgservice.spi.tag.model.TagEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfigurationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * convert utils
 */
public final class ConvertToChangeConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToChangeConfigUtil.class);

    private ConvertToChangeConfigUtil() {
    }

    /**
     * convertToChangeConfig
     *
     * @param body body
     * @param oldConfig oldConfig
     * @param configObject configObject
     * @param ssid2TagOperationMap ssid2TagOperationMap
     * @param ssidPushProtocolMap 推送方式
     * @return draftConfig
     * @throws BaseException e
     */
    public static DataObject convertToChangeConfig(ApSsidConfig body, DataObject oldConfig, ConfigObject configObject,
            ThreadLocal<Map<String, List<ApTagOperationObj>>> ssid2TagOperationMap,
            ThreadLocal<Map<String, String>> ssidPushProtocolMap) throws BaseException {
        LOGGER.info("convertToChangeConfig, body = {},  oldConfig={}", body, oldConfig);
        // Every later step reads and updates this one builder, which is built for the tenant of
        // configObject.
        final SsidBuilder newApSsid = body.convertToSsidBuilder(configObject.getTenantId());

        // Any oldConfig that is not an ApSsids, null included, yields an empty list, so the
        // helpers treat the SSID as having no stored predecessors.
        List<Ssid> oldSsidList = getOldSsidList(oldConfig);
        // Filled by buildSsidConfig: stored SSIDs rewritten because of a WEP default key change,
        // and stored SSIDs whose transition open SSID name must follow the new name.
        List<Ssid> pwdChangeConfigSsids = new ArrayList<>();
        List<Ssid> oweRelConfigSsids = new ArrayList<>();

        // 处理vlanid和vlanpool至draftconfig
        VlanEntryUtil.buildSsidVlanEntrys(body, newApSsid, oldSsidList);
        // 生成ssidconfig
        buildSsidConfig(newApSsid, oldSsidList, pwdChangeConfigSsids, oweRelConfigSsids, ssidPushProtocolMap);
        // 设置ssid的lvs地址
        LvsUtil.updateLvsUrl(newApSsid, configObject.getTenantId());
        // 对接南向参数,ssid关联的timerange数据获取操作封装
        TimeTemplateUtil.updateTimeRange(body.getTimeTemplateId(), newApSsid, configObject.getTenantId());
        // 修复移动端白名单ACL的timerange
        TimeTemplateUtil.updateTerminalTimeRange(newApSsid, configObject.getTenantId(), oldSsidList);
        // The edited SSID goes first, then the side-effect SSIDs; all of them pass through the
        // same diff against oldConfig.
        List<Ssid> ssidList = new ArrayList<>();
        ssidList.add(newApSsid.build());
        ssidList.addAll(pwdChangeConfigSsids);
        ssidList.addAll(oweRelConfigSsids);

        ApSsidsBuilder apsbuilder = new ApSsidsBuilder();
        apsbuilder.setSsid(ssidList);
        DataObject updatedRes = updateToMergeChangeConfig(apsbuilder.build(), oldConfig, configObject,
                ssid2TagOperationMap);
        LOGGER.info("convert2Portal() is end! newApSsid is {}", updatedRes);
        // The id is copied back only after the builder is fully filled, so updateTimeTemplateRel
        // sees the id the builder ended up with.
        body.setId(newApSsid.getId());
        TimeTemplateUtil.updateTimeTemplateRel(body, configObject);
        return updatedRes;
    }

    /**
     * Returns the stored SSID list when oldConfig is an ApSsids, otherwise a new empty list.
     */
    private static List<Ssid> getOldSsidList(DataObject oldConfig) {
        if (oldConfig instanceof ApSsids) {
            return ((ApSsids) oldConfig).getSsid();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Fills newApSsid step by step from the stored SSIDs and appends any stored SSIDs it must also
     * rewrite to the two output lists.
     */
    private static void buildSsidConfig(SsidBuilder newApSsid, List<Ssid> oldSsidList, List<Ssid> pwdChangeConfigSsids,
        List<Ssid> oweRelConfigSsids, ThreadLocal<Map<String, String>> ssidPushProtocolMap) {

        // 获取wid
        SsidQueryUtil.updateWid(newApSsid, oldSsidList);
        // 更新wep密码
        SsidQueryUtil.updateDefaultKeyId(newApSsid, oldSsidList);
        // wep加密, 正常情况defaultkeyid可能变化，新添加参数同时更新原数据
        SsidWepUtil.updateDefaultKeyId(newApSsid, oldSsidList, pwdChangeConfigSsids);

        // 内置portal模板名称和基础数据保存
        SsidThirdUtil.updatePortalTemplate(newApSsid, oldSsidList);

        // 放通地址策略
        FreeAclUtil.updateFreeAcl(newApSsid, oldSsidList);

        // 放通域名策略
        FreeAclUtil.updatePassthroughDomain(newApSsid, oldSsidList);

        // 定义子对象id，会更新到数据库
        SsidThirdUtil.updateIdAndOrder(newApSsid, oldSsidList);
        // Auth is rebuilt only after the sub-object ids and order above have been set; the
        // push-protocol ThreadLocal is handed on to this conversion.
        newApSsid.setAuth(SsidThirdUtil.convert2Auth(newApSsid, oldSsidList, ssidPushProtocolMap));

        // 使用新的SSID名称替换过渡期open ssid名称
        updateTransitionSsidName(newApSsid, oldSsidList, oweRelConfigSsids);

        // 集中式转发的softgre配置以及转发方式保存
        updateForwardMode(newApSsid, oldSsidList);
    }

    /**
     * Keeps an existing forward mode on the new SSID; otherwise it copies the forward mode and
     * softgre profile id and name from the first stored SSID with the same id that has one.
     */
    private static void updateForwardMode(SsidBuilder newApSsid, List<Ssid> oldSsidList) {
        LOGGER.debug("buildSsidConfig where apssid forwardMode is null!");

        // Nothing to inherit when there are no stored SSIDs or the request already carries a
        // forward mode configuration.
        if (CollectionUtil.isCollectionEmpty(oldSsidList) || newApSsid.getForwardModeConfiguration() != null) {
            return;
        }

        oldSsidList.stream().filter(ssid -> ssid.getId().equals(newApSsid.getId()))
                .filter(ssid -> ssid.getForwardModeConfiguration() != null).findFirst().ifPresent(ssid -> {
            ForwardModeConfigurationBuilder forwardBuilder = new ForwardModeConfigurationBuilder();
            forwardBuilder.setForwardMode(ssid.getForwardModeConfiguration().getForwardMode());
            forwardBuilder.setSoftgreProfileId(ssid.getForwardModeConfiguration().getSoftgreProfileId());
            forwardBuilder.setSoftgreProfileName(ssid.getForwardModeConfiguration().getSoftgreProfileName());
            newApSsid.setForwardModeConfiguration(forwardBuilder.build());
        });
    }

    /**
     * 是否需要配置过渡名称，并检查如果修改了，则重置
     *
     * @param newApSsid newApSsid
     * @param oldSsidList oldSsidList
     * @param oweRelConfigSsids ssid
     */
    private static void updateTransitionSsidName(SsidBuilder newApSsid, List<Ssid> oldSsidList,
            List<Ssid> oweRelConfigSsids) {
        // With no stored SSIDs, no SSID can point at this one as its transition open SSID.
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return;
        }

        String newName = newApSsid.getName();
        LOGGER.info("updateTransitionSsidName  newName is {}", newName);

        for (Ssid oldSsid : oldSsidList) {
            Auth auth = oldSsid.getAuth();
            // A stored SSID qualifies when its auth names this SSID's id as transition open SSID
            // but holds a different name. For example, stored B has transitionOpenSsid "A" and
            // name "guest"; renaming A to "guest2" adds a copy of B whose name is "guest2".
            if (auth != null
                    && StringUtil.equal(auth.getTransitionOpenSsid(), newApSsid.getId())
                    && !StringUtil.equal(auth.getTransitionOpenSsidName(), newName)) {
                AuthBuilder authBuilder = new AuthBuilder(auth);
                authBuilder.setTransitionOpenSsidName(newName);

                // 更新modifytime
                SsidBuilder builder1 = new SsidBuilder(oldSsid);
                // The copy gets the current time as its modify time.
                builder1.setModifyTime(System.currentTimeMillis());
                builder1.setAuth(authBuilder.build());
                oweRelConfigSsids.add(builder1.build());
            }
        }
        LOGGER.info("updateTransitionSsidName  oldSsid size {}", oweRelConfigSsids.size());
    }

    /**
     * Produces the ApSsids to push: only SSIDs that are new or differ from the deployed ones, plus
     * global portal settings.
     */
    private static DataObject updateToMergeChangeConfig(DataObject newConfig, DataObject oldConfig,
            ConfigObject configObject, ThreadLocal<Map<String, List<ApTagOperationObj>>> ssid2TagOperationMap)
            throws BusinessException {
        LOGGER.info("updateToMergeChangeConfig start");

        ApSsidsBuilder ssids = new ApSsidsBuilder();
        // The global WeChat and HTTPS redirect flags start false; GlobalSetUtil may change them
        // below.
        ssids.setGlobalWeChatEnable(false);
        ssids.setGlobalHttpsRedirectEnable(false);

        // 当前的配置
        ApSsids newSsids = (ApSsids) newConfig;
        // 部署后的配置
        ApSsids oldSsids = (ApSsids) oldConfig;
        // Both maps are keyed by SSID id. The first holds the configuration just computed; the
        // second holds what was deployed before.
        Map<String, Ssid> deploySsidMap = SsidQueryUtil.getSsidMap(newSsids);
        Map<String, Ssid> deployedSsidMap = SsidQueryUtil.getSsidMap(oldSsids);
        // 管理面认证处理
        boolean isSetDeleteGlobalPortal = GlobalSetUtil.buildGlobalPortal(newSsids, ssids, deployedSsidMap);
        List<Ssid> deploySsidList = new ArrayList<>();
        List<Ssid> controllerSsidList = new ArrayList<>();

        // 获取变化的配置
        SsidMap ssidMap = new SsidMap();
        ssidMap.setDeployedSsidMap(deployedSsidMap);
        ssidMap.setDeploySsidMap(deploySsidMap);
        // Sorts new and changed SSIDs into deploySsidList or controllerSsidList; unchanged SSIDs
        // land in neither.
        genChangeConfig(ssidMap, deploySsidList, controllerSsidList, configObject, ssid2TagOperationMap);
        // 管理面认证处理
        if (!CollectionUtil.isCollectionEmpty(controllerSsidList)) {
            buildSsidList(deploySsidMap, ssids, deployedSsidMap, deploySsidList, controllerSsidList);
        } else {
            LOGGER.info("updateToMergeChangeConfig isSetDeleteGlobalPortal is {}.",
                    CommonEncodeForLog.commonEncodeForLog(isSetDeleteGlobalPortal));
            if (isSetDeleteGlobalPortal) {
                GlobalSetUtil.setDeleteGlobalPortal(deploySsidMap, ssids);
            }
        }

        // Each SSID to deploy gets its portal URL template filled, with fresh empty maps on every
        // call.
        List<Ssid> returnList = new ArrayList<>();
        for (Ssid ssidToDeploy : deploySsidList) {
            SsidBuilder ssidBuilder = new SsidBuilder(ssidToDeploy);
            UrlTemplateUtil.fillPortalUrlTemplate(ssidToDeploy, ssidBuilder, new HashMap<>(), new HashMap<>(),
                    configObject);
            returnList.add(ssidBuilder.build());
        }
        // When non-empty, this replaces any list set in buildSsidList with the URL-filled copies.
        // When empty, ssids has no SSID list unless one was set earlier.
        if (!CollectionUtil.isCollectionEmpty(returnList)) {
            ssids.setSsid(returnList);
        }
        return ssids.build();
    }

    /**
     * 合并控制器侧ssid至下发列表
     */
    private static void buildSsidList(Map<String, Ssid> deploySsidMap, ApSsidsBuilder ssids,
            Map<String, Ssid> deployedSsidMap, List<Ssid> deploySsidList, List<Ssid> controllerSsidList) {
        // 更新下发面Portal认证信息中的url
        PortalTemplateUtil.updateAuthPortalServer(controllerSsidList, deploySsidMap, deployedSsidMap);
        // 更新变化的配置
        for (Ssid ssid : controllerSsidList) {
            // 下发列表中已有同名ssid时不再加入
            boolean flag = true;
            // Names are compared, not ids. For example, a controller SSID named "guest" is skipped
            // if the deploy list already holds any SSID named "guest".
            for (Ssid temp : deploySsidList) {
                if (ssid.getName().equals(temp.getName())) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                deploySsidList.add(ssid);
            }
        }
        // The deploy list now also holds the controller SSIDs that were added, and is set on the
        // result builder.
        ssids.setSsid(deploySsidList);
    }

    /**
     * 获取变化的配置
     *
     * @param ssidMap ssidMap
     * @param deploySsidList deploySsidList
     * @param controllerSsidList controllerSsidList
     * @param configObject configObject
     * @param ssid2TagOperationMap ssid2TagOperationMap
     */
    private static void genChangeConfig(SsidMap ssidMap, List<Ssid> deploySsidList, List<Ssid> controllerSsidList,
            ConfigObject configObject, ThreadLocal<Map<String, List<ApTagOperationObj>>> ssid2TagOperationMap) {
        LOGGER.info("getChangeConfig start.");
        // These builders live outside the loop. After the loop, builder holds the last SSID built,
        // or null if none was new or changed, and it is passed to buildControllerSsidList.
        SsidBuilder builder = null;
        AuthBuilder authBuilder = null;
        SsidPolicyBuilder ssidPolicyBuilder = null;

        for (Map.Entry<String, Ssid> entry : ssidMap.getDeploySsidMap().entrySet()) {
            // An SSID missing from the deployed map is new: its auth is merged with
            // management-plane data and the SSID is sent with Merge.
            if (!SsidQueryUtil.containsSsid(entry.getValue(), ssidMap.getDeployedSsidMap())) {
                // 新增数据
                authBuilder = new AuthBuilder(entry.getValue().getAuth());
                // 更新管理面认证信息
                AuthUtil.updateAuthMerge(authBuilder, entry.getValue());
                builder = new SsidBuilder(entry.getValue());
                // 设置ssid的认证信息
                builder.setAuth(authBuilder.build());
                // The IPsec ACL operation is set to Merge only when the policy lists IPsec ACLs.
                if (!CollectionUtil.isCollectionEmpty(entry.getValue().getSsidPolicy()
                        .getIpsecAcls())) {
                    ssidPolicyBuilder = new SsidPolicyBuilder(entry.getValue().getSsidPolicy());
                    ssidPolicyBuilder.setIpsecAclOperation(OperationBase.Merge);
                    builder.setSsidPolicy(ssidPolicyBuilder.build());
                }
                builder.setOperation(OperationBase.Merge);
                // Portal SSIDs go to the controller list so their portal server data can be
                // updated before they join the deploy list.
                if (PortalTemplateUtil.isSsidPortal(entry.getValue())) {
                    controllerSsidList.add(builder.build());
                } else {
                    deploySsidList.add(builder.build());
                }
            } else {

                // 比较ssid的内容是否发生变化
                if (!SsidQueryUtil.comparedConfig(entry.getValue(),
                        ssidMap.getDeployedSsidMap().get(entry.getValue().getId()))) {
                    // Tag operations are recorded only for SSIDs that changed, before their
                    // Replace entry is built.
                    initSsid2TagOperationMap(entry.getValue(), ssidMap.getDeployedSsidMap().get(
                            entry.getValue().getId()), configObject, ssid2TagOperationMap);
                    authBuilder = new AuthBuilder(entry.getValue().getAuth());
                    UpdateAuthUtil.updateAuthReplace(authBuilder, entry.getValue(),
                            ssidMap.getDeployedSsidMap().get(entry.getValue().getId()));
                    // 更新上线向导配置
                    AuthorizationUtil.updateAuthorizationReplace(authBuilder,
                            entry.getValue(), ssidMap.getDeployedSsidMap().get(entry.getValue().getId()));
                    builder = new SsidBuilder(entry.getValue());
                    // A changed SSID replaces the deployed one; its auth and authorization are
                    // rebuilt against the deployed copy.
                    builder.setOperation(OperationBase.Replace);
                    builder.setAuth(authBuilder.build());

                    // 检查AC下发的Ipsec数据是否变化（同时考虑是否apvpn关联了AC下发的Ipsec）
                    AclUtil.setIpsecAclOperation(ssidMap.getDeployedSsidMap(), entry, builder);
                    if (PortalTemplateUtil.isSsidPortal(entry.getValue())) {
                        controllerSsidList.add(builder.build());
                    } else {
                        deploySsidList.add(builder.build());
                    }
                }
            }
        }
        GlobalSetUtil.buildControllerSsidList(ssidMap.getDeployedSsidMap(), controllerSsidList,
                ssidMap.getDeploySsidMap(), builder, configObject);
    }

    /**
     * Computes the tag operations for one changed SSID and stores them in the current thread's map
     * under that SSID's id.
     */
    private static void initSsid2TagOperationMap(Ssid changeSsid, Ssid oldSsid, ConfigObject configObject,
            ThreadLocal<Map<String, List<ApTagOperationObj>>> ssid2TagOperationMap) {
        List<ApTagOperationObj> operationObjs = new ArrayList<>();
        ApTagOperationObj aObj = null;
        // Without a stored SSID, every tag of the new SSID becomes a Merge operation; no tags
        // gives an empty list.
        if (null == oldSsid) {
            LOGGER.info("initSsid2TagOperationMap start, oldSsid iss null");
            if (!CollectionUtil.isCollectionEmpty(changeSsid.getApTag())) {
                List<String> changeApIds = TagUtil.getTagIdsByTagList(changeSsid.getApTag());
                for (String id : changeApIds) {
                    aObj = new ApTagOperationObj();
                    aObj.setTagId(id);
                    aObj.setOperation(OperationBase.Merge);
                    operationObjs.add(aObj);
                }
            }
        } else {
            List<String> changeTagIds = TagUtil.getTagIdsByTagList(changeSsid.getApTag());
            List<String> oldTagIds = TagUtil.getTagIdsByTagList(oldSsid.getApTag());
            LOGGER.info(" initSsid2TagOperationMap start, changeApIds: {},oldApIds: {}", changeTagIds, oldTagIds);
            // When the stored SSID had no tags but the new one has, all tags of the site are
            // fetched to build the operations. If that fetch fails, it is only logged and null is
            // passed on.
            if (CollectionUtil.isCollectionEmpty(oldTagIds) && !CollectionUtil.isCollectionEmpty(changeTagIds)) {
                // 原标签为空时，查询站点下的全部标签
                List<TagEntity> tagEntities = null;
                try {
                    tagEntities = ITagApi.getInstance().getTagsBySiteId(configObject.getObjectId()).getData();
                } catch (BusinessException e) {
                    LOGGER.error("getTagsBySiteId failed");
                }
                TagUtil.buildOperation(tagEntities, oldTagIds, changeTagIds, operationObjs);
            } else {
                // Otherwise calSsid derives the operations from the new and old tag id lists.
                APSsidHandlerUtil.calSsid(operationObjs, changeTagIds, oldTagIds);
            }
        }
        // The map is created lazily per thread. A repeated SSID id overwrites its earlier entry.
        if (null == ssid2TagOperationMap.get()) {
            Map<String, List<ApTagOperationObj>> map = new HashMap<>();
            ssid2TagOperationMap.set(map);
        }
        ssid2TagOperationMap.get().put(changeSsid.getId(), operationObjs);
        LOGGER.info("initSsid2TagOperationMap finish, ssid2TagOperationMap:{}", ssid2TagOperationMap.get());
    }
}
