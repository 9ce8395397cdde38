package com.huawei.secospace.radius.common;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RADIUS property class.
 *
 */
public final class RadiusAttribute {
    /**
     * the index of TYPE field in RADIUS attribute range in (0..255).
     */
    public static final int ATTRIBUTETYPEINDEX = 0;

    /**
     * the index of Length field in RADIUS attribute range in (1..255) here
     * this length is from Type field to Value field.
     */
    public static final int ATTRIBUTELENGTHINDEX = 1;

    /**
     * the begin of Value field index.
     */
    public static final int ATTRIBUTEVALUEINDEX = 2;

    /**
     * the MASK with 0x00FF.
     */
    public static final int NUM_0X00FF = 0xFF;
    /**
     * size of the Type and Length fields.
     */
    public static final int NUM_2 = 2;

    /**
     * Only a caller-set flag; nothing in the attribute bytes reflects it.
     */
    private boolean isSpecial;

    /**
     * Byte array, local reference of passed in the constructor of not copy
     * objects, the following may be multiple instances of the same use a
     * reference byte array.
     */
    private byte[] value;

    /**
     * offset Field in two ways to construct, constructed by a byte array and
     * offset is 0, by the byte array and the offset structure, offset the
     * offset of the value contains this belongs to the object.
     */
    private final int offset;

    /**
     * According to the argument input parameters to construct the array of
     * bytes.
     * @param newValue
     *            Radius attribute array byte form.
     * @param newOffset
     *            the input array offset.
     * @param leng
     *            the length.
     */
    public RadiusAttribute(byte[] newValue, int newOffset, byte leng) {
        // Keeps the caller's array without copying, so several attributes can share one packet
        // buffer at different offsets. setLength writes into that shared buffer at offset + 1.
        this.value = newValue;
        this.offset = newOffset;
        this.setLength(leng);
    }

    /**
     * According to the argument input parameters to construct the array of
     * bytes.
     * @param type
     *            radius attribute type.
     * @param leng
     *            the length of the whole attribute.
     */
    public RadiusAttribute(byte type, byte leng) {
        // The mask lets lengths 128..255 arrive as negative bytes, e.g. (byte) 200 is -56 and
        // allocates 200.
        this.value = new byte[leng & NUM_0X00FF];
        this.offset = 0;
        setLength(leng);
        setType(type);
    }

    /**
     * the constructor is specifically for vendor-specific.
     * @param vendorId
     *            int vendor ID.
     * @param vendorAttribyteType
     *            vendor-specific attribyte type.
     * @param vendorAttribyteValue
     *            Vendor-Specific attribyte value.
     * @param vendorAttribyteLength
     *            Vendor-Specific attribyte length.
     */
    public RadiusAttribute(int vendorId, byte vendorAttribyteType, byte[] vendorAttribyteValue,
            byte vendorAttribyteLength) {
        // type, length, vendor id (4), vendor type and vendor length precede the value
        byte attributeLength = (byte) (8 + vendorAttribyteValue.length);
        // The value must be at most 247 bytes so that 8 + length fits in the unsigned length byte.
        this.value = new byte[attributeLength & NUM_0X00FF];
        this.offset = 0;
        // Length must be written first, because setVendorAttributeType writes only when
        // getLength() > 6.
        setLength(attributeLength);
        // 26 is the RADIUS Vendor-Specific attribute type.
        setType((byte) 26);
        setVendorAttributeType(vendorAttribyteType);
        // Stored as given. getVendorAttribyteValue reads back this byte minus 2 bytes of value.
        setVendorAttribyteLength(vendorAttribyteLength);
        setVendorAttributeVendorID(vendorId);
        setVendorAttributeValue(vendorAttribyteValue);
    }

    /**
     * Creating a radius list in order to ensure that each RadiusAttribute
     * attribute value part does not exceed 253 bytes. So, large data is
     * split up into several radius attributes of the same type. <br/>
     * (I) the first byte is set to the Type value, (Ii) the second
     * byte is set to Length, (Iii) following bytes is set to the Value.
     * @param type
     *            for radius ,such as 1 for Filter_Id; 5 for NAS port
     * @param data
     *            the attribute value data to split
     * @return List
     */
    public static List<RadiusAttribute> buildRadiusAttributes(byte type, byte[] data) {
        // Each attribute holds at most 253 value bytes, since the length byte (max 255) also
        // counts the 2 header bytes. E.g. 600 bytes become value chunks of 253, 253 and 94, with
        // lengths 255, 255 and 96. Empty data gives an empty list.
        int dataLength = data.length;
        int offset = 0;
        final List<RadiusAttribute> out = new ArrayList<RadiusAttribute>();
        byte[] byteOneRadius;
        while (dataLength > 0) {
            if (dataLength > 253) {
                int dataLengths = 255;
                byteOneRadius = new byte[dataLengths];
                System.arraycopy(data, offset, byteOneRadius, 2, 253);
                // (byte) 255 is -1; getLength masks it back to 255.
                RadiusAttribute att1 = new RadiusAttribute(byteOneRadius, 0, (byte) byteOneRadius.length);
                att1.setType(type);
                out.add(att1);
                offset += 253;
                dataLength -= 253;
            } else {
                int dataLengths = dataLength + 2;
                byteOneRadius = new byte[dataLengths];
                System.arraycopy(data, offset, byteOneRadius, 2, dataLength);
                RadiusAttribute att2 = new RadiusAttribute(byteOneRadius, 0, (byte) byteOneRadius.length);
                att2.setType(type);
                out.add(att2);
                offset += dataLength;
                dataLength = 0;
            }
        }
        return out;
    }

    /**
     * return the type code about the RADIUS attribute.
     * @return byte
     */
    public byte getType() {
        return RadiusRequestBaseStaticHandler.getByte(value, offset + ATTRIBUTETYPEINDEX);
    }

    /**
     * Set the attribute type code(1 byte).
     * @param type
     *            Type code that need set.
     */
    public void setType(byte type) {
        RadiusRequestBaseStaticHandler.setByte(value, offset + ATTRIBUTETYPEINDEX, type);
    }

    /**
     * Get the attribute length (1 byte, unsigned).
     * @return int Length of attributes.
     */
    public int getLength() {
        // Masked so the result is 0..255, not a negative byte.
        return RadiusRequestBaseStaticHandler.getByte(value, offset + ATTRIBUTELENGTHINDEX) & NUM_0X00FF;
    }

    /**
     * Set radius attribute length code(1 byte).
     * @param length
     *            the radius attribute length
     */
    public void setLength(byte length) {
        RadiusRequestBaseStaticHandler.setByte(value, offset + ATTRIBUTELENGTHINDEX, length);
    }

    /**
     * obtain the content of the radius attribute value.
     * @return byte[] byte array
     */
    public byte[] getAttributeValue() {
        // Returns an empty array instead of throwing when the length is below 2 or the buffer ends
        // before offset + length.
        if (value != null && getLength() - NUM_2 >= 0 
                && offset + NUM_2 >= 0 && offset + NUM_2 + (getLength() - NUM_2) <= value.length) {
            byte[] out = new byte[getLength() - NUM_2];
            System.arraycopy(value, offset + ATTRIBUTEVALUEINDEX, out, 0, out.length);
            return out;
        }
        return new byte[0];
    }

    /**
     * set the content of the RADIUS attribute value.
     * @param newValue
     *            the attribute value.
     */
    public void setAttributeValue(byte[] newValue) {
        // Silently ignored when newValue is shorter than the value field. Extra bytes are dropped,
        // and the length byte never changes.
        if (newValue == null || offset + NUM_2 < 0 
                || getLength() - NUM_2 < 0 || getLength() - NUM_2 > newValue.length) {
            return;
        }
        System.arraycopy(newValue, 0, this.value, offset + ATTRIBUTEVALUEINDEX, getLength() - NUM_2);
    }

    /**
     * return the value of the byte array of references.
     * @return byte[] byte array has been processed on a reference
     */
    public byte[] getAttributeByteReference() {
        // This is the whole shared buffer, not a copy, and may hold other attributes besides this
        // one.
        return value;
    }

    /**
     * return the attribute byte array.
     * @return byte[] byte Array
     */
    public byte[] getAttributeByte() {
        // Returns the internal array itself when it holds exactly this attribute, so writes to the
        // result change the attribute. Otherwise it returns a copy of the slice.
        if (offset == 0 && value.length == getLength()) {
            return value;
        }
        byte[] out = new byte[getLength()];
        System.arraycopy(value, offset, out, 0, out.length);
        return out;
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    @Override
    public int hashCode() {
        // Sums the same type, length and value bytes that equals compares, so equal attributes
        // hash equally.
        int out = 0;
        for (int i = 0; i < getLength(); i++) {
            out += value[i + offset];
        }
        return out;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        RadiusAttribute att = (RadiusAttribute) obj;

        // Compares content only; offset and buffer sharing do not matter.
        return Arrays.equals(att.getAttributeByte(), this.getAttributeByte());
    }

    /**
     * obtain vendor-defined attributes attribute values which properties are
     * stored bytes type code.
     * @return byte attribut type
     */
    public byte getVendorAttribyteType() {
        // The vendor type is at byte 6, after type, length and the 4-byte vendor ID. Returns 0
        // when the attribute is too short.
        if (getLength() > 6) {
            return this.value[this.offset + 6];
        }
        return 0;

    }

    /**
     * set a vendor-defined attribute property which value is stored in the type
     * code.
     * @param vendorAttributeType
     *            Vendor Attribute Type
     */
    public void setVendorAttributeType(byte vendorAttributeType) {
        if (getLength() > 6) {
            this.value[this.offset + 6] = vendorAttributeType;
        }
    }

    /**
     * get the vendor ID of a vendor-defined attribute.
     * @return vendor ID (4 bytes) decimal representation.
     */
    public int getVendorAttributeVendorID() {
        // The vendor ID takes the 4 bytes after type and length.
        return RadiusRequestBaseStaticHandler.getInt(value, this.offset + 2);
    }

    /**
     * set the vendor ID of a vendor-defined attribute.
     * @param vendorAttributeVendorID
     *            vendor ID.
     */
    public void setVendorAttributeVendorID(int vendorAttributeVendorID) {
        RadiusRequestBaseStaticHandler.setInt(value, this.offset + 2, vendorAttributeVendorID);
    }

    /**
     * obtain vendor-defined attribute properties of internal logotype (byte).
     * @return byte Attribute internal Length.
     */
    public byte getVendorAttribyteLength() {

        // No bounds check: throws ArrayIndexOutOfBoundsException if the buffer ends before offset
        // + 7.
        return this.value[7 + this.offset];

    }

    /**
     * set a vendor-defined attribute attribute character logotype length as
     * byte.
     * @param vendorAttribyteLength
     *            vendor attribute length.
     */
    public void setVendorAttribyteLength(byte vendorAttribyteLength) {
        this.value[7 + this.offset] = vendorAttribyteLength;
    }

    /**
     * obtaining the vendor-defined attribute attribute service.
     * @return byte[] Vendor-defined attribute values
     */
    public byte[] getVendorAttribyteValue() {
        if (value == null || offset < 0 || offset + 8 > value.length) {
            return new byte[0];
        }
        int attributeLength = getLength();
        // Value length is the vendor length byte minus 2, e.g. 6 gives 4 bytes starting at offset
        // + 8. The result is empty if this is negative or runs past the attribute or the buffer.
        int vendorAttributeValueLength = (getVendorAttribyteLength() & NUM_0X00FF) - 2;
        if (vendorAttributeValueLength < 0 || vendorAttributeValueLength > attributeLength - 8
                || offset + 8 + vendorAttributeValueLength > value.length) {
            return new byte[0];
        }
        byte[] vendorAttributeValue = new byte[vendorAttributeValueLength];

        System.arraycopy(this.value, this.offset + 8, vendorAttributeValue, 0,
                vendorAttributeValueLength);

        return vendorAttributeValue;
    }

    /**
     * putting the vendor-defined attributes of attribute values stored in byte
     * array.
     * @param vendorAttribyteValue
     *            vendor-specific attribyte value
     */
    private void setVendorAttributeValue(byte[] vendorAttribyteValue) {
        // No bounds check: the value must fit in the buffer from offset + 8.
        System.arraycopy(vendorAttribyteValue, 0, this.value,
                        this.offset + 8, 
                        vendorAttribyteValue.length);
    }

    /**
     * return specified byte in the representation of the fixed index in the
     * original byte array
     * @param index
     *            index.
     * @return byte
     */
    public byte getByteIndex(int index) {
        // The index is relative to the attribute start: 0 is type, 1 is length.
        return this.value[this.offset + index];
    }

    /**
     * get if the special properties.
     * @return isSpecial
     */
    public boolean isSpecialAttr() {
        return isSpecial;
    }

    /**
     * set if special properties.
     * @param isspecial
     *            if special attr.
     */
    public void setSpecialAttr(boolean isspecial) {
        this.isSpecial = isspecial;
    }

}
