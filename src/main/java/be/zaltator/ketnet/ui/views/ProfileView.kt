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
import com.valsafen.android.internal.drawable.c
import com.valsafen.android.internal.glide.a

class ProfileView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Hides the label when the name is empty, so a blank name takes no room.
     */
    var name: String
        get() = nameView.text.toString()
        set(value) {
            nameView.text = value
            nameView.isVisible = value.isNotEmpty()
        }

    var isChecked: Boolean = false
        private set

    /**
     * Takes a drawable resource id, not a URL.
     */
    fun setProfileImage(@DrawableRes image: Int) {
        a.j(avatarView).load(image).u1(c.m()).Z0(avatarView)
    }

    fun setProfileSelected(isSelected: Boolean) {
        this.isChecked = isSelected
        checkView.isVisible = isSelected
        // INVISIBLE rather than GONE keeps the circle's space, so the layout does not shift on
        // selection.
        selectorCircle.visibility = if (isSelected) VISIBLE else INVISIBLE
    }

    private val nameView: TextView
    private val checkView: ImageView
    private val avatarView: ImageView
    private val selectorCircle: View

    /**
     * The views are assigned here, so name and setProfileSelected can only run after construction.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile, this, true)
        nameView = findViewById(R.id.name)
        checkView = findViewById(R.id.check)
        avatarView = findViewById(R.id.avatar_image)
        selectorCircle = findViewById(R.id.selector_circle)
    }
}
