/*
 * Derives hashed identifiers from the host's MAC addresses. It walks the network interfaces and
 * formats the first six hardware-address bytes of each as colon-separated lowercase hex. At most
 * the first four addresses are kept, and each is checked against a MAC pattern. Every address is
 * then hashed with SHA-256, the hash is cut to 20 bytes and returned as uppercase hex. The results
 * come back as an array split from a comma-joined string.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CreateLinuxEsn {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreateLinuxEsn.class);
    /**
     * Requires exactly six two-digit hex groups joined by colons, and matches() checks the whole
     * string.
     */
    private static final Pattern MAC_ADDR_REGEX = Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}");
    private static final int FOUR = 4;
    private static final String ZERO = "00";
    private static final int COMPATIBLE_ESN_BYTE_LENGTH = 20;

    private CreateLinuxEsn() {
    }

    /**
     * Hashes the MAC-based ESNs into hex strings
     *
     * @return hashed esn list
     */
    public static String[] getHSEsnList() {
        // With no MAC addresses getHSEsn returns "" and this list stays empty. The builder stays
        // empty, and "".split(",") yields a one-element array holding an empty string.
        List<String> esnList = new ArrayList<>(1);
        String temp = getHSEsn().trim();
        if (!temp.isEmpty()) {
            String[] newEsns = temp.split(",");
            esnList = Arrays.asList(newEsns);
        }
        String esn = null;
        int size = esnList.size();
        StringBuilder esns = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // A null hash from sha256 is skipped, so such an address adds no entry.
            esn = sha256(esnList.get(i));
            if (null != esn && !esn.isEmpty()) {
                esns.append(esn.trim()).append(',');
            }
        }
        // The trailing comma leaves a trailing empty piece, which split drops.
        return esns.toString().split(",");
    }

    /**
     * Get HSESN List with mac
     *
     * @return HS esn list
     */
    private static String getHSEsn() {
        StringBuilder esns = new StringBuilder();
        List<String> macList = getAllMac();
        List<String> acceptList = new ArrayList<>();
        // Keeps the first four addresses in enumeration order and discards the rest.
        if (macList.size() > FOUR) {
            for (int i = 0; i < FOUR; i++) {
                acceptList.add(macList.get(i));
            }
        } else {
            acceptList.addAll(macList);
        }
        boolean isFirst = true;
        for (String mac : acceptList) {
            if (!isFirst) {
                esns.append(',');
            }
            esns.append(doGetHSEsn(mac));
            isFirst = false;
        }
        return esns.toString();
    }

    /**
     * get esn
     *
     * @param macAddr macAddr
     * @return String
     */
    private static String doGetHSEsn(final String macAddr) {
        String macAddrHandled = StringUtil.trim(macAddr);
        if (!isInputValidate(macAddrHandled)) {
            LOGGER.error("CreateLinuxEsn doGetHSEsn macAddr does not match!");
            return "";
        }
        LOGGER.debug("CreateLinuxEsn doGetHSEsn macAddr matches!");
        return macAddrHandled;
    }

    private static boolean isInputValidate(final String macAddr) {
        if (null == macAddr || macAddr.isEmpty()) {
            return false;
        }
        final Matcher matcherMacAddr = MAC_ADDR_REGEX.matcher(macAddr);
        return matcherMacAddr.matches();
    }

    public static String sha256(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes(Charset.defaultCharset()));
            byte[] digest = md.digest();
            // 20 bytes become a 40-character hex string.
            byte[] truncatedDigest = Arrays.copyOfRange(digest, 0, COMPATIBLE_ESN_BYTE_LENGTH);
            return byteArrayToHexString(truncatedDigest);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("Get mac after sha1 processing failed for NoSuchAlgorithmException");
            return null;
        }
    }

    /**
     * Byte To Hex String
     *
     * @param ib i byte
     * @return String
     */
    private static String byteToHexString(byte ib) {
        // Uses an uppercase digit table, so output is uppercase even though the hashed MAC text is
        // lowercase.
        char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        final int obLen = 2;
        final int hexLen = 4;
        final int hexZero = 0x0f;
        final char[] ob = new char[obLen];
        // The byte is sign-extended to int, but masking with 0x0f keeps only the nibble. Example:
        // 0xAB yields 'A' and then 'B'.
        ob[0] = digit[(ib >>> hexLen) & hexZero];
        ob[1] = digit[ib & hexZero];
        return new String(ob);
    }

    /**
     * Byte Array To HexString
     *
     * @param bytearray bytearray
     * @return String
     */
    private static String byteArrayToHexString(byte[] bytearray) {
        StringBuilder strDigest = new StringBuilder();
        for (byte b : bytearray) {
            strDigest.append(byteToHexString(b));
        }
        return strDigest.toString();
    }

    /**
     * Get All Mac
     *
     * @return List
     */
    private static List<String> getAllMac() {
        List<String> list = new ArrayList<>(2);
        try {
            // Returns null when the host reports no interfaces, in which case an empty list is
            // returned.
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            if (null == e) {
                return list;
            } else {
                while (e.hasMoreElements()) {
                    NetworkInterface network = e.nextElement();
                    // A null element ends the scan and keeps what has been collected so far.
                    if (network == null) {
                        return list;
                    }
                    obtainAddress(list, network);
                }
            }
            return list;
        } catch (SocketException e) {
            LOGGER.error("LicenseUtil] Get Mac failed for SocketException.");
            return list;
        }
    }

    private static void obtainAddress(List<String> list, NetworkInterface network) throws SocketException {
        // Interfaces without a hardware address, such as loopback, add nothing.
        if (network.getHardwareAddress() != null) {
            byte[] addres = network.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            if (addres != null && addres.length > 1) {
                sb.append(parseByte(addres[0])).append(':').append(parseByte(addres[1])).append(':')
                        .append(parseByte(addres[2])).append(':').append(parseByte(addres[3])).append(':')
                        .append(parseByte(addres[4])).append(':').append(parseByte(addres[5]));
                list.add(sb.toString());
            }
        }
    }

    /**
     * parseByte
     *
     * @param parse parse
     * @return String
     */
    private static String parseByte(byte parse) {
        // Integer.toHexString of a negative byte gives its sign-extended form, so "00" is prefixed
        // and the last two characters kept. For example, 0xAB gives "ffffffab" and then "ab", and
        // 0x0A gives "00a" and then "0a".
        String string = ZERO + Integer.toHexString(parse);
        return string.substring(string.length() - 2);
    }
}
