/*
 * Keeps each tenant's custom fields and their LDAP attribute links in memory; a link gets a field
 * id, name and order in getLdapCustomFields only after addCustomField has created the field whose
 * customFieldN attribute equals the link's attrId.
 */
package com.huawei.campus.acm.accessuser.model.api;

import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDetail;
import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the account service's custom account fields and their links to LDAP attributes:
 * keeps each tenant's fields (added with addCustomField) and the links it is given
 */
@Component
public class AccountFieldServiceImpl implements AccountCustomFieldService, UserLdapRelService {
    private final Map<String, Map<String, String>> fields = new ConcurrentHashMap<>();

    private final Map<String, String> fieldNames = new ConcurrentHashMap<>();

    private final List<UserLdapRelDto> relations = new CopyOnWriteArrayList<>();

    /**
     * Defines a custom account field of a tenant, held in the next free customField1..10.
     *
     * @param tenantId tenant
     * @param name field name
     * @return field id
     */
    public synchronized String addCustomField(String tenantId, String name) {
        Map<String, String> tenantFields = fields.computeIfAbsent(tenantId, key -> new LinkedHashMap<>());
        String id = UUID.randomUUID().toString();
        tenantFields.put(id, "customField" + (tenantFields.size() + 1));
        fieldNames.put(id, name);
        return id;
    }

    @Override
    public Map<String, String> getIdAttrIdMap(String tenantId) {
        return new LinkedHashMap<>(fields.getOrDefault(tenantId, new LinkedHashMap<>()));
    }

    @Override
    public void deleteRelations(String tenantId, String ldapServerId) {
        relations.removeIf(rel -> tenantId.equals(rel.getTenantId()) && ldapServerId.equals(rel.getLdapServerId()));
    }

    @Override
    public void saveRelations(List<UserLdapRelDto> list) {
        list.forEach(rel -> rel.setId(rel.getId() == null ? UUID.randomUUID().toString() : rel.getId()));
        relations.addAll(list);
    }

    @Override
    public List<UserLdapRelDetail> getLdapCustomFields(String tenantId, String ldapServerId) {
        Map<String, String> tenantFields = getIdAttrIdMap(tenantId);
        return getRelationByTenantId(tenantId, ldapServerId).stream().map(rel -> {
            UserLdapRelDetail detail = new UserLdapRelDetail();
            detail.setAttrId(rel.getAttrId());
            detail.setLdapAttrId(rel.getLdapAttrId());
            tenantFields.forEach((id, attr) -> {
                if (attr.equals(rel.getAttrId())) {
                    detail.setCustomFieldId(id);
                    detail.setCustomFieldName(fieldNames.get(id));
                    detail.setAttrOrder(Integer.valueOf(attr.substring("customField".length())));
                }
            });
            return detail;
        }).collect(Collectors.toList());
    }

    @Override
    public List<UserLdapRelDto> getRelationByTenantId(String tenantId, String ldapServerId) {
        return relations.stream()
            .filter(rel -> tenantId.equals(rel.getTenantId()) && ldapServerId.equals(rel.getLdapServerId()))
            .collect(Collectors.toList());
    }
}
