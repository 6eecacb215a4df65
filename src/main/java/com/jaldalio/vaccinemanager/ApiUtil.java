/*
 * Builds Retrofit service proxies for four backend APIs, each from RetrofitClient with a fixed
 * base URL that server() can redirect.
 */
package com.jaldalio.vaccinemanager;

class ApiUtil {
    private final static String PATTERN_BASE_URL = "https://api.scanner.example/pattern/";
    private final static String VULNERABLE_BASE_URL = "https://api.scanner.example/vuln/";
    private final static String REPUTATION_BASE_URL = "https://repute.scanner.example/reputation/";
    private final static String CLOUD_RELEASE_BASE_URL = "https://api.scanner.example/on/b2c/";

    /**
     * The onvaccine.server system property (e.g. http://127.0.0.1:18080), when set, replaces the
     * scheme and host of the base URL; the path is kept.
     */
    private static String server(String baseUrl) {
        String server = System.getProperty("onvaccine.server");
        return server == null ? baseUrl : server + baseUrl.substring(baseUrl.indexOf('/', baseUrl.indexOf("//") + 2));
    }

    static PatternService getPatternService() {
        // Each call asks RetrofitClient for a Retrofit and creates a new service proxy.
        return RetrofitClient.getPatternRetrofit(server(PATTERN_BASE_URL)).create(PatternService.class);
    }

    static VulnerableService getVulnerableService() {
        return RetrofitClient.getVulnerableRetrofit(server(VULNERABLE_BASE_URL)).create(VulnerableService.class);
    }

    static ReputationService getReputationService() {
        return RetrofitClient.getReputationRetrofit(server(REPUTATION_BASE_URL)).create(ReputationService.class);
    }

    static CloudService getCloudService() {
        return RetrofitClient.getCloudRetrofit(server(CLOUD_RELEASE_BASE_URL)).create(CloudService.class);
    }
}
