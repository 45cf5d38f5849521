/*
 * Chooses the first screen at launch. A stored non-empty token leads to the main screen and no
 * token leads to login, with the TV or phone variant chosen by DeviceMode.isTV.
 */
package com.elrolix.app

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv = DeviceMode.isTV(this)
        val c = if (Prefs.token(this).isNotEmpty()) {
            if (tv) TvMainActivity::class.java else MainActivity::class.java
        } else {
            if (tv) TvLoginActivity::class.java else LoginActivity::class.java
        }
        startActivity(Intent(this, c))
        // Finishing removes the splash screen from the back stack.
        finish()
    }
}
