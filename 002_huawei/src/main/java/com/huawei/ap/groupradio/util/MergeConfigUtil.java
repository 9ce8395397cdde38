/*
 * Produces the merged group radio configuration for an update request. getMergeConfig picks a
 * base, either the stored business object converted to GroupRadioConfig or a default built for the
 * tenant's country code, and then applies the body through basic, 2.4 GHz, 5 GHz and advanced
 * merges. Most fields are copied only when body gives them, but some rules tie fields together:
 * autoEnable false clears the time template, selfCalibrate becomes false when missing, an EDCA
 * mode of false clears its thresholds, and either EDCA mode being true forces the WMM scene to
 * "default". The WMM helpers read modes from the target after they are merged, so their call order
 * inside setWmm matters.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.groupradio.converter.GroupRadioBusiness2ConfigConverter;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.common.initconfigtemplates.InitApRadio;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GroupRadio业务更新合并工具类
 */
public final class MergeConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MergeConfigUtil.class);

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MergeConfigUtil() {
    }

    /**
     * getMergeConfig 将请求参数合并到原始配置
     *
     * @param body      请求配置
     * @param oldConfig 原始配置
     * @param tenantId  租户ID
     * @return 合并后的配置
     * @throws BaseException 合并异常
     */
    public static Object getMergeConfig(GroupRadioConfig body, DataObject oldConfig, String tenantId)
            throws BaseException {
        GroupRadioConfig groupRadioConfig = null;
        // instanceof is false for null as well, so a missing old config or one of another type
        // falls back to the default group radio config for the tenant's country code.
        if (!(oldConfig instanceof GroupradiosBussiness)) {
            groupRadioConfig = GroupRadioBusiness2ConfigConverter.getInstance()
                    .convertBusiness2Config(InitApRadio
                            .getGroupRadioDefaultConfig(TenantInfoUtil.getCountryCode(tenantId)).build());
        } else {
            groupRadioConfig = GroupRadioBusiness2ConfigConverter.getInstance().convertBusiness2Config(
                    (GroupradiosBussiness)oldConfig);
        }
        // With no request body, the base config is returned as it is, and no merge step runs.
        if (null == body) {
            return groupRadioConfig;
        }
        // Each step writes into the same groupRadioConfig object, which is also the return value.
        setBasicParams(body, groupRadioConfig);
        MergeConfig2Dot4GUtil.set2Dot4GParams(body, groupRadioConfig);
        MergeConfig5gUtil.set5GParams(body, groupRadioConfig);
        setAdvanceParams(body, groupRadioConfig);
        return groupRadioConfig;
    }

    /**
     * set basic params
     *
     * @param body           body
     * @param groupRadioConfig object using for returning or database
     *                       saving
     */
    public static void setBasicParams(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("MergeConfigUtil");
        if (null != body.getCountryCode()) {
            groupRadioConfig.setCountryCode(body.getCountryCode());
        }
        if (null != body.getAutoEnable()) {
            groupRadioConfig.setAutoEnable(body.getAutoEnable());
        }
        // Only an explicit false clears the time template. With autoEnable true or null, a
        // supplied template id is copied. Example: autoEnable false with timeTemplateId "t1"
        // leaves the template null.
        if (Boolean.FALSE.equals(body.getAutoEnable())) {
            groupRadioConfig.setTimeTemplateId(null);
        } else {
            if (body.getTimeTemplateId() != null) {
                groupRadioConfig.setTimeTemplateId(body.getTimeTemplateId());
            }
        }

        if (null != body.getCalibrate()) {
            groupRadioConfig.setCalibrate(body.getCalibrate());
        }

        // 自动调优参数
        setAutoCalibrate(body, groupRadioConfig);
        if (null != body.getDcaScheduleTime()) {
            groupRadioConfig.setDcaScheduleTime(body.getDcaScheduleTime());
        }
        if (null != body.getReferenceDataAnalysis()) {
            groupRadioConfig.setReferenceDataAnalysis(body.getReferenceDataAnalysis());
        }
        if (null != body.getMode()) {
            groupRadioConfig.setMode(body.getMode());
        }
        // Unlike the other fields, selfCalibrate is always written, so a body without it resets
        // the stored value to false.
        groupRadioConfig.setSelfCalibrate(Optional.ofNullable(body.getSelfCalibrate()).orElse(false));
    }

    /**
     * Copies the start time, interval and policy of automatic calibration, each only when
     * supplied.
     */
    private static void setAutoCalibrate(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        // 自动调优参数
        LOGGER.debug("setAutoCalibrate");
        if (null != body.getDcaStartTime()) {
            groupRadioConfig.setDcaStartTime(body.getDcaStartTime());
        }
        if (null != body.getDcaInterval()) {
            groupRadioConfig.setDcaInterval(body.getDcaInterval());
        }
        if (null != body.getCalibratePolicy()) {
            groupRadioConfig.setCalibratePolicy(body.getCalibratePolicy());
        }
    }

    /**
     * set advance params
     *
     * @param body           body
     * @param groupRadioConfig oldObject
     */
    public static void setAdvanceParams(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setAdvanceParams");
        // advance params
        if (null != body.getBeaconCycle()) {
            groupRadioConfig.setBeaconCycle(body.getBeaconCycle());
        }
        if (null != body.getRtsCtsMode()) {
            groupRadioConfig.setRtsCtsMode(body.getRtsCtsMode());
        }
        // Same null-skip rule in Optional form.
        Optional.ofNullable(body.getRtsctsThreshold()).ifPresent(groupRadioConfig::setRtsctsThreshold);

        if (null != body.getAirTimeFairSchedule()) {
            groupRadioConfig.setAirTimeFairSchedule(body.getAirTimeFairSchedule());
        }
        if (null != body.getPowerAutoAdjust()) {
            groupRadioConfig.setPowerAutoAdjust(body.getPowerAutoAdjust());
        }

        // Runs after the fields above. The helpers touch separate fields, but the WMM step depends
        // on its own internal order.
        setPartAdvanceParams(body, groupRadioConfig);
        setScanParams(body, groupRadioConfig);
        setWmm(body, groupRadioConfig);
    }

    /**
     * Copies the beamforming, dynamic switch, smart roam, channel monitor and spectrum analysis
     * settings, each only when supplied.
     */
    private static void setPartAdvanceParams(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setPartAdvanceParams");
        if (null != body.getBeamforming()) {
            groupRadioConfig.setBeamforming(body.getBeamforming());
        }
        if (null != body.getDynamicSwitch()) {
            groupRadioConfig.setDynamicSwitch(body.getDynamicSwitch());
        }
        if (null != body.getSmartRoam()) {
            groupRadioConfig.setSmartRoam(body.getSmartRoam());
        }

        if (null != body.getChannelMonitor()) {
            groupRadioConfig.setChannelMonitor(body.getChannelMonitor());
        }
        if (null != body.getSpectrumAnalysis()) {
            groupRadioConfig.setSpectrumAnalysis(body.getSpectrumAnalysis());
        }
    }

    /**
     * Copies the 2.4 GHz and 5 GHz scan switches and the scan duration, interval and channel, each
     * only when supplied.
     */
    private static void setScanParams(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setScanParams");
        Optional.ofNullable(body.getScanSwitch()).ifPresent(groupRadioConfig::setScanSwitch);
        Optional.ofNullable(body.getScanSwitch5g()).ifPresent(groupRadioConfig::setScanSwitch5g);

        if (null != body.getScanDuration()) {
            groupRadioConfig.setScanDuration(body.getScanDuration());
        }
        if (null != body.getScanInterval()) {
            groupRadioConfig.setScanInterval(body.getScanInterval());
        }
        if (null != body.getScanChannel()) {
            groupRadioConfig.setScanChannel(body.getScanChannel());
        }
    }

    private static void setWmm(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setWmm");
        // WMM
        if (null != body.getWmmMode()) {
            groupRadioConfig.setWmmMode(body.getWmmMode());
        }
        if (null != body.getEdcaClient()) {
            groupRadioConfig.setEdcaClient(body.getEdcaClient());
        }

        // BE Mode
        if (null != body.getBeEdcaMode()) {
            groupRadioConfig.setBeEdcaMode(body.getBeEdcaMode());
        }
        setBeEdcaThreshold(body, groupRadioConfig);

        // Media Mode
        if (null != body.getMediaEdcaMode()) {
            groupRadioConfig.setMediaEdcaMode(body.getMediaEdcaMode());
        }
        setMediaThreshold(body, groupRadioConfig);

        // wmm scene
        setWmmScene(body, groupRadioConfig);
    }

    /**
     * Checks the merged mode, so a stored false still clears the threshold when body omits the
     * mode. Example: stored false, body mode null and body threshold 50 give a null threshold. A
     * null mode counts as not false, so a supplied threshold is copied.
     */
    private static void setBeEdcaThreshold(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setBeEdcaThreshold");
        if (Boolean.FALSE.equals(groupRadioConfig.getBeEdcaMode())) {
            groupRadioConfig.setBeEdcaThreshold(null);
        } else {
            if (null != body.getBeEdcaThreshold()) {
                groupRadioConfig.setBeEdcaThreshold(body.getBeEdcaThreshold());
            }
        }
    }

    /**
     * Same rule as the BE threshold, applied to both media thresholds: a merged media mode of
     * false nulls the video and voice thresholds, and otherwise each supplied threshold is copied.
     */
    private static void setMediaThreshold(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setMediaThreshold");
        if (Boolean.FALSE.equals(groupRadioConfig.getMediaEdcaMode())) {
            groupRadioConfig.setMediaVideoThreshold(null);
            groupRadioConfig.setMediaVoiceThreshold(null);
        } else {
            if (null != body.getMediaVideoThreshold()) {
                groupRadioConfig.setMediaVideoThreshold(body.getMediaVideoThreshold());
            }
            if (null != body.getMediaVoiceThreshold()) {
                groupRadioConfig.setMediaVoiceThreshold(body.getMediaVoiceThreshold());
            }
        }
    }

    /**
     * When either merged EDCA mode is true, the scene is fixed to "default" and the body's scene
     * is ignored. Example: BE mode true with body scene "x" gives "default". Otherwise a supplied
     * scene is copied.
     */
    private static void setWmmScene(GroupRadioConfig body, GroupRadioConfig groupRadioConfig) {
        LOGGER.debug("setWmmScene");
        if (Boolean.TRUE.equals(groupRadioConfig.getBeEdcaMode()) || Boolean.TRUE
                .equals(groupRadioConfig.getMediaEdcaMode())) {
            groupRadioConfig.setWmmScene("default");
        } else {
            if (null != body.getWmmScene()) {
                groupRadioConfig.setWmmScene(body.getWmmScene());
            }
        }
    }
}
