package com.valsafen.android.internal.environment

/**
 * The build flavour the app runs as. This build is the production flavour.
 */
object EnvironmentHolder {

  enum class Flavor {
    ProdFlavor,
    StagFlavor,
  }

  var environmentFlavor: Flavor = Flavor.ProdFlavor
}
