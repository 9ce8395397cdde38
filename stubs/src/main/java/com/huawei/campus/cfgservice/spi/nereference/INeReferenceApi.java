// Stand-in for the NE reference service of the host: which business config (source) on an NE holds which resource,
// kept in memory; IGenericNeReference and the NE service's client (NeReferenceClient) share what it keeps.
package com.huawei.campus.cfgservice.spi.nereference;

import com.huawei.campus.cfgservice.spi.nereference.model.GenericSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeGlobalVlanSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeLswNgeModeSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeUrlcategorySpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.ReferenceSpiValue;
import com.huawei.campus.cfgservice.spi.nereference.model.TrafficSpiEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class INeReferenceApi {
    public static final INeReferenceApi INSTANCE = new INeReferenceApi();

    /** The kind of reference that holds VLANs; its answers name the business (source type) as resource type. */
    private static final String GLOBAL_VLAN = "GlobalVlan";

    /** Each reference: NE id, resource type, resource id (null for a plain flag), source type, source id. */
    static final Set<List<String>> REFERENCES = ConcurrentHashMap.newKeySet();

    public static INeReferenceApi getInstance() {
        return INSTANCE;
    }

    /**
     * The resource type of a reference entity: a generic entity names its own; the others are named by their
     * class (NeSacEnableSpiEntity "SacEnable", NeAclSpiEntity "Acl", NeGlobalVlanSpiEntity "GlobalVlan",
     * TrafficSpiEntity "Traffic", NeUrlcategorySpiEntity "Urlcategory", ...).
     */
    private static String typeOf(Object entity) {
        if (entity instanceof GenericSpiEntity) {
            return ((GenericSpiEntity) entity).getResourceType();
        }
        return entity.getClass().getSimpleName().replaceFirst("^Ne", "").replace("SpiEntity", "");
    }

    private static List<String> resourceIds(NeSpiEntity entity) {
        List<ReferenceSpiValue> values = entity instanceof GenericSpiEntity ? ((GenericSpiEntity) entity).getValue()
            : null;
        return values == null || values.isEmpty() ? null
            : values.stream().map(ReferenceSpiValue::getId).collect(Collectors.toList());
    }

    /** Whether the reference matches each given field; a null field or resource list matches any. */
    private static boolean matches(List<String> ref, String neId, String resourceType, List<String> resourceIds,
        String sourceType, String sourceId) {
        return (neId == null || neId.equals(ref.get(0))) && Objects.equals(resourceType, ref.get(1))
            && (resourceIds == null || resourceIds.contains(ref.get(2)))
            && (sourceType == null || sourceType.equals(ref.get(3)))
            && (sourceId == null || sourceId.equals(ref.get(4)));
    }

    private static NeReferenceSpiParams find(String neId, String resourceType, List<String> resourceIds,
        String sourceType, String sourceId) {
        Map<List<String>, List<ReferenceSpiValue>> found = new LinkedHashMap<>();
        for (List<String> ref : REFERENCES) {
            if (matches(ref, neId, resourceType, resourceIds, sourceType, sourceId)) {
                List<ReferenceSpiValue> values = found.computeIfAbsent(
                    Arrays.asList(ref.get(0), ref.get(1), ref.get(3), ref.get(4)), k -> new java.util.ArrayList<>());
                if (ref.get(2) != null) {
                    ReferenceSpiValue value = new ReferenceSpiValue();
                    value.setId(ref.get(2));
                    values.add(value);
                }
            }
        }
        NeReferenceSpiParams params = new NeReferenceSpiParams();
        found.forEach((key, values) -> params.getParams().add(new NeReferenceSpiParam(key.get(0),
            GLOBAL_VLAN.equals(key.get(1)) ? key.get(2) : key.get(1), key.get(3), values)));
        return params;
    }

    private static void remove(String neId, String resourceType, List<String> resourceIds, String sourceType,
        String sourceId) {
        REFERENCES.removeIf(ref -> neId != null && matches(ref, neId, resourceType, resourceIds, sourceType, sourceId));
    }

    /** The references of the NE of the entity's type, of its source and resources where it names them. */
    public NeReferenceSpiParams getNeReference(NeSpiEntity entity) throws BusinessException {
        return find(entity.getNeId(), typeOf(entity), resourceIds(entity), entity.getSourceType(),
            entity.getSourceId());
    }

    /** Drops the network's reference to the traffic policy on the NE. */
    public <R> R delNeReference(TrafficSpiEntity entity) {
        remove(entity.getNeId(), typeOf(entity), Collections.singletonList(entity.getId()), entity.getSourceType(),
            entity.getSourceId());
        return null;
    }

    /** The references to the traffic policy (its id or name) on the NE. */
    public NeReferenceSpiParams getNeReference(TrafficSpiEntity entity) {
        return find(entity.getNeId(), typeOf(entity), Collections.singletonList(entity.getId()), entity.getSourceType(),
            entity.getSourceId());
    }

    /** The VLANs that businesses hold on the NE, each answered with the business as its resource type. */
    @SuppressWarnings("unchecked")
    public <R> R getNeReference(NeGlobalVlanSpiEntity entity) {
        return (R) find(entity.getNeId(), typeOf(entity), null, entity.getSourceType(), entity.getSourceId());
    }

    /** The NEs on which the source (a URL-category template) is referenced. */
    @SuppressWarnings("unchecked")
    public <R> R getNeReference(NeUrlcategorySpiEntity entity) {
        return (R) find(null, typeOf(entity), null, entity.getSourceType(), entity.getSourceId());
    }

    /** Drops the switch's NGE-mode reference of the source. */
    public <R> R delNeReference(NeLswNgeModeSpiEntity entity) {
        remove(entity.getNeId(), typeOf(entity), null, entity.getSourceType(), entity.getSourceId());
        return null;
    }

    /** The references of each entity, one after the other. */
    public NeReferenceSpiParams getNeReferenceList(List<NeSpiEntity> entities) throws BusinessException {
        NeReferenceSpiParams params = new NeReferenceSpiParams();
        for (NeSpiEntity entity : entities) {
            params.getParams().addAll(getNeReference(entity).getParams());
        }
        return params;
    }

    /** Keeps (ADD) or drops (DEL) each entity's references: one per resource it names, or a plain one. */
    public void addAndDelNeReference(List<NeSpiEntity> entities) throws BusinessException {
        for (NeSpiEntity entity : entities) {
            List<String> resourceIds = resourceIds(entity);
            if (entity.getAction() == NeSpiEntity.ActionEnum.DEL) {
                remove(entity.getNeId(), typeOf(entity), resourceIds, entity.getSourceType(), entity.getSourceId());
                continue;
            }
            for (String resourceId : resourceIds == null ? Collections.<String>singletonList(null) : resourceIds) {
                REFERENCES.add(Arrays.asList(entity.getNeId(), typeOf(entity), resourceId, entity.getSourceType(),
                    entity.getSourceId()));
            }
        }
    }
}
