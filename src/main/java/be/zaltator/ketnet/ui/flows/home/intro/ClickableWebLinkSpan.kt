/*
 * Makes a link span that, when tapped, opens a fixed web address with an ACTION_VIEW intent
 * started from the intro fragment.
 */
package be.zaltator.ketnet.ui.flows.home.intro

import android.content.Intent
import android.net.Uri
import android.view.View

import com.valsafen.android.internal.intro.IntroFragment

import be.zaltator.ketnet.ui.util.URLSpanNoUnderline

class ClickableWebLinkSpan(
    private val fragment: IntroFragment,
    url: String
) : URLSpanNoUnderline(url) {

    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example"))

        val info = intent.resolveActivityInfo(
            fragment.requireContext().packageManager,
            intent.flags
        )

        // The intent is started only when some activity resolves and is exported, so an unhandled
        // intent is silently ignored.
        if (info != null && info.exported) {
            fragment.startActivity(intent)
        }
    }
}
