/*
 * Shows a fixed set of weather buttons in an alert dialog and reports the one chosen.
 * bindItemClickListener sends all thirteen buttons to this fragment's onClick. onClick maps the
 * view id to a Weather value and passes it to closeDialog, which calls the listener set through
 * setWeatherSelectListener and then dismisses. The builder adds no OK or cancel button, so a
 * choice is reported only when a weather button is tapped.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.landenor.unodiary.unodiary2.databinding.DialogWeatherBinding
import com.landenor.unodiary2.R
import com.landenor.unodiary2.enums.Weather

class WeatherDialog : DialogFragment(), View.OnClickListener {
    interface WeatherDialogListener {
        fun onWeatherDialogItemClick(dialog: DialogFragment, weather: Weather?)
    }

    companion object {
        fun newInstance(): WeatherDialog = WeatherDialog()
    }

    /**
     * Set through setWeatherSelectListener rather than in onAttach; when it is null, a tap still
     * closes the dialog but reports nothing.
     */
    private var mListener: WeatherDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        val binding = DialogWeatherBinding.inflate(layoutInflater)

        bindItemClickListener(binding)

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(getString(R.string.msg_q_today_weather))
            .create()
    }

    /**
     * Ids with no branch are ignored. A new button therefore needs both a listener in
     * bindItemClickListener and a branch here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_weather_none -> closeDialog(Weather.NONE)
            R.id.btn_weather_clear -> closeDialog(Weather.CLEAR)
            R.id.btn_weather_partly_cloudy -> closeDialog(Weather.PARTLY_CLOUDY)
            R.id.btn_weather_mostly_cloudy -> closeDialog(Weather.MOSTLY_CLOUDY)
            R.id.btn_weather_cloudy -> closeDialog(Weather.CLOUDY)
            R.id.btn_weather_fog -> closeDialog(Weather.FOG)
            R.id.btn_weather_occasional_rain -> closeDialog(Weather.OCCASIONAL_RAIN)
            R.id.btn_weather_rain -> closeDialog(Weather.RAIN)
            R.id.btn_weather_occasional_snow -> closeDialog(Weather.OCCASIONAL_SNOW)
            R.id.btn_weather_snow -> closeDialog(Weather.SNOW)
            R.id.btn_weather_rain_or_snow -> closeDialog(Weather.RAIN_OR_SNOW)
            R.id.btn_weather_occ_rain_or_snow -> closeDialog(Weather.OCC_RAIN_OR_SNOW)
            R.id.btn_weather_thunderstorm -> closeDialog(Weather.THUNDERSTORM)
        }
    }

    private fun bindItemClickListener(binding: DialogWeatherBinding) {
        binding.btnWeatherClear.setOnClickListener(this)
        binding.btnWeatherPartlyCloudy.setOnClickListener(this)
        binding.btnWeatherMostlyCloudy.setOnClickListener(this)
        binding.btnWeatherCloudy.setOnClickListener(this)
        binding.btnWeatherRain.setOnClickListener(this)
        binding.btnWeatherOccasionalRain.setOnClickListener(this)
        binding.btnWeatherSnow.setOnClickListener(this)
        binding.btnWeatherOccasionalSnow.setOnClickListener(this)
        binding.btnWeatherRainOrSnow.setOnClickListener(this)
        binding.btnWeatherOccRainOrSnow.setOnClickListener(this)
        binding.btnWeatherThunderstorm.setOnClickListener(this)
        binding.btnWeatherFog.setOnClickListener(this)
        binding.btnWeatherNone.setOnClickListener(this)
    }

    /**
     * The listener runs before dismiss, while the fragment is still showing.
     */
    private fun closeDialog(weather: Weather?) {
        mListener?.onWeatherDialogItemClick(this, weather)
        dismiss()
    }

    /**
     * Must be called before a button is tapped for the choice to be reported.
     */
    fun setWeatherSelectListener(listener: WeatherDialogListener) {
        mListener = listener
    }
}
