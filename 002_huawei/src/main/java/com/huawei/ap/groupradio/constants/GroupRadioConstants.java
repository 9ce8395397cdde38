/*
 * Collects the fixed values for group radio configuration in one place: labels for device types
 * and config objects, numeric lower and upper bounds with defaults for radio parameters,
 * comma-separated option lists, and Guava immutable sets and a map holding the accepted values for
 * several string settings. Nothing here computes anything. The values only take effect where other
 * code compares input against them, so changing a bound or a set member changes what passes those
 * checks. Where a default has a min and max pair beside it, it lies inside that range; for
 * example, the beacon default 100 lies within 60 to 1000.
 */
package com.huawei.ap.groupradio.constants;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class GroupRadioConstants {
    /**
     * The private constructor, together with the final class, keeps this a holder of static fields
     * that is never instantiated.
     */
    private GroupRadioConstants() {
    }

    public static final String POLICYIDENTIFY_GROUPRADIO = "groupradio";
    public static final String AP_TYPE = "cloud AP";
    public static final String CENTRAL_AP_APTYPE = "cloud central AP";
    public static final String DISTRI_AP_APTYPE = "distributed AP";

    /**
     * These two are upper limits only; no matching lower bounds are declared here.
     */
    public static final int AR_POWER_MAX_VALUE = 20;
    public static final int ANTENNA_GAIN_MAX_VALUE = 30;
    /**
     * Each channel constant's value equals the number in its name.
     */
    public static final int CHANNEL_48_VALUE = 48;
    public static final int CHANNEL_64_VALUE = 64;
    public static final int CHANNEL_116_VALUE = 116;
    public static final int CHANNEL_140_VALUE = 140;
    public static final int CHANNEL_165_VALUE = 165;
    public static final int WEEK_VALUE = 7;
    /**
     * Error rate threshold runs 20 to 80 and calibrate interval 30 to 1440; no units are given
     * here. CALIBRATE_MODE_MAX_VALUE equals CALIBRATE_MODE_PERIOD, the higher of the two mode
     * codes declared below.
     */
    public static final int ERROR_RATE_THRESHOLD_MIN_VALUE = 20;
    public static final int ERROR_RATE_THRESHOLD_MAX_VALUE = 80;
    public static final int CALIBRATE_MODE_MAX_VALUE = 2;
    public static final int CALIBRATE_INTERVAL_MIN_VALUE = 30;
    public static final int CALIBRATE_INTERVAL_MAX_VALUE = 1440;
    public static final int BEACON_DEFAULT_VALUE = 100;
    public static final int BEACON_MIN_VALUE = 60;
    public static final int BEACON_MAX_VALUE = 1000;
    public static final boolean SCAN_SWITCH_DEFAULT = true;
    public static final int SCAN_DRUATION_MIN_VALUE = 60;
    public static final int SCAN_DRUATION_MAX_VALUE = 100;
    public static final int SCAN_INTERVAL_MIN_VALUE = 300;
    public static final int SCAN_INTERVAL_MAX_VALUE = 600000;

    /**
     * The Java literal "\\" is a single backslash character, so these two hold one backslash and
     * one forward slash; TIME_TEMPLATE_MAX_VALUE has hours and minutes only, unlike
     * TIME_FORM_PATTERN below, which also requires seconds.
     */
    public static final String TIME_TEMPLATE_ESC_SPRIT = "\\";
    public static final String TIME_TEMPLATE_ESC_BACL_SPRIT = "/";
    public static final String TIME_TEMPLATE_MAX_VALUE = "24:00";

    public static final String GROUP_RADIO_DEVICE_VALUE = "device";
    public static final String GROUP_RADIO_DEVICE_GROUP_VALUE = "deviceGroup";
    public static final String GROUP_RADIO_FEATURE_VALUE = "radio";
    public static final int GROUP_RADIO_CONFIG_OBJECT_VALUE = 0;

    public static final String WLAN_CHANNEL_UNSUPPORT = "unsupport";

    public static final String SEPARATOR_COMMA = ",";
    public static final String SEPARATOR_HYPHEN = "-";

    /**
     * The mode strings are lowercase and hyphenated, and equals comparisons must match them
     * exactly; the threshold default 1400 lies within 64 to 2347.
     */
    public static final String RTS_CTS_MODE_CTS_TO_SELF = "cts-to-self";
    public static final String RTS_CTS_MODE_RTS_CTS = "rts-cts";
    public static final String RTS_CTS_MODE_DISABLE = "disable";
    public static final int RTS_CTS_THRESHOLD_DEFAULT = 1400;
    public static final int RTS_CTS_THRESHOLD_MIN_VALUE = 64;
    public static final int RTS_CTS_THRESHOLD_MAX_VALUE = 2347;

    public static final String COUNTRY_CHANNEL = "country-channel";
    public static final String DCA_CHANNEL = "dca-channel";
    public static final String WORK_CHANNEL = "work-channel";
    public static final String AR_WITH_WLAN_DEVICE_GROUP = "AR with WLAN";
    public static final String AP_DEVICE_GROUP = "AP";

    public static final int CALIBRATE_MODE_TIMING = 1;
    public static final int CALIBRATE_MODE_PERIOD = 2;
    /**
     * The two comma-separated channel lists end at 11 and 13, the numbers in their names, and the
     * integer 13 equals the last entry of the second list.
     */
    public static final int CHANNEL_COLLECTION_2_DOT_4_MAX_VALUE_13 = 13;
    public static final String CHANNEL_COLLECTION_2_DOT_4_MAX_11 = "1,6,11";
    public static final String CHANNEL_COLLECTION_2_DOT_4_MAX_13 = "1,5,9,13";
    public static final String GROUP_RADIO_LOG_OPERATION_NAME =
        "com.huawei.campus.acm.configpackage.group.radio.log.name";
    public static final String GROUP_RADIO_LOG_OPERATION_DETAIL_CREATE =
        "com.huawei.campus.acm.configpackage.group.radio.log.detail.create";
    public static final String GROUP_RADIO_LOG_OPERATION_FAILED_DETAIL_CREATE =
            "com.huawei.campus.acm.configpackage.group.radio.log.failed.detail.create";
    public static final String RADIO_FUNCTION_NAME = "getDeviceRadio";
    public static final String LOG_COUNTRY_CHANNEL = "com.huawei.campus.acm.log.detail.country.channel";
    public static final String LOG_WORK_CHANNEL = "com.huawei.campus.acm.log.detail.work.channel";

    public static final String CALIBRATE_AUTO = "auto";
    public static final String CALIBRATE_SCHEDULE = "schedule";
    public static final String CALIBRATE_MANUAL = "manual";
    /**
     * ImmutableSet.contains is case-sensitive, so "auto" is a member but "Auto" is not.
     */
    public static final Set<String> CALIBRATE_SET = ImmutableSet.of(CALIBRATE_AUTO, CALIBRATE_SCHEDULE, CALIBRATE_MANUAL);
    public static final int TPC_MAX_TX_PWR_127 = 127;
    public static final int TPC_MIN_TX_PWR_1 = 1;
    /**
     * The names carry magnitudes but the values are negative, so the "MAX" value -35 is greater
     * than the "MIN" value -85, and the default -60 lies between them; the min transmit power
     * default 9 lies within 1 to 127.
     */
    public static final int TPC_COVERAGE_THRESHOLD_MAX_35 = -35;
    public static final int TPC_COVERAGE_THRESHOLD_MIN_85 = -85;
    public static final int TPC_COVERAGE_THRESHOLD_DEFAULT = -60;
    public static final int TPC_MIN_TX_PWR_DEFAULT = 9;
    public static final String DCA_BANDWIGTH_20MHZ = "20mhz";
    public static final String DCA_BANDWIGTH_40MHZ = "40mhz";
    public static final String DCA_BANDWIGTH_80MHZ = "80mhz";
    /**
     * Members are lowercase, so "20mhz" is accepted but "20MHz" is not.
     */
    public static final Set<String> DCA_BANDWIGTH_SET = ImmutableSet.of(DCA_BANDWIGTH_20MHZ, DCA_BANDWIGTH_40MHZ, DCA_BANDWIGTH_80MHZ);
    public static final int TWENTY = 20;
    public static final int MAX_PAGE_SIZE = 100;
    public static final int THREE = 3;

    public static final String VOICE = "voice";
    public static final String VOICE_VIDEO = "voiceAndVideo";
    /**
     * EDCA_AC lists four names separated by commas. The bounds below are boxed Integer values:
     * AIFSN 1 to 15, ECW 0 to 15 and TXOP limit 0 to 255.
     */
    public static final String EDCA_AC = "acvo,acvi,acbe,acbk";
    public static final Integer EDCA_AC_AIFSN_MIN = 1;
    public static final Integer EDCA_AC_AIFSN_MAX = 15;
    public static final Integer EDCA_AC_ECW_MIN = 0;
    public static final Integer EDCA_AC_ECW_MAX = 15;
    public static final Integer EDCA_AC_TOXOP_LIMIT_MIN = 0;
    public static final Integer EDCA_AC_TOXOP_LIMIT_MAX = 255;
    public static final String WMM_ACK = "normal,noack";
    public static final String DEFAULT = "default";
    public static final int EDCATHOUSAND = 1000;
    public static final int BEEDCADEFAULT = 6;
    public static final int VOICEDEFAULT = 30;
    public static final int VIDEODEFAULT = 100;
    public static final int EDCAONE = 1;
    public static final int EDCATEN = 10;
    /**
     * The lists contain "5.5", so not every entry parses as an integer. Each multicast list is the
     * matching rate list with a leading "0", and each base-rate default is a subset of its band's
     * list.
     */
    public static final String RADIO_2G_RATE = "1,2,5.5,6,9,11,12,18,24,36,48,54";
    public static final String RADIO_5G_RATE = "6,9,12,18,24,36,48,54";
    public static final String RADI_2G_MULTICAST_RATE = "0,1,2,5.5,6,9,11,12,18,24,36,48,54";
    public static final String RADIO_5G_MULTICAST_RATE = "0,6,9,12,18,24,36,48,54";
    public static final String RADIO_2G_BASE_RATE_DEFAULT = "1,2";
    public static final String RADIO_5G_BASE_RATE_DEFAULT = "6,12,24";
    public static final int ACCESS_THREHOLD_MIX = 1;
    public static final int ACCESS_THREHOLD_MAX = 512;
    public static final String RADIO_BUSSINESS_POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness";
    public static final String GENERAL = "general";
    public static final String HIGH_DENSITY = "highDensity";
    public static final String USER_DEFINED = "userDefined";
    /**
     * The SNR range is 5 to 45, the check interval range is 300 to 3000, and the max frame default
     * equals its minimum of 2. FLEXIBLE_RADIO_DEFAULT and FLEXIBLE_RADIO_DISABLE share 0, so the
     * default is the disabled value.
     */
    public static final int SNR_MIN = 5;
    public static final int SNR_MAX = 45;
    public static final int CHECK_INTERVAL_MIN = 300;
    public static final int CHECK_INTERVAL_MAX = 3000;
    public static final int MAX_FRAME_NUM_DEFAULT = 2;
    public static final int MAX_FRAME_NUM_MIN = 2;
    public static final int MAX_FRAME_NUM_MAX = 15;
    public static final Integer FLEXIBLE_RADIO_DEFAULT = 0;
    public static final Integer FLEXIBLE_RADIO_DISABLE = 0;
    public static final String GI_MODE_SHORT = "short";
    public static final String GI_MODE_NORMAL = "normal";
    /**
     * These three max-station behaviours use distinct codes 1, 2 and 3.
     */
    public static final int REACH_MAX_STA_BLCOK = 1;
    public static final int REACH_MAX_STA_BLCOK_HIDE = 2;
    public static final int REACH_MAX_STA_PRIORITY_REPLACE = 3;
    public static final int UTMOST_POWER_ENABLE = 0;
    public static final String UTMOST_POWER_ENABLESTR = "enable";
    public static final int UTMOST_POWER_AUTO = 1;
    public static final String UTMOST_POWER_AUTOSTR = "auto";
    public static final int UTMOST_POWER_DISABLE = 2;
    public static final String UTMOST_POWER_DISABLESTR = "disable";
    /**
     * Maps codes 0, 1 and 2 to "enable", "auto" and "disable". ImmutableMap.of throws on duplicate
     * keys during class initialisation, so the three codes must stay distinct, and get returns
     * null for any other code.
     */
    public static final Map<Integer, String> UTMOST_POWER_MAP = ImmutableMap.of(
        UTMOST_POWER_ENABLE, UTMOST_POWER_ENABLESTR, UTMOST_POWER_AUTO, UTMOST_POWER_AUTOSTR,
        UTMOST_POWER_DISABLE, UTMOST_POWER_DISABLESTR);
    public static final String DOT8 = "dot8";
    public static final String DOT_1_6 = "1dot6";
    public static final String DOT_3_2 = "3dot2";
    public static final Set<String> GUARD_INTERVAL_MODE_DOT_SET = ImmutableSet.of(DOT8, DOT_1_6, DOT_3_2);
    public static final String MODE_DEFAULT = "default";
    public static final String MODE_2RADIO_STANDARD = "2RadioStandard";
    public static final String MODE_2RADIO_INDEPENDENT_SCAN = "2RadioIndependentScan";
    public static final String MODE_2RADIO_2GENHANCED = "2Radio2gEnhanced";
    public static final String MODE_3RADIO = "3Radio";
    /**
     * MODE_DEFAULT, DEFAULT and VIP_USER_MODE_NORMAL_DEFAULT all hold "default", so a plain
     * "default" string matches each of them.
     */
    public static final Set<String> RADIO_MODE_SET = ImmutableSet.of(
        MODE_DEFAULT, MODE_2RADIO_STANDARD, MODE_2RADIO_2GENHANCED, MODE_3RADIO, MODE_2RADIO_INDEPENDENT_SCAN);
    public static final boolean AI_ANALYSIS = true;
    public static final String VIP_USER_MODE_NORMAL = "normal";
    public static final String VIP_USER_MODE_USER_DEFINE = "userDefine";
    public static final String VIP_USER_MODE_NORMAL_DEFAULT = "default";
    /**
     * Holds four values: "close", "default", "average" and "extreme"; "normal" itself is not a
     * member. The VIP default 20 lies within 0 to 100.
     */
    public static final Set<String> VIP_USER_MODE_NORMAL_VALUES = ImmutableSet.<String>builder()
            .add("close").add(VIP_USER_MODE_NORMAL_DEFAULT).add("average").add("extreme").build();
    public static final int VIP_USER_DEFAULT = 20;
    public static final int VIP_USER_USER_DEFINE_MIN = 0;
    public static final int VIP_USER_USER_DEFINE_MAX = 100;

    /**
     * These are boxed Long values. The threshold default 70 lies within 1 to 100, and the times
     * default 10 lies within 1 to 30.
     */
    public static final Long INTERFERENCE_CHECK_THRESHOLD = 70L;
    public static final Long INTERFERENCE_CHECK_TIMES = 10L;
    public static final Long INTERFERENCE_CHECK_THRESHOLD_MAX = 100L;
    public static final Long INTERFERENCE_CHECK_THRESHOLD_MIN = 1L;
    public static final Long INTERFERENCE_CHECK_TIMES_MAX = 30L;
    public static final Long INTERFERENCE_CHECK_TIMES_MIN = 1L;

    // the constants of antenna adapter
    public static final String OMNI_DIRECTION_ANTENNA_MODE = "omnidirection";
    public static final String DIRECTION_ANTENNA_MODE = "direction";
    /**
     * Only the exact lowercase spellings "omnidirection" and "direction" are members.
     */
    public static final Set<String> ANTENNA_MODE_SET =
        ImmutableSet.of(OMNI_DIRECTION_ANTENNA_MODE, DIRECTION_ANTENNA_MODE);
    public static final String OMNI_DIRECTION_ANTENNA_MODE_LOG =
        "com.huawei.campus.parameter.omni.direction.antenna.mode";
    public static final String DIRECTION_ANTENNA_MODE_LOG =
        "com.huawei.campus.parameter.direction.antenna.mode";
    public static final boolean SELF_CALIBRATE_DAFAULT = false;
    /**
     * Matches a 24-hour time with two-digit fields, so "08:30:00" and "23:59:59" match, while
     * "24:00:00", "8:30:00" and "08:30" do not. The pattern has no anchors, so a whole-string
     * check needs matches(); find() would accept a longer string that contains a valid time.
     */
    public static final Pattern TIME_FORM_PATTERN =
        Pattern.compile("([0-1]\\d|2[0-3]):[0-5]\\d:[0-5]\\d");

}
