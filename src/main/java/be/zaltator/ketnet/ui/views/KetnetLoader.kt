/*
 * An ImageView that animates by loading drawable resources one after another with Glide, one frame
 * every delayMillis, inside a coroutine on the main dispatcher. Every loop is launched as a child
 * of parentJob. loadJob tracks the current loop, so each restart first cancels the one before it.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import be.zaltator.ketnet.ketnetjr.R

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * Attaching or setVisibility(VISIBLE) starts the frame loop, and any other visibility stops it.
 * Detaching cancels every loop launched under parentJob, leaving parentJob itself active.
 */
class KetnetLoader : androidx.appcompat.widget.AppCompatImageView, CoroutineScope {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * This is never cancelled itself, so the same scope can launch again after a detach and
     * reattach.
     */
    private val parentJob: CompletableJob = Job()

    private var loadJob: Job? = null

    /**
     * The scope is built once during construction. It must be declared after parentJob, because
     * the coroutineContext getter reads parentJob, which would not yet be set otherwise.
     */
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Each read builds a context combining the main dispatcher with parentJob, so UI calls such as
     * Glide's into run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    // Cycles through the loader frames, each shown over the previous one, until the scope is cancelled
    private fun startLoading() {
        // Attaching and then setVisibility(VISIBLE) both call this method; cancelling first keeps
        // two loops from drawing at once.
        loadJob?.cancel()
        loadJob = scope.launch {
            if (isActive) {
                var previousBitmap: Int = R.drawable.transparant
                while (true) {
                    for (d: Int in drawableIds) {
                        if (!isActive) break
                        // Using the previous frame as placeholder keeps it on screen while the
                        // next one loads, and dontAnimate stops Glide from crossfading between
                        // frames.
                        com.bumptech.glide.Glide.with(this@KetnetLoader).load(d)
                            .placeholder(previousBitmap).dontAnimate()
                            .into(this@KetnetLoader)
                        previousBitmap = d
                        // delay is the cancellation point. With 49 entries at 38 ms each, one pass
                        // lasts about 1862 ms.
                        delay(delayMillis)
                    }
                    if (!isActive) break
                    // This reset makes the first frame of the next pass load over a transparent
                    // placeholder instead of the last frame.
                    previousBitmap = R.drawable.transparant
                }
            }
        }
    }

    private fun stopLoading() {
        loadJob?.cancel()
        loadJob = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoading()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, loadJob still points at the cancelled job until the next startLoading or
        // stopLoading call replaces it.
        parentJob.cancelChildren()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            startLoading()
        } else {
            // INVISIBLE and GONE both end up here.
            stopLoading()
        }
    }

    companion object {
        private val drawableIds = listOf(
            R.drawable.ic_loading_1,
            R.drawable.ic_loading_2,
            R.drawable.ic_loading_3,
            R.drawable.ic_loading_4,
            R.drawable.ic_loading_5,
            R.drawable.ic_loading_5,
            R.drawable.ic_loading_7,
            R.drawable.ic_loading_8,
            R.drawable.ic_loading_9,
            R.drawable.ic_loading_10,
            R.drawable.ic_loading_11,
            R.drawable.ic_loading_12,
            R.drawable.ic_loading_13,
            R.drawable.ic_loading_14,
            R.drawable.ic_loading_15,

            R.drawable.loading_new_1,
            R.drawable.loading_new_2,
            R.drawable.loading_new_3,
            R.drawable.loading_new_4,
            R.drawable.loading_new_5,
            R.drawable.loading_new_6,
            R.drawable.loading_new_7,
            R.drawable.loading_new_8,
            R.drawable.loading_new_9,
            R.drawable.loading_new_10,
            R.drawable.loading_new_11,
            R.drawable.loading_new_12,
            R.drawable.loading_new_13,
            R.drawable.loading_new_14,
            R.drawable.loading_new_15,
            R.drawable.loading_new_16,
            R.drawable.loading_new_17,
            R.drawable.loading_new_18,
            R.drawable.loading_new_19,
            R.drawable.loading_new_20,
            R.drawable.loading_new_21,
            R.drawable.loading_new_22,
            R.drawable.loading_new_23,
            R.drawable.loading_new_24,
            R.drawable.loading_new_25,
            R.drawable.loading_new_26,
            R.drawable.loading_new_27,
            R.drawable.loading_new_28,
            R.drawable.loading_new_29,
            R.drawable.loading_new_30,
            R.drawable.loading_new_31,
            R.drawable.loading_new_32,
            R.drawable.loading_new_33,
            R.drawable.loading_new_34
        )

        private const val delayMillis = 38L
    }
}
