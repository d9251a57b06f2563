/*
 * Event object for a change of Yospace session. It is created only through the static FACTORY,
 * because the constructor is private. The factory reads just the event type and the date that
 * DateUtil extracts from the raw JSON; the scripts handle, the rest of the data and the Yospace
 * context are not read, so the event carries nothing beyond its type and date.
 */
package com.valsafen.android.internal.yospace3;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.SessionChangedEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.events3.JsEventType;
import com.valsafen.android.internal.playerutil.DateUtil;
import com.valsafen.android.internal.playerutil.WebViewScripts;
import com.valsafen.android.internal.yospace.YospaceContext;

import java.util.Date;

import org.json.JSONObject;

/**
 * An event indicating that the Yospace session changed.
 */
public class SessionChangedEventImpl extends YospaceEventBase<SessionChangedEvent> implements
    SessionChangedEvent {

    public static final EventFactory<SessionChangedEvent, YospaceContext> FACTORY = new EventFactory<SessionChangedEvent, YospaceContext>() {
        @Override
        public SessionChangedEvent createEvent(
            WebViewScripts scripts,
            JsEventType<SessionChangedEvent, YospaceContext> type,
            JSONObject data,
            YospaceContext context
        ) {
            // Only the event date is taken from data. Every other field in the payload is left
            // unread.
            return new SessionChangedEventImpl(
                type,
                DateUtil.extractEventDate(data)
            );

        }
    };

    private SessionChangedEventImpl(
        EventType<SessionChangedEvent> type,
        Date date
    ) {
        super(
            type,
            date
        );
    }

}
