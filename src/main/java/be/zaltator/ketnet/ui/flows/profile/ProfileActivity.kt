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
import com.valsafen.android.internal.activity2.a
import com.valsafen.android.internal.avatar.f
import com.valsafen.android.internal.profile.o
import com.valsafen.android.internal.databinding.s
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : a() {

    companion object Launcher {

        fun createIntent(context: Context, startView: View): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtras(a.a(startView))
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        g()
    }

    /**
     * Reads the lateinit binding, so calling this before onCreate sets it throws
     * UninitializedPropertyAccessException.
     */
    override fun z(): View = binding.root

    private lateinit var binding: s
    private val adapter = f()
    private val viewModel: o by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        binding.addOnRebindCallback(TransitionRebindCallback())

        setupRecyclerView()
        observeProfiles()

        binding.b.setOnClickListener { g() }
        binding.d.setOnClickListener { startActivity(SettingsActivity.createIntent(this)) }

        adapter.g {
            startActivity(NewProfileActivity.createIntent(this))
        }

        adapter.h { profile ->
            viewModel.c(profile)
        }

        // Runs only on first creation, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            com.valsafen.android.internal.z5.a.g(com.valsafen.android.internal.z5.a.b.o.f)
        }

    }

    private fun setupRecyclerView() {
        with(binding.c) {
            layoutManager = LinearLayoutManager(this@ProfileActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                com.valsafen.android.internal.b7.c(
                    this@ProfileActivity.resources.getDimensionPixelOffset(R.dimen.margin_normal)
                )
            )
            // The qualifier is required: inside with, plain adapter would name the RecyclerView's
            // own property.
            adapter = this@ProfileActivity.adapter
            // Zero change duration stops items cross-fading when rebound; the safe call skips this
            // if no animator is set.
            itemAnimator?.changeDuration = 0L
            loadImage()
        }
    }

    private fun loadImage() {
        val options = com.valsafen.android.internal.p8.c()
            .o0(ColorDrawable(0))
            .c()
            .i(com.valsafen.android.internal.y7.d.d)
        com.valsafen.android.internal.u5.a.l(this).load(R.drawable.profile_selection_background)
            .u1(com.valsafen.android.internal.i8.c().h())
            .a(options)
            .Z0(binding.a)
    }

    private fun observeProfiles() {
        // Tied to this activity's lifecycle, so updates arrive only while it is started.
        viewModel.b.observe(this) { profiles -> adapter.f(profiles) }
    }
}
