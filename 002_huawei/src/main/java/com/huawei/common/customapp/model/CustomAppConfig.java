/*
 * Carries one custom application's settings for a flow queue profile, either filled through
 * setters or copied from a profile DTO with each match rule converted to a rule object.
 */
package com.huawei.common.customapp.model;

import com.huawei.campus.cfgservice.spi.profile.appprofile.model.CustomAppProfileDto;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

@Getter
@Setter
@ToString
public class CustomAppConfig {
    private String id;
    private Integer index;
    private String name;
    private List<CustomAppRule> customAppRuleList;
    private OperationBase operation;
    private String flowQueueProfileId;

    public CustomAppConfig() {}

    public CustomAppConfig(String flowQueueProfileId, CustomAppProfileDto app) {
        this.id = app.getId();
        this.name = app.getName();
        this.index = app.getIndex();
        this.flowQueueProfileId = flowQueueProfileId;
        // Only the DTO constructor sets Replace; the empty constructor leaves operation null.
        this.operation = OperationBase.Replace;
        // The DTO's rule list is streamed directly, so it must be non-null; rule order is kept.
        List<CustomAppRule> customAppRules = app.getRules().stream().map(rule -> new CustomAppRule(rule))
            .collect(Collectors.toList());
        this.customAppRuleList = customAppRules;
    }

}
