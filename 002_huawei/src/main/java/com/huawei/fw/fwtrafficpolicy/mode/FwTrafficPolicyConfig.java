/*
 * Converts a firewall traffic policy between the generated device-config model (Fwtrafficpolicy)
 * and a flat, editable form. The model constructor copies fields in and normalises them along the
 * way: destination zones, Hong Kong and Macao country names, application display names, and the
 * nested traffic policy. The user-group names of security groups and the protocol and ports of
 * services are copied too. convertToFwtrafficpolicyModel goes the other way and returns a builder.
 * It re-adds a Merge operation to security groups, sends priority only when priorityModified is
 * set, and delegates the nested traffic policy to TrafficPolicyConfig.
 */
package com.huawei.fw.fwtrafficpolicy.mode;

import com.google.common.collect.Lists;
import com.huawei.common.sitesaupdate.util.SaUpgradeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.FwtrafficpolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.Application;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.ApplicationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.SecurityGroup;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.SecurityGroupBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.Service;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.ServiceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TimeRanges;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TrafficPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TrafficPolicyBuilder;

/**
 * FwTrafficPolicyConfig.<br>
 * 
 */
public class FwTrafficPolicyConfig {

    /**
     * id.
     */
    private String id;

    /**
     * name.
     */
    private String name;

    /**
     * priority.
     */
    private Integer priority;

    /**
     * priorityModified.
     */
    private Boolean priorityModified;

    /**
     * description.
     */
    private String description;

    /**
     * sourceZone.
     */
    private List<String> sourceZones;

    /**
     * destinationZone.
     */
    private List<String> destZones;

    /**
     * sourceIp.
     */
    private List<String> sourceIps;

    /**
     * sourceCountry.
     */
    private List<String> sourceCountries;

    /**
     * destinationIp.
     */
    private List<String> destIps;

    /**
     * destinationCountry.
     */
    private List<String> destCountries;

    /**
     * securityGroup.
     */
    private List<String> securityGroups;

    /**
     * service.
     */
    private List<ServiceConfig> services;

    /**
     * application.
     */
    private List<ApplicationConfig> applications;

    /**
     * TimeTemplateId.
     */
    private String timeTemplateId;

    /**
     * TimeTemplateName.
     */
    private String timeTemplateName;

    /**
     * traffic策略.
     */
    private TrafficPolicyConfig trafficPolicy;

    public FwTrafficPolicyConfig() {
    }

    /**
     * A null model leaves every field null. tenantId and deviceGroupId are used only to look up
     * application display names.
     */
    public FwTrafficPolicyConfig(Fwtrafficpolicy fwtrafficpolicy, String tenantId, String deviceGroupId) {
        if (null != fwtrafficpolicy) {
            this.id = fwtrafficpolicy.getId();
            this.name = fwtrafficpolicy.getName();
            this.description = fwtrafficpolicy.getDescription();
            this.priority = fwtrafficpolicy.getPriority();
            this.sourceZones = fwtrafficpolicy.getSourceZoneProfileId();
            this.destZones = fwtrafficpolicy.getDestinationZoneProfileId();
            // A null or empty destination list becomes three fixed zone ids. A list that contains
            // "any" becomes null, so ["z1","any"] turns into null, and conversion back then passes
            // null as the destination zones. The fixed list comes from Arrays.asList, so it cannot
            // grow or shrink.
            if (CollectionUtil.isCollectionEmpty(this.destZones)) {
                this.destZones = Arrays.asList("00000000-0000-0000-0000-000000000002",
                        "00000000-0000-0000-0000-000000000003", "00000000-0000-0000-0000-000000000004");
            } else if (this.destZones.contains("any")) {
                this.destZones = null;
            }
            this.sourceIps = fwtrafficpolicy.getSourceIp();
            // Country lists go through convertChinaName, so a "Macao" entry is stored as
            // "Macao,China".
            this.sourceCountries = convertChinaName(fwtrafficpolicy.getSourceCountry());
            this.destIps = fwtrafficpolicy.getDestinationIp();
            this.destCountries = convertChinaName(fwtrafficpolicy.getDestinationCountry());
            // Only the user-group name of each security group is kept; conversion back adds the
            // Merge operation. A null or empty list leaves securityGroups null.
            List<SecurityGroup> securityGroupList = fwtrafficpolicy.getSecurityGroup();
            if (!CollectionUtil.isCollectionEmpty(securityGroupList)) {
                this.securityGroups = new ArrayList<>();
                for (SecurityGroup securityGroup : securityGroupList) {
                    this.securityGroups.add(securityGroup.getUsergroupName());
                }
            }

            // Each service keeps its protocol, source port and target port. A null or empty list
            // leaves services null.
            List<Service> serviceList = fwtrafficpolicy.getService();
            if (!CollectionUtil.isCollectionEmpty(serviceList)) {
                this.services = Lists.newArrayList();
                for (Service service : serviceList) {
                    ServiceConfig serviceConfig = new ServiceConfig();
                    serviceConfig.setProtocol(service.getProtocol());
                    serviceConfig.setSourcePort(service.getSourcePort());
                    serviceConfig.setTargetPort(service.getTargetPort());
                    this.services.add(serviceConfig);
                }
            }

            convertAppInfo(tenantId, deviceGroupId, fwtrafficpolicy.getApplication());
            // Only the template id is read from the time ranges; timeTemplateName is left unset
            // here.
            TimeRanges timeRanges = fwtrafficpolicy.getTimeRanges();
            if (null != timeRanges) {
                this.timeTemplateId = timeRanges.getTemplateId();
            }

            // trafficPolicy stays null when the model has no nested traffic policy.
            TrafficPolicy traffic = fwtrafficpolicy.getTrafficPolicy();
            if (traffic != null) {
                this.trafficPolicy = new TrafficPolicyConfig(traffic);
            }
        }
    }

    /**
     * Fetches the name map once per call, for the "fw" type. Each raw name, category and
     * sub-category is then resolved through convertName. For example, an app "x" that is not in
     * the map gets nameCN "x" and is marked abandoned. A null or empty input leaves applications
     * null.
     */
    private void convertAppInfo(String tenantId, String deviceGroupId, List<Application> application) {
        if (!CollectionUtil.isCollectionEmpty(application)) {
            this.applications = new ArrayList<>();
            Map<String, String> nameMap = SaUpgradeUtil.getAppInfoNameMap(tenantId, deviceGroupId, "fw");
            for (Application app : application) {
                ApplicationConfig applicationConfig = new ApplicationConfig();
                applicationConfig.setName(app.getName());
                applicationConfig.setNameCN(convertName(app.getName(), nameMap));
                applicationConfig.setCategory(app.getCategory());
                applicationConfig.setCategoryCN(convertName(app.getCategory(), nameMap));
                applicationConfig.setSubCategory(app.getSubCategory());
                applicationConfig.setSubCategoryCN(convertName(app.getSubCategory(), nameMap));
                if (!StringUtil.isStringEmpty(app.getName()) && !nameMap.containsKey(app.getName())) {
                    applicationConfig.setAbandoned(true);
                }

                this.applications.add(applicationConfig);
            }
        }
    }

    /**
     * Falls back to the input only when the key is absent. A key that is present with a null value
     * yields null, and a null appName is looked up like any other key.
     */
    private String convertName(String appName, Map<String, String> nameMap) {
        return nameMap.containsKey(appName) ? nameMap.get(appName) : appName;
    }

    /**
     * A null or empty input is returned as the same reference. Otherwise a new list is built, and
     * whole-string, case-insensitive matches of HongKong or Macao get ",China" appended with their
     * original casing kept. For example, "hongkong" becomes "hongkong,China". A value that already
     * ends in ",China" does not match, so it is not suffixed twice.
     */
    private List<String> convertChinaName(List<String> sourceCountry) {
        if (CollectionUtil.isCollectionEmpty(sourceCountry)) {
            return sourceCountry;
        }
        List<String> names = new ArrayList<>();
        for (String sourceCountryName : sourceCountry) {
            if ("HongKong".equalsIgnoreCase(sourceCountryName) || "Macao".equalsIgnoreCase(sourceCountryName)) {
                names.add(sourceCountryName + ",China");
            } else {
                names.add(sourceCountryName);
            }
        }
        return names;
    }

    /**
     * The name is lowercased before it is set. The nested traffic policy is built from
     * trafficPolicy without a null check, so trafficPolicy must be set before this is called. An
     * object built from a model without one will throw NullPointerException.
     */
    public FwtrafficpolicyBuilder convertToFwtrafficpolicyModel() throws BaseException {
        FwtrafficpolicyBuilder trafficpolicyBuilder = new FwtrafficpolicyBuilder();
        trafficpolicyBuilder.setId(this.id);
        trafficpolicyBuilder.setName(StringUtil.toLowerCase(this.name));
        trafficpolicyBuilder.setDescription(this.description);
        // Any non-null flag, including false, sends the priority. The model constructor never sets
        // the flag, so a round trip omits priority unless setPriorityModified is called first.
        if (null != this.priorityModified) {
            trafficpolicyBuilder.setPriority(this.priority);
        }
        trafficpolicyBuilder.setSourceZoneProfileId(this.sourceZones);
        trafficpolicyBuilder.setDestinationZoneProfileId(this.destZones);
        trafficpolicyBuilder.setSourceIp(this.sourceIps);
        trafficpolicyBuilder.setSourceCountry(this.sourceCountries);
        trafficpolicyBuilder.setDestinationIp(this.destIps);
        trafficpolicyBuilder.setDestinationCountry(this.destCountries);
        // Each group is rebuilt with OperationBase.Merge and appended to the list just placed on
        // the builder.
        if (!CollectionUtil.isCollectionEmpty(this.securityGroups)) {
            trafficpolicyBuilder.setSecurityGroup(new ArrayList<>());

            for (String securityGroup : this.securityGroups) {
                SecurityGroupBuilder securityGroupBuilder = new SecurityGroupBuilder();
                securityGroupBuilder.setUsergroupName(securityGroup);
                securityGroupBuilder.setOperation(OperationBase.Merge);
                trafficpolicyBuilder.getSecurityGroup().add(securityGroupBuilder.build());
            }
        }

        // Services go back with the same three fields the constructor read. A null or empty list
        // leaves the builder's service list unset.
        if (!CollectionUtil.isCollectionEmpty(this.services)) {
            trafficpolicyBuilder.setService(new ArrayList<>());
            for (ServiceConfig serviceConfig : this.services) {
                ServiceBuilder serviceBuilder = new ServiceBuilder();
                serviceBuilder.setProtocol(serviceConfig.getProtocol());
                serviceBuilder.setSourcePort(serviceConfig.getSourcePort());
                serviceBuilder.setTargetPort(serviceConfig.getTargetPort());
                trafficpolicyBuilder.getService().add(serviceBuilder.build());
            }
        }

        // Unlike the security-group and service checks above, this checks only for null. An empty
        // list therefore still sets an empty application list on the builder. The display variants
        // and the abandoned flag are not carried over.
        if (null != this.applications) {
            trafficpolicyBuilder.setApplication(new ArrayList<>());
            ApplicationBuilder applicationBuilder = null;
            for (ApplicationConfig application : applications) {
                applicationBuilder = new ApplicationBuilder();
                applicationBuilder.setName(application.getName());
                applicationBuilder.setCategory(application.getCategory());
                applicationBuilder.setSubCategory(application.getSubCategory());
                trafficpolicyBuilder.getApplication().add(applicationBuilder.build());
            }
        }
        // 设置traffic策略
        TrafficPolicyBuilder trafficPolicyBuilder = this.trafficPolicy.convertToTrafficPolicyModel();
        trafficpolicyBuilder.setTrafficPolicy(trafficPolicyBuilder.build());
        // Returns the builder rather than a built model, so callers can add fields before
        // building.
        return trafficpolicyBuilder;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public Boolean getPriorityModified() {
        return priorityModified;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getSourceZones() {
        return sourceZones;
    }

    /**
     * When filled by the model constructor, this may be the fixed-size default list, and adding to
     * or removing from it throws UnsupportedOperationException.
     */
    public List<String> getDestZones() {
        return destZones;
    }

    public List<String> getSourceIps() {
        return sourceIps;
    }

    public List<String> getSourceCountries() {
        return sourceCountries;
    }

    public List<String> getDestIps() {
        return destIps;
    }

    public List<String> getDestCountries() {
        return destCountries;
    }

    public List<String> getSecurityGroups() {
        return securityGroups;
    }

    public List<ServiceConfig> getServices() {
        return services;
    }

    public List<ApplicationConfig> getApplications() {
        return applications;
    }

    public String getTimeTemplateId() {
        return timeTemplateId;
    }

    public String getTimeTemplateName() {
        return timeTemplateName;
    }

    public TrafficPolicyConfig getTrafficPolicy() {
        return trafficPolicy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * Any non-null value, true or false, makes convertToFwtrafficpolicyModel include the priority.
     */
    public void setPriorityModified(Boolean priorityModified) {
        this.priorityModified = priorityModified;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSourceZones(List<String> sourceZones) {
        this.sourceZones = sourceZones;
    }

    /**
     * Null here is what the model constructor stores for a list containing "any", and it is passed
     * through unchanged on conversion.
     */
    public void setDestZones(List<String> destZones) {
        this.destZones = destZones;
    }

    public void setSourceIps(List<String> sourceIps) {
        this.sourceIps = sourceIps;
    }

    public void setSourceCountries(List<String> sourceCountries) {
        this.sourceCountries = sourceCountries;
    }

    public void setDestIps(List<String> destIps) {
        this.destIps = destIps;
    }

    public void setDestCountries(List<String> destCountries) {
        this.destCountries = destCountries;
    }

    public void setSecurityGroups(List<String> securityGroups) {
        this.securityGroups = securityGroups;
    }

    public void setServices(List<ServiceConfig> services) {
        this.services = services;
    }

    /**
     * Null leaves applications unset on conversion, while an empty list sends an empty application
     * list.
     */
    public void setApplications(List<ApplicationConfig> applications) {
        this.applications = applications;
    }

    public void setTimeTemplateId(String timeTemplateId) {
        this.timeTemplateId = timeTemplateId;
    }

    public void setTimeTemplateName(String timeTemplateName) {
        this.timeTemplateName = timeTemplateName;
    }

    /**
     * This must be non-null before convertToFwtrafficpolicyModel runs, because that method
     * dereferences it directly.
     */
    public void setTrafficPolicy(TrafficPolicyConfig trafficPolicy) {
        this.trafficPolicy = trafficPolicy;
    }
}
