/*
 * Validates an ArDnsConfig before it is used, throwing ValidatorException with a key from
 * DnsExceptionConstants at the first rule that fails. It rejects a null body or null mode, then
 * replaces null lists with empty ones. Server IPs are checked for count, unicast format and
 * duplicates, and the field is replaced with the normalised list. Domain entries are checked for
 * count, IP format, URL length, URL pattern and duplicate URLs, and each URL is trimmed in place.
 * The config is therefore modified as a side effect, and it may be left partly modified when a
 * later check fails.
 */
package com.huawei.ar.ardns.validator;

import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_BODY_NULL;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_LOCALDOMAIN_IP_FORMAT;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_LOCALDOMAIN_MAX_NUM;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_LOCALDOMAIN_URL_CONFLICT;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_LOCALDOMAIN_URL_FORMAT;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_SERVERIP_CONFLICT;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_SERVERIP_FORMAT;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.DNS_SERVERIP_MAX_NUM;
import static com.huawei.ar.ardns.constants.DnsExceptionConstants.NCV_DNS_MODE_WRONG;

import com.google.common.collect.Lists;
import com.huawei.ar.ardns.constants.DnsConstants;
import com.huawei.ar.ardns.model.ArDnsConfig;
import com.huawei.ar.ardns.model.ArDnsDomainConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

public final class ArDnsValidator {

    /**
     * Eagerly created single instance, reached through getInstance. It holds no fields, so the
     * same instance serves every call.
     */
    private static ArDnsValidator dnsValidatorInstance = new ArDnsValidator();

    private ArDnsValidator() {

    }

    public static ArDnsValidator getInstance() {
        return dnsValidatorInstance;
    }

    public void validatorDns(ArDnsConfig dnsConfig) throws ValidatorException {

        if (null == dnsConfig) {
            throw new ValidatorException(DNS_BODY_NULL);
        }
        if (null == dnsConfig.getMode()) {
            throw new ValidatorException(NCV_DNS_MODE_WRONG);
        }
        // Replacing null lists with empty ones lets the later size and loop checks run without
        // null tests. An absent list therefore passes as valid.
        if (null == dnsConfig.getDnsDomainConfig()) {
            List<ArDnsDomainConfig> newDnsDomainConfigList = new ArrayList<>();
            dnsConfig.setDnsDomainConfig(newDnsDomainConfigList);
        }
        if (null == dnsConfig.getServerIp()) {
            List<String> serverIpList = new ArrayList<>();
            dnsConfig.setServerIp(serverIpList);
        }
        List<ArDnsDomainConfig> dnsDomainConfigList = dnsConfig.getDnsDomainConfig();
        // Server IPs are checked first, so a config with errors in both parts reports the server
        // IP error.
        validatorServerIp(dnsConfig);
        validatorDnsDomain(dnsDomainConfigList);
    }

    private void validatorDnsDomain(List<ArDnsDomainConfig> dnsDomainConfigList) throws ValidatorException {
        if (null == dnsDomainConfigList) {
            return;
        }
        // Up to 50 entries are allowed; the 51st fails before any entry is examined.
        if (dnsDomainConfigList.size() > DnsConstants.DNS_MAX_LOCAL_DOMAIN) {
            throw new ValidatorException(DNS_LOCALDOMAIN_MAX_NUM);
        }
        List<String> urlList = Lists.newArrayList();
        for (ArDnsDomainConfig dnsDomainConfig : dnsDomainConfigList) {
            // The IP is checked for null here because checkDnsDomainConfig calls trim on it.
            if (null == dnsDomainConfig.getIp()) {
                throw new ValidatorException(DNS_LOCALDOMAIN_IP_FORMAT);
            }
            checkDnsDomainConfig(dnsDomainConfig, urlList);
        }
        urlList.clear();
    }

    /**
     * urlList gathers the trimmed URLs already accepted in this call, for duplicate detection. The
     * IP is only checked, never written back, while the trimmed URL replaces the stored one only
     * once every check on the entry has passed.
     */
    private void checkDnsDomainConfig(ArDnsDomainConfig dnsDomainConfig, List<String> urlList)
        throws ValidatorException {
        String newIp = ConfigPackgeUtil.validateUnicastIp(dnsDomainConfig.getIp().trim());
        if (null == newIp) {
            throw new ValidatorException(DNS_LOCALDOMAIN_IP_FORMAT);
        }
        if (null == dnsDomainConfig.getUrl()) {
            throw new ValidatorException(DNS_LOCALDOMAIN_URL_FORMAT);
        }
        String newUrl = dnsDomainConfig.getUrl().trim();
        // Length is measured after trimming: 255 characters pass and 256 fail, however many spaces
        // surround them.
        if (newUrl.length() > DnsConstants.DNS_LOCAL_DOMAIN_URL_MAX_LENGTH) {
            throw new ValidatorException(DNS_LOCALDOMAIN_URL_FORMAT);
        }
        if (!(CfgPatternConstants.DNS_LOCAL_DOMAIN_URL_PATTERN.matcher(newUrl).matches())) {
            throw new ValidatorException(DNS_LOCALDOMAIN_URL_FORMAT);
        }
        // Duplicates are compared after trimming with case-sensitive String equality. "a.com " and
        // "a.com" conflict, but "A.com" and "a.com" do not.
        if (urlList.contains(newUrl)) {
            urlList.clear();
            throw new ValidatorException(DNS_LOCALDOMAIN_URL_CONFLICT);
        }
        dnsDomainConfig.setUrl(newUrl);
        urlList.add(newUrl);
    }

    private void validatorServerIp(ArDnsConfig dnsConfig) throws ValidatorException {
        if (null == dnsConfig) {
            return;
        }
        List<String> ipList = dnsConfig.getServerIp();
        // More than six entries, for example seven, fail with the count error before any IP is
        // examined.
        if (ipList.size() > DnsConstants.DNS_MAX_SERVER_IP) {
            throw new ValidatorException(DNS_SERVERIP_MAX_NUM);
        }
        List<String> ipListTemp = new ArrayList<>();
        String newIp = null;
        for (String ip : ipList) {
            if (null == ip) {
                throw new ValidatorException(DNS_SERVERIP_FORMAT);
            }
            // validateUnicastIp returns null for an invalid address. Its non-null result, not the
            // raw input, is what is compared for duplicates and stored.
            newIp = ConfigPackgeUtil.validateUnicastIp(ip.trim());
            if (null == newIp) {
                throw new ValidatorException(DNS_SERVERIP_FORMAT);
            }

            if (ipListTemp.contains(newIp)) {
                ipListTemp.clear();
                throw new ValidatorException(DNS_SERVERIP_CONFLICT);
            }
            ipListTemp.add(newIp);
        }
        // This runs only when every IP passes, so the field is replaced by the trimmed, validated
        // list and the caller's original list is left unchanged.
        dnsConfig.setServerIp(ipListTemp);
    }
}
