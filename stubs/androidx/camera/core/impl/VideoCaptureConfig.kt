// Stand-in for androidx.camera's video configuration, which the versions served lack: see Camera.kt.
package androidx.camera.core.impl

import android.util.Size
import androidx.camera.core.VideoCapture

class VideoCaptureConfig private constructor() {
    class Builder {
        fun setMaxResolution(resolution: Size) = this

        fun setTargetRotation(rotation: Int) = this

        fun setVideoFrameRate(frameRate: Int) = this

        fun build() = VideoCapture()
    }
}
