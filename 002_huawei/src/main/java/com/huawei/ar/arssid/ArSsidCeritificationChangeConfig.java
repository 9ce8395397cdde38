/*
 * Rebuilds the SSID configuration of one device group and pushes it to a single device whose
 * certificate has changed. onCertificateChange validates the group and loads its stored template
 * through the handler selected by the policy identifier. It passes the template content to
 * changeSsidConfig, which keeps only SSIDs whose auth mode is open and whose portal auth type is
 * portalController, and marks their portal server operation as Replace. If any SSIDs remain, the
 * handler records config state under a message id generated for the one device and then sends the
 * reduced ArSsids. Every BaseException is logged and swallowed, so callers get no error result.
 */
package com.huawei.ar.arssid;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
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
 * Re-sends the portal server configuration of open SSIDs using the portal controller
 * to a device whose certificate has changed.
 */
public class ArSsidCeritificationChangeConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidCeritificationChangeConfig.class);

    /**
     * Parsed by EConfigObjectType.paserFromString into the object type used for validation,
     * template lookup and adapter parameters.
     */
    private static final String OBJECT_TYPE_DEVICE_GRUP = "deviceGroup";

    private final String tenantId;

    private final String objectId;

    private final String policyIdentify;

    private final String deviceId;

    /**
     * Only stores the values; objectId is the group the template is read from, and deviceId is the
     * one device that receives the push.
     */
    public ArSsidCeritificationChangeConfig(String tenantId, String objectId, String policyIdentify, String deviceId) {
        this.policyIdentify = policyIdentify;
        this.tenantId = tenantId;
        this.objectId = objectId;
        this.deviceId = deviceId;
    }

    /**
     * Update xml by certification change.
     */
    public void onCertificateChange() {
        // The outer catch logs a BaseException from any later step and returns normally.
        try {
            EConfigObjectType objectType = EConfigObjectType.paserFromString(OBJECT_TYPE_DEVICE_GRUP);
            ConfigObject configObject = new ConfigObject();
            // The same ConfigObject is passed to validateObjectId and then set on the handler, so
            // both see the update operation.
            configObject.setOperation("update");
            try {
                // A BaseException here ends the method before any handler or device is touched.
                ConfigFrameworkCommonUtil.getInstance().validateObjectId(objectId, objectType, tenantId, configObject);
            } catch (BaseException e) {
                LOGGER.error("the object is not exist");
                return;
            }
            // policyIdentify selects the handler, and is reused for the template lookup, the state
            // update and the config call.
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            configHandler.setConfigObject(configObject);

            ConfigTemplate configTemplate = configHandler.getConfigTemplate(objectId, objectType, policyIdentify,
                tenantId);
            DataObject oldConfig = configTemplate.getConfigContent();
            ArSsids changedConfig = changeSsidConfig(oldConfig);

            // Null covers three cases: missing template content, an empty SSID list, or no SSID
            // that passed the filters.
            if (changedConfig == null) {
                LOGGER.error("no haca ssid to reconfig");
                return;
            }
            // Message ids are generated only for this one device, not for every device in the
            // group.
            List<String> deviceList = Arrays.asList(deviceId);
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            // Config state and the later config call use the same messageIdMap, so both refer to
            // the same message ids.
            configHandler.updateConfigState(policyIdentify, changedConfig, messageIdMap);
            // Adapter parameters are derived from the full stored config, not from the reduced
            // changedConfig.
            String adapterParams = configHandler.getAdapterParams(objectId, objectType.getValue(), oldConfig);
            configHandler.config(messageIdMap, policyIdentify, changedConfig, adapterParams);
        } catch (BaseException e) {
            LOGGER.error("config error:", e);
        }
    }

    /**
     * Returns a copy of the stored ArSsids that holds only the SSIDs to re-push, or null when
     * there are none.
     */
    private ArSsids changeSsidConfig(DataObject oldConfig) {
        if (null == oldConfig) {
            LOGGER.info("oldConfig is null, so not reconfig.");
            return null;
        }
        // Assumes the content is ArSsids; any other type raises ClassCastException, which the
        // BaseException catch in onCertificateChange does not handle.
        ArSsids apSsids = (ArSsids) oldConfig;
        List<ArSsid> ssidList = apSsids.getArSsid();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.error("ssid list is null, so not reconfig:{}", apSsids);
            return null;
        }
        List<ArSsid> changedSsid = new ArrayList<>();
        // Example: an SSID with mode open, portal type portalController and operation Merge is
        // kept as Replace; the same SSID with operation Remove is dropped.
        for (ArSsid ssid : ssidList) {
            // judge the ssid auth
            ArAuthBuilder tmpAuth = new ArAuthBuilder(ssid.getArAuth());
            // Works on a builder copy of the auth, so the SSID in the stored template is not
            // modified.
            if (!StringUtil.equal("open", tmpAuth.getAuthMode())) {
                LOGGER.info("ssid {} mode is not open but {}, so not reconfig",
                    CommonEncodeForLog.commonEncodeForLog(ssid.getName()),
                    CommonEncodeForLog.commonEncodeForLog(tmpAuth.getAuthMode()));
                continue;
            }

            // A missing portal section yields null, which fails the portalController check below
            // and skips the SSID.
            String portalMode = tmpAuth.getArPortal() == null ? null : tmpAuth.getArPortal().getPortalAuthType();
            if (!StringUtil.equal("portalController", portalMode)) {
                LOGGER.info("ssid {} portal mode is {} not portalController, so not reconfig",
                    CommonEncodeForLog.commonEncodeForLog(ssid.getName()),
                    CommonEncodeForLog.commonEncodeForLog(portalMode));
                continue;
            }
            // skip third-party portal authentication
            if (StringUtil.equal("portalThird", tmpAuth.getArPortal().getPortalAuthType())) {
                LOGGER.info("ssid {} portal auth type is {} , so not reconfig",
                    CommonEncodeForLog.commonEncodeForLog(ssid.getName()),
                    CommonEncodeForLog.commonEncodeForLog(tmpAuth.getArPortal().getPortalAuthType()));
                continue;
            }
            // is remove, not config
            if (!OperationBase.Remove.equals(tmpAuth.getPortalServerOperation())) {
                // Any operation other than Remove is forced to Replace, so the portal server part
                // is sent again; Remove entries are left out of the result.
                tmpAuth.setPortalServerOperation(OperationBase.Replace);
                ArSsidBuilder tmpSsidBuilder = new ArSsidBuilder(ssid);
                tmpSsidBuilder.setArAuth(tmpAuth.build());
                changedSsid.add(tmpSsidBuilder.build());
            }
        }

        if (changedSsid.isEmpty()) {
            LOGGER.info("no portal controller,so do not reconfig.");
            return null;
        }

        // Keeps the other fields of the original ArSsids and replaces only the SSID list with the
        // filtered entries.
        ArSsidsBuilder result = new ArSsidsBuilder(apSsids);
        result.setArSsid(changedSsid);
        LOGGER.info("changedSsid is:{}", changedSsid);
        return result.build();
    }

}
