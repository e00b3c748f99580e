// Stand-in for ML Kit's barcode scanning, which is not served: decodes with ZXing.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader

object BarcodeScanning {
    @JvmStatic
    fun getClient() = BarcodeScanner()
}

class BarcodeScanner internal constructor() {
    /** Every barcode in the image; none found is an empty list. */
    fun process(image: InputImage): Task<List<Barcode>> = Tasks.forResult(
        try {
            GenericMultipleBarcodeReader(MultiFormatReader())
                .decodeMultiple(BinaryBitmap(HybridBinarizer(image.luminance)))
                .map { Barcode(it.text) }
        } catch (e: NotFoundException) {
            emptyList()
        })
}

class Barcode internal constructor(val rawValue: String?)
