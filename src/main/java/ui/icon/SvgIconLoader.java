package ui.icon;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import lombok.Lombok;

import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.TranscodingHints;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.apache.batik.util.SVGConstants;

/**
 * Loads SVG image files as buffered images.
 */
public class SvgIconLoader {

    /**
     * Loads a specified SVG image as a bufferedImage.
     *
     * @param url to an SVG image file
     * @param width width of the image
     * @param height height of the image
     * @return bufferedImage
     */
    public static BufferedImage loadSvgImage(URL url, float width, float height) {
        // A checked IOException, including wrapped parse errors, is rethrown unchecked through
        // sneakyThrow. Callers see it without it being declared.
        try {
            SvgImageTranscoder transcoder = new SvgImageTranscoder();
            TranscodingHints hints = createTranscodingHints(width, height);
            transcoder.setTranscodingHints(hints);
            try (InputStream stream = url.openStream()) {
                TranscoderInput input = new TranscoderInput(stream);
                String uri = null;
                try {
                    // The base URI lets relative references inside the SVG resolve against the
                    // file's location. A URL that is not a valid URI leaves it null.
                    uri = url.toURI().toString();
                } catch (URISyntaxException mex) {
                    // Leave the URI unset
                }
                input.setURI(uri);
                // The output is null because writeImage ignores it. The image is captured in
                // createImage instead.
                transcoder.transcode(input, null);
            } catch (TranscoderException te) {
                // Turns a parse failure into an IOException that names the URL, so both failure
                // kinds leave by the same path.
                throw new IOException("Error parsing SVG file " + url, te);
            }
            return transcoder.getResultImage();
        } catch (IOException e) {
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * Creates a set of default transcoding hints for the {@link org.apache.batik.transcoder.image.ImageTranscoder}
     *
     * @param width Width of image
     * @param height Height of image
     * @return the transcoding hints
     */
    private static TranscodingHints createTranscodingHints(float width, float height) {
        TranscodingHints hints = new TranscodingHints();
        // The requested size decides the pixel size passed to createImage.
        hints.put(ImageTranscoder.KEY_WIDTH, width);
        hints.put(ImageTranscoder.KEY_HEIGHT, height);
        hints.put(ImageTranscoder.KEY_DOM_IMPLEMENTATION,
                SVGDOMImplementation.getDOMImplementation());
        hints.put(ImageTranscoder.KEY_DOCUMENT_ELEMENT_NAMESPACE_URI,
                SVGConstants.SVG_NAMESPACE_URI);
        hints.put(ImageTranscoder.KEY_DOCUMENT_ELEMENT, SVGConstants.SVG_SVG_TAG);
        // The SVG is parsed without validation.
        hints.put(ImageTranscoder.KEY_XML_PARSER_VALIDATING, Boolean.FALSE);

        return hints;
    }

    /**
     * Transcodes an .svg file as a {@link BufferedImage} object
     */
    private static class SvgImageTranscoder extends ImageTranscoder {

        private BufferedImage resultImage;

        /**
         * The transcoder calls this with the final pixel size. Keeping the reference is how the
         * result reaches getResultImage.
         */
        public BufferedImage createImage(int width, int height) {
            // The image will be output from the transcoder through getResultImage()
            resultImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            return resultImage;
        }

        /**
         * The image data will be output in {@link #getResultImage()}
         */
        public void writeImage(BufferedImage image, TranscoderOutput out) {
        }

        /**
         * Gets the image containing the raw bitmap data of the transcoded image
         */
        BufferedImage getResultImage() {
            return resultImage;
        }
    }
}
