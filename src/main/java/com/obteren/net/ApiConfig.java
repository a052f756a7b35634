package com.obteren.net;

public class ApiConfig {
	public static final String BASE_URL = "http://contacts.example/index.php";

}
