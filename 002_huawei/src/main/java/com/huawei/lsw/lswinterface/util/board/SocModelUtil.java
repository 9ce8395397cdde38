/*
 * Checks over NETCONF whether any board slot on a device runs in a resource mode other than "sac",
 * and uses that to correct a device's switch-interface template. reviseAppDpiEnable first copies
 * the interfaces with application DPI turned off, and only then asks the device for its mode
 * through notSacMode. When a non-sac slot is reported, it saves the revised template, raises an
 * alarm, sends a DMQ message and deletes the NGE template reference, in that order. Errors from
 * the device query or the XML parsing are logged and read as "no non-sac slot", so nothing is
 * changed.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.appmgr.sacustomapp.model.SaCustomAppMsgModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeLswNgeModeSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.common.util.NetconfAdapterMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.lswinterface.alarm.ResourceModeAlarmService;
import com.huawei.lsw.lswinterface.constants.LswInterfaceConstants;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * nge相关SOC的固化类
 */
public final class SocModelUtil {
    private static final Logger log = LoggerFactory.getLogger(SocModelUtil.class);

    /**
     * DMQ topic for the message that tells the custom-application side the device has no
     * configuration.
     */
    private static final String TOPIC_DEVICE_SACUSTOMAPP_CONFIG = "topic_appmgr_sacustomapp_config";

    /**
     * Used as both the source id and the source type when the NGE reference is deleted.
     */
    private static final String LSW_NGE_MODE = "LswNgeMode";

    private SocModelUtil() {
    }

    /**
     * 检查资源模式，判断设备是否存在非sac模式的单板
     *
     * @param logicLinkId logicId
     * @return notSacMode
     */
    public static boolean notSacMode(String logicLinkId) {
        // Every failure path returns false, the same answer as an all-sac device, so callers never
        // revise on an unreadable reply.
        try {
            log.info("get resource mode state start");
            String docStr = NetconfAdapterMgrUtil.netconfRpc(createGetInterfaceInfoDoc(), logicLinkId);
            if (StringUtil.isStringEmpty(docStr)) {
                log.error("get resource mode state for empty!");
                return false;
            }
            // The raw reply is passed through the log encoder before it is logged.
            log.info("get resource mode state result: {}", CommonEncodeForLog.commonEncodeForLog(docStr));
            Element[] slotElement = getSlotElements(docStr);
            if (CollectionUtil.isArrayEmpty(slotElement)) {
                log.error("get resource mode state for empty slotElement!");
                return false;
            }
            // The value is returned unchanged: true means at least one slot reported a mode other
            // than sac.
            return isSacMode(slotElement);
        } catch (BusinessException e) {
            log.error("get netconf rpc for BusinessException", e);
        } catch (SAXException | IOException e) {
            log.error("readXmlToDocument for Exception");
        }
        return false;
    }

    private static boolean isSacMode(Element[] slotElement) {
        for (Element slot : slotElement) {
            // Only the first current-mode child of each slot is read.
            Element[] currenMode = XmlOper.getElementsByName(slot, "current-mode");
            if (!CollectionUtil.isArrayEmpty(currenMode)) {
                String mode = currenMode[0].getTextContent();
                // An empty or missing mode is skipped, and the comparison ignores case and
                // surrounding spaces, so " SAC " counts as sac. The loop returns true at the first
                // slot in another mode.
                if (!StringUtil.isStringEmpty(mode) && !mode.trim().equalsIgnoreCase("sac")) {
                    log.error("current mode is: {}", mode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks reply root > data > device-state > resource-mode-state > slot, taking the first match
     * at each level. A missing level gives an empty array rather than null.
     */
    private static Element[] getSlotElements(String docStr) throws SAXException, IOException {
        Document outputDoc = XmlUtil.readXmlToDocument(docStr);
        Element rpcReplyElement = outputDoc.getDocumentElement();
        if (rpcReplyElement == null) {
            return new Element[0];
        }
        Element[] dataElement = XmlOper.getElementsByName(rpcReplyElement, "data");
        if (CollectionUtil.isArrayEmpty(dataElement)) {
            log.warn("Rpc reply doc has no data element.");
            return new Element[0];
        }
        Element[] deviceStateElement = XmlOper.getElementsByName(dataElement[0], "device-state");
        if (CollectionUtil.isArrayEmpty(deviceStateElement)) {
            log.warn("Rpc reply doc has no device-state element.");
            return new Element[0];
        }
        Element[] resourceModeStateElement = XmlOper.getElementsByName(deviceStateElement[0], "resource-mode-state");
        if (CollectionUtil.isArrayEmpty(resourceModeStateElement)) {
            log.warn("Rpc reply doc has no resource-mode-state element.");
            return new Element[0];
        }
        return XmlOper.getElementsByName(resourceModeStateElement[0], "slot");
    }

    private static Document createGetInterfaceInfoDoc() {
        try {
            Document getInterfaceDocument = XmlUtil.readXmlToDocument(LswInterfaceConstants.GET_RESOURCE_MODE_STATE);
            Element rpcRoot = getInterfaceDocument.getDocumentElement();
            // Each request gets a fresh message-id made from "DEVICECONFIG_" and a UUID, so
            // replies can be matched to their request.
            rpcRoot.setAttribute("message-id", "DEVICECONFIG_" + UUIDUtil.generateUuid());
            // The copy is what gets sent, not the document just parsed from the constant.
            return XmlUtil.createDocumentCopy(getInterfaceDocument);
        } catch (SAXException | IOException e) {
            log.error("occurs Exception.");
            // On a parse failure null is returned and handed to the RPC call, whose exception
            // lands in the caller's catch blocks.
            return null;
        }
    }

    /**
     * 非sac模式下关闭LswInterface业务模板中的appDpiEnable，并删除nge界面模板引用
     *
     * @param handler configHandler
     * @param deviceEntity device
     * @return hasReconstruct
     */
    public static boolean reviseAppDpiEnable(AbstractConfigHandler handler, DeviceEntity deviceEntity) {
        try {
            // 根据设备获取lswInterface的模板
            ConfigTemplate configTemplate = handler.getConfigTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE,
                    EPolicyIdentify.LSW_INTERFACE.getValue(), deviceEntity.getTenantId());

            // The instanceof test also rejects a template whose content is null.
            if (null == configTemplate || !(configTemplate.getConfigContent() instanceof LswInterfacesBusiness)) {
                log.info("configTemplate is null");
                return false;
            }

            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) configTemplate.getConfigContent();

            List<LswInterface> interfaces = lswInterfacesBusiness.getLswInterface();

            List<LswInterface> interfacesRevised = new ArrayList<>();
            // 是否已重构标识位
            boolean hasRevised = needRevised(interfaces, interfacesRevised);
            // 无需refactorAppDpiEnable
            if (!hasRevised) {
                return false;
            }

            // 校验资源模式，如果非sac模式才重构appDpi
            boolean notSacMode = notSacMode(deviceEntity.getLogicLinkId());
            if (!notSacMode) {
                return false;
            }
            log.info("current mode is not sac");

            // 设置重构后的interface
            LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
            // The revised list keeps every interface in its original order, with only the enabled
            // ones replaced, so no interface is lost.
            builder.setLswInterface(interfacesRevised);
            // SAC is switched off in the business object as well as on each interface.
            builder.setSacEnable(false);
            LswInterfacesBusiness interfaceBusinessRevised = builder.build();
            configTemplate.setConfigContent(interfaceBusinessRevised);

            // The template is saved before the alarm, DMQ and reference steps. If one of those
            // throws a BaseException, the save stays in place and false is returned.
            AbstractConfigHandler.getConfigTemplateService().saveConfigTemplate(configTemplate);

            // 发送告警
            ResourceModeAlarmService.sendAlarm(deviceEntity.getId());

            // 发dmq给appmgr设置高级网络安全否
            sendDisableDmqToConfigApp(deviceEntity.getDeviceGroupId(), deviceEntity.getId(), deviceEntity.getTenantId());

            // 删除nge界面模板引用
            removeNgeReference(deviceEntity);

            // True is returned only after all five side effects have run.
            return true;
        } catch (BaseException exception) {
            log.error("revise appDpiEnable config for BaseException", exception);
            return false;
        }
    }

    /**
     * Fills the caller's list and reports whether anything changed. For example, [A(enabled),
     * B(null)] fills the list with [copy of A with DPI off, B] and returns true. A null or empty
     * input leaves the list empty and returns false.
     */
    private static boolean needRevised(List<LswInterface> interfaces, List<LswInterface> interfacesRevised) {
        boolean hasRevised = false;
        if (!CollectionUtil.isCollectionEmpty(interfaces)) {
            for (LswInterface lswInterface : interfaces) {
                // Boolean.TRUE.equals treats both null and false as not enabled, so those
                // interfaces are added as they are.
                if (Boolean.TRUE.equals(lswInterface.isAppDpiEnable())) {
                    LswInterfaceBuilder builder = new LswInterfaceBuilder(lswInterface);
                    builder.setAppDpiEnable(false);
                    interfacesRevised.add(builder.build());
                    hasRevised = true;
                } else {
                    interfacesRevised.add(lswInterface);
                }
            }
        }
        return hasRevised;
    }

    private static void removeNgeReference(DeviceEntity deviceEntity) throws BusinessException {
        // When no reference service instance is available, the deletion is skipped without an
        // error.
        INeReferenceApi service = INeReferenceApi.getInstance();
        if (service == null) {
            return;
        }
        NeLswNgeModeSpiEntity param = new NeLswNgeModeSpiEntity();
        param.setNeId(deviceEntity.getId());
        param.setAction(NeSpiEntity.ActionEnum.DEL);
        param.setSourceId(LSW_NGE_MODE);
        param.setSourceType(LSW_NGE_MODE);
        param.setBusinessType("netcfg");
        // Deletes the reference that ties this device to the NGE-mode source in the "netcfg"
        // business type.
        service.delNeReference(param);
    }

    /**
     * The device group id is sent as the site id.
     */
    private static void sendDisableDmqToConfigApp(String siteId, String deviceId, String tenantId) {
        SaCustomAppMsgModel.SaCustomAppMsg.Builder builder = SaCustomAppMsgModel.SaCustomAppMsg.newBuilder();
        builder.setSiteId(siteId);
        builder.setDeviceId(deviceId);
        // hasConfig set to false signals that the advanced security configuration is disabled for
        // this device.
        builder.setHasConfig(false);
        builder.setTenantId(tenantId);
        // The message goes out as the serialized bytes of the built message, with no result
        // checked.
        DmqProducer.getInstance().sendMessage(TOPIC_DEVICE_SACUSTOMAPP_CONFIG, builder.build().toByteArray());
    }
}
