/*
 * Evaluates the small formula language used to cut an organization identifier out of an LDAP
 * value. EQUAL returns the identifier unchanged, while SUBSTRING splits it on a separator and
 * drops a number of pieces from the start or end. callFormulaFunc reads the function name up to
 * the first '(', parses SUBSTRING arguments with parseSubstringParams, then runs substring, which
 * rejoins the remaining pieces with joinStrArray. An unknown function name, a failed parse, or an
 * argument that substring rejects yields null.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap公式函数工具类
 *
 */
public final class LdapFormulaFuncUtil {
    private static final Logger LOG = LoggerFactory.getLogger(LdapFormulaFuncUtil.class);

    private static final String SUBSTRING_FORMULA = "SUBSTRING";

    private static final String EQUAL_FORMULA = "EQUAL";

    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final int FOUR = 4;

    /**
     * Length of the text "SUBSTRING(", used to skip past it when extracting the arguments.
     */
    private static final int TEN = 10;

    private LdapFormulaFuncUtil() {
    }

    /**
     * 作用:传入组织标识、组织标识处理公式，计算结果
     *
     * @param orgSign 组织标识
     * @param formula LDAPdn截取公式
     * @param dataSourceType 数据类型 标准ad为1，不区分
     * @return 计算结果
     */
    public static String callFormulaFunc(String orgSign, String formula, Integer dataSourceType) {
        if (StringUtil.isStringEmpty(formula)) {
            LOG.error("[LdapFormulaFuncUtil]ldap org formula is null");
            return null;
        }

        String function = formula.substring(0, formula.indexOf('('));
        //  SUBSTRING("mail",",",1,"START")

        if (SUBSTRING_FORMULA.equals(function)) {
            // Slot 0 of the result holds the success flag; slot 1 holds the parameter array and is
            // set only on success.
            Object[] parseInfo = parseSubstringParams(formula);
            boolean parseCheck = (boolean) parseInfo[0];
            if (!parseCheck) {
                return null;
            }

            String[] params = (String[]) parseInfo[1];
            // params[1] is the separator, params[2] the count already checked as numeric, and
            // params[3] the START or END keyword; params[0] is not used here.
            return substring(orgSign, params[1], Integer.parseInt(params[2]), params[3], dataSourceType);
        } else if (EQUAL_FORMULA.equals(function)) {
            return equal(orgSign);
        }

        return null;
    }

    /**
     * 作用：直接返回组织标识
     *
     * @param orgSign 组织标识
     * @return 组织标识
     */
    public static String equal(String orgSign) {
        return orgSign;
    }

    /**
     * 作用:传入组织标识、分隔符、从END或START
     *
     * @param orgSign 组织标识
     * @param seperator 分隔符
     * @param position 从START或END位置计算
     * @param positionType end或者start
     * @return 计算结果
     */
    public static String substring(String orgSign, String seperator, int position, String positionType,
        Integer dataSourceType) {
        // A blank identifier or separator gives null rather than an empty string.
        if ((StringUtil.isTrimStrEmpty(orgSign)) || (StringUtil.isTrimStrEmpty(seperator))) {
            return null;
        }

        if (!"START".equalsIgnoreCase(positionType) && !"END".equalsIgnoreCase(positionType)) {
            return null;
        }

        String[] value = null;
        // For type 1 the value is handled as a DN: it is uppercased and each ",CN=", ",OU=" or
        // ",DC=" boundary becomes the marker "@#@", so escaped commas stay inside one piece. With
        // separator ",", "CN=Doe\, Ann,OU=Sales,DC=corp" splits into "CN=DOE\, ANN", "OU=SALES"
        // and "DC=CORP". With any other separator the text is split on ",". The result stays
        // uppercased.
        if (1 == dataSourceType) {
            String valueSign = orgSign.toUpperCase(Locale.ENGLISH).replace(",CN=", "@#@CN=").replace(
                    ",OU=", "@#@OU=").replace(",DC=", "@#@DC=");
            value = valueSign.split(",".equals(seperator) ? "@#@" : ",");
        } else {
            // String.split treats the separator as a regular expression, so characters such as "."
            // or "|" act as regex operators.
            value = orgSign.split(seperator);
        }

        // position may equal the number of pieces; then every piece is dropped and an empty string
        // results.
        if (position < 0 || position > value.length) {
            return null;
        }

        // Leading blanked elements are still passed to joinStrArray, trailing ones are cut off. For
        // "a,b,c,d" with position 1, START gives "b,c,d" and END gives "a,b,c".
        if ("START".equalsIgnoreCase(positionType)) {
            for (int i = 0; i < position; i++) {
                value[i] = "";
            }
        } else // end
        {
            // Trace for four pieces and position 2: i runs 3 then 2, and copyOf keeps the first
            // two pieces.
            for (int i = value.length - 1; i > value.length - position - 1; i--) {
                value[i] = "";
            }
            value = Arrays.copyOf(value, value.length - position);
        }

        return joinStrArray(value, seperator);
    }

    /**
     * 作用:数组以指定间隔符拼成一个字符串
     *
     * @param arr 数组
     * @param seperator 间隔符
     * @return 间隔符拼成字符串
     */
    public static String joinStrArray(String[] arr, String seperator) {
        // A null array gives an empty string, and a null separator joins the pieces with nothing
        // between them.
        if (arr == null) {
            return "";
        }

        String value = seperator;
        if (seperator == null) {
            value = "";
        }

        StringBuilder sb = new StringBuilder();
        for (String s : arr) {
            // A separator is written only once something non-empty has been appended, so the
            // leading empty pieces left by START add nothing. Empty pieces after that still add
            // separators: {"a","","b"} with "," gives "a,,b".
            if (sb.length() != 0) {
                sb.append(value);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 作用:解析函数 SUBSTRING("mail",",","1","START")
     *
     * @param formula LDAPdn截取公式
     * @return 解析结果 0:解析结果、 1:各参数
     */
    public static Object[] parseSubstringParams(String formula) {
        Object[] results = new Object[TWO];
        results[0] = false;
        results[1] = null;
        String value = formula;
        if (value.indexOf("SUBSTRING(") == -1) {
            return results;
        }

        // Trace for SUBSTRING("mail",",",1,"START"): spaces are removed, the quoted comma argument
        // ,",", becomes ,@#@, so it survives the split, and quotes are stripped. The text between
        // "SUBSTRING(" and the first ')' is then "mail,@#@,1,START". Spaces inside arguments are
        // removed too.
        value = value.replaceAll(" ", "").replaceAll(",\",\",", ",@#@,").replaceAll("\"", "");
        value = value.substring(value.indexOf("SUBSTRING(") + TEN, value.indexOf(')'));

        String[] params = value.split(",");

        for (int i = 0; i < params.length; i++) {
            // Turns the marker back into the comma it replaced.
            if ("@#@".equals(params[i])) {
                params[i] = ",";
            }
        }

        // Exactly four arguments are required; any other count fails.
        if (params.length != FOUR) {
            return results;
        }

        // 检查第一个参数
        String mapAttr = params[0];

        if (StringUtil.isStringEmpty(mapAttr)) {
            return results;
        }

        // A non-numeric position returns a failed result.
        int nums;
        // The number is only validated here; callFormulaFunc parses params[2] again.
        try {
            nums = Integer.parseInt(params[TWO]);
        } catch (NumberFormatException e) {
            LOG.error("[LdapFormulaFuncUtil]parseSubstringParams position is not numeric");
            return results;
        }
        LOG.debug("[LdapFormulaFuncUtil]parseSubstringParams params[TWO] is :{}", nums);
        results[0] = true;
        results[1] = params;
        return results;
    }
}
