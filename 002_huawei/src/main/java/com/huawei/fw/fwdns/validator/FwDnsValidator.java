/*
 * Checks a firewall DNS configuration and normalizes it in place, through one instance created
 * when the class loads. validatorFwDns rejects a null config and sets null proxy, relay and
 * dynamic flags to false. It then checks server entries before domain entries and stops at the
 * first ValidatorException, whose message is a key. Server entries are either unicast IPs (type 0,
 * at most six distinct) or names from a fixed interface list (type 1, no repeats). Domain entries,
 * at most 50, need a unique host name that matches the pattern and a unicast IP. Checked values
 * are written back to the beans, so entries handled before a failure may already be changed.
 */
package com.huawei.fw.fwdns.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.fw.fwdns.model.DnsDomainBean;
import com.huawei.fw.fwdns.model.DnsServerBean;
import com.huawei.fw.fwdns.model.FwDnsConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

/**
 * DNS configuration validator
 */
public final class FwDnsValidator {

    /**
     * Interface name list
     */
    private static final List<String> IFNAMES;

    /**
     * Singleton FW DNS
     */
    private static FwDnsValidator fwDnsValidatorInstance;

    static {
        // Twelve allowed names, GigabitEthernet0/0/0 through GigabitEthernet0/0/11; the match is
        // exact and case-sensitive.
        IFNAMES = new ArrayList<String>();
        IFNAMES.add("GigabitEthernet0/0/0");
        IFNAMES.add("GigabitEthernet0/0/1");
        IFNAMES.add("GigabitEthernet0/0/2");
        IFNAMES.add("GigabitEthernet0/0/3");
        IFNAMES.add("GigabitEthernet0/0/4");
        IFNAMES.add("GigabitEthernet0/0/5");
        IFNAMES.add("GigabitEthernet0/0/6");
        IFNAMES.add("GigabitEthernet0/0/7");
        IFNAMES.add("GigabitEthernet0/0/8");
        IFNAMES.add("GigabitEthernet0/0/9");
        IFNAMES.add("GigabitEthernet0/0/10");
        IFNAMES.add("GigabitEthernet0/0/11");
        // Created after the list is filled, so the instance never sees a partial list.
        fwDnsValidatorInstance = new FwDnsValidator();
    }

    /**
     * Singleton model
     */
    private FwDnsValidator() {}

    /**
     * Singleton model
     *
     * @return Validator
     */
    public static FwDnsValidator getInstance() {
        return fwDnsValidatorInstance;
    }

    /**
     * Verify DNS configuration
     *
     * @param fwDnsConfig DNS configuration bean
     * @exception ValidatorException Exception of verifying the parameters
     */
    public void validatorFwDns(FwDnsConfig fwDnsConfig) throws ValidatorException {
        if (null == fwDnsConfig) {
            throw new ValidatorException("core.validator.network.dns.config.body.null.0304020011");
        }

        // These defaults change the caller's bean, not a copy.
        if (null == fwDnsConfig.getProxy()) {
            fwDnsConfig.setProxy(false);
        }

        if (null == fwDnsConfig.getRelay()) {
            fwDnsConfig.setRelay(false);
        }

        if (null == fwDnsConfig.getDynamic()) {
            fwDnsConfig.setDynamic(false);
        }

        // Servers are checked first, so a server error hides any domain error.
        validatorDnsServer(fwDnsConfig);
        validatorFwDnsDomain(fwDnsConfig);
    }

    /**
     * DNS source address validator
     *
     * @param fwDnsConfig DNS configuration bean
     * @exception ValidatorException Exception of verifying the parameters
     */
    private void validatorDnsServer(FwDnsConfig fwDnsConfig) throws ValidatorException {
        List<DnsServerBean> dnsServerBeanList = fwDnsConfig.getDnsServerBeanList();
        // A null list is skipped; an empty list also passes, because the loop does not run.
        if (null == dnsServerBeanList) {
            return;
        }

        // These lists are local, so separate calls share no duplicate-tracking state.
        List<String> ipAddressList = new ArrayList<String>();
        List<String> ifList = new ArrayList<String>();
        String content = null;
        for (DnsServerBean dnsServerBean : dnsServerBeanList) {
            content = dnsServerBean.getContent();
            if (null == content) {
                throw new ValidatorException("core.validator.network.dns.config.mode.error.0304020015");
            }

            if (ConfigPackgeUtil.comparedInteger(0, dnsServerBean.getType())) {
                // Content is trimmed before validation. The value that validateUnicastIp returns
                // is what gets compared for duplicates and stored.
                content = ConfigPackgeUtil.validateUnicastIp(content.trim());
                checkStaticContent(content, ipAddressList, dnsServerBean);
            } else if (ConfigPackgeUtil.comparedInteger(1, dnsServerBean.getType())) {
                // Interface names are not trimmed, so "GigabitEthernet0/0/1 " with a trailing
                // space fails the lookup.
                if (!IFNAMES.contains(content)) {
                    throw new ValidatorException("core.validator.network.dns.config.mode.error.0304020016");
                } else if (ifList.contains(content)) {
                    ifList.clear();
                    throw new ValidatorException("core.validator.network.dns.config.mode.error.0304020017");
                } else {
                    ifList.add(content);
                }
            } else {
                // Any type other than 0 or 1 is rejected.
                throw new ValidatorException("core.validator.network.dns.config.mode.error.0304020018");
            }
        }
        ipAddressList.clear();
        ifList.clear();
    }


    /**
     * Check static content
     *
     * @param content source address
     * @param ipAddressList IP address list
     * @param dnsServerBean Source address bean
     * @throws ValidatorException ValidatorException
     */
    private void checkStaticContent(String content, List<String> ipAddressList, DnsServerBean dnsServerBean)
            throws ValidatorException {
        // A null here means validateUnicastIp rejected the address.
        if (null == content) {
            throw new ValidatorException("core.validator.network.dns.config.serverip.format.0304020002");
        } else if (ipAddressList.contains(content)) {
            ipAddressList.clear();
            throw new ValidatorException("core.validator.network.dns.config.serverip.conflict.0304020005");
        } else {
            // The value is written back before the count check, so a seventh address is stored on
            // its bean even though validation then fails.
            dnsServerBean.setContent(content);
            ipAddressList.add(content);
            // The check runs after the add: the seventh distinct address makes the size 7, which
            // is above 6 and fails. Interface entries do not count toward this limit.
            if (ipAddressList.size() > 6) {
                ipAddressList.clear();
                throw new ValidatorException("core.validator.network.dns.config.serverip.max.num.0304020003");
            }
        }
    }

    /**
     * Firewall DNS domain name list verification
     *
     * @param fwDnsConfig DNS configuration bean
     * @exception ValidatorException Exception of verifying the parameters
     */
    private void validatorFwDnsDomain(FwDnsConfig fwDnsConfig) throws ValidatorException {
        List<DnsDomainBean> fwDnsDomainConfigList = fwDnsConfig.getDnsDomainBeanList();
        if (null == fwDnsDomainConfigList) {
            return;
        }

        // Counted before any entry is checked, so 51 entries fail even if each one is valid.
        if (fwDnsDomainConfigList.size() > 50) {
            throw new ValidatorException("core.validator.network.dns.config.localdomain.max.num.0304020006");
        }

        List<String> hostNameList = new ArrayList<String>();
        String ipAddress = null;
        String hostName = null;
        String ipAddressFormat = null;
        for (DnsDomainBean domainBean : fwDnsDomainConfigList) {
            // The host name is checked before the IP, so an entry with both wrong reports the
            // host-name error.
            hostName = domainBean.getHostName();
            checkHostName(hostName, hostNameList, domainBean);
            ipAddress = domainBean.getIpAddress();
            if (null == ipAddress) {
                throw new ValidatorException("core.validator.network.dns.config.localdomain.ip.format.0304020007");
            } else {
                // Only host names are checked for duplicates; different host names may map to the
                // same IP.
                ipAddressFormat = ConfigPackgeUtil.validateUnicastIp(ipAddress.trim());
                if (null == ipAddressFormat) {
                    throw new ValidatorException("core.validator.network.dns.config.localdomain.ip.format.0304020007");
                } else {
                    domainBean.setIpAddress(ipAddressFormat);
                }
            }
        }
        hostNameList.clear();
    }

    /**
     * Check host name
     *
     * @param hostName host name
     * @param hostNameList host name list
     * @param domainBean Domain name bean
     * @throws ValidatorException ValidatorException
     */
    private void checkHostName(String hostName, List<String> hostNameList, DnsDomainBean domainBean)
            throws ValidatorException {
        if (null == hostName) {
            throw new ValidatorException("core.validator.network.dns.config.localdomain.url.format.0304020009");
        } else if (hostName.length() > 255) {
            throw new ValidatorException("core.validator.network.dns.config.localdomain.url.format.0304020009");
        } else if (!CfgPatternConstants.DNS_LOCAL_DOMAIN_URL_PATTERN.matcher(hostName.trim()).matches()) {
            throw new ValidatorException("core.validator.network.dns.config.localdomain.url.format.0304020009");
        } else if (hostNameList.contains(hostName.trim())) {
            hostNameList.clear();
            throw new ValidatorException("core.validator.network.dns.config.localdomain.url.conflict.0304020010");
        } else {
            hostNameList.add(hostName.trim());
            domainBean.setHostName(hostName.trim());
        }
    }
}
