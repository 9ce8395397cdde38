/*
 * Carries one AP VPN's settings between the YANG Apvpn object and an editable form. The Apvpn
 * constructor copies the settings, cuts the suffix after the last underscore of the connection
 * name, turns each refined and filter rule into an AclContent, and unwraps the pre-shared key.
 * convertToApvpnBuilder goes the other way: it wraps the rules and the key back up and assigns an
 * id when none is set. The two rule lists stay null when the source has no rules, and the builder
 * then leaves them unset.
 */
package com.huawei.ap.apvpn.model;

import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.ApvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.FilterAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.RefinedAcl;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Configuration of an AP VPN.
 */
@Getter
@Setter
@NoArgsConstructor
public class VpnConfig {
    private static final String UNDERLINE = "_";
    private String id;
    /**
     * 连接名称(不含最后一个下划线之后的后缀).
     */
    private String ipsecConnectionName;
    /**
     * IP.
     */
    private List<String> peerAddress;
    /**
     * 类型.
     */
    private String localIdType;
    private String localIdValue;
    /**
     * Both rule lists are null rather than empty when there are no rules, so callers must handle
     * null.
     */
    private List<AclContent> refinedAcl;
    private List<AclContent> filterAcl;
    private String ipsecTemplateId;
    private String preSharedKey;
    private String ikeProposalId;
    private String ipsecProposalName;
    /**
     * apvpn的标签.
     */
    private List<ApTagContent> apvpnTags;
    /**
     * 是否有过滤地址源.
     */
    private boolean hasFilterAcl;

    /**
     * The connection name must contain an underscore, and the pre-shared key must be non-null,
     * because both are dereferenced without checks.
     */
    public VpnConfig(Apvpn apvpn) {
        if (null != apvpn) {
            this.id = apvpn.getId();
            // Keeps everything before the last underscore. For example, "office_vpn_3" gives index
            // 10 and the stored name "office_vpn".
            int  index = apvpn.getIpsecConnectionName().lastIndexOf(UNDERLINE);
            String name = apvpn.getIpsecConnectionName().substring(0, index);
            this.ipsecConnectionName = name;
            this.peerAddress = apvpn.getPeerAddress();
            this.localIdType =  apvpn.getLocalIdType();
            this.localIdValue = apvpn.getLocalIdValue();
            List<RefinedAcl> refinedList = apvpn.getRefinedAcl();
            List<FilterAcl> filterList = apvpn.getFilterAcl();
            // For a null or empty source list, the field keeps its default null instead of
            // becoming an empty list.
            if (!CollectionUtil.isCollectionEmpty(refinedList)) {
                this.refinedAcl = new ArrayList<>();
                AclContent contentItem = null;
                for (RefinedAcl refinedAcl : refinedList) {
                    contentItem = new AclContent(refinedAcl);
                    this.refinedAcl.add(contentItem);
                }
            }
            if (!CollectionUtil.isCollectionEmpty(filterList)) {
                this.filterAcl = new ArrayList<>();
                AclContent contentItem = null;
                for (FilterAcl filter : filterList) {
                    contentItem = new AclContent(filter);
                    this.filterAcl.add(contentItem);
                }
            }
            this.ipsecTemplateId = apvpn.getIpsecTemplateId();
            this.ikeProposalId =  apvpn.getIkeProposalId();
            this.ipsecProposalName = apvpn.getIpsecProposalName();
            // Stores the plain key text. convertToApvpnBuilder wraps it again with
            // Password.getDefaultInstance.
            this.preSharedKey = apvpn.getPreSharedKey().getValue();
            this.hasFilterAcl = apvpn.isHasFilterAcl();
        }
    }

    public ApvpnBuilder convertToApvpnBuilder() {
        ApvpnBuilder apvpnBuilder = new ApvpnBuilder();
        // A missing id gets a fresh UUID, which is also written back to this.id. Later calls and
        // getId() then return that same id rather than generating a new one each time.
        if (StringUtil.isStringEmpty(id)) {
            String apvpnId = UUIDUtil.generateUuid();
            apvpnBuilder.setId(apvpnId);
            this.id = apvpnId;
        } else {
            // Lowercases a supplied id, so "AB12" is sent as "ab12".
            apvpnBuilder.setId(StringUtil.toLowerCase(id));
        }
        // The modify time is the current clock reading and is taken anew on every call.
        apvpnBuilder.setModifyTime(System.currentTimeMillis());
        // The name goes out as stored, without the suffix that the Apvpn constructor removed.
        apvpnBuilder.setIpsecConnectionName(ipsecConnectionName);
        apvpnBuilder.setPeerAddress(peerAddress);
        apvpnBuilder.setLocalIdType(localIdType);
        apvpnBuilder.setLocalIdValue(localIdValue);
        // The builder's rule list is set only when rules exist, mirroring the constructor, which
        // leaves the field null for an empty list.
        if (!CollectionUtil.isCollectionEmpty(refinedAcl)) {
            List<RefinedAcl> aclList = new ArrayList<>();
            for (AclContent aclContent : refinedAcl) {
                aclList.add(aclContent.convertToRefinedAclBuilder().build());
            }
            apvpnBuilder.setRefinedAcl(aclList);
        }
        if (!CollectionUtil.isCollectionEmpty(filterAcl)) {
            List<FilterAcl> aclList = new ArrayList<>();
            for (AclContent aclContent : filterAcl) {
                aclList.add(aclContent.convertToFilterAclBuilder().build());
            }
            apvpnBuilder.setFilterAcl(aclList);
        }
        apvpnBuilder.setIpsecTemplateId(ipsecTemplateId);
        apvpnBuilder.setIkeProposalId(ikeProposalId);
        apvpnBuilder.setIpsecProposalName(ipsecProposalName);
        apvpnBuilder.setPreSharedKey(Password.getDefaultInstance(preSharedKey));
        apvpnBuilder.setHasFilterAcl(hasFilterAcl);

        return apvpnBuilder;
    }
}
