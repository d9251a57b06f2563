/*
 * Immutable load settings holding an optional ABR configuration and a manifest major version,
 * created only through the nested Builder. The builder starts at version 1 with no ABR
 * configuration, so getAbr returns null unless setAbr was called before build.
 */
package com.valsafen.android.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadConfiguration {

  @Nullable private final AbrConfiguration abr;
  private final int manifestMajorVersion;

  private LoadConfiguration(@Nullable AbrConfiguration abr, int manifestMajorVersion) {
    this.manifestMajorVersion = manifestMajorVersion;
    this.abr = abr;
  }

  @Nullable
  public AbrConfiguration getAbr() {
    return abr;
  }

  public int getManifestMajorVersion() {
    return manifestMajorVersion;
  }

  public static final class Builder {

    private int manifestMajorVersion = 1;
    private AbrConfiguration abr;

    @NonNull
    public LoadConfiguration build() {
      return new LoadConfiguration(abr, manifestMajorVersion);
    }

    public Builder setAbr(@NonNull AbrConfiguration abr) {
      this.abr = abr;
      return this;
    }

    /**
     * Any int is accepted, with no range check.
     */
    public Builder setManifestMajorVersion(int version) {
      this.manifestMajorVersion = version;
      return this;
    }
  }
}
