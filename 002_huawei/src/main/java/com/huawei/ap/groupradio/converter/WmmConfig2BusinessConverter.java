/*
 * Copies the group's WMM settings, including per-access-category EDCA parameters, into the device
 * radio builder. setWmmInfo is invoked from the group radio converter; it sets the WMM mode and,
 * only when the mode is on, the scene, thresholds, EDCA modes and EDCA list. When WMM is off, none
 * of the dependent fields are written.
 */
package com.huawei.ap.groupradio.converter;

import com.huawei.ap.groupradio.model.EdcaContent;
import com.huawei.ap.groupradio.model.GroupRadioConfig;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RwmmContentsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.Redca;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.RedcaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.redca.EcwBuilder;

/**
 * WMM配置转换类.
 */
public final class WmmConfig2BusinessConverter {
    private WmmConfig2BusinessConverter() {
    }

    /**
     * setWmmInfo.
     *
     * @param config 组配置参数
     * @param newRadios 设备射频参数
     */
    static void setWmmInfo(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        newRadios.setWmmMode(config.getWmmMode());
        // The mode flag is unboxed here and in the checks below, so the config is expected to
        // carry non-null values for the WMM and EDCA mode flags.
        if (config.getWmmMode()) {
            // Turning on either the BE or the media EDCA mode forces the scene to "default" and
            // ignores the configured scene.
            if (config.getBeEdcaMode() || config.getMediaEdcaMode()) {
                newRadios.setWmmScene("default");
            } else {
                newRadios.setWmmScene(config.getWmmScene());
            }
            // Thresholds are copied only for the EDCA modes that are enabled; a disabled mode
            // leaves its thresholds unset.
            if (config.getBeEdcaMode()) {
                newRadios.setBeEdcaThreshold(config.getBeEdcaThreshold());
            }
            if (config.getMediaEdcaMode()) {
                newRadios.setMediaVoiceThreshold(config.getMediaVoiceThreshold());
                newRadios.setMediaVideoThreshold(config.getMediaVideoThreshold());
            }
            newRadios.setBeEdcaMode(config.getBeEdcaMode());
            newRadios.setMediaEdcaMode(config.getMediaEdcaMode());
            setEdcaInfo(config, newRadios);

        }
    }

    /**
     * Each EdcaContent becomes one Redca, keeping list order, with its ecw min and max nested in
     * an Ecw object. A null client list leaves the WMM contents unset, while an empty list yields
     * WMM contents with an empty Redca list.
     */
    private static void setEdcaInfo(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        if ((null != config.getEdcaClient())) {
            List<Redca> radiosEdcaList = new ArrayList<Redca>();
            RwmmContentsBuilder radiosWmmBuilder = new RwmmContentsBuilder();
            for (EdcaContent configEdca : config.getEdcaClient()) {
                RedcaBuilder radiosEdcaBuilder = new RedcaBuilder();
                radiosEdcaBuilder.setAc(configEdca.getAc());
                radiosEdcaBuilder.setAifsn(configEdca.getAifsn());
                EcwBuilder radiosEcwBuilder = new EcwBuilder();
                radiosEcwBuilder.setMin(configEdca.getEcwMin());
                radiosEcwBuilder.setMax(configEdca.getEcwMax());
                radiosEdcaBuilder.setEcw(radiosEcwBuilder.build());
                radiosEdcaBuilder.setTxoplimit(configEdca.getTxoplimit());
                radiosEdcaBuilder.setAckPolicy(configEdca.getAckPolicy());
                radiosEdcaList.add(radiosEdcaBuilder.build());
            }
            radiosWmmBuilder.setRedca(radiosEdcaList);
            newRadios.setRwmmContents(radiosWmmBuilder.build());
        }
    }
}
