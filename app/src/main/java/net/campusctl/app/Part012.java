package net.campusctl.app;

import net.campusctl.rest.ServletRequestFeature;

import javax.ws.rs.ext.Provider;

/**
 * Part 012: its resources take the servlet request by @Context; the start's HTTP server has no servlet container,
 * so each request is handed to them as an HttpServletRequest view of Jersey's own request.
 */
@Provider
public class Part012 extends ServletRequestFeature {
}
