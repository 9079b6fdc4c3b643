package com.landenor.unodiary2.enums

import com.landenor.unodiary2.R

/**
 * 날씨, in WeatherDialog's order. The ordinal is stored in the DB, the XML export and the sync
 * stream, so the order is fixed.
 */
enum class Weather(private val drawableResId: Int) {
    NONE(R.drawable.ic_weather_none),
    CLEAR(R.drawable.ic_weather_clear),
    PARTLY_CLOUDY(R.drawable.ic_weather_partly_cloudy),
    MOSTLY_CLOUDY(R.drawable.ic_weather_mostly_cloudy),
    CLOUDY(R.drawable.ic_weather_cloudy),
    FOG(R.drawable.ic_weather_fog),
    OCCASIONAL_RAIN(R.drawable.ic_weather_occasional_rain),
    RAIN(R.drawable.ic_weather_rain),
    OCCASIONAL_SNOW(R.drawable.ic_weather_occasional_snow),
    SNOW(R.drawable.ic_weather_snow),
    RAIN_OR_SNOW(R.drawable.ic_weather_rain_or_snow),
    OCC_RAIN_OR_SNOW(R.drawable.ic_weather_occ_rain_or_snow),
    THUNDERSTORM(R.drawable.ic_weather_thunderstorm);

    /**
     * @param isReadMode true on the read screen, where NONE shows nothing (0), false on the write
     * screen, where NONE shows the "choose" icon.
     */
    fun getDrawableResID(isReadMode: Boolean): Int =
        if (isReadMode && this == NONE) 0 else drawableResId
}
