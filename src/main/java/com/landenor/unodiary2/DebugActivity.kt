/*
 * Screen that applies the color theme and shows the activity_debug layout with its toolbar as the
 * action bar. The toolbar's up button goes back through the back-press dispatcher.
 */
package com.landenor.unodiary2

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.landenor.unodiary.unodiary2.databinding.ActivityDebugBinding
import com.landenor.unodiary2.utils.ColorTheme

/**
 * Debug screen: only its toolbar, whose up button goes back.
 */
class DebugActivity : AppCompatActivity() {

    private lateinit var dataBinding: ActivityDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so views inflated from the layout are created after the
        // theme step.
        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default back handling.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
