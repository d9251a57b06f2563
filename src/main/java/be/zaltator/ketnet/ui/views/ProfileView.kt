/*
 * Profile tile that inflates its own layout and exposes the name, avatar and selection state
 * through setters that write directly into the child views. The name property reads its value back
 * from the TextView. Selection updates the check mark, the selector circle and isChecked together.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import be.zaltator.ketnet.ketnetjr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ProfileView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var name: String
        get() = nameView.text.toString()
        set(value) {
            nameView.text = value
            // An empty name hides the TextView entirely rather than leaving a blank label.
            nameView.isVisible = value.isNotEmpty()
        }

    /**
     * Mirrors the last setProfileSelected call, the only place that writes it.
     */
    var isChecked: Boolean = false
        private set

    fun setProfileImage(@DrawableRes image: Int) {
        // Glide ties the load to the avatar view and cross-fades the drawable in.
        Glide.with(avatarView).load(image).transition(DrawableTransitionOptions.withCrossFade()).into(avatarView)
    }

    fun setProfileSelected(isSelected: Boolean) {
        this.isChecked = isSelected
        checkView.isVisible = isSelected
        // INVISIBLE rather than GONE keeps the circle's space in the layout, so selecting a
        // profile does not shift the other views.
        selectorCircle.visibility = if (isSelected) VISIBLE else INVISIBLE
    }

    private val nameView: TextView
    private val checkView: ImageView
    private val avatarView: ImageView
    private val selectorCircle: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile, this, true)
        nameView = findViewById<TextView>(R.id.name)!!
        checkView = findViewById<ImageView>(R.id.check)!!
        avatarView = findViewById<ImageView>(R.id.avatar_image)!!
        selectorCircle = findViewById<View>(R.id.selector_circle)!!
    }
}
