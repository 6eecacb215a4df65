package com.jaldalio.onvaccine.data;

import io.realm.LogDataRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * 검사 기록 (Realm 모델, 한 번의 검사에 한 행)
 * Realm 의 바이트코드 변환이 넣어 주는 realmGet$ / realmSet$ 접근자를 직접 가진다.
 * 저장된 객체는 LogDataRealmProxy 가 이 접근자를 덮어써서 Realm 의 행을 읽고 쓴다.
 */

public class LogData implements RealmModel, LogDataRealmProxyInterface {


    // region [Attributes]


    private String scanDate;            // 검사 일시 (Primary Key)
    private String maliciousLevel;      // 검사 결과
    private int detectedCount;          // 탐지된 악성 앱 수
    private int curedCount;             // 치료(삭제)된 악성 앱 수
    private int scanTotalCount;         // 검사한 앱 수


    // endregion [Attributes]


    // region [Constructors]


    public LogData() {
        // 프록시라면 Realm 이 준비한 행과 연결한다 (바이트코드 변환이 넣는 부분)
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public LogData(String scanDate, String maliciousLevel, int detectedCount, int scanTotalCount) {
        this();
        realmSet$scanDate(scanDate);
        realmSet$maliciousLevel(maliciousLevel);
        realmSet$detectedCount(detectedCount);
        realmSet$scanTotalCount(scanTotalCount);
    }


    // endregion [Constructors]


    // region [Getters/Setters]


    public String getScanDate() {
        return realmGet$scanDate();
    }

    public String getMaliciousLevel() {
        return realmGet$maliciousLevel();
    }

    public int getDetectedCount() {
        return realmGet$detectedCount();
    }

    public int getCuredCount() {
        return realmGet$curedCount();
    }

    public void setCuredCount(int curedCount) {
        realmSet$curedCount(curedCount);
    }

    public int getScanTotalCount() {
        return realmGet$scanTotalCount();
    }


    // endregion [Getters/Setters]


    // region [Realm accessors]


    @Override
    public String realmGet$scanDate() {
        return scanDate;
    }

    @Override
    public void realmSet$scanDate(String value) {
        this.scanDate = value;
    }

    @Override
    public String realmGet$maliciousLevel() {
        return maliciousLevel;
    }

    @Override
    public void realmSet$maliciousLevel(String value) {
        this.maliciousLevel = value;
    }

    @Override
    public int realmGet$detectedCount() {
        return detectedCount;
    }

    @Override
    public void realmSet$detectedCount(int value) {
        this.detectedCount = value;
    }

    @Override
    public int realmGet$curedCount() {
        return curedCount;
    }

    @Override
    public void realmSet$curedCount(int value) {
        this.curedCount = value;
    }

    @Override
    public int realmGet$scanTotalCount() {
        return scanTotalCount;
    }

    @Override
    public void realmSet$scanTotalCount(int value) {
        this.scanTotalCount = value;
    }


    // endregion [Realm accessors]


}
