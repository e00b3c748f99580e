/*
 * Drives one camera session for an activity and its PreviewView. Construction starts the camera
 * asynchronously, and CameraStarter later fills preview, camera and the three use-case fields.
 * Because those fields are lateinit, calling takeImage or startVideo before that has run throws.
 * takeImage, startVideo and stopVideo save timestamped files in an app media folder and report
 * through a new PublishSubject on each call. Analysis frames are scanned for barcodes, and the
 * results go to onBarcode.
 */
package app.util.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.R
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class CameraX(internal val activity: Activity, internal val previewView: PreviewView, useCase: UseCase, private val lensFacing: Int = CameraSelector.LENS_FACING_BACK) {
    /**
     * A single thread runs the analyzer, and it is shut down when the activity is destroyed.
     */
    internal val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The torch changes only if a camera is already bound and has a flash unit. The value is
     * stored either way but is not reapplied when binding happens later.
     */
    var isTorchEnabled = false
        set(value) {
            camera?.apply {
                if (cameraInfo.hasFlashUnit()) cameraControl.enableTorch(value)
            }
            field = value
        }

    enum class UseCase {
        TAKE_IMAGE, TAKE_VIDEO, SCAN
    }

    internal lateinit var preview: Preview

    /**
     * Stays null until CameraStarter binds successfully.
     */
    internal var camera: Camera? = null
    internal lateinit var imageCapture: ImageCapture
    internal lateinit var videoCapture: VideoCapture
    internal lateinit var scanCapture: ImageAnalysis

    /**
     * Receives each scanned raw value, which can be null, and also scanner failure messages. By
     * default it only logs them.
     */
    var onBarcode: (String?) -> Unit = {
        Timber.i(it)
    }

    /**
     * Lets stopVideo skip the call when nothing is recording. It becomes false again in either
     * save callback.
     */
    private var isRecording = false

    init {
        // The camera stays bound to the activity's lifecycle, so the analysis thread ends with it.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cameraExecutor.shutdown()
        })
        // Returns at once; the use cases are assigned later on the main thread.
        startCamera(useCase, lensFacing)
    }

    /**
     * Emits the saved file once, or an error. It never completes, and a subscriber added after the
     * callback fires gets nothing.
     */
    fun startVideo(fileName: String): PublishSubject<File> = PublishSubject.create<File>().apply {
        // For example, fileName "clip" gives "clip ", then the time in FILENAME_FORMAT, then
        // ".mp4". The milliseconds keep calls made 1 ms or more apart distinct.
        val videoFile = File(getOutputDirectory(), fileName + " " + SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis()) + MP4)
        videoCapture.startRecording(videoFile, ContextCompat.getMainExecutor(activity), object : VideoCapture.OnVideoSavedCallback {
            override fun onVideoSaved(file: File) {
                isRecording = false
                onNext(file)
            }

            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                isRecording = false
                Timber.e(cause)
                // When no cause is given, the message is wrapped so subscribers still get a
                // Throwable.
                onError(cause ?: Exception(message))
            }
        })
        isRecording = true
    }

    fun stopVideo() {
        if (isRecording) videoCapture.stopRecording()
    }

    /**
     * On success it emits the JPEG's bytes. On failure it shows a toast and emits an empty array,
     * so an empty array is the failure signal; no error event is sent.
     */
    fun takeImage(fileName: String): PublishSubject<ByteArray> {
        return PublishSubject.create<ByteArray>().apply {
            val photoFile = File(getOutputDirectory(), fileName + " " + SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis()) + JPG)
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
            imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(activity), object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Toast.makeText(activity, activity.getString(R.string.error_message_file_not_saved), Toast.LENGTH_LONG).show()
                    onNext(ByteArray(0))
                    Timber.e(exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Reads the saved file back in full. If no stream opens, nothing is emitted.
                    Uri.fromFile(photoFile)?.let { savedUri -> activity.contentResolver.openInputStream(savedUri)?.use { it.readBytes() }?.let { onNext(it) } }
                }
            })
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    internal fun processImageProxy(imageProxy: ImageProxy) {
        imageProxy.image?.let { mediaImage ->
            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            BarcodeScanning.getClient()
                .process(inputImage)
                .addOnSuccessListener { list ->
                    list.forEach {
                        Timber.d(it.rawValue)
                        // Called once per barcode found; a frame with no barcodes produces no
                        // call.
                        onBarcode(it.rawValue)
                    }
                }
                .addOnFailureListener {
                    Timber.e(it.message)
                    // Failures share the scan callback, so a receiver cannot tell a message from a
                    // scanned value by its type.
                    onBarcode(it.message)
                }.addOnCompleteListener {
                    // Release the frame so the analyzer can deliver the next one
                    mediaImage.close()
                    // Runs after either success or failure, so each analysed frame is released
                    // exactly once here.
                    imageProxy.close()
                }
        }
    }

    private fun startCamera(useCase: UseCase, lensFacing: Int) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // CameraStarter runs on the main thread once the provider is ready.
        cameraProviderFuture.addListener(CameraStarter(this,cameraProviderFuture,lensFacing,useCase),ContextCompat.getMainExecutor(activity))
    }

    private fun getOutputDirectory(): File {
        // The result of mkdirs is ignored; exists() below decides whether the folder can be used.
        val mediaDir = activity.externalMediaDirs.firstOrNull()?.let {
            File(it, activity.resources.getString(R.string.app_name)).apply { mkdirs() } }
        // Falls back to internal storage when there is no external media dir or the subfolder
        // could not be made.
        return if (mediaDir != null && mediaDir.exists()) mediaDir else activity.filesDir
    }

    companion object {
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val JPG = ".jpg"
        private const val MP4 = ".mp4"
    }
}
