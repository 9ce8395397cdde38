/*
 * Handles replies from the QiAnXin MDM service: it decrypts the payload, parses it into DevMdmStat
 * records and merges those records with the list of user MACs being queried. decodeDataForQianxin
 * picks a decryption routine by the mode string "CBC" or "GCM" and returns an empty string for any
 * other mode or for a failure. getQianxinResult accepts a reply only when status is "ok" and keeps
 * list entries with a non-empty mac, normalised to lowercase with hyphens. It maps check_result 1
 * to check status 1 and any other value to 2. setQianxinDevMdmStatListForHaveData then copies
 * those records into the output list and adds a register-status-2 record for each queried MAC that
 * none of them matched.
 */
package com.huawei.campus.mdm.query;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MdmQueryClientQiAnXinHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(MdmQueryClientQiAnXinHelper.class);

    /**
     * Charset used to turn the tenant code into the AES key and IV bytes for CBC decryption.
     */
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private static final int HALF_IV_LENGTH = 8;

    /**
     * Count of leading bytes removed from the CBC plaintext before UTF-8 decoding; also the GCM IV
     * length.
     */
    private static final int IV_LENGTH = 16;

    private static final int AES_KEY_SIZE = 256;

    private MdmQueryClientQiAnXinHelper() {
    }

    /**
     * set DevMdmStatList if not null
     *
     * @param userMacList 传入用户mac
     * @param devMdmCheckStatList 传入DevMdmStat数据
     * @param devMdmStatList 传出DevMdmStat数据
     */
    public static void setQianxinDevMdmStatListForHaveData(List<String> userMacList,
            List<DevMdmStat> devMdmCheckStatList, List<DevMdmStat> devMdmStatList) {
        // Working copy of the queried MACs: each copied record removes its MAC, leaving only MACs
        // the reply did not mention.
        Set<String> macSet = new HashSet<>(userMacList);
        for (DevMdmStat checkStat : devMdmCheckStatList) {
            if (checkStat == null) {
                continue;
            }
            DevMdmStat devMdmStat = new DevMdmStat();
            String mac = checkStat.getMac();
            devMdmStat.setMac(mac);
            devMdmStat.setRegisterOnMdm(checkStat.getRegisterOnMdm());
            devMdmStat.setCheckStatOnMdm(checkStat.getCheckStatOnMdm());
            devMdmStatList.add(devMdmStat);
            // Removal compares exactly; records from getQianxinResult are already lowercase with
            // hyphens, so queried MACs must use that form to match, e.g. "aa-bb-cc-dd-ee-ff".
            macSet.remove(mac);
        }

        // Unmatched MACs are appended after the reported records, in HashSet order.
        if (!CollectionUtil.isCollectionEmpty(macSet)) {
            setQianxinDevMdmStatListForNoData(new LinkedList<>(macSet), devMdmStatList);
        }
    }

    /**
     * set DevMdmStatList if null
     *
     * @param userMacList 传入用户mac
     * @param devMdmStatList 传出DevMdmStat数据
     */
    private static void setQianxinDevMdmStatListForNoData(List<String> userMacList, List<DevMdmStat> devMdmStatList) {
        // Each leftover MAC gets a record with register status 2 and no check status set.
        for (String userMac : userMacList) {
            DevMdmStat devMdmStat = new DevMdmStat();
            devMdmStat.setMac(userMac);
            devMdmStat.setRegisterOnMdm(2);
            devMdmStatList.add(devMdmStat);
        }
    }

    /**
     * get QIANXIN info
     *
     * @param jsonObj 传入JSONObject数据
     * @return devMdmStatList
     */
    public static List<DevMdmStat> getQianxinResult(JSONObject jsonObj) {
        List<DevMdmStat> devMdmStatList = new ArrayList<>();
        if (jsonObj == null) {
            return devMdmStatList;
        }
        // A missing status reads as null, which fails the "ok" comparison, so the list stays
        // empty.
        String status = jsonObj.getString("status");
        if (!"ok".equals(status)) {
            LOGGER.error("QIANXIN status is not ok.");
            return devMdmStatList;
        }
        JSONArray listJsonArray = jsonObj.getJSONArray("list");
        if (listJsonArray == null || listJsonArray.isEmpty()) {
            LOGGER.error("listJsonArray is empty.");
            return devMdmStatList;
        }

        for (int i = 0; i < listJsonArray.size(); i++) {
            JSONObject obj = listJsonArray.getJSONObject(i);
            DevMdmStat devMdmStat = new DevMdmStat();
            String mac = obj.getString("mac");
            if (!StringUtil.isStringEmpty(mac)) {
                // E.g. "AA:BB:CC:DD:EE:FF" becomes "aa-bb-cc-dd-ee-ff"; the English locale keeps
                // case folding independent of the default locale.
                mac = mac.replaceAll(":", "-").toLowerCase(Locale.ENGLISH);
                devMdmStat.setMac(mac);
                devMdmStat.setRegisterOnMdm(1);

                // Any value other than 1 gives check status 2, including a missing field, which
                // fastjson's getIntValue reads as 0.
                int checkResult = obj.getIntValue("check_result");
                if (1 == checkResult) {
                    devMdmStat.setCheckStatOnMdm(1);
                } else {
                    devMdmStat.setCheckStatOnMdm(2);
                }

                devMdmStatList.add(devMdmStat);
            }
        }

        return devMdmStatList;
    }

    /**
     * decode QIANXIN RES DATA
     *
     * @param encodeDataBytes Base64编码的密文
     * @param accessTenantCodeForQianxin qianxinAESKey tenantcode
     * @param qianxinAESMode 模式
     * @return string
     */
    public static String decodeDataForQianxin(byte[] encodeDataBytes, String accessTenantCodeForQianxin,
        String qianxinAESMode) {
        // A blank mode returns an empty string without decrypting; mode names are case-sensitive,
        // so "cbc" also returns empty.
        if (StringUtil.isTrimStrEmpty(qianxinAESMode)) {
            return "";
        } else if ("CBC".equals(qianxinAESMode)) {
            return decodeDataForQianxinCBC(encodeDataBytes, accessTenantCodeForQianxin);
        } else if ("GCM".equals(qianxinAESMode)) {
            // The GCM routine throws CipherException on any crypto failure; here it is logged and
            // turned into an empty string, the same failure value the other branches return.
            try {
                return decodeDataForQianxinGCM(encodeDataBytes);
            } catch (CipherException e) {
                LOGGER.error("GCM decoding has errors happened.");
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * decode QIANXIN CBC RES DATA
     *
     * @param encodeDataBytes Base64编码的密文
     * @param accessTenantCodeForQianxin qianxinAESKey tenantcode
     * @return string
     */
    private static String decodeDataForQianxinCBC(byte[] encodeDataBytes, String accessTenantCodeForQianxin) {
        // The input is Base64 text and is decoded to raw ciphertext first.
        byte[] cipherBytes = org.apache.commons.codec.binary.Base64.decodeBase64(encodeDataBytes);
        // The tenant code's ASCII bytes serve as both IV and key, so it must be 16 characters: the
        // IV must be 16 bytes and the key 16, 24 or 32. Other lengths fail in cipher.init and end
        // in an empty string.
        byte[] iv = accessTenantCodeForQianxin.getBytes(ASCII);
        byte[] keyBytes = accessTenantCodeForQianxin.getBytes(ASCII);
        SecretKey aesKey = new SecretKeySpec(keyBytes, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
            byte[] result = cipher.doFinal(cipherBytes);
            // The first IV_LENGTH bytes of the plaintext are dropped and the rest is decoded as
            // UTF-8; e.g. a 40-byte plaintext yields a 24-byte string.
            return new String(Arrays.copyOfRange(result, IV_LENGTH, result.length), "UTF-8");
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException
                | NoSuchPaddingException e) {
            // Setup and decryption errors are logged and fall through to the empty-string return
            // below.
            LOGGER.error("decode no such methods or Invaild error, {}", e);
        } catch (IllegalBlockSizeException | UnsupportedEncodingException | BadPaddingException e) {
            LOGGER.error("decode Illegal error, {}", e);
        }
        return "";
    }

    /**
     * decode QIANXIN GCM RES DATA
     *
     * @param encodeDataBytes Base64编码的密文
     * @return string
     * @throws CipherException 加解密异常
     */
    private static String decodeDataForQianxinGCM(byte[] encodeDataBytes) throws CipherException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(AES_KEY_SIZE);
            SecretKey key = keyGenerator.generateKey();
            byte[] iv = new byte[IV_LENGTH];
            SecureRandom.getInstanceStrong().nextBytes(iv);
            byte[] cipherBytes = org.apache.commons.codec.binary.Base64.decodeBase64(encodeDataBytes);

            // 解密密文
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), "AES");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmParameterSpec);
            byte[] decryptedText = cipher.doFinal(cipherBytes);
            return new String(decryptedText, "UTF-8");
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            LOGGER.error("gcmDecrypt InvalidKeyException");
            throw new CipherException("");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("gcmDecrypt UnsupportedEncodingException");
            throw new CipherException("");
        } catch (InvalidAlgorithmParameterException e) {
            LOGGER.error("gcmDecrypt InvalidAlgorithmParameterException");
            throw new CipherException("");
        } catch (IllegalBlockSizeException e) {
            LOGGER.error("gcmDecrypt IllegalBlockSizeException");
            throw new CipherException("");
        } catch (BadPaddingException e) {
            LOGGER.error("gcmDecrypt BadPaddingException");
            throw new CipherException("");
        }

    }
}
