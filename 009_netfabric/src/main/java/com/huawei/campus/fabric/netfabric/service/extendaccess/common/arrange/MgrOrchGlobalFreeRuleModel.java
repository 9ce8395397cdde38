/*
 * Holds a global free-rule configuration: an id, a name, and references to one IPv4 and one IPv6
 * ACL template entity, set through the constructor or the setters. Its mgrConfigMerge override
 * only logs, so a merge through this type leaves the config maps unchanged.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局免认证配置模型
 *
 */
public class MgrOrchGlobalFreeRuleModel extends MgrOrchAbstractConfig {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchGlobalFreeRuleModel.class);

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * ipv4模版entity
     */
    private MgrOrchIpv4AclTemplateEntity ipv4AclTemplateEntity;
    /**
     * ipv6模版entity
     */
    private MgrOrchIpv6AclTemplateEntity ipv6AclTemplateEntity;



    public MgrOrchGlobalFreeRuleModel() {
    }

    /**
     * Stores the given references as they are; no argument is checked, so any of them may be null.
     */
    public MgrOrchGlobalFreeRuleModel(String id, String name, MgrOrchIpv4AclTemplateEntity ipv4AclTemplateEntity,
        MgrOrchIpv6AclTemplateEntity ipv6AclTemplateEntity) {
        this.id = id;
        this.name = name;
        this.ipv4AclTemplateEntity = ipv4AclTemplateEntity;
        this.ipv6AclTemplateEntity = ipv6AclTemplateEntity;
    }

    /**
     * Neither configMaps nor configs is read or modified; the call only writes one info log line.
     */
    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
                                  MgrOrchNetElementConfModel configs) {
        log.info("start to merge global free rule config.");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }



    public MgrOrchIpv4AclTemplateEntity getIpv4AclTemplateEntity() {
        return ipv4AclTemplateEntity;
    }

    public MgrOrchIpv6AclTemplateEntity getIpv6AclTemplateEntity() {
        return ipv6AclTemplateEntity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }



    /**
     * Replaces the IPv4 template reference; the entity is kept by reference, not copied.
     */
    public void setIpv4AclTemplateEntity(
            MgrOrchIpv4AclTemplateEntity ipv4AclTemplateEntity) {
        this.ipv4AclTemplateEntity = ipv4AclTemplateEntity;
    }

    public void setIpv6AclTemplateEntity(
            MgrOrchIpv6AclTemplateEntity ipv6AclTemplateEntity) {
        this.ipv6AclTemplateEntity = ipv6AclTemplateEntity;
    }

}
