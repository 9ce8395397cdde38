/*
 * Builds a map from device type to default single-radio settings by reading an XML resource
 * bundled on the classpath. getDefaultRadioConfig parses the resource and walks every device
 * element. It hands each element to convertNodeToRadio, which turns the attributes of that
 * element's child elements into a FwSingleRadioConfig. The map is rebuilt on every call and
 * nothing is kept between calls. Parse and read failures are logged, and the call returns whatever
 * entries were collected before the failure, so callers may receive an empty map.
 */
package com.huawei.fw.fwsingleradio.utils;

import com.huawei.ap.radio.RadioHandler;
import com.huawei.baize.resource.xml.security.SecureXmlFactoryProvider;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.IoStreamUtil;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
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

/**
 *  Utility class for single radio default configuration
 */
public final class FwSingleRadioUtils {
    private static final String JUDGE_TRUE = "true";

    private static final Logger LOGGER = LoggerFactory.getLogger(FwSingleRadioUtils.class);

    /**
     * The leading slash makes getResourceAsStream resolve this path from the classpath root rather
     * than relative to RadioHandler's package.
     */
    private static final String DEVICE_CONFIG_FW_RADIOS_FILE =
            "/campusresource/device-config-business-fw-radio.xml";

    private static final String DEVICE_CONFIG_NODE = "device";

    private static final String DEVICE_CONFIG_NODE_ATTR_TYPE = "type";

    private static final String RADIO_2DOT_4_ENABLED = "radio2dot4Enabled";

    private static final String RADIO_2DOT_4_POWER = "radio2dot4Power";

    private static final String RADIO_2DOT_4_GAIN = "antenna2Dot4Gain";

    private static final String RADIO_2DOT_4_CHANNEL = "radio2dot4Channel";

    private static final String RADIO_5_ENABLED = "radio5Enabled";

    private static final String RADIO_5_POWER = "radio5Power";

    private static final String RADIO_5_CHANNEL = "radio5Channel";

    private static final String RADIO_5_BANDWITH = "radio5Bandwidth";

    private static final String RADIO_5_GAIN = "antenna5Gain";

    private FwSingleRadioUtils() {

    }

    /**
     * get default radio config
     *
     * @return  map    deviceType --- radio config
     */
    public static Map<String, FwSingleRadioConfig> getDefaultRadioConfig() {
        LOGGER.info("get default radio config.");
        InputStream in = null;
        Map<String, FwSingleRadioConfig> defaultSupportDeviceRadioConfigMap = new HashMap<>();
        try {
            DocumentBuilderFactory dbf = SecureXmlFactoryProvider.newDocumentBuilderFactory();
            // Enabling validation makes the parser check the document against the grammar it
            // declares while it is being parsed.
            dbf.setValidating(true);
            in = RadioHandler.class.getResourceAsStream(DEVICE_CONFIG_FW_RADIOS_FILE);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(in);
            // getElementsByTagName returns matching elements at any depth, in document order, so
            // nesting inside the resource does not hide a device entry.
            NodeList nodes = doc.getElementsByTagName(DEVICE_CONFIG_NODE);
            int length = nodes.getLength();
            Node surpportNode = null;
            String deviceType = null;
            FwSingleRadioConfig radioConfigTemp = null;
            for (int i = 0; i < length; i++) {
                surpportNode = nodes.item(i);
                if (surpportNode instanceof Element) {
                    deviceType = ((Element) nodes.item(i)).getAttribute(DEVICE_CONFIG_NODE_ATTR_TYPE);
                    radioConfigTemp = convertNodeToRadio(surpportNode);
                    // For a given type the first device element wins and later duplicates are
                    // ignored. A device whose conversion yields null (no child element) is skipped
                    // and never added to the map.
                    if (null != radioConfigTemp && !defaultSupportDeviceRadioConfigMap.containsKey(deviceType)) {
                        LOGGER.info("defaultSupportRadioConfigMap: {}",
                                CommonEncodeForLog.commonEncodeForLog(radioConfigTemp));
                        defaultSupportDeviceRadioConfigMap.put(deviceType, radioConfigTemp);
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            LOGGER.error("get an ParserConfigurationException when get support radio.", e);
        } catch (SAXException e) {
            LOGGER.error("get an SAXException when get support radio.");
        } catch (IOException e) {
            LOGGER.error("get an IOException when get support radio.");
        } finally {
            // Closing in finally releases the resource stream on both the success path and the
            // exception paths.
            IoStreamUtil.closeStream(in);
        }
        return defaultSupportDeviceRadioConfigMap;
    }

    /**
     * A fresh config is created for every child element, so when a device has several child
     * elements only the attributes of the last one survive. The method returns null when the
     * device has no child element, and the caller relies on that to skip the device.
     */
    private static FwSingleRadioConfig convertNodeToRadio(Node radioNode) {
        NodeList radioNodes = radioNode.getChildNodes();
        int length = radioNodes.getLength();
        Node radioNodeTemp = null;
        FwSingleRadioConfig radioConfig = null;
        for (int i = 0; i < length; i++) {
            radioNodeTemp = radioNodes.item(i);
            if (radioNodeTemp instanceof Element) {
                radioConfig = new FwSingleRadioConfig();
                // The 2.4G enabled flag becomes true only when the attribute compares equal to
                // "true"; a missing attribute or any other text gives false, and the 5G flag below
                // follows the same rule.
                if (StringUtil.equal(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_ENABLED),
                        JUDGE_TRUE)) {
                    radioConfig.setRadio2dot4Enabled(true);
                } else {
                    radioConfig.setRadio2dot4Enabled(false);
                }
                // Channel, power and gain attributes are copied as raw strings with no format or
                // range check. The validator only reads the enabled flags of these defaults, so
                // these strings are never range-checked there.
                radioConfig.setRadio2dot4Channel(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_CHANNEL));
                radioConfig.setRadio2dot4Power(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_POWER));
                if (StringUtil.equal(((Element) radioNodeTemp).getAttribute(RADIO_5_ENABLED), JUDGE_TRUE)) {
                    radioConfig.setRadio5Enabled(true);
                } else {
                    radioConfig.setRadio5Enabled(false);
                }
                radioConfig.setAntenna2Dot4Gain(((Element) radioNodeTemp).getAttribute(RADIO_2DOT_4_GAIN));
                radioConfig.setRadio5Channel(((Element) radioNodeTemp).getAttribute(RADIO_5_CHANNEL));
                radioConfig.setRadio5Power(((Element) radioNodeTemp).getAttribute(RADIO_5_POWER));
                radioConfig.setRadio5Bandwidth(((Element) radioNodeTemp).getAttribute(RADIO_5_BANDWITH));
                radioConfig.setAntenna5Gain(((Element) radioNodeTemp).getAttribute(RADIO_5_GAIN));
            }
        }
        return radioConfig;
    }
}
