/*
 * Loads default radio settings for each device type from an XML resource on the classpath into a
 * shared map, and offers helpers that copy settings or fill in defaults on a RadioConfig.
 * fetchDefaultRadioConfig reads each device element, turns it into a RadioConfig through
 * convertNodeToRadio, and publishes the finished map through a volatile field.
 * getDefaultSupportDeviceRadioConfigMap loads again whenever that map is empty, while getMap only
 * reads it. fill2th5GDefaultValue looks up this shared map by device type, so it sees defaults
 * only after a load has run.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.baize.resource.xml.security.SecureXmlFactoryProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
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

public final class RadioConvertUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(RadioConvertUtil.class);

    private static final String DEVICE_CONFIG_RADIOS_FILE = "/campusresource/device-config-bussiness-radios.xml";

    private static final String DEVICE_CONFIG_NODE = "device";

    private static final String DEVICE_CONFIG_NODE_ATTR_TYPE = "type";

    private static final String RADIO_2DOT_4_ENABLED = "radio2dot4Enabled";
    private static final String RADIO_2DOT_4_POWER = "radio2dot4Power";
    private static final String RADIO_2DOT_4_CHANNEL = "radio2dot4Channel";
    private static final String RADIO_5_ENABLED = "radio5Enabled";
    private static final String RADIO_5_POWER = "radio5Power";
    private static final String RADIO_5_CHANNEL = "radio5Channel";

    private static final String ANTENNA_2DOT4_GAIN = "antenna2Dot4Gain";
    private static final String ANTENNA_5_GAIN = "antenna5Gain";
    private static final String RADIO_FLEXIBLE_RADIO ="flexibleRadio";

    private static final String RADIO_5_SUPPORT_160 = "radio5Support160";

    private static final String RADIO_2TH5_SUPPORT_160 = "radio2th5Support160";

    /**
     * 每类设备的默认的radio信息，key:设备的type，value:设备的radio配置
     */
    private static volatile Map<String, RadioConfig> defaultSupportDeviceRadioConfigMap;

    private RadioConvertUtil() {
    }

    /**
     * 获取每种设备的radio配置
     */
    static synchronized void fetchDefaultRadioConfig() {
        LOGGER.info("get default radio config.");
        InputStream in = null;
        // Entries go into a local map that the finally block publishes. If an unchecked exception
        // escapes part way, the map still replaces the field, holding whatever entries were added
        // before the failure.
        Map<String, RadioConfig> radioConfigMap = new HashMap<>();
        try {
            // The map is replaced when parsing ends. If the XML cannot be read or parsed, it is
            // empty, and getDefaultSupportDeviceRadioConfigMap will try the load again.

            // 解析业务配置radios配置文件
            DocumentBuilderFactory dbf = SecureXmlFactoryProvider.newDocumentBuilderFactory();
            // Set on the factory before newDocumentBuilder runs, because a JAXP builder takes its
            // settings from the factory when it is created.
            dbf.setValidating(true);

            in = RadioHandler.class.getResourceAsStream(DEVICE_CONFIG_RADIOS_FILE);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(in);

            // 遍历
            NodeList nodes = doc.getElementsByTagName(DEVICE_CONFIG_NODE);
            int length = nodes.getLength();
            for (int i = 0; i < length; i++) {
                Node surpportNode = nodes.item(i);
                if (surpportNode instanceof Element) {
                    String deviceType = ((Element) nodes.item(i)).getAttribute(DEVICE_CONFIG_NODE_ATTR_TYPE);

                    RadioConfig radioConfigTemp = convertNodeToRadio(surpportNode);
                    // The first device element wins for a given type, and later duplicates of that
                    // type are ignored. A device with no element child makes convertNodeToRadio
                    // return null, so its type never enters the map.
                    if (null != radioConfigTemp && !radioConfigMap.containsKey(deviceType)) {
                        radioConfigMap.put(deviceType, radioConfigTemp);
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            LOGGER.error("get an ParserConfigurationException when get support radio.", e);
        } catch (SAXException e) {
            LOGGER.error("get an SAXException when get support radio.", e);
        } catch (IOException e) {
            LOGGER.error("get an IOException when get support radio.");
        } finally {
            defaultSupportDeviceRadioConfigMap = radioConfigMap;
            IoStreamUtil.closeStream(in);
        }
    }

    /**
     * Each element child starts a fresh RadioConfig. With several children, only the last one's
     * attributes are returned: children A then B give a config built from B alone. With no element
     * child, the result is null.
     */
    private static RadioConfig convertNodeToRadio(Node radioNode) {
        NodeList radioNodes = radioNode.getChildNodes();
        int length = radioNodes.getLength();

        RadioConfig radioConfig = null;
        for (int i = 0; i < length; i++) {
            if (radioNodes.item(i) instanceof Element) {
                radioConfig = new RadioConfig();
                Element radioNodeTemp = (Element) radioNodes.item(i);
                radioConfig.setRadio2dot4Enabled(
                        StringUtil.equal((radioNodeTemp.getAttribute(RADIO_2DOT_4_ENABLED)),
                                "true"));
                radioConfig.setRadio2dot4Channel(radioNodeTemp.getAttribute(RADIO_2DOT_4_CHANNEL));

                radioConfig.setRadio2dot4Power(radioNodeTemp.getAttribute(RADIO_2DOT_4_POWER));
                radioConfig.setAntenna2Dot4Gain(radioNodeTemp.getAttribute(ANTENNA_2DOT4_GAIN));
                radioConfig.setRadio5Enabled(
                        StringUtil.equal((radioNodeTemp.getAttribute(RADIO_5_ENABLED)), "true"));
                radioConfig.setRadio5Channel(radioNodeTemp.getAttribute(RADIO_5_CHANNEL));
                radioConfig.setRadio5Power(radioNodeTemp.getAttribute(RADIO_5_POWER));
                radioConfig.setAntenna5Gain(radioNodeTemp.getAttribute(ANTENNA_5_GAIN));
                // The second 5 GHz radio's channel, power, gain and flexibleRadio are read only
                // when this attribute is "true". flexibleRadio must then hold an integer, or
                // Integer.valueOf throws NumberFormatException, which none of the catch blocks in
                // fetchDefaultRadioConfig handles.
                if(StringUtil.equal((radioNodeTemp.getAttribute("radio2th5Enabled")), "true")){
                    radioConfig.setRadio2th5Enabled(true);
                    radioConfig.setRadio2th5Channel(radioNodeTemp.getAttribute("radio2th5Channel"));
                    radioConfig.setRadio2th5Power(radioNodeTemp.getAttribute("radio2th5Power"));
                    radioConfig.setAntenna2th5Gain(radioNodeTemp.getAttribute("antenna2th5Gain"));
                    radioConfig.setFlexibleRadio(Integer.valueOf(radioNodeTemp.getAttribute(RADIO_FLEXIBLE_RADIO)));
                }else{
                    radioConfig.setRadio2th5Enabled(false);
                }
                // These four are read whatever the enabled state. Boolean.parseBoolean gives true
                // only for "true" in any letter case, and false for anything else.
                radioConfig.setRadio2th5SupportMode(radioNodeTemp.getAttribute("radio2th5SupportMode"));
                radioConfig.setFlexible(Boolean.parseBoolean(radioNodeTemp.getAttribute("isFlexible")));
                radioConfig.setRadio5Support160(Boolean.parseBoolean(radioNodeTemp.getAttribute(RADIO_5_SUPPORT_160)));
                radioConfig.setRadio2th5Support160(Boolean.parseBoolean(radioNodeTemp.getAttribute(RADIO_2TH5_SUPPORT_160)));

            }
        }
        return radioConfig;
    }

    /**
     * 获取每类设备默认的radio配置，为空时重新加载
     *
     */
    public static synchronized Map<String, RadioConfig> getDefaultSupportDeviceRadioConfigMap() {
        // Both methods are static synchronized and lock the class, so concurrent callers never run
        // two loads at once. The nested call to fetchDefaultRadioConfig re-enters the lock this
        // thread already holds.
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap)) {
            fetchDefaultRadioConfig();
        }
        return defaultSupportDeviceRadioConfigMap;
    }

    /**
     * Returns the last published map without loading and without taking the class lock. The field
     * is null until the first load.
     */
    public static Map<String, RadioConfig> getMap() {
        return defaultSupportDeviceRadioConfigMap;
    }

    /**
     * Passes each value of body straight to the matching setter on radioConfig, nulls included.
     * Only flexibleRadio falls back to RadioConstants.FLEXIBLE_RADIO_DEFAULT when body has none.
     * Fields not copied here, such as flexible, radio2th5SupportMode and the 160 MHz flags, keep
     * radioConfig's own values.
     */
    static void mergeRadioConfig(RadioConfig body, RadioConfig radioConfig) {
        radioConfig.setAntenna2Dot4Gain(body.getAntenna2Dot4Gain());
        radioConfig.setAntenna5Gain(body.getAntenna5Gain());
        radioConfig.setRadio2dot4Channel(body.getRadio2dot4Channel());
        radioConfig.setRadio2dot4Enabled(body.getRadio2dot4Enabled());
        radioConfig.setRadio2dot4Power(body.getRadio2dot4Power());
        radioConfig.setRadio2Bandwidth(body.getRadio2Bandwidth());
        radioConfig.setRadio2BandwidthEnable(body.getRadio2BandwidthEnable());
        radioConfig.setRadio5Bandwidth(body.getRadio5Bandwidth());
        radioConfig.setRadio5Channel(body.getRadio5Channel());
        radioConfig.setRadio5Channel2(body.getRadio5Channel2());
        radioConfig.setRadio5Enabled(body.getRadio5Enabled());
        radioConfig.setRadio5Power(body.getRadio5Power());
        radioConfig.setRadio5BandwidthEnable(body.getRadio5BandwidthEnable());
        radioConfig.setAntenna2th5Gain(body.getAntenna2th5Gain());
        radioConfig.setRadio2th5Bandwidth(body.getRadio2th5Bandwidth());
        radioConfig.setRadio2th5Channel(body.getRadio2th5Channel());
        radioConfig.setRadio2th5Enabled(body.getRadio2th5Enabled());
        radioConfig.setRadio2th5Power(body.getRadio2th5Power());
        radioConfig.setRadio2th5BandwidthEnable(body.getRadio2th5BandwidthEnable());
        radioConfig.setFlexibleRadio(null == body.getFlexibleRadio() ? RadioConstants.FLEXIBLE_RADIO_DEFAULT : body.getFlexibleRadio());
    }

    /**
     * Applies defaults only when the caller left radio2th5Enabled null and the loaded map has an
     * entry for deviceType. In that case it enables the radio with 20mhz bandwidth, auto power and
     * auto channel, and takes the antenna gain from that type's default config. An explicit true
     * or false, an unloaded map or an unknown type leaves radioConfig unchanged.
     */
    static void fill2th5GDefaultValue(RadioConfig radioConfig,String deviceType) {
        LOGGER.info("[RadioHandler] AC update, set Radio 2th5G value, isRadio2th5Enabled:{}",radioConfig.getRadio2th5Enabled());
        // Uses getMap rather than getDefaultSupportDeviceRadioConfigMap, so this check never
        // starts a load.
        if (null == radioConfig.getRadio2th5Enabled() && !CollectionUtil.isMapEmpty(getMap()) && null != getMap().get(deviceType)) {
            radioConfig.setRadio2th5Enabled(true);
            radioConfig.setRadio2th5Bandwidth("20mhz");
            radioConfig.setRadio2th5Power("auto");
            radioConfig.setRadio2th5Channel("auto");
            radioConfig.setAntenna2th5Gain(getMap().get(deviceType).getAntenna2th5Gain());
        }
    }
}
