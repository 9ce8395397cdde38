/*
 * Builds the AP-wide flags (global WeChat, HTTPS redirect, HTTP, PPSK and whether to delete the
 * global portal) on a shared ApSsidsBuilder from the first incoming SSID and the SSIDs already
 * deployed. The caller passes the builder in and the methods write into it, so later calls see
 * earlier results. buildGlobalPortal runs the per-feature helpers in a fixed order and returns the
 * delete decision. setDeleteGlobalPortal reworks that decision from the deployed map alone.
 * buildControllerSsidList fills a list with at most one SSID for create and update operations.
 */
package com.huawei.ap.apssid;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置全局portal,全局ppsk
 */
public final class GlobalSetUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalSetUtil.class);

    private GlobalSetUtil() {
    }

    /**
     * 配置全局portal
     *
     * @param newSsids 下发过来的ssid配置信息
     * @param ssids ap的全局配置信息
     * @param deployedSsidMap 数据库SSID配置信息
     * @return 是否需要删除全局portal
     */
    public static boolean buildGlobalPortal(ApSsids newSsids, ApSsidsBuilder ssids,
        Map<String, Ssid> deployedSsidMap) {
        // Starts as true; only an incoming portal whose auth type is "portalIndirect" turns it to
        // false, and an empty SSID list keeps it true.
        boolean isSetDeleteGlobalPortal = true;
        if (!CollectionUtil.isCollectionEmpty(newSsids.getSsid())) {
            // Only the first SSID in the request is examined; any later entries do not affect the
            // global flags.
            Auth authNew = newSsids.getSsid().get(0).getAuth();
            buildWeChat(newSsids, ssids, deployedSsidMap, authNew);
            // Each helper first checks the incoming auth and falls back to scanning the deployed
            // map only when the incoming SSID does not itself need the feature.
            buildGlobalHttpsRedirect(newSsids, ssids, deployedSsidMap, authNew);

            if (null != authNew.getPortal()
                && "portalIndirect".equals(authNew.getPortal().getPortalAuthType())) {
                isSetDeleteGlobalPortal = false;
            }
            if (null != authNew.getAuthMode()
                && "ppsk".equals(authNew.getAuthMode())) {
                // An incoming PPSK SSID sets the flag directly; buildPpskGlobal below can still
                // set it from deployed SSIDs, but neither path ever sets it back to false.
                ssids.setPpskGlobal(true);
            }
            buildPpskGlobal(newSsids, ssids, deployedSsidMap, authNew);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("buildGlobalPortal isSetDeleteGlobalPortal={}", isSetDeleteGlobalPortal);
        }
        return isSetDeleteGlobalPortal;
    }

    /**
     * Sets the PPSK flag when a deployed PPSK SSID will still exist once the change is applied:
     * one with a different id, or the same id when the new auth is still PPSK. For example,
     * deployed ids A (ppsk) and B (open) with new B set to open gives true because of A, while
     * deployed A (ppsk) with new A set to open leaves the flag untouched.
     */
    private static void buildPpskGlobal(ApSsids newSsids, ApSsidsBuilder ssids, Map<String, Ssid> deployedSsidMap,
        Auth authNew) {
        for (Map.Entry<String, Ssid> entry : deployedSsidMap.entrySet()) {
            if ("ppsk".equals(entry.getValue().getAuth().getAuthMode())
                && (!entry.getValue().getId().equals(newSsids.getSsid().get(0).getId())
                || ("ppsk".equals(authNew.getAuthMode())))) {
                ssids.setPpskGlobal(true);
                break;
            }
        }
    }

    private static void buildGlobalHttpsRedirect(ApSsids newSsids, ApSsidsBuilder ssids,
        Map<String, Ssid> deployedSsidMap, Auth authNew) {
        // A controller-mode incoming portal needs redirect itself; otherwise only another deployed
        // controller-mode SSID can turn the flag on.
        if (null != authNew.getPortal()
            && "portalController".equals(authNew.getPortal().getPortalMode())) {
            ssids.setGlobalHttpsRedirectEnable(true);
        } else {
            setGlobalHttpsRedirect(ssids, deployedSsidMap, newSsids.getSsid().get(0).getId());
        }
        // The incoming protocol is compared ignoring case, so "HTTP" also enables the flag.
        if (null != authNew.getPortal()
            && "http".equalsIgnoreCase(authNew.getPortal().getPortalProtocol())) {
            ssids.setHttpEnable(true);
        } else {
            setGlobalHttpEnable(ssids, deployedSsidMap, newSsids.getSsid().get(0).getId());
        }
    }

    /**
     * The result does not depend on map order: if any other deployed SSID uses "http", the loop
     * ends at true. Otherwise it is false when only the new SSID's own deployed entry uses it, and
     * it is left unchanged when none do. The deployed check is case-sensitive.
     */
    private static void setGlobalHttpEnable(ApSsidsBuilder ssids,
        Map<String, Ssid> deployedSsidMap, String newSsidId) {
        for (Map.Entry<String, Ssid> entry : deployedSsidMap.entrySet()) {
            String id = entry.getKey();
            AuthBuilder authBuilder = new AuthBuilder(entry.getValue().getAuth());
            if (authBuilder.getPortal() != null && "http".equals(authBuilder
                .getPortal().getPortalProtocol()) && !StringUtil.isTrimStrEmpty(id)) {
                if (!id.equals(newSsidId)) {
                    ssids.setHttpEnable(true);
                    LOGGER.info("setGlobalHttpEnable true");
                    break;
                } else {
                    // No break here, so the scan goes on and a later SSID with a different id can
                    // still set the flag to true.
                    ssids.setHttpEnable(false);
                    LOGGER.info("setGlobalHttpEnable false");
                }
            }
        }
    }

    private static void buildWeChat(ApSsids newSsids, ApSsidsBuilder ssids, Map<String, Ssid> deployedSsidMap,
        Auth authNew) {
        // isWechatEnable returns a Boolean, so the null check prevents an unboxing failure before
        // its value is tested.
        if (null != authNew.getPortal() && null != authNew.getPortal().isWechatEnable()
                && authNew.getPortal().isWechatEnable()) {
            ssids.setGlobalWeChatEnable(true);
        } else {
            setGlobalWeChat(ssids, deployedSsidMap,
                    newSsids.getSsid().get(0).getId());
        }
    }

    /**
     * 配置全局重定向
     *
     * @param ssids ap的全局配置信息
     * @param deployedSsidMap 数据库SSID配置信息
     * @param newSsidId 新配置SSID ID
     */
    public static void setGlobalHttpsRedirect(ApSsidsBuilder ssids, Map<String, Ssid> deployedSsidMap,
        String newSsidId) {
        // Only ever sets the flag to true. The new SSID's own deployed entry and blank keys are
        // skipped, so the flag reflects the other SSIDs that remain.
        for (Map.Entry<String, Ssid> entry : deployedSsidMap.entrySet()) {
            AuthBuilder authBuilder = new AuthBuilder(entry.getValue().getAuth());
            if (null != authBuilder.getPortal() && "portalController".equals(
                authBuilder.getPortal().getPortalMode()) && !StringUtil.isTrimStrEmpty(entry.getKey())
                && !entry.getKey().equals(newSsidId)) {
                ssids.setGlobalHttpsRedirectEnable(true);
                LOGGER.info(" setGlobalHttpsRedirect");
                break;
            }
        }
    }

    /**
     * 配置全局WeChat
     *
     * @param ssids ap的全局配置信息
     * @param deployedSsidMap 数据库SSID配置信息
     * @param newSsidId 新配置SSID ID
     */
    public static void setGlobalWeChat(ApSsidsBuilder ssids, Map<String, Ssid> deployedSsidMap, String newSsidId) {
        for (Map.Entry<String, Ssid> entry : deployedSsidMap.entrySet()) {
            AuthBuilder authBuilder = new AuthBuilder(entry.getValue().getAuth());
            if (null != authBuilder.getPortal() && null != authBuilder.getPortal().isWechatEnable()
                    && authBuilder.getPortal().isWechatEnable()) {
                String id = entry.getKey();
                // The SSID being reconfigured is skipped, because its new setting was already
                // handled by buildWeChat.
                if (!StringUtil.isTrimStrEmpty(id) && !id.equals(newSsidId)) {
                    ssids.setGlobalWeChatEnable(true);
                    LOGGER.info("setGlobalWeChat");
                    break;
                }
            }
        }
    }

    /**
     * 配置是否删除全局portal
     *
     * @param deploySsidMap 已配置SSID
     * @param ssids ap的全局配置信息
     */
    public static void setDeleteGlobalPortal(Map<String, Ssid> deploySsidMap, ApSsidsBuilder ssids) {
        // Both flags are computed over every deployed SSID, with no exclusion by id, and each loop
        // stops at its first match.
        boolean newSsidsHasPortal = false;
        boolean newSsidsHasPpsk = false;
        LOGGER.info("setDeleteGlobalPortal start.");
        for (Map.Entry<String, Ssid> entry : deploySsidMap.entrySet()) {
            if (PortalTemplateUtil.isSsidPortal(entry.getValue())) {
                newSsidsHasPortal = true;
                break;
            }
        }
        for (Map.Entry<String, Ssid> entry : deploySsidMap.entrySet()) {
            if (PortalTemplateUtil.isSsidPpsk(entry.getValue())) {
                newSsidsHasPpsk = true;
                break;
            }
        }
        LOGGER.info("setDeleteGlobalPortal start setDeleteGlobalPortal is {}.",
                CommonEncodeForLog.commonEncodeForLog(newSsidsHasPortal));
        // The global portal is marked for deletion only when no deployed SSID uses a portal.
        ssids.setDeleteGlobalPortal(!newSsidsHasPortal);
        // A PPSK flag that is already true, for example from buildGlobalPortal, is kept; only a
        // null or false flag is replaced with the deployed result.
        if (null != ssids.isPpskGlobal() && ssids.isPpskGlobal()) {
            return;
        }
        LOGGER.info("setDeleteGlobalPortal start newSsidsHasPpsk is {}.",
                CommonEncodeForLog.commonEncodeForLog(newSsidsHasPpsk));
        ssids.setPpskGlobal(newSsidsHasPpsk);
    }

    /**
     * 生成未处理过的PortalSsid列表
     *
     * @param deployedSsidMap 数据库SSID配置信息
     * @param controllerSsidList Portal SSID List
     * @param deploySsidMap 已配置SSID
     * @param builder ssid builder
     * @param configObject 配置对象
     */
    public static void buildControllerSsidList(Map<String, Ssid> deployedSsidMap, List<Ssid> controllerSsidList,
        Map<String, Ssid> deploySsidMap, SsidBuilder builder, ConfigObject configObject) {
        LOGGER.info("buildControllerSsidList configObject.getOperation() = {}", configObject.getOperation());
        // Any other operation, such as a delete, leaves the list untouched.
        if ("update".equals(configObject.getOperation()) || "create".equals(configObject.getOperation())) {
            for (Map.Entry<String, Ssid> entry : deployedSsidMap.entrySet()) {
                buildControllerSsid(controllerSsidList, deploySsidMap, builder, entry);
            }
        }
    }

    /**
     * Adds the built SSID when this deployed entry is a portal SSID and either has no counterpart
     * in deploySsidMap or its counterpart is also a portal SSID. Because each add requires an
     * empty list, the list ends up with at most one element, however many entries match.
     */
    private static void buildControllerSsid(List<Ssid> controllerSsidList, Map<String, Ssid> deploySsidMap,
        SsidBuilder builder, Map.Entry<String, Ssid> entry) {
        if (PortalTemplateUtil.isSsidPortal(entry.getValue()) && null != builder) {
            if (!deploySsidMap.containsKey(entry.getKey())) {
                if (CollectionUtil.isCollectionEmpty(controllerSsidList)) {
                    controllerSsidList.add(builder.build());
                }
            } else {
                Ssid ssidTemp = deploySsidMap.get(entry.getKey());
                if (PortalTemplateUtil.isSsidPortal(ssidTemp) && CollectionUtil.isCollectionEmpty(controllerSsidList)) {
                    controllerSsidList.add(builder.build());
                }
            }
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("buildControllerSsid controllerSsidList={}", controllerSsidList);
        }
    }
}
