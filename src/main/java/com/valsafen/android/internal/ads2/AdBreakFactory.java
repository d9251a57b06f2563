/*
 * Parses a JSON response into an AdBreakImpl. The response's root holds an adBreak object, and
 * each entry of its ads array is built into an ad by AdFactory. Its uid, timing and skipOffset
 * fields then go to the break constructor along with the dispatcher and scripts object.
 */
package com.valsafen.android.internal.ads2;

import com.valsafen.android.internal.events3.AbstractJsEventDispatcher;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdBreakFactory {

    public static AdBreakImpl createVerizonMediaAdBreak
            (AbstractJsEventDispatcher playerEventDispatcher,
                    String response,
             WebViewScripts javaScript)
    {
        ExceptionPrintingJSONObject rootObj =
                new ExceptionPrintingJSONObject(response);

        ExceptionPrintingJSONObject adBreakObj =
                new ExceptionPrintingJSONObject(rootObj.getJSONObject("adBreak"));

        ExceptionPrintingJSONArray adListObj =
                new ExceptionPrintingJSONArray(adBreakObj.getJSONArray("ads"));

        List<VerizonMediaAdImpl> ads = new ArrayList<VerizonMediaAdImpl>();
        // Ads keep the order of the JSON array; an empty array yields an empty list, not null.
        for(int i = 0 ; i < adListObj.length() ; ++i) {
            ads.add(AdFactory.createVerizonMediaAd(
                    playerEventDispatcher,
                    new ExceptionPrintingJSONObject(adListObj.getJSONObject(i))
            ));
        }

        // The break shares the dispatcher with its ads, but only the break receives the scripts
        // object.
        return new AdBreakImpl(
          playerEventDispatcher,
          adBreakObj.getInt("uid"),
          adBreakObj.getDouble("startTime"),
          adBreakObj.getDouble("endTime"),
          adBreakObj.getDouble("duration"),
          ads,
          adBreakObj.getDouble("skipOffset"),
          javaScript
        );
    }
}
