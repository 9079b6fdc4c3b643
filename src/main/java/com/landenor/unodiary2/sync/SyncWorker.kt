/*
 * Runs one diary sync with a peer device as a foreground WorkManager job. It reads the target
 * device from the work input, opens a TCP socket to it, and exchanges the request, diary lists,
 * images and a completion message over that one socket in a fixed order. The same
 * NotificationCompat builder backs the preparing notice, the progress bar and the result notice,
 * so each call changes what later builds show. Progress fields are updated both by the sync steps
 * and by the image transfer, through the ProgressUpdateCallback this worker implements.
 */
package com.landenor.unodiary2.sync

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.landenor.unodiary2.G
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.deviceitem.LastSyncDevInfo
import com.landenor.unodiary2.deviceitem.SyncDeviceItem
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.sync.message.SyncRequestReplyRecv
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MyUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// WorkManager를 사용하는 백그라운드 에서 동작하도록 하기 위한 클래스.
class SyncWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), ProgressUpdateCallback {

    companion object {
        private const val TAG = "UnoDiary"
        private const val CHANNEL_ID = "diary_sync_channel"
        /**
         * The ongoing notice uses this ID and the finished notice uses the next one, so the two
         * are separate entries in the notification shade.
         */
        private const val NOTIFICATION_ID = 100
    }

    /**
     * Shared by every notice: setters persist between builds, so a later notice keeps the title,
     * icon and flags set earlier unless they are overwritten.
     */
    private val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Starts at 1 so the bar has a nonzero maximum before doSyncDiaryData computes the real step
     * count.
     */
    private var progressMax = 1
    private var progress = 0

    /**
     * Order matters. The foreground notice goes up before any network work. Connecting and syncing
     * are separate try blocks so each shows its own error text. The last device is saved only
     * after a successful sync and after the socket is closed.
     */
    override suspend fun doWork(): Result {
        // 포그라운드로 전환.
        setForeground(createForegroundInfo())

        val gson = Gson()
        val deviceItem =
            gson.fromJson(inputData.getString(G.SYNC_DEVICE_ITEM), SyncDeviceItem::class.java)

        val serverInfo = InetSocketAddress(deviceItem.ipAddr, deviceItem.portNum)
        val cliSocket = Socket()

        // 1. 연결.
        try {
            withContext(Dispatchers.IO) {
                // Gives up after 3000 milliseconds if the peer does not accept; the timeout
                // surfaces as an IOException and takes the cannot-connect path.
                cliSocket.connect(serverInfo, 3000)
            }
        } catch (e: IOException) {
            MyUtils.writeException(e)
            cliSocket.close()

            // 동기화 실패 후 알림.
            showSyncFinishedNotification(
                context.getString(R.string.sync_error),
                context.getString(R.string.msg_sync_cannot_connect)
            )
            return Result.failure()
        }

        // 2. 동기화 수행.
        try {
            // A refused request has shown its own notice and fails here.
            if (!withContext(Dispatchers.IO) { doSyncDiaryData(cliSocket) }) return Result.failure()
        } catch (e: IOException) {
            MyUtils.writeException(e)

            // 동기화 실패 후 알림.
            showSyncFinishedNotification(
                context.getString(R.string.sync_error),
                context.getString(R.string.msg_sync_error)
            )
            return Result.failure()
        } finally {
            // Close is called on every exit from the sync step, including a refused request and an
            // IOException.
            cliSocket.close()
        }

        // 3. 정상종료.
        LastSyncDevInfo.save(context, deviceItem)

        // 동기화 성공 후 알림.
        showSyncFinishedNotification(
            context.getString(R.string.sync_complete),
            context.getString(R.string.sync_complete_detail)
        )

        return Result.success()
    }

    /**
     * WorkManager can call this on its own; it rebuilds the preparing notice, which resets the
     * title and the indeterminate bar on the shared builder.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    override fun onUpdateProgress(amount: Int) {
        // Adds to the running count; updateProgress clamps the shown value, so updates beyond
        // progressMax keep the bar full rather than overshooting it.
        progress += amount
        updateProgress()
    }

    private fun updateProgress() {
        // Repaints the ongoing notice in place under the same ID, silently, so each step does not
        // make a sound.
        notificationBuilder.setContentTitle(context.getString(R.string.sync_in_progress))
            .setOngoing(true)
            .setSilent(true)
            .setProgress(progressMax, Math.min(progressMax, progress), false)

        notificationManager.notify(
            NOTIFICATION_ID, notificationBuilder.build()
        )
    }

    // 포그라운드로 전환.
    private fun createForegroundInfo(): ForegroundInfo {
        // The channel must exist before notifying on Oreo and later; creating an existing channel
        // ID again does not make a duplicate.
        createNotificationChannel()

        val notification = notificationBuilder.setContentTitle(context.getString(R.string.prepare_to_sync))
            .setProgress(1, 0, true)
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .build()

        notificationManager.notify(NOTIFICATION_ID, notification)

        // From Q onward the foreground notice declares the data-sync service type; older releases
        // use the two-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else
            ForegroundInfo(NOTIFICATION_ID, notification)
    }

    // 동기화 완료 알림 날라가게.
    private fun showSyncFinishedNotification(title: String, desc: String) {
        // progress 바는 이제 날린다.
        notificationBuilder.setProgress(0, 0, false)
        // 그리고 그대로 노티피케이션 다시 날린다.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())

        // Built after the progress clear above, so it carries no bar; auto-cancel replaces the
        // ongoing flag so the user can dismiss it.
        val notification = notificationBuilder.setContentTitle(title)
            .setContentText(desc)
            .setSmallIcon(R.drawable.ic_notification)
            .setSilent(false)
            .setOngoing(false)
            .setAutoCancel(true)
            .build()

        // 다른 ID로 날려서, 이 알림은 알림창에서도 지워질수 있게 한다.
        notificationManager.notify(NOTIFICATION_ID + 1, notification)
    }

    // 오레오부터 채널을 만듬.
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.sync_noti_channel_name)

            val mChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    // 실제 동기화 수반.
    private suspend fun doSyncDiaryData(targetSocket: Socket): Boolean {
        // Returns false only when the peer refuses the request; socket and protocol errors
        // propagate as IOException to doWork. Each direction is one stream, so the reads and
        // writes below happen in a fixed order that the exchange depends on.
        return withContext(Dispatchers.IO) {
            val diaryDAO = DiaryDAO(context)

            // 주어진 데이터를 소켓에 써주기 위한 유틸.
            val dtos = DataOutputStream(BufferedOutputStream(targetSocket.getOutputStream()))

            // 소켓에서 받아온 데이터에서 읽어오기 위한 유틸.
            val dtis = DataInputStream(BufferedInputStream(targetSocket.getInputStream()))

            // 동기화 요청.
            UnoCommunityManager.writeSyncRequestInfo(context, dtos)
            val syncRequestReplyRecv: SyncRequestReplyRecv =
                UnoCommunityManager.readSyncRequestReply(dtis)

            // The reply decides whether anything else is sent. On refusal the notice is shown
            // here, so doWork only returns failure without a second notice.
            if (!syncRequestReplyRecv.mAcceptYn) {
                // 동기화 연결 거부 시 알림.
                showSyncFinishedNotification(
                    context.getString(R.string.sync_notification),
                    context.getString(R.string.msg_sync_connect_refuse)
                )
                return@withContext false
            }

            // 싱크 요청 수락됨.

            // 1. 싱크대상 일기데이터 리스트 전송.
            UnoCommunityManager.writeSyncDiaryList(context, dtos)
            // 1-1. 상대측으로 부터 싱크대상 일기데이터 리스트 수신.
            val listDiaryRecv: ArrayList<UnoDiaryItem> = UnoCommunityManager.readSyncDiaryList(dtis)
            // 1-2. 이미지 데이터를 전송 받아야 하는 (상대의 날짜가 더 최신이거나 없는) 일기항목을 리스트에 추출.
            val imgReqSend: ArrayList<String> = getImageReqList(diaryDAO, listDiaryRecv)
            // 1-3. 전송.
            UnoCommunityManager.writeImgDateReqList(dtos, imgReqSend)

            // 2. 이미지 데이터를 전송 받아아 하는 일기 DATE 리스트 수신.
            val listImgDateRecv: ArrayList<String> = UnoCommunityManager.readImgDateReqList(dtis)

            // 3. 프로그레스 바용.
            this@SyncWorker.progressMax = imgReqSend.size + listImgDateRecv.size + 3
            // Example: with 4 images to receive and 2 to send, progressMax is 9. The 3 extra units
            // match the three onUpdateProgress calls after the completion message, the database
            // write and the history record.
            this@SyncWorker.progress = 0
            updateProgress()

            // 4. 상대에게 이미지 전송 및 수신
            // 4-1. 발신.
            UnoCommunityManager.sendImages(context, dtos, listImgDateRecv, this@SyncWorker)
            // 4-2. 수신.
            val listImgDate: ArrayList<String> =
                UnoCommunityManager.readImages(context, dtis, imgReqSend, this@SyncWorker)

            // 5. 동기화 완료 메시지 전송.
            val currentSyncDate = MyDateUtil.getCurrentTime()
            UnoCommunityManager.writeSyncCompleteMsg(dtos, currentSyncDate)
            // No amount is passed, so the default amount declared by the callback interface is
            // used.
            this@SyncWorker.onUpdateProgress()

            val diaryData: ArrayList<UnoDiaryItem> = ArrayList(listDiaryRecv.size)

            // 6. 로컬보다 최신인 일기 데이터 추출.
            for (udi in listDiaryRecv) {
                // Each received entry is looked up again, with the same arguments as the lookup in
                // getImageReqList.
                val diaryDataLocal = diaryDAO.selectDiaryByDate(udi.dataDiaryDate, true)

                // A remote entry wins when there is no local row or its modify time is strictly
                // later; equal times keep the local row. Deleted remote entries also pass this
                // test, so deletions reach the database write.
                if (diaryDataLocal == null || diaryDataLocal.lastModifyDtm < udi.lastModifyDtm) {
                    diaryData.add(udi)
                }
            }

            // 7. 일기 데이터베이스에 반영.
            diaryDAO.deleteAndInsertDiaryRange(diaryData)
            this@SyncWorker.onUpdateProgress()

            // 8. 반영된 일기 중 이미지를 받지 않은 항목의 이미지 폴더 삭제.
            for (imgDateToRemove in getImageCleansingList(diaryData, listImgDate)) {
                // Example: a newer deleted remote entry never asks for images in getImageReqList,
                // so its date is missing from listImgDate and its local image folder is removed
                // here.
                val file = MyFileController.getAttachedImageStorage(context, imgDateToRemove)

                if (file.exists()) {
                    MyFileController.removeDirectory(file)
                }
            }

            // 9. 동기화 히스토리 기록.
            diaryDAO.saveSyncInfo(syncRequestReplyRecv.mPCUUID!!, currentSyncDate)

            // The last step; together with the two earlier calls it fills the three fixed units
            // added to progressMax.
            this@SyncWorker.onUpdateProgress()
            true
        }
    }

    // listUdi 에 대하여 로컬과 비교하여 이미지 데이터가 필요한 diaryDate 를 추출.
    private fun getImageReqList(
        diaryDAO: DiaryDAO,
        listUdi: ArrayList<UnoDiaryItem>
    ): ArrayList<String> {
        val ret = ArrayList<String>()
        for (udi in listUdi) {
            val diaryDataLocal = diaryDAO.selectDiaryByDate(udi.dataDiaryDate, true)

            // Deleted remote entries never request images. A live entry requests them only when
            // the local copy is missing or older, using the same strict comparison as the later
            // database merge.
            if (!udi.isDeleted && (diaryDataLocal == null || diaryDataLocal.lastModifyDtm < udi.lastModifyDtm)
            ) {
                ret.add(udi.dataDiaryDate)
            }
        }

        return ret
    }

    // listUdi 중 listImg 에 날짜가 없는 항목의 날짜를 리턴.
    private fun getImageCleansingList(
        listUdi: ArrayList<UnoDiaryItem>,
        listImg: ArrayList<String>
    ): ArrayList<String> {
        val ret = ArrayList<String>()
        for (udi in listUdi) {
            // A linear lookup for each entry; listImg holds the dates returned by readImages.
            if (!listImg.contains(udi.dataDiaryDate)) {
                ret.add(udi.dataDiaryDate)
            }
        }

        return ret
    }
}
