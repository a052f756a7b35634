/*
 * Holds the API base URL, overridable through the obteren.base_url system property.
 */
package com.obteren.net;

public class ApiConfig {
	public static final String BASE_URL = System.getProperty("obteren.base_url", "http://contacts.example/index.php");

}
