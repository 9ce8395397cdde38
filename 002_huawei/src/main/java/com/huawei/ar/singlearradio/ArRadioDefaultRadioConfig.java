/*
 * Loads default AR radio settings for each device type from an XML resource on the classpath.
 * fetchDefaultRadioConfig parses the document with a validating parser and collects every device
 * element. It hands them to convertSupportDeviceRadioConfigMap, which keys results by each
 * element's type attribute and builds each ArSingleRadioConfig through convertNodeToRadio. Parse
 * and IO failures are logged instead of thrown, so callers get a map that may be empty.
 */
package com.huawei.ar.singlearradio;

import com.huawei.ap.radio.RadioHandler;
import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.baize.resource.xml.security.SecureXmlFactoryProvider;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.IoStreamUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class ArRadioDefaultRadioConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioDefaultRadioConfig.class);
    /**
     * This is an absolute classpath path, resolved through the RadioHandler class rather than this
     * one.
     */
    private static final String DEVICE_CONFIG_AR_RADIOS_FILE = "/campusresource/device-config-bussiness-ar-radios.xml";
    private static final String DEVICE_CONFIG_NODE = "device";
    private static final String DEVICE_CONFIG_NODE_ATTR_TYPE = "type";
    private static final String RADIO_2DOT_4_ENABLED = "radio2dot4Enabled";
    private static final String RADIO_2DOT_4_POWER = "radio2dot4Power";
    private static final String RADIO_2DOT_4_CHANNEL = "radio2dot4Channel";
    private static final String RADIO_5_ENABLED = "radio5Enabled";
    private static final String RADIO_5_POWER = "radio5Power";
    private static final String RADIO_5_CHANNEL = "radio5Channel";

    private ArRadioDefaultRadioConfig() {
    }

    /**
     * 获取ar默认的 radio配置
     *
     * @return Map<deviceType,radioConfig>
     */
    public static Map<String, ArSingleRadioConfig> fetchDefaultRadioConfig() {
        LOGGER.error("get default radio config.");
        InputStream in = null;
        Map<String, ArSingleRadioConfig> defaultSupportDeviceRadioConfigMap = new HashMap<>();
        try {
            // get radio info from xml
            DocumentBuilderFactory dbf = SecureXmlFactoryProvider.newDocumentBuilderFactory();
            // Requests DTD validation in addition to the settings the secure factory provides.
            dbf.setValidating(true);
            in = RadioHandler.class.getResourceAsStream(DEVICE_CONFIG_AR_RADIOS_FILE);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(in);
            NodeList nodes = doc.getElementsByTagName(DEVICE_CONFIG_NODE);
            int length = nodes.getLength();
            convertSupportDeviceRadioConfigMap(defaultSupportDeviceRadioConfigMap, nodes, length);
        } catch (ParserConfigurationException e) {
            LOGGER.error("get an ParserConfigurationException when get support radio.", e);
        } catch (SAXException e) {
            LOGGER.error("get an SAXException when get support radio.", e);
        } catch (IOException e) {
            // Unlike the two handlers above, this one does not pass the exception to the logger.
            LOGGER.error("get an IOException when get support radio.");
        } finally {
            IoStreamUtil.closeStream(in);
        }
        // This line is also reached after a caught failure. In that case the map is empty, because
        // conversion runs only after parsing completes and it throws no checked exception.
        return defaultSupportDeviceRadioConfigMap;
    }

    /**
     * Only Element nodes are used, and the first usable device for each type wins. A later device
     * element with the same type is ignored. A device element with no element children yields null
     * and is skipped, which leaves its type free for a later entry.
     */
    private static void convertSupportDeviceRadioConfigMap(Map<String, ArSingleRadioConfig> defaultSupportDeviceRadioConfigMap, NodeList nodes, int length) {
        for (int i = 0; i < length; i++) {
            Node surpportNode = nodes.item(i);
            if (surpportNode instanceof Element) {
                // This reads the same node again by index; it is the element just checked above.
                String deviceType = ((Element) nodes.item(i)).getAttribute(DEVICE_CONFIG_NODE_ATTR_TYPE);
                ArSingleRadioConfig radioConfigTemp = convertNodeToRadio(surpportNode);
                if (null != radioConfigTemp && !defaultSupportDeviceRadioConfigMap.containsKey(deviceType)) {
                    LOGGER.info("defaultSupportRadioConfigMap: {}", CommonEncodeForLog.commonEncodeForLog(radioConfigTemp));
                    defaultSupportDeviceRadioConfigMap.put(deviceType, radioConfigTemp);
                }
            }
        }
    }

    /**
     * Returns null when the node has no element children. Each element child replaces the result
     * with a fresh config, so only the last one counts. For example, with children A then B, the
     * returned config holds B's attributes.
     */
    private static ArSingleRadioConfig convertNodeToRadio(Node radioNode) {
        NodeList radioNodes = radioNode.getChildNodes();
        int length = radioNodes.getLength();
        ArSingleRadioConfig radioConfig = null;
        for (int i = 0; i < length; i++) {
            Node radioNodeTemp = radioNodes.item(i);
            if (radioNodeTemp instanceof Element) {
                radioConfig = new ArSingleRadioConfig();
                // The band is enabled only when the attribute equals true; every other value
                // disables it. The 5 GHz flag below follows the same rule.
                if (StringUtil.equal(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_ENABLED), "true")) {
                    radioConfig.setRadio2dot4Enabled(true);
                } else {
                    radioConfig.setRadio2dot4Enabled(false);
                }
                // Channel and power are copied as raw strings, with no parsing or range check.
                radioConfig.setRadio2dot4Channel(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_CHANNEL));
                radioConfig.setRadio2dot4Power(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_POWER));
                if (StringUtil.equal(((Element) radioNodeTemp).getAttribute(RADIO_5_ENABLED), "true")) {
                    radioConfig.setRadio5Enabled(true);
                } else {
                    radioConfig.setRadio5Enabled(false);
                }
                radioConfig.setRadio5Channel(((Element) radioNodeTemp).getAttribute(RADIO_5_CHANNEL));
                radioConfig.setRadio5Power(((Element) radioNodeTemp).getAttribute(RADIO_5_POWER));
            }
        }
        return radioConfig;
    }
}
