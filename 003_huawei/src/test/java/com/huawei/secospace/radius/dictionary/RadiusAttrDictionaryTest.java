/*
 * Checks that RadiusAttrDictionary.init loads the dictionary and that lookups by vendor and
 * attribute code return templates. Vendor 9999 holds the standard attributes, other vendor ids
 * hold their own, and an undefined code gives null.
 */
package com.huawei.secospace.radius.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The dictionary the start ships (configuration/dictionary/main.dictionary) loads into RadiusAttrDictionary.
 */
class RadiusAttrDictionaryTest {
    @Test
    void shippedDictionaryLoads() {
        RadiusAttrDictionary dictionary = RadiusAttrDictionary.getInstance();
        dictionary.init();
        assertEquals("User-Name", dictionary.getAttrTemplateByCode(9999, 1).getName());
        // Attribute 4 is typed IPADDR. Code 250, looked up below, is not defined under vendor
        // 9999, so its lookup is null.
        assertEquals(AttributeType.IPADDR, dictionary.getAttrTemplateByCode(9999, 4).getAttrType());
        assertEquals("MS-MPPE-Recv-Key", dictionary.getAttrTemplateByCode(311, 17).getName());
        assertEquals("HW-DHCP-Option", dictionary.getAttrTemplateByCode(2011, 158).getName());
        assertEquals("Microsoft", dictionary.getVendorName(311));
        assertNull(dictionary.getAttrTemplateByCode(9999, 250));
    }
}
