/*
 * Builds the FwSsid configuration-change message from a current configuration template and an
 * optional old FwSsids data object. convertToFwSsidChange is the entry point: it puts the
 * template's SSIDs into the total config and the old object's SSIDs into the old config. Both
 * sides pass through updateSsidConfigInfo, which turns each FwSsid into an FwSsidDetail. Removed
 * SSIDs and SSIDs whose authentication mode is not dot1x are left out. RADIUS and accounting
 * fields are copied only when their flags are set.
 */
package com.huawei.fw.fwssid.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.profile.config.model.FwSsidConfigChangeMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.Radius;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DataConvertUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataConvertUtil.class);

    private DataConvertUtil() {
    }

    /**
     * 将FwSsid配置转换成配置变更的消息
     *
     * @param oldConfig      旧的配置内容
     * @param configTemplate 配置模板
     * @return 配置变更的消息
     * @throws BaseException 异常基类
     */
    static FwSsidConfigChangeMsg.FwSsidConfigChangeInfo convertToFwSsidChange(DataObject oldConfig,
            ConfigTemplate configTemplate) throws BaseException {
        // Only when both inputs are null is null returned; if either is present, a message is
        // built even if one side is missing.
        if (configTemplate == null && oldConfig == null) {
            return null;
        }

        FwSsidConfigChangeMsg.FwSsidConfigChangeInfo.Builder fwSsidChange =
                FwSsidConfigChangeMsg.FwSsidConfigChangeInfo.newBuilder();
        // The template always fills the total-config slot (isOld is false). A null template only
        // logs a warning and leaves the total config unset.
        convertTemp2FwSsidChange(configTemplate, fwSsidChange, false);
        if (oldConfig != null) {
            FwSsidConfigChangeMsg.FwSsidConfigInfo.Builder oldFwSsidInfo =
                    FwSsidConfigChangeMsg.FwSsidConfigInfo.newBuilder();
            // The old config info takes its template id from the current template, not from
            // oldConfig, so it stays unset when the template is null.
            if (null != configTemplate) {
                oldFwSsidInfo.setTemplateId(configTemplate.getId());
            }
            // oldConfig is cast directly to FwSsids, so callers must pass that type here.
            List<FwSsid> oldSsidList = ((FwSsids) oldConfig).getFwSsid();
            // With a null or empty list, the old config carries only the template id, or nothing
            // at all.
            if (!CollectionUtil.isCollectionEmpty(oldSsidList)) {
                updateSsidConfigInfo(oldFwSsidInfo, oldSsidList);
            }
            fwSsidChange.setOldConfig(oldFwSsidInfo.build());
        }
        return fwSsidChange.build();
    }

    /**
     * Fills one FwSsidConfigInfo from the template's content and stores it as the old config when
     * isOld is true, otherwise as the total config.
     */
    private static void convertTemp2FwSsidChange(ConfigTemplate temp,
            FwSsidConfigChangeMsg.FwSsidConfigChangeInfo.Builder fwSsidChange, boolean isOld) {
        if (null == temp) {
            LOGGER.warn("[SsidSecUtil] isOld {} siteTemplate is null", isOld);
            return;
        }

        LOGGER.info("[SsidSecUtil] convertTemp2FwSsidChange isOld {} siteTemplate id {}, objectId {}, objectType {}",
                isOld, temp.getId(), temp.getObjectId(), temp.getObjectType());
        FwSsidConfigChangeMsg.FwSsidConfigInfo.Builder fwSsidInfo = FwSsidConfigChangeMsg.FwSsidConfigInfo.newBuilder();
        fwSsidInfo.setTemplateId(temp.getId());

        DataObject configContent = temp.getConfigContent();
        List<FwSsid> ssidList = null;
        // A missing config content or SSID list leaves ssidList null, so the resulting info holds
        // only the template id.
        if (null != configContent && null != ((FwSsids) configContent).getFwSsid()) {
            ssidList = ((FwSsids) configContent).getFwSsid();
        }
        if (!CollectionUtil.isCollectionEmpty(ssidList)) {
            updateSsidConfigInfo(fwSsidInfo, ssidList);
            LOGGER.info("[SsidSecUtil] isOld {} siteTemplate Ssid size {}", isOld, ssidList.size());
        }
        if (isOld) {
            fwSsidChange.setOldConfig(fwSsidInfo.build());
        } else {
            fwSsidChange.setTotalConfig(fwSsidInfo.build());
        }
    }

    /**
     * Appends one FwSsidDetail to fwSsidInfo for each kept SSID in ssidList, in list order.
     */
    private static void updateSsidConfigInfo(FwSsidConfigChangeMsg.FwSsidConfigInfo.Builder fwSsidInfo,
            List<FwSsid> ssidList) {
        for (FwSsid fwSsid : ssidList) {
            // A null entry ends the whole loop, so entries after it are not added.
            if (fwSsid == null) {
                LOGGER.info("convertSsidToConfig, input is null");
                return;
            }
            // SSIDs marked for removal are not part of the resulting configuration.
            if (fwSsid.getOperation().equals(OperationBase.Remove)) {
                continue;
            }

            FwSsidConfigChangeMsg.FwSsidDetail.Builder ssidConfigInfosBuilder =
                    FwSsidConfigChangeMsg.FwSsidDetail.newBuilder();
            Optional.ofNullable(fwSsid.getId()).ifPresent(ssidConfigInfosBuilder::setId);
            Optional.ofNullable(fwSsid.getName()).ifPresent(ssidConfigInfosBuilder::setName);

            FwAuth auth = fwSsid.getFwAuth();
            // Without an auth block, the SSID is still added with only its id and name. With an
            // auth block whose mode is not exactly "dot1x", the SSID is dropped entirely.
            if (auth != null) {
                    if (!"dot1x".equals(auth.getAuthMode()))
                    {
                        continue;
                    }
                    Optional.ofNullable(auth.getAuthMode()).ifPresent(ssidConfigInfosBuilder::setAuthMode);
                    Optional.ofNullable(auth.getPskEncryptType()).ifPresent(ssidConfigInfosBuilder::setPskEncryptType);
                    // The shared key is copied only when the RADIUS server-type tag is present and
                    // true. A null tag counts as false.
                    Optional.ofNullable(auth.getRadius())
                            .filter(radis ->
                                    radis.isRadiusServerTypeTag() != null && radis.isRadiusServerTypeTag())
                            .map(Radius::getSecurityKey)
                            .ifPresent(pwd -> ssidConfigInfosBuilder.setRadiusShareKey(pwd.getValue()));
                    // Accounting is set only when the server-type tag and realtime-enable are both
                    // true. Otherwise the builder keeps its defaults, which is what the log line
                    // below then prints.
                    Optional.ofNullable(auth.getRadius())
                            .filter(radis ->
                                    radis.isRadiusServerTypeTag() != null && radis.isRadiusServerTypeTag())
                            .map(Radius::getRealtimeAccount)
                            .filter(account ->
                                    account.isRealtimeEnable() != null && account.isRealtimeEnable())
                            .ifPresent(pwd -> {
                                ssidConfigInfosBuilder.setAccountingExpire(pwd.getRealtimeInterval());
                                ssidConfigInfosBuilder.setAccountingEnable(true);
                            });
                    LOGGER.info("fast debug, account expire {}, is enable {}",
                            ssidConfigInfosBuilder.getAccountingExpire(),
                            ssidConfigInfosBuilder.getAccountingEnable());
                    // The PSK key is copied independently of the RADIUS checks, but only for the
                    // dot1x SSIDs that reach this point.
                    if (auth.getPskSecurityKey() != null) {
                        ssidConfigInfosBuilder.setPskSecurityKey(auth.getPskSecurityKey().getValue());
                    }
            }
            fwSsidInfo.addFwSsidList(ssidConfigInfosBuilder.build());
        }
    }
}
