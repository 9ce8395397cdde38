/*
 * Reads a certificate-template name from a client X.509 certificate during certificate
 * authentication, and turns it into system roles using the role-match rules of the issuing root
 * certificate. setFilterByCert stores the name and the root certificate id on the session filter
 * and records an auth step. setRoleMatchesCertToFilter later reads both values back from a filter.
 * It then evaluates the root certificate's rules and writes the matched role ids and space-joined
 * names to the filter and the account. setFilterByCert must therefore run first for matching to
 * have any input.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radiusserver.spi.accountservice.pki.RootCertsServiceManager;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RoleMatchRule;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RoleMatchRuleFilter;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.constant.RoleMappingConstant;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 1x mappingManager
 */
final class EapTlsMappingManager {
    private static final Logger LOG = LoggerFactory.getLogger(EapTlsMappingManager.class);

    /**
     * Extension OIDs read from the client certificate. The template extension is tried first, and
     * the enroll cert-type extension is used only when it is absent.
     */
    private static final String SZOID_ENROLL_CERTTYPE_EXTENSION = "1.3.6.1.4.1.311.20.2";
    private static final String SZOID_CERTIFICATE_TEMPLATE = "1.3.6.1.4.1.311.21.7";
    private static final String TEMPLATENAME = "templateName";
    /**
     * Recorded in the auth step in place of an empty template name.
     */
    private static final String UNSUPOORTED_TEMPLATENAME = "UNSUPPORTED-ORD";
    private static final String SPLIT = " ";
    /**
     * Minimum length of the enroll cert-type value before a name is read from it.
     */
    private static final int TEMPLATE_LENGTH_8 = 8;
    /**
     * Number of leading bytes of the enroll cert-type value that are skipped before name bytes are
     * collected.
     */
    private static final int TEMPLATE_LENGTH_5 = 5;

    private EapTlsMappingManager() {
    }

    /**
     * 证书认证的时候获取证书中的信息设置到Filter
     *
     * @param session    会话
     * @param rootCertID 根证书ID
     * @param request    请求体
     * @param x509cert   客户端证书
     */
    static void setFilterByCert(AcmEapSession session, String rootCertID, RadiusRequest request,
                                        X509Certificate x509cert) {
        // Raw extension value as returned by X509Certificate.getExtensionValue, or null when the
        // certificate lacks the extension.
        byte[] certTemplate = x509cert.getExtensionValue(SZOID_CERTIFICATE_TEMPLATE);
        String name = getTemplateName(x509cert, certTemplate);
        // An existing filter is reused, so fields set earlier on the session are kept.
        FilterRuleEntity filter = session.getFilter();
        if (null == filter) {
            filter = new FilterRuleEntity();
        }
        filter.setCertTemplateName(name);
        filter.setRootCertId(rootCertID);

        session.setFilter(filter);
        // Attribute type 31 is parsed as a MAC address. When it is empty, the filter is already
        // stored, but no auth step is appended.
        String mac = RadiusServerHelperBase.getMACAddress(request.getSingleRecvAttributeByType((byte) 31));
        if (StringUtil.isStringEmpty(mac)) {
            LOG.error("Mac address is empty!");
            return;
        }
        // An empty name records the UNSUPPORTED-ORD marker instead.
        if ("".equals(name)) {
            session.appendAuthProcessStep("626&" + UNSUPOORTED_TEMPLATENAME);
            return;
        }
        // Any '&' in the name becomes '%', so the name cannot add a second '&' to the step string
        // after the code.
        session.appendAuthProcessStep("626&" + name.replace("&", "%"));
    }

    /**
     * 获取模板的名称
     *
     * @param x509cert     x509cert
     * @param certTemplate certTemplate
     * @return 模板的名称
     */
    private static String getTemplateName(X509Certificate x509cert, byte[] certTemplate) {
        String name = "";
        byte[] template = certTemplate;
        if (null != template) {

            // getExtensionValue wraps the value in an OCTET STRING. Its content is parsed as a
            // SEQUENCE, and the last OBJECT IDENTIFIER element becomes the name in dotted form.
            ASN1OctetString akiOc = ASN1OctetString.getInstance(template);
            Enumeration<?> enumeration = ASN1Sequence.getInstance(akiOc.getOctets()).getObjects();
            while (enumeration.hasMoreElements()) {
                Object element = enumeration.nextElement();
                if (element instanceof ASN1ObjectIdentifier) {
                    ASN1ObjectIdentifier templateNameIdentifier = ASN1ObjectIdentifier.getInstance(element);
                    name = templateNameIdentifier.getId();
                }
            }
        } else {
            template = x509cert.getExtensionValue(SZOID_ENROLL_CERTTYPE_EXTENSION);
            // A missing or short value (fewer than 8 bytes) gives an empty name.
            if (null == template || template.length < TEMPLATE_LENGTH_8) {
                return name.trim();
            }
            // The buffer is sized to length minus 5. Zero bytes are skipped, so unused slots at
            // the end stay zero. For example, bytes 5 to 11 of 'A',0,'B',0,'C',0,0 fill "ABC"
            // followed by four zeros.
            byte[] templateName = new byte[template.length - TEMPLATE_LENGTH_5];
            Byte zero = (byte) 0;
            int templateNum = 0;
            for (int i = TEMPLATE_LENGTH_5; i < template.length; i++) {
                Byte b = template[i];
                if (!b.equals(zero)) {
                    templateName[templateNum++] = template[i];
                }
            }
            name = new String(templateName, StandardCharsets.US_ASCII);
        }
        // trim strips every character up to U+0020, including the trailing zero characters left by
        // the copy above, so "ABC" plus four zeros becomes "ABC".
        return name.trim();
    }

    /**
     * 数字证书用户角色匹配，根据证书中的名称和根证书中的匹配关系，将模板转换为本系统的角色
     *
     * @param filter              filter
     * @param request             request
     * @param rootCertificateList rootCertificateList
     */
    static void setRoleMatchesCertToFilter(FilterRuleEntity filter, RadiusRequest request,
                                                   List<RootCertificate> rootCertificateList) {
        // Nothing is matched without a filter or an EAP session on the request.
        if (null == filter || null == request.getAcmEapSession()) {
            return;
        }

        // Continues only when at least one of the filter, the session or the request reports
        // authentication protocol 5.
        if (5 != filter.getAuthentiationProtocal() && 5 != request.getAcmEapSession().getAuthentiationProtocal()
                && 5 != request.getAuthentiationProtocal()) {
            return;
        }

        String certTemplateName = filter.getCertTemplateName();
        String rootCertID = filter.getRootCertId();
        // Both values come from setFilterByCert, and both are required.
        if (StringUtil.isTrimStrEmpty(certTemplateName) || StringUtil.isTrimStrEmpty(rootCertID)) {
            return;
        }
        RootCertificate rootCertificate;
        // The root certificate is found by id in the supplied list.
        rootCertificate = RootCertsServiceManager.getRootCertById(rootCertificateList, rootCertID);
        Map<String, String> param = new HashMap<>();
        param.put(TEMPLATENAME, certTemplateName);
        // With no root certificate or no rules, the filter's role fields are left unchanged.
        if (rootCertificate != null && !CollectionUtil.isCollectionEmpty(rootCertificate.getRoleMatchRules())) {
            matchRoleRule(param, rootCertificate.getRoleMatchRules(), rootCertificate.getRoleMatchType(), filter);
            // The account's role name becomes the space-joined names, for example "admin guest "
            // with its trailing space.
            Optional.ofNullable(request.getAcmEapSession()).map(AcmEapSession::getAccount)
                    .ifPresent(accountEntity -> accountEntity.setRoleName(filter.getRoleNameStr()));
        }
    }

    /**
     * 角色匹配
     *
     * @param param        param
     * @param roleMappings roleMappings
     * @param roleMatchType roleMatchType
     * @param filter        filter
     */
    private static void matchRoleRule(Map<String, String> param, List<RoleMatchRule> roleMappings, int roleMatchType,
                                              FilterRuleEntity filter) {
        // 匹配类型只有1和0，其他值按0处理；为0时命中第一个角色即停止
        int matchType = roleMatchType;
        if (matchType != 1) {
            matchType = 0;
        }
        // Checked after the match type is normalised. With no rules, the filter's roles are not
        // touched.
        if (param == null || CollectionUtil.isCollectionEmpty(roleMappings)) {
            return;
        }
        List<String> roleIdList = new ArrayList<>();
        StringBuilder roleName = new StringBuilder();
        // In mode 0 the loop stops at the first rule that adds a role. In mode 1 every rule is
        // evaluated and all matches accumulate. With rules R1 (no match), R2 and R3 (both match),
        // mode 0 gives [R2] and mode 1 gives [R2, R3].
        boolean oneToOneRole = matchType == 0;
        for (RoleMatchRule rm : roleMappings) {
            filterRoleRule(param, rm, roleIdList, roleName);

            if (oneToOneRole && !roleIdList.isEmpty()) {
                break;
            }
        }
        // Overwrites the filter's roles, with an empty list and empty name when no rule matched.
        filter.setRoleIDList(roleIdList);
        filter.setRoleNameStr(roleName.toString());
    }

    /**
     * 角色规则条件过滤用户
     *
     * @param userInfo 用户
     * @param rm       角色规则
     * @param roleIdList    匹配的角色ID
     * @param roleName      匹配的角色名称
     */
    private static void filterRoleRule(Map<String, String> userInfo, RoleMatchRule rm, List<String> roleIdList,
                                               StringBuilder roleName) {
        // A rule with no conditions never adds its role.
        if (CollectionUtil.isCollectionEmpty(rm.getRuleFilters())) {
            return;
        }

        List<RoleMatchRuleFilter> filterList = rm.getRuleFilters();
        boolean result = false;
        // Match types other than 1 and 0 fall through both branches, so no role is added.
        int matchType = rm.getMatchType();
        // 1：所有条件都需满足；0：满足任一条件即可
        if (matchType == 1) {
            // All-of mode: the loop stops at the first false condition, so result ends true only
            // when every condition matched.
            for (RoleMatchRuleFilter ruleFilter : filterList) {
                String attribute = ruleFilter.getAttribute();
                // The map holds only templateName, so a condition on any other attribute passes
                // null to matchRule.
                String attributeValue = userInfo.get(attribute);
                String relation = ruleFilter.getRelation();
                String condiValue = ruleFilter.getCondiValue();
                result = RoleMappingConstant.matchRule(attributeValue, relation, condiValue);

                if (result) {
                    continue;
                }
                break;
            }
            if (!result) {
                return;
            }
            // Each matched name is followed by one space, so the joined string ends in a space.
            roleIdList.add(rm.getRoleId());
            roleName.append(rm.getRoleName()).append(SPLIT);
        } else if (matchType == 0) {
            // Any-of mode: the loop stops at the first true condition, and the rule matches if any
            // condition did.
            for (RoleMatchRuleFilter ruleFilter : filterList) {
                String attribute = ruleFilter.getAttribute();
                String attributeValue = userInfo.get(attribute);
                String relation = ruleFilter.getRelation();
                String condiValue = ruleFilter.getCondiValue();
                result = RoleMappingConstant.matchRule(attributeValue, relation, condiValue);
                if (result) {
                    break;
                }
            }
            if (!result) {
                return;
            }
            roleIdList.add(rm.getRoleId());
            roleName.append(rm.getRoleName()).append(SPLIT);
        }

    }
}
