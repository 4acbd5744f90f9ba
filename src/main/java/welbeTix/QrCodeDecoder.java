/*
 * Reads the text of one QR code from a BufferedImage with ZXing, returning null for a null image,
 * for no code found, or for any other decoding error.
 */
package welbeTix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QrCodeDecoder {
    public static String decode(BufferedImage image) {
        if (image == null) return null;

        try {
            // The luminance source feeds a HybridBinarizer, which turns the image into the
            // black-and-white bitmap ZXing scans.
            BinaryBitmap bin = new BinaryBitmap(
                    new HybridBinarizer(new BufferedImageLuminanceSource(image)));

            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Restricting formats to QR skips other barcode readers; TRY_HARDER trades speed for
            // accuracy.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

            MultiFormatReader reader = new MultiFormatReader();
            Result r = reader.decode(bin, hints);
            return r.getText();

        } catch (NotFoundException e) {
            // No code found is treated as a normal outcome and returns null quietly.
            return null;
        } catch (Exception e) {
            // Other failures are printed but also return null, so callers see the same result as
            // for no code.
            e.printStackTrace();
            return null;
        }
    }
}
