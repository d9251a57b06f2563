/*
 * Shows a horizontal list of profiles over a background image and opens with a reveal animation.
 * onCreate binds the layout, sets up the list and observes the view model, so each profiles
 * emission is pushed into the adapter. Adapter callbacks send profile taps to the view model and
 * the add item to the new-profile screen. The page view is tracked only on a fresh start.
 */
package be.zaltator.ketnet.ui.flows.profile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.settings.SettingsActivity
import com.valsafen.android.internal.activity2.RevealActivity
import com.valsafen.android.internal.avatar.ProfileSelectionAdapter
import com.valsafen.android.internal.profile.ProfileViewModel2
import com.valsafen.android.internal.databinding.ActivityProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : RevealActivity() {

    companion object Launcher {

        /**
         * Puts the arguments that createArgs builds from startView into the intent's extras.
         */
        fun createIntent(context: Context, startView: View): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtras(createArgs(startView))
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithSlideOut()
    }

    override fun getRevealTarget(): View = binding.root

    /**
     * Assigned in onCreate, and getRevealTarget reads it, so calling that before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityProfileBinding
    private val adapter = ProfileSelectionAdapter()
    private val viewModel: ProfileViewModel2 by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        // Registered before the list and observers are set up, so the rebinds they cause are
        // animated.
        binding.addOnRebindCallback(TransitionRebindCallback())

        setupRecyclerView()
        observeProfiles()

        binding.buttonBack.setOnClickListener { finishWithSlideOut() }
        binding.settings.setOnClickListener { startActivity(SettingsActivity.createIntent(this)) }

        adapter.addClickListener = {
            startActivity(NewProfileActivity.createIntent(this))
        }

        adapter.profileClickListener = { profile ->
            viewModel.selectProfile(profile)
        }

        // A null bundle means a fresh launch, so recreation after rotation does not count the page
        // twice.
        if (savedInstanceState == null) {
            com.valsafen.android.internal.analytics3.EbaTracker.trackPage(com.valsafen.android.internal.analytics3.EbaTracker.PageView.ProfilesPage)
        }

    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@ProfileActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                com.valsafen.android.internal.decoration.SpacingItemDecoration(
                    this@ProfileActivity.resources.getDimensionPixelOffset(R.dimen.margin_normal)
                )
            )
            adapter = this@ProfileActivity.adapter
            // A zero change duration makes item updates from submitProfiles appear at once instead
            // of animating.
            itemAnimator?.changeDuration = 0L
            loadImage()
        }
    }

    private fun loadImage() {
        // Color 0 gives a transparent placeholder, and DATA caches the source image on disk.
        val options = com.bumptech.glide.request.RequestOptions()
            .placeholder(ColorDrawable(0))
            .centerCrop()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
        com.bumptech.glide.Glide.with(this).load(R.drawable.profile_selection_background)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(binding.background)
    }

    private fun observeProfiles() {
        // The activity is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.profiles.observe(this) { profiles -> adapter.submitProfiles(profiles) }
    }
}
