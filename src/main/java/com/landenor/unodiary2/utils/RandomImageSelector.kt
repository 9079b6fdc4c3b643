/*
 * Picks a random background drawable resource ID for a given month, usually from a general pool
 * and sometimes from a seasonal one. One shared instance holds six lists of drawable IDs, and
 * getInstance fills them on its first call before caching the instance. getAutoBackImageResID only
 * reads those lists, so it must be called on an instance obtained from getInstance.
 */
package com.landenor.unodiary2.utils

import com.landenor.unodiary2.R

import java.util.Random

/**
 * The private constructor makes getInstance the only way to create an instance, and getInstance is
 * the only place the lateinit lists are assigned.
 */
class RandomImageSelector private constructor() {

    // 배경 그림 이미지 리소스
    private lateinit  var arrBackImageEtc : ArrayList<Int>
    private lateinit var arrSpringImage: ArrayList<Int>
    private lateinit var arrSummerImage: ArrayList<Int>
    private lateinit var arrFallImage: ArrayList<Int>
    private lateinit var arrWinterImage: ArrayList<Int>
    private lateinit var arrXMasImage: ArrayList<Int>

    private val random: Random = Random()

    /**
     * month is read as 1 to 12, with March to May as spring and December as its own Christmas
     * pool.
     */
    fun getAutoBackImageResID(month: Int) : Int {

        // nextInt(5) returns 0 to 4, so the seasonal branch runs on 1 draw in 5 and the general
        // pool on the other 4.
        return when(random.nextInt(5)) {
            0 -> {
                // A month outside 1..12 yields 0 on this branch, while the general branch still
                // returns a drawable for any month.
                when(month) {
                    // Each index is drawn from 0 up to size minus 1, so a three-item list gives
                    // index 0, 1 or 2.
                    3, 4, 5 -> arrSpringImage[random.nextInt(arrSpringImage.size)]
                    6, 7, 8 -> arrSummerImage[random.nextInt(arrSummerImage.size)]
                    9, 10, 11 -> arrFallImage[random.nextInt(arrFallImage.size)]
                    1, 2 -> arrWinterImage[random.nextInt(arrWinterImage.size)]
                    12 -> arrXMasImage[random.nextInt(arrXMasImage.size)]
                    else -> 0
                }
            }
            else -> arrBackImageEtc[random.nextInt(arrBackImageEtc.size)]
        }
    }

    companion object {
        /**
         * This stays null until the first getInstance call and is then reused.
         */
        private var gInstance: RandomImageSelector? = null

        // 싱글톤 인스턴스를 반환하며, 처음 호출 시 이미지 목록을 채운다
        fun getInstance(): RandomImageSelector{
            return gInstance ?: RandomImageSelector().also {
                // The initial capacities match the number of IDs added below, for example 20
                // general images and 2 Christmas images.
                it.arrBackImageEtc = ArrayList(20)
                it.arrSpringImage = ArrayList(3)
                it.arrSummerImage = ArrayList(3)
                it.arrFallImage = ArrayList(3)
                it.arrWinterImage = ArrayList(3)
                it.arrXMasImage = ArrayList(2)

                it.arrBackImageEtc.add(R.drawable.back_img_food1)
                it.arrBackImageEtc.add(R.drawable.back_img_food2)
                it.arrBackImageEtc.add(R.drawable.back_img_food3)
                it.arrBackImageEtc.add(R.drawable.back_img_food4)
                it.arrBackImageEtc.add(R.drawable.back_img_night1)
                it.arrBackImageEtc.add(R.drawable.back_img_night2)
                it.arrBackImageEtc.add(R.drawable.back_img_night3)
                it.arrBackImageEtc.add(R.drawable.back_img_landscape1)
                it.arrBackImageEtc.add(R.drawable.back_img_landscape2)
                it.arrBackImageEtc.add(R.drawable.back_img_landscape3)
                it.arrBackImageEtc.add(R.drawable.back_img_landscape4)
                it.arrBackImageEtc.add(R.drawable.back_img_animal1)
                it.arrBackImageEtc.add(R.drawable.back_img_animal2)
                it.arrBackImageEtc.add(R.drawable.back_img_animal3)
                it.arrBackImageEtc.add(R.drawable.back_img_abstract1)
                it.arrBackImageEtc.add(R.drawable.back_img_abstract2)
                it.arrBackImageEtc.add(R.drawable.back_img_abstract3)
                it.arrBackImageEtc.add(R.drawable.back_img_abstract4)
                it.arrBackImageEtc.add(R.drawable.back_img_machine1)
                it.arrBackImageEtc.add(R.drawable.back_img_machine2)

                it.arrSpringImage.add(R.drawable.back_img_season_spring1)
                it.arrSpringImage.add(R.drawable.back_img_season_spring2)
                it.arrSpringImage.add(R.drawable.back_img_season_spring3)
                it.arrSummerImage.add(R.drawable.back_img_season_summer1)
                it.arrSummerImage.add(R.drawable.back_img_season_summer2)
                it.arrSummerImage.add(R.drawable.back_img_season_summer3)
                it.arrFallImage.add(R.drawable.back_img_season_fall1)
                it.arrFallImage.add(R.drawable.back_img_season_fall2)
                it.arrFallImage.add(R.drawable.back_img_season_fall3)
                it.arrWinterImage.add(R.drawable.back_img_season_winter1)
                it.arrWinterImage.add(R.drawable.back_img_season_winter2)
                it.arrWinterImage.add(R.drawable.back_img_season_winter3)
                it.arrXMasImage.add(R.drawable.back_img_season_xmas1)
                it.arrXMasImage.add(R.drawable.back_img_season_xmas2)

                // The instance is cached only after every list is filled, so later calls skip all
                // of the filling.
                gInstance = it
            }

        }
    }
}
