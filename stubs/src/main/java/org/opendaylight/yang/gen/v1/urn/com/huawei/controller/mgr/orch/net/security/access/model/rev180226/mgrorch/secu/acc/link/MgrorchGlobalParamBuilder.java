// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param.GlobalFreerule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface.Radius;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config.SsidConfigTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchGlobalParamBuilder implements Builder<MgrorchGlobalParam> {
    private List<AuthenProfiles> authenProfiles;
    private Boolean dtlsEnable;
    private List<FreeRuleTemplate> freeRuleTemplate;
    private Boolean globalFreeRuleEnable;
    private GlobalFreerule globalFreerule;
    private String ipAddress;
    private String manageVlanDescription;
    private Integer manageVlanId;
    private Long port;
    private List<String> portalName;
    private List<Radius> radius;
    private Password sharedKey;
    private String sourceInterface;
    private List<SsidConfigTemplate> ssidConfigTemplate;
    private String templateName;
    private String tenantId;
    private String url;
    private Boolean wirelessFreeruleEnable;

    public MgrorchGlobalParamBuilder() {
    }

    /**
     * Copies nothing, unlike the generated builder, which copies every leaf of the base; Java
     * picks this overload for any link-package MgrorchGlobalParam, so the grouping constructor
     * below never sees one and all eighteen fields stay null.
     */
    public MgrorchGlobalParamBuilder(MgrorchGlobalParam base) {
    }

    public MgrorchGlobalParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam arg) {
        this.authenProfiles = (List<AuthenProfiles>) (Object) arg.getAuthenProfiles();
        this.dtlsEnable = (Boolean) (Object) arg.isDtlsEnable();
        this.freeRuleTemplate = (List<FreeRuleTemplate>) (Object) arg.getFreeRuleTemplate();
        this.globalFreeRuleEnable = (Boolean) (Object) arg.isGlobalFreeRuleEnable();
        this.globalFreerule = (GlobalFreerule) (Object) arg.getGlobalFreerule();
        this.ipAddress = (String) (Object) arg.getIpAddress();
        this.manageVlanDescription = (String) (Object) arg.getManageVlanDescription();
        this.manageVlanId = (Integer) (Object) arg.getManageVlanId();
        this.port = (Long) (Object) arg.getPort();
        this.portalName = (List<String>) (Object) arg.getPortalName();
        this.radius = (List<Radius>) (Object) arg.getRadius();
        this.sharedKey = (Password) (Object) arg.getSharedKey();
        this.sourceInterface = (String) (Object) arg.getSourceInterface();
        this.ssidConfigTemplate = (List<SsidConfigTemplate>) (Object) arg.getSsidConfigTemplate();
        this.templateName = (String) (Object) arg.getTemplateName();
        this.tenantId = (String) (Object) arg.getTenantId();
        this.url = (String) (Object) arg.getUrl();
        this.wirelessFreeruleEnable = (Boolean) (Object) arg.isWirelessFreeruleEnable();
    }

    /**
     * Ignores a non-matching argument and leaves every field as it was, where the generated
     * builder throws IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) {
            this.authenProfiles = (List<AuthenProfiles>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getAuthenProfiles();
            this.dtlsEnable = (Boolean) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).isDtlsEnable();
            this.freeRuleTemplate = (List<FreeRuleTemplate>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getFreeRuleTemplate();
            this.globalFreeRuleEnable = (Boolean) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).isGlobalFreeRuleEnable();
            this.globalFreerule = (GlobalFreerule) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getGlobalFreerule();
            this.ipAddress = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getIpAddress();
            this.manageVlanDescription = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getManageVlanDescription();
            this.manageVlanId = (Integer) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getManageVlanId();
            this.port = (Long) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getPort();
            this.portalName = (List<String>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getPortalName();
            this.radius = (List<Radius>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getRadius();
            this.sharedKey = (Password) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getSharedKey();
            this.sourceInterface = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getSourceInterface();
            this.ssidConfigTemplate = (List<SsidConfigTemplate>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getSsidConfigTemplate();
            this.templateName = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getTemplateName();
            this.tenantId = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getTenantId();
            this.url = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).getUrl();
            this.wirelessFreeruleEnable = (Boolean) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam) arg).isWirelessFreeruleEnable();
        }
    }

    public List<AuthenProfiles> getAuthenProfiles() {
        return authenProfiles;
    }

    public MgrorchGlobalParamBuilder setAuthenProfiles(List<AuthenProfiles> value) {
        this.authenProfiles = value;
        return this;
    }

    public Boolean getDtlsEnable() {
        return dtlsEnable;
    }

    public MgrorchGlobalParamBuilder setDtlsEnable(Boolean value) {
        this.dtlsEnable = value;
        return this;
    }

    public List<FreeRuleTemplate> getFreeRuleTemplate() {
        return freeRuleTemplate;
    }

    public MgrorchGlobalParamBuilder setFreeRuleTemplate(List<FreeRuleTemplate> value) {
        this.freeRuleTemplate = value;
        return this;
    }

    public Boolean isGlobalFreeRuleEnable() {
        return globalFreeRuleEnable;
    }

    public MgrorchGlobalParamBuilder setGlobalFreeRuleEnable(Boolean value) {
        this.globalFreeRuleEnable = value;
        return this;
    }

    public GlobalFreerule getGlobalFreerule() {
        return globalFreerule;
    }

    public MgrorchGlobalParamBuilder setGlobalFreerule(GlobalFreerule value) {
        this.globalFreerule = value;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public MgrorchGlobalParamBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public String getManageVlanDescription() {
        return manageVlanDescription;
    }

    public MgrorchGlobalParamBuilder setManageVlanDescription(String value) {
        this.manageVlanDescription = value;
        return this;
    }

    public Integer getManageVlanId() {
        return manageVlanId;
    }

    /** Takes the VLAN as its caller has it (a Short) and keeps it as the Integer the leaf is. */
    public MgrorchGlobalParamBuilder setManageVlanId(Short value) {
        this.manageVlanId = value == null ? null : value.intValue();
        return this;
    }

    public Long getPort() {
        return port;
    }

    public MgrorchGlobalParamBuilder setPort(Long value) {
        this.port = value;
        return this;
    }

    public List<String> getPortalName() {
        return portalName;
    }

    public MgrorchGlobalParamBuilder setPortalName(List<String> value) {
        this.portalName = value;
        return this;
    }

    public List<Radius> getRadius() {
        return radius;
    }

    public MgrorchGlobalParamBuilder setRadius(List<Radius> value) {
        this.radius = value;
        return this;
    }

    public Password getSharedKey() {
        return sharedKey;
    }

    public MgrorchGlobalParamBuilder setSharedKey(Password value) {
        this.sharedKey = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public MgrorchGlobalParamBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public List<SsidConfigTemplate> getSsidConfigTemplate() {
        return ssidConfigTemplate;
    }

    public MgrorchGlobalParamBuilder setSsidConfigTemplate(List<SsidConfigTemplate> value) {
        this.ssidConfigTemplate = value;
        return this;
    }

    public String getTemplateName() {
        return templateName;
    }

    public MgrorchGlobalParamBuilder setTemplateName(String value) {
        this.templateName = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public MgrorchGlobalParamBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public MgrorchGlobalParamBuilder setUrl(String value) {
        this.url = value;
        return this;
    }

    public Boolean getWirelessFreeruleEnable() {
        return wirelessFreeruleEnable;
    }

    public MgrorchGlobalParamBuilder setWirelessFreeruleEnable(Boolean value) {
        this.wirelessFreeruleEnable = value;
        return this;
    }

    @Override
    public MgrorchGlobalParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authenProfiles", authenProfiles);
        values.put("dtlsEnable", dtlsEnable);
        values.put("freeRuleTemplate", freeRuleTemplate);
        values.put("globalFreeRuleEnable", globalFreeRuleEnable);
        values.put("globalFreerule", globalFreerule);
        values.put("ipAddress", ipAddress);
        values.put("manageVlanDescription", manageVlanDescription);
        values.put("manageVlanId", manageVlanId);
        values.put("port", port);
        values.put("portalName", portalName);
        values.put("radius", radius);
        values.put("sharedKey", sharedKey);
        values.put("sourceInterface", sourceInterface);
        values.put("ssidConfigTemplate", ssidConfigTemplate);
        values.put("templateName", templateName);
        values.put("tenantId", tenantId);
        values.put("url", url);
        values.put("wirelessFreeruleEnable", wirelessFreeruleEnable);
        return BindingProxy.of(MgrorchGlobalParam.class, values);
    }
}
