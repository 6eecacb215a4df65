/*
 * Checks LogRealmHelper against its Realm store. The first test inserts scan logs with their
 * detail rows and reads them back by scan date. The second test counts cures across a reopen and a
 * repeated insert of the same scan date, and expects one row with a cured count of one.
 */
package com.jaldalio.onvaccine.data

import io.realm.LogDataRealmProxy
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogRealmHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val date = "2024-05-02_09:30:00"

    @Test
    fun scansAreListedNewestFirstWithTheirApps() {
        val helper = LogRealmHelper(context)
        helper.insertLogData(LogData("2024-05-01_10:00:00", "normal", 0, 40), emptyList())
        helper.insertLogData(LogData(date, "black", 2, 41), listOf(
            LogDetailData(date, "가짜은행", "com.fake.bank", "Trojan.A", "black"),
            LogDetailData(date, "손전등", "com.fake.light", "Adware.B", "gray")))

        val logs = helper.getLogDataList()
        helper.closeRealmDb()
        // The scan inserted second comes back first, so the list runs newest first.
        assertEquals(listOf(date, "2024-05-01_10:00:00"), logs.map { it.scanDate })
        assertEquals(2, logs[0].detectedCount)
        // Detail rows are looked up by the scan date they were stored under and keep their
        // insertion order.
        assertEquals(listOf("com.fake.bank", "com.fake.light"),
            helper.getLogDetailDataList(date).map { it.packageName })
        // The stored rows come back as the generated proxy.
        val realm = Realm.getDefaultInstance()
        // A separate default Realm instance reads the row directly, and it must be the generated
        // proxy class rather than a plain LogData.
        assertTrue(realm.where(LogData::class.java).equalTo("scanDate", date).findFirst() is LogDataRealmProxy)
        realm.close()
    }

    @Test
    fun curedCountSurvivesReopeningAndASecondSaveOfTheSameScan() {
        LogRealmHelper(context).apply {
            insertLogData(LogData(date, "black", 2, 41), emptyList())
            increaseCuredCount(date)
            // The result splash saves the same scan again when it is recreated.
            insertLogData(LogData(date, "black", 2, 41), emptyList())
            closeRealmDb()
        }
        val helper = LogRealmHelper(context)
        // single() also fails if the second insert of the same date had added another row.
        assertEquals(1, helper.getLogDataList().single().curedCount)
        helper.closeRealmDb()
    }
}
