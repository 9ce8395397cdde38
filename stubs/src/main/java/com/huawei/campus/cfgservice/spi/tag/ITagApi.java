// Stand-in for the tag service: the tags of each site, and the devices that carry them.
package com.huawei.campus.cfgservice.spi.tag;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.tag.model.TagEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ITagApi {
    private static final ITagApi INSTANCE = new ITagApi();

    private final Map<String, TagEntity> tags = new ConcurrentHashMap<>();

    public static ITagApi getInstance() {
        return INSTANCE;
    }

    /** A tag created in a site. */
    public void putTag(TagEntity tag) {
        tags.put(tag.getId(), tag);
    }

    public ServiceCommResult<List<TagEntity>> getTagsBySiteId(String siteId) throws BusinessException {
        List<TagEntity> found = new ArrayList<>();
        for (TagEntity tag : tags.values()) {
            if (siteId != null && siteId.equals(tag.getSiteId())) {
                found.add(tag);
            }
        }
        return new ServiceCommResult<>(found);
    }

    public ServiceCommResult<List<TagEntity>> getTagsByIds(Collection<String> tagIds) throws BusinessException {
        List<TagEntity> found = new ArrayList<>();
        for (String tagId : tagIds) {
            if (tags.containsKey(tagId)) {
                found.add(tags.get(tagId));
            }
        }
        return new ServiceCommResult<>(found);
    }

    /** The devices of the tags' sites that carry any of the tags. */
    public ServiceCommResult<List<DeviceEntity>> getDevicesByIds(List<String> tagIds) throws BusinessException {
        List<DeviceEntity> found = new ArrayList<>();
        for (TagEntity tag : getTagsByIds(tagIds).getData()) {
            for (DeviceEntity device : IDeviceApi.getInstance().devicesOfGroup(tag.getSiteId())) {
                if (device.getTagId() != null && device.getTagId().contains(tag.getId()) && !found.contains(device)) {
                    found.add(device);
                }
            }
        }
        return new ServiceCommResult<>(found);
    }
}
