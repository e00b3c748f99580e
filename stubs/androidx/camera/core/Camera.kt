// Stand-in for androidx.camera's core: the versions served lack the members these files call. It is
// the camera device's stand-in too: the lens sees the scene, the image file that the system property
// "camera.scene" names, or a plain grey frame without one.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor

internal object Scene {
    private val file get() = System.getProperty("camera.scene")?.let(::File)

    fun frame(): Bitmap = file?.let { BitmapFactory.decodeFile(it.path) }
        ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    fun writeTo(output: File) {
        file?.copyTo(output, true) ?: output.outputStream().use { frame().compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}

class CameraInfo internal constructor() {
    var isTorchOn = false
        internal set

    /**
     * Always true in this stub, unlike CameraX, where it reports whether the bound camera has a
     * flash unit.
     */
    fun hasFlashUnit() = true
}

class CameraControl internal constructor(private val cameraInfo: CameraInfo) {
    /**
     * The torch state changes at once and the future is already complete. In CameraX the future
     * completes once the camera applies the change, and it fails on a camera without a flash unit.
     */
    fun enableTorch(torch: Boolean): ListenableFuture<Void?> {
        cameraInfo.isTorchOn = torch
        return Futures.immediateFuture(null)
    }
}

class Camera internal constructor() {
    val cameraInfo = CameraInfo()
    val cameraControl = CameraControl(cameraInfo)
}

class CameraSelector private constructor() {
    class Builder {
        /** The device has one lens, which every selector selects. */
        fun requireLensFacing(lensFacing: Int) = this

        fun build() = CameraSelector()
    }

    companion object {
        const val LENS_FACING_BACK = 1
    }
}

/** A use case works while it is bound to the camera. */
abstract class UseCase {
    internal var camera: Camera? = null
        set(value) {
            field = value
            if (value != null) onBound()
        }

    internal open fun onBound() {}

    internal fun requireCamera() = checkNotNull(camera) { "Not bound to a camera" }
}

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun show(frame: Bitmap)
    }

    class Builder {
        fun build() = Preview()
    }

    /**
     * Hands over one still frame at once, bound or not, whereas CameraX streams frames only while
     * the preview is bound.
     */
    fun setSurfaceProvider(surfaceProvider: SurfaceProvider) = surfaceProvider.show(Scene.frame())
}

class ImageCaptureException(message: String?, cause: Throwable?) : Exception(message, cause)

class ImageCapture private constructor() : UseCase() {
    class Builder {
        /**
         * Both settings are ignored in this stub, so images keep the scene's size and orientation.
         * CameraX applies them.
         */
        fun setMaxResolution(resolution: Size) = this

        fun setTargetRotation(rotation: Int) = this

        fun build() = ImageCapture()
    }

    class OutputFileOptions private constructor(internal val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor()

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)

        fun onError(exc: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) = executor.execute {
        try {
            requireCamera()
            Scene.writeTo(options.file)
            callback.onImageSaved(OutputFileResults())
        } catch (e: Exception) {
            callback.onError(ImageCaptureException(e.message, e))
        }
    }
}

class VideoCapture internal constructor() : UseCase() {
    interface OnVideoSavedCallback {
        fun onVideoSaved(file: File)

        fun onError(videoCaptureError: Int, message: String, cause: Throwable?)
    }

    private var finish: (() -> Unit)? = null

    /** The recording holds the scene's frame; it ends, and is handed on, with stopRecording. */
    fun startRecording(file: File, executor: Executor, callback: OnVideoSavedCallback) {
        try {
            requireCamera()
            Scene.writeTo(file)
            finish = { executor.execute { callback.onVideoSaved(file) } }
        } catch (e: Exception) {
            executor.execute { callback.onError(ERROR_UNKNOWN, e.message.orEmpty(), e) }
        }
    }

    fun stopRecording() {
        finish?.invoke()
        finish = null
    }

    companion object {
        const val ERROR_UNKNOWN = 0
    }
}

class ImageInfo internal constructor(val rotationDegrees: Int)

class ImageProxy internal constructor(val image: Image?, val imageInfo: ImageInfo, private val onClose: () -> Unit) {
    fun close() = onClose()
}

/** A YUV frame of which only the luminance plane is filled. */
private class LuminanceImage(private val frameWidth: Int, private val frameHeight: Int, private val luminance: ByteArray) : Image() {
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = frameWidth
    override fun getHeight() = frameHeight
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun close() {}
    /**
     * One plane only, whereas an Android YUV_420_888 image has three: Y, U and V.
     */
    override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
        override fun getRowStride() = frameWidth
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
    })
}

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        fun setMaxResolution(resolution: Size) = this

        fun setTargetRotation(rotation: Int) = this

        fun build() = ImageAnalysis()
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    private var binding: Any? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** Frames follow one another while bound: the next comes a frame time after the last is closed. */
    override fun onBound() {
        val frame = Scene.frame()
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val luminance = ByteArray(pixels.size) {
            val pixel = pixels[it]
            ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000).toByte()
        }
        val thisBinding = Any().also { binding = it }
        val handler = Handler(Looper.getMainLooper())
        fun deliver() {
            if (camera == null || binding !== thisBinding) return
            val proxy = ImageProxy(LuminanceImage(frame.width, frame.height, luminance), ImageInfo(0)) {
                handler.postDelayed(::deliver, FRAME_TIME_MS)
            }
            executor?.execute { analyzer?.analyze(proxy) }
        }
        deliver()
    }

    private companion object {
        const val FRAME_TIME_MS = 33L
    }
}
