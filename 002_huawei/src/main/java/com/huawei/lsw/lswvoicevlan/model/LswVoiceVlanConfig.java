/*
 * Builds the voice VLAN address list from a LswvoicevlanBusiness by copying each address that is
 * not marked Remove into a VoiceVlanMacDto. The list stays null when the business has no voice
 * VLAN or no addresses. LswVoiceVlanValidator rejects a null or empty list, so such input fails
 * validation.
 */
package com.huawei.lsw.lswvoicevlan.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.LswvoicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.VoiceVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan.Address;

/**
 * LswVoiceVlanConfig object
 */
public class LswVoiceVlanConfig {
    /**
     * Null until transferBusiness finds at least one address or a caller sets the list.
     */
    private List<VoiceVlanMacDto> addressList;

    /**
     * Fills the address list from the business data, skipping removed addresses.
     *
     * @param business LswVoiceVlan
     */
    public void transferBusiness(LswvoicevlanBusiness business) {
        VoiceVlan voiceVlan = business.getVoiceVlan();
        if (voiceVlan == null) {
            return;
        }
        List<Address> addrList = voiceVlan.getAddress();
        if (CollectionUtil.isCollectionEmpty(addrList)) {
            return;
        }
        // A new list is made on every call that reaches this line, so a second call replaces
        // earlier results rather than appending to them. An early return above leaves any previous
        // list in place.
        addressList = new ArrayList<>();
        for (Address address : addrList) {
            processRemove(address);
        }
    }

    /**
     * Keeps any address whose operation is not Remove, including one with no operation at all. The
     * display mask text goes into mask, and the numeric mask goes into maskNum.
     */
    private void processRemove(Address address) {
        if (!OperationBase.Remove.equals(address.getOperation())) {
            VoiceVlanMacDto vlanMac = new VoiceVlanMacDto();
            vlanMac.setAddressId(address.getAddressId());
            vlanMac.setDescription(address.getDescription());
            vlanMac.setMac(address.getMac());
            vlanMac.setMask(address.getMaskshow());
            vlanMac.setMaskNum(address.getMask());
            addressList.add(vlanMac);
        }
    }

    @Override
    public String toString() {
        // maskNum is not printed. A comma follows every entry, including the last, e.g.
        // "{addressList:[{addressId=1,mac=...,mask=...,description=...},]}". A null list prints as
        // "{addressList:[]}".
        StringBuilder sb = new StringBuilder("{addressList:[");
        if (addressList != null) {
            for (VoiceVlanMacDto addr : addressList) {
                sb.append("{addressId=").append(addr.getAddressId()).append(",mac=")
                        .append(addr.getMac()).append(",mask=").append(addr.getMask()).append(",description=")
                        .append(addr.getDescription()).append("},");
            }
        }
        sb.append("]}");
        return sb.toString();
    }

    public List<VoiceVlanMacDto> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<VoiceVlanMacDto> addressList) {
        this.addressList = addressList;
    }
}
