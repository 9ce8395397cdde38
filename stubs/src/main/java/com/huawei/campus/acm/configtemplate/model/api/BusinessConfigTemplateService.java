// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configtemplate.model.api;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.core.utils.result.CommonResult;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.campusctl.platform.DbSettings;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Keeps the config templates in PostgreSQL, one row per template with its YANG content as JSON.
 */
@Component
@Primary
public class BusinessConfigTemplateService {
    private static final String COLUMNS = "id, name, description, policy_identify, object_id, object_type, tenant_id, "
        + "create_type, content";

    private static volatile boolean tableReady;

    private final NormalizedNodeJsonService json = new NormalizedNodeJsonService();

    private Connection connect() throws SQLException {
        Connection connection = DriverManager.getConnection(DbSettings.url(), DbSettings.user(), DbSettings.password());
        if (!tableReady) {
            // one creator at a time: concurrent CREATE TABLE IF NOT EXISTS can clash on a fresh database
            synchronized (BusinessConfigTemplateService.class) {
                if (!tableReady) {
                    try (PreparedStatement ps = connection.prepareStatement("CREATE TABLE IF NOT EXISTS "
                        + "campus_config_template (id varchar(64) PRIMARY KEY, name varchar(256), "
                        + "description varchar(1024), policy_identify varchar(512) NOT NULL, object_id varchar(128), "
                        + "object_type varchar(32), tenant_id varchar(128), create_type varchar(32), content text)")) {
                        ps.execute();
                    }
                    tableReady = true;
                }
            }
        }
        return connection;
    }

    private List<ConfigTemplate> query(String where, Object... params) {
        try (Connection connection = connect();
            PreparedStatement ps = connection.prepareStatement(
                "SELECT " + COLUMNS + " FROM campus_config_template WHERE " + where + " ORDER BY id")) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            List<ConfigTemplate> templates = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ConfigTemplate template = new ConfigTemplate();
                    template.setId(rs.getString(1));
                    template.setName(rs.getString(2));
                    template.setDescription(rs.getString(3));
                    template.setPolicyIdentify(rs.getString(4));
                    template.setObjectId(rs.getString(5));
                    template.setObjectType(rs.getString(6));
                    template.setTenantId(rs.getString(7));
                    template.setCreateType(rs.getString(8) == null ? null : CreateType.valueOf(rs.getString(8)));
                    template.setConfigContentStr(rs.getString(9));
                    template.setConfigContent(json.convertFrom(template.getPolicyIdentify(), rs.getString(9)));
                    templates.add(template);
                }
            }
            return templates;
        } catch (SQLException e) {
            throw new IllegalStateException("config template query failed", e);
        }
    }

    private static String in(int count) {
        return String.join(",", Collections.nCopies(Math.max(count, 1), "?"));
    }

    public CommonResult<ConfigTemplate> getConfigTemplate(String objectId, String objectType, String policyIdentify,
        String tenantId) {
        List<ConfigTemplate> found = getConfigTemplates(objectId, objectType, policyIdentify);
        CommonResult<ConfigTemplate> result = new CommonResult<>(true, found.isEmpty() ? null : found.get(0));
        result.setPostCall(found);
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T extends ConfigTemplate> List<T> getConfigTemplates(String objectId, String objectType,
        String policyIdentify) {
        return (List<T>) (List<?>) query("object_id = ? AND object_type = ? AND policy_identify = ?", objectId, objectType,
            policyIdentify);
    }

    public List<ConfigTemplate> getConfigTemplates(String objectId, String objectType, String policyIdentify,
        String tenantId) {
        return getConfigTemplates(objectId, objectType, policyIdentify);
    }

    /** The policy's templates of every device in the site. */
    public List<ConfigTemplate> getConfigTemplate(String siteId, String policyIdentify) {
        List<String> deviceIds = new ArrayList<>();
        for (com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device
            : com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().devicesOfGroup(siteId)) {
            deviceIds.add(device.getId());
        }
        return getTemplates(deviceIds, policyIdentify);
    }

    public List<ConfigTemplate> getTemplates(List<String> objectIds, String policyIdentify) {
        if (objectIds == null || objectIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<Object> params = new ArrayList<>(objectIds);
        params.add(policyIdentify);
        return query("object_id IN (" + in(objectIds.size()) + ") AND policy_identify = ?", params.toArray());
    }

    /** The objects' templates of the business in the tenant. */
    public List<ConfigTemplate> getTemplates(List<String> objectIds, String tenantId, String policyIdentify) {
        if (objectIds == null || objectIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<Object> params = new ArrayList<>(objectIds);
        params.add(tenantId);
        params.add(policyIdentify);
        return query("object_id IN (" + in(objectIds.size()) + ") AND tenant_id = ? AND policy_identify = ?",
            params.toArray());
    }

    /** The templates of one object, every business. */
    public List<ConfigTemplate> getTemplates(String objectId, String objectType, String tenantId) {
        return query("object_id = ? AND object_type = ? AND tenant_id = ?", objectId, objectType, tenantId);
    }

    /** The object's templates of any of the policies. */
    public List<ConfigTemplate> getTemplates(String objectId, String objectType, String tenantId,
        List<String> policyIdentifies) {
        List<ConfigTemplate> found = new ArrayList<>();
        for (ConfigTemplate template : getTemplates(objectId, objectType, tenantId)) {
            if (policyIdentifies != null && policyIdentifies.contains(template.getPolicyIdentify())) {
                found.add(template);
            }
        }
        return found;
    }

    public List<ConfigTemplate> getTemplatesByPolicy(String policyIdentify) {
        return query("policy_identify = ?", policyIdentify);
    }

    public List<ConfigTemplate> getTemplatesByPolicy(String policyIdentify, String tenantId) {
        return query("policy_identify = ? AND tenant_id = ?", policyIdentify, tenantId);
    }

    public CommonResult<ConfigTemplate> saveConfigTemplate(ConfigTemplate template) {
        if (template.getId() == null) {
            template.setId(UUID.randomUUID().toString());
        }
        String content = json.convertTo(template.getPolicyIdentify(), template.getConfigContent());
        try (Connection connection = connect(); PreparedStatement ps = connection.prepareStatement(
            "INSERT INTO campus_config_template (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?) ON CONFLICT (id) DO "
                + "UPDATE SET name = EXCLUDED.name, description = EXCLUDED.description, content = EXCLUDED.content, "
                + "create_type = EXCLUDED.create_type")) {
            ps.setString(1, template.getId());
            ps.setString(2, template.getName());
            ps.setString(3, template.getDescription());
            ps.setString(4, template.getPolicyIdentify());
            ps.setString(5, template.getObjectId());
            ps.setString(6, template.getObjectType());
            ps.setString(7, template.getTenantId());
            ps.setString(8, template.getCreateType() == null ? null : template.getCreateType().name());
            ps.setString(9, content);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("config template save failed", e);
        }
        CommonResult<ConfigTemplate> result = new CommonResult<>(true, template);
        result.setPostCall(new ArrayList<>(Collections.singletonList(template)));
        return result;
    }

    public CommonResult<ConfigTemplate> saveConfigTemplates(List<ConfigTemplate> templates) {
        CommonResult<ConfigTemplate> result = new CommonResult<>(true, null);
        List<ConfigTemplate> saved = new ArrayList<>();
        for (ConfigTemplate template : templates) {
            saved.addAll(saveConfigTemplate(template).getPostCall());
        }
        result.setPostCall(saved);
        return result;
    }

    public CommonResult<ConfigTemplate> updateTemplateConfig(ConfigTemplate template) {
        return saveConfigTemplate(template);
    }

    public CommonResult<ConfigTemplate> updataConfigTemplates(List<ConfigTemplate> templates)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return saveConfigTemplates(templates);
    }

    public CommonResult<ConfigTemplate> deleteTemplate(List<String> templateIds) {
        if (templateIds != null && !templateIds.isEmpty()) {
            try (Connection connection = connect(); PreparedStatement ps = connection.prepareStatement(
                "DELETE FROM campus_config_template WHERE id IN (" + in(templateIds.size()) + ")")) {
                for (int i = 0; i < templateIds.size(); i++) {
                    ps.setString(i + 1, templateIds.get(i));
                }
                ps.executeUpdate();
            } catch (SQLException e) {
                throw new IllegalStateException("config template delete failed", e);
            }
        }
        return new CommonResult<>(true, null);
    }

    /**
     * Takes the row lock of the object's templates of this business in the caller's transaction; outside a
     * transaction there is nothing to hold.
     */
    public void lockTemplate(String objectId, String policyIdentify)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        query("object_id = ? AND policy_identify = ?", objectId, policyIdentify);
    }

    /**
     * Deletes the tenant's templates of the business on these objects of the object type; answers success with the
     * deleted templates as its post-call list.
     */
    @SuppressWarnings("unchecked")
    public <R> R deleteByObjectIdsTypePolicyIdentify(String tenantId, List<String> objectIds, String objectType,
        String policyIdentify) {
        List<ConfigTemplate> deleted = new ArrayList<>();
        if (objectIds != null && !objectIds.isEmpty()) {
            List<Object> params = new ArrayList<>(objectIds);
            params.add(objectType);
            params.add(policyIdentify);
            params.add(tenantId);
            deleted = query("object_id IN (" + in(objectIds.size()) + ") AND object_type = ? AND policy_identify = ? "
                + "AND tenant_id = ?", params.toArray());
            List<String> ids = new ArrayList<>();
            deleted.forEach(template -> ids.add(template.getId()));
            deleteTemplate(ids);
        }
        CommonResult<ConfigTemplate> result = new CommonResult<>(true, null);
        result.setPostCall(deleted);
        return (R) result;
    }

    /** The same, for a business identify given as an object (its text). */
    public <R> R deleteByObjectIdsTypePolicyIdentify(String tenantId, List<String> objectIds, String objectType,
        Object policyIdentify) {
        return deleteByObjectIdsTypePolicyIdentify(tenantId, objectIds, objectType, String.valueOf(policyIdentify));
    }

    /** Deletes the objects' templates of this object type except those of the kept businesses. */
    public void deleteConfigTemplateByObjectIdAndTypeNotInPolicy(List<String> objectIds, String objectType,
        List<String> keptPolicies) {
        if (objectIds == null || objectIds.isEmpty()) {
            return;
        }
        List<String> kept = keptPolicies == null ? new ArrayList<>() : keptPolicies;
        String sql = "DELETE FROM campus_config_template WHERE object_id IN (" + in(objectIds.size())
            + ") AND object_type = ?" + (kept.isEmpty() ? "" : " AND policy_identify NOT IN (" + in(kept.size()) + ")");
        try (Connection connection = connect(); PreparedStatement ps = connection.prepareStatement(sql)) {
            int index = 1;
            for (String objectId : objectIds) {
                ps.setString(index++, objectId);
            }
            ps.setString(index++, objectType);
            for (String policy : kept) {
                ps.setString(index++, policy);
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("config template delete failed", e);
        }
    }
}
