package com.huawei.secospace.radius.common;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a Vendor-Specific value: a 4-byte vendor id, then sub-attributes. Each sub-attribute is a
 * type byte, a length byte counting the whole sub-attribute, then data.
 */
public class VendorMessage {
    private static final int VENDORATTRIBUTEINDEX = 4;

    private static final int NUM_0X00FF = 0X00FF;

    private final byte[] recvValueByte;

    private List<RadiusAttribute> recvAttributeList;

    /**
     * Get the data received from the device to send
     *
     * @param vendorValueDate the vendor id followed by the vendor attributes
     */
    public VendorMessage(final byte[] vendorValueDate) {
        // The copy keeps later changes to the caller's array from altering what is parsed.
        recvValueByte = vendorValueDate == null ? null : vendorValueDate.clone();
    }

    private List<RadiusAttribute> buildVendorAttributes() {
        List<RadiusAttribute> list = new ArrayList<>();
        // length of vendor attribute
        int length;
        // Example: after the id, bytes 01 05 61 62 63 give type 1 with length 5, and the next
        // sub-attribute starts 5 bytes later. Parsing stops at the first malformed entry and keeps
        // those already read.
        for (int position = VENDORATTRIBUTEINDEX; position < recvValueByte.length; position += length) {
            if (position + 1 >= recvValueByte.length) {
                // the length byte of the attribute lies beyond the data
                break;
            }
            // Masking turns the signed byte into 0..255.
            length = RadiusRequestBaseStaticHandler.getByte(recvValueByte, position + 1) & NUM_0X00FF;
            if (length == 0) {
                // a zero length would never advance the position
                break;
            }
            if (length > recvValueByte.length - position) {
                // the attribute would run past the end of the data
                break;
            }
            RadiusAttribute attr = new RadiusAttribute(recvValueByte, position, (byte) length);
            list.add(attr);
        }
        return list;
    }

    /**
     * get attribute list
     *
     * @return the recvAttributeList
     */
    public List<RadiusAttribute> getRecvAttributeList() {
        // Parsed once and then reused. A list passed to setRecvAttributeList replaces the parsed
        // one.
        if (recvAttributeList != null) {
            return recvAttributeList;
        }
        if (recvValueByte != null) {
            setRecvAttributeList(buildVendorAttributes());
            return recvAttributeList;
        }
        // Null data gives null here, not an empty list.
        return null;
    }

    public void setRecvAttributeList(List<RadiusAttribute> recvAttributeList) {
        this.recvAttributeList = recvAttributeList;
    }

    /**
     * get the attributes of type
     *
     * @param type attribute
     * @return the attributes of type
     */
    public List<RadiusAttribute> getRecvAttributeByType(byte type) {
        if (recvValueByte != null && recvAttributeList == null) {
            setRecvAttributeList(buildVendorAttributes());
        }
        List<RadiusAttribute> list = new ArrayList<>();
        if (recvAttributeList == null) {
            return list;
        }
        for (RadiusAttribute attr : recvAttributeList) {
            if (attr.getType() == type) {
                list.add(attr);
            }
        }
        return list;
    }

    /**
     * get the attributes of type
     *
     * @param type attribute
     * @return if having the only attribute of type return it or null
     */
    public RadiusAttribute getSingleRecvAttributeByType(byte type) {
        if (recvValueByte != null && recvAttributeList == null) {
            setRecvAttributeList(buildVendorAttributes());
        }
        List<RadiusAttribute> list = getRecvAttributeByType(type);
        // Both zero matches and duplicates give null.
        if (list.size() != 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * get vendor id
     *
     * @return vendor id
     */
    public int getVendorId() {
        if (recvValueByte != null) {
            return RadiusRequestBaseStaticHandler.getInt(recvValueByte, 0);
        }
        // Without data, the id is reported as 0.
        return 0;
    }
}
