/*
 * A SwitchCompat that scales itself uniformly by the compound_scale dimension when inflated. Only
 * the XML constructor exists, so it is created from layouts.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat

import be.zaltator.ketnet.ketnetjr.R

class KetnetSwitch : SwitchCompat {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleX = ResourcesCompat.getFloat(context.resources, R.dimen.compound_scale)
        scaleY = ResourcesCompat.getFloat(context.resources, R.dimen.compound_scale)

    }

}
