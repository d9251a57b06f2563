/*
 * Shows an FAQ page in a WebView, loaded from the server base URL followed by a path from a string
 * resource. JavaScript and DOM storage are enabled, and cached content is used first. The
 * WebView's state is saved with the activity's instance state and restored from it. Both the
 * on-screen back button and system back close the screen with the slide-out.
 */
package be.zaltator.ketnet.ui.flows.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.s5.ActivityFaqBinding
import com.valsafen.android.internal.ui.ScreenTransitionActivity
import com.valsafen.android.internal.endpoints.serverBaseUrl

internal class FaqActivity : ScreenTransitionActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, FaqActivity::class.java)
        }
    }

    private lateinit var binding: ActivityFaqBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_faq)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it has expired and goes to the
        // network only when nothing is cached.
        binding.webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // The two strings are joined as they are, with no separator added, so either the base URL
        // or the resource path has to supply the slash.
        binding.webview.loadUrl(serverBaseUrl() + getString(R.string.faq_jr_url))
        binding.buttonBack.setOnClickListener { finishWithSlideOut() }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate has already called loadUrl; restoreState then brings back the
        // WebView's saved history.
        binding.webview.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webview.saveState(outState)
    }

    /**
     * Back goes through finishWithSlideOut(), the same as the button.
     */
    override fun onBackPressed() {
        finishWithSlideOut()
    }
}
