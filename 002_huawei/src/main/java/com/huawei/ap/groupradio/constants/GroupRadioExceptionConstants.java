/*
 * Holds public string constants whose values are dot-separated keys under core.validator.network,
 * naming failures of radio and group radio configuration checks. The failures cover null, range
 * and format errors for country codes, channels, power, rates, scanning and WMM settings. The
 * class is final with a private constructor, so it is read only through its static fields and
 * keeps no other state. Because every field is a compile-time constant, Java copies its value into
 * each class compiled against it, so a changed value reaches callers only after they are
 * recompiled. Key suffixes do not follow declaration order.
 */
package com.huawei.ap.groupradio.constants;

/**
 * 射频设置异常码
 */
public final class GroupRadioExceptionConstants {
    /**
     * Keeps other classes from creating instances; together with the final class modifier, the
     * type exists only to hold its static constants and has no instance behaviour.
     */
    private GroupRadioExceptionConstants(){
    }

    /**
     * Key for a country code left null; it and the next two keys use the groupradio segment rather
     * than the plain radio segment found in the later keys.
     */
    public static final String GROUPRADIO_COFIG_COUNTRY_CODE_NULL_ERROR = "core.validator.network.groupradio.config.country.code.null.error.0304050001";

    /**
     * Key for a country code rejected for its characters, as opposed to one that is null or one
     * that matches no known code.
     */
    public static final String GROUPRADIO_COFIG_COUNTRY_CODE_CHARACTER_ERROR = "core.validator.network.groupradio.config.country.code.character.error.0304050002";

    /**
     * Key for a country code that is not found; its suffix ends the 0304050001 to 0304050003 run
     * shared with the two keys above.
     */
    public static final String GROUPRADIO_COFIG_COUNTRY_CODE_NOT_EXIST_ERROR = "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003";

    /**
     * 配置的射频通道或者功率为空
     */
    public static final String NCV_RADIO_CONFIG_CHANNEL_POWER_NULL_ERROR = "core.validator.network.radio.config.channel.power.null.error.0304050004";

    /**
     * AP不支持该射频配置
     */
    public static final String NCV_RADIO_DEVICE_TYPE_NOT_SUPPORT_ERROR = "core.validator.network.radio.device.type.not.support.error.0304050005";

    /**
     * AP不支持2.4射频
     */
    public static final String NCV_RADIO_CONFIG_DEVICE_NO_SUPPORT_2_DOT_4_G_ERROR = "core.validator.network.radio.config.device.no.support.2.4.g.error.0304050006";

    /**
     * 配置的格式错误，不包含5G或者2.4G字段
     */
    public static final String NCV_RADIO_CONFIG_FORMAT_ERROR = "core.validator.network.radio.config.format.error.0304050007";

    /**
     * 配置的功率格式错误
     */
    public static final String NCV_RADIO_CONFIG_POWER_FORMAT_ERROR = "core.validator.network.radio.config.power.format.error.0304050008";

    /**
     * Key for a failure to obtain a country code; its text contains config.get.country.code, so
     * searches on the key need the config segment that the field name leaves out.
     */
    public static final String NCV_RADIO_GET_COUNTRYCODE_ERROR = "core.validator.network.radio.config.get.country.code.error.0304050009";

    /**
     * Key for a malformed 2.4G channel; GroupRadioExceptionConstantsNew declares a field with this
     * same value as a separate literal, so editing one leaves the other unchanged.
     */
    public static final String NCV_RADIO_CONFIG_2_DOT_4_G_CHANNEL_FORMAT_ERROR = "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010";

    /**
     * Key for a malformed 5G channel, paired with the 2.4G key above; the same value also appears
     * in GroupRadioExceptionConstantsNew.
     */
    public static final String NCV_RADIO_CONFIG_5_G_CHANNEL_FORMAT_ERROR = "core.validator.network.radio.config.5.g.channel.format.error.0304050011";

    /**
     * Key for a device whose country is null, distinct from the groupradio country-code keys at
     * the top; GroupRadioExceptionConstantsNew repeats this value under a VALIDATOR_ name.
     */
    public static final String NCV_RADIO_CONFIG_DEVICE_COUNTRY_NULL_ERROR = "core.validator.network.radio.config.device.country.null.error.0304050013";

    /**
     * Key for 5G not being supported in the configuration; it differs from the device-level 5G key
     * that follows only by the missing device segment in its text.
     */
    public static final String NCV_RADIO_CONFIG_NO_SUPPORT_5_G_ERROR = "core.validator.network.radio.config.no.support.5.g.error.0304050014";

    /**
     * Device-level counterpart of the previous key, parallel to the 2.4G device key declared above
     * with suffix 0304050006.
     */
    public static final String NCV_RADIO_CONFIG_DEVICE_NO_SUPPORT_5_G_ERROR = "core.validator.network.radio.config.device.no.support.5.g.error.0304050015";

    /**
     * Key for a radio configuration body that is null, covering the whole body rather than one
     * field of it.
     */
    public static final String NCV_RADIO_CONFIG_BODY_NULL_ERROR = "core.validator.network.radio.config.body.null.error.0304050016";

    /**
     * Key for a 5G channel bandwidth that fails the standard check; the 2G counterpart further
     * down uses a range key instead, and GroupRadioExceptionConstantsNew repeats this value.
     */
    public static final String NCV_RADIO_5G_CHANNEL_BANDWIDTH_STANDARD_ERROR = "core.validator.network.radio.5g.channel.bandwidth.standard.error.0304050018";

    /**
     * Key for a beacon cycle outside its range; a separate key further down covers the null case,
     * so null and out-of-range are reported apart.
     */
    public static final String NCV_RADIO_BEACON_CYCLE_RANGE_ERROR = "core.validator.network.radio.beacon.cycle.range.error.0304050019";

    /**
     * Key for an RTS/CTS mode outside its allowed values, with its own null key declared further
     * down.
     */
    public static final String NCV_RADIO_RTS_CTS_MODE_RANGE_ERROR = "core.validator.network.radio.rts.cts.mode.range.error.0304050020";
    /**
     * Key for an RTS/CTS threshold out of range; its suffix 0304050113 is higher than every other
     * decimal suffix here and does not follow its neighbours, so declaration order says nothing
     * about suffix order.
     */
    public static final String NCV_RADIO_RTS_CTS_THRESHOLD_RANGE_ERROR = "core.validator.network.radio.rts.cts.threshold.range.error.0304050113";

    /**
     * Key for a scan duration out of range; the null case has its own key with suffix 0304050051.
     */
    public static final String NCV_RADIO_SCAN_DURATION_RANGE_ERROR = "core.validator.network.radio.scan.duration.range.error.0304050021";

    /**
     * Key for a scan interval out of range; the null case uses suffix 0304050052, right after the
     * scan duration null key.
     */
    public static final String NCV_RADIO_SCAN_INTERVAL_RANGE_ERROR = "core.validator.network.radio.scan.interval.range.error.0304050022";
    /**
     * 射频配置项rts/cts模式为空
     */
    public static final String NCV_RADIO_RTS_CTS_MODE_NULL_ERROR = "core.validator.network.radio.rts.cts.mode.null.error.0304050023";
    /**
     * 射频扫描通道为空
     */
    public static final String NCV_RADIO_SCAN_CHANNEL_NULL_ERROR = "core.validator.network.radio.scan.channel.null.error.0304050024";
    /**
     * 2.4G扫描通道列表为空
     */
    public static final String NCV_RADIO_2_DOT_4_COLLECTION_NULL_ERROR = "core.validator.network.radio.2.4.collection.null.error.0304050025";

    /**
     * Key for a 2.4G scan channel list whose entries fall outside the allowed range, distinct from
     * the null-list key just above.
     */
    public static final String NCV_RADIO_2_DOT_4_COLLECTION_RANGE_ERROR = "core.validator.network.radio.2.4.collection.range.error.0304050027";

    /**
     * 5G counterpart of the 2.4G collection range key, with its suffix 0304050028 directly after
     * it.
     */
    public static final String NCV_RADIO_5_COLLECTION_RANGE_ERROR = "core.validator.network.radio.5.collection.range.error.0304050028";

    /**
     * Key for a scan collection error that names neither band, unlike the two band-specific range
     * keys above.
     */
    public static final String NCV_RADIO_SCAN_COLLECTION_ERROR = "core.validator.network.radio.scan.cllection.error.0304050029";

    /**
     * Key for a time template error; the key text reads time.template.error, without an id
     * segment, so search by the value rather than by the field name.
     */
    public static final String NCV_RADIO_TIME_TEMPLATE_ID_ERROR = "core.validator.network.radio.time.template.error.0304050030";

    /**
     * 配置的2.4G射频使能项为空
     */
    public static final String NCV_RADIO_CONFIG_2_DOT_4_ENABLE_NULL_ERROR = "core.validator.network.radio.config.2.4.enable.null.error.0304050031";
    /**
     * 配置的5G射频使能项为空
     */
    public static final String NCV_RADIO_CONFIG_5_ENABLE_NULL_ERROR = "core.validator.network.radio.config.5.enable.null.error.0304050032";

    /**
     * Key for a null beam forming setting on the AP.
     */
    public static final String NCV_RADIO_AP_BEAM_FORMING_NULL_ERROR = "core.validator.network.radio.ap.beam.forming.null.error.0304050034";

    /**
     * Key for a null airtime fair schedule setting; the field name lacks the NCV_ prefix, yet its
     * key shares the core.validator.network.radio prefix of the NCV_ keys.
     */
    public static final String RADIO_AP_AIRTIME_FAIR_SCHEDULE_NULL_ERROR = "core.validator.network.radio.ap.airtime.fair.schedule.null.error.0304050035";

    /**
     * Key for a null power auto adjust setting, with suffix 0304050036 following the airtime key's
     * 0304050035.
     */
    public static final String RADIO_AP_POWER_AUTO_ADJUST_NULL_ERROR = "core.validator.network.radio.ap.power.auto.adjust.null.error.0304050036";
    /**
     * 校准模式字段为空
     */
    public static final String NCV_RADIO_CALIBRATE_MODE_NULL_ERROR = "core.validator.network.radio.calibrate.mode.null.error.0304050043";

    /**
     * 获取设备默认配信息时错误
     */
    public static final String NCV_RADIO_GET_DEVICE_DEFAULT_CONFIG_ERROR = "core.validator.network.radio.get.device.default.config.error.0304050049";
    /**
     * 射频信标周期为空
     */
    public static final String NCV_RADIO_BEACON_CYCLE_NULL_ERROR = "core.validator.network.radio.beacon.cycle.null.error.0304050050";
    /**
     * 射频扫描时长为空
     */
    public static final String NCV_RADIO_SCAN_DURATION_NULL_ERROR = "core.validator.network.radio.scan.duration.null.error.0304050051";
    /**
     * 射频扫描间隔为空
     */
    public static final String NCV_RADIO_SCAN_INTERVAL_NULL_ERROR = "core.validator.network.radio.scan.interval.null.error.0304050052";

    /**
     * 获取设备默认配置时设备没有默认值
     */
    public static final String NCV_RADIO_DEVICE_DEFAULT_CONFIG_ERROR = "core.validator.network.radio.device.default.config.error.0304050054";

    /**
     * 时间模板没有下发对象
     */
    public static final String NCV_RADIO_TIME_TEMPLATE_NO_SERVICE_ERROR = "core.validator.network.radio.time.template.no.service.error.0304050055";

    /**
     * 2.4G天线增益为空
     */
    public static final String NCV_RADIO_2_DOT_4_ANTENNA_GAIN_NULL_ERROR = "core.validator.network.radio.2.4.antenna.gain.null.error.0304050056";

    /**
     * 5G天线增益为空
     */
    public static final String NCV_RADIO_5_ANTENNA_GAIN_NULL_ERROR = "core.validator.network.radio.5.antenna.gain.null.error.0304050057";

    /**
     * 2.4G天线增益格式错误
     */
    public static final String NCV_RADIO_2_DOT_4_ANTENNA_GAIN_FORMAT_ERROR = "core.validator.network.radio.2.4.antenna.gain.format.error.0304050058";

    /**
     * 5G天线增益格式错误
     */
    public static final String NCV_RADIO_5_ANTENNA_GAIN_FORMAT_ERROR = "core.validator.network.radio.5.antenna.gain.format.error.0304050059";

    /**
     * 带宽为空
     */
    public static final String NCV_DCA_BANDWIDTH_NULL_ERROR = "core.validator.network.radio.5.dca.bandwidth.null.error.0304050060";

    /**
     * start time为空
     */
    public static final String NCV_DCA_START_TIME_NULL_ERROR = "core.validator.network.radio.dca.starttime.null.error.0304050061";

    /**
     * 干扰优化周期为空
     */
    public static final String NCV_DCA_INTERVAL_NULL_ERROR = "core.validator.network.radio.dca.interval.null.error.0304050062";

    /**
     * 非Wi-Fi干扰策略为空
     */
    public static final String NCV_POLICY_NON_WIFI_NULL_ERROR = "core.validator.network.radio.policy.non.wifi.null.error.0304050063";

    /**
     * 最大发送功率为空
     */
    public static final String NCV_TPC_MAX_TX_PWR_NULL_ERROR = "core.validator.network.radio.tpc.max.tx.pwr.null.error.0304050064";

    /**
     * 最小发送功率为空
     */
    public static final String NCV_TPC_MIN_TX_PWR_NULL_ERROR = "core.validator.network.radio.tpc.min.tx.pwr.null.error.0304050065";

    /**
     * 自动优化信道干扰阈值是否为空
     */
    public static final String NCV_AUTO_CHANNEL_SELECT_NULL_ERROR = "";

    /**
     * 自动优化功率干扰阈值是否为空
     */
    public static final String NCV_AUTO_TX_POWER_SELECT_NULL_ERROR = "";

    /**
     * 校准时发送功率不在校准范围内
     */
    public static final String NCV_CALIBRATE_RANGE_ERROR = "core.validator.network.radio.calibrate.range.error.0304050067";

    /**
     * 最大、最小发送功率要从校准结果中选取
     */
    public static final String NCV_TPC_TX_PWR_RANGE_ERROR = "core.validator.network.radio.tpc.tx.pwr.range.error.0304050068";

    /**
     * TPC覆盖泄露阈值超出范围
     */
    public static final String NCV_TPC_COVERAGE_THRESHOLD_RANGE_ERROR = "core.validator.network.radio.tpc.coverage.threshold.range.error.0304050069";

    /**
     * 干扰优化调度时间为空
     */
    public static final String NCV_DCA_SCHEDULE_TIME_NULL_ERROR = "core.validator.network.radio.dca.schedule.time.null.error.0304050070";

    /**
     * 时间格式不正确
     */
    public static final String NCV_TIME_FOEMAT_ERROR = "core.validator.network.radio.time.format.error.0304050071";

    /**
     * 干扰优化周期数值范围错误
     */
    public static final String NCV_DCA_INTERVAL_RANGE_ERROR = "core.validator.network.radio.dca.interval.range.error.0304050072";

    /**
     * 干扰优化智能带宽数值范围错误
     */
    public static final String NCV_DCA_BANDWIDTH_RANGE_ERROR = "core.validator.network.radio.dca.bandwidth.range.error.0304050073";

    /**
     * 动态负载均衡的字段为空
     */
    public static final String NCV_RADIO_DYNAMIC_LOAD_BLANCE_NULL_ERROR = "core.validator.network.radio.dynamic.load.blance.null.error.0304050074";

    /**
     * 最小发送功率不能大于最大发送功率
     */
    public static final String NCV_TPC_MAX_MIN_ERROR = "core.validator.network.radio.tpc.max.min.error.0304050076";

    /**
     * 5G 智能带宽第二套数范围错误
     */
    public static final String NCV_5G_DCA_SET_NUM_ERROR = "core.validator.network.radio.5g.dca.set.num.error.0304050077";

    /**
     * wmm模式为空
     */
    public static final String NCV_WMM_MODE_NULL_ERROR = "core.validator.network.radio.wmm.mode.null.error.0304050078";
    /**
     * Key for a null WMM scene; the key text spells this segment scane, so a search for the value
     * must use that spelling rather than the field's SCENE.
     */
    public static final String NCV_WMM_SCENE_NULL_ERROR = "core.validator.network.radio.wmm.scane.null.error.0304050079";
    /**
     * Range counterpart of the WMM scene null key, with the same scane segment in its text.
     */
    public static final String NCV_WMM_SCENE_RANGE_ERROR = "core.validator.network.radio.wmm.scane.range.error.0304050080";

    /**
     * 2g传输基础速率为空
     */
    public static final String NCV_RADIO_2G_BASE_RATE_NULL_ERROR = "core.validator.network.radio.2g.base.rate.null.error.0304050081";

    /**
     * 2g传输速率为空
     */
    public static final String NCV_RADIO_2G_SUPPORT_RATE_NULL_ERROR = "core.validator.network.radio.2g.support.rate.null.error.0304050082";

    /**
     * 5g传输基础速率为空
     */
    public static final String NCV_RADIO_5G_BASE_RATE_NULL_ERROR = "core.validator.network.radio.5g.base.rate.null.error.0304050083";

    /**
     * 5g传输速率为空
     */
    public static final String NCV_RADIO_5G_SUPPORT_RATE_NULL_ERROR = "core.validator.network.radio.5g.support.rate.null.error.0304050084";

    /**
     * 2g传输基础速率范围错误
     */
    public static final String NCV_RADIO_2G_BASE_RATE_RANGE_ERROR = "core.validator.network.radio.2g.base.rate.range.error.0304050085";

    /**
     * 2g传输速率范围错误
     */
    public static final String NCV_RADIO_2G_SUPPORT_RATE_RANGE_ERROR = "core.validator.network.radio.2g.support.rate.range.error.0304050086";

    /**
     * 2g组播速率范围错误
     */
    public static final String NCV_RADIO_2G_MULTICAST_RATE_RANGE_ERROR = "core.validator.network.radio.2g.multicast.rate.range.error.0304050094";

    /**
     * 5g传输基础速率范围错误
     */
    public static final String NCV_RADIO_5G_BASE_RATE_RANGE_ERROR = "core.validator.network.radio.5g.base.rate.range.error.0304050087";

    /**
     * 5g传输速率范围错误
     */
    public static final String NCV_RADIO_5G_SUPPORT_RATE_RANGE_ERROR = "core.validator.network.radio.5g.support.rate.range.error.0304050088";

    /**
     * 5g组播速率范围错误
     */
    public static final String NCV_RADIO_5G_MULTICAST_RATE_RANGE_ERROR = "core.validator.network.radio.5g.multicast.rate.range.error.0304050092";

    /**
     * 设备不在站点中
     */
    public static final String DEVICE_NOT_IN_SITE_ERROR = "core.validator.network.radio.0x00f30071";

    /**
     * 2G信道带宽范围错误
     */
    public static final String NCV_RADIO_2G_CHANNEL_BANDWIDTH_STANDARD_ERROR = "core.validator.network.radio.2g.bandwidth.range.error.0304050089";


    /**
     * 内置天线AP不支持修改天线增益
     */
    public static final String NCV_RADIO_INDOOR_AP_ANT_NOT_SUPPORT_UPDATE = "core.validator.network.antennagain.not.support.update.0304050090";

    /**
     * 5g最大连续聚合MSDU数为空
     */
    public static final String RADIO_5G_MSDU_MAX_FRAME_NUM_NULL_ERROR = "core.validator.network.radio.5g.msdu.max.fram.num.null.error.0304050095";

    /**
     * 5g最大连续聚合MSDU数范围错误
     */
    public static final String RADIO_5G_MSDU_MAX_FRAME_NUM_RANGE_ERROR = "core.validator.network.radio.5g.msdu.max.fram.num.range.error.0304050096";

    /**
     * 5g保护间隔模式范围错误
     */
    public static final String RADIO_GUARD_INTERVAL_MODE_DOT11AX_RANGE_ERROR = "core.validator.network.radio.guard.interval.mode.dot11ax.range.error.0304050097";

    /**
     * 5G射频不支持160MHz带宽
     */
    public static final String RADIO_5G_NO_SUPPORT_160MHZ_ERROR = "core.validator.network.radio.5g.no.support.160mhz.error.0304050098";

    /**
     * 校准策略错误
     */
    public static final String RADIO_CALIBRATEPOLICY_ERROR = "core.validator.network.radio.calibratePolicy.error.0304050099";
    /**
     * Key for a null WMM EDCA AC value; from here to the end, each EDCA field gets a null key
     * followed by a range key, plus one extra key for the ECW min and max pair, with suffixes
     * running 0304050100 to 0304050112 in declaration order.
     */
    public static final String NCV_WMM_AC_NULL_ERROR = "core.validator.network.radio.wmm.edca.ac.null.error.0304050100";
    /**
     * Key for a WMM EDCA AC value outside its allowed range, kept apart from the null case above.
     */
    public static final String NCV_WMM_AC_RANGE_ERROR = "core.validator.network.radio.wmm.edca.ac.range.error.0304050101";
    /**
     * Key for a null AIFSN value in the WMM EDCA settings.
     */
    public static final String NCV_WMM_AIFSN_NULL_ERROR = "core.validator.network.radio.wmm.edca.aifsn.null.error.0304050102";
    /**
     * Key for an AIFSN value outside its range.
     */
    public static final String NCV_WMM_AIFSN_RANGE_ERROR = "core.validator.network.radio.wmm.edca.aifsn.range.error.0304050103";
    /**
     * Key for a null ECW min value.
     */
    public static final String NCV_WMM_ECWMIN_NULL_ERROR = "core.validator.network.radio.wmm.edca.ecw.min.null.error.0304050104";
    /**
     * Key for an ECW min value outside its own range, separate from the min-against-max key below.
     */
    public static final String NCV_WMM_ECWMIN_RANGE_ERROR = "core.validator.network.radio.wmm.edca.ecw.min.range.error.0304050105";
    /**
     * Key for a null ECW max value.
     */
    public static final String NCV_WMM_ECWMAX_NULL_ERROR = "core.validator.network.radio.wmm.edca.ecw.max.null.error.0304050106";
    /**
     * Key for an ECW max value outside its own range.
     */
    public static final String NCV_WMM_ECWMAX_RANGE_ERROR = "core.validator.network.radio.wmm.edca.ecw.max.range.error.0304050107";
    /**
     * Key for a failure involving ECW min and max together, as its text ecw.min.max.range shows;
     * it is the only key in this family with no null counterpart.
     */
    public static final String NCV_WMM_ECWMIN_ECWMAX_RANGE_ERROR = "core.validator.network.radio.wmm.edca.ecw.min.max.range.error.0304050108";
    /**
     * Key for a null TXOP limit.
     */
    public static final String NCV_WMM_TXOPLIMIT_NULL_ERROR = "core.validator.network.radio.wmm.edca.txoplimit.null.error.0304050109";
    /**
     * Key for a TXOP limit outside its range.
     */
    public static final String NCV_WMM_TXOPLIMIT_RANGE_ERROR = "core.validator.network.radio.wmm.edca.txoplimit.range.error.0304050110";
    /**
     * Key for a null ACK value in the WMM EDCA settings.
     */
    public static final String NCV_WMM_ACK_NULL_ERROR = "core.validator.network.radio.wmm.edca.ack.null.error.0304050111";
    /**
     * Key for an ACK value outside its range; its suffix 0304050112 closes the EDCA run, one below
     * the RTS/CTS threshold key's 0304050113.
     */
    public static final String NCV_WMM_ACK_RANGE_ERROR = "core.validator.network.radio.wmm.edca.ack.range.error.0304050112";
}
