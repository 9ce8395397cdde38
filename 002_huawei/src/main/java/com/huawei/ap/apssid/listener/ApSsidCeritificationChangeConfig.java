/*
 * Re-sends the AP SSID configuration of one device group to a single device after a certificate
 * change. onCertificateChange first validates the group. It then loads the group's stored template
 * through the handler chosen by policyIdentify and passes the content to changeSsidConfig. That
 * method keeps only open SSIDs that use controller portal authentication, and sets their portal
 * server operation to Replace. When at least one SSID is kept, a message id is made for the
 * device, the config state is updated and the reduced configuration is sent.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * apssid的配置逻辑，设备到后下发上一次规则引擎的结果
 */
public class ApSsidCeritificationChangeConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidCeritificationChangeConfig.class);
    /**
     * Parsed into an EConfigObjectType, so objectId is validated and loaded as a device group id;
     * the listener passes a site id here.
     */
    private static final String OBJECT_TYPE_DEVICE_GRUP = "deviceGroup";
    private final String tenantId;
    private final String objectId;
    private final String policyIdentify;
    private final String deviceId;

    /**
     * constructor
     *
     * @param tenantId 租户id
     * @param objectId 设备组id
     * @param policyIdentify policyIdentify
     * @param deviceId 设备id
     */
    public ApSsidCeritificationChangeConfig(String tenantId, String objectId, String policyIdentify, String deviceId) {
        this.objectId = objectId;
        this.tenantId = tenantId;
        this.policyIdentify = policyIdentify;
        this.deviceId = deviceId;
    }

    /**
     * 证书变更，配置对象的更新
     */
    public void onCertificateChange() {
        try {
            // The same update-marked config object is passed to validateObjectId and then to the
            // handler, so both work with one instance.
            ConfigObject configObject = new ConfigObject();
            configObject.setOperation("update");
            final EConfigObjectType objectType = EConfigObjectType.paserFromString(OBJECT_TYPE_DEVICE_GRUP);
            try {
                ConfigFrameworkCommonUtil.getInstance().validateObjectId(objectId, objectType, tenantId, configObject);
            } catch (BaseException e) {
                // A group that fails validation ends the run with only a log entry; no exception
                // reaches the caller.
                LOGGER.error("the object is not exist");
                return;
            }
            LOGGER.debug("validate is ok,start to process config");
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            configHandler.setConfigObject(configObject);

            // 如果haca portal ssid存在则触发自动下发配置
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(objectId, objectType, policyIdentify,
                    tenantId);
            // The stored content stays unmodified, because it feeds both changeSsidConfig and
            // getAdapterParams below.
            DataObject oldConfig = configTemplate.getConfigContent();
            ApSsids changedConfig = changeSsidConfig(oldConfig);
            // Null covers three cases: no template content, an empty SSID list, or no SSID that
            // qualifies; in each case nothing is sent.
            if (changedConfig == null) {
                LOGGER.info("there is no haca ssid need to reconfig");
                return;
            }

            // Only one device is targeted, so the generated map holds message ids for this device
            // alone.
            final List<String> deviceList = Arrays.asList(deviceId);
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);

            // 更新配置下发状态
            configHandler.updateConfigState(policyIdentify, changedConfig, messageIdMap);
            // Adapter parameters come from the original content, not from changedConfig.
            String adapterParams = configHandler.getAdapterParams(objectId, objectType.getValue(), oldConfig);

            // updateConfigState above got this same messageIdMap, so the recorded state and this
            // dispatch carry matching message ids.
            configHandler.config(messageIdMap, policyIdentify, changedConfig, adapterParams);
            LOGGER.info("[ap-ssid]distributionAp is online which preparing to config apssid, the messageId is {}",
                    messageIdMap);
        } catch (BaseException e) {
            // A BaseException from loading, the state update or the dispatch is logged and
            // swallowed, so the caller cannot tell success from failure.
            LOGGER.error("config error:", e);
        }
    }

    /**
     * 重算规则
     *
     * @param oldConfig 原有的ssid规则
     * @return 生成portal模式协商的ssid规则
     */
    private ApSsids changeSsidConfig(DataObject oldConfig) {
        // The cast requires the template content to be ApSsids or null; any other type raises
        // ClassCastException.
        ApSsids apSsids = (ApSsids) oldConfig;
        if (null == apSsids) {
            return null;
        }
        List<Ssid> ssidList = apSsids.getSsid();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.error("ssid list is null, so not reconfig ssid = {} ", apSsids);
            return null;
        }
        // Holds rebuilt copies only; SSIDs that are not rebuilt are dropped from the result rather
        // than passed through unchanged.
        List<Ssid> changedSsid = new ArrayList<>();
        for (Ssid ssid : ssidList) {
            // The auth is copied into a builder so the changed operation goes into a new Auth
            // instead of into ssid.
            AuthBuilder tmpAuth = new AuthBuilder(ssid.getAuth());

            //认证模式是否为open
            if (!StringUtil.equal("open", tmpAuth.getAuthMode())) {
                LOGGER.info("ssid {} mode is not open but {}, so not reconfig", ssid.getName(), tmpAuth.getAuthMode());
                continue;
            }
            //portalmode
            String portalMode = tmpAuth.getPortal() == null ? null : tmpAuth.getPortal().getPortalMode();

            //如果不是portalcontroller,不需要重新生成portal mode
            if (!StringUtil.equal("portalController", portalMode)) {
                LOGGER.info("ssid {} portal mode is {} not portalController, so not reconfig", ssid.getName(),
                        portalMode);
                continue;
            }
            //如果是third ,不需要重新生成portal mode
            if (StringUtil.equal("portalThird", tmpAuth.getPortal().getPortalAuthType())) {
                LOGGER.info("ssid {} portal auth type is {} , so not reconfig", ssid.getName(),
                        tmpAuth.getPortal().getPortalAuthType());
                continue;
            }
            // An SSID whose portal server operation is Remove is dropped, and any other value,
            // including unset, becomes Replace. Example: given A (open, portalController, unset),
            // B (open, portalController, Remove) and C (not open), only A is returned, now with
            // Replace.
            if (!OperationBase.Remove.equals(tmpAuth.getPortalServerOperation())) {
                tmpAuth.setPortalServerOperation(OperationBase.Replace);
                SsidBuilder tmpSsidBuilder = new SsidBuilder(ssid);
                tmpSsidBuilder.setAuth(tmpAuth.build());
                changedSsid.add(tmpSsidBuilder.build());
            }
        }
        // 如果列表为空，忽略配置
        if (changedSsid.isEmpty()) {
            LOGGER.info("no portal controller,so do not reconfig.");
            return null;
        }

        // Every other ApSsids field is copied from the original and only the SSID list is
        // replaced, so the sent config holds just the rebuilt SSIDs.
        ApSsidsBuilder result = new ApSsidsBuilder(apSsids);
        result.setSsid(changedSsid);
        LOGGER.info("changedSsid is = {}", changedSsid);
        return result.build();
    }
}
