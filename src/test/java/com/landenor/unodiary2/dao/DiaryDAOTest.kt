/*
 * Runs DiaryDAO against the app's real database under Robolectric, and empties the diary table
 * before each test. The tests cover how free diary keys for a day are handed out and how
 * soft-deleted diaries drop out of selects and counts. They also check that date ranges and counts
 * include suffixed keys of the end day, and which diaries are picked for sync against a per-device
 * last-sync timestamp.
 */
package com.landenor.unodiary2.dao

import com.landenor.unodiary2.diarylist.UnoDiaryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiaryDAOTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var dao: DiaryDAO

    @Before
    fun setUp() {
        DiaryDB.getInstance(context).truncateDiaryTable()
        dao = DiaryDAO(context)
    }

    /**
     * Builds a diary whose title and body echo the key, so rows can be told apart. The dtm
     * defaults to a fixed 16-digit timestamp, and the result is the insert's success flag.
     */
    private fun insert(date: String, dtm: String = "2024010100000000", passwd: Boolean = false) =
        dao.forceInsertDiaryItem(UnoDiaryItem().apply {
            dataDiaryDate = date; title = "t$date"; diaryBody = "b$date"; lastModifyDtm = dtm
            wrDevName = "dev"; usePasswd = passwd
        })

    @Test
    fun nextFreeSlotUntilTheDayIsFull() {
        assertEquals("20240101", dao.getNextDiaryDataDate("20240101"))
        val keys = mutableListOf<String>()
        // Keeps taking the next free key and filling it until the DAO returns null for a full day.
        while (true) {
            val key = dao.getNextDiaryDataDate("20240101") ?: break
            assertTrue(insert(key))
            keys.add(key)
        }
        // Per these asserts, a day holds 26 diaries: the bare date first, then keys with a letter
        // suffix starting at "a".
        assertEquals(26, keys.size)
        assertEquals("20240101a", keys[1])
        assertEquals(26, dao.getDiaryCount("20240101"))
        // a soft-deleted diary frees its slot
        assertEquals(1, dao.changeToDeleted("20240101c", "2024010200000000"))
        // The freed "c" slot is handed out again even though later letters are taken, so the
        // lowest free slot wins, not the one after the last. A different day is unaffected by the
        // full one.
        assertEquals("20240101c", dao.getNextDiaryDataDate("20240101"))
        assertEquals("20240102", dao.getNextDiaryDataDate("20240102"))
    }

    @Test
    fun softDeletedDiaryIsHiddenFromSelects() {
        insert("20240105")
        insert("20240106")
        assertEquals(1, dao.changeToDeleted("20240105", "2024010700000000"))
        // The second argument decides whether soft-deleted rows are returned.
        assertNull(dao.selectDiaryByDate("20240105", false))
        assertTrue(dao.selectDiaryByDate("20240105", true)!!.isDeleted)
        assertFalse(dao.isDiaryExist("20240105"))
        assertEquals(listOf("20240106"), dao.selectDiary().map { it.dataDiaryDate })
        assertEquals(listOf("20240106"), dao.selectDiaryByDateRange("20240101", "20240131").map { it.dataDiaryDate })
        assertEquals("20240106", dao.firstDiaryDate)
        // An unknown key changes no rows and gives 0.
        assertEquals(0, dao.changeToDeleted("20991231", "2024010700000000"))
    }

    @Test
    fun dateRangeTakesEveryDiaryOfBothEndDays() {
        listOf("20231231", "20240101", "20240115", "20240131a", "20240201").forEach { insert(it) }
        // Results come newest first and include "20240131a", a suffixed key of the end day. The
        // days just before and after the range are left out.
        assertEquals(listOf("20240131a", "20240115", "20240101"),
            dao.selectDiaryByDateRange("20240101", "20240131").map { it.dataDiaryDate })
        // Passing "20240131z" as the end also counts the suffixed key of that day.
        assertEquals(3, dao.getDiaryCountWithinTerm("20240101", "20240131z"))
        assertEquals("20240201", dao.getLastDiaryDate())
    }

    @Test
    fun syncSelectsWhatChangedAfterTheLastSync() {
        insert("20240101", "2024010100000000")
        insert("20240102", "2024010300000000")
        insert("20240103", "2024010300000000", passwd = true)
        dao.changeToDeleted("20240102", "2024010500000000")
        assertNull(dao.lastSyncDate)

        val base = dao.getLastSyncDtmByUUID("pc-1")
        // A device that never synced gets the lowest possible timestamp as its base. So 20240101
        // and the soft-deleted 20240102 are selected, newest first, while the password-protected
        // 20240103 is not.
        assertEquals("0000000000000000", base)
        assertEquals(listOf("20240102", "20240101"), dao.selectSyncObjectDiary(base).map { it.dataDiaryDate })

        assertTrue(dao.saveSyncInfo("pc-1", "2024010200000000"))
        assertTrue(dao.saveSyncInfo("pc-1", "2024010400000000"))
        assertEquals("2024010400000000", dao.getLastSyncDtmByUUID("pc-1"))
        // Only 20240102, whose delete set 2024010500000000, is newer than the saved
        // 2024010400000000; 20240103 at 2024010300000000 is older.
        val changed = dao.selectSyncObjectDiary(dao.getLastSyncDtmByUUID("pc-1"))
        assertEquals(listOf("20240102"), changed.map { it.dataDiaryDate })
        assertTrue(changed[0].isDeleted)
        // Sync times are kept per device id, and lastSyncDate reports the latest one saved.
        assertEquals("0000000000000000", dao.getLastSyncDtmByUUID("pc-2"))
        assertEquals("2024010400000000", dao.lastSyncDate)
    }
}
