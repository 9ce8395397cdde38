// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SecurityAccessWirelessLinksBuilder {
    private String id;
    private StatusType status;

    public SecurityAccessWirelessLinksBuilder() {
    }

    public SecurityAccessWirelessLinksBuilder(SecurityAccessWirelessLinks base) {
        this.id = base.getId();
        this.status = base.getStatus();
    }

    public SecurityAccessWirelessLinksBuilder(SecurityAccessWirelessLink arg) {
        this.id = arg.getId();
    }

    /**
     * Any other argument type is ignored silently, while the generated builder throws
     * IllegalArgumentException for it.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof SecurityAccessWirelessLink) {
            this.id = ((SecurityAccessWirelessLink) arg).getId();
        }
    }

    public String getId() {
        return id;
    }

    public SecurityAccessWirelessLinksBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public StatusType getStatus() {
        return status;
    }

    public SecurityAccessWirelessLinksBuilder setStatus(StatusType value) {
        this.status = value;
        return this;
    }

    public SecurityAccessWirelessLinks build() {
        return new SecurityAccessWirelessLinksImpl(this);
    }

    /**
     * Equality here is identity, since only toString is overridden, unlike generated
     * implementations that compare fields.
     */
    private static final class SecurityAccessWirelessLinksImpl implements SecurityAccessWirelessLinks {
        private final String id;
        private final StatusType status;

        SecurityAccessWirelessLinksImpl(SecurityAccessWirelessLinksBuilder builder) {
            this.id = builder.getId();
            this.status = builder.getStatus();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SecurityAccessWirelessLinks.class;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public StatusType getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "SecurityAccessWirelessLinks{" + "id=" + id + ", " + "status=" + status + "}";
        }
    }
}
