/*
 * Writes UI-side SSID values onto a caller-supplied SsidBuilder; nothing here calls build on the
 * Ssid, so the caller does that after applying the conversions it needs. Most methods skip blank
 * or empty input and leave the builder field unset, while a few always write a default or throw
 * ValidatorException on unknown input. The beacon rate is only set through convertRelativeRadio,
 * because it depends on the translated radio list. convertWmm writes the scene and, only for the
 * customize scene, the EDCA client list. The codes mirror ApSsidConfigBusiness2UIConverter.
 */
package com.huawei.ap.apssid.model;

import com.huawei.ap.apssid.constants.SsidConstants;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.ap.apssid.model.basic.EdcaClientConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BeaconRateBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.TimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.WmmBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClientBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;

public final class ApSsidConfigUI2BusinessConverter {
    private ApSsidConfigUI2BusinessConverter() {
    }

    /**
     * convert ssid tag.
     *
     * @param ssidApTags ssidApTags.
     * @param ssidBuilder ssidBuilder.
     */
    public static void convertSsidTags(List<ApTagContent> ssidApTags, SsidBuilder ssidBuilder) {
        // A null or empty tag list leaves any tags already on the builder untouched instead of
        // clearing them.
        if (CollectionUtil.isCollectionEmpty(ssidApTags)) {
            return;
        }
        List<ApTag> tempApTags = new ArrayList<>();
        for (ApTagContent ssidApTag : ssidApTags) {
            // Each UI tag is turned into a device ApTag through its own builder, keeping input
            // order.
            tempApTags.add(ssidApTag.convertToApTagBuilder().build());
        }
        ssidBuilder.setApTag(tempApTags);
    }

    /**
     * convert connection mode.
     *
     * @param connectionMode connectionMode.
     * @param vlanId vlanId.
     * @param ssidBuilder ssidBuilder.
     */
    public static void convertConnectionMode(String connectionMode, Integer vlanId, SsidBuilder ssidBuilder) {
        if (StringUtil.isTrimStrEmpty(connectionMode)) {
            return;
        }

        // Input is trimmed and lowercased with an English locale, so " Bridge " matches "bridge";
        // any other mode leaves both connection mode and VLAN unset.
        String tempTransMode = StringUtil.trimString(connectionMode).toLowerCase(Locale.ENGLISH);
        if ("bridge".equals(tempTransMode)) {
            ssidBuilder.setConnectionMode("bridge");
            // The VLAN is written only in bridge mode and only when given; in nat mode a supplied
            // vlanId is ignored.
            if (null != vlanId) {
                ssidBuilder.setVlanId(vlanId);
            }
        } else if ("nat".equals(tempTransMode)) {
            ssidBuilder.setConnectionMode("nat");
        }
    }

    /**
     * convert service guarantee.
     *
     * @param ssidBuilder ssidBuilder.
     * @param guarantee guarantee.
     * @throws ValidatorException ValidatorException.
     */
    public static void convertServiceGuaranteeBuilder(SsidBuilder ssidBuilder, String guarantee)
        throws ValidatorException {
        // Only null gets the PerformanceFirst default. The switch is case-sensitive and does not
        // trim, so "" or "PerformanceFirst" fall to the default branch and raise
        // ValidatorException naming serviceGuarantee.
        if (null == guarantee) {
            ssidBuilder.setServiceGuarantee(Ssid.ServiceGuarantee.PerformanceFirst);
            return;
        }
        switch (guarantee) {
            case "performanceFirst":
                ssidBuilder.setServiceGuarantee(Ssid.ServiceGuarantee.PerformanceFirst);
                break;
            case "reliabilityFirst":
                ssidBuilder.setServiceGuarantee(Ssid.ServiceGuarantee.ReliabilityFirst);
                break;
            default:
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"serviceGuarantee"});
        }
    }

    /**
     * convert relative radio.
     *
     * @param ssidBuilder ssidBuilder.
     * @param relativeRadios relativeRadios.
     */
    public static void convertRelativeRadio(SsidBuilder ssidBuilder, List<String> relativeRadios, String beacon2gRate,
        String beacon5gRate) {
        // With no radios the method returns before convertBeaconRateBuilder, so the beacon rate
        // also stays unset.
        if (CollectionUtil.isCollectionEmpty(relativeRadios)) {
            return;
        }
        List<String> tempRadios = new ArrayList<>();
        for (String radio : relativeRadios) {
            // Inverse of buildRelativeRadios: trimmed "0", "1" and "2" become "0/0/0", "0/0/1" and
            // "0/0/2", and other values are dropped. If every value is dropped, an empty list is
            // still set and both beacon rates fall back to their defaults.
            switch (radio.trim()) {
                case "0":
                    tempRadios.add("0/0/0");
                    break;
                case "1":
                    tempRadios.add("0/0/1");
                    break;
                case "2":
                    tempRadios.add("0/0/2");
                    break;
                default:
                    break;
            }
        }
        ssidBuilder.setRelativeRadio(tempRadios);
        convertBeaconRateBuilder(ssidBuilder, tempRadios, beacon2gRate, beacon5gRate);
    }

    /**
     * convert reach max sta.
     *
     * @param reachMaxSta reachMaxSta.
     * @param ssidBuilder ssidBuilder.
     */
    public static void convertReachMaxSta(Integer reachMaxSta, SsidBuilder ssidBuilder) {
        // Null and 2 map to HideSsid, 1 maps to AdvertiseSsid, and every other number maps to
        // ReplaceBasedOnPriority, so 0 or 7 read back as 3 through
        // ApSsidConfigBusiness2UIConverter.
        if (null == reachMaxSta || 2 == reachMaxSta) {
            ssidBuilder.setReachMaxSta(Ssid.ReachMaxSta.HideSsid);
        } else if (1 == reachMaxSta) {
            ssidBuilder.setReachMaxSta(Ssid.ReachMaxSta.AdvertiseSsid);
        } else {
            ssidBuilder.setReachMaxSta(Ssid.ReachMaxSta.ReplaceBasedOnPriority);
        }
    }

    /**
     * convert timing cutoff.
     *
     * @param timeTemplateId timeTemplateId.
     * @param ssidBuilder ssidBuilder.
     */
    public static void convertTimingCutoff(String timeTemplateId, SsidBuilder ssidBuilder) {
        // A TimingCutoff is always written, even when timeTemplateId is null, and it replaces any
        // earlier one on the builder.
        TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder();
        timingCutoffBuilder.setTemplateId(timeTemplateId);
        ssidBuilder.setTimingCutoff(timingCutoffBuilder.build());
    }

    /**
     * convert multicast to unicast.
     *
     * @param ssidBuilder ssidBuilder.
     * @param multicast2Unicast multicast2Unicast.
     */
    public static void convertToMutiCast2uni(SsidBuilder ssidBuilder, String multicast2Unicast) {
        if (StringUtil.isTrimStrEmpty(multicast2Unicast)) {
            return;
        }
        // Blank input leaves the field unset. Any other non-blank value is compared after trimming
        // and case-sensitively, and anything unmatched becomes "disable"; for example, "Enable"
        // ends as "disable".
        switch (StringUtil.trimString(multicast2Unicast)) {
            case "enable":
                ssidBuilder.setMuticastTurnUni("enable");
                break;
            case "dynamic-adaptive":
                ssidBuilder.setMuticastTurnUni("dynamic-adaptive");
                break;
            default:
                ssidBuilder.setMuticastTurnUni("disable");
                break;
        }
    }

    /**
     * Called only from convertRelativeRadio with the translated radio list. A UI rate is used only
     * when its radio is present: the 2g rate needs "0/0/0", and the 5g rate needs "0/0/1" or
     * "0/0/2". Otherwise the fallbacks "1Mbps" and "6Mbps" are written, so a 2g rate with only
     * radio "0/0/1" still yields 1Mbps.
     */
    private static void convertBeaconRateBuilder(SsidBuilder ssidBuilder, List<String> tempRadios, String beacon2gRate,
        String beacon5gRate) {
        BeaconRateBuilder beaconRateBuilder = new BeaconRateBuilder();
        if (!StringUtil.isTrimStrEmpty(beacon2gRate) && tempRadios.contains("0/0/0")) {
            // "5.5Mbps" is rewritten to "5point5Mbps" only on an exact, untrimmed match; every
            // other 2g rate and all 5g rates pass through unchanged.
            if ("5.5Mbps".equals(beacon2gRate)) {
                beaconRateBuilder.setRate2g("5point5Mbps");
            } else {
                beaconRateBuilder.setRate2g(beacon2gRate);
            }
        } else {
            beaconRateBuilder.setRate2g("1Mbps");
        }
        if (!StringUtil.isTrimStrEmpty(beacon5gRate)
            && (tempRadios.contains("0/0/1") || tempRadios.contains("0/0/2"))) {
            beaconRateBuilder.setRate5g(beacon5gRate);
        } else {
            beaconRateBuilder.setRate5g("6Mbps");
        }
        ssidBuilder.setBeaconRate(beaconRateBuilder.build());
    }

    public static void convertWmm(SsidBuilder ssidBuilder, String wmmScene, List<EdcaClientConfig> edcaClientConfigList) {
        // Null falls back to "default"; any other input is trimmed before both steps see it.
        String wmmSceneValue = null == wmmScene ? "default" : StringUtil.trimString(wmmScene);
        convertWmmValue(ssidBuilder, wmmSceneValue);
        convertWmmConfig(ssidBuilder, wmmSceneValue, edcaClientConfigList);
    }

    private static void convertWmmValue(SsidBuilder ssidBuilder, String wmmSceneValue) {
        // The scene is written only when it appears in SSID_WMM_SCENE_VALUE_SET; an unknown scene
        // leaves the field unset without an error.
        if (SsidConstants.SSID_WMM_SCENE_VALUE_SET.contains(wmmSceneValue)) {
            ssidBuilder.setWmmScene(wmmSceneValue);
        }
    }

    private static void convertWmmConfig(SsidBuilder ssidBuilder, String wmmSceneValue,
        List<EdcaClientConfig> edcaClientConfigList) {
        // EDCA parameters are written only for the customize scene. In that case
        // edcaClientConfigList must not be null, because iterating it would throw
        // NullPointerException.
        if (!StringUtil.equal(wmmSceneValue, "customize")) {
            return;
        }

        WmmBuilder wmmBuilder = new WmmBuilder();
        List<EdcaClient> edcaClientList = new ArrayList<>();
        // One EdcaClient is built per config in list order, with each field copied unchanged; an
        // empty list yields a Wmm with an empty EDCA client list.
        for (EdcaClientConfig edcaClientConfig : edcaClientConfigList) {
            EdcaClientBuilder edcaClientBuilder = new EdcaClientBuilder();
            edcaClientBuilder.setAccessCategory(edcaClientConfig.getAccessCategory());
            edcaClientBuilder.setAifsn(edcaClientConfig.getAifsn());
            edcaClientBuilder.setEcwmax(edcaClientConfig.getEcwMax());
            edcaClientBuilder.setEcwmin(edcaClientConfig.getEcwMin());
            edcaClientBuilder.setTxoplimit(edcaClientConfig.getTxoplimit());
            edcaClientList.add(edcaClientBuilder.build());
        }
        wmmBuilder.setEdcaClient(edcaClientList);
        ssidBuilder.setWmm(wmmBuilder.build());
    }
}
