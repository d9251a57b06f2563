/*
 * Shows an HTML game from the content item whose id comes in the intent. DetailViewModel supplies
 * the item, its loading state and its favourite flag. onContentLoaded puts the game's URL into the
 * WebView, and the loader stays up until both the view model and the WebView's first page are
 * done. The like button flips the favourite and records the matching interaction under the game's
 * page.
 */
package be.zaltator.ketnet.ui.flows.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.ActivityWebBinding
import com.valsafen.android.internal.detail.DetailViewModel
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Plays an HTML game full screen in a WebView, with back, like and a loader while it loads.
 */
class WebGameActivity : ParentalLockActivity() {

    private lateinit var binding: ActivityWebBinding
    /**
     * The content id is read from the intent when the view model is first used.
     */
    private val viewModel: DetailViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_CONTENT_ID)) }

    /**
     * Taken from the first loaded item. The like interactions use it, with an empty string while
     * it is null.
     */
    private var title: String? = null
    /**
     * The URL now in the WebView. Each new item is compared with it, so the same game is not
     * reloaded.
     */
    private var loadedUrl: String? = null
    /**
     * True until the WebView reports its first finished page.
     */
    private var pageLoading = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web)

        // Script and DOM storage are off by default in a WebView, and these two settings switch
        // them on for the game page.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Once a page has finished, only a loading emission from the view model can bring
                // the loader back.
                pageLoading = false
                binding.setLoading(false)
            }
        }
        binding.setLoading(true)

        binding.buttonBack.setOnClickListener { onBackClick(it) }
        binding.buttonLike.setOnClickListener { onLikeClick(it) }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.content.observe(this) { onContentLoaded(it) }
        // The loader stays while either source is still loading; a null loading value counts as
        // done.
        viewModel.isLoading.observe(this) { loading -> binding.setLoading(loading == true || pageLoading) }
        viewModel.isFavourite.observe(this) { binding.setFavourite(it) }
    }

    private fun onContentLoaded(content: Content?) {
        val item = content ?: return
        // Null emissions and items that are not HTML games leave the WebView as it is.
        val game = item.data as? ContentData.HtmlGame ?: return
        if (title == null) {
            title = item.title
            EbaTracker.trackPage(EbaTracker.PageView.HtmlGamePage(item.title ?: ""))
        }
        // The game is loaded once; later emissions (for example a refreshed item) keep it running.
        if (loadedUrl != game.url) {
            loadedUrl = game.url
            binding.webview.loadUrl(game.url)
        }
    }

    private fun onLikeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        analytics.playSound(SoundPlayer.SoundEffect.SCREEN_OPEN)
        val page = EbaTracker.PageView.HtmlGamePage(title ?: "")
        // A null favourite state counts as not favourite, so the tap adds the game.
        if (viewModel.isFavourite.value == true) {
            viewModel.removeFavourite()
            EbaTracker.trackInteraction(EbaTracker.Interaction.FavouriteRemoveInteraction(title ?: ""), page)
        } else {
            viewModel.addFavourite()
            EbaTracker.trackInteraction(EbaTracker.Interaction.FavouriteAddInteraction(title ?: ""), page)
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finishWithSlideOut()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithSlideOut()
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused and resumed together with the activity.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the binding still holds it.
        binding.webview.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CONTENT_ID = "key:content_id"

        fun newIntent(context: Context, id: String): Intent =
            Intent(context, WebGameActivity::class.java).apply {
                // The id is read back by the view model delegate.
                putExtra(EXTRA_CONTENT_ID, id)
            }
    }
}
