/*
 * Resolves the player configuration from three sources. getConfig first reads the license and
 * license URL from the application's manifest meta-data. A config passed in explicitly only has
 * its missing license fields filled, and the same object is returned. Without one, a fresh builder
 * takes the meta-data values, and when an AttributeSet is present applyAttributes copies the XML
 * attributes onto it. The typed attribute helpers return their default when an attribute is
 * absent, so a null default means the builder is left untouched for that setting.
 */
package com.valsafen.android.internal.playerutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdPreloadType;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.ads.GoogleImaConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.api.source.analytics.YouboraOptions;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.SkippedAdStrategy;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaUiConfiguration;
import com.valsafen.android.internal.util.ValsaFenConfigInternal;

/**
 * Builds a ValsaFenConfig from an explicit config, from manifest meta-data and from XML
 * attributes in the res-auto namespace.
 */
public class ConfigAttributeParser {
    /**
     * Every attribute is looked up in the res-auto namespace, where a layout's custom attributes
     * are placed regardless of the app's package.
     */
    private static final String HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private static String getStringAttribute(AttributeSet attrs, String name, String defaultValue) {
        String value = attrs.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, name);
        return value != null ? value : defaultValue;
    }

    /**
     * Reads every verizonmedia_ attribute with a null default, so only the attributes actually
     * present reach the builders. The UI sub-configuration is always built and attached, even when
     * none of the UI attributes are set.
     */
    private static VerizonMediaConfiguration buildVerizonMediaConfiguration(AttributeSet attrs) {
        Integer defaultSkipOffset = getIntegerAttribute(attrs, "verizonmedia_defaultSkipOffset", null);
        Integer skippedAdStrategy = getIntegerAttribute(attrs, "verizonmedia_onSeekOverAd", null);
        Boolean uiContentNotification = getBooleanAttribute(attrs, "verizonmedia_ui_contentNotification", null);
        Boolean uiAdNotification = getBooleanAttribute(attrs, "verizonmedia_ui_adNotification", null);
        Boolean uiAssetMarkers = getBooleanAttribute(attrs, "verizonmedia_ui_assetMarkers", null);
        Boolean uiAdBreakMarkers = getBooleanAttribute(attrs, "verizonmedia_ui_adBreakMarkers", null);

        VerizonMediaConfiguration.Builder verizonMediaConfigBuilder = new VerizonMediaConfiguration.Builder();
        if (defaultSkipOffset != null) verizonMediaConfigBuilder.defaultSkipOffset(defaultSkipOffset);
        // The integer is used as an ordinal: 0 selects the first SkippedAdStrategy constant, and a
        // value outside the constant range throws ArrayIndexOutOfBoundsException.
        if (skippedAdStrategy != null)
            verizonMediaConfigBuilder.skippedAdStrategy(SkippedAdStrategy.values()[skippedAdStrategy]);

        VerizonMediaUiConfiguration.Builder verizonMediaUIConfigBuilder = new VerizonMediaUiConfiguration.Builder();
        if (uiContentNotification != null) verizonMediaUIConfigBuilder.contentNotification(uiContentNotification );
        if (uiAdNotification != null) verizonMediaUIConfigBuilder.adNotification(uiAdNotification );
        if (uiAssetMarkers != null) verizonMediaUIConfigBuilder.assetMarkers(uiAssetMarkers );
        if (uiAdBreakMarkers != null) verizonMediaUIConfigBuilder.adBreakMarkers(uiAdBreakMarkers );

        verizonMediaConfigBuilder.ui(verizonMediaUIConfigBuilder.build());
        return verizonMediaConfigBuilder.build();
    }

    public static ValsaFenConfig getConfig(
            @NonNull Context context,
            @Nullable ValsaFenConfig config,
            @Nullable AttributeSet attrs
    ) {
        // Read before branching because both the explicit-config path and the builder path fall
        // back to these values.
        String defaultLicense = getMetaData(context, "VALSAFEN_LICENSE");
        String defaultLicenseUrl = getMetaData(context, "VALSAFEN_LICENSE_URL");
        // An explicit config takes precedence, and the attributes are ignored on this path; only
        // license fields that are still null are filled from meta-data.
        if (config != null) {
            ValsaFenConfigInternal configInternal = config.getInternal();
            if (configInternal.getLicense() == null && defaultLicense != null) {
                configInternal.setLicense(defaultLicense);
            }
            if (configInternal.getLicenseUrl() == null && defaultLicenseUrl != null) {
                configInternal.setLicenseUrl(defaultLicenseUrl);
            }
            // Checked after the fill, so the warning appears only when neither the config nor the
            // meta-data supplies a license or a URL.
            if (configInternal.getLicense() == null && configInternal.getLicenseUrl() == null) {
                Log.w("ValsaFen License", "The baked-in license is used. Please update the configuration with your license");
            }
            return config;
        }
        ValsaFenConfig.Builder builder = new ValsaFenConfig.Builder();
        if (defaultLicense != null) {
            builder.license(defaultLicense);
        }
        if (defaultLicenseUrl != null) {
            builder.licenseUrl(defaultLicenseUrl);
        }
        if (defaultLicense == null && defaultLicenseUrl == null) {
            Log.w("ValsaFen License", "The baked-in license is used. Please update the configuration with your license");
        }
        // config is already known to be null here, so this reduces to attrs being non-null; both
        // branches return the same builder's result.
        if (isAttributeOnlyConfig(config, attrs)) {
            applyAttributes(builder, attrs);
            return builder.build();
        }
        return builder.build();
    }

    /**
     * The raw string is read first because getAttributeBooleanValue returns a primitive and cannot
     * report absence. A null default therefore survives when the attribute is missing, and false
     * is used only as the fallback for the typed read.
     */
    private static Boolean getBooleanAttribute(AttributeSet attrs, String name, Boolean _default) {
        String attribute = attrs.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, name);
        if (attribute == null) {
            return _default;
        }
        boolean defaultValue = _default != null ? _default : false;
        return attrs.getAttributeBooleanValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, name, defaultValue);
    }

    private static Integer getIntegerAttribute(AttributeSet attrs, String name, Integer _default) {
        String attribute = attrs.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, name);
        if (attribute == null) {
            return _default;
        }
        // Same scheme as the boolean helper, with -1 as the typed fallback when no default is
        // given.
        int defaultValue = _default != null ? _default : -1;
        return attrs.getAttributeIntValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, name, defaultValue);
    }

    private static void applyAttributes(
            ValsaFenConfig.Builder builder,
            AttributeSet attrs
    ) {
        // Unlike most settings, multiSession and chromeless are always set and become false when
        // the attribute is absent.
        Boolean multiSession = getBooleanAttribute(attrs, "multiSession", false);
        builder.multiSession(multiSession);

        Boolean enabled = getBooleanAttribute(attrs, "chromeless", false);
        builder.chromeless(enabled);

        String cssPaths = getStringAttribute(attrs, "cssPaths", null);
        if (cssPaths != null) {
            String delimiter = ",";
            // The values are split on commas without trimming, so "a.css, b.css" gives "a.css" and
            // " b.css". Trailing empty pieces are dropped, so "a.css," gives a single path.
            String[] paths = cssPaths.split(delimiter);
            builder.cssPaths(paths);
        }

        String jsPaths = getStringAttribute(attrs, "jsPaths", null);
        if (jsPaths != null) {
            String delimiter = ",";
            String[] paths = jsPaths.split(delimiter);
            builder.jsPaths(paths);
        }

        String jsPathsPre = getStringAttribute(attrs, "jsPathsPre", null);
        if (jsPathsPre != null) {
            String delimiter = ",";
            String[] paths = jsPathsPre.split(delimiter);
            builder.jsPathsPre(paths);
        }

        String youboraAccountCode = getStringAttribute(attrs, "youboraAccountCode", null);
        if (youboraAccountCode != null) {
            YouboraOptions youboraOptions = new YouboraOptions.Builder(youboraAccountCode).build();
            builder.analytics(youboraOptions);
        }

        String moatPartnerCode = getStringAttribute(attrs, "moatPartnerCode", null);
        String moatNamespace = getStringAttribute(attrs, "moatNamespace", null);
        // Both Moat attributes are required; if only one is present, no Moat analytics are added.
        if (moatPartnerCode != null && moatNamespace != null) {
            MoatOptions moatOptions = new MoatOptions.Builder(moatNamespace, moatPartnerCode).build();
            builder.analytics(moatOptions);
        }

        Boolean adShowCountdown = getBooleanAttribute(attrs, "adShowCountdown", null);
        Integer adPreloadType = getIntegerAttribute(attrs, "adPreloadType", null);
        Boolean adGoogleImaNative = getBooleanAttribute(attrs, "adGoogleImaNative", null);
        // The ads configuration is created only when at least one of the three ad attributes is
        // present, so layouts without them keep the builder's default ads setting.
        if (adShowCountdown != null || adPreloadType != null || adGoogleImaNative != null) {
            AdsConfiguration.Builder adsConfigBuilder = new AdsConfiguration.Builder();
            // Treated as an ordinal into AdPreloadType, with the same out-of-range behaviour as
            // the other enum lookups.
            if (adPreloadType != null) adsConfigBuilder.preload(AdPreloadType.values()[adPreloadType]);
            if (adShowCountdown != null) adsConfigBuilder.showCountdown(adShowCountdown);
            if (adGoogleImaNative != null)
                adsConfigBuilder.googleIma(new GoogleImaConfiguration.Builder().useNativeIma(adGoogleImaNative).build());
            builder.ads(adsConfigBuilder.build());
        }

        Integer castStrategy = getIntegerAttribute(attrs, "castStrategy", null);
        // Always set; when the attribute is missing, null is passed explicitly rather than
        // skipping the call.
        builder.castStrategy(castStrategy == null ? null : CastStrategy.values()[castStrategy]);

        String uiLanguage = getStringAttribute(attrs, "uiLanguage", null);
        if (uiLanguage != null) {
            UIConfiguration uiConfiguration = new UIConfiguration.Builder()
                    .language(uiLanguage)
                    .build();
            builder.ui(uiConfiguration);
        }

        Integer liveOffset = getIntegerAttribute(attrs, "liveOffset", null);
        if (liveOffset != null) {
            builder.liveOffset(liveOffset);
        }

        Boolean hlsDateRange = getBooleanAttribute(attrs, "hlsDateRange", null);
        if (hlsDateRange != null) {
            builder.hlsDateRange(hlsDateRange);
        }

        // The Verizon Media configuration is attached only when some attribute name carries the
        // verizonmedia prefix.
        if (hasVerizonMediaAttributes(attrs)) {
            builder.verizonMediaConfiguration(buildVerizonMediaConfiguration(attrs));
        }

        Boolean pipAttr = getBooleanAttribute(attrs, "pip", null);
        if (pipAttr != null) {
            // Only the attribute's presence matters: pip="false" also attaches a default
            // PipConfiguration.
            PipConfiguration pipConfig = new PipConfiguration.Builder().build();
            builder.pipConfiguration(pipConfig);
        }
    }

    /**
     * Checks attribute names by prefix only, so a name such as verizonmedia_defaultSkipOffset
     * matches whatever its value is.
     */
    private static boolean hasVerizonMediaAttributes( AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (attrName.startsWith("verizonmedia")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the package cannot be found, when there is no meta-data bundle, or when
     * the key is missing.
     */
    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = app.metaData;
            if (bundle != null) {
                return bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return null;
    }

    /**
     * True only when neither an explicit config nor attributes are given.
     */
    private static boolean isEmptyConfig(ValsaFenConfig config, AttributeSet attrs) {
        return config == null && attrs == null;
    }

    /**
     * True when attributes are present but no explicit config is given, the case in which
     * applyAttributes is used.
     */
    private static boolean isAttributeOnlyConfig(ValsaFenConfig config, AttributeSet attrs) {
        return config == null && attrs != null;
    }
}
