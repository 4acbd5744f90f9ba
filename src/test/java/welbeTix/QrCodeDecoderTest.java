package welbeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

class QrCodeDecoderTest {

    @Test
    void decodesQrCodeAndNothingElse() throws Exception {
        String text = "https://example.invalid/scan?code=颜色-42";
        BufferedImage qr = MatrixToImageWriter.toBufferedImage(
                new QRCodeWriter().encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 200, 200));
        assertEquals(text, QrCodeDecoder.decode(qr));

        assertNull(QrCodeDecoder.decode(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB)));
        assertNull(QrCodeDecoder.decode(null));
    }
}
