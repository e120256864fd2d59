/*
 * Draws each camera frame with OpenGL ES 2.0 using two programs: one textures the viewport with
 * the frame's RGBA pixels, and the other draws shapes in a single colour. All pixels and geometry
 * come from the glCore inherited from the base class, and nothing past the clear is drawn until it
 * holds pixelData. Every draw relies on the programs and texture that initGl creates on the GL
 * thread. Vertex data is copied into a fresh direct buffer on every draw call.
 */
package ai.dordevik.anurasdk.output.gl;

import ai.dordevik.anurasdk.core.VideoFormat;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.opencv.core.Point;

/**
 * The GLES 2 renderer of the measurement view: the frame as a texture in the viewport GlCore works
 * out, then the overlays the base class switches on (region outlines, histograms, lines from the
 * histograms to their regions, region centres as points). reverseColor swaps red and blue.
 */
public class FrameListener extends AbstractGlRenderer {
    /**
     * Both programs share this vertex shader. gl_PointSize sets the 8-pixel size of the dots drawn
     * with GL_POINTS in drawFacePoints.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition; attribute vec2 aTexCoord; varying vec2 vTexCoord;"
            + " void main() { gl_Position = aPosition; vTexCoord = aTexCoord; gl_PointSize = 8.0; }";
    /**
     * String.format fills %s with a swizzle or nothing. With ".bgra", a texel (r, g, b, a) = (1,
     * 0.5, 0, 1) is output as (0, 0.5, 1, 1).
     */
    private static final String IMAGE_SHADER = "precision mediump float; varying vec2 vTexCoord; uniform sampler2D uTexture;"
            + " void main() { gl_FragColor = texture2D(uTexture, vTexCoord)%s; }";
    private static final String COLOR_SHADER = "precision mediump float; uniform vec4 uColor; void main() { gl_FragColor = uColor; }";
    // x, y, u, v for a strip over the whole viewport, image row 0 at the top
    private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    private final boolean reverseColor;
    /**
     * Holds the texture name generated in initGl, and -1 until then.
     */
    private final int[] texture = {-1};
    private final float[] regionColor = {0f, 0.87f, 0.58f, 1f};
    /**
     * Not final because setHistogramsColor swaps in a new array instead of editing this one.
     */
    private float[] histogramColor = {1f, 0.02f, 0.36f, 1f};
    private int imageProgram;
    private int colorProgram;

    public FrameListener(VideoFormat videoFormat) {
        this(videoFormat, false);
    }

    public FrameListener(VideoFormat videoFormat, boolean reverseColor) {
        super(videoFormat);
        this.reverseColor = reverseColor;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // The clear runs before the null check, so the view shows black until the first frame's
        // pixels arrive.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlCore core = this.glCore;
        if (core == null || core.pixelData == null) {
            return;
        }
        // The viewport is recomputed on every frame, so size changes take effect on the next draw.
        core.updateViewport();
        GLES20.glViewport(core.viewportX, core.viewportY, core.viewportWidth, core.viewportHeight);
        render();
    }

    @Override
    public void initGl() {
        imageProgram = buildProgram(String.format(IMAGE_SHADER, reverseColor ? ".bgra" : ""));
        colorProgram = buildProgram(COLOR_SHADER);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // GLES 2 treats a non-power-of-two texture as incomplete, and it samples as black, unless
        // it uses a non-mipmap min filter and clamp-to-edge wrapping. These settings meet both
        // rules for frames of any size.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void drawImageFrame() {
        GlCore core = this.glCore;
        GLES20.glUseProgram(imageProgram);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Reallocates and uploads the whole frame each time, which needs imageWidth * imageHeight
        // * 4 bytes. For example, 640 by 480 is 1,228,800 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, core.imageWidth, core.imageHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(core.pixelData));
        FloatBuffer quad = floats(QUAD);
        int position = GLES20.glGetAttribLocation(imageProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(imageProgram, "aTexCoord");
        quad.position(0);
        // The Buffer overload reads from the buffer's current position, which is why quad.position
        // is set before each pointer. The stride of 16 bytes is one x, y, u, v vertex of four
        // floats, with texture coordinates starting at float 2.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void drawFeatureRegion() {
        // Region vertices have three floats each, and a line loop closes every outline back to its
        // first point.
        for (float[] vertices : glCore.regionVertices) {
            drawShape(vertices, 3, GLES20.GL_LINE_LOOP, regionColor);
        }
    }

    @Override
    public void drawHistograms() {
        // Histogram bars are line pairs of 2D points; the outlines are drawn as filled triangle
        // fans in the same colour.
        for (float[] vertices : glCore.histogramVertices) {
            drawShape(vertices, 2, GLES20.GL_LINES, histogramColor);
        }
        for (float[] outline : glCore.histogramOutlines) {
            drawShape(outline, 2, GLES20.GL_TRIANGLE_FAN, histogramColor);
        }
    }

    @Override
    public void drawLineFromRegionToHist() {
        if (glCore.lineVertices != null) {
            drawShape(glCore.lineVertices, 2, GLES20.GL_LINES, histogramColor);
        }
    }

    @Override
    public void drawFacePoints() {
        GlCore core = this.glCore;
        // Converts pixel x to clip space as x * 2 / width - 1. For example, with a width of 640, x
        // = 0 gives -1, x = 320 gives 0 and x = 640 gives 1. An empty map draws zero points.
        float[] points = new float[core.centerPoints.size() * 2];
        int i = 0;
        for (Point point : core.centerPoints.values()) {
            points[i++] = (float) (point.x * 2.0 / core.imageWidth - 1.0);
            points[i++] = GlCore.toGlY(point.y, core.imageHeight);
        }
        drawShape(points, 2, GLES20.GL_POINTS, regionColor);
    }

    @Override
    public void setHistogramsColor(int r, int g, int b, int a) {
        // Scales 0 to 255 channels into the 0 to 1 range, so 255 gives 1.0 and 128 gives about
        // 0.502.
        histogramColor = new float[]{r / 255f, g / 255f, b / 255f, a / 255f};
    }

    private void drawShape(float[] vertices, int size, int mode, float[] color) {
        GLES20.glUseProgram(colorProgram);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(colorProgram, "uColor"), 1, color, 0);
        int position = GLES20.glGetAttribLocation(colorProgram, "aPosition");
        GLES20.glVertexAttribPointer(position, size, GLES20.GL_FLOAT, false, size * 4, floats(vertices));
        GLES20.glEnableVertexAttribArray(position);
        // The vertex count is the float count divided by size, and leftover floats are ignored.
        // For example, 7 floats with size 2 draw 3 vertices.
        GLES20.glDrawArrays(mode, 0, vertices.length / size);
    }

    private static FloatBuffer floats(float[] values) {
        // GLES20's pointer calls read directly from native memory, so the buffer must be direct
        // and in native byte order. The position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int buildProgram(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        // Each program compiles its own copy of the shared vertex shader.
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
