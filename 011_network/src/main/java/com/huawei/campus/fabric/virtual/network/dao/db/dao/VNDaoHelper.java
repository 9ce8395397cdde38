/*
 * Appends optional filter clauses to a caller's VNEntity HQL that already contains a where clause,
 * adding each value to params. Each placeholder is numbered with params.size() at the moment it is
 * written, so hql and params must arrive in step. Filters are applied in a fixed order: tenant,
 * fabric, type and network-type filters, ids, then a case-insensitive name keyword.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNBatchQueryEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserGwLocation;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 虚拟网络 Dao Helper.
 */
public final class VNDaoHelper {
    /**
     * The private constructor prevents instantiation; the helper offers only static methods.
     */
    private VNDaoHelper() {
    }

    /**
     * Initialization query conditions
     *
     * @param condition condition
     * @param hql hql
     * @param params params
     */
    public static void initWhereParams(VNBatchQueryEntity condition, StringBuilder hql, List<Object> params) {
        // An empty tenantId adds no tenant filter.
        if (StringUtil.isNotEmpty(condition.getTenantId())) {
            hql.append(" and tf.tenantId = ?").append(params.size()).append(' ');
            params.add(condition.getTenantId());
        }

        if (StringUtil.isNotEmpty(condition.getFabricId())) {
            hql.append(" and tf.fabricId = ?").append(params.size()).append(' ');
            params.add(condition.getFabricId());
        }

        // 拼接VN类型及网络类型的HQL
        initAdvancedParam(condition, hql, params);

        // The whole id collection binds a single in-placeholder; an empty or null collection adds
        // no clause.
        if (!CollectionUtil.isCollectionEmpty(condition.getVnIds())) {
            hql.append(" and tf.id in ?").append(params.size()).append(' ');
            params.add(condition.getVnIds());
        }

        if (StringUtil.isNotEmpty(condition.getKeyword())) {
            // The keyword goes through transSpecialChar, is lowercased and wrapped in % for a
            // contains match on the lowercased name, with backslash declared as the escape
            // character.
            String queryValue =
                    "%" + StringUtil.toLowerCase(CommonStringUtil.transSpecialChar(condition.getKeyword())) + '%';
            hql.append(" and lower(tf.name) like ?").append(params.size()).append(" ESCAPE '\\'");
            params.add(queryValue);
        }
    }

    private static void initAdvancedParam(VNBatchQueryEntity condition, StringBuilder hql, List<Object> params) {
        if (condition.getVnType() != null) {
            hql.append(" and tf.type = ?").append(params.size()).append(' ');
            params.add(condition.getVnType());
        }

        // true selects L2_VLAN and L3_VLAN; false selects L3_NETWORK and L2_NETWORK; null adds no
        // filter.
        if (condition.getEnableVlanNet() != null) {
            hql.append(" and tf.networkType in ?").append(params.size()).append(' ');
            params.add(condition.getEnableVlanNet()
                    ? Arrays.asList(NetworkType.L2_VLAN, NetworkType.L3_VLAN)
                    : Arrays.asList(NetworkType.L3_NETWORK, NetworkType.L2_NETWORK));
        }

        // This clause is independent of the one above, so when both are set the results must
        // satisfy both. For example, enableVlanNet true with INFABRIC leaves only L3_VLAN. Any
        // location other than INFABRIC selects the two L2 types.
        if (condition.getUserGwLocation() != null) {
            hql.append(" and tf.networkType in ?").append(params.size()).append(' ');
            params.add(UserGwLocation.INFABRIC.equals(condition.getUserGwLocation())
                    ? Arrays.asList(NetworkType.L3_NETWORK, NetworkType.L3_VLAN)
                    : Arrays.asList(NetworkType.L2_NETWORK, NetworkType.L2_VLAN));
        }
    }
}
