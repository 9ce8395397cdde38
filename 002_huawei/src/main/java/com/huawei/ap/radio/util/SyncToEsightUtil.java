/*
 * Turns radio configuration for a device into radio-info messages and publishes each one on the
 * "topic_campus_cfgservice_radioinfo" queue topic, keyed by the device id. The add-or-modify path
 * reads every Radio of a RadiosBussiness config and fills one RadioModel per radio with its
 * channel, bandwidth, power, status, radio index and frequency. The delete paths do not read any
 * radio config. They build a fixed list of radio indices from the device id and model, and only AP
 * type "cloud AP" qualifies. Every public method ends in sendDmqToEsight. The only shared state is
 * a bandwidth lookup map that is filled once in the static initializer.
 */
package com.huawei.ap.radio.util;

import com.alibaba.fastjson.JSON;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.esight.RadioInfoResponse;
import com.huawei.ap.radio.model.esight.RadioModel;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.common.commonclient.mq.DmqProducer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util for syncing radio info to ESight.
 */
public final class SyncToEsightUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncToEsightUtil.class);
    /**
     * Maps a configured bandwidth string to its numeric code. Any string not listed here,
     * including one with different letter case, falls back to BANDWIDTH_UNKNOWN through
     * getOrDefault.
     */
    private static final Map<String, Integer> BAND_WIDTH_MAP = new HashMap<>();

    static {
        BAND_WIDTH_MAP.put("20mhz", RadioConstants.BANDWIDTH_20MHZ);
        BAND_WIDTH_MAP.put("40mhz-plus", RadioConstants.BANDWIDTH_40MHZ_PLUS);
        BAND_WIDTH_MAP.put("40mhz-minus", RadioConstants.BANDWIDTH_40MHZ_MINUS);
        BAND_WIDTH_MAP.put("80mhz", RadioConstants.BANDWIDTH_80MHZ);
    }

    /**
     * Only static methods are offered, so instances are not meant to exist.
     */
    private SyncToEsightUtil() {

    }

    /**
     * Send add or modify request to Esight.
     *
     * @param objectId object id
     * @param newConfig new config
     * @param option add or modify
     */
    public static void sendAddOrModifyDmqToEsight(String objectId, DataObject newConfig, String option) {
        // A config of any other DataObject type produces no message at all.
        if (newConfig instanceof RadiosBussiness) {
            RadiosBussiness radiosBussiness = (RadiosBussiness) newConfig;
            RadioInfoResponse radioInfoResponse = new RadioInfoResponse();
            radioInfoResponse.setAction(option);
            List<RadioModel> radioModelList = new ArrayList<>();
            // One RadioModel is built per radio and all of them share the same objectId, so a
            // single message carries every radio of the device.
            for (Radio radio : radiosBussiness.getRadio()) {
                RadioModel radioModel = new RadioModel();
                radioModel.setNeResId(objectId);
                // With automatic channel selection, the bandwidth is reported as BANDWIDTH_UNKNOWN
                // and the channel as AUTO_ADJUST. The stored bandwidth and channel are not read in
                // that case.
                if (radio.isChannelAutoAdjust()) {
                    radioModel.setBandWidth(RadioConstants.BANDWIDTH_UNKNOWN);
                    radioModel.setWorkingChannel(RadioConstants.AUTO_ADJUST);
                } else {
                    // For example, "40mhz-minus" maps to BANDWIDTH_40MHZ_MINUS, while a value such
                    // as "160mhz" maps to BANDWIDTH_UNKNOWN.
                    radioModel.setBandWidth(BAND_WIDTH_MAP.getOrDefault(radio.getChannelBandwidth(),
                            RadioConstants.BANDWIDTH_UNKNOWN));
                    radioModel.setWorkingChannel(Integer.valueOf(radio.getChannel()));
                }
                // Power follows the same pattern as the channel: AUTO_ADJUST when adjustment is
                // automatic, otherwise the configured power.
                if (radio.isPowerAutoAdjust()) {
                    radioModel.setWorkingPower(RadioConstants.AUTO_ADJUST);
                } else {
                    radioModel.setWorkingPower(Integer.valueOf(radio.getPower()));
                }
                radioModel.setStatus(radio.isRadioEnable() ? RadioConstants.STATUS_UP : RadioConstants.STATUS_DOWN);
                // The interface name picks the radio index and band. "0/0/0" is the 2.4G radio,
                // "0/0/1" is the first 5G radio, and "0/0/2" is the second 5G radio, which reports
                // the same 5G frequency. Any other name leaves index and frequency unset, but the
                // model is still added to the list.
                switch (radio.getInterfaceName()) {
                    case "0/0/0":
                        radioModel.setRadioIdx(RadioConstants.TWO_DOT_FOUR_G_RADIOIDX);
                        radioModel.setFrequency(RadioConstants.TWO_DOT_FOUR_G_FREQUENCY);
                        break;
                    case "0/0/1":
                        radioModel.setRadioIdx(RadioConstants.FIVE_G_RADIOIDX);
                        radioModel.setFrequency(RadioConstants.FIVE_G_FREQUENCY);
                        break;
                    case "0/0/2":
                        radioModel.setRadioIdx(RadioConstants.SECOND_FIVE_G_RADIOIDX);
                        radioModel.setFrequency(RadioConstants.FIVE_G_FREQUENCY);
                        break;
                    default:
                        break;
                }
                radioModelList.add(radioModel);
            }
            radioInfoResponse.setData(radioModelList);
            sendDmqToEsight(radioInfoResponse, objectId);
        }
    }

    /**
     * Send delete request to Esight when delete device
     *
     * @param oldDeviceEntityList old devices
     */
    public static void sendDeviceDeleteDmqToEsight(List<DeviceMgrOperMsg.DeviceDeleteEntity> oldDeviceEntityList) {
        for (DeviceMgrOperMsg.DeviceDeleteEntity oldDeleteDeviceEntity : oldDeviceEntityList) {
            // The match on "cloud AP" is exact and case-sensitive, so entries of any other AP type
            // are skipped without a message.
            if (oldDeleteDeviceEntity.getApType().equals("cloud AP")) {
                RadioInfoResponse radioInfoResponse = genRmvRadioInfoResponse(oldDeleteDeviceEntity.getId(),
                        oldDeleteDeviceEntity.getModel());
                sendDmqToEsight(radioInfoResponse, oldDeleteDeviceEntity.getId());
            }
        }
    }

    /**
     * Send delete request to Esight when remove device from site
     *
     * @param oldDeviceToGroupList removed devices
     */
    public static void sendDeviceRemoveDmqToEsight(List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList) {
        // Uses the same filter as device deletion, but the id is read from getDeviceId instead of
        // getId.
        for (DeviceMgrOperMsg.OldDeviceToGroupEntity oldDeviceToGroupEntity : oldDeviceToGroupList) {
            if (oldDeviceToGroupEntity.getApType().equals("cloud AP")) {
                RadioInfoResponse radioInfoResponse = genRmvRadioInfoResponse(oldDeviceToGroupEntity.getDeviceId(),
                        oldDeviceToGroupEntity.getModel());
                sendDmqToEsight(radioInfoResponse, oldDeviceToGroupEntity.getDeviceId());
            }
        }
    }


    /**
     * send delete request to esight when remove device from site
     *
     * @param notification notification received from device mgr
     */
    public static void sendDeviceRemoveDmqToEsight(DeviceAddToSiteConfigModel notification) {
        if (notification.getApType().equals("cloud AP")) {
            RadioInfoResponse radioInfoResponse = genRmvRadioInfoResponse(notification.getDeviceId(),
                    notification.getModel());
            sendDmqToEsight(radioInfoResponse, notification.getDeviceId());
        }
    }

    /**
     * A delete payload carries only the device id and radio index of each radio, with no channel
     * or power. It always lists 2.4G and the first 5G radio. A third entry for the second 5G radio
     * is added only when ApRadioUtil.is2th5GSupport accepts the model, so the list has two or
     * three entries.
     */
    private static RadioInfoResponse genRmvRadioInfoResponse(String deviceId, String model) {
        RadioInfoResponse radioInfoResponse = new RadioInfoResponse();
        radioInfoResponse.setAction("delete");
        List<RadioModel> radioModelList = new ArrayList<>();
        RadioModel radioModel2dot4G = new RadioModel();
        radioModel2dot4G.setNeResId(deviceId);
        radioModel2dot4G.setRadioIdx(RadioConstants.TWO_DOT_FOUR_G_RADIOIDX);
        radioModelList.add(radioModel2dot4G);
        RadioModel radioModel5G = new RadioModel();
        radioModel5G.setNeResId(deviceId);
        radioModel5G.setRadioIdx(RadioConstants.FIVE_G_RADIOIDX);
        radioModelList.add(radioModel5G);
        if (ApRadioUtil.is2th5GSupport(model)) {
            RadioModel radioModelSecond5G = new RadioModel();
            radioModelSecond5G.setNeResId(deviceId);
            radioModelSecond5G.setRadioIdx(RadioConstants.SECOND_FIVE_G_RADIOIDX);
            radioModelList.add(radioModelSecond5G);
        }
        radioInfoResponse.setData(radioModelList);
        return radioInfoResponse;
    }

    private static void sendDmqToEsight(RadioInfoResponse radioInfoResponse, String deviceId) {
        // The device id is the message key, and the payload is the response's own DMQ byte form.
        DmqProducer.getInstance()
                .sendMessage("topic_campus_cfgservice_radioinfo", deviceId, radioInfoResponse.toDmqBytes());
        // Logging runs after sendMessage returns, and it serializes the whole response to JSON.
        LOGGER.info("[RadioHandler] send dmq end! result={}", JSON.toJSONString(radioInfoResponse));
    }
}
