package be.zaltator.player.core

/**
 * A player controller for audio-only media. Its bitrate is the audio bitrate.
 */
interface VrtAudioPlayerController : VrtPlayerController
