/*
 * Holds one ACL rule as plain fields and moves it between the YANG model and the two rule
 * builders. The Acl constructor reads the eight rule fields from either rule list of an AP VPN.
 * The two convertTo methods write the same eight fields back into a refined-rule or a filter-rule
 * builder, so a rule read from one list can be written into either.
 */
package com.huawei.ap.apvpn.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.FilterAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.RefinedAclBuilder;

/**
 * A single ACL rule of an AP VPN.
 */
@Data
@NoArgsConstructor
public class AclContent {
    /**
     * 规则优先级.
     */
    private Integer priority;
    /**
     * 策略.
     */
    private boolean action;
    /**
     * 协议.
     */
    private String protocol;
    /**
     * 源地址.
     */
    private String sourceIp;
    /**
     * 端口.
     */
    private String sourceIpPort;
    /**
     * 目的地址.
     */
    private String desIp;
    /**
     * 端口.
     */
    private String port;
    /**
     * 描述信息.
     */
    private String description;

    /**
     * Given null, every field keeps its default: action stays false and all other fields stay
     * null. The converters then produce a builder whose only non-null value is action false.
     */
    public AclContent(Acl acl) {
        if (null != acl) {
            this.action = acl.isAction();
            this.description = acl.getDescription();
            this.sourceIp = acl.getSourceIp();
            this.sourceIpPort = acl.getSourceIpPort();
            this.desIp = acl.getDesIp();
            // The port is stored as text, and a rule without a port keeps it null, so convertTo*
            // can pass it on unchanged.
            this.port = acl.getPort();
            this.protocol = acl.getProtocol();
            // Priority is an Integer, so a rule with no priority keeps null here rather than
            // becoming 0.
            this.priority = acl.getPriority();
        }

    }

    /**
     * Copies all eight fields and returns the builder unbuilt, so the caller decides when to call
     * build(). VpnConfig calls build() once per rule.
     */
    public RefinedAclBuilder convertToRefinedAclBuilder() {
        RefinedAclBuilder refinedAclBuilder = new RefinedAclBuilder();
        refinedAclBuilder.setAction(action);
        refinedAclBuilder.setDescription(description);
        refinedAclBuilder.setSourceIp(sourceIp);
        refinedAclBuilder.setSourceIpPort(sourceIpPort);
        refinedAclBuilder.setDesIp(desIp);
        refinedAclBuilder.setPort(port);
        refinedAclBuilder.setPriority(priority);
        refinedAclBuilder.setProtocol(protocol);

        return refinedAclBuilder;
    }

    /**
     * Uses the same field mapping as convertToRefinedAclBuilder; only the target builder type
     * differs.
     */
    public FilterAclBuilder convertToFilterAclBuilder() {
        FilterAclBuilder filterAclBuilder = new FilterAclBuilder();
        filterAclBuilder.setAction(action);
        filterAclBuilder.setDescription(description);
        filterAclBuilder.setSourceIp(sourceIp);
        filterAclBuilder.setSourceIpPort(sourceIpPort);
        filterAclBuilder.setDesIp(desIp);
        filterAclBuilder.setPort(port);
        filterAclBuilder.setPriority(priority);
        filterAclBuilder.setProtocol(protocol);

        return filterAclBuilder;
    }
}
