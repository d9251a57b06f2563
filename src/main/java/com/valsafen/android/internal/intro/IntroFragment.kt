/*
 * Shows the intro screen. It wires both buttons to the host's IntroCallback, renders the GDPR text
 * from HTML and keeps the side bar button's accessibility description matched to the MotionLayout
 * state. Glide loads the background crop-fitted to the root's measured size, so the load waits for
 * a layout pass when the root has no size yet. The callback lives only between onAttach and
 * onDetach.
 */
package com.valsafen.android.internal.intro

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.home.intro.IntroCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valsafen.android.internal.databinding.FragmentIntroBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.CropTransformation
import com.valsafen.android.internal.util3.EmptyTransitionListener

class IntroFragment : Fragment() {

    /**
     * Set only when the host context implements IntroCallback; while null, both click handlers do
     * nothing.
     */
    private var callback: IntroCallback? = null
    /**
     * Assigned in onCreateView; onViewCreated and loadIllustration read it, so they must run after
     * that assignment.
     */
    private lateinit var binding: FragmentIntroBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IntroCallback) {
            callback = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        // Called before the root is returned, when it normally has not been laid out, so
        // loadIllustration usually takes its layout-listener branch.
        loadIllustration()
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the host after detaching.
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            goToAppBtn.setOnClickListener(this@IntroFragment::onCloseClick)
            newProfileButton.setOnClickListener(this@IntroFragment::onAddProfileClick)

            gdprText.text = Html.fromHtml(getString(R.string.gdpr_start_description), Html.FROM_HTML_MODE_COMPACT)

            // This starting description matches progress 0, the layout's start state, before any
            // transition completes.
            sideBarButton.contentDescription = resources.getString(R.string.description_show_gdpr)
            motionLayout.setTransitionListener(object : EmptyTransitionListener() {
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    // Progress 0f means the transition ended back at its start state, which gets
                    // the show description; any other completed state gets the hide description.
                    if (binding.motionLayout.progress == 0f) {
                        sideBarButton.contentDescription = resources.getString(R.string.description_show_gdpr)
                    } else {
                        sideBarButton.contentDescription = resources.getString(R.string.description_hide_gdpr)
                    }
                }
            })
        }
    }

    private fun onCloseClick(view: View) {
        callback?.closeIntro()
    }

    private fun onAddProfileClick(view: View) {
        callback?.onAddNewProfileClicked()
    }

    private fun loadIllustration() {
        binding.root.also {
            // Measured sizes are reliable only after a layout pass with no new layout pending;
            // otherwise the load is deferred to the next layout change.
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                val targetHeight = binding.root.measuredHeight
                val targetWidth = binding.root.measuredWidth
                // CropTransformation cuts the drawable to the root's measured width and height,
                // keeping the top edge; a transparent placeholder shows until the cross-faded
                // image arrives, and DATA caches the source data on disk.
                Glide.with(this)
                        .load(R.drawable.bg_intro)
                        .transition(DrawableTransitionOptions().crossFade())
                        .apply(RequestOptions()
                                .transform(CropTransformation(
                                        targetWidth,
                                        targetHeight,
                                        CropTransformation.CropType.TOP))
                                .placeholder(ColorDrawable(Color.TRANSPARENT))
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(binding.background)

            } else { // Wait for layout
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed first so the image loads once, on the first layout change,
                        // instead of on every later one.
                        view.removeOnLayoutChangeListener(this)

                        val targetHeight = binding.root.measuredHeight
                        val targetWidth = binding.root.measuredWidth
                        Glide.with(this@IntroFragment)
                                .load(R.drawable.bg_intro)
                                .transition(DrawableTransitionOptions().crossFade())
                                .apply(RequestOptions()
                                        .transform(CropTransformation(
                                                targetWidth,
                                                targetHeight,
                                                CropTransformation.CropType.TOP))
                                        .placeholder(ColorDrawable(Color.TRANSPARENT))
                                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                                .into(binding.background)
                    }
                })
            }
        }
    }
}
