package ua.artjoker.zxing.core;

/**
 * Stand-in for the barcode formats of the maker's repackaged ZXing: only the one the app names.
 * Its name is what QRCodeEncoder passes on to ZXing's own BarcodeFormat.
 */
public enum BarcodeFormat {
    QR_CODE
}
