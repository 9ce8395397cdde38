/*
 * Reads attribute values out of an LDAP entry as strings, answering the pseudo-attribute "dn"
 * (matched case-insensitively) from the entry's distinguished name. convertValue returns one
 * string and convertValueArr returns every value of the attribute. convertValue4syncAccount
 * returns one string, except for memberOf, whose values all go through convertAttrMemberOfValue. A
 * missing attribute or DN yields "", or a one-element array holding "", instead of null.
 */
package com.huawei.campus.ldap.service.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Value;
import org.apache.directory.api.ldap.model.exception.LdapInvalidAttributeValueException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 属性值转换工具
 *
 */
public final class AttrValueConvertUtil {
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AttrValueConvertUtil.class);

    /**
     * 构造函数
     */
    private AttrValueConvertUtil() {
    }

    /**
     * 同步账号时获取属性值，memberOf字段返回多个值
     *
     * @param orgAttr
     *            字段名称
     * @param enty
     *            Entry对象
     * @return 属性值数组
     * @throws LdapInvalidAttributeValueException
     *             无效属性值异常
     */
    public static String[] convertValue4syncAccount(String orgAttr, Entry enty) throws LdapInvalidAttributeValueException {
        // The dn check runs before any attribute lookup, so an entry attribute literally named dn
        // is never read here.
        if ("dn".equalsIgnoreCase(orgAttr)) {
            if (enty.getDn() == null) {
                return new String[] {""};
            } else {
                return new String[] {enty.getDn().toString()};
            }

        }
        if ("memberOf".equalsIgnoreCase(orgAttr)) {
            return convertAttrMemberOfValue(enty);
        }
        else if (enty.get(orgAttr) != null) {
            // A multi-valued attribute yields only the one string its getString gives;
            // convertValueArr collects every value instead.
            return new String[] {enty.get(orgAttr).getString()};

        }
        else {
            return new String[] {""};
        }
    }

    /**
     * @param orgAttr 字段名称
     * @param enty Entry对象
     * @return 属性值
     * @throws LdapInvalidAttributeValueException 无效的属性值异常
     */
    public static String convertValue(String orgAttr, Entry enty) throws LdapInvalidAttributeValueException {
        if ("dn".equalsIgnoreCase(orgAttr)) {
            if (enty.getDn() == null) {
                return "";
            } else {
                return enty.getDn().toString();
            }
        } else if (enty.get(orgAttr) != null) {
            return enty.get(orgAttr).getString();
        } else {
            return "";
        }
    }

    /**
     * 处理 memberOf字段返回多个值
     * 
     * @param entry Entry对象
     * @return 返回多个值
     */
    private static String[] convertAttrMemberOfValue(Entry entry) {
        // An attribute that is present but has no values gives an empty array, unlike a missing
        // attribute, which gives {""}.
        if (entry.get("memberOf") != null) {
            List<String> strings = new ArrayList<>();
            for (Value k : entry.get("memberOf")) {
                strings.add(k.getString());
            }
            return strings.toArray(new String[0]);

        } else {
            return new String[] {""};
        }
    }

    /**
     * 当返回的属性为多值时，返回字符串数组
     *
     * @param orgAttr 字段名称
     * @param entry Entry对象
     * @return 返回的属性为多值
     */
    public static String[] convertValueArr(String orgAttr, Entry entry) {
        if ("dn".equalsIgnoreCase(orgAttr)) {
            if (entry.getDn() == null) {
                return new String[] {""};
            } else {
                return new String[] {entry.getDn().toString()};
            }

        } else if (entry.get(orgAttr) != null) {
            // The array is sized from the attribute's value count and filled in iteration order,
            // so three values give a three-element array.
            String[] strings = new String[entry.get(orgAttr).size()];
            int index = 0;
            for (Value k : entry.get(orgAttr)) {
                strings[index] = k.getString();
                index++;
            }
            LOGGER.warn("strings length: {}",strings.length);
            return strings;

        } else {
            return new String[] {""};
        }
    }
}
