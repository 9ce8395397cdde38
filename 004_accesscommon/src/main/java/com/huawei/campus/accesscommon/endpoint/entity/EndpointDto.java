/*
 * Builds a serializable view of an access endpoint from either a stored endpoint entity or its
 * cache entity, filling its group fields from the endpoint group cache. Both static factories copy
 * the scalar fields and then call a group helper that fetches the endpoint's groups in one batch
 * call through the EndpointGrpMgrResServiceImpl singleton. The entity path places one device group
 * and one OS group into classification, vendor and model by tree level, fetching ancestors one id
 * at a time. The cache path instead looks up each layer id it already holds. Only the cache path
 * derives the expiration status and sets credibility, and only the entity path sets the serial
 * number.
 */
package com.huawei.campus.accesscommon.endpoint.entity;

import com.huawei.campus.accesscommon.endpoint.service.EndpointGrpMgrResServiceImpl;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;

public class EndpointDto implements Serializable {
    private static final long serialVersionUID = 366588462149920083L;

    /**
     * Approval value that makes getExpirationStatus check the date; any other approval value
     * yields ZERO.
     */
    private static final int APPROVED_CODE = 1;

    /**
     * Expiration outcomes from getExpirationStatus: NO_EXPIRED when approved and the date has not
     * passed, EXPIRED when approved and past, ZERO when not approved.
     */
    private static final int NO_EXPIRED = 1;

    private static final int EXPIRED = -1;

    private static final Integer ZERO = 0;

    /**
     * Separator that toString puts between the tenant, group and serial number fields.
     */
    private static final String SPLIT = ",";

    private String mac;

    private String tenantId;

    private String serialNumber;

    private boolean blocked;

    /**
     * Device groups are filled by level from the single device group on the entity path, or from
     * one layer id each on the cache path; they stay null when nothing resolves.
     */
    private EndpointGroupDto deviceClassification;

    private EndpointGroupDto deviceVender;

    private EndpointGroupDto deviceModel;

    /**
     * OS groups follow the same scheme as the device fields; on the cache path they come from the
     * first, second and third layer ids.
     */
    private EndpointGroupDto osClassification;

    private EndpointGroupDto osVender;

    private EndpointGroupDto osModel;

    /**
     * Set only when the endpoint's self-defined group id is found among its fetched groups.
     */
    private EndpointGroupDto selfDefinedGroup;

    private int approvalStatus;

    /**
     * Copied as given from EndPointEntity, but computed as -1, 0 or 1 from approval and expiration
     * date on the cache path.
     */
    private int expirationStatus;

    private int source;

    private boolean registered;

    private boolean identified;

    /**
     * Only fromCacheEntity sets this; a DTO built from EndPointEntity keeps 0.
     */
    private int credibility;

    /**
     * 将终端对应实体类转换为运营接口返回对象
     * 需要对终端所属分组重新处理
     *
     * @param endPointEntity 转换前对象
     * @return 转换后对象
     */
    public static EndpointDto fromEndpointEntity(EndPointEntity endPointEntity) {
        // A null entity yields null, not an empty DTO, so callers must null-check the result.
        if (endPointEntity == null) {
            return null;
        }
        EndpointDto endpointDto = new EndpointDto();
        endpointDto.setTenantId(endPointEntity.getTenantId());
        endpointDto.setMac(endPointEntity.getMac());
        endpointDto.setSerialNumber(endPointEntity.getSerialNumber());
        endpointDto.setBlocked(endPointEntity.isBlocked());
        endpointDto.setApprovalStatus(endPointEntity.getApproved());
        endpointDto.setRegistered(endPointEntity.isRegistered());
        endpointDto.setIdentified(endPointEntity.isIdentified());
        // The entity already carries its expiration status, so it is copied rather than recomputed
        // as in fromCacheEntity.
        endpointDto.setExpirationStatus(endPointEntity.getExpirationStatus());
        endpointDto.setSource(endPointEntity.getSource());
        // Group fields are filled last; if the group cache returns nothing they all stay null.
        processEndPointEntityGroup(endPointEntity, endpointDto);
        return endpointDto;
    }

    /**
     * Fetches all of the entity's groups in one batch call and resolves the device, OS and
     * self-defined group ids against that map. An id missing from the map passes null on, which
     * each helper ignores. A null or empty map skips group filling entirely.
     */
    private static void processEndPointEntityGroup(EndPointEntity endPointEntity, EndpointDto endpointDto) {
        Map<String, EndpointGroupCacheEntity> endpointGroupCacheEntityMap =
            EndpointGrpMgrResServiceImpl
            .getInstance()
            .getGrpCacheByIds(endPointEntity.getGroupIds());
        if (MapUtils.isNotEmpty(endpointGroupCacheEntityMap)) {
            processDeviceGroup(endpointDto, endpointGroupCacheEntityMap.get(endPointEntity.getDeviceGrpId()));
            processOsGroup(endpointDto, endpointGroupCacheEntityMap.get(endPointEntity.getOsGrpId()));
            processSelfDefinedGroup(endpointDto, endpointGroupCacheEntityMap.get(endPointEntity.getSelfGrpId()));
        }
    }

    /**
     * 将终端对应实体类缓存实体转换为运营接口返回对象
     * 需要对终端所属分组重新处理
     *
     * @param endPointEntity 转换前对象
     * @return 转换后对象
     */
    public static EndpointDto fromCacheEntity(EndpointCacheEntity endPointEntity) {
        // A null cache entity yields null, as in fromEndpointEntity.
        if (endPointEntity == null) {
            return null;
        }
        EndpointDto endpointDto = new EndpointDto();
        endpointDto.setTenantId(endPointEntity.getTenantId());
        endpointDto.setMac(endPointEntity.getMac());
        endpointDto.setBlocked(endPointEntity.isBlocked());
        endpointDto.setApprovalStatus(endPointEntity.getApproved());
        // Recomputed from approval and date at call time, so the same cache entry can give a
        // different status later; for example, approved 1 with a date already past gives -1.
        endpointDto.setExpirationStatus(getExpirationStatus(endPointEntity.getApproved(),
            endPointEntity.getExpirationDate()));
        endpointDto.setRegistered(endPointEntity.isRegistered());
        endpointDto.setIdentified(endPointEntity.isIdentified());
        endpointDto.setSource(endPointEntity.getSource());
        // Credibility is only available on this path; serialNumber is never set here and stays
        // null.
        endpointDto.setCredibility(endPointEntity.getCredibility());
        processEndPointCacheGroup(endpointDto, endPointEntity);
        return endpointDto;
    }

    /**
     * Resolves each layer id the cache entity holds against the endpoint's fetched groups. The six
     * device and OS layer ids are matched by group short id. The self-defined group id is matched
     * against the map as returned by the service.
     */
    private static void processEndPointCacheGroup(EndpointDto endpointDto,
                                                  EndpointCacheEntity endPointEntity) {
        Map<String, EndpointGroupCacheEntity> endpointGroupMap = EndpointGrpMgrResServiceImpl.getInstance()
            .getGrpCacheByIds(endPointEntity.getGroupIds());
        if (MapUtils.isNotEmpty(endpointGroupMap)) {
            // Re-keys the fetched groups by groupShortId, falling back to the group id when
            // StringUtil finds the short id empty. If two groups share a key, the first one seen
            // wins. For example, a group with id g1 and short id 7 is found under 7, and one with
            // id g2 and no short id is found under g2.
            Map<String, EndpointGroupCacheEntity> endpointGroupShortMap = endpointGroupMap.values()
                .stream()
                .collect(Collectors.toMap(group -> StringUtil.isStringEmpty(group.getGroupShortId())
                    ? group.getId() : group.getGroupShortId(), entity -> entity, (o1, o2) -> o1));
            // Each lookup runs only for a non-null id, so an absent layer leaves its field null;
            // an id with no matching group passes null to fromEndpointGroupEntity.
            Optional.ofNullable(endPointEntity.getDeviceTypeId())
                    .ifPresent(id -> endpointDto.setDeviceClassification(EndpointGroupDto
                        .fromEndpointGroupEntity(endpointGroupShortMap.get(id))));
            Optional.ofNullable(endPointEntity.getVendorId())
                    .ifPresent(id -> endpointDto.setDeviceVender(
                        EndpointGroupDto.fromEndpointGroupEntity(endpointGroupShortMap.get(id))));
            Optional.ofNullable(endPointEntity.getDeviceModelId())
                    .ifPresent(id -> endpointDto.setDeviceModel(
                        EndpointGroupDto.fromEndpointGroupEntity(endpointGroupShortMap.get(id))));
            // OS layers map in reverse order of their names: the third layer goes to osModel, the
            // second to osVender and the first to osClassification.
            Optional.ofNullable(endPointEntity.getOsThirdLayerId())
                    .ifPresent(id -> endpointDto.setOsModel(EndpointGroupDto.
                        fromEndpointGroupEntity(endpointGroupShortMap.get(id))));
            Optional.ofNullable(endPointEntity.getOsSecondLayerId())
                    .ifPresent(id -> endpointDto.setOsVender(EndpointGroupDto.
                        fromEndpointGroupEntity(endpointGroupShortMap.get(id))));
            Optional.ofNullable(endPointEntity.getOsFirstLayerId())
                    .ifPresent(id -> endpointDto.setOsClassification(EndpointGroupDto.
                        fromEndpointGroupEntity(endpointGroupShortMap.get(id))));
            // Uses endpointGroupMap, not the short-id map, so this id must match the keys returned
            // by getGrpCacheByIds.
            Optional.ofNullable(endPointEntity.getSelfDefineGroupId())
                    .ifPresent(id -> endpointDto.setSelfDefinedGroup(EndpointGroupDto.
                        fromEndpointGroupEntity(endpointGroupMap.get(id))));
        }
    }

    /**
     * Returns ZERO unless approved equals APPROVED_CODE; an approved endpoint gets EXPIRED or
     * NO_EXPIRED from isExpired. For example, approved 2 gives 0 whatever the date, and approved 1
     * with date 0 gives 1.
     */
    private static int getExpirationStatus(int approved, long expirationDate) {
        int expired = ZERO;
        if (approved == APPROVED_CODE) {
            expired = isExpired(expirationDate) ? EXPIRED : NO_EXPIRED;
        }
        return expired;
    }

    /**
     * A date of zero or less counts as never expiring. Otherwise it is compared in epoch
     * milliseconds with the current time, so a date equal to now is not yet expired.
     */
    private static boolean isExpired(long expirationDate) {
        return expirationDate > 0 && expirationDate < System.currentTimeMillis();
    }

    /**
     * Fills device classification, vendor and model from one device group by its tree level. At
     * level 3 or higher the group fills its own tier, and higher tiers fetch their ancestors from
     * the cache one id at a time. Levels below 3 set nothing.
     */
    private static void processDeviceGroup(EndpointDto endpointDto, EndpointGroupCacheEntity deviceGroupCache) {
        if (deviceGroupCache == null) {
            return;
        }
        // Drops the first character of fullPath and splits on slashes, so "/r/a/b/c/d/m" gives [r,
        // a, b, c, d, m]. fullPath must be non-null, and at level 5 or above it must yield at
        // least five segments for the index reads below.
        String[] ids = deviceGroupCache.getFullPath().substring(1).split("/");
        if (deviceGroupCache.getLevel() >= 5) {
            endpointDto.setDeviceModel(EndpointGroupDto.fromEndpointGroupEntity(deviceGroupCache));
            // Vendor and classification come from the segments at index 4 and index 3 of the path,
            // and each is looked up separately in the group cache.
            EndpointGroupDto deviceVendorGroup = getEndpointGroupById(ids[4]);
            endpointDto.setDeviceVender(deviceVendorGroup);
            EndpointGroupDto classificationGroup = getEndpointGroupById(ids[3]);
            endpointDto.setDeviceClassification(classificationGroup);
        } else if (deviceGroupCache.getLevel() == 4) {
            endpointDto.setDeviceVender(EndpointGroupDto.fromEndpointGroupEntity(deviceGroupCache));
            // At level 4 the parent id alone gives the classification, so the split path is not
            // used.
            EndpointGroupDto classificationGroup = getEndpointGroupById(deviceGroupCache.getParentId());
            endpointDto.setDeviceClassification(classificationGroup);
        } else if (deviceGroupCache.getLevel() == 3) {
            endpointDto.setDeviceClassification(EndpointGroupDto.fromEndpointGroupEntity(deviceGroupCache));
        }
    }

    /**
     * Applies the processDeviceGroup level rules to the OS fields: the group itself becomes model,
     * vendor or classification at level 5 or above, level 4 and level 3, with the same path-index
     * and parent lookups for ancestors.
     */
    private static void processOsGroup(EndpointDto endpointDto, EndpointGroupCacheEntity osGroupCache) {
        if (osGroupCache == null) {
            return;
        }
        String[] ids = osGroupCache.getFullPath().substring(1).split("/");
        if (osGroupCache.getLevel() >= 5) {
            endpointDto.setOsModel(EndpointGroupDto.fromEndpointGroupEntity(osGroupCache));
            EndpointGroupDto osVendorGroup = getEndpointGroupById(ids[4]);
            endpointDto.setOsVender(osVendorGroup);
            EndpointGroupDto osClassGroup = getEndpointGroupById(ids[3]);
            endpointDto.setOsClassification(osClassGroup);
        } else if (osGroupCache.getLevel() == 4) {
            endpointDto.setOsVender(EndpointGroupDto.fromEndpointGroupEntity(osGroupCache));
            EndpointGroupDto osClassGroup = getEndpointGroupById(osGroupCache.getParentId());
            endpointDto.setOsClassification(osClassGroup);
        } else if (osGroupCache.getLevel() == 3) {
            endpointDto.setOsClassification(EndpointGroupDto.fromEndpointGroupEntity(osGroupCache));
        }
    }

    /**
     * A null group leaves selfDefinedGroup as it was.
     */
    private static void processSelfDefinedGroup(EndpointDto endpointDto, EndpointGroupCacheEntity selfDefinedGroup) {
        if (null != selfDefinedGroup) {
            endpointDto.setSelfDefinedGroup(EndpointGroupDto.fromEndpointGroupEntity(selfDefinedGroup));
        }
    }

    /**
     * Single-id cache lookup for ancestors that are not in the batch map; the result, found or
     * not, is passed to fromEndpointGroupEntity.
     */
    private static EndpointGroupDto getEndpointGroupById(String id) {
        EndpointGroupCacheEntity deviceGroupCache = EndpointGrpMgrResServiceImpl.getInstance().getGrpCacheById(id);
        return EndpointGroupDto.fromEndpointGroupEntity(deviceGroupCache);
    }

    /**
     * Starts with the tenant id, or an empty string when it is null, then appends the
     * comma-separated group fields and serial number. mac and the status fields are left out, and
     * null fields print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sbf = new StringBuilder(this.tenantId == null ? "" : this.tenantId);
        sbf.append(SPLIT).append(this.deviceClassification).append(SPLIT).append(this.deviceVender)
                .append(SPLIT).append(this.deviceModel).append(SPLIT).append(this.serialNumber).append(SPLIT)
                .append(this.osClassification).append(SPLIT).append(this.osVender).append(SPLIT).append(this.osModel);
        return sbf.toString();
    }

    public String getMac() {
        return this.mac;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public EndpointGroupDto getDeviceClassification() {
        return this.deviceClassification;
    }

    public EndpointGroupDto getDeviceVender() {
        return this.deviceVender;
    }

    public EndpointGroupDto getDeviceModel() {
        return this.deviceModel;
    }

    public EndpointGroupDto getOsClassification() {
        return this.osClassification;
    }

    public EndpointGroupDto getOsVender() {
        return this.osVender;
    }

    public EndpointGroupDto getOsModel() {
        return this.osModel;
    }

    public EndpointGroupDto getSelfDefinedGroup() {
        return selfDefinedGroup;
    }

    public int getApprovalStatus() {
        return this.approvalStatus;
    }

    public int getExpirationStatus() {
        return this.expirationStatus;
    }

    public int getSource() {
        return this.source;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public boolean isIdentified() {
        return this.identified;
    }

    public int getCredibility() {
        return this.credibility;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setDeviceClassification(EndpointGroupDto deviceClassification) {
        this.deviceClassification = deviceClassification;
    }

    public void setDeviceVender(EndpointGroupDto deviceVender) {
        this.deviceVender = deviceVender;
    }

    public void setDeviceModel(EndpointGroupDto deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsClassification(EndpointGroupDto osClassification) {
        this.osClassification = osClassification;
    }

    public void setOsVender(EndpointGroupDto osVender) {
        this.osVender = osVender;
    }

    public void setOsModel(EndpointGroupDto osModel) {
        this.osModel = osModel;
    }

    public void setSelfDefinedGroup(EndpointGroupDto selfDefinedGroup) {
        this.selfDefinedGroup = selfDefinedGroup;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setExpirationStatus(int expirationStatus) {
        this.expirationStatus = expirationStatus;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public void setCredibility(int credibility) {
        this.credibility = credibility;
    }

    /**
     * Compares every instance field, with nested group DTOs compared through their own equals and
     * two nulls counted as equal. The canEqual call lets a subclass refuse equality with a base
     * instance so the relation stays symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EndpointDto)) {
            return false;
        }
        final EndpointDto other = (EndpointDto) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$mac = this.getMac();
        final Object other$mac = other.getMac();
        if (this$mac == null ? other$mac != null : !this$mac.equals(other$mac)) {
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        final Object this$serialNumber = this.getSerialNumber();
        final Object other$serialNumber = other.getSerialNumber();
        if (this$serialNumber == null ? other$serialNumber != null : !this$serialNumber.equals(other$serialNumber)) {
            return false;
        }
        if (this.isBlocked() != other.isBlocked()) {
            return false;
        }
        final Object this$deviceClassification = this.getDeviceClassification();
        final Object other$deviceClassification = other.getDeviceClassification();
        if (this$deviceClassification == null ? other$deviceClassification != null : !this$deviceClassification
            .equals(other$deviceClassification)) {
            return false;
        }
        final Object this$deviceVender = this.getDeviceVender();
        final Object other$deviceVender = other.getDeviceVender();
        if (this$deviceVender == null ? other$deviceVender != null : !this$deviceVender.equals(other$deviceVender)) {
            return false;
        }
        final Object this$deviceModel = this.getDeviceModel();
        final Object other$deviceModel = other.getDeviceModel();
        if (this$deviceModel == null ? other$deviceModel != null : !this$deviceModel.equals(other$deviceModel)) {
            return false;
        }
        final Object this$osClassification = this.getOsClassification();
        final Object other$osClassification = other.getOsClassification();
        if (this$osClassification == null ? other$osClassification != null : !this$osClassification
            .equals(other$osClassification)) {
            return false;
        }
        final Object this$osVender = this.getOsVender();
        final Object other$osVender = other.getOsVender();
        if (this$osVender == null ? other$osVender != null : !this$osVender.equals(other$osVender)) {
            return false;
        }
        final Object this$osModel = this.getOsModel();
        final Object other$osModel = other.getOsModel();
        if (this$osModel == null ? other$osModel != null : !this$osModel.equals(other$osModel)) {
            return false;
        }
        final Object this$selfDefinedGroup = this.getSelfDefinedGroup();
        final Object other$selfDefinedGroup = other.getSelfDefinedGroup();
        if (this$selfDefinedGroup == null ? other$selfDefinedGroup != null : !this$selfDefinedGroup
            .equals(other$selfDefinedGroup)) {
            return false;
        }
        if (this.getApprovalStatus() != other.getApprovalStatus()) {
            return false;
        }
        if (this.getExpirationStatus() != other.getExpirationStatus()) {
            return false;
        }
        if (this.getSource() != other.getSource()) {
            return false;
        }
        if (this.isRegistered() != other.isRegistered()) {
            return false;
        }
        if (this.isIdentified() != other.isIdentified()) {
            return false;
        }
        if (this.getCredibility() != other.getCredibility()) {
            return false;
        }
        return true;
    }

    /**
     * Called on the other object in equals, so a subclass that overrides it can reject plain
     * EndpointDto instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EndpointDto;
    }

    /**
     * Folds every field that equals compares into the hash with prime 59, using 43 for null
     * references and 79 or 97 for true or false, so equal objects hash equally. The int arithmetic
     * may wrap on overflow without affecting that rule.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mac = this.getMac();
        result = result * PRIME + ($mac == null ? 43 : $mac.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $serialNumber = this.getSerialNumber();
        result = result * PRIME + ($serialNumber == null ? 43 : $serialNumber.hashCode());
        result = result * PRIME + (this.isBlocked() ? 79 : 97);
        final Object $deviceClassification = this.getDeviceClassification();
        result = result * PRIME + ($deviceClassification == null ? 43 : $deviceClassification.hashCode());
        final Object $deviceVender = this.getDeviceVender();
        result = result * PRIME + ($deviceVender == null ? 43 : $deviceVender.hashCode());
        final Object $deviceModel = this.getDeviceModel();
        result = result * PRIME + ($deviceModel == null ? 43 : $deviceModel.hashCode());
        final Object $osClassification = this.getOsClassification();
        result = result * PRIME + ($osClassification == null ? 43 : $osClassification.hashCode());
        final Object $osVender = this.getOsVender();
        result = result * PRIME + ($osVender == null ? 43 : $osVender.hashCode());
        final Object $osModel = this.getOsModel();
        result = result * PRIME + ($osModel == null ? 43 : $osModel.hashCode());
        final Object $selfDefinedGroup = this.getSelfDefinedGroup();
        result = result * PRIME + ($selfDefinedGroup == null ? 43 : $selfDefinedGroup.hashCode());
        result = result * PRIME + this.getApprovalStatus();
        result = result * PRIME + this.getExpirationStatus();
        result = result * PRIME + this.getSource();
        result = result * PRIME + (this.isRegistered() ? 79 : 97);
        result = result * PRIME + (this.isIdentified() ? 79 : 97);
        result = result * PRIME + this.getCredibility();
        return result;
    }
}
