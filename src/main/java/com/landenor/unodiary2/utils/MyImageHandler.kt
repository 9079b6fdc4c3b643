package com.landenor.unodiary2.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.landenor.unodiary2.model.Size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max

object MyImageHandler {

    private const val JPEG_QUALITY = 94

    /**
     * 주어진 uri의 이미지를 프로그램 내 최대 리사이징 사이즈에 맞춰서(resizing) 가져온다.
     *
     * @param context context객체
     * @param orgnImgSize 가져오고자 하는 이미지의 원본 사이즈
     * @param imgUri image uri
     * @return 리사이징할 필요가 없다면 sampling 된 이미지를 그대로 반환, 필요하다면 리사이징된 이미지를 반환한다.
     */
    @Throws(IOException::class)
    fun getScaledBitmap(context: Context, orgnImgSize: Size?, imgUri: Uri): Bitmap {
        val maxSize = MyUtils.getResizedSize(context)
        val sampledImage = getSampledImage(context, orgnImgSize, imgUri)
        val sampledImgSize = Size(sampledImage.width, sampledImage.height)


        return if (sampledImgSize.longSideValue <= maxSize.longSideValue
            && sampledImgSize.shortSideValue <= maxSize.shortSideValue
        ) {
            sampledImage
        } else {
            /* 긴축과 짧은축 각각의 축소 비율 중 더 작은 값을 기준으로 scaling 하여
               두 축 모두 최대사이즈 안에 들어오도록 한다. */
            val scaleRatio = minOf(
                1.0 - (sampledImgSize.longSideValue - maxSize.longSideValue).toDouble() / sampledImgSize.longSideValue,
                1.0 - (sampledImgSize.shortSideValue - maxSize.shortSideValue).toDouble() / sampledImgSize.shortSideValue
            )

            Bitmap.createScaledBitmap(
                sampledImage,
                (sampledImage.width * scaleRatio).toInt(),
                (sampledImage.height * scaleRatio).toInt(),
                true
            )
        }

    }

    /**
     * 이미지를 지정되어진 샘플링 사이즈에 맞춰서 샘플링된 Bitmap객체를 반환한다.
     */
    @Throws(IOException::class)
    fun getSampledImage(context: Context, orgnImgSize: Size?, imgUri: Uri): Bitmap {
        val samplingValue =
            calculateSamplingValue(orgnImgSize, MyUtils.getResizedSize(context))
        val parcelFileDescriptor: ParcelFileDescriptor? =
            context.contentResolver.openFileDescriptor(imgUri, "r")
        val fileDescriptor = parcelFileDescriptor?.fileDescriptor
        val options = BitmapFactory.Options()
            .let {
                if (samplingValue > 1) {
                    it.inSampleSize = samplingValue
                    it
                } else null
            }
        val image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        parcelFileDescriptor?.close()

        return image ?: throw IOException("decodeFileDescriptor fail")
    }

    /**
     * 주어진 원본/기준 이미지의 사이즈에 맞춰서 샘플링하여 이미지를 가져오기 위해 샘플링값을 계산한다.
     *
     * 이 샘플링 값을 이용하여 [getSampledImage]에서 이미지를 샘플링 해서 얻어오도록한다.
     *
     * @param orgnSize 원본 이미지의 사이즈
     * @param basisSize 기준 이미지의 사이즈
     * @return 원본사이즈에 상응하는 기준사이즈를 얻기위한 샘플링 값
     */
    private fun calculateSamplingValue(orgnSize: Size?, basisSize: Size): Int {
        val longSideRate = orgnSize!!.longSideValue / basisSize.longSideValue
        val shortSideRate = orgnSize.shortSideValue / basisSize.shortSideValue

        return max(longSideRate, shortSideRate)
    }

    /**
     * 이미지를 가져오는데 리사이징이 이루어지고, 방향에 맞게 돌린 bitmap객체를 반환한다.
     * @param photoUri 사진을 가리키는 URI 객체
     *
     * @return 리사이징이 이루어지고, 방향에 맞게 돌린 bitmap객체를 반환한다.
     */
    @Throws(IOException::class)
    fun getResizedAndOrientedBitmap(context: Context, photoUri: Uri): Bitmap {
        val rotateAngle = getRotateAngle(context, photoUri)
        val orgnImgSize = getImageSize(context, photoUri)
        val scaledBitmap = getScaledBitmap(context, orgnImgSize, photoUri)

        return if (rotateAngle > 0) {
            val matrix = Matrix()
            matrix.postRotate(rotateAngle.toFloat())
            Bitmap.createBitmap(
                scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true
            )
        } else scaledBitmap
    }

    /**
     * 주어진 사진의 회전 각도 반환하는 메서드(0~270)
     *
     * @param context 컨텍스트 객체
     * @param imgUri 가져오려는 사진의 uri객체
     *
     * @return 회전각도 값(0~270)
     */
    private fun getRotateAngle(context: Context, imgUri: Uri): Int {
        val rotateAngle = getRotateAngleFromExif(context, imgUri.toString())
        if (rotateAngle >= 0) {
            return rotateAngle
        }
        return getRotateAngleFromContentResolver(context, imgUri)
    }

    /**
     * 주어진 사진의 Exif로 부터 회전 각도 반환하는 메서드(0~270)
     *
     * @param context 컨텍스트 객체
     * @param imgPath 가져오려는 사진의 스토리지 상의 path 또는 content uri
     *
     * @return 회전각도 값(0~270), 알 수 없으면 -1
     */
    private fun getRotateAngleFromExif(context: Context, imgPath: String): Int {
        var rotateAngle = -1
        var tmpFilePath: String? = null
        var isTmpFile = false
        try {
            val exif = if (isLocalImage(imgPath)) { // 로컬 파일 경로
                ExifInterface(Uri.parse(imgPath).path!!)
            } else { // content://
                tmpFilePath = MyPathUtil.getPath(context, Uri.parse(imgPath))
                if (tmpFilePath != null) {
                    ExifInterface(tmpFilePath)
                } else {
                    // 경로를 얻을 수 없는 경우 임시파일 경로를 사용하며, 사용 후 삭제한다.
                    tmpFilePath = MyPathUtil.getPathFailProof(context, Uri.parse(imgPath))
                        ?: return rotateAngle
                    isTmpFile = true
                    ExifInterface(tmpFilePath)
                }
            }
            val exifOrientation = exif.getOrientationOfExif()
            rotateAngle = when (exifOrientation) {
                ExifInterface.ORIENTATION_NORMAL -> 0
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> -1
            }
        } catch (e: IOException) {
            rotateAngle = -1
        }

        if (isTmpFile) {
            val tmpFile = File(tmpFilePath!!)
            if (tmpFile.exists()) {
                tmpFile.delete()
            }
        }

        return rotateAngle
    }

    /**
     * 주어진 이미지 uri로 부터 회전 각도 반환하는 메서드(0~270)
     *
     * @param context 컨텍스트 객체
     * @param imgUri 가져오려는 사진의 uri객체
     *
     * @return 회전각도 값(0~270)
     */
    private fun getRotateAngleFromContentResolver(context: Context, imgUri: Uri): Int {
        var result = 0

        val columns = arrayOf(MediaStore.Images.Media.ORIENTATION)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(imgUri, columns, null, null, null)
        } catch (e: Exception) {
            return result
        }

        if (cursor == null) {
            return result
        }

        if (cursor.count != 1) {
            cursor.close()
            return result
        }

        cursor.moveToFirst()

        val orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
        if (orientationColumnIndex == -1) {
            cursor.close()
            return result
        }

        result = cursor.getInt(orientationColumnIndex)
        cursor.close()

        return result
    }

    /**
     * 주어진 이미지가 90도 또는 270도 회전되어 가로, 세로가 바뀐 이미지인지 여부를 체크하는 메서드
     *
     * @param context 컨텍스트 객체
     * @param imgUri 방향전환이 되었는지 그 여부가 궁금한 사진의 uri객체
     *
     * @return 방향이 전환된 이미지면 true, 아니면 false를 반환
     */
    private fun isRotated(context: Context, imgUri: Uri): Boolean {
        val rotateAngle = getRotateAngle(context, imgUri)
        return rotateAngle == 90 || rotateAngle == 270
    }

    /**
     * Exif정보로 부터 이미지에 대한 orientation을 추출하는 메서드
     */
    private fun ExifInterface.getOrientationOfExif(): Int {
        return getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    }

    /**
     * 이미지의 확장자를 이용하여 하여 해당 이미지파일 압축 format을 구하는 메소드
     *
     * @param ext 확장자
     * @return 파일 압축(컴팩트) 포멧
     */
    fun getImageFormatFromExt(ext: String?): Bitmap.CompressFormat {
        return when (ext?.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "jpeg", "jpg" -> Bitmap.CompressFormat.JPEG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.PNG // png사용 디폴트
        }
    }

    /**
     * 이미지의 사이즈를 반환한다.
     *
     * @param contentUri 사진을 가리키는 URI 객체
     *
     * @return 주어진 이미지의(ex: Bitmap객체)에 대한 사이즈를 반환한다.
     */
    @Throws(IOException::class)
    fun getImageSize(context: Context, contentUri: Uri): Size {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        var imgStream: InputStream? = null

        if (contentUri.toString().contains("content://")) {
            imgStream = context.contentResolver.openInputStream(contentUri)
            BitmapFactory.decodeStream(imgStream, null, options)
        } else { // 로컬 파일의 경우
            BitmapFactory.decodeFile(contentUri.path, options)
        }
        imgStream?.close()

        // 이미지 방향에 따라 가로, 세로가 바뀌기 때문에...
        return if (isRotated(context, contentUri)) Size(options.outHeight, options.outWidth)
        else Size(options.outWidth, options.outHeight)
    }

    /**
     * 주어진 uri의 이미지를 리사이징하고 방향에 맞게 돌린 뒤 주어진 파일에 주어진 format으로 저장한다.
     *
     * @return 압축 저장에 성공하면 true, 아니면 false
     */
    @Throws(IOException::class)
    fun copyImageFromUriToLocalStorage(
        context: Context,
        imgUri: Uri,
        outImgFile: File,
        format: Bitmap.CompressFormat
    ): Boolean {

        val scaledBitmap = getResizedAndOrientedBitmap(context, imgUri)

        val fos = FileOutputStream(outImgFile)
        val compResult = scaledBitmap.compress(format, JPEG_QUALITY, fos)
        fos.close()

        return compResult
    }

    fun isLocalImage(imgPath: String): Boolean {
        return !imgPath.contains("content://")
    }

    /**
     * 해당 이미지 파일이, 현재 환경설정되어져 있는 최대 리사이즈 사이즈를 넘어서 리사이징이 필요한지 판단한다.
     *
     * @return true → 리사이징 필요함, false → 리사이징 불필요
     */
    fun isNeedResize(context: Context, imageFile: File?): Boolean {
        try {
            val maxSize = MyUtils.getResizedSize(context)
            val imgUri = Uri.fromFile(imageFile)
            val currentSize = getImageSize(context, imgUri)

            // 최대 사이즈를 넘는 축이 있으면 리사이징이 필요하다.
            return currentSize.longSideValue > maxSize.longSideValue
                    || currentSize.shortSideValue > maxSize.shortSideValue
        } catch (exception: IOException) {
            return false
        }
    }

    /**
     * 주어진 이미지를 리사이징하여 같은 파일에 덮어쓴다.
     *
     * @param imgFile 리사이징을 진행하려는 이미지를 가리키는 File객체
     */
    fun resizeLocalImage(context: Context, imgFile: File) {
        try {
            val imgUri = Uri.fromFile(imgFile)

            val resizedScaledBitmap = getResizedAndOrientedBitmap(context, imgUri)

            val outImgFormat =
                getImageFormatFromExt(MyFileController.getExtFromPath(imgFile.name))
            val fileOutStream = FileOutputStream(imgFile)
            resizedScaledBitmap.compress(outImgFormat, JPEG_QUALITY, fileOutStream)
            fileOutStream.close()
        } catch (exception: IOException) {
            MyUtils.writeException(exception)
        }

    }

}
