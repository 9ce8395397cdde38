/*
 * Builds the Jersey application configuration. It turns off META-INF services lookup for server,
 * client and common scopes and sets the bean validation output property. It also registers a
 * Jackson JSON provider with stricter parsing, followed by three exception mappers.
 */
package com.huawei.campus.fabric.common.mapper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

import org.glassfish.jersey.server.ResourceConfig;

/**
 * The class of CustomResourceConfig
 */
public class CustomResourceConfig extends ResourceConfig {
    /**
     * Construct CustomResourceConfig.
     */
    public CustomResourceConfig() {
        property("jersey.config.server.disableMetainfServicesLookup", true);
        property("jersey.config.client.disableMetainfServicesLookup", true);
        property("jersey.config.disableMetainfServicesLookup", true);
        property("jersey.config.beanValidation.enableOutputValidationErrorEntity.server", true);
        JacksonJaxbJsonProvider jacksonProvider = new JacksonJaxbJsonProvider();
        // Unknown JSON fields are ignored. Floats are not coerced to int, and a key repeated
        // within one object fails parsing.
        jacksonProvider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jacksonProvider.configure(DeserializationFeature.ACCEPT_FLOAT_AS_INT, false);
        jacksonProvider.configure(JsonParser.Feature.STRICT_DUPLICATE_DETECTION, true);
        register(jacksonProvider);
        register(new InnerServiceBusinessExceptionMapper());
        register(new ServiceExceptionMapper());
        register(new GenericExceptionMapper());
    }
}
