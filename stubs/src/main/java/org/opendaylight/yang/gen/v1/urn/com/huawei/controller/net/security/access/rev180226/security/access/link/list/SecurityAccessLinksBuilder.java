// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.ContrlTrnsptParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.TrnsptParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this class does not implement the yangtools Builder interface.
 */
public class SecurityAccessLinksBuilder {
    private AccessParam accessParam;
    private ContrlParam contrlParam;
    private ContrlTrnsptParam contrlTrnsptParam;
    private String id;
    private Object isolate;
    private StatusType status;
    private TrnsptParam trnsptParam;

    public SecurityAccessLinksBuilder() {
    }

    public SecurityAccessLinksBuilder(SecurityAccessLinks base) {
        this.accessParam = base.getAccessParam();
        this.contrlParam = base.getContrlParam();
        this.contrlTrnsptParam = base.getContrlTrnsptParam();
        this.id = base.getId();
        this.isolate = base.getIsolate();
        this.status = base.getStatus();
        this.trnsptParam = base.getTrnsptParam();
    }

    public SecurityAccessLinksBuilder(SecurityAccessLink arg) {
        this.accessParam = arg.getAccessParam();
        this.contrlParam = arg.getContrlParam();
        this.contrlTrnsptParam = arg.getContrlTrnsptParam();
        this.id = arg.getId();
        this.isolate = arg.getIsolate();
        this.trnsptParam = arg.getTrnsptParam();
    }

    /**
     * An argument that is not a SecurityAccessLink leaves the builder unchanged and raises no
     * error, whereas the generated builder rejects it with IllegalArgumentException; status is not
     * copied here or by the grouping constructor.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof SecurityAccessLink) {
            this.accessParam = ((SecurityAccessLink) arg).getAccessParam();
            this.contrlParam = ((SecurityAccessLink) arg).getContrlParam();
            this.contrlTrnsptParam = ((SecurityAccessLink) arg).getContrlTrnsptParam();
            this.id = ((SecurityAccessLink) arg).getId();
            this.isolate = ((SecurityAccessLink) arg).getIsolate();
            this.trnsptParam = ((SecurityAccessLink) arg).getTrnsptParam();
        }
    }

    public AccessParam getAccessParam() {
        return accessParam;
    }

    public SecurityAccessLinksBuilder setAccessParam(AccessParam value) {
        this.accessParam = value;
        return this;
    }

    public ContrlParam getContrlParam() {
        return contrlParam;
    }

    public SecurityAccessLinksBuilder setContrlParam(ContrlParam value) {
        this.contrlParam = value;
        return this;
    }

    public ContrlTrnsptParam getContrlTrnsptParam() {
        return contrlTrnsptParam;
    }

    public SecurityAccessLinksBuilder setContrlTrnsptParam(ContrlTrnsptParam value) {
        this.contrlTrnsptParam = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public SecurityAccessLinksBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Object getIsolate() {
        return isolate;
    }

    public SecurityAccessLinksBuilder setIsolate(Object value) {
        this.isolate = value;
        return this;
    }

    public StatusType getStatus() {
        return status;
    }

    public SecurityAccessLinksBuilder setStatus(StatusType value) {
        this.status = value;
        return this;
    }

    public TrnsptParam getTrnsptParam() {
        return trnsptParam;
    }

    public SecurityAccessLinksBuilder setTrnsptParam(TrnsptParam value) {
        this.trnsptParam = value;
        return this;
    }

    public SecurityAccessLinks build() {
        return new SecurityAccessLinksImpl(this);
    }

    /**
     * The built object overrides only toString, so equals and hashCode are the identity checks of
     * Object, unlike generated implementations, which compare field values; two links built from
     * the same values are not equal here.
     */
    private static final class SecurityAccessLinksImpl implements SecurityAccessLinks {
        private final AccessParam accessParam;
        private final ContrlParam contrlParam;
        private final ContrlTrnsptParam contrlTrnsptParam;
        private final String id;
        private final Object isolate;
        private final StatusType status;
        private final TrnsptParam trnsptParam;

        SecurityAccessLinksImpl(SecurityAccessLinksBuilder builder) {
            this.accessParam = builder.getAccessParam();
            this.contrlParam = builder.getContrlParam();
            this.contrlTrnsptParam = builder.getContrlTrnsptParam();
            this.id = builder.getId();
            this.isolate = builder.getIsolate();
            this.status = builder.getStatus();
            this.trnsptParam = builder.getTrnsptParam();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SecurityAccessLinks.class;
        }

        @Override
        public AccessParam getAccessParam() {
            return accessParam;
        }

        @Override
        public ContrlParam getContrlParam() {
            return contrlParam;
        }

        @Override
        public ContrlTrnsptParam getContrlTrnsptParam() {
            return contrlTrnsptParam;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Object getIsolate() {
            return isolate;
        }

        @Override
        public StatusType getStatus() {
            return status;
        }

        @Override
        public TrnsptParam getTrnsptParam() {
            return trnsptParam;
        }

        @Override
        public String toString() {
            return "SecurityAccessLinks{" + "accessParam=" + accessParam + ", " + "contrlParam=" + contrlParam + ", " + "contrlTrnsptParam=" + contrlTrnsptParam + ", " + "id=" + id + ", " + "isolate=" + isolate + ", " + "status=" + status + ", " + "trnsptParam=" + trnsptParam + "}";
        }
    }
}
