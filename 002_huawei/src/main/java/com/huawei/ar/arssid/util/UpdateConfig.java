/*
 * Compares the SSIDs to deploy with those already deployed and produces the entries that must be
 * added or changed. An SSID counts as new when its id is absent from the deployed map, and as
 * changed when its modify time differs. Unchanged SSIDs produce nothing. New entries get Merge
 * operations, while changed ones get operations chosen from the old and new auth modes. Each
 * result goes to the controller list when its normalized new mode is portalController, and to the
 * deploy list otherwise.
 */
package com.huawei.ar.arssid.util;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public final class UpdateConfig {
    private UpdateConfig() {
    }

    /**
     * 变更配置获取下一步的需要新增/修改的list
     *
     * @param deploySsidMap deploySsidMap
     * @param deployedSsidMap deployedSsidMap
     * @param deploySsidList deploySsidList
     * @param controllerSsidList controllerSsidList
     */
    public static void updateChangeConfig(Map<String, ArSsid> deploySsidMap, Map<String, ArSsid> deployedSsidMap,
        List<ArSsid> deploySsidList, List<ArSsid> controllerSsidList) {
        // Lookups in deployedSsidMap use each value's getId(), not the entry key.
        for (Map.Entry<String, ArSsid> entry : deploySsidMap.entrySet()) {
            // 配置新增
            if (!containsSsid(entry.getValue(), deployedSsidMap)) {
                ArAuthBuilder authBuilder = new ArAuthBuilder(entry.getValue().getArAuth());
                updateAuthMerge(authBuilder, entry.getValue());
                ArSsidBuilder builder = new ArSsidBuilder(entry.getValue());

                builder.setArAuth(authBuilder.build());
                builder.setOperation(OperationBase.Merge);
                // Routing uses the normalized mode, so an open SSID with portal enabled goes to
                // controllerSsidList.
                String authMode = getAuthMode(entry.getValue().getArAuth());
                if ("portalController".equals(authMode)) {
                    controllerSsidList.add(builder.build());
                } else {
                    deploySsidList.add(builder.build());
                }
            } else {
                // 配置修改
                if (!comparedConfig(entry.getValue(), deployedSsidMap.get(entry.getValue().getId()))) {
                    // Reached only when the modify times differ. SSIDs with equal modify times are
                    // left out of both lists.
                    ArAuthBuilder authBuilder = new ArAuthBuilder(entry.getValue().getArAuth());
                    updateAuthReplace(authBuilder, entry.getValue(), deployedSsidMap.get(entry.getValue().getId()));

                    ArSsidBuilder builder = new ArSsidBuilder(entry.getValue());
                    checkRadiusOperation(builder, entry.getValue(), deployedSsidMap.get(entry.getValue().getId()));

                    builder.setOperation(OperationBase.Replace);
                    builder.setArAuth(authBuilder.build());

                    String authMode = getAuthMode(entry.getValue().getArAuth());
                    if ("portalController".equals(authMode)) {
                        controllerSsidList.add(builder.build());
                    } else {
                        deploySsidList.add(builder.build());
                    }
                }
            }
        }
    }

    /**
     * getAuthMode returns only open, psk or portalController, so exactly one of the two helpers
     * runs. Example: an old open SSID without portal, now open with portal enabled, maps from open
     * to portalController. So the open/PSK part is removed and portal and auth are merged.
     */
    private static void updateAuthReplace(ArAuthBuilder authBuilder, ArSsid newSsid, ArSsid oldSsid) {
        String newAuthMode = getAuthMode(newSsid.getArAuth());
        String oldAuthMode = getAuthMode(oldSsid.getArAuth());

        if (("open".equals(oldAuthMode)) || ("psk"
            .equals(oldAuthMode))) {
            updateAuthOldOpen(newAuthMode, authBuilder);
        }
        if ("portalController".equals(oldAuthMode)) {
            updateAuthOldPortal(newAuthMode, authBuilder);
        }
    }

    /**
     * Sets vlanChange only when both VLAN ids are present and differ. Otherwise the value copied
     * from the new SSID is kept.
     */
    private static void checkRadiusOperation(ArSsidBuilder builder, ArSsid newSsid, ArSsid oldSsid) {
        if (newSsid.getVlanId() != null && oldSsid.getVlanId() != null && !newSsid.getVlanId()
            .equals(oldSsid.getVlanId())) {
            builder.setVlanChange(true);
        }
    }

    /**
     * An empty map counts as not containing the SSID.
     */
    private static boolean containsSsid(ArSsid ssidConfig, Map<String, ArSsid> ssidConfigMap) {
        boolean contains = false;

        if (!CollectionUtil.isMapEmpty(ssidConfigMap) && ssidConfigMap.containsKey(ssidConfig.getId())) {
            contains = true;
        }
        return contains;
    }

    /**
     * Matches modes case-insensitively. Open with portal enabled merges portal and auth, while
     * open without portal and psk merge the open/PSK part. Any other mode sets no operation. Open
     * mode needs a non-null portal.
     */
    private static void updateAuthMerge(ArAuthBuilder authBuilder, ArSsid ssid) {
        String auAuthMode = ssid.getArAuth().getAuthMode();
        if ("open".equalsIgnoreCase(auAuthMode)) {
            if ((ssid.getArAuth().getArPortal()).isPortalEnable()) {
                authBuilder.setPortalOperation(OperationBase.Merge);
                authBuilder.setAuthOperation(OperationBase.Merge);
            } else {
                authBuilder.setOpenPskOperation(OperationBase.Merge);
            }
        } else if ("psk".equalsIgnoreCase(auAuthMode)) {
            authBuilder.setOpenPskOperation(OperationBase.Merge);
        }
    }

    /**
     * 增量的时候，老的是open或psk
     *
     * @param newAuthMode newAuthMode
     * @param authBuilder authBuilder
     */
    private static void updateAuthOldOpen(String newAuthMode, ArAuthBuilder authBuilder) {
        if (("open".equals(newAuthMode)) || ("psk"
            .equals(newAuthMode))) {
            authBuilder.setOpenPskOperation(OperationBase.Replace);
        }
        if ("portalController".equals(newAuthMode)) {
            authBuilder.setOpenPskOperation(OperationBase.Remove);
            authBuilder.setPortalOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        }
    }

    /**
     * A null old SSID counts as changed. Otherwise the result is ConfigPackgeUtil.comparedLong
     * over the two modify times.
     */
    private static boolean comparedConfig(ArSsid newSsid, ArSsid oldSsid) {
        boolean isSame = false;
        if (null != oldSsid) {
            isSame = ConfigPackgeUtil.comparedLong(newSsid.getModifyTime(), oldSsid.getModifyTime());
        }
        return isSame;
    }

    /**
     * 增量的时候，老的是portal
     *
     * @param newAuthMode newAuthMode
     * @param authBuilder authBuilder
     */
    private static void updateAuthOldPortal(String newAuthMode, ArAuthBuilder authBuilder) {
        if (("open".equals(newAuthMode)) || ("psk"
            .equals(newAuthMode))) {
            authBuilder.setPortalOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
            authBuilder.setOpenPskOperation(OperationBase.Merge);
        }
        if ("portalController".equals(newAuthMode)) {
            authBuilder.setPortalOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * Normalizes the mode case-insensitively to one of three values, for example "OPEN" with
     * portal enabled gives portalController and "wpa" gives open. Open mode needs a non-null
     * portal.
     */
    public static String getAuthMode(ArAuth auth) {
        String authMode = auth.getAuthMode();
        String outMode;

        if ("open".equalsIgnoreCase(authMode)) {
            if (auth.getArPortal().isPortalEnable()) {
                outMode = "portalController";
            } else {
                outMode = "open";
            }
        } else if ("psk".equalsIgnoreCase(authMode)) {
            outMode = "psk";
        } else {
            // 其他认证方式当作open处理
            outMode = "open";
        }

        return outMode;
    }
}
