/*
 * Holds the country code for AR radios and turns it into a group-level ArRadiosBussinessBuilder. A
 * profile name is kept from a stored ArRadiosBussiness. When there is no stored config, or it has
 * no name, a new name is made from part of a generated UUID.
 */
package com.huawei.ar.arradio.model;

import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * AR radio config model.
 */
public class ArRadioConfig {

    /**
     * Country code applied to the radios; it stays null until it is set or copied from a stored
     * config.
     */
    private String countryCode;

    public ArRadioConfig() {
    }

    /**
     * A null stored config leaves countryCode null.
     */
    public ArRadioConfig(ArRadiosBussiness oldConfig) {
        if (null != oldConfig) {
            this.countryCode = oldConfig.getCountryCode();
        }
    }

    /**
     * Converts to an ArRadiosBussinessBuilder.
     *
     * @param oldConfig
     *            DataObject
     * @return ArRadiosBussinessBuilder
     */
    public ArRadiosBussinessBuilder convertToRadioBuilder(DataObject oldConfig) {
        // Generated profile names are the first 29 characters of the UUID string, so that string
        // must be at least 29 characters long or substring throws.
        int index29 = 29;
        final ArRadiosBussinessBuilder radioBuilder = new ArRadiosBussinessBuilder();
        // Any other type, null included, fails this check and gets a new generated name.
        if (oldConfig instanceof ArRadiosBussiness) {
            ArRadiosBussiness radios = (ArRadiosBussiness) oldConfig;
            if (null == radios.getProfileName()) {
                radioBuilder.setProfileName(UUIDUtil.generateUuid().substring(0, index29));
            } else {
                radioBuilder.setProfileName(radios.getProfileName());
            }
        } else {
            radioBuilder.setProfileName(UUIDUtil.generateUuid().substring(0, index29));
        }
        // Set from this object whatever the stored config held, so it may be null.
        radioBuilder.setCountryCode(this.countryCode);
        return radioBuilder;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

}
