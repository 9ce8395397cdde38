package com.huawei.lsw.lswdefend.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 一个防护策略里面的白名单列表
 *
 */
@Getter
@Setter
@ToString
public class WhiteListDto {
    /**
     * 白名单类型
     * 包含 profile、custom
     */
    private String aclConfigType;

    /**
     * 白名单ID
     */
    private String aclProfileId;

    /**
     * 白名单名称
     */
    private String aclProfileName;

    /**
     * 白名单的配置项
     */
    private List<CustomAclRule> customAclRuleList;
}
