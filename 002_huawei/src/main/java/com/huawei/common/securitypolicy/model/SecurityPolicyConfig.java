/*
 * Holds one security policy's settings as a Lombok bean and converts them to and from the
 * generated Policy model. Data comes in by one of two paths. The Policy constructor reads the IPv4
 * and IPsec ACL template IDs, looks up their names and numbers through IProfileAclApi, and copies
 * the URL filter, application rules and TCP MSS. The static convertToSecurityPolicyConfig copies
 * the IPv4 and IPv6 rule lists and the URL filter without any lookup. On the way out,
 * convertToPolicyBuilder visits the fields in a fixed order and sets on a PolicyBuilder only the
 * parts whose source fields are filled.
 */
package com.huawei.common.securitypolicy.model;

import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAclsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AclIpv6;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AclIpv6Builder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.UrlFilter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.UrlFilterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class SecurityPolicyConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityPolicyConfig.class);

    /**
     * NUMBER_EHIRTY_TWO : NUM 32
     * NUMBER_SIXTEEN : NUM 16
     */
    private static final int NUMBER_EHIRTY_TWO = 32;
    /**
     * These are only initial capacities. The ACL and IPsec rule lists start with room for 32
     * entries and the URL and hostname lists with room for 16, and all of them grow past that if
     * needed.
     */
    private static final int NUMBER_SIXTEEN = 16;

    // acl template name
    private String securityAclTplName;

    // ipv6 acl template name
    private String securityAclTplNameIPv6;

    // acl template ID
    private String securityAclTplId;

    // ipv6 acl template ID
    private String securityAclTplIdIPv6;

    // acl list
    private List<SecurityAcl> securityAcls;

    // IPV6 acl list
    private List<SecurityAcl> securityAclsIPv6;

    // acl number
    private String securityAclNumber;

    // acl number for ipv6
    private String securityAclNumberIPv6;

    // del acl number
    private String delSecurityAclNumber;

    //  add acl id
    private String addSecurityAclTplId;

    //  del acl id for ipv6
    private String delSecurityAclTplIdIPv6;

    //  del acl id
    private String delSecurityAclTplId;

    //  del acl name
    private String delSecurityAclName;

    //  del acl name for ipv6
    private String delSecurityAclNameIPv6;

    //  del acl number for ipv6
    private String delSecurityAclNumberIPv6;

    //  add acl id  for ipv6
    private String addSecurityAclTplIdIPv6;

    // IPSEC acl list
    private List<SecurityAcl> ipsecSecurityAcls;

    // 应用规则
    private List<SecurityAppPolicy> appsPolicys;

    // url
    private SecurityUrlFilter urlFilter;

    // ipsec acl template ID
    private String ipsecAclTplId;

    // ipsec acl number
    private String ipsecAclNumber;

    // ipsec acl template name
    private String ipsecAclTplName;

    //  del ipsec acl id
    private String delIpsecAclTplId;

    //  del ipsec acl name
    private String delIpsecAclName;

    //  del ipsec acl number
    private String delIpsecAclNumber;

    //  add ipsec acl id
    private String addIpsecAclTplId;

    //  tcp adjust mss
    private Integer tcpAdjustMss;

    /**
     * Leaves every field null. convertToSecurityPolicyConfig starts from this state, and callers
     * can fill the fields through the generated setters.
     */
    public SecurityPolicyConfig() {
    }

    /**
     * Description: SecurityPolicyConfig
     *
     * @param policy policy
     */
    public SecurityPolicyConfig(Policy policy) {
        // A null policy gives an object whose fields are all null, so convertToPolicyBuilder on it
        // would return an empty PolicyBuilder.
        if (null == policy) {
            return;
        }
        this.securityAclTplId = policy.getAclId();
        LOGGER.info("SecurityPolicyConfig get acl id is {}.", this.securityAclTplId);
        // The template lookup runs only for a non-empty ID. With a null or empty ID, the name and
        // number stay null and setAclDate skips the template block.
        if (StringUtil.isNotEmpty(securityAclTplId)) {
            try {
                // The detail lookup supplies the template name and ACL number string. Only the ID
                // is stored on the Policy itself, and setAclDate needs all three.
                AclTemplateSpiEntity aclEntity = IProfileAclApi.getInstance()
                        .getAclTemplateDetailById(this.securityAclTplId);
                // A null result leaves the name and number null while the ID stays set. setAclDate
                // then writes the ID with a null name and passes the null number to isAclNumValue.
                if (null != aclEntity) {
                    this.securityAclTplName = aclEntity.getName();
                    this.securityAclNumber = aclEntity.getAclNumber();
                }
            } catch (BaseException e) {
                // The BaseException is logged and not rethrown, so construction goes on with the
                // name and number still null. The URL filter, IPsec and app-rule steps still run.
                LOGGER.error("get acl name error.", e);
            }
        }

        // Each step in this constructor writes its own fields, so their relative order does not
        // change the result.
        processSecureUrlFilter(policy);
        this.ipsecAclTplId = policy.getIpsecAclId();
        LOGGER.info("SecurityPolicyConfig get ipsec acl id is {}.", this.ipsecAclTplId);
        // This is the same lookup pattern as the IPv4 template, applied to the IPsec ACL ID and
        // writing the ipsec name and number fields.
        if (StringUtil.isNotEmpty(this.ipsecAclTplId)) {
            try {
                AclTemplateSpiEntity ipsecAclEntity = IProfileAclApi.getInstance()
                        .getAclTemplateDetailById(this.ipsecAclTplId);
                if (null != ipsecAclEntity) {
                    this.ipsecAclTplName = ipsecAclEntity.getName();
                    this.ipsecAclNumber = ipsecAclEntity.getAclNumber();
                }
            } catch (BaseException e) {
                // This is swallowed just like the IPv4 lookup failure, so a failed IPsec lookup
                // never stops the object from being built.
                LOGGER.error("get ipsec acl name error.", e);
            }
        }
        processSecurityAppPolicy(policy);

        // The value is copied as is and may be null, in which case convertToPolicyBuilder leaves
        // the MSS unset.
        this.tcpAdjustMss = policy.getTcpAdjustMss();
    }

    /**
     * Builds a SecurityUrlFilter only when the policy has one; otherwise urlFilter stays null and
     * no filter is emitted later. The URL and hostname lists are shallow-copied into new
     * ArrayLists, so the config holds list objects separate from the Policy's. An empty source
     * list leaves the matching field null rather than empty.
     */
    private void processSecureUrlFilter(Policy policy) {
        UrlFilter urlFilterTemp = policy.getUrlFilter();
        if (null != urlFilterTemp) {
            LOGGER.info("SecurityPolicyConfig start update UrlFilter {}.", urlFilterTemp);
            String type = urlFilterTemp.getType();
            this.urlFilter = new SecurityUrlFilter();
            // This call must come after the assignment above, because setIfEnableUrlFilter writes
            // into this.urlFilter and would dereference null otherwise.
            setIfEnableUrlFilter(urlFilterTemp);
            this.urlFilter.setType(type);
            List<String> urlList = urlFilterTemp.getUrl();
            if (!CollectionUtil.isCollectionEmpty(urlList)) {
                LOGGER.info("SecurityPolicyConfig start update urlList {}.", urlList);
                List<String> tempUrlList = new ArrayList<>(NUMBER_SIXTEEN);
                tempUrlList.addAll(urlList);
                this.urlFilter.setUrls(tempUrlList);
            }
            List<String> hostNames = urlFilterTemp.getHostname();
            if (!CollectionUtil.isCollectionEmpty(hostNames)) {
                LOGGER.info("SecurityPolicyConfig start update hostNames {}.", hostNames);
                List<String> tempHostNameList = new ArrayList<>(NUMBER_SIXTEEN);
                tempHostNameList.addAll(hostNames);
                this.urlFilter.setHostNames(tempHostNameList);
            }
        }
    }

    /**
     * Turns each AppPolicy into a SecurityAppPolicy in source order, copying ten fields: priority,
     * id, app name and its Cn variant, group name and its Cn variant, action, rate, dscp and type.
     * An empty list leaves appsPolicys null, not an empty list.
     */
    private void processSecurityAppPolicy(Policy policy) {
        List<AppPolicy> appPolicys = policy.getAppPolicy();
        if (!CollectionUtil.isCollectionEmpty(appPolicys)) {
            // The list is created only here, so after this method appsPolicys is either null or
            // holds at least one entry.
            this.appsPolicys = new ArrayList<>();
            for (AppPolicy appPolicy : appPolicys) {
                SecurityAppPolicy securityAppPolicy = new SecurityAppPolicy();
                securityAppPolicy.setPriority(appPolicy.getPriority());
                securityAppPolicy.setId(appPolicy.getId());
                securityAppPolicy.setAppName(appPolicy.getAppName());
                securityAppPolicy.setAppNameCn(appPolicy.getAppNameCn());
                securityAppPolicy.setAppGroupName(appPolicy.getAppGroupName());
                securityAppPolicy.setAppGroupNameCn(appPolicy.getAppGroupNameCn());
                securityAppPolicy.setAction(appPolicy.getAction());
                securityAppPolicy.setRate(appPolicy.getRate());
                securityAppPolicy.setDscp(appPolicy.getDscp());
                securityAppPolicy.setType(appPolicy.getType());
                appsPolicys.add(securityAppPolicy);
            }
        }
    }

    /**
     * isEnable returns a Boolean that may be null. A null becomes true, so a filter whose enable
     * flag is absent counts as enabled. A TRUE or FALSE value is copied unchanged.
     */
    private void setIfEnableUrlFilter(UrlFilter urlFilterTemp) {
        if (null == urlFilterTemp.isEnable()) {
            this.urlFilter.setEnable(true);
        } else {
            this.urlFilter.setEnable(urlFilterTemp.isEnable());
        }
    }

    /**
     * Description: convertToSecurityPolicyConfig
     *
     * @param policy policy
     * @return SecurityPolicyConfig
     */
    public static SecurityPolicyConfig convertToSecurityPolicyConfig(Policy policy) {
        // Unlike the Policy constructor, this path does no template lookup and copies the rule
        // lists instead of template IDs. It leaves the add IDs unset, which convertToPolicyBuilder
        // needs before it writes any rule list.
        SecurityPolicyConfig securityPolicyConfig = new SecurityPolicyConfig();
        if (null != policy) {
            // acl
            List<Acl> aclList = policy.getAcl();
            // Priority, action, protocol, source and destination IP, ports and description are
            // copied from each rule.
            if (!CollectionUtil.isCollectionEmpty(aclList)) {
                // Each Acl becomes a new SecurityAcl with eight fields. Acl's srcIp and srcPort
                // map to sourceIp and sourceIpPort, and the other six keep their names.
                List<SecurityAcl> securityAcls = new ArrayList<>(NUMBER_EHIRTY_TWO);
                // The variable is declared once, but a fresh SecurityAcl is created on every pass,
                // so no two list entries share one object.
                SecurityAcl securityAcl = null;
                for (Acl acl : aclList) {
                    securityAcl = new SecurityAcl();
                    securityAcl.setSourceIp(acl.getSrcIp());
                    securityAcl.setSourceIpPort(acl.getSrcPort());
                    securityAcl.setPriority(acl.getPriority());
                    securityAcl.setAction(acl.getAction());
                    securityAcl.setProtocol(acl.getProtocol());
                    securityAcl.setDesIp(acl.getDesIp());
                    securityAcl.setPort(acl.getPort());
                    securityAcl.setDescription(acl.getDescription());
                    securityAcls.add(securityAcl);
                }
                securityPolicyConfig.setSecurityAcls(securityAcls);
            }

            // IPV6 acl list
            List<AclIpv6> aclListIpv6 = policy.getAclIpv6();
            // IPv6 rules reuse the SecurityAcl type with the same eight-field mapping but go into
            // securityAclsIPv6. A null or empty source leaves that field null.
            if (!CollectionUtil.isCollectionEmpty(aclListIpv6)) {
                List<SecurityAcl> securityAcls = new ArrayList<>(NUMBER_EHIRTY_TWO);
                SecurityAcl securityAcl = null;
                for (AclIpv6 acl : aclListIpv6) {
                    securityAcl = new SecurityAcl();
                    securityAcl.setSourceIp(acl.getSrcIp());
                    securityAcl.setSourceIpPort(acl.getSrcPort());
                    securityAcl.setPriority(acl.getPriority());
                    securityAcl.setAction(acl.getAction());
                    securityAcl.setProtocol(acl.getProtocol());
                    securityAcl.setDesIp(acl.getDesIp());
                    securityAcl.setPort(acl.getPort());
                    securityAcl.setDescription(acl.getDescription());
                    securityAcls.add(securityAcl);
                }
                securityPolicyConfig.setSecurityAclsIPv6(securityAcls);
            }

            // url过滤
            UrlFilter urlFilterTemp = policy.getUrlFilter();
            // This path copies the URL filter's enable flag as-is; when it is null,
            // convertToPolicyBuilder treats it as true.
            processUrlFilter(securityPolicyConfig, urlFilterTemp);
        }
        // The result is never null. For a null policy it is the all-null object from the no-arg
        // constructor.
        return securityPolicyConfig;
    }

    /**
     * Builds a fresh SecurityUrlFilter and sets it on the target only when the source filter
     * exists. Empty URL or hostname lists leave those fields null, as in processSecureUrlFilter.
     */
    private static void processUrlFilter(SecurityPolicyConfig securityPolicyConfig, UrlFilter urlFilterTemp) {
        if (null != urlFilterTemp) {
            LOGGER.info("convertToSecurityPolicyConfig start update UrlFilter {}.", urlFilterTemp);
            String type = urlFilterTemp.getType();
            List<String> urlList = urlFilterTemp.getUrl();
            List<String> hostNameList = urlFilterTemp.getHostname();
            SecurityUrlFilter urlFilter = new SecurityUrlFilter();
            urlFilter.setType(type);
            urlFilter.setEnable(urlFilterTemp.isEnable());
            if (!CollectionUtil.isCollectionEmpty(urlList)) {
                LOGGER.info("convertToSecurityPolicyConfig start update urlList {}.", urlList);
                List<String> tempUrlList = new ArrayList<>(NUMBER_SIXTEEN);
                tempUrlList.addAll(urlList);
                urlFilter.setUrls(tempUrlList);
            }
            if (!CollectionUtil.isCollectionEmpty(hostNameList)) {
                LOGGER.info("convertToSecurityPolicyConfig start update hostNameList {}.", hostNameList);
                List<String> tempHostNameList = new ArrayList<>(NUMBER_SIXTEEN);
                tempHostNameList.addAll(hostNameList);
                urlFilter.setHostNames(tempHostNameList);
            }
            // Setting the filter last means the target sees the filter only once its type, enable
            // flag and lists are all filled.
            securityPolicyConfig.setUrlFilter(urlFilter);
        }
    }

    /**
     * Description: convertToPolicyBuilder
     *
     * @return PolicyBuilder
     */
    public PolicyBuilder convertToPolicyBuilder() {

        // The order is ACL templates, deletions and rules, then IPsec, then TCP MSS, then the URL
        // filter, then app rules. Every part is written only when its source field is present, so
        // absent parts keep the builder's defaults. The builder is returned without build(), so
        // callers can still change it.
        PolicyBuilder policyBuilder = new PolicyBuilder();
        // acl
        setAclDate(policyBuilder);
        // ipsec acl
        setIpsecAclDate(policyBuilder);

        // A null MSS is skipped, so the builder keeps whatever default it has and does not get an
        // explicit null.
        if (this.tcpAdjustMss != null) {
            policyBuilder.setTcpAdjustMss(this.tcpAdjustMss);
        }

        if (null != this.urlFilter) {
            LOGGER.info("convertToPolicyBuilder start update UrlFilter {}.", this.urlFilter);
            UrlFilterBuilder urlFilterBuilder = new UrlFilterBuilder();
            urlFilterBuilder.setType(this.urlFilter.getType());

            // A null enable flag becomes true here, matching the default in setIfEnableUrlFilter.
            // This covers configs filled by convertToSecurityPolicyConfig, which copies the flag
            // without a default.
            if (null == this.urlFilter.getEnable()) {
                urlFilterBuilder.setEnable(true);
            } else {
                urlFilterBuilder.setEnable(this.urlFilter.getEnable());
            }

            List<String> securityHostNames = this.urlFilter.getHostNames();
            if (!CollectionUtil.isCollectionEmpty(securityHostNames)) {
                LOGGER.info("convertToPolicyBuilder start update securityHostNames {}.", securityHostNames);
                // Installs an empty list and then appends through getHostname(). This relies on
                // that getter returning the very list just set. With an empty hostNames, the
                // builder's hostname field is never touched.
                urlFilterBuilder.setHostname(new ArrayList<>(NUMBER_SIXTEEN));
                for (String hostNameTemp : securityHostNames) {
                    urlFilterBuilder.getHostname().add(hostNameTemp);
                }
            }
            List<String> securityUrls = this.urlFilter.getUrls();
            if (!CollectionUtil.isCollectionEmpty(securityUrls)) {
                LOGGER.info("convertToPolicyBuilder start update securityUrls {}.", securityUrls);
                // This is the same install-then-append pattern as the hostnames, relying on
                // getUrl() returning the list set here.
                urlFilterBuilder.setUrl(new ArrayList<>(NUMBER_SIXTEEN));
                for (String urlStr : securityUrls) {
                    urlFilterBuilder.getUrl().add(urlStr);
                }
            }

            // The filter is built only after the type, enable flag and both lists are set, because
            // the builder's contents at build() are what go into the policy.
            policyBuilder.setUrlFilter(urlFilterBuilder.build());
        }

        LOGGER.info("appsPolicys start");
        // App rules come last, and processAppsPolicy does nothing when appsPolicys is null or
        // empty.
        processAppsPolicy(policyBuilder);
        return policyBuilder;
    }

    /**
     * This is the reverse of processSecurityAppPolicy and copies the same ten fields. Each
     * AppPolicy is built right away, so the list holds finished objects. An empty appsPolicys
     * leaves the builder's app-policy field untouched.
     */
    private void processAppsPolicy(PolicyBuilder policyBuilder) {
        if (!CollectionUtil.isCollectionEmpty(appsPolicys)) {
            List<AppPolicy> appPolicyList = new ArrayList<>();
            for (SecurityAppPolicy securityAppPolicy : this.appsPolicys) {
                AppPolicyBuilder appPolicyBuilder = new AppPolicyBuilder();
                appPolicyBuilder.setPriority(securityAppPolicy.getPriority());
                appPolicyBuilder.setId(securityAppPolicy.getId());
                appPolicyBuilder.setType(securityAppPolicy.getType());
                appPolicyBuilder.setAppGroupName(securityAppPolicy.getAppGroupName());
                appPolicyBuilder.setAppGroupNameCn(securityAppPolicy.getAppGroupNameCn());
                appPolicyBuilder.setAppName(securityAppPolicy.getAppName());
                appPolicyBuilder.setAppNameCn(securityAppPolicy.getAppNameCn());
                appPolicyBuilder.setAction(securityAppPolicy.getAction());
                appPolicyBuilder.setRate(securityAppPolicy.getRate());
                appPolicyBuilder.setDscp(securityAppPolicy.getDscp());
                appPolicyList.add(appPolicyBuilder.build());
            }
            policyBuilder.setAppPolicy(appPolicyList);
        }
    }

    /**
     * Runs three independent blocks: delete, current template and add rules, each gated on its own
     * ID. A number string is passed to Integer.parseInt only when CommonUtil.isAclNumValue accepts
     * it. For example, an accepted "3001" is set as 3001, while a rejected value is set as an
     * explicit null.
     */
    private void setIpsecAclDate(PolicyBuilder policyBuilder) {
        // 删除ipsec acl
        if (!StringUtil.isTrimStrEmpty(delIpsecAclTplId)) {
            policyBuilder.setDelIpsecAclId(delIpsecAclTplId);
            policyBuilder.setDelIpsecAclName(delIpsecAclName);
            LOGGER.info("delIpsecAclNumber acl number : {}", delIpsecAclNumber);
            if (CommonUtil.isAclNumValue(delIpsecAclNumber)) {
                policyBuilder.setDelIpsecAclNumber(Integer.parseInt(delIpsecAclNumber));
            } else {
                // This explicitly sets null and does not just skip the setter, so a rejected
                // number never reaches the builder.
                policyBuilder.setDelIpsecAclNumber(null);
            }
        }

        // The name and number are taken as they are, even if the constructor's lookup failed and
        // left them null.
        if (!StringUtil.isTrimStrEmpty(ipsecAclTplId)) {
            policyBuilder.setIpsecAclId(ipsecAclTplId);
            policyBuilder.setIpsecAclName(ipsecAclTplName);
            LOGGER.info("ipsecAclNumber acl number : {}", ipsecAclNumber);
            if (CommonUtil.isAclNumValue(ipsecAclNumber)) {
                policyBuilder.setIpsecAclNumber(Integer.parseInt(ipsecAclNumber));
            } else {
                policyBuilder.setIpsecAclNumber(null);
            }
        }

        // Both the add ID and a non-empty rule list are needed. The add ID value itself is never
        // written to the builder; it only decides whether the rules are sent.
        if (!StringUtil.isTrimStrEmpty(addIpsecAclTplId) && !CollectionUtil.isCollectionEmpty(ipsecSecurityAcls)) {
            policyBuilder.setIpsecAcls(new ArrayList<>(NUMBER_EHIRTY_TWO));
            IpsecAclsBuilder ipsecAclBuilder = null;
            for (SecurityAcl securityAcl : ipsecSecurityAcls) {
                ipsecAclBuilder = new IpsecAclsBuilder();
                ipsecAclBuilder.setProtocol(securityAcl.getProtocol());
                ipsecAclBuilder.setSourceIp(securityAcl.getSourceIp());
                ipsecAclBuilder.setSourceIpPort(securityAcl.getSourceIpPort());
                ipsecAclBuilder.setPriority(securityAcl.getPriority());
                ipsecAclBuilder.setAction(securityAcl.getAction());
                ipsecAclBuilder.setDescription(securityAcl.getDescription());
                ipsecAclBuilder.setDesIp(securityAcl.getDesIp());
                ipsecAclBuilder.setPort(securityAcl.getPort());

                // Rules are appended through getIpsecAcls() in list order, relying on it returning
                // the list installed just above.
                policyBuilder.getIpsecAcls().add(ipsecAclBuilder.build());
            }
        }
    }

    /**
     * Writes four gated blocks, for IPv4 delete, IPv6 delete, IPv4 template and IPv6 template, and
     * then the rule lists through processAddAclTp. Each block runs only when isTrimStrEmpty
     * reports its ID as not empty. A block that is skipped leaves its ID, name and number unset on
     * the builder.
     */
    private void setAclDate(PolicyBuilder policyBuilder) {
        // 删除acl
        if (!StringUtil.isTrimStrEmpty(delSecurityAclTplId)) {
            policyBuilder.setDelAclId(delSecurityAclTplId);
            policyBuilder.setDelAclName(delSecurityAclName);
            LOGGER.info("delSecurityAclNumber acl number : {}", delSecurityAclNumber);
            if (CommonUtil.isAclNumValue(delSecurityAclNumber)) {
                policyBuilder.setDelAclNumber(Integer.parseInt(delSecurityAclNumber));
            } else {
                // A rejected or null delete number is sent as null, while the delete ID and name
                // set above stay in place.
                policyBuilder.setDelAclNumber(null);
            }
        }

        // 删除IPV6 acl
        if (!StringUtil.isTrimStrEmpty(delSecurityAclTplIdIPv6)) {
            policyBuilder.setDelAclIdIpv6(delSecurityAclTplIdIPv6);
            policyBuilder.setDelAclNameIpv6(delSecurityAclNameIPv6);
            LOGGER.info("delSecurityAclNumber IPv6 acl number : {}", delSecurityAclNumberIPv6);
            // The IPv6 delete number goes through the same isAclNumValue check and parse as the
            // IPv4 one.
            if (CommonUtil.isAclNumValue(delSecurityAclNumberIPv6)) {
                policyBuilder.setDelAclNumberIpv6(Integer.parseInt(delSecurityAclNumberIPv6));
            } else {
                policyBuilder.setDelAclNumberIpv6(null);
            }
        }

        // acl template
        if (!StringUtil.isTrimStrEmpty(securityAclTplId)) {
            policyBuilder.setAclId(securityAclTplId);
            policyBuilder.setAclName(securityAclTplName);
            LOGGER.info("securityAclNumber acl number : {}", securityAclNumber);
            if (CommonUtil.isAclNumValue(securityAclNumber)) {
                // Integer.parseInt runs only after isAclNumValue has accepted the string.
                policyBuilder.setAclNumber(Integer.parseInt(securityAclNumber));
            } else {
                policyBuilder.setAclNumber(null);
            }
        }

        // IPV6 acl template
        if (!StringUtil.isTrimStrEmpty(securityAclTplIdIPv6)) {
            policyBuilder.setAclIdIpv6(securityAclTplIdIPv6);
            policyBuilder.setAclNameIpv6(securityAclTplNameIPv6);
            LOGGER.info("securityAclNumber ipv6 acl number : {}", securityAclNumberIPv6);
            if (CommonUtil.isAclNumValue(securityAclNumberIPv6)) {
                policyBuilder.setAclNumberIpv6(Integer.parseInt(securityAclNumberIPv6));
            } else {
                policyBuilder.setAclNumberIpv6(null);
            }
        }

        // acl
        processAddAclTp(policyBuilder);
    }

    /**
     * Emits the IPv4 and IPv6 rule lists, each gated on its own add ID plus a non-empty rule list.
     * As with IPsec, the add IDs act only as switches and are not sent.
     */
    private void processAddAclTp(PolicyBuilder policyBuilder) {
        // add acl
        if (!StringUtil.isTrimStrEmpty(addSecurityAclTplId) && !CollectionUtil.isCollectionEmpty(securityAcls)) {
            policyBuilder.setAcl(new ArrayList<>(NUMBER_EHIRTY_TWO));
            AclBuilder aclBuilder = null;
            for (SecurityAcl securityAcl : securityAcls) {
                aclBuilder = new AclBuilder();
                aclBuilder.setProtocol(securityAcl.getProtocol());
                aclBuilder.setDesIp(securityAcl.getDesIp());
                aclBuilder.setAction(securityAcl.getAction());
                aclBuilder.setDescription(securityAcl.getDescription());
                aclBuilder.setPort(securityAcl.getPort());
                aclBuilder.setSrcIp(securityAcl.getSourceIp());
                aclBuilder.setSrcPort(securityAcl.getSourceIpPort());
                aclBuilder.setPriority(securityAcl.getPriority());
                // Each built Acl is appended through getAcl(), relying on it returning the list
                // installed at the top of this block. Order follows securityAcls.
                policyBuilder.getAcl().add(aclBuilder.build());
            }
        }

        // add Ipv6 acl
        if (!StringUtil.isTrimStrEmpty(addSecurityAclTplIdIPv6) && !CollectionUtil.isCollectionEmpty(
                securityAclsIPv6)) {
            // IPv6 rules go to the separate aclIpv6 list, mapping sourceIp and sourceIpPort back
            // to srcIp and srcPort, just as for IPv4.
            policyBuilder.setAclIpv6(new ArrayList<>(NUMBER_EHIRTY_TWO));
            AclIpv6Builder aclBuilder = null;
            for (SecurityAcl securityAcl : securityAclsIPv6) {
                aclBuilder = new AclIpv6Builder();
                aclBuilder.setDesIp(securityAcl.getDesIp());
                aclBuilder.setPort(securityAcl.getPort());
                aclBuilder.setAction(securityAcl.getAction());
                aclBuilder.setProtocol(securityAcl.getProtocol());
                aclBuilder.setPriority(securityAcl.getPriority());
                aclBuilder.setDescription(securityAcl.getDescription());
                aclBuilder.setSrcIp(securityAcl.getSourceIp());
                aclBuilder.setSrcPort(securityAcl.getSourceIpPort());
                // Appending through getAclIpv6() keeps the IPv6 rules in the order they have in
                // securityAclsIPv6.
                policyBuilder.getAclIpv6().add(aclBuilder.build());
            }
        }
    }

}
