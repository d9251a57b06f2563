/*
 * Hosts a parent-facing settings screen made of three parts: a view pager whose pages come from
 * the tab header, a parental lock view, and a background image cropped to the screen. Whether the
 * lock view or the settings group is shown follows the TimerViewModel's parentalNeeded value
 * through an observer. onCreate binds the layout, looks up the lock view and attaches the pager
 * adapter and the page navigator. It then sets the click handlers, starts observing the parental
 * state and loads the background. The back button and the back key both leave through
 * finishWithSlideOut.
 */
package be.zaltator.ketnet.ui.flows.settings

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.parental.ParentalLockCallback
import be.zaltator.ketnet.ui.flows.profile.NewProfileActivity
import be.zaltator.ketnet.ui.flows.settings.navigation.SettingsTabHeader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.countdown2.TimerFragment
import com.valsafen.android.internal.databinding.ActivitySettingsBinding
import com.valsafen.android.internal.parentconsent.ParentOptInFragment
import com.valsafen.android.internal.profiles2.ProfilesFragment
import com.valsafen.android.internal.r6.SettingsPage
import com.valsafen.android.internal.r6.SettingsPageNavigator
import com.valsafen.android.internal.soundsettings.SoundSettingsFragment
import com.valsafen.android.internal.timer.TimerViewModel
import com.valsafen.android.internal.util3.putOverlayBitmap
import jp.wasabeef.glide.transformations.CropTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : ParentalLockActivity(), ParentalLockCallback {
    companion object {
        /**
         * Copies whatever putOverlayBitmap adds to a fresh Bundle into the intent extras.
         * openNewProfile later reads the "key:overlay_bitmap" extra from this activity's intent.
         */
        fun createIntent(startActivity: Activity): Intent {
            val extras = startActivity.putOverlayBitmap(Bundle())
            val intent = Intent(startActivity, SettingsActivity::class.java)
            intent.putExtras(extras)
            return intent
        }
    }

    /**
     * Pages are built on demand by position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
     * visible page reach the resumed state, so pages off screen are not resumed.
     */
    class SettingsPagerAdapter(fm: FragmentManager, private val header: SettingsTabHeader) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Any tab other than PROFILES, INFORMATION or SETTINGS becomes a TimerFragment, so the
            // header alone decides which page appears at each position.
            return when (header.findTabByPosition(position)) {
                SettingsPage.PROFILES -> ProfilesFragment()
                SettingsPage.INFORMATION -> ParentOptInFragment()
                SettingsPage.SETTINGS -> SoundSettingsFragment()
                else -> TimerFragment()
            }
        }

        /**
         * Must agree with the positions findTabByPosition can resolve, because the pager asks for
         * items from 0 up to this count minus one.
         */
        override fun getCount(): Int {
            return header.tabCount
        }
    }

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var settingsPageNavigator: SettingsPageNavigator

    private val parentalViewModel: TimerViewModel by viewModel()
    /**
     * Assigned in onCreate by findViewById; it holds a plain View, not a Fragment.
     */
    private lateinit var parentalLockFragment: View

    /**
     * The default back handling runs first and finishWithSlideOut runs after it, which is the same
     * exit the on-screen back button uses.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithSlideOut()
    }

    /**
     * Overrides the base activity's flag with a constant true.
     */
    override val isTimerExempt: Boolean get() {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes no_anim for both the enter and exit animations. The call is deprecated, so its
        // warning is suppressed.
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // The !! makes onCreate throw at once if the layout has no parental_lock_fragment view.
        parentalLockFragment = findViewById(R.id.parental_lock_fragment)!!
        binding.settingsPager.adapter = SettingsPagerAdapter(supportFragmentManager, binding.settingTabs)
        // The navigator gets the binding and resources and is registered on the next line, so it
        // receives every page change.
        settingsPageNavigator = SettingsPageNavigator(binding, resources)
        binding.settingsPager.addOnPageChangeListener(settingsPageNavigator)
        binding.buttonNewUser.setOnClickListener(::openNewProfile)
        binding.buttonBack.setOnClickListener(::onBackClick)
        binding.faq.setOnClickListener(::onFaqClick)
        observeParentalState()
        updateBackground()
    }

    override fun onParentalUnlock() {
        parentalViewModel.unlock()
        // After unlocking, the title switches to the parents_timer_title string.
        binding.settingsTitle.text = resources.getString(R.string.parents_timer_title)
    }

    /**
     * The back, lock and unlock-asked callbacks from ParentalLockCallback do nothing here.
     */
    override fun onParentalBack() = Unit

    override fun onParentalLock() {
    }

    override fun onParentalUnlockAsked() {
    }

    /**
     * True only when parentalNeeded holds exactly false. Both a true value and a value that is not
     * yet set (null) give false.
     */
    override val isTimerUnlockAllowed: Boolean get() {
        return parentalViewModel.parentalNeeded.value == false
    }

    private fun openNewProfile(view: View) {
        // Forwards the overlay extra this activity was started with, or null if it has none.
        startActivity(NewProfileActivity.createIntent(this, false, overlayBitmap = this.intent.getStringExtra("key:overlay_bitmap")))
    }

    private fun onBackClick(view: View) {
        finishWithSlideOut()
    }

    private fun onFaqClick(view: View) {
        startActivity(FaqActivity.createIntent(this))
    }

    private fun observeParentalState() {
        // Starting the transition before observing animates the first visibility change. The cast
        // throws a ClassCastException if the root view is not a ConstraintLayout.
        TransitionManager.beginDelayedTransition(binding.root as ConstraintLayout)
        // Uses the activity as the lifecycle owner, so updates arrive only while it is started,
        // and the current value is delivered when it starts.
        parentalViewModel.parentalNeeded.observe(this) { parentalNeeded ->
            updateParentalVisibility(parentalNeeded)
        }
    }

    /**
     * The lock view and binding.groupSettings are kept mutually exclusive: exactly one is visible
     * for any value.
     */
    private fun updateParentalVisibility(parentalNeeded: Boolean) {
        parentalLockFragment.visibility = if (parentalNeeded) View.VISIBLE else View.GONE
        binding.groupSettings.visibility = if (parentalNeeded) View.GONE else View.VISIBLE
    }

    private fun updateBackground() {
        // Set background
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            // Crops the image to the root's measured size and keeps the top edge. The transparent
            // ColorDrawable(0) placeholder shows until the crossfade. DiskCacheStrategy.DATA
            // caches the source image, not the cropped result.
            Glide.with(this)
                .load(R.drawable.login_background)
                .transition(
                    DrawableTransitionOptions()
                        .crossFade()
                )
                .apply(
                    RequestOptions()
                        .transform(
                            CropTransformation(
                                binding.root.measuredWidth,
                                binding.root.measuredHeight,
                                CropTransformation.CropType.TOP
                            )
                        )
                        .placeholder(ColorDrawable(0))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .into(binding.background)
        } else {
            // The background is sized to the root view, so wait until it has been laid out
            binding.root.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so the image loads once, not again on
                        // every later layout.
                        view.removeOnLayoutChangeListener(this)

                        // Runs the same request as the branch above, now with the measured size
                        // set by this layout pass.
                        Glide.with(this@SettingsActivity)
                            .load(R.drawable.login_background)
                            .transition(
                                DrawableTransitionOptions()
                                    .crossFade()
                            )
                            .apply(
                                RequestOptions()
                                    .transform(
                                        CropTransformation(
                                            binding.root.measuredWidth,
                                            binding.root.measuredHeight,
                                            CropTransformation.CropType.TOP
                                        )
                                    )
                                    .placeholder(ColorDrawable(0))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                            )
                            .into(binding.background)
                    }
                })
        }
    }
}
