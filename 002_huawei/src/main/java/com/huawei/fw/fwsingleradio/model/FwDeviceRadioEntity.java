/*
 * Flattens a firewall's single-radio configuration and its owning device record into one bean of
 * per-band radio fields plus device identity. The constructor walks the radio list once, routing
 * each entry to the 2.4G or 5G field group by interface name, then copies the 5G support flag and
 * the device's id, model, status, ESN and name.
 */
package com.huawei.fw.fwsingleradio.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadio;

/**
 * Lombok generates accessors, equals, hashCode and toString; because an explicit constructor
 * exists, no no-arg constructor is generated.
 */
@Data
public class FwDeviceRadioEntity {

    private Boolean radio2dot4Enabled;

    private String radio2dot4Power;

    private String radio2dot4Channel;

    private String antenna2Dot4Gain;

    private Boolean radio5Enabled;

    private String radio5Power;

    private String radio5Channel;

    private String antenna5Gain;

    private String radio5Bandwidth;

    private String deviceId;

    private String deviceType;

    private int deviceStatus;

    private String deviceEsn;

    private String deviceName;

    private Boolean radio5Support;

    public FwDeviceRadioEntity(FwSingleRadioBusiness radiosBussiness, DeviceEntity deviceEntity) {
        List<FwSingleRadio> radios = radiosBussiness.getFwSingleRadio();
        // Entries apply in list order, so when several entries map to one band the last one wins,
        // and a band with no entry keeps null fields.
        for (FwSingleRadio radio : radios) {
            // Interface 0/0/0 is the 2.4G radio; any other interface is treated as the 5G radio
            if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
                radio2dot4Enabled = radio.isRadioEnable();
                if (radio.isChannelAutoAdjust()) {
                    // Auto channel adjustment stores the literal "auto" instead of a channel
                    // number.
                    radio2dot4Channel = "auto";
                } else {
                    radio2dot4Channel = radio.getChannel();
                }
                radio2dot4Power = radio.getPower();
                antenna2Dot4Gain = radio.getAntennaGain();
            } else {
                radio5Enabled = radio.isRadioEnable();
                radio5Power = radio.getPower();
                if (radio.isChannelAutoAdjust()) {
                    radio5Channel = "auto";
                } else {
                    radio5Channel = radio.getChannel();
                }
                // Only the 5G band records a channel bandwidth.
                radio5Bandwidth = radio.getChannelBandwidth();
                antenna5Gain = radio.getAntennaGain();
            }
        }
        // Taken from the business object, so it can differ from whether a 5G radio entry was
        // actually present.
        radio5Support = radiosBussiness.isSupport5G();
        deviceId = String.valueOf(deviceEntity.getId());
        deviceType = deviceEntity.getModel();
        deviceStatus = deviceEntity.getStatus();
        deviceEsn = deviceEntity.getEsn();
        deviceName = deviceEntity.getName();
    }
}
