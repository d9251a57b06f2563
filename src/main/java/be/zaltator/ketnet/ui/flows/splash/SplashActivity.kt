/*
 * Hosts the splash layout and, once told the splash is done, opens HomeActivity and closes itself.
 */
package be.zaltator.ketnet.ui.flows.splash

import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.home.HomeActivity

import com.valsafen.android.internal.ui.ScreenTransitionActivity

class SplashActivity : ScreenTransitionActivity(false, false), SplashComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun onSplashFinished() {
        ContextCompat.startActivity(
            this,
            Intent(this, HomeActivity::class.java),
            ActivityOptionsCompat.makeBasic().toBundle()
        )
        // Zero resources turn off the transition animation, and finish removes the splash from the
        // back stack.
        overridePendingTransition(0, 0)
        finish()
    }
}
