/*
 * Encodes and decodes the byte protocol of one diary sync session with a PC over a pair of data
 * streams. Every string goes as a 4-byte length followed by UTF-8 bytes, and every enum goes as
 * one byte holding its ordinal. The PC fields filled by readSyncRequestReply are shared state:
 * writeSyncDiaryList and readSyncDiaryList depend on them through `!!`, so the request/reply
 * exchange must run first in each session. After the diary lists are exchanged, image dates are
 * requested, images are streamed, and writeSyncCompleteMsg ends the session.
 */
package com.landenor.unodiary2.sync

import android.content.Context
import com.landenor.unodiary2.G
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.Devices
import com.landenor.unodiary2.enums.Emotions
import com.landenor.unodiary2.enums.Weather
import com.landenor.unodiary2.sync.message.SyncDiaryListSend
import com.landenor.unodiary2.sync.message.SyncRequestInfoSend
import com.landenor.unodiary2.sync.message.SyncRequestReplyRecv
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.MyUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

object UnoCommunityManager {
    private const val TAG = "UnoDiary"
    private const val PING_TEST_COMMAND = 0xff // byte 값이 255
    private const val SINGLE_LINE_DIVIDER = "---------------------"

    const val SYNC_PROTOCOL_VERSION = 5

    //PC정보 추출
    private var mRecvedBaseDtm: String? = null
    private var mPcUUID: String? = null
    private var mPcDeviceType: Devices? = null

    //////////////////////////////////////////////////////////////////////////////////////////
    @Throws(IOException::class)
    fun writeSyncRequestInfo(context: Context, dos: DataOutputStream) {
        // Field order here (version, device ordinal, name, UUID) is the wire format, and the peer
        // must read it in exactly this order.
        val syncinfo = SyncRequestInfoSend(context)
        dos.writeByte(syncinfo.syncVersion)
        dos.writeByte(syncinfo.deviceType.ordinal)
        writeString(dos, syncinfo.deviceName)
        writeString(dos, syncinfo.deviceUUID)
        dos.flush()
    }

    @Throws(IOException::class)
    fun readSyncRequestReply(dis: DataInputStream): SyncRequestReplyRecv {
        val ret = SyncRequestReplyRecv()

        // Only a byte equal to 1 counts as accepted; any other value means not accepted.
        ret.mAcceptYn = (dis.readByte().toInt() == 1)
        ret.mLastSyncDtm = readString(dis)
        // The byte is used as an index into Devices.values(), so an unknown ordinal throws
        // ArrayIndexOutOfBoundsException. Because readByte is signed, a byte of 128 or more also
        // gives a negative index.
        ret.mDeviceType = Devices.values()[dis.readByte().toInt()]
        ret.mPCUUID = readString(dis)

        //PC정보 추출
        mRecvedBaseDtm = ret.mLastSyncDtm
        mPcUUID = ret.mPCUUID
        mPcDeviceType = ret.mDeviceType

        return ret
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //핑테스트를 위한 임시 패킷을 보낸다. (PING_TEST_COMMAND)
    @Throws(IOException::class)
    fun writePingTestPacket(dos: DataOutputStream) {
        dos.writeByte(PING_TEST_COMMAND)
        dos.flush()

    }

    @Throws(IOException::class)
    fun readPingTestReply(dis: DataInputStream): String {

        return readString(dis)
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    @Throws(IOException::class)
    fun writeSyncDiaryList(context: Context, dos: DataOutputStream): Int {
        // Throws NullPointerException if readSyncRequestReply has not run yet, since the base time
        // is taken with `!!`.
        val syncList =
            SyncDiaryListSend(context, mRecvedBaseDtm!!, mPcUUID)
        val listSize = syncList.arrSyncDiaryList.size

        writeString(dos, syncList.syncBaseDtm)
        dos.writeInt(listSize)

        // Each entry is written in a fixed field order that matches readSyncDiaryList field for
        // field. Booleans go as one byte, 1 or 0.
        for (i in 0 until listSize) {
            val one = syncList.arrSyncDiaryList[i]
            writeString(dos, one.dataDiaryDate)
            writeString(dos, one.title)
            dos.writeByte(one.emotion.ordinal)
            writeString(dos, one.diaryBody)
            dos.writeByte(one.wrDevType.ordinal)
            writeString(dos, one.wrDevName)
            dos.writeByte(if (one.usePasswd) 1 else 0)
            writeString(dos, one.checkString)
            dos.writeByte(if (one.isDeleted) 1 else 0)
            writeString(dos, one.lastModifyDtm)
            dos.writeByte(one.weather.ordinal)
        }

        dos.flush()
        // Returns the number of entries sent so the caller can report or compare it.
        return listSize
    }

    @Throws(IOException::class)
    fun readSyncDiaryList(dis: DataInputStream): ArrayList<UnoDiaryItem> {
        val ret = ArrayList<UnoDiaryItem>()
        // The count is a 4-byte int, and each entry that follows has the same field order as in
        // writeSyncDiaryList.
        val listSize = dis.readInt()
        ret.ensureCapacity(listSize)

        for (i in 0 until listSize) {
            val one = UnoDiaryItem()
            one.dataDiaryDate = readString(dis)
            one.title = readString(dis)
            one.emotion = Emotions.values()[dis.readByte().toInt()]
            one.diaryBody = readString(dis)
            one.wrDevType = Devices.values()[dis.readByte().toInt()]
            one.wrDevName = readString(dis)
            one.usePasswd = (dis.readByte() == 1.toByte())
            one.checkString = readString(dis)
            one.isDeleted = (dis.readByte() == 1.toByte())
            one.lastModifyDtm = readString(dis)
            one.weather = Weather.values()[dis.readByte().toInt()]

            // Line breaks in the body are converted according to the PC device type saved from the
            // reply. This throws if that reply has not been read in this session.
            one.diaryBody =
                G.replaceNewLineChar(one.diaryBody!!, mPcDeviceType!!)

            ret.add(one)
        }

        return ret
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    @Throws(IOException::class)
    fun writeImgDateReqList(
        dos: DataOutputStream,
        listImgDate: ArrayList<String>
    ) {
        val listSize = listImgDate.size

        // A count followed by that many length-prefixed strings, the form readImgDateReqList
        // expects.
        dos.writeInt(listSize)

        for (i in 0 until listSize) {
            writeString(dos, listImgDate[i])
        }
        dos.flush()
    }

    @Throws(IOException::class)
    fun readImgDateReqList(dis: DataInputStream): ArrayList<String> {
        val ret = ArrayList<String>()
        val listSize = dis.readInt()
        for (i in 0 until listSize) {
            val one = readString(dis)
            ret.add(one)
        }
        return ret
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    @Throws(IOException::class)
    fun sendImages(
        context: Context,
        dos: DataOutputStream,
        listImgDate: ArrayList<String>,
        callback: ProgressUpdateCallback
    ) {
        val listSize = listImgDate.size
        var imgInfoList :ArrayList<String>

        // The first pass only counts images across all requested dates, because the total must be
        // on the wire before any image data.
        var fullPathImgNamelist = arrayListOf<String>()
        for (i in 0 until listSize) {
            imgInfoList = DiaryDAO.getAttachedImgPathList(context, listImgDate[i])
            fullPathImgNamelist.addAll(imgInfoList)
        }

        val imgSize = fullPathImgNamelist.size
        dos.writeInt(imgSize)

        // The second pass queries the DAO again for each date and sends each image as a relative
        // path string, a 4-byte length, and then the raw file bytes.
        for (i in 0 until listSize) {
            val date = listImgDate[i]
            imgInfoList = DiaryDAO.getAttachedImgPathList(context, date)
            for (imgName in imgInfoList) {
                writeString(dos, MyFileController.getImageRelativePath(context, imgName))
                val file = File(imgName)
                // The file length is cast to Int, and the whole file is read into memory before it
                // is written to the stream.
                val binarySize = file.length().toInt()
                dos.writeInt(binarySize)

                val buffer = ByteArray(binarySize)
                //바이트로 전환하기 위해서.
                val `is` = DataInputStream(FileInputStream(file))
                `is`.readFully(buffer)
                `is`.close()

                dos.write(buffer)
            } // all images of one diary

            // Progress advances once per diary date, not once per image.
            callback.onUpdateProgress()

        }
        dos.flush()
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //read와 write는 항상 동일한 포맷이어야한다.

    @Throws(IOException::class)
    fun readImages(
        context: Context,
        dis: DataInputStream,
        requestDiaryDateList: ArrayList<String>,
        callback: ProgressUpdateCallback
    ): ArrayList<String> {
        // This total counts images, not dates, and each image record is a path string, a 4-byte
        // length, and the bytes.
        val imgTotalCount = dis.readInt()

        var lastProgressIdx = -1
        val resImgList = ArrayList<String>()
        //dtm을 담은 후, 중복에서 체크를 할 수 있도록 만든다.
        var progressAmount: Int

        for (i in 0 until imgTotalCount) {

            //이미지파일이름 받는다.
            val imgName = readString(dis)
            //내부메모리에 저장하기 위한 경로.
            val imgPath = imgName.replace('\\', '/')
            // The date stamp is the text before the first '/', so "d1\\a.jpg" becomes "d1/a.jpg"
            // with stamp "d1". A path with no separator gives indexOf of -1, and substring then
            // throws.
            val dtmStamp: String = imgPath.substring(0, imgPath.indexOf('/'))
            val imgLen = dis.readInt()

            // 지금 디렉토리 구조는 "/AttachedImages/"dtmstamp(일기날짜)"/"imgName이 붙어있음.
            val imgFile = File(context.filesDir, "${G.ATTACHED_IMAGES_DIR}/$imgPath")
            // This runs before any directory is created or cleared, so a path that escapes the
            // attached-images folder stops the read with an IOException.
            checkAttachedImagePath(File(context.filesDir, G.ATTACHED_IMAGES_DIR), dtmStamp, imgFile)

            //새로운 리스트 만들기.
            if (!resImgList.contains(dtmStamp)) {
                MyFileController.prepareAttachedImagesStorage(context, dtmStamp)
                val parentDirStr = imgFile.parent
                if (parentDirStr != null) {
                    MyFileController.emptyDirectory(File(parentDirStr), true)
                }
                resImgList.add(dtmStamp)

                // Progress jumps by the gap in request-list positions. For example, with the last
                // date at index -1 and a new date at index 2, the amount is 3; a following date at
                // index 4 adds 2.
                progressAmount = requestDiaryDateList.indexOf(dtmStamp) - lastProgressIdx
                lastProgressIdx = requestDiaryDateList.indexOf(dtmStamp)

                callback.onUpdateProgress(progressAmount)
            }

            readAndWriteBinary(dis, imgFile, imgLen)

            //여기에 이미지 파일 호환처리.(대용량이 있을 수 있으므로.)
            if (MyImageHandler.isNeedResize(context, imgFile)) {
                MyImageHandler.resizeLocalImage(context, imgFile)
            }
        }

        return resImgList
    }

    @Throws(IOException::class)
    private fun checkAttachedImagePath(baseDir: File, dtmStamp: String, imgFile: File) {
        // The check passes only when the stamp folder is a direct child of the canonical base and
        // the canonical image path lies inside it. A stamp of ".." therefore fails the first test.
        val baseCanonical = baseDir.canonicalFile
        val dtmDir = File(baseDir, dtmStamp).canonicalFile
        if (dtmDir.parentFile != baseCanonical ||
            !imgFile.canonicalPath.startsWith(dtmDir.path + File.separator)
        ) {
            throw IOException("Invalid image path: ${imgFile.path}")
        }
    }

    @Throws(IOException::class)
    private fun readAndWriteBinary(
        dis: DataInputStream,
        outFile: File,
        byteLength: Int
    ): Boolean {
        var checkLength = 0
        var readBytes: Int
        var byteBuffer: ByteArray

        // A zero or negative length returns false without creating the file.
        if (byteLength <= 0) return false

        byteBuffer = ByteArray(byteLength)
        // A single read may return fewer bytes than asked for, so the loop keeps filling the
        // buffer from the current offset. It stops when the length is reached or the stream ends.
        do {
            try {
                readBytes = dis.read(byteBuffer, checkLength, byteLength - checkLength)
            } catch (e: Exception) {
                MyUtils.writeException(e)
                throw e
            }

            if (readBytes == -1) break
            checkLength += readBytes
        } while (checkLength < byteLength)

        // The buffer is written whole, with its full declared length.
        val fos = FileOutputStream(outFile)
        fos.write(byteBuffer)
        fos.flush()
        fos.close()

        return true
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    //마지막 한번 데이터
    @Throws(IOException::class)
    fun writeSyncCompleteMsg(
        dos: DataOutputStream,
        currDtm: String?
    ) {

        // A leading 1 marks completion, followed by the current time string.
        dos.writeByte(1)
        writeString(dos, currDtm)
        dos.flush()

    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // private methods
    @Throws(IOException::class)
    private fun writeString(dos: DataOutputStream, strData: String?) {
        // An empty string is sent as a bare length of 0 with no bytes. A null string reaches `!!`
        // and throws NullPointerException.
        if (strData == "") {
            dos.writeInt(0)
            return
        }

        val charset = Charset.forName("UTF-8")
        val buffer = strData!!.toByteArray(charset)
        // The length counts UTF-8 bytes, not characters. For example, "가" is 1 character but 3
        // bytes, so 3 is written.
        val strlen = buffer.size

        dos.writeInt(strlen)
        dos.write(buffer, 0, buffer.size)
    }

    @Throws(IOException::class)
    private fun readString(dis: DataInputStream): String {
        val retLen = dis.readInt()
        // A zero or negative length decodes to the empty string without reading any further bytes.
        if (retLen <= 0) return ""

        var checkLength = 0
        var readBytes: Int
        var byteBuffer = ByteArray(retLen)
        // Like readAndWriteBinary, this loops over partial reads until retLen bytes arrive or the
        // stream ends.
        do {
            try {
                readBytes = dis.read(byteBuffer, checkLength, retLen - checkLength)
            } catch (e: Exception) {
                MyUtils.writeException(e)
                throw e
            }

            if (readBytes == -1) break
            checkLength += readBytes
        } while (checkLength < retLen)

        val charset = Charset.forName("UTF-8")
        return String(byteBuffer, 0, retLen, charset)
    }

}
