package com.huawei.ar.arssid.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UpdateToMergeChangeConfig
 */
public final class BuildConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(BuildConfig.class);

    private BuildConfig() {

    }

    /**
     * 根据版本和对应模板生成对应的配置,更新时同版本，差量下发
     *
     * @param newSsids   版本存储配置
     * @param oldConfig 版本对应模板生成的配置信息
     * @return 最终版本和原来版本的区别,差量下发
     */
    public static DataObject updateToMergeChangeConfig(ArSsids newSsids, DataObject oldConfig) {
        LOGGER.info("[updateToMergeChangeConfig] start .");
        ArSsidsBuilder ssids = new ArSsidsBuilder();
        ssids.setGlobalWeChatEnable(false);
        ssids.setGlobalHttpsRedirectEnable(false);
        ArSsids oldSsids = oldConfig instanceof ArSsids ? (ArSsids) oldConfig : null;
        Map<String, ArSsid> deploySsidMap = getSsidMap(newSsids);
        Map<String, ArSsid> deployedSsidMap = getSsidMap(oldSsids);

        // 在更新的时候,如果该模板中第一个ssid配置了portal认证,设置下发的重定向接口为true
        if (!CollectionUtil.isCollectionEmpty(newSsids.getArSsid())) {
            ArAuth authNew = newSsids.getArSsid().get(0).getArAuth();
            if (null != authNew && null != authNew.getArPortal() && authNew.getArPortal().isPortalEnable() != null
                    && authNew.getArPortal().isPortalEnable()) {
                ssids.setGlobalHttpsRedirectEnable(true);
            } else {
                doSetGlobalHttps(ssids, newSsids, deployedSsidMap);
            }
        }
        List<ArSsid> deploySsidList = new ArrayList<>();
        List<ArSsid> controllerSsidList = new ArrayList<>();
        // 差量更新配置
        UpdateConfig.updateChangeConfig(deploySsidMap, deployedSsidMap, deploySsidList, controllerSsidList);

        // controllerSsidList 保存的版本发生变化,标识需要变更portal server,此时找出前后的操作portal类型
        if (!CollectionUtil.isCollectionEmpty(controllerSsidList)) {
            updateAuthPortalServer(controllerSsidList, deploySsidMap, deployedSsidMap);
            deploySsidList.addAll(controllerSsidList);
            ssids.setArSsid(deploySsidList);
        } else {
            // 没有需要变更portal server的ssid时,判断是否需要删除全局portal
            setDeleteGlobalPortal(deploySsidMap, ssids, oldSsids);
        }

        if (!CollectionUtil.isCollectionEmpty(deploySsidList)) {
            ssids.setArSsid(deploySsidList);
        }
        ArSsids buildArSsids = ssids.build();
        LOGGER.info("[updateToMergeChangeConfig] ssids is {}", CommonEncodeForLog.commonEncodeForLog(buildArSsids));
        return buildArSsids;
    }

    /**
     * getSsidMap
     *
     * @param ssids 配置信息
     * @return 以ssid的Id为key的map
     */
    private static Map<String, ArSsid> getSsidMap(ArSsids ssids) {
        Map<String, ArSsid> ssideMap = new HashMap<>();
        if (null == ssids || CollectionUtil.isCollectionEmpty(ssids.getArSsid())) {
            return ssideMap;
        }

        List<ArSsid> interfaceList = ssids.getArSsid();
        for (ArSsid interfaceConfig : interfaceList) {
            ssideMap.put(interfaceConfig.getId(), interfaceConfig);
        }
        return ssideMap;
    }

    /**
     * doSetGlobalHttps
     *
     * @param ssids           最终配置
     * @param newSsids        新下发版本的ssid信息
     * @param deployedSsidMap 现网配置
     */
    private static void doSetGlobalHttps(ArSsidsBuilder ssids, ArSsids newSsids,
                                         Map<String, ArSsid> deployedSsidMap) {
        for (Map.Entry<String, ArSsid> entry : deployedSsidMap.entrySet()) {
            ArAuthBuilder authBuilder = new ArAuthBuilder(entry.getValue().getArAuth());
            if (null != authBuilder.getArPortal() && authBuilder.getArPortal().isPortalEnable() != null) {
                if (!newSsids.getArSsid().get(0).getId().equals(entry.getValue().getId())
                        && authBuilder.getArPortal().isPortalEnable()) {
                    ssids.setGlobalHttpsRedirectEnable(true);
                    break;
                }
            }
        }
    }

    /**
     * updateAuthPortalServer
     *
     * @param deploySsidList  [input and output]differ between the old SSID and new SSID
     * @param deploySsidMap   new SSID list
     * @param deployedSsidMap the old SSID list on device
     */
    private static void updateAuthPortalServer(List<ArSsid> deploySsidList, Map<String, ArSsid> deploySsidMap,
                                               Map<String, ArSsid> deployedSsidMap) {
        boolean newSsidsHasPortal = false;
        boolean oldSsidsHasPortal = false;
        // check new SSID list has AR portal config or not
        for (Map.Entry<String, ArSsid> entry : deploySsidMap.entrySet()) {
            if (isSsidPortal(entry.getValue())) {
                newSsidsHasPortal = true;
                break;
            }
        }

        // check old SSID list has AR portal config or not
        for (Map.Entry<String, ArSsid> entry : deployedSsidMap.entrySet()) {
            if (isSsidPortal(entry.getValue())) {
                oldSsidsHasPortal = true;
                break;
            }
        }

        OperationBase operation = null;
        if (oldSsidsHasPortal) { // old SSID list has portal config
            if (newSsidsHasPortal) { // two lists have portal config, then replace
                operation = OperationBase.Replace;
            }
            // new SSID list does not have portal config, operation stays null
        } else if (newSsidsHasPortal) { // new SSID list has portal config
            operation = OperationBase.Merge;
        }
        ArSsid ssid = deploySsidList.remove(deploySsidList.size() - 1);
        ArAuthBuilder authBuilder = new ArAuthBuilder(ssid.getArAuth());
        authBuilder.setPortalServerOperation(operation);
        authBuilder.setDeletePortalType("portalController");
        ArSsidBuilder ssidBuilder = new ArSsidBuilder(ssid);

        ssidBuilder.setArAuth(authBuilder.build());
        deploySsidList.add(ssidBuilder.build());
    }

    /**
     * setDeleteGlobalPortal
     *
     * @param deploySsidMap [input]new SSID map
     * @param ssids         [output]builder of the config to deploy
     * @param oldSsids      old SSID config
     */
    private static void setDeleteGlobalPortal(Map<String, ArSsid> deploySsidMap, ArSsidsBuilder ssids,
                                              ArSsids oldSsids) {
        String id = null;
        for (Map.Entry<String, ArSsid> entry : deploySsidMap.entrySet()) {
            if (isSsidPortal(entry.getValue())) {
                return;
            } else {
                id = entry.getValue().getId();
            }
        }

        if (oldSsids == null || CollectionUtil.isCollectionEmpty(oldSsids.getArSsid())) {
            ssids.setDeleteGlobalPortal(true);
            return;
        }
        Map<String, ArSsid> arSsids = new HashMap<>();
        List<ArSsid> list = oldSsids.getArSsid();
        for (ArSsid arssid : list) {
            if (arssid.getArAuth() != null && arssid.getArAuth().getArPortal() != null) {
                arSsids.put(arssid.getId(), arssid);
            }
        }
        if (arSsids.containsKey(id)) {
            arSsids.remove(id);
        }
        for (Map.Entry<String, ArSsid> entry : arSsids.entrySet()) {
            if (isSsidPortal(entry.getValue())) {
                return;
            }
        }
        ssids.setDeleteGlobalPortal(true);
    }

    /**
     * check whether ssid is portal
     *
     * @param ssid ssid
     * @return true:is portal
     */
    private static boolean isSsidPortal(ArSsid ssid) {
        String authMode = UpdateConfig.getAuthMode(ssid.getArAuth());
        return "portalController".equals(authMode);
    }
}
