package com.jaldalio.vaccinemanager;

/**
 * Each base URL ends in "/", as Retrofit requires, so relative service paths resolve beneath it.
 */
class ApiUtil {
    private final static String PATTERN_BASE_URL = "https://api.scanner.example/pattern/";
    private final static String VULNERABLE_BASE_URL = "https://api.scanner.example/vuln/";
    private final static String REPUTATION_BASE_URL = "https://repute.scanner.example/reputation/";
    private final static String CLOUD_RELEASE_BASE_URL = "https://api.scanner.example/on/b2c/";

    static PatternService getPatternService() {
        return RetrofitClient.getPatternRetrofit(PATTERN_BASE_URL).create(PatternService.class);
    }

    static VulnerableService getVulnerableService() {
        return RetrofitClient.getVulnerableRetrofit(VULNERABLE_BASE_URL).create(VulnerableService.class);
    }

    static ReputationService getReputationService() {
        return RetrofitClient.getReputationRetrofit(REPUTATION_BASE_URL).create(ReputationService.class);
    }

    static CloudService getCloudService() {
        return RetrofitClient.getCloudRetrofit(CLOUD_RELEASE_BASE_URL).create(CloudService.class);
    }
}
