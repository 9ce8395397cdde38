// Stand-in for the security service's domain (tenant) API: the domains are the root domain and the tenants the tenant
// service holds (TenantServiceUtil), each with its type, found by id, or by a key ("type", "parentId" or a tag name)
// and its value a page at a time (index from 0) with their total; it keeps each tag change it is handed
// (ServiceData.sent("patchTags")).
package com.huawei.campus.security.api.domainservice.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.security.api.domainservice.model.DomainBean;
import com.huawei.campus.security.api.domainservice.model.DomainIdsBean;
import com.huawei.campus.security.api.domainservice.model.DomainOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainPageInfo;
import com.huawei.campus.security.api.domainservice.model.DomainTag;
import com.huawei.campus.security.api.domainservice.model.DomainTagOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagsInBean;
import com.huawei.campus.security.api.domainservice.model.DomainsListOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;

import net.campusctl.stubs.ServiceData;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

@Component
public class DomainServiceStandIn implements DomainService {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DomainService.class.getName()), this);
    }

    @Override
    public <T> T patchTags(String domainId, DomainTagsInBean tags) {
        ServiceData.record("patchTags", Arrays.asList(domainId, tags));
        return null;
    }

    /** The tenant's domain; a tenant it does not hold is refused. */
    @Override
    public DomainOutBean queryDomainById(String domainId) throws ServiceException {
        DomainOutBean out = new DomainOutBean();
        out.setDomain(domain(tenant(domainId)));
        return out;
    }

    @Override
    public DomainsOutBean queryDomains(Object name, String key, String value, int index, int size, String sort,
        Object g, boolean h) {
        return page(name, key, value, index, size, sort);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T queryDomains(Object name, String key, String value, Integer index, int size, Object sort, Object g,
        boolean h) {
        return (T) page(name, key, value, index, size, sort);
    }

    @Override
    public DomainsOutBean queryDomains(Object name, String key, String value, Integer index, Integer size,
        String sort, Object g, boolean h) {
        return page(name, key, value, index, size, sort);
    }

    @Override
    public DomainsOutBean queryDomains(String name, String key, String value, int index, int size, String sort,
        Object g, boolean h) {
        return page(name, key, value, index, size, sort);
    }

    @Override
    public DomainsListOutBean queryDomainsByIdList(DomainIdsBean ids, String method) {
        DomainsListOutBean out = new DomainsListOutBean();
        out.setDomains(tenants().stream().filter(tenant -> ids.getDomainIds().contains(tenant.getTenantId()))
            .map(DomainServiceStandIn::domain).collect(Collectors.toList()));
        return out;
    }

    /** The tenant's tag of that name ("type" is the tenant's type); a tenant it does not hold is refused. */
    @Override
    public DomainTagOutBean queryTag(String tagName, String domainId) throws ServiceException {
        TenantEntity tenant = tenant(domainId);
        DomainTag tag = new DomainTag();
        tag.setKey(tagName);
        tag.setValue(value(tenant, tagName));
        DomainTagOutBean out = new DomainTagOutBean();
        out.setTag(tag);
        return out;
    }

    private static DomainsOutBean page(Object name, String key, String value, int index, int size, Object sort) {
        Comparator<TenantEntity> order = Comparator.comparing(TenantEntity::getTenantId);
        if ("name".equals(sort)) {
            order = Comparator.comparing((TenantEntity tenant) -> String.valueOf(tenant.getTenantName()))
                .thenComparing(order);
        }
        List<TenantEntity> found = tenants().stream()
            .filter(tenant -> name == null || name.equals(tenant.getTenantName()))
            .filter(tenant -> key == null || Objects.equals(value, value(tenant, key))).sorted(order)
            .collect(Collectors.toList());
        DomainsOutBean out = new DomainsOutBean();
        out.setDomains(found.stream().skip((long) index * size).limit(size).map(DomainServiceStandIn::domain)
            .collect(Collectors.toList()));
        out.setPage(new DomainPageInfo());
        out.getPage().setTotal(found.size());
        return out;
    }

    private static String value(TenantEntity tenant, String key) {
        return "type".equals(key) ? tenant.getType() : "parentId".equals(key) ? tenant.getParentId()
            : tenant.getTags().get(key);
    }

    private static DomainBean domain(TenantEntity tenant) {
        DomainBean domain = new DomainBean();
        domain.setId(tenant.getTenantId());
        domain.setName(tenant.getTenantName());
        domain.setParentId(tenant.getParentId());
        domain.setType(tenant.getType());
        return domain;
    }

    private static TenantEntity tenant(String domainId) throws ServiceException {
        return tenants().stream().filter(held -> held.getTenantId().equals(domainId)).findFirst()
            .orElseThrow(() -> new ServiceException("no domain " + domainId));
    }

    private static List<TenantEntity> tenants() {
        try {
            List<TenantEntity> tenants = TenantServiceUtil.queryAllNormalTenant();
            tenants.add(TenantServiceUtil.getTenant(TenantServiceUtil.ROOT_DOMAIN_ID));
            return tenants;
        } catch (FrameworkException | ServiceException e) {
            throw new IllegalStateException("the tenant service can't be read", e);
        }
    }
}
