// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// layout/fragment_advertisement_video.xml (the plugin is gone from Kotlin 2): one property per
// view of the layout, looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_advertisement_video

import android.support.v4.app.Fragment
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import com.mibevo.engage.R

val Fragment.videoContainer: FrameLayout
    get() = view!!.findViewById(R.id.videoContainer)

val Fragment.videoView: VideoView
    get() = view!!.findViewById(R.id.videoView)

val Fragment.playButton: ImageButton
    get() = view!!.findViewById(R.id.playButton)

val Fragment.videoTitleView: TextView
    get() = view!!.findViewById(R.id.videoTitleView)

val Fragment.videoProgressView: ProgressBar
    get() = view!!.findViewById(R.id.videoProgressView)

val Fragment.currentVideoTimeView: TextView
    get() = view!!.findViewById(R.id.currentVideoTimeView)

val Fragment.totalVideoTimeView: TextView
    get() = view!!.findViewById(R.id.totalVideoTimeView)

val Fragment.volumeBar: SeekBar
    get() = view!!.findViewById(R.id.volumeBar)

val Fragment.lowVolumeButton: ImageButton
    get() = view!!.findViewById(R.id.lowVolumeButton)

val Fragment.highVolumeButton: ImageButton
    get() = view!!.findViewById(R.id.highVolumeButton)
