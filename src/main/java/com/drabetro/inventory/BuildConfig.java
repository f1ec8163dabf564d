package com.drabetro.inventory;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drabetro.inventory.v3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "v3";
  public static final int VERSION_CODE = 219;
  public static final String VERSION_NAME = "3.0";
  public static final String DEV_URL = "https://sandbox.example";
  public static final String PRE_PROD_REPLICA = "http://203.0.113.10";
  public static final String PRE_PROD_STAGING = "http://203.0.113.11";
  public static final String PRE_PROD_V2 = "https://staging2.example";
  public static final String PROD_BASE_URL = "https://app.example";
  public static final String PROD_MAIN_BASE_URL = "http://203.0.113.12";
  public static final String PROD_REPLICA_BASE_URL = "http://203.0.113.13";
  public static final String PRE_PROD = "https://staging.example";
  public static final String INVENTORY_ENDPOINT = "/api/inventory/";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final String PRE_FLIGHT_URL = "https://early.example";
  public static final String CATERING_ENDPOINT = "/api/catering/";
  public static final String FORGOT_PASSWORD_ENDPOINT = "/passwordreset";
  public static final String ORDERSIN_ENDPOINT = "/api/orders-in/";
  public static final String WS_URL = "wss://ws.example/dev";
  public static final String POS_ENDPOINT = "/api/pos/";
  public static final String DEMO_URL = "https://showcase.example";
  public static final String DEFAULT_BASE_URL = "https://app.example";
  public static final String REDUX_STORE_VERSION = "1";
  public static final String USER_ENDPOINT = "/api/user/";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String STOCKCHECK_ENDPOINT = "/api/stockcheck/";
  public static final String TEST_BASE_URL = "https://qa.example";
}
