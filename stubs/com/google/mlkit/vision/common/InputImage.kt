// Stand-in for ML Kit's input image, which is not served: keeps the luminance of a camera frame.
package com.google.mlkit.vision.common

import android.media.Image
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource

class InputImage private constructor(internal val luminance: LuminanceSource) {
    companion object {
        /** The barcode reader finds codes at any rotation, so rotationDegrees is not needed. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val data = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
            return InputImage(PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false))
        }
    }
}
