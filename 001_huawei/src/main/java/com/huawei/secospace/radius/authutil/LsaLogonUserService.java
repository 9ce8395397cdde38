package com.huawei.secospace.radius.authutil;

import com.huawei.campus.ldap.util.CommandUtil;
import com.huawei.campus.ldap.util.ShellUtils;
import com.huawei.campuscontroller.request.RadiusRequestBaseMethod;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.dto.AdResultDto;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LsaLogonUserService {
    private static final Logger LOG = LoggerFactory.getLogger(LsaLogonUserService.class);
    private static final int NUM_0 = 0;
    private static final int NUM_5 = 5;
    private static final int NUM_15 = 15;
    private static final int NUM_16 = 16;
    private static final int AUTH = 1;
    private static final String PREFIX = "/opt/mysamba/bin/ntlm_auth --configfile=/etc/samba/smb.conf.";
    private static final String SRV = "srv";
    private static final String REQUEST_NT_KEY = " --request-nt-key --username=";
    private static final String REQUEST_NT_MSCHAPV2_KEY = " --request-nt-key --allow-mschapv2 --username=";
    private static final String DOMAIN = " --domain=";
    private static final String CHALLENGE = " --challenge=";
    private static final String NT_RESPONSE = " --nt-response=";
    private static final String WINBINDD_SOCK_DIR = " --winbindd-sock-dir=/var/run/samba/winbind/";
    private static final String SUFFIX = "/winbindd_privileged";
    /**
     * Matches text made entirely of characters outside the set ^ & | , ; " $ \ > newline ! < and
     * backtick. matches() must cover the whole input, and an empty string fails because at least
     * one character is required.
     */
    private static final Pattern CAD_ILLEGAL_PATTERN = Pattern.compile("[^^&|,;\"$\\\\>\n!<`]+");
    /**
     * Read once when the class loads; only the exact value "true" switches getNtKeyLinux to the
     * MSCHAPv2 command.
     */
    private static final String ALLOW_MSCHAPV_2 =
            PropertiesUtil.loadMschapv2Properties().getProperty("allow_mschapv2");

    private static final LsaLogonUserService INSTANCE = new LsaLogonUserService();

    public static LsaLogonUserService getInstance() {
        return INSTANCE;
    }

    private static String getAccountName(byte[] accountBytes, String domain) {
        String accountName = new String(accountBytes, Charset.defaultCharset());
        //First step: Filter the @domain suffix
        String domainName = "@" + domain;
        int index = accountName.toLowerCase(Locale.ENGLISH).lastIndexOf(domainName.toLowerCase(Locale.ENGLISH));
        // shortName@domainName will use the @domainName to get shortNameNTKEY
        if (index > NUM_0 && index == accountName.length() - domainName.length()) {
            accountName = accountName.substring(NUM_0, index);
        }
        //Second step: accountName replaces illegal characters with '_'
        List<Character> characters = Arrays.asList('/', '\\', '[', ']', ':', ';', '|', '=', ',', '+', '*', '?', '<',
                '>', '@', '\"');
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < accountName.length(); i++) {
            char c1 = accountName.charAt(i);
            if (characters.contains(c1)) {
                sb.append('_');
            } else {
                sb.append(c1);
            }
        }
        return sb.toString();
    }

    /**
     * use linux
     *
     * @param domainBytes domain
     * @param accountBytes account
     * @param challenge challenge
     * @param ntResponse ntResponse
     * @return AdResultDto adResultDto
     */
    private AdResultDto jniLsaLogonUserDistinctBySystem(byte[] domainBytes, byte[] accountBytes, byte[] challenge,
                                                        byte[] ntResponse) {
        return getNtKeyLinux(domainBytes, accountBytes, challenge, ntResponse);
    }

    /**
     * get the nt key on linux by running ntlm_auth
     *
     * @param domainBytes domain
     * @param accountBytes account
     * @param challenge challenge
     * @param ntResponse ntResponse
     * @return AdResultDto
     */
    private AdResultDto getNtKeyLinux(byte[] domainBytes, byte[] accountBytes, byte[] challenge, byte[] ntResponse) {
        // Empty bytes and empty text are what callers get back on rejected input, empty output or
        // a failed command.
        AdResultDto result = new AdResultDto(new byte[0], "");
        String domain = new String(domainBytes, Charset.defaultCharset());
        // Challenge and response are rendered as text with all spaces removed before they are
        // placed in the command.
        String challengeStr = RadiusRequestBaseStaticHandler.bytesToString(challenge).replaceAll(" ", "");
        String ntResponseStr = RadiusRequestBaseStaticHandler.bytesToString(ntResponse).replaceAll(" ", "");
        String parameters = domain + challengeStr + ntResponseStr;
        // Domain, challenge and response enter the command only after this pattern check. The
        // account name is not part of the check; instead getAccountName sanitizes it and it is
        // escaped for double quotes.
        if (!isLegalCmd(parameters)) {
            LOG.error("command injection.");
            return result;
        }
        String accountName = getAccountName(accountBytes, domain);
        String quotedAccountName = escapeInDoubleQuotes(accountName);
        // The domain name from CommandUtil selects both the per-domain smb.conf file and the
        // winbind socket directory, and is quoted and escaped in each place.
        String domainName = CommandUtil.getDomainName(domain);
        String quotedDomainName = "\"" + escapeInDoubleQuotes(domainName) + "\"";
        String cmd = null;
        // The two commands differ only in the --allow-mschapv2 flag.
        if ("true".equals(ALLOW_MSCHAPV_2)) {
            cmd = PREFIX + quotedDomainName + SRV + REQUEST_NT_MSCHAPV2_KEY + "\"" + quotedAccountName + "\"" + DOMAIN + "\""
                + escapeInDoubleQuotes(domain) + "\""
                + CHALLENGE + challengeStr + NT_RESPONSE + ntResponseStr + WINBINDD_SOCK_DIR + quotedDomainName + SRV
                + SUFFIX;
        } else {
            cmd = PREFIX + quotedDomainName + SRV + REQUEST_NT_KEY + "\"" + quotedAccountName + "\"" + DOMAIN + "\""
                + escapeInDoubleQuotes(domain) + "\""
                + CHALLENGE + challengeStr + NT_RESPONSE + ntResponseStr + WINBINDD_SOCK_DIR + quotedDomainName + SRV
                + SUFFIX;
        }
        // exec cmd
        String lsaResult = "";
        try {
            lsaResult = ShellUtils.shellExec(cmd, AUTH);
            if (StringUtils.isEmpty(lsaResult)) {
                LOG.error("exec cmd result is null");
                return result;
            }
            result.setOriginalAdResult(lsaResult);
            String [] lsaResults = lsaResult.split("\n");
            // Only the first output line is read. When it contains NT_KEY, the text after its
            // first space gets eight '0' characters in front and is converted to bytes. Otherwise
            // the whole output is logged and the line goes to parseErrorCode.
            if (lsaResults[0].contains("NT_KEY")) {
                String temp = "00000000" + lsaResults[0].substring(lsaResults[0].indexOf(' ') + AUTH);
                result.setReslut(RadiusRequestBaseMethod.hexString2Bytes(temp));
            } else {
                //Error NT_STATUS code error handling
                LOG.error("lsaResult {}, domainName {}, accountName {}.", lsaResult, domainName, accountName);
                result.setReslut(RadiusRequestBaseMethod.parseErrorCode(lsaResults[0]));
            }
        } catch (InterruptedException | IOException e) {
            // The interrupt flag is restored so callers can still see the interruption. In both
            // exception cases the result keeps its initial empty values.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOG.error("get ntKey failed", e);
        }
        return result;
    }


    /**
     * use jniLsaLogonUserDistinctBySystem
     *
     * @param domain domain
     * @param account account
     * @param challenge challenge
     * @param ntResponse ntResponse
     * @return LsaLogonUserServiceResult LsaLogonUserServiceResult
     */
    public LsaLogonUserServiceResult lsaLogonUser(byte[] domain, byte[] account, String machineName, byte[] challenge, byte[] ntResponse) {
        // All four byte arrays must be present; otherwise null is returned instead of a result
        // object.
        if (domain != null && account != null && challenge != null && ntResponse != null) {
            AdResultDto adResultDto = jniLsaLogonUserDistinctBySystem(domain, account, challenge, ntResponse);
            return new LsaLogonUserServiceResult(adResultDto);
        }
        LOG.debug("input param error: domain==null || account==null || challenge==null || ntResponse==null");
        return null;
    }

    private boolean isLegalCmd(String parameters) {
        Matcher matcher = CAD_ILLEGAL_PATTERN.matcher(parameters);
        return matcher.matches();
    }

    private static String escapeInDoubleQuotes(String value) {
        // Puts a backslash before $, backtick, backslash and double quote, the characters still
        // special inside shell double quotes. For example, a"b becomes a\"b.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '$' || c == '`' || c == '\\' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public LsaLogonUserServiceResult lsaLogonUserForHostAD(byte[] accountWithDomain, String machineName, byte[] challenge, byte[] ntResponse,
            List<String> domainList) {
        if (accountWithDomain == null || challenge == null || ntResponse == null) {
            LOG.debug("input param error: accountWithDomain==null || challenge==null || ntResponse==null");
            return null;
        }
        // account@domain
        int domainSplitIndex = ArrayUtils.indexOf(accountWithDomain, (byte)'@');
        if (domainSplitIndex != -1 && domainSplitIndex != accountWithDomain.length - 1) {
            byte[] domainName = ArrayUtils.subarray(accountWithDomain, domainSplitIndex + 1, accountWithDomain.length);
            domainList.add(new String(domainName, StandardCharsets.UTF_8));
            byte[] accountName = ArrayUtils.subarray(accountWithDomain, 0, domainSplitIndex);
            return lsaLogonUser(domainName, accountName, machineName, challenge, ntResponse);
        }
        // domain\account
        domainSplitIndex = ArrayUtils.indexOf(accountWithDomain, (byte)'\\');
        if (domainSplitIndex != -1 && domainSplitIndex != accountWithDomain.length - 1) {
            byte[] domainName = ArrayUtils.subarray(accountWithDomain, 0, domainSplitIndex);
            byte[] accountName = ArrayUtils.subarray(accountWithDomain, domainSplitIndex + 1, accountWithDomain.length);
            domainList.add(new String(domainName, StandardCharsets.UTF_8));
            return lsaLogonUser(domainName, accountName, machineName, challenge, ntResponse);
        }
        return getForOtherCase(accountWithDomain, machineName, challenge, ntResponse, domainList);
    }

    private LsaLogonUserServiceResult getForOtherCase(byte[] accountWithDomain, String machineName, byte[] challenge, byte[] ntResponse,
            List<String> domainList) {
        // A '/' form is read as a host entry: the domain follows the first '.', and the account
        // runs from index 5 up to that '.'. For example, host/pc01.corp.local gives domain
        // corp.local and account pc01, which is sent as pc01$.
        int domainSplitIndex = ArrayUtils.indexOf(accountWithDomain, (byte)'/');
        if (domainSplitIndex != -1 && domainSplitIndex != accountWithDomain.length - 1) {
            int hostDianSplitIndex = ArrayUtils.indexOf(accountWithDomain, (byte)'.');
            byte[] domainName = ArrayUtils.subarray(accountWithDomain, hostDianSplitIndex + 1, accountWithDomain.length);
            byte[] accountName = ArrayUtils.subarray(accountWithDomain, NUM_5, hostDianSplitIndex);
            // A name of 16 bytes or more is cut to its first 15 bytes before the '$' is appended.
            if (accountName.length >= NUM_16) {
                accountName = ArrayUtils.subarray(accountName, 0, NUM_15);
            }
            byte[] accountHostName = ArrayUtils.add(accountName, (byte)'$');
            LOG.info("ad lsaLogonUser username: {}", new String(accountName, StandardCharsets.UTF_8));
            domainList.add(new String(domainName, StandardCharsets.UTF_8));
            return lsaLogonUser(domainName, accountHostName, machineName, challenge, ntResponse);
        }
        // Input matching none of the three forms yields null and adds nothing to domainList.
        if (LOG.isDebugEnabled()) {
            LOG.debug("account format error: {}", new String(accountWithDomain, Charset.defaultCharset()));
        }
        return null;
    }
}
