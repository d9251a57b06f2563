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
import com.valsafen.android.internal.mg.h
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : com.valsafen.android.internal.b6.c(), ParentalLockCallback {
    companion object {
        fun createIntent(startActivity: Activity): Intent {
            val extras = com.valsafen.android.internal.a7.h.f(startActivity, Bundle())
            val intent = Intent(startActivity, SettingsActivity::class.java)
            intent.putExtras(extras)
            return intent
        }
    }

    /**
     * Only the visible page is resumed; the other pages stay started. Any tab without a mapping
     * falls back to the else fragment.
     */
    class SettingsPagerAdapter(fm: FragmentManager, private val header: SettingsTabHeader) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return when (header.findTabByPosition(position)) {
                com.valsafen.android.internal.r6.a.PROFILES -> com.valsafen.android.internal.s6.c()
                com.valsafen.android.internal.r6.a.INFORMATION -> com.valsafen.android.internal.q6.h()
                com.valsafen.android.internal.r6.a.SETTINGS -> com.valsafen.android.internal.t6.c()
                else -> com.valsafen.android.internal.u6.d()
            }
        }

        /**
         * The count comes from the header, so pages and header tabs stay in step.
         */
        override fun getCount(): Int {
            return header.tabCount
        }
    }

    private lateinit var binding: com.valsafen.android.internal.s5.w
    private lateinit var settingsPageNavigator: com.valsafen.android.internal.r6.b

    private val parentalViewModel: com.valsafen.android.internal.p6.f by viewModel()
    private lateinit var parentalLockFragment: View

    override fun onBackPressed() {
        super.onBackPressed()
        g()
    }

    override fun q(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        parentalLockFragment = findViewById(R.id.parental_lock_fragment)
        binding.j.adapter = SettingsPagerAdapter(supportFragmentManager, binding.h)
        settingsPageNavigator = com.valsafen.android.internal.r6.b(binding, resources)
        binding.j.addOnPageChangeListener(settingsPageNavigator)
        binding.c.setOnClickListener(::openNewProfile)
        binding.b.setOnClickListener(::onBackClick)
        binding.d.setOnClickListener(::onFaqClick)
        observeParentalState()
        // This runs during onCreate, before the root has had its first layout, so updateBackground
        // normally takes the deferred branch.
        updateBackground()
    }

    override fun onParentalUnlock() {
        parentalViewModel.b()
        binding.k.text = resources.getString(R.string.parents_timer_title)
    }

    override fun onParentalBack() = Unit

    override fun onParentalLock() {
    }

    override fun onParentalUnlockAsked() {
    }

    override fun r(): Boolean {
        // Null, meaning no value posted yet, counts as not false, so this is true only once the
        // value is explicitly false.
        return parentalViewModel.b.value == false
    }

    private fun openNewProfile(view: View) {
        // The overlay extra is passed on unchanged. It is null when this intent lacks it.
        startActivity(NewProfileActivity.createIntent(this, false, overlayBitmap = this.intent.getStringExtra("key:overlay_bitmap")))
    }

    private fun onBackClick(view: View) {
        g()
    }

    private fun onFaqClick(view: View) {
        startActivity(FaqActivity.createIntent(this))
    }

    private fun observeParentalState() {
        // This animates only the child changes made before the next frame. Visibility updates
        // posted later by the observer are not animated.
        TransitionManager.beginDelayedTransition(binding.root as ConstraintLayout)
        parentalViewModel.b.observe(this) { parentalNeeded ->
            updateParentalVisibility(parentalNeeded)
        }
    }

    /**
     * The lock view and binding.e are kept mutually exclusive: exactly one is visible for any
     * value.
     */
    private fun updateParentalVisibility(parentalNeeded: Boolean) {
        parentalLockFragment.visibility = if (parentalNeeded) View.VISIBLE else View.GONE
        binding.e.visibility = if (parentalNeeded) View.GONE else View.VISIBLE
    }

    private fun updateBackground() {
        // Set background
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            // The image is sized to the root's measured size, which is only valid once layout has
            // run. ColorDrawable(0) is a fully transparent placeholder.
            com.valsafen.android.internal.u5.a.l(this)
                .load(R.drawable.login_background)
                .u1(
                    com.valsafen.android.internal.i8.c()
                        .h()
                )
                .a(
                    com.valsafen.android.internal.p8.c()
                        .B0(
                            h(
                                binding.root.measuredWidth,
                                binding.root.measuredHeight,
                                h.b.TOP
                            ),
                            true
                        )
                        .o0(ColorDrawable(0))
                        .i(com.valsafen.android.internal.y7.d.d)
                )
                .Z0(binding.a)
        } else {
            // The background is sized to the root view, so wait until it has been laid out
            binding.root.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    // Measured width and height are valid here, so the image can be sized to the
                    // root.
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
                        // Unregister before loading so the background loads once, on the first
                        // layout only. Without this, every later layout pass would start another
                        // load.
                        view.removeOnLayoutChangeListener(this)

                        com.valsafen.android.internal.u5.a.l(this@SettingsActivity)
                            .load(R.drawable.login_background)
                            .u1(
                                com.valsafen.android.internal.i8.c()
                                    .h()
                            )
                            .a(
                                com.valsafen.android.internal.p8.c()
                                    .B0(
                                        h(
                                            binding.root.measuredWidth,
                                            binding.root.measuredHeight,
                                            h.b.TOP
                                        ),
                                        true
                                    )
                                    .o0(ColorDrawable(0))
                                    .i(com.valsafen.android.internal.y7.d.d)
                            )
                            .Z0(binding.a)
                    }
                })
        }
    }
}
