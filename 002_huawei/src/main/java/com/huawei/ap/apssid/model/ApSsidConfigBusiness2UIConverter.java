/*
 * Converts an Ssid from the device configuration model into the values the UI side uses: tag
 * contents, short radio indexes, a derived security key type, numeric and string codes for two
 * enums, and EDCA client settings. Every method is static and reads the Ssid passed in. Each one
 * either returns a new value or fills an object the caller supplies. The mappings mirror those in
 * ApSsidConfigUI2BusinessConverter, so changing a code on one side needs the matching change on
 * the other.
 */
package com.huawei.ap.apssid.model;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.ap.apssid.model.basic.EdcaClientConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Wmm;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm.EdcaClient;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;

public final class ApSsidConfigBusiness2UIConverter {
    private ApSsidConfigBusiness2UIConverter() {
    }

    /**
     * convert SSID tag.
     *
     * @param ssid ssid info.
     * @return tag list.
     */
    public static List<ApTagContent> convertSsidTags(Ssid ssid) {
        // A null tag list becomes an empty one, so an Ssid without tags yields an empty list
        // rather than null; each ApTag is wrapped by the ApTagContent constructor in list order.
        List<ApTag> apTags = Optional.ofNullable(ssid.getApTag()).orElseGet(ArrayList::new);
        return apTags.stream().map(ApTagContent::new).collect(Collectors.toList());
    }

    /**
     * build relative radios.
     *
     * @param relativeRadios relativeRadios.
     * @param ssid ssid.
     */
    public static void buildRelativeRadios(List<String> relativeRadios, Ssid ssid) {
        List<String> relativeRadioList = ssid.getRelativeRadio();
        if (CollectionUtil.isCollectionEmpty(relativeRadioList)) {
            return;
        }
        // Results are appended to the caller's list, which is never cleared. Each entry is trimmed
        // first and any value other than the three listed is dropped, so " 0/0/1 " yields "1" and
        // "0/0/5" yields nothing.
        for (String radio : relativeRadioList) {
            switch (radio.trim()) {
                case "0/0/0":
                    relativeRadios.add("0");
                    break;
                case "0/0/1":
                    relativeRadios.add("1");
                    break;
                case "0/0/2":
                    relativeRadios.add("2");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * build security key type.
     */
    public static void buildSecurityKeyType(Ssid ssid, AuthContent ssidAuth) {
        // A key type that is already set is kept as is; the method only derives one when it is
        // missing.
        if (null != ssidAuth.getSecurityKeyType()) {
            return;
        }
        // Mode and encryption type are compared case-insensitively. For each matching combination
        // the stricter value is set first and is then replaced with "Aes" unless old terminals are
        // forbidden; for example, dot1x with WPA3 and old terminals forbidden ends as "gcmp256".
        // Combinations that match none of the three blocks leave the key type null.
        if ("dot1x".equalsIgnoreCase(ssidAuth.getMode()) && "wpa2".equalsIgnoreCase(ssidAuth.getDot1xEncryptType())) {
            ssidAuth.setSecurityKeyType("AesTkip");
            if (!ssid.isForbiddenOldTerminal()) {
                ssidAuth.setSecurityKeyType("Aes");
            }
        }
        if ("dot1x".equalsIgnoreCase(ssidAuth.getMode()) && "wpa3".equalsIgnoreCase(ssidAuth.getDot1xEncryptType())) {
            ssidAuth.setSecurityKeyType("gcmp256");
            if (!ssid.isForbiddenOldTerminal()) {
                ssidAuth.setSecurityKeyType("Aes");
            }
        }
        if ("psk".equalsIgnoreCase(ssidAuth.getMode()) && "wpa2".equalsIgnoreCase(ssidAuth.getPskEncryptType())) {
            ssidAuth.setSecurityKeyType("AesTkip");
            if (!ssid.isForbiddenOldTerminal()) {
                ssidAuth.setSecurityKeyType("Aes");
            }
        }
    }

    /**
     * convert reach max sta.
     *
     * @param ssid ssid.
     * @return 1 to advertise the SSID, 3 to replace based on priority, otherwise 2.
     */
    public static Integer convertReachMaxSta(Ssid ssid) {
        // Any value other than the two checked, including an unset one, maps to 2, which
        // ApSsidConfigUI2BusinessConverter turns back into HideSsid.
        if (Ssid.ReachMaxSta.AdvertiseSsid == ssid.getReachMaxSta()) {
            return 1;
        }
        if (Ssid.ReachMaxSta.ReplaceBasedOnPriority == ssid.getReachMaxSta()) {
            return 3;
        }
        return 2;
    }

    /**
     * convert service guarantee.
     *
     * @param ssid ssid.
     * @return service guarantee name, or an empty string if not set.
     */
    public static String convertServiceGuarantee(Ssid ssid) {
        if (Ssid.ServiceGuarantee.PerformanceFirst == ssid.getServiceGuarantee()) {
            return "performanceFirst";
        }
        if (Ssid.ServiceGuarantee.ReliabilityFirst == ssid.getServiceGuarantee()) {
            return "reliabilityFirst";
        }
        // The empty string covers an unset guarantee; passed back through
        // convertServiceGuaranteeBuilder it reaches that method's default branch and throws
        // ValidatorException.
        return "";
    }

    /**
     * convert edca client config.
     *
     * @param ssid ssid.
     * @return edca client config list.
     */
    public static List<EdcaClientConfig> convertEdcaClientList(Ssid ssid) {
        // A missing Wmm container and a missing EDCA list both resolve to an empty list, so the
        // loop below then runs zero times and an empty list is returned.
        List<EdcaClient> edcaClientList = Optional.ofNullable(ssid.getWmm())
            .map(Wmm::getEdcaClient)
            .orElseGet(ArrayList::new);
        List<EdcaClientConfig> edcaClientConfigList = new ArrayList<>();
        for (EdcaClient edcaClient : edcaClientList) {
            EdcaClientConfig edcaClientConfig = new EdcaClientConfig();
            edcaClientConfig.setAccessCategory(edcaClient.getAccessCategory());
            edcaClientConfig.setAifsn(edcaClient.getAifsn());
            // The device model names the window bounds getEcwmax and getEcwmin, while the UI
            // object uses setEcwMax and setEcwMin; values are copied unchanged, one
            // EdcaClientConfig per EdcaClient in list order.
            edcaClientConfig.setEcwMax(edcaClient.getEcwmax());
            edcaClientConfig.setEcwMin(edcaClient.getEcwmin());
            edcaClientConfig.setTxoplimit(edcaClient.getTxoplimit());
            edcaClientConfigList.add(edcaClientConfig);
        }

        return edcaClientConfigList;
    }
}
