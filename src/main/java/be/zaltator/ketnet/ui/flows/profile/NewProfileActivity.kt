/*
 * Runs a profile wizard whose pages are fragments swapped into one container, each step under its
 * own tag. The activity-scoped ProfileViewModel drives it: observers on parentalNeeded, step,
 * canProceed and isNotLastStep pick the page, fill the header and set the state of the next
 * button. The next button, back, and the page callbacks move the step through setStep. The profile
 * is saved when leaving the page before the last, and next on the last page closes the activity.
 * The intent extras supply the view model's parameters and the background screenshot, and they
 * decide whether a save is tracked as a new account.
 */
package be.zaltator.ketnet.ui.flows.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.parental.ParentalLockCallback
import be.zaltator.ketnet.ui.flows.parental.ParentalLockFragment
import be.zaltator.ketnet.ui.flows.profile.steps.AgeStepFragment
import be.zaltator.ketnet.ui.flows.profile.steps.GenderStepCallback
import be.zaltator.ketnet.ui.flows.profile.steps.NameStepCallback
import be.zaltator.ketnet.ui.flows.profile.steps.NameStepFragment
import be.zaltator.ketnet.ui.flows.profile.steps.WelcomeStepCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valsafen.android.internal.activity2.ParentalLockActivity
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.NewProfileActivityBinding
import com.valsafen.android.internal.genderselection.AvatarFragment
import com.valsafen.android.internal.genderselection.BirthdayFragment
import com.valsafen.android.internal.genderselection.GenderStepFragment
import com.valsafen.android.internal.genderselection.WelcomeEmailFragment
import com.valsafen.android.internal.profile.ProfileViewModel
import com.valsafen.android.internal.util3.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The profile wizard: gender, name, age, birthday, avatar, then the welcome / parent e-mail page.
 * The pages share [ProfileViewModel] (activity scoped). When the view model asks for a parent, the
 * parental math lock is shown in the page container first. Also used to edit an existing profile.
 */
class NewProfileActivity : ParentalLockActivity(), ParentalLockCallback, GenderStepCallback,
    NameStepCallback, WelcomeStepCallback {

    private lateinit var binding: NewProfileActivityBinding

    /**
     * The Koin delegate reads the extras when the view model is first used. A missing parental
     * flag counts as true, and a missing profile id is passed as null.
     */
    private val viewModel: ProfileViewModel by viewModel {
        parametersOf(
            intent.getBooleanExtra(EXTRA_PARENTAL_NEEDED, true),
            intent.getStringExtra(EXTRA_PROFILE_ID)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_profile)
        binding.lifecycleOwner = this

        loadBackground(intent.getStringExtra(EXTRA_OVERLAY_BITMAP))

        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.buttonNext.setOnClickListener { goToNextStep() }
        binding.buttonNewUser.setOnClickListener {
            // Starts a fresh wizard with the parental flag false and no profile id, keeping the
            // same background, then closes this one.
            startActivity(createIntent(this, false, overlayBitmap = intent.getStringExtra(EXTRA_OVERLAY_BITMAP)))
            finish()
        }
        binding.sideBarButton.setOnClickListener { toggleSideBar() }
        binding.infoText.text = Html.fromHtml(getString(R.string.gdpr_start_description), Html.FROM_HTML_MODE_COMPACT)
        // Steps run from 0 up to and including MAX_STEPS, so there is one more page than
        // MAX_STEPS.
        binding.totalPageNumber.text = getString(R.string.onboarding_page_total, ProfileViewModel.MAX_STEPS + 1)

        observeViewModel()

        // Tracked only on a fresh start, not when the activity is recreated.
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.AddProfilePage)
        }
    }

    private fun observeViewModel() {
        // Each emission either shows the lock or returns to the current step, using 0 before any
        // step is set. Both paths do nothing when the fragment with the matching tag is already in
        // the container.
        viewModel.parentalNeeded.observe(this) { parentalNeeded ->
            if (parentalNeeded) showParentalLock() else showStep(viewModel.step.value ?: 0)
        }
        viewModel.step.observe(this) { step ->
            binding.pageNumber.text = (step + 1).toString()
            // The page number is one-based. A step beyond the title array gets a null title
            // through getOrNull instead of an exception.
            binding.pageTitle.text = resources.getStringArray(R.array.onboarding_page_titles).getOrNull(step)
            // While the lock is up, step changes only update the header. The page itself is shown
            // once parentalNeeded emits a value other than true.
            if (viewModel.parentalNeeded.value != true) showStep(step)
        }
        // A disabled next button is also dimmed to 60% opacity.
        viewModel.canProceed.observe(this) { canProceed ->
            binding.buttonNext.isEnabled = canProceed
            binding.buttonNext.alpha = if (canProceed) 1.0f else 0.6f
        }
        // Next is hidden on the last step and while the lock is shown, and the new-user button
        // appears only on the last step.
        viewModel.isNotLastStep.observe(this) { isNotLastStep ->
            binding.buttonNext.visibility = if (isNotLastStep && viewModel.parentalNeeded.value != true) View.VISIBLE else View.GONE
            binding.buttonNewUser.visibility = if (isNotLastStep) View.GONE else View.VISIBLE
        }
        // The pages read these on creation, so they are kept up to date while the wizard runs.
        viewModel.firstName.observe(this) { }
        viewModel.birthYear.observe(this) { }
    }

    private fun showParentalLock() {
        binding.groupNewProfile.visibility = View.GONE
        binding.buttonNext.visibility = View.GONE
        // Because commitNow adds the lock synchronously, this check finds it on a repeated
        // emission or after recreation, so the existing lock is not swapped for a new one.
        if (supportFragmentManager.findFragmentByTag(TAG_PARENTAL) != null) return
        val fragment = ParentalLockFragment().apply {
            arguments = Bundle().apply { putBoolean(ParentalLockFragment.ARG_SHOW_BACK, true) }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.page_container, fragment, TAG_PARENTAL)
            .commitNow()
    }

    private fun showStep(step: Int) {
        binding.groupNewProfile.visibility = View.VISIBLE
        // A null isNotLastStep, before its first emission, counts as not last, so next stays
        // visible.
        binding.buttonNext.visibility = if (viewModel.isNotLastStep.value != false) View.VISIBLE else View.GONE
        // Each step has its own tag. Moving to another step therefore replaces the page, while
        // showing the same step again does nothing.
        val tag = TAG_STEP + step
        // A recreated activity already holds the page, so it is not replaced again.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.page_container, createStepFragment(step), tag)
            .commitNow()
    }

    /**
     * Steps 0 to 4 map to fixed pages; any other step, including MAX_STEPS, gets the welcome /
     * e-mail page.
     */
    private fun createStepFragment(step: Int): Fragment = when (step) {
        0 -> GenderStepFragment()
        1 -> NameStepFragment()
        2 -> AgeStepFragment()
        3 -> BirthdayFragment()
        4 -> AvatarFragment()
        else -> WelcomeEmailFragment()
    }

    private fun goToNextStep() {
        // Taps and page callbacks are ignored until canProceed emits true; a null value counts as
        // false.
        if (viewModel.canProceed.value != true) return
        val step = viewModel.step.value ?: 0
        // On the last page, next finishes the flow instead of advancing.
        if (step >= ProfileViewModel.MAX_STEPS) {
            finishFlow()
            return
        }
        hideKeyboard()
        // The profile is complete once the avatar is chosen; the last page only asks for the
        // parent's e-mail.
        if (step + 1 == ProfileViewModel.MAX_STEPS) {
            viewModel.saveProfile()
            // Only a new profile, with no id in the intent, is tracked as a created account; an
            // edit is saved without that event.
            if (intent.getStringExtra(EXTRA_PROFILE_ID) == null) {
                EbaTracker.trackInteraction(
                    EbaTracker.Interaction.AccountCreatedInteraction,
                    EbaTracker.PageView.AddProfilePage
                )
            }
        }
        // The new step reaches the screen through the step observer, which swaps the page.
        viewModel.setStep(step + 1)
    }

    private fun toggleSideBar() {
        // A sidebar more than halfway open is closed and any other is opened; for example,
        // progress 0.7 transitions to the start.
        if (binding.motionLayout.progress > 0.5f) {
            binding.motionLayout.transitionToStart()
        } else {
            binding.motionLayout.transitionToEnd()
        }
    }

    private fun loadBackground(overlayBitmap: String?) {
        // Without a screenshot path the background keeps what the layout gives it.
        if (overlayBitmap == null) return
        // The image is kept in neither the memory nor the disk cache, so a new screenshot written
        // under the same path is read afresh. The transparent placeholder gives the cross-fade an
        // empty start.
        Glide.with(this)
            .load(overlayBitmap)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(
                RequestOptions()
                    .placeholder(ColorDrawable(0))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .into(binding.background)
    }

    override fun onBackPressed() {
        val step = viewModel.step.value ?: 0
        // Back walks through the pages first; on the first page (or at the lock) it leaves.
        if (viewModel.parentalNeeded.value != true && step > 0 && step < ProfileViewModel.MAX_STEPS) {
            viewModel.setStep(step - 1)
        } else {
            // On the last page back also leaves the activity, instead of returning to an earlier
            // page.
            super.onBackPressed()
            finishWithSlideOut()
        }
    }

    override fun onParentalUnlock() {
        hideKeyboard()
        // What unlocking changes is left to the view model; the parentalNeeded observer swaps the
        // lock for the current step once it emits a value other than true.
        viewModel.unlockTimerIfLocked()
    }

    override fun onParentalBack() {
        // Back on the lock closes the whole wizard.
        finishWithSlideOut()
    }

    override fun onUserSelectedGender() {
        // The gender and name pages advance through the same checks as the next button.
        goToNextStep()
    }

    override fun onUserNameInput() {
        goToNextStep()
    }

    override fun finishFlow() {
        hideKeyboard()
        finishWithSlideOut()
    }

    companion object {
        /**
         * EXTRA_PROFILE_ID is read both by the view model delegate and by goToNextStep, which uses
         * it to tell an edit from a new profile.
         */
        const val EXTRA_PARENTAL_NEEDED = "key:parental_needed"
        const val EXTRA_PROFILE_ID = "key:profile_id"
        const val EXTRA_OVERLAY_BITMAP = "key:overlay_bitmap"
        /**
         * The step tag gets the step number appended, for example tag:step_2.
         */
        private const val TAG_PARENTAL = "tag:parental_lock"
        private const val TAG_STEP = "tag:step_"

        /**
         * [justShowStories] is handed to the wizard's view model as its parental flag: true asks
         * for the parental lock first. The screenshot path arrives as [backgroundBitmap] or
         * [overlayBitmap] (callers use either name) and is shown as the background.
         */
        fun createIntent(
            context: Context,
            justShowStories: Boolean = true,
            backgroundBitmap: String? = null,
            overlayBitmap: String? = null
        ): Intent = Intent(context, NewProfileActivity::class.java).apply {
            putExtra(EXTRA_PARENTAL_NEEDED, justShowStories)
            // When both are given, overlayBitmap wins; when neither is given, the extra is null
            // and loadBackground does nothing.
            putExtra(EXTRA_OVERLAY_BITMAP, overlayBitmap ?: backgroundBitmap)
        }

        /**
         * Intent to edit the profile [profileId].
         */
        fun start(activity: Activity, isParentalNeeded: Boolean, profileId: String?, overlayBitmap: String?): Intent =
            createIntent(activity, isParentalNeeded, overlayBitmap = overlayBitmap).apply {
                // start only builds the intent, and the caller still has to launch it. A null id
                // reads back as null, so the wizard then acts as for a new profile.
                putExtra(EXTRA_PROFILE_ID, profileId)
            }
    }
}
