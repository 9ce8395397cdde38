/*
 * Read-side helpers for firewall IP links on one device. getFWIplinkList loads the device's stored
 * IP link template for a tenant and turns either the one instance with the given business ID, or
 * every instance not marked Remove, into FwIpLinkConfig objects. getIpLinkState sends a NETCONF
 * get for the iplink subtree and returns a map from link name to status. getUpPortInterface looks
 * up a device's FW uplink port by interface name. One static handler is shared by every call.
 */
package com.huawei.fw.fwiplink.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.NetconfAdapterMgrUtil;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.fw.fwiplink.handler.FwIpLinkHandler;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstance;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * 该工具类用于提供给外部类调用，获取fwiplink信息.
 */
public final class FwIplinkUtil {

    /**
     * Created once with the class and shared by all static calls.
     */
    private static FwIpLinkHandler iplinkHandler = new FwIpLinkHandler();

    private FwIplinkUtil() {
    }

    /**
     * 查询设备上的iplink配置.
     *
     * @param deviceId: 设备id.
     * @param tenantId: 租户id.
     * @param ipLinkId: iplinkid
     * @return 返回业务域定义的iplink list
     * @throws BaseException 查询配置模板失败
     */
    public static List<FwIpLinkConfig> getFWIplinkList(String deviceId, String tenantId, String ipLinkId)
            throws BaseException {

        List<FwIpLinkConfig> ipLinkConfigs = new ArrayList<>();

        // The template content is cast straight to FwIplinksBusiness, so the template stored under
        // this policy must hold that type.
        ConfigTemplate configTemplate = iplinkHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE, EPolicyIdentify.getPolicyIdentifyValue("fwiplink"),
                tenantId);
        FwIplinksBusiness dataInDb = (FwIplinksBusiness) configTemplate.getConfigContent();

        // A null or blank ID lists every link. With an ID, Remove entries are filtered out of the
        // map first, so a link marked Remove yields an empty list rather than a one-item list.
        if (null != ipLinkId && !StringUtil.isTrimStrEmpty(ipLinkId)) {
            Map<String, IplinkInstance> iplinkMap = IpLinkChangeUtil.getInstance()
                    .convertBusinessDataToMap(dataInDb, true);

            if (iplinkMap.containsKey(ipLinkId)) {
                ipLinkConfigs.add(new FwIpLinkConfig(iplinkMap.get(ipLinkId)));
            }
        } else {
            // A null query string turns off the name filter, so every instance not marked Remove
            // is added.
            IpLinkChangeUtil.getInstance()
                    .changeToBusinessList(ipLinkConfigs, dataInDb.getIplinkInstance(), null);
        }

        return ipLinkConfigs;
    }

    /**
     * get iplink state from get rpc request.
     *
     * @param deviceId device id.
     * @return state
     */
    public static Map<String, String> getIpLinkState(String deviceId) {
        // The %s is filled with a fresh message ID in getConfigDocument. The empty iplink element
        // in the subtree filter asks for the whole iplink tree.
        String rpc = "<rpc message-id=\"%s\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><get>"
                + "<filter type=\"subtree\"><iplink xmlns=\"urn:huawei:params:xml:ns:yang:huawei-iplink\" "
                + "xmlns:nc=\"urn:ietf:params:xml:ns:netconf:base:1.0\"></iplink></filter></get></rpc>";

        // May be null when the request fails. changeDocumentToQueryResult then returns an empty
        // map, so the caller gets no states instead of an exception.
        Document stateResult = getConfigDocument(rpc, deviceId);

        return IpLinkChangeUtil.getInstance()
                .changeDocumentToQueryResult(stateResult);
    }

    /**
     * 在设备的FW上行端口中查找指定名称的接口.
     *
     * @param deviceId 设备id
     * @param interfaceName 接口名称
     * @return 匹配的上行端口信息，未找到时为null
     * @throws BaseException 查询上行端口失败
     */
    public static UplinkPortInfo getUpPortInterface(String deviceId, String interfaceName)
            throws BaseException {

        UplinkPort port = GetUpLinkUtil.queryUplinkPort(deviceId, "FW");

        List<UplinkPortInfo> uplinkPortInfos = port.getUplinkPortInfoList();
        UplinkPortInfo outgoingPortinfo = null;
        // Names are compared exactly, including case, and the first match wins. If no port
        // matches, the method returns null.
        for (UplinkPortInfo uplinkPortInfo : uplinkPortInfos) {
            if (uplinkPortInfo.getIfName()
                    .equals(interfaceName)) {
                outgoingPortinfo = uplinkPortInfo;
                break;
            }
        }

        return outgoingPortinfo;
    }

    /**
     * Fills the message ID into the RPC template with Locale.ROOT, sends the request, and parses
     * the reply. A null reply, an XML parse error or a business failure all return null and are
     * not thrown.
     */
    private static Document getConfigDocument(String msg, String deviceId) {
        String messageId = UUIDUtil.generateUuid();
        Document rpcDom = null;
        try {
            rpcDom = XmlUtil.readXmlToDocument(String.format(Locale.ROOT, msg, messageId));
            String docStr = NetconfAdapterMgrUtil.netconfRpc(deviceId, rpcDom);

            if (null == docStr) {
                return null;
            }
            return XmlUtil.readXmlToDocument(docStr);
        } catch (SAXException | IOException | BusinessException e) {
            return null;
        }
    }
}
