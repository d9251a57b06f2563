package com.valsafen.android.internal.yospace2;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;
import com.valsafen.android.internal.ads.yospace.session.YoSpacePlayerHelper;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.NoOpPlayer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.yospace.AdUiBridge;
import com.valsafen.android.internal.yospace.PlaybackStateSender;
import com.yospace.android.hls.analytic.Session;
import com.yospace.hls.player.PlaybackState;
import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventSourceImpl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Yospace session controller classes implement the {@link YoSpaceSessionController#createSession(RequestCallback, RequestCallback)}
 * method such that they are aware of whether the request is for LIVE content or not.
 *
 * @param <T> the type of the session.
 */

public abstract class YoSpaceSessionController<T extends Session> {
	/**
	 * Value kept exactly as it stands; the log tag is used verbatim wherever this constant is
	 * referenced.
	 */
	public static final String TAG = "f";

	/**
	 * Null until session creation succeeds; it is assigned in createSessionRequest's result
	 * handler, and destroy() checks for null before shutting it down.
	 */
	public T session;

	/**
	 * Single channel for every playback state sent to the Yospace session; it is handed to the
	 * session in attachSessionListeners().
	 */
	@NonNull
	private final EventSourceImpl<PlayerState> playerStateSource = new EventSourceImpl<>();

	@NonNull
	public final NoOpPlayer player;
	private final TypedSource yospaceTypedSource;
	private final YoSpacePlayerHelper playerHelper;
	private final AdUiBridge uiBridge;
	private Timer playheadTimer;

	/**
	 * On PLAYING the state is sent, and the callback passed along starts the playhead timer, so
	 * periodic PLAYHEAD_UPDATE events only begin through this path.
	 */
	private EventProcessor<PlayingEvent> playingEventEventProcessor = new EventProcessor<PlayingEvent>() {
		@Override
		public void handle(PlayingEvent event, ExceptionPrintingJSONObject jsonObject) {
			playerHelper.sendPlaybackStateEventWithCurrentTime(
					player,
					playerStateSource,
					PlaybackState.PLAYING,
					new Runnable() {
						@Override
						public void run() {
							startPlayheadTimer();
						}
					});
		}
	};

	private EventProcessor<PauseEvent> pauseEventEventProcessor = new EventProcessor<PauseEvent>() {
		@Override
		public void handle(PauseEvent event, ExceptionPrintingJSONObject jsonObject) {
			cancelPlayheadTimer();
			playerHelper.sendPlaybackStateEventWithCurrentTime(
					player,
					playerStateSource,
					PlaybackState.PAUSED);
		}
	};

	private EventProcessor<EndedEvent> endedEventEventProcessor = new EventProcessor<EndedEvent>() {
		@Override
		public void handle(EndedEvent event, ExceptionPrintingJSONObject jsonObject) {
			cancelPlayheadTimer();
			playerHelper.sendPlaybackStateEventWithCurrentTime(
					player,
					playerStateSource,
					PlaybackState.STOPPED);
		}
	};

	public YoSpaceSessionController(
			@NonNull NoOpPlayer player,
			TypedSource yospaceTypedSource,
			AdUiBridge uiBridge) {
		this.player = player;
		this.yospaceTypedSource = yospaceTypedSource;
		playerHelper = new PlaybackStateSender();
		this.uiBridge = uiBridge;
	}

	/**
	 * Any stream type other than VOD, including null, gets the live controller. getSsai() must be
	 * a YoSpaceDescription, or the cast throws ClassCastException.
	 */
	public static YoSpaceSessionController create(
			@NonNull NoOpPlayer player,
			TypedSource yospaceTypedSource,
			AdUiBridge uiBridge
	) {
		if (((YoSpaceDescription) yospaceTypedSource.getSsai()).getStreamType() == StreamType.VOD) {
			return new NonLinearYospaceSessionFactory(player, yospaceTypedSource, uiBridge);
		} else {
			return new LiveYospaceSessionFactory(player, yospaceTypedSource, uiBridge);
		}
	}

	/**
	 * Cancelling first keeps repeated PLAYING events from stacking timers. The task runs
	 * immediately and then every 250 ms, about 4 updates per second, on the Timer's own background
	 * thread rather than the caller's.
	 */
	private void startPlayheadTimer() {
		cancelPlayheadTimer();
		playheadTimer = new Timer();
		playheadTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				playerHelper.sendPlaybackStateEventWithCurrentTime(
						player,
						playerStateSource,
						PlaybackState.PLAYHEAD_UPDATE);
			}
		}, 0, 250);
	}

	/**
	 * Clearing the field makes repeated calls harmless and lets a later start create a fresh
	 * Timer, since a cancelled Timer cannot be rescheduled.
	 */
	private void cancelPlayheadTimer() {
		if (playheadTimer != null) {
			playheadTimer.cancel();
			playheadTimer = null;
		}
	}

	/**
	 * Safe to call before a session exists. The timer is stopped before session shutdown so no
	 * playhead update is sent into a shut-down session.
	 */
	public void destroy() {
		cancelPlayheadTimer();
		if (uiBridge != null) {
			uiBridge.clearAdUi();
		}
		if (session != null) {
			session.shutdown();
		}
		player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.PLAYING, playingEventEventProcessor);
		player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.PAUSE, pauseEventEventProcessor);
		player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.ENDED, endedEventEventProcessor);
	}

	/**
	 * Wraps the given listeners such that, once the session is created, it is registered with the
	 * {@link AdUiBridge} and the playback state event processors are added.
	 * @param doneListener the listener to be notified when the session was created.
	 * @param errorListener the listener to be notified of errors during session creation
	 * @return the wrapped listener.
	 */
	public SessionStateListener<T> createSessionRequest(RequestCallback<T> doneListener, RequestCallback<Session.State> errorListener) {
		// Session was created
		return new SessionStateListener<T>(new RequestCallback<T>() {
			// Order matters: session must be assigned before attachSessionListeners() dereferences
			// it, and event processors are added only once a session exists. The caller is
			// notified last.
			@Override
			public void handleResult(T result) {
				session = result;
				uiBridge.addSession(session);
				attachSessionListeners();
				addEventProcessors();
				doneListener.handleResult(result);
			}
		}, errorListener);
	}

	/**
	 * Adds a {@link com.yospace.util.event.EventSource} to YoSpace and registers an
	 * {@link YospaceAnalyticsListener}
	 */
	public void attachSessionListeners() {
		// Precondition: session is non-null; calling this before creation completes throws
		// NullPointerException.
		session.setPlayerStateSource(playerStateSource);
		YospaceAnalyticsListener analyticListener = new YospaceAnalyticsListener(uiBridge);
		session.addAnalyticListener(analyticListener);
	}

	/**
	 * Provides an initialization parameter that involves the logging capabilities of the Yospace
	 * SDK.
	 */
	public Session.SessionProperties buildSessionProperties() {
		// Each enabled log option adds its own debug flag value; with no option enabled, no flags
		// are added. The same YoSpaceDescription cast requirement as in create() applies.
		Session.SessionProperties sessionProperties = new Session.SessionProperties(yospaceTypedSource.getSrc());
		final YoSpaceLogLevelConfiguration logLevel = ((YoSpaceDescription) yospaceTypedSource.getSsai()).getLogLevel();
		if (logLevel.isPollingEnabled()) {
			sessionProperties.addDebugFlags(4);
		}
		if (logLevel.isId3TagsEnabled()) {
			sessionProperties.addDebugFlags(32);
		}
		if (logLevel.isParsingEnabled()) {
			sessionProperties.addDebugFlags(64);
		}
		if (logLevel.isReportsEnabled()) {
			sessionProperties.addDebugFlags(16);
		}
		if (logLevel.isHttpEnabled()) {
			sessionProperties.addDebugFlags(2048);
		}
		if (logLevel.isRawXmlEnabled()) {
			sessionProperties.addDebugFlags(8);
		}
		return sessionProperties;
	}

	/**
	 * Registers the playback state event processors with the player's event dispatcher.
	 */
	public void addEventProcessors() {
		// Paired with the removals in destroy(); the same processor instances must be used so
		// removal matches.
		player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PLAYING, playingEventEventProcessor);
		player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PAUSE, pauseEventEventProcessor);
		player.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.ENDED, endedEventEventProcessor);
	}

	/**
	 * Creates a new Yospace {@link Session} according to the request type (live or VOD).
	 *
	 * @param onDone the listener to be notified when the session was created.
	 * @param onError the listener to be notified of errors during session creation.
	 */
	public abstract void createSession(RequestCallback<T> onDone, RequestCallback<Session.State> onError);

	public T getSession() {
		return session;
	}

	/**
	 * Static accessors expose private state and the timer start by controller instance.
	 */
	public static YoSpacePlayerHelper getPlayerHelper(YoSpaceSessionController controller) {
		return controller.playerHelper;
	}

	public static EventSourceImpl getPlayerStateSource(YoSpaceSessionController controller) {
		return controller.playerStateSource;
	}

	public static void startPlayheadTimerFor(YoSpaceSessionController controller) {
		controller.startPlayheadTimer();
	}

	public static AdUiBridge getUiBridge(YoSpaceSessionController controller) {
		return controller.uiBridge;
	}
}
