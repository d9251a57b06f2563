/*
 * Mirrors ABR settings between Java and the JavaScript player. Each setter first stores its value
 * in a field and then executes a JavaScript assignment onto player.abr. Each getter returns the
 * stored field without reading anything back from the script side.
 */
package com.valsafen.android.internal.abr;

import androidx.annotation.NonNull;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

public class JsAbr implements Abr {

    private static final String PLAYER_ABR_JS = "player.abr";

    private final WebViewScripts javascript;

    @NonNull
    private AbrStrategyConfiguration strategyConfiguration;
    private int targetBuffer;

    public JsAbr(final WebViewScripts ws) {
        this.javascript = ws;
        // Starts from a builder with nothing set, so getAbrStrategy has a value before the first
        // setAbrStrategy call; targetBuffer stays at the int default 0 until set.
        this.strategyConfiguration = new AbrStrategyConfiguration.Builder().build();
    }

    @Override
    public void setAbrStrategy(@NonNull final AbrStrategyConfiguration strategyConfiguration) {
        this.strategyConfiguration = strategyConfiguration;
        this.javascript.execute(StringBuilderUtil.newStringBuilder("player.abr.strategy = ")
                .append(ValsaFenSerializer.toJson(strategyConfiguration))
                .toString());
    }

    @Override
    public void setTargetBuffer(final int seconds) {
        this.targetBuffer = seconds;
        // For seconds = 20 this runs player.abr.targetBuffer = 20, with the number written as
        // decimal text.
        this.javascript.execute(PLAYER_ABR_JS + ".targetBuffer = " + seconds);
    }

    @NonNull
    @Override
    public AbrStrategyConfiguration getAbrStrategy() {
        return this.strategyConfiguration;
    }

    @Override
    public int getTargetBuffer() {
        return this.targetBuffer;
    }
}
