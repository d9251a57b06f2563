/*
 * Keeps one process-wide handle on the Cast framework and turns session transitions, remote player
 * states, metadata changes and progress ticks into CastEvent values for registered handlers. The
 * castSession field is the shared hub: session callbacks and the process lifecycle set or clear
 * it, and every query and callback reaches the remote client through it. init must run before
 * getInstance.
 */
package be.zaltator.player.casting

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.mediarouter.media.MediaRouter
import be.zaltator.player.core.ChromecastSkin
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.gson.Gson
import com.valsafen.android.internal.cast.CastEvent
import com.valsafen.android.internal.cast.VrtCastMediaInfo
import com.valsafen.android.internal.cast.CastState
import com.valsafen.android.internal.cast3.toCastMediaItem
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class VrtCastManager (application: Application): DefaultLifecycleObserver {
    private val castContext: CastContext = CastContext.getSharedInstance(application)
    private val sessionManager = castContext.sessionManager
    /**
     * Set on starting, start, resume and onStart, and cleared on end, onStop and release. While it
     * is null, every query below returns its no-session default.
     */
    private var castSession: CastSession? = null
    /**
     * Copy-on-write iteration lets a handler add or remove handlers inside handle without
     * disturbing the notification in progress.
     */
    private val eventHandlers = CopyOnWriteArrayList<VrtCastEventHandler>()

    /**
     * Maps each session transition to its own CastEvent. Only start and resume hook the remote
     * client, and only when the session already has one.
     */
    private val sessionListener = object: SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, error: Int) {
            castSession = null
            notifyHandlers(CastEvent.EmptyEventD)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            castSession = session
            if (getRemoteMediaClient() != null) {
                registerCallbacks()
                notifyHandlers(CastEvent.EmptyEventG)
            }
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            castSession = session
            if (getRemoteMediaClient() != null) {
                registerCallbacks()
                notifyHandlers(CastEvent.EmptyEventJ)
            }
        }

        // The session is adopted while it is still starting, so device-name and capability queries
        // can answer before onSessionStarted.
        override fun onSessionStarting(session: CastSession) {
            castSession = session
            notifyHandlers(CastEvent.EmptyEventK)
        }

        override fun onSessionEnding(session: CastSession) {
            notifyHandlers(CastEvent.EmptyEventE)
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            notifyHandlers(CastEvent.EmptyEventF)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            notifyHandlers(CastEvent.EmptyEventH)
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            notifyHandlers(CastEvent.EmptyEventI)
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            notifyHandlers(CastEvent.EmptyEventL)
        }
    }

    /**
     * Updates without media info, or for which toCastMediaItem returns null, are dropped. Player states not
     * listed below produce no event.
     */
    private val mediaCallback = object: RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            getRemoteMediaClient()?.let { client ->
                client.mediaInfo?.let { mediaInfo ->
                    mediaInfo.toCastMediaItem()?.let { currentItem ->
                        when (client.playerState) {
                            // An idle player that reached the end of its media reports Finished.
                            // Any other idle reason, such as a cancelled or failed load, reports
                            // Closed.
                            MediaStatus.PLAYER_STATE_IDLE ->
                                if (client.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                                    notifyHandlers(CastEvent.RemoteMediaClientStateUpdated(CastState.Finished, currentItem))
                                } else {
                                    notifyHandlers(CastEvent.RemoteMediaClientStateUpdated(CastState.Closed, currentItem))
                                }

                            MediaStatus.PLAYER_STATE_LOADING ->
                                notifyHandlers(CastEvent.RemoteMediaClientStateUpdated(CastState.Loading, currentItem))

                            MediaStatus.PLAYER_STATE_BUFFERING ->
                                notifyHandlers(CastEvent.RemoteMediaClientStateUpdated(CastState.Buffering, currentItem))

                            MediaStatus.PLAYER_STATE_PLAYING ->
                                notifyHandlers(CastEvent.RemoteMediaClientStateUpdated(CastState.Playing, currentItem))

                            MediaStatus.PLAYER_STATE_PAUSED ->
                                notifyHandlers(CastEvent.RemoteMediaClientStateUpdated(CastState.Paused, currentItem))
                        }
                    }
                }
            }
        }

        override fun onMetadataUpdated() {
            getRemoteMediaClient()?.let { client ->
                client.mediaInfo?.let { mediaInfo ->
                    mediaInfo.toCastMediaItem()?.let { mediaItem ->
                        notifyHandlers(CastEvent.RemoteMediaClientMediaInfoUpdated(mediaItem))
                    }
                }
            }
        }
    }

    /**
     * Fires at the interval set in registerCallbacks. It converts the millisecond position and
     * duration to Double, and ticks without a mappable item are dropped.
     */
    private val progressListener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
        getRemoteMediaClient()?.let { client ->
            client.mediaInfo?.let { mediaInfo ->
                mediaInfo.toCastMediaItem()?.let { mediaItem ->
                    notifyHandlers(CastEvent.ProgressUpdate(progressMs.toDouble(), durationMs.toDouble(), mediaItem))
                }
            }
        }
    }

    /**
     * Ties onStart and onStop to the whole app entering and leaving the foreground. If the process
     * is already started, the lifecycle delivers onStart at once.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // region Init
    companion object {
        private lateinit var instance: VrtCastManager
        fun init(application: Application) {
            // Only the first call builds the manager, and later calls are ignored even with
            // another Application. Calling getInstance earlier throws because the lateinit field
            // is unset.
            if (!::instance.isInitialized) {
                instance = VrtCastManager(application)
            }
        }

        fun getInstance(): VrtCastManager = this.instance
    }
    // endregion

    fun addEventHandler(handler: VrtCastEventHandler) {
        // Duplicate registrations are skipped, so a handler receives each event once however often
        // it is added.
        if (eventHandlers.contains(handler)) return
        eventHandlers.add(handler)
    }

    fun removeEventHandler(handler: VrtCastEventHandler) {
        if (!eventHandlers.contains(handler)) return
        eventHandlers.remove(handler)
    }

    /**
     * Handlers are called synchronously on the caller's thread in registration order. An exception
     * from one handler stops delivery to the rest.
     */
    fun notifyHandlers(event: CastEvent) {
        eventHandlers.forEach { it.handle(event) }
    }

    fun hasVideoOutput(): Boolean = castSession?.castDevice?.hasCapability(CastDevice.CAPABILITY_VIDEO_OUT) ?: false

    fun getDeviceName(): String? = castSession?.castDevice?.friendlyName

    fun endSession(stopChromecast: Boolean) {
        sessionManager.endCurrentSession(stopChromecast)
    }

    fun getMediaInfo() = getRemoteMediaClient()?.mediaInfo

    fun getMediaStatus() = getRemoteMediaClient()?.mediaStatus

    fun getRemoteMediaClient() = castSession?.remoteMediaClient

    fun getCurrentItem(): VrtCastMediaInfo? {
        getRemoteMediaClient()?.let { client ->
            client.mediaInfo?.let { mediaInfo ->
                return mediaInfo.toCastMediaItem()
            }
        }

        return null
    }

    fun isSessionConnected() = castSession?.isConnected ?: false

    fun isSessionConnecting() = castSession?.isConnecting ?: false

    /**
     * Unlike the two checks above, this defaults to true when there is no session.
     */
    fun isSessionDisconnected() = castSession?.isDisconnected ?: true

    fun sendSkinMessage(skin: ChromecastSkin) {
        // Does nothing without a session. Gson writes the fields skin and deviceName, and the
        // manager argument is only read, not stored.
        castSession?.sendMessage("urn:x-cast:be.zaltator.cast.skin", Gson().toJson(SkinMessage(skin, this)))
    }

    @Throws(Exception::class)
    fun selectRoute(routeId: String, context: Context) {
        // Matches routeId against the routes MediaRouter currently lists. A missing route becomes
        // a thrown Exception rather than a silent no-op.
        val routeInfo = MediaRouter.getInstance(context).routes.find { ri -> ri.id == routeId }
        routeInfo?.let {
            it.select()
        } ?: throw Exception("Route with id $routeId not found.")
    }

    /**
     * Detaches from the current remote client and the session manager. The handler list is kept.
     */
    fun release() {
        getRemoteMediaClient()?.let { client ->
            client.unregisterCallback(mediaCallback)
            client.removeProgressListener(progressListener)
        }

        sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        castSession = null
    }

    // region Lifecycle Callbacks
    override fun onStart(owner: LifecycleOwner) {
        // Adopts whatever session the framework holds now, picking up a session that began or
        // continued while the app was in the background, then listens for later transitions.
        super.onStart(owner)

        castSession = sessionManager.currentCastSession
        if (getRemoteMediaClient() != null) {
            registerCallbacks()
        }
        sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        // Until the next onStart no event reaches handlers. The session listener is gone, and the
        // client callbacks find no session, so they drop their updates.
        sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        castSession = null
    }
    // endregion

    // region Helper Methods
    private fun registerCallbacks() {
        // Removing before adding keeps a single registration of each, even though start, resume
        // and onStart may all call this for the same client. Progress is requested every 1000 ms.
        getRemoteMediaClient()?.let { client ->
            client.unregisterCallback(mediaCallback)
            client.registerCallback(mediaCallback)

            client.removeProgressListener(progressListener)
            client.addProgressListener(progressListener, TimeUnit.SECONDS.toMillis(1))
        }
    }
    // endregion

    // region VRT messages
    class SkinMessage(skin: ChromecastSkin, manager: VrtCastManager) {
        val skin = skin

        /**
         * Read once at construction from the live session, falling back to "Chromecast" when no
         * device name is available.
         */
        val deviceName = manager.castSession?.castDevice?.friendlyName ?: "Chromecast"
    }
    // endregion
}
