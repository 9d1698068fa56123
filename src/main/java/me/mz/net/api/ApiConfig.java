/*
 * Server root URL; BaseRequest appends /connect/ and then the endpoint path.
 */
package me.mz.net.api;

import me.mz.lanrorix.config.ServerConfig;

public class ApiConfig {
	public static final String baseUrl = ServerConfig.apiBaseUrl;
}
