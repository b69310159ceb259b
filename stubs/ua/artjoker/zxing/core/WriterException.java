package ua.artjoker.zxing.core;

/**
 * Stand-in for the maker's repackaged ZXing WriterException: thrown when contents cannot be
 * encoded as a barcode.
 */
public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
