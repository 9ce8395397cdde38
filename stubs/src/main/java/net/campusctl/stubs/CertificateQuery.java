// Stand-in for the platform's certificate manager, v2 query: the certificates held for each service asked for.
package net.campusctl.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/** The paths under /rest/snbcertmgmt/v2; the start serves them on a subclass that carries that path. */
public class CertificateQuery {
    @POST
    @Path("certs")
    @Produces(MediaType.APPLICATION_JSON)
    public String query(String body) {
        JsonArray data = new JsonArray();
        for (JsonElement service : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject held = CertificateManager.held(service.getAsJsonObject().get("serviceId").getAsString());
            if (held != null) {
                data.add(held);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", 0);
        result.add("data", data);
        return result.toString();
    }
}
