/*
 * Plays a promotional video with custom play and pause, a progress bar and a volume bar tied to
 * the system music stream. In onStart, if the customer profile allows streaming, it fetches the ad
 * from Repository or reuses a saved model, then gives its URL to the VideoView. The prepared
 * callback sizes the view, seeks to the saved position and pauses, so playback waits for the user.
 * While playing, a 500 ms poll updates the progress bar, the time label and currentProgress, which
 * is saved with the model across recreation. A settings ContentObserver keeps the volume bar in
 * step with volume changes made elsewhere.
 */
package com.mibevo.engage.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController

import com.mibevo.engage.R
import com.mibevo.engage.common.AppCommonValues
import com.mibevo.engage.models.AdVideoModel
import com.mibevo.engage.network.Repository
import com.mibevo.engage.utils.setOnProgressChangeListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.fragment_advertisement_video.*

@SuppressLint("CheckResult")
class AdvertisementFragment : Fragment() {

    companion object {
        private const val KEY_VIDEO_MODEL = "KEY_VIDEO_MODEL"
        private const val KEY_CURRENT_PROGRESS = "KEY_CURRENT_PROGRESS"

    }

    // Null until a video is loaded or restored; onStart uses null to decide whether to fetch.
    private var videoModel: AdVideoModel? = null
    private val volumeChangeListener = SystemVolumeObserver(Handler())
    // Playback position in milliseconds: written by each poll tick, sought to when the player is
    // prepared, and reset to 0 on completion.
    private var currentProgress = 0

    // Created in onStart and disposed in onStop, so a fetch still in flight is dropped when the
    // fragment stops; getVideoAd does nothing while it is null.
    private var compositeDisposable: CompositeDisposable? = null
    // Kept apart from compositeDisposable so pausing stops polling without cancelling the fetch.
    private var videoProgressDisposable: Disposable? = null
    private var audioManager: AudioManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A restored model makes onStart skip the network fetch after recreation.
        savedInstanceState?.let {
            videoModel = it.getParcelable(KEY_VIDEO_MODEL)
            currentProgress = it.getInt(KEY_CURRENT_PROGRESS, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer and the progress polling touch the views, and onViewCreated starts the
        // observer again for a new view.
        requireContext().contentResolver.unregisterContentObserver(volumeChangeListener)
        stopVideoProgressListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_PROGRESS, currentProgress)
        outState.putParcelable(KEY_VIDEO_MODEL, videoModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_advertisement_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setVolumeBarValues()
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        // A fresh container is needed each start because a disposed CompositeDisposable disposes
        // anything added to it.
        compositeDisposable = CompositeDisposable()
        if (AppCommonValues.customerProfile.showStreaming) {
            val videoModel = this.videoModel
            if (videoModel == null) {
                getVideoAd()
            } else {
                setContent(videoModel)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    // The fetch runs on the io scheduler and delivers on the main thread because setContent
    // touches views; errors are only printed, leaving the video empty.
    private fun getVideoAd() {
        compositeDisposable?.run {
            add(Repository.getPromotionVideo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { setContent(it) },
                            { it.printStackTrace() }
                    )
            )
        }
    }

    private fun setListeners() {
        lowVolumeButton.setOnClickListener {
            setMinVolume()
        }
        highVolumeButton.setOnClickListener {
            setMaxVolume()
        }
        playButton.setOnClickListener {
            playVideo()
        }
        // With notifyForDescendants set to true, changes under the system settings URI, including
        // volume, reach the observer.
        requireContext().contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            volumeChangeListener
        )
        // Only user drags change the system volume; updates made by setVolumeBarValues are not
        // from the user, so they don't feed back into setStreamVolume.
        volumeBar.setOnProgressChangeListener { value, byUser ->
            if (byUser) {
                setSystemVolumeLevel(value)
            }
        }
        videoView.run {
            // setVideoBarValues stores the final position first, then currentProgress is reset to
            // 0, so a later prepare starts from the beginning.
            setOnCompletionListener {
                setPlayButtonVisible(true)
                stopVideoProgressListener()
                setVideoBarValues()
                currentProgress = 0
            }
            // Returning true consumes every touch, and only ACTION_UP toggles, so one tap gives
            // one play or pause.
            setOnTouchListener { _, event ->
                if(event.action == MotionEvent.ACTION_UP)
                    togglePlaying()
                true
            }
            // Runs after setVideoURI finishes preparing; the pause here keeps the video still
            // until the play button is pressed.
            setOnPreparedListener {
                setupVideoView(it)
                videoView.seekTo(currentProgress)
                setVideoBarValues()
                pauseVideo()
            }
            // Returning false leaves the error to VideoView's default handling.
            setOnErrorListener { _, _, _ ->
                false
            }
        }
    }

    // Example: a 1280x720 video (ratio 1.78) in an 800x600 container (ratio 1.33) is wider, so it
    // becomes 800 wide and 800 / 1.78 = 450 high.
    private fun setupVideoView(mediaPlayer: MediaPlayer) {
        val mediaController = MediaController(requireContext())
        // The controller is attached but hidden; the custom buttons and the touch listener drive
        // playback instead.
        mediaController.visibility = View.GONE
        videoView.setMediaController(mediaController)
        val lp = videoView.layoutParams

        // Fit the video into the container while keeping its aspect ratio
        val videoRatio: Float = mediaPlayer.videoWidth.toFloat() / mediaPlayer.videoHeight
        val viewWidth: Float = videoContainer.width.toFloat()
        val viewHeight: Float = videoContainer.height.toFloat()

        if (videoRatio > (viewWidth / viewHeight)) {
            lp.width = videoContainer.width
            lp.height =
                (viewWidth / videoRatio).roundToInt()
        } else {
            lp.width = (videoRatio * viewHeight).roundToInt()
            lp.height = videoContainer.height
        }

        videoView.layoutParams = lp
    }

    private fun setTotalTime() {
        totalVideoTimeView.text = formatDuration(videoView.duration)
    }

    private fun setSystemVolumeLevel(level: Int) {
        // A flags value of 0 changes the volume without showing the system volume panel.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }

    private fun setMinVolume() {
        setSystemVolumeLevel(0)
    }

    private fun setMaxVolume() {
        setSystemVolumeLevel(audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0)
    }

    private fun updateVideoProgress() {
        // Duration is read on each tick because it is only known once the player is prepared.
        val duration = videoView.duration
        videoProgressView.max = duration

        val currentProgress = videoView.currentPosition
        videoProgressView.progress = currentProgress

        currentVideoTimeView.text = formatDuration(currentProgress)

        // The local shadows the field, so this copies the polled position into the saved state.
        this.currentProgress = currentProgress
    }

    private fun startVideoProgressListener() {
        // The zero initial delay gives an immediate first update; ticks arrive off the main
        // thread, hence observeOn before touching views.
        videoProgressDisposable = Observable.interval(
                0, 500L, TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateVideoProgress()
        }
    }

    private fun stopVideoProgressListener() {
        videoProgressDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private fun playVideo() {
        setPlayButtonVisible(false)
        startVideoProgressListener()
        videoView.start()
    }

    private fun pauseVideo() {
        videoView.pause()
        setPlayButtonVisible(true)
        stopVideoProgressListener()
    }

    private fun togglePlaying() {
        if(videoView.isPlaying)
            pauseVideo()
        else
            playVideo()
    }

    // Any exception from parsing or setting the URI is printed and swallowed; the title is still
    // set.
    private fun setContent(videoModel: AdVideoModel?) {
        this.videoModel = videoModel
        try {
            videoView.setVideoURI(Uri.parse(videoModel?.url))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoTitleView.text = videoModel?.description
    }

    private fun setVolumeBarValues() {
        // When there is no AudioManager the bar falls back to 100 for both its max and its
        // position.
        volumeBar.max = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
        volumeBar.progress = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 100
    }

    private fun setVideoBarValues() {
        updateVideoProgress()
        setTotalTime()
    }

    private fun setPlayButtonVisible(visible: Boolean) {
        playButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    inner class SystemVolumeObserver(handler: Handler) : ContentObserver(handler) {
        /**
         * Returning false means changes this app makes itself are not reported back to the
         * observer.
         */
        override fun deliverSelfNotifications(): Boolean {
            return false
        }

        /**
         * Any change under the settings URI re-reads the stream volume, so volume set by hardware
         * keys or other apps shows on the bar.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            setVolumeBarValues()
        }
    }

    // Example: 125400 ms is 125 s, giving 2 minutes and 5 seconds, so "2:05"; minutes are not
    // capped, so 3700000 ms gives "61:40".
    private fun formatDuration(millisecondsTotal: Int): String {
        val secondsTotal = TimeUnit.MILLISECONDS.toSeconds(millisecondsTotal.toLong()).toInt()
        val minutes = secondsTotal / 60
        val seconds = secondsTotal - minutes * 60
        return String.format("%d:%02d", minutes, seconds)
    }
}
