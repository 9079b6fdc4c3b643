/*
 * Shows the splash layout and finishes itself 1.5 seconds later through a runnable posted to the
 * main looper. The post is never removed, so it still fires if the screen is left earlier.
 */
package com.landenor.unodiary2

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity

/**
 * スプラッシュ画面表示アクティビティ
 */
class UnoDiarySplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uno_diary_splash)

        val handler = Handler(mainLooper)
        handler.postDelayed(
            { // 1.5秒後に自分自身をfinish()する。
                finish()
            }, 1500
        )
    }
}
