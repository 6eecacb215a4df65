package com.jaldalio.onvaccine.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * 검사 기록 저장소
 * 검사 한 번은 Realm 의 LogData 한 행, 그 검사에서 발견된 앱 목록(LogDetailData)은
 * 검사 일시를 키로 따로 저장한다.
 */

public class LogRealmHelper {


    // region [Attributes]


    private static final String DETAIL_PREF_NAME = "log_detail";  // 상세 목록 저장 파일

    private final Realm realm;
    private final SharedPreferences detailPrefs;
    private final Gson gson = new Gson();


    // endregion [Attributes]


    // region [Constructors]


    public LogRealmHelper(Context context) {
        Realm.init(context);
        realm = Realm.getDefaultInstance();
        detailPrefs = context.getSharedPreferences(DETAIL_PREF_NAME, Context.MODE_PRIVATE);
    }


    // endregion [Constructors]


    // region [Publics]


    /**
     * 검사 기록 목록 (최근 검사부터), Realm 을 닫은 뒤에도 읽을 수 있는 복사본
     */
    public ArrayList<LogData> getLogDataList() {
        return new ArrayList<LogData>(realm.copyFromRealm(
                realm.where(LogData.class).findAllSorted("scanDate", Sort.DESCENDING)));
    }

    /**
     * 한 검사에서 발견된 앱 목록
     * @param date : 검사 일시 (null 이면 빈 목록)
     */
    public ArrayList<LogDetailData> getLogDetailDataList(String date) {
        final ArrayList<LogDetailData> _details = new ArrayList<LogDetailData>();
        final String _json = (date == null) ? null : detailPrefs.getString(date, null);
        if (_json != null) {
            _details.addAll(Arrays.asList(gson.fromJson(_json, LogDetailData[].class)));
        }
        return _details;
    }

    /**
     * 검사 결과 저장
     * 같은 검사 일시가 이미 있으면 (같은 검사를 다시 저장) 치료 수를 지키기 위해 건너뛴다.
     * @param logData : 검사 기록
     * @param details : 발견된 앱 목록
     */
    public void insertLogData(LogData logData, List<LogDetailData> details) {
        if (realm.where(LogData.class).equalTo("scanDate", logData.getScanDate()).findFirst() != null) {
            return;
        }
        realm.beginTransaction();
        realm.insert(logData);
        realm.commitTransaction();
        if (details != null && !details.isEmpty()) {
            detailPrefs.edit().putString(logData.getScanDate(), gson.toJson(details)).apply();
        }
    }

    /**
     * 악성 앱을 삭제하면 그 검사의 치료 수를 하나 올린다.
     * @param date : 검사 일시
     */
    public void increaseCuredCount(String date) {
        final LogData _log = realm.where(LogData.class).equalTo("scanDate", date).findFirst();
        if (_log == null) {
            return;
        }
        realm.beginTransaction();
        _log.setCuredCount(_log.getCuredCount() + 1);
        realm.commitTransaction();
    }

    public void closeRealmDb() {
        realm.close();
    }


    // endregion [Publics]


}
