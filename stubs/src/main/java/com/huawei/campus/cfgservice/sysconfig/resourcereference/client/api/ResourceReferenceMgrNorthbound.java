// Stand-in for the resource-reference service's REST client (another service): the references saved through it,
// kept in memory, and those the fabric saved through device management's stand-in (DeviceServiceService).
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDtos;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ResourceReferenceMgrNorthbound {
    private static final List<ResourceReferenceInfoDto> REFERENCES = new CopyOnWriteArrayList<>();

    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ResourceReferenceMgrNorthbound.class.getName()), this);
    }

    /** The references to the resources (any, when none are named) under the reference name (any, when none). */
    public ResourceReferenceInfosOutput queryResourceReByResIds(ResourceIdsDto resourceIds) throws ServiceException {
        List<ResourceReferenceInfoDto> all = new ArrayList<>(REFERENCES);
        DeviceServiceService.getReferences().forEach(saved -> {
            ResourceReferenceInfoDto ref = new ResourceReferenceInfoDto();
            ref.setId(saved.getReferenceId());
            ref.setResourceId(saved.getResourceId());
            ref.setReferenceName(saved.getReferenceName());
            ref.setReference(true);
            all.add(ref);
        });
        all.removeIf(ref -> resourceIds.getResourceIds() != null && !resourceIds.getResourceIds()
            .contains(ref.getResourceId()) || resourceIds.getReferenceName() != null
            && !resourceIds.getReferenceName().equals(ref.getReferenceName()));
        ResourceReferenceInfosOutput output = new ResourceReferenceInfosOutput();
        output.setResourceReferenceInfoDtosList(all);
        return output;
    }

    public void saveResourceReferences(ResourceReferenceInfoDtos references) throws ServiceException {
        REFERENCES.addAll(references.getResourceReferenceInfoDtosList());
    }

    /** Drops the references of each condition's resource and name (and id, where it names one). */
    public void deleteResourceReByResIdAndName(ResourceReferenceConditionDtos conditions) throws ServiceException {
        for (ResourceReferenceConditionDto cond : conditions.getResourceReferenceConditionDtoList()) {
            REFERENCES.removeIf(ref -> Objects.equals(cond.getResourceId(), ref.getResourceId())
                && Objects.equals(cond.getReferenceName(), ref.getReferenceName())
                && (cond.getId() == null || cond.getId().equals(ref.getId())));
        }
    }
}
