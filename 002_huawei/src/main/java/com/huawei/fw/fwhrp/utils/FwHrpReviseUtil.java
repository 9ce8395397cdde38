/*
 * Reads a firewall's running HRP (hot-standby) configuration over NETCONF and compares it with the
 * cloud-side device config template, saving and re-pushing the template when they differ.
 * onDeviceRevise runs the pipeline: it filters out non-FW devices and excluded models, may flag
 * the device for a full send, then queries the device and parses the reply into a FwhrpBussiness.
 * Parsing walks rpc-reply, then data, then hrp, and each helper fills part of one shared
 * FwhrpBussinessBuilder. setTrackVlan reads the hrp-enable value that is already on the builder,
 * so it has to run after that field is parsed.
 */
package com.huawei.fw.fwhrp.utils;

import com.google.common.collect.ImmutableList;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.revisecfg.model.SendAllEntity;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.HeartIf;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.HeartIfBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.MirrorConfigBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * FW HRP配置信息收集工具类
 */
public final class FwHrpReviseUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpReviseUtil.class);

    /**
     * Every return statement in onDeviceRevise yields this value, so callers cannot tell a skipped
     * device from an updated one.
     */
    private static final String SUCCESS = "SUCCESS";

    /**
     * FW防火墙型号禁用列表，不支持HRP配置
     */
    private static final List<String> FORBIDEN_MODEL_LIST = ImmutableList.of("USG6101", "USG6305", "USG6305-W",
        "USG6310S", "USG6310S-W", "USG6310S-WL", "USG6310S-WL-OVS", "USG6510", "USG6510-WL", "USG6307E", "USG6311E",
        "USG6311E-POE", "USG6331E", "USG6510E", "USG6510E-POE", "USG6530E");

    /**
     * Holds only static members, so no instances are created.
     */
    private FwHrpReviseUtil() {
    }

    /**
     * Returns SUCCESS on each handled path. A BaseException from the template lookup, save or push
     * is only logged, while parsing runs outside the try block.
     */
    public static String onDeviceRevise(DeviceEntity deviceEntity) {
        LOGGER.info("onDeviceRevise deviceId is {}, esn is {}, type is {}, model is {}", deviceEntity.getId(),
            deviceEntity.getEsn(), deviceEntity.getType(), deviceEntity.getModel());
        // A null device type also fails this case-insensitive match, so such devices are skipped
        // like any non-FW type.
        if (!"FW".equalsIgnoreCase(deviceEntity.getType())) {
            return SUCCESS;
        }

        // Model names are matched exactly and case-sensitively against the excluded list.
        if (FORBIDEN_MODEL_LIST.contains(deviceEntity.getModel())) {
            LOGGER.info("this fw can not config hrp, model = {}", deviceEntity.getModel());
            return SUCCESS;
        }

        // 需要时通知前端sendall
        String deviceId = deviceEntity.getId();
        // Runs before the device query, so the send-all flag can be set even when HRP turns out to
        // be disabled or unreadable.
        notifySendAllWhenRequired(deviceId);

        // 1、查询HRP配置，拼装netconf报文下发到FW，解析返回结果，与云端配置模板内容进行比较，如果有差异，则保存到数据库，并同步到设备；
        LOGGER.info("begin query hrp config.");
        // Keeps a %s slot for the message id and is handed to queryHrpInFw as is. The subtree
        // filter limits the get-config reply to the hrp container of the running datastore.
        String netconfXmlRpc = "<rpc message-id=\"%s\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">"
            + "<get-config><source><running/></source><filter type=\"subtree\">"
            + "<hrp xmlns=\"urn:huawei:params:xml:ns:yang:huawei-hrp\"></hrp></filter></get-config></rpc>";
        Document hrpConfigDoc = FwHrpUtils.queryHrpInFw(deviceId, netconfXmlRpc);

        // 2、解析hrpConfigDoc数据，拼装成FwhrpBussiness结构，
        String tenantId = deviceEntity.getTenantId();
        // Null when the reply has no data/hrp node; the next check handles that case.
        FwhrpBussiness fwhrpBussiness =
            convertDocToBusiness(hrpConfigDoc, deviceId, deviceEntity.getDeviceGroupId(), tenantId);

        // 3、查询云端的配置模板，比较差异；
        if (null == fwhrpBussiness || (null == fwhrpBussiness.isHrpEnable() || !fwhrpBussiness.isHrpEnable())) {
            // isHrpEnable is a Boolean that stays null when the reply had no hrp-enable element.
            // It is null-checked before unboxing, and a missing value counts as disabled.
            LOGGER.error("fwhrpBussiness is null or hrp is not enable. fwhrpBussiness = {}", fwhrpBussiness);
            return SUCCESS;
        }

        LOGGER.info("fwhrpBussiness = {}", fwhrpBussiness);
        try {
            // The fully qualified FwhrpBussiness type name serves as both the template lookup key
            // and the key for choosing the config handler.
            String policyId = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102."
                + "FwhrpBussiness";
            // May be null when the device has no template yet. isHrpChanged below receives it
            // before the null check.
            ConfigTemplate configTemplate =
                FwHrpUtils.getConfigTemplate(deviceId, EConfigObjectType.DEVICE.getValue(), policyId, tenantId);
            // 如果和模板内容没有变化，则不更新
            if (!FwHrpCompareUtil.isHrpChanged(fwhrpBussiness, configTemplate)) {
                LOGGER.info("isHrpChanged return false");
                return SUCCESS;
            }

            // 4、如果有变化，则保存到configTemplate，并下发
            if (null == configTemplate) {
                // Builds a fresh device-scoped template with a new UUID, so the first detected HRP
                // config becomes this device's template.
                configTemplate = new ConfigTemplate();
                configTemplate.setTenantId(tenantId);
                configTemplate.setPolicyIdentify(policyId);
                configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
                configTemplate.setObjectId(deviceId);
                configTemplate.setId(UUIDUtil.generateUuid());
            }
            // The handler is chosen by the same policyId used for the template lookup.
            AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(policyId);
            // The template content is set before saving, so the stored template and the pushed
            // template carry the same parsed business object.
            configTemplate.setConfigContent(fwhrpBussiness);
            configHandler.saveConfig(configTemplate, fwhrpBussiness, tenantId);

            // 下发配置
            configHandler.reConfig(deviceId, configTemplate);
        } catch (BaseException e) {
            // The exception is logged and the method still falls through to SUCCESS.
            LOGGER.error("get hrp config failed.", e);
        }

        return SUCCESS;
    }

    /**
     * When FwHrpUtils.isSendAll says so, puts a SendAllEntity with sendAll=true under the device
     * id in the named cache. A second call for the same device replaces the earlier entry, and a
     * missing cache is skipped silently.
     */
    private static void notifySendAllWhenRequired(String deviceId) {
        if (FwHrpUtils.isSendAll(deviceId)) {
            LOGGER.info("set sendall true.");
            ICacheService cacheService = CacheServiceMgr.getCacheService();
            ICache<String, SendAllEntity> sendAllCache =
                cacheService.getCache("ac_campus_config_sendallflag");
            if (null != sendAllCache) {
                SendAllEntity sendAllInfo = new SendAllEntity();
                sendAllInfo.setDeviceId(deviceId);
                sendAllInfo.setSendAll(Boolean.TRUE);
                sendAllCache.putKv(deviceId, sendAllInfo);
            }
        }
    }

    /**
     * FW设备查询到的HRP配置信息转换成业务配置类 <br/>
     *
     * @param hrpConfigDoc HRP查询返回结果
     * @param deviceId deviceId
     * @param deviceGroupId deviceGroupId
     * @param tenantId tenantId
     * @return FwhrpBussiness
     */
    private static FwhrpBussiness convertDocToBusiness(Document hrpConfigDoc, String deviceId, String deviceGroupId,
        String tenantId) {
        // getHrpElements returns an empty array rather than null on each failure, so the length
        // check covers a missing document, root, data or hrp node.
        Element[] hrpElement = getHrpElements(hrpConfigDoc);
        if (hrpElement == null || hrpElement.length == 0) {
            LOGGER.error("hrpElement is null");
            return null;
        }

        FwhrpBussinessBuilder fwhrpBussinessBuilder = new FwhrpBussinessBuilder();
        // These three fields are fixed here rather than read from the device: the operation is
        // Replace, configSync is false and standbyConfig is true.
        fwhrpBussinessBuilder.setOperation(OperationBase.Replace);
        fwhrpBussinessBuilder.setConfigSync(false);
        fwhrpBussinessBuilder.setStandbyConfig(true);

        // Only the first hrp element is used if the reply contains several.
        org.w3c.dom.Element hrpNode = hrpElement[0];
        // hrp-enable
        org.w3c.dom.Element[] hrpEnableElement = XmlOper.getElementsByName(hrpNode, "hrp-enable");
        // The text is parsed case-insensitively: "TRUE" gives true, and "false", "1" or an empty
        // string give false. When the element is absent, the field stays null.
        if (validateElement(hrpEnableElement)) {
            fwhrpBussinessBuilder.setHrpEnable("true".equalsIgnoreCase(hrpEnableElement[0].getTextContent()));
        }

        // mirror-config
        setMirrorConfig(fwhrpBussinessBuilder, hrpNode);

        // preempt-delay,hello-timer, mirror-session,work-mode
        setHrpParam(fwhrpBussinessBuilder, hrpNode);

        // data-sync
        org.w3c.dom.Element[] dataSyncElement = XmlOper.getElementsByName(hrpNode, "data-sync");
        // Uses the same boolean rule as hrp-enable: only the text "true", ignoring case, sets
        // true.
        if (validateElement(dataSyncElement)) {
            fwhrpBussinessBuilder.setDataSync("true".equalsIgnoreCase(dataSyncElement[0].getTextContent()));
        }

        // heart-if
        setHeartIf(fwhrpBussinessBuilder, hrpNode);

        // track-interface
        org.w3c.dom.Element[] trkItfElement = XmlOper.getElementsByName(hrpNode, "track-interface");
        // Unlike the scalar fields, every track-interface element is collected, in document order.
        if (validateElement(trkItfElement)) {
            List<String> trkItfList = new ArrayList<>();
            for (org.w3c.dom.Element ele : trkItfElement) {
                trkItfList.add(ele.getTextContent());
            }
            fwhrpBussinessBuilder.setTrackInterface(trkItfList);
        }

        // track vlan
        setTrackVlan(deviceId, deviceGroupId, tenantId, fwhrpBussinessBuilder);

        // track-iplink
        org.w3c.dom.Element[] trkIplinkElement = XmlOper.getElementsByName(hrpNode, "track-iplink");
        // Every track-iplink element is kept in document order. When none exist, the field stays
        // unset rather than becoming an empty list.
        if (validateElement(trkIplinkElement)) {
            List<String> trkIplinkList = new ArrayList<>();
            for (org.w3c.dom.Element ele : trkIplinkElement) {
                trkIplinkList.add(ele.getTextContent());
            }
            fwhrpBussinessBuilder.setTrackIplink(trkIplinkList);
        }

        return fwhrpBussinessBuilder.build();
    }

    /**
     * Integer.valueOf throws NumberFormatException when preempt-delay or hello-timer text is not a
     * decimal integer, for example an empty string, and that exception is not caught in this
     * class.
     */
    private static void setHrpParam(FwhrpBussinessBuilder fwhrpBussinessBuilder, org.w3c.dom.Element hrpNode) {
        org.w3c.dom.Element[] preempeDelayElement = XmlOper.getElementsByName(hrpNode, "preempt-delay");
        if (validateElement(preempeDelayElement)) {
            fwhrpBussinessBuilder.setPreemptDelay(Integer.valueOf(preempeDelayElement[0].getTextContent()));
        }
        org.w3c.dom.Element[] helloTimerElement = XmlOper.getElementsByName(hrpNode, "hello-timer");
        if (validateElement(helloTimerElement)) {
            fwhrpBussinessBuilder.setHelloTimer(Integer.valueOf(helloTimerElement[0].getTextContent()));
        }
        org.w3c.dom.Element[] mirSessionElement = XmlOper.getElementsByName(hrpNode, "mirror-session");
        if (validateElement(mirSessionElement)) {
            fwhrpBussinessBuilder.setMirrorSession("true".equalsIgnoreCase(mirSessionElement[0].getTextContent()));
        }
        org.w3c.dom.Element[] workModeElement = XmlOper.getElementsByName(hrpNode, "work-mode");
        if (validateElement(workModeElement)) {
            // Only "standby-active", ignoring case, maps to StandbyActive. Any other text, such as
            // "active-active" or an unknown value, becomes ActiveActive.
            if ("standby-active".equalsIgnoreCase(workModeElement[0].getTextContent())) {
                fwhrpBussinessBuilder.setWorkMode(FwhrpBussiness.WorkMode.StandbyActive);
            } else {
                fwhrpBussinessBuilder.setWorkMode(FwhrpBussiness.WorkMode.ActiveActive);
            }
        }
    }

    private static void setTrackVlan(String deviceId, String deviceGroupId, String tenantId,
        FwhrpBussinessBuilder fwhrpBussinessBuilder) {
        // Runs only when hrp-enable was parsed as true and the device group id is not blank;
        // otherwise trackVlan and pnpVlanId stay unset.
        if (null != fwhrpBussinessBuilder.isHrpEnable() && fwhrpBussinessBuilder.isHrpEnable()
            && !StringUtil.isTrimStrEmpty(deviceGroupId)) {
            // Collects the firewall interface VLANs, then appends the PnP VLAN when present. For
            // example, [10, 20] with PnP 30 becomes [10, 20, 30], while PnP 10 leaves the list
            // unchanged.
            List<Integer> trackVLan = FwHrpUtils.getFwItfVlans(deviceId, tenantId);
            Integer pnpVlanId = FwHrpUtils.getPnpVlanId(deviceId, deviceGroupId, tenantId);
            if (null != pnpVlanId) {
                fwhrpBussinessBuilder.setPnpVlanId(pnpVlanId);
                if (!trackVLan.contains(pnpVlanId)) {
                    trackVLan.add(pnpVlanId);
                }
            }
            fwhrpBussinessBuilder.setTrackVlan(trackVLan);
        }
    }

    private static void setMirrorConfig(FwhrpBussinessBuilder fwhrpBussinessBuilder, org.w3c.dom.Element hrpNode) {
        org.w3c.dom.Element[] mirCfgElement = XmlOper.getElementsByName(hrpNode, "mirror-config");
        // Without a mirror-config element, no MirrorConfig is set at all, which differs from
        // setting one with empty fields.
        if (!validateElement(mirCfgElement)) {
            LOGGER.error("mirCfgElement is null");
            return;
        }
        MirrorConfigBuilder mirCfgBuilder = new MirrorConfigBuilder();
        // Only the first mirror-config element is read. Its enabled flag uses the case-insensitive
        // "true" rule, and all of its mgt-interface entries are kept.
        org.w3c.dom.Element[] enabledElement = XmlOper.getElementsByName(mirCfgElement[0], "enabled");
        if (validateElement(enabledElement)) {
            mirCfgBuilder.setEnabled("true".equalsIgnoreCase(enabledElement[0].getTextContent()));
        }
        org.w3c.dom.Element[] mgtItfElement = XmlOper.getElementsByName(mirCfgElement[0], "mgt-interface");
        if (validateElement(mgtItfElement)) {
            List<String> mgtItfList = new ArrayList<>();
            for (org.w3c.dom.Element ele : mgtItfElement) {
                mgtItfList.add(ele.getTextContent());
            }
            mirCfgBuilder.setMgtInterface(mgtItfList);
        }

        fwhrpBussinessBuilder.setMirrorConfig(mirCfgBuilder.build());
    }

    private static void setHeartIf(FwhrpBussinessBuilder fwhrpBussinessBuilder, org.w3c.dom.Element hrpNode) {
        // When no heart-if element exists, the heart-if list is left unset and an error is logged.
        org.w3c.dom.Element[] heartIfElement = XmlOper.getElementsByName(hrpNode, "heart-if");
        if (!validateElement(heartIfElement)) {
            LOGGER.error("heartIfElement is null");
            return;
        }
        List<HeartIf> heartIfs = new ArrayList<>();
        // Builds one HeartIf for each heart-if element. Sub-fields that are absent stay null
        // instead of causing the entry to be skipped.
        for (org.w3c.dom.Element hie : heartIfElement) {
            HeartIfBuilder heartIfBuilder = new HeartIfBuilder();
            org.w3c.dom.Element[] heartIfNameElement = XmlOper.getElementsByName(hie, "heart-if-name");
            if (validateElement(heartIfNameElement)) {
                heartIfBuilder.setHeartIfName(heartIfNameElement[0].getTextContent());
            }
            org.w3c.dom.Element[] heartRemoteIpElement = XmlOper.getElementsByName(hie, "heart-remote-ip");
            if (validateElement(heartRemoteIpElement)) {
                heartIfBuilder.setHeartRemoteIp(heartRemoteIpElement[0].getTextContent());
            }
            org.w3c.dom.Element[] heartOnlyFlayElement = XmlOper.getElementsByName(hie, "heart-only-flag");
            if (validateElement(heartOnlyFlayElement)) {
                heartIfBuilder.setHeartOnlyFlag("true".equalsIgnoreCase(heartOnlyFlayElement[0].getTextContent()));
            }

            heartIfs.add(heartIfBuilder.build());
        }

        fwhrpBussinessBuilder.setHeartIf(heartIfs);
    }

    /**
     * Follows the path rpc-reply root, then the first data element, then the hrp elements under
     * it. It logs the full reply and returns an empty array at the first missing step.
     */
    private static Element[] getHrpElements(Document hrpConfigDoc) {
        if (null == hrpConfigDoc) {
            LOGGER.error("convertDocToBusiness failed, hrpConfigDoc is null.");
            return new Element[0];
        }
        LOGGER.info("resultDocument is {}", XmlUtil.toString(hrpConfigDoc));

        Element rpcReplyElement = hrpConfigDoc.getDocumentElement();
        if (rpcReplyElement == null) {
            LOGGER.warn("rpcReplyElement is null.");
            return new Element[0];
        }
        Element[] dataElement = XmlOper.getElementsByName(rpcReplyElement, "data");
        if (!validateElement(dataElement)) {
            LOGGER.error("[convertDocToBusiness] can not get data node.");
            return new Element[0];
        }
        Element[] hrpElement = XmlOper.getElementsByName(dataElement[0], "hrp");
        if (!validateElement(hrpElement)) {
            LOGGER.error("[convertDocToBusiness] can not get hrp node.");
            return new Element[0];
        }
        return hrpElement;
    }

    /**
     * True only for a non-null, non-empty array, so callers can safely read index 0.
     */
    private static boolean validateElement(Element[] ele) {
        return null != ele && ele.length != 0;
    }
}
