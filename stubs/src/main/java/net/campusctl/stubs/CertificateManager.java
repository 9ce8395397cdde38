// Stand-in for the platform's certificate manager: holds the certificates preset for a service (store passwords kept encrypted) and answers their queries.
package net.campusctl.stubs;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/** The paths under /rest/snbcertmgmt/v1; the start serves them on a subclass that carries that path. */
public class CertificateManager {
    private static final Map<String, JsonObject> SERVICES = new ConcurrentHashMap<>();

    private static final AtomicInteger LABELS = new AtomicInteger();

    /** Keeps a service's registration and answers success (return code 0), as the certificate manager does. */
    @POST
    @Path("service")
    @Produces(MediaType.APPLICATION_JSON)
    public String register(String body) {
        ServiceData.record("certmgmt.register", body);
        return "{\"returnCode\":0}";
    }

    /** Takes the service's default certificates; each preset gives the service a new label. */
    @POST
    @Path("preseted-cert")
    @Produces(MediaType.APPLICATION_JSON)
    public String preset(String body) {
        JsonObject preset = JsonParser.parseString(body).getAsJsonObject();
        for (JsonElement cert : preset.getAsJsonArray("defaultCerts")) {
            for (String pass : new String[] {"storePass", "keyPass"}) {
                JsonElement plain = cert.getAsJsonObject().get(pass);
                if (plain != null) {
                    cert.getAsJsonObject().addProperty(pass, encrypt(plain.getAsString()));
                }
            }
        }
        JsonObject held = new JsonObject();
        held.add("serviceId", preset.get("serviceId"));
        held.addProperty("lastLabel", "label-" + LABELS.incrementAndGet());
        held.add("certs", preset.get("defaultCerts"));
        SERVICES.put(preset.get("serviceId").getAsString(), held);
        return "{}";
    }

    private static String encrypt(String plain) {
        try {
            return String.valueOf(CipherManager.getInstance().encrypt(plain.toCharArray(), KeyType.SHARE,
                "common_shared"));
        } catch (CipherException e) {
            throw new IllegalStateException("the certificate password can't be encrypted", e);
        }
    }

    /** The certificates held for a service with its label, null when none were given. */
    static JsonObject held(String serviceId) {
        return SERVICES.get(serviceId);
    }

    @POST
    @Path("certs")
    @Produces(MediaType.APPLICATION_JSON)
    public String query(String body) {
        JsonObject result = new JsonObject();
        result.add("data", SERVICES.get(JsonParser.parseString(body).getAsJsonObject().get("serviceId").getAsString()));
        return result.toString();
    }

    @POST
    @Path("cert/update-status")
    @Produces(MediaType.APPLICATION_JSON)
    public String updateStatus(String body) {
        ServiceData.record("certmgmt.status", body);
        return "{}";
    }
}
