/*
 * Generates random verification codes and checks a code typed into a RADIUS PAP request against
 * the encrypted copy held in the session. generateValidateCode reads the tenant's configured
 * length and policy. generatePwd builds the code from digit, letter and special-character
 * dictionaries, then swaps the case of the first upper-case and first lower-case letter.
 * checkValidateCode needs the session's generation time, timeout in seconds and encrypted code to
 * be set. It rejects empty input, expired codes and mismatches by setting an error code on the
 * request and throwing ValidatorException, and it clears the generation time after every
 * comparison.
 */
package com.huawei.campus.radius.authentication.authcommon.pap;

import com.google.common.base.Charsets;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 验证码工具类
 *
 */
public final class ValidateCodeUtil
{
    private static final Logger LOG = LoggerFactory.getLogger(ValidateCodeUtil.class);

    private static final int NUM_2 = 2;

    private static final int NUM_3 = 3;

    private static final int NUM_4 = 4;

    private static final int NUM_100 = 100;

    /**
     * The dictionaries leave out 0, 1, i, l, o, I, L and O, giving 8 digits, 46 letters and 5
     * special characters.
     */
    private static String onlyNumberStr = "23456789";

    private static String onlyCharacterStr = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";

    private static String onlySpecialCharacterStr = "@#$%_";

    /**
     * These bounds for nextInt in getPwdByMutiStrAndLen are computed once at class initialisation
     * from the dictionary strings, so they must stay in step with them.
     */
    private static int numlenght = onlyNumberStr.length();

    private static int characterlength = onlyCharacterStr.length();

    private static int specialCharacterlength = onlySpecialCharacterStr.length();

    private static final int NUM_1000 = 1000;

    private static final String PARAMCONF_SMS_VERIFY_CODE_LENGTH = "config.sms.verify.code.length";

    private static final String PARAMCONF_SMS_VERIFY_CODE_TYPE = "config.sms.verify.code.generation.policy";

    /**
     * 构造函数
     *
     */
    private ValidateCodeUtil()
    {
        
    }
    
    /**
     * Returns true or throws; it never returns false. Error code 642 covers empty input,
     * decryption failure and mismatch, and 643 covers timeout.
     */
    public static boolean checkValidateCode(RadiusRequest request, AcmPapSession session, byte[] decodePassword)
            throws ValidatorException
    {
        String resetPwdValidateCodeTime;
        if ((null == decodePassword) || (0 == decodePassword.length))
        {
            LOG.error("DecodePassword is empty!");
            request.setRadiusAuthErrorCode(642);
            throw new ValidatorException("core.validator.e0002", Locale.getDefault());
        }

        // 验证码超时时间以秒为单位，从生成时间开始计算
        resetPwdValidateCodeTime = session.getValidateCodeGenerateTime();
        // The generation time is a string of epoch milliseconds. An empty or non-numeric value
        // makes parseLong throw NumberFormatException, which is not caught here.
        long generateTime = Long.parseLong(resetPwdValidateCodeTime);
        long compare = System.currentTimeMillis() - generateTime;
        // The timeout is stored in seconds and compared in milliseconds. With timeout "300", a
        // code generated 301 s ago gives 301000 > 300000 and is expired, while exactly 300 s is
        // still accepted.
        long timeout = Long.parseLong(session.getValidateCodeTimeout()) * NUM_1000;
        if (compare > timeout)
        {
            // 验证码超时失败.
            request.setRadiusAuthErrorCode(643);
            throw new ValidatorException("core.validator.e90001001", Locale.getDefault());
        }

        // 转换为字符串比较验证码
        String decodePasswordStr = new String(decodePassword, Charset.defaultCharset());
        // Spaces are stripped before comparing, so "ab 12" typed by the user matches a stored
        // "ab12".
        decodePasswordStr = decodePasswordStr.replace(" ", "");

        // 取出存入session的验证码
        char[] sessionValidateCode = null;
        try
        {
            // The stored bytes are read as a UTF-8 ciphertext string, and CryptoUtil returns the
            // plain code as a char array.
            sessionValidateCode = CryptoUtil.decrypt(new String(session.getCryptValidateCode(), Charsets.UTF_8));
        }
        catch (CipherException e)
        {
            LOG.error("decode Password fail!");
            request.setRadiusAuthErrorCode(642);
            throw new ValidatorException("core.validator.e0002", Locale.getDefault());
        }

        // The comparison ignores case, so a stored "a7B#" accepts "A7b#"; the case swap in
        // generatePwd does not make codes harder to match.
        if (!String.valueOf(sessionValidateCode).toLowerCase(Locale.ENGLISH)
                .equals(decodePasswordStr.toLowerCase(Locale.ENGLISH)))
        {
            // 验证码认证失败.
            session.setValidateCodeGenerateTime("");
            request.setRadiusAuthErrorCode(642);
            // The decrypted array is wiped before throwing, just as on the success path below.
            CipherUtil.clearArray(sessionValidateCode);

            throw new ValidatorException("core.validator.e90001003", Locale.getDefault());
        }

        session.setValidateCodeGenerateTime("");
        // Step 641 is recorded on the request only after a match.
        request.appendAuthProcessStep(641); // 添加获取验证码成功认证步骤.

        CipherUtil.clearArray(sessionValidateCode);
        LOG.debug("has input the correct verification code.");
        return true;
    }
    
    /**
     * 根据基础属性配置确定验证认证生成的密码.
     * @return 验证码
     */
    public static String generateValidateCode(String tenantId)
    {
        // Both values come from the per-tenant parameter cache. A missing or non-numeric value
        // makes parseInt throw, and note that generatePwd takes type first, then length.
        String lengthValue = ParamterconfigApiUtil.
            getParameterConfigFromCache(tenantId, PARAMCONF_SMS_VERIFY_CODE_LENGTH);
        String typeValue = ParamterconfigApiUtil.
              getParameterConfigFromCache(tenantId, PARAMCONF_SMS_VERIFY_CODE_TYPE);
        LOG.info("##### base config： length={},  type={} ", lengthValue, typeValue);
        return generatePwd(Integer.parseInt(typeValue), Integer.parseInt(lengthValue));
    }
    
    /**
     * 生成随机密码.
     * 
     * @param type
     *            密码类型：1：纯数字，2：纯字母，3：数字和字母的组合，4：数字、字母和特殊字符的组合，其他值按4处理
     * @param length
     *            生成随机密码的长度
     * @return 返回type类型， 长度为length的随机密码
     */
    public static String generatePwd(int type, int length)
    {
        String pwd = "";
        // Case 1 uses only digits and case 2 only letters. Case 3 passes 2 dictionaries (digits,
        // letters), while case 4 and any other value pass 3 (adding specials).
        switch (type)
        {
            case 1:
                pwd = getPwdBySingleStrAndLen(onlyNumberStr, length);
                break;
            case NUM_2:
                pwd = getPwdBySingleStrAndLen(onlyCharacterStr, length);
                break;
            case NUM_3:
                pwd = getPwdByMutiStrAndLen(NUM_2, length);
                break;
            case NUM_4:
                pwd = getPwdByMutiStrAndLen(NUM_3, length);
                break;
            default:
            {
                pwd = getPwdByMutiStrAndLen(NUM_3, length);
                LOG.info("Generate password user default method!");
            }
                break;
        }

        // 处理密码中字母的大小写
        if ((type != 1) && (getLetterCount(pwd) >= NUM_2))
        {
            boolean isChangeUp = false;
            boolean isChangeLow = false;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < pwd.length(); i++)
            {
                char pwdAtC = pwd.charAt(i);
                if ((Character.isUpperCase(pwdAtC)) && (!isChangeUp))
                {
                    stringBuilder.append(Character.toLowerCase(pwdAtC));
                    isChangeUp = true;
                }
                else if ((Character.isLowerCase(pwdAtC)) && (!isChangeLow))
                {
                    stringBuilder.append(Character.toUpperCase(pwdAtC));
                    isChangeLow = true;
                }
                else
                {
                    stringBuilder.append(pwdAtC);
                }
            }
            return stringBuilder.toString();
        }
        return pwd;
    }

    /**
     * 生成length长的密码.
     * 
     * @param str
     *            随机密码的字典
     * @param length
     *            密码的长度
     * @return 长度为length的全部由str中字符组成的密码
     */
    private static String getPwdBySingleStrAndLen(String str, int length)
    {
        String pwd = "";
        StringBuilder builder = new StringBuilder();
        // Each character is drawn uniformly and independently from the dictionary, so repeats are
        // possible; a length of zero or less yields "".
        SecureRandom rand = new SecureRandom();
        char[] chr = str.toCharArray();
        for (int i = 0; i < length; i++)
        {
            int nextLen = rand.nextInt(chr.length);
            builder.append(chr[nextLen]);
        }
        pwd = builder.toString();
        return pwd;
    }

    /**
     * 由制定数目的字符串的内容生成特定长度的密码.
     * 
     * @param strMuti
     *            字典的数目 范围是2-3，分别代表由数字，字母组成密码和由数字，字母，特殊字符组成的密码
     * @param length
     *            密码的长度
     * @return 随机产生的满足的类型的密码
     */
    private static String getPwdByMutiStrAndLen(int strMuti, int length)
    {
        String pwd = "";
        StringBuilder builder = new StringBuilder();
        SecureRandom rand = new SecureRandom();
        int index = 0;
        // The value is 1 or 2 and caps the number of special characters. The first one is forced
        // at position 2, and after the cap is reached only digits or letters are drawn.
        int specailCharacterLength = (rand.nextInt(NUM_100) % 2) + 1;// 特殊字符长度1-2
        int specailCount = 0;

        for (int indexInt = 0; indexInt < length; indexInt++)
        {
            int random = rand.nextInt(NUM_100);
            // 前strMuti位依次取各字典的字符，保证每类字符至少出现一次
            if ((indexInt >= strMuti) && ((specailCount < specailCharacterLength) || (strMuti == NUM_2)))
            {
                index = random % strMuti;
            }
            else if (indexInt >= strMuti)
            {
                index = random % (strMuti - 1);
            }
            else
            {
                // The first strMuti positions take dictionaries 0, 1 and 2 in order, so each class
                // appears at least once when length >= strMuti. A type-4 code of length 2
                // therefore holds one digit and one letter and no special.
                index = indexInt;
            }

            switch (index)
            {
                case 0:
                {
                    int nextLen = rand.nextInt(numlenght);
                    builder.append(onlyNumberStr.charAt(nextLen));
                }
                    break;
                case 1:
                {
                    int nextLen = rand.nextInt(characterlength);
                    builder.append(onlyCharacterStr.charAt(nextLen));
                }
                    break;
                case 2:
                {
                    int nextLen = rand.nextInt(specialCharacterlength);
                    builder.append(onlySpecialCharacterStr.charAt(nextLen));
                    specailCount++;
                }
                    break;
                default:
                    break;
            }
        }
        pwd = builder.toString();
        // The code is shuffled so that the forced digit, letter and special are not always at the
        // front.
        return randomSortString(pwd);
    }

    /**
     * 计算密码字符串中的字母个数.
     * 
     * @param pwd
     *            密码字符串
     * @return int 字母个数
     */
    private static int getLetterCount(String pwd)
    {
        int count = 0;
        if (StringUtil.isTrimStrEmpty(pwd))
        {
            return count;
        }

        for (int i = 0; i < pwd.length(); i++)
        {
            char pwdAtChar = pwd.charAt(i);
            // Only ASCII letters count, which matches the letter dictionary.
            if (((pwdAtChar >= 'a') && (pwdAtChar <= 'z')) || ((pwdAtChar >= 'A') && (pwdAtChar <= 'Z')))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * 打乱密码字符顺序（前3个字符各与随机位置交换一次）.
     * 
     * @param string
     *            生成的密码
     * @return 返回随机排列密码
     */
    private static String randomSortString(String string)
    {
        char temp;
        char[] stringCharArr = string.toCharArray();
        SecureRandom rand = new SecureRandom();
        // Each of the first three positions swaps with a random index, which may be itself. The i
        // < length guard keeps codes shorter than 3 in bounds, and later positions move only when
        // picked as swap targets.
        for (int i = 0; i < 3; i++)
        {
            if (i < string.length())
            {
                int nextLen = rand.nextInt(string.length());
                temp = stringCharArr[i];
                stringCharArr[i] = stringCharArr[nextLen];
                stringCharArr[nextLen] = temp;
            }
        }
        return new String(stringCharArr);
    }
}
