/*
 * Records what a frame draws through a proxy GL10 instead of rendering it. Sprites are kept since
 * the last glClear as the bounding boxes of each six-index quad's vertices and texture
 * coordinates, and every call is counted by name.
 */
package com.lanlerex.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 renderer; it renders nothing. A Proxy GL10 that hands
 * out texture ids, counts every call by name, and keeps the sprites that the frame drew since its
 * glClear: for each quad of glDrawElements, its corners and texture coordinates, read from the
 * vertex and texture coordinate pointers.
 */
public class StubGL10 implements InvocationHandler {
    public static class Sprite {
        public final int texture;
        public final float x1, y1, x2, y2, u1, v1, u2, v2;

        Sprite(int texture, float[] box) {
            this.texture = texture;
            x1 = box[0];
            y1 = box[1];
            x2 = box[2];
            y2 = box[3];
            u1 = box[4];
            v1 = box[5];
            u2 = box[6];
            v2 = box[7];
        }
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
    public final List<Sprite> sprites = new ArrayList<Sprite>();
    public final Map<String, Integer> calls = new HashMap<String, Integer>();
    private int nextTextureId = 1;
    private int boundTexture;
    private FloatBuffer vertexPointer, texCoordPointer;
    private int vertexStride, texCoordStride;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        calls.merge(method.getName(), 1, Integer::sum);
        switch (method.getName()) {
            case "glGenTextures":
                // Ids count up from 1 across the run and are never reused, since glDeleteTextures
                // does nothing here.
                for (int i = 0; i < (Integer) args[0]; i++) {
                    ((int[]) args[1])[(Integer) args[2] + i] = nextTextureId++;
                }
                break;
            case "glBindTexture":
                boundTexture = (Integer) args[1];
                break;
            case "glClear":
                sprites.clear();
                break;
            case "glVertexPointer":
                vertexPointer = ((FloatBuffer) args[3]).duplicate();
                vertexStride = stride(args);
                break;
            case "glTexCoordPointer":
                texCoordPointer = ((FloatBuffer) args[3]).duplicate();
                texCoordStride = stride(args);
                break;
            case "glDrawElements":
                drawQuads((Integer) args[1], ((ShortBuffer) args[3]).duplicate());
                break;
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        // Calls such as glIsEnabled or glIsTexture always give false here whatever the state,
        // unlike a real GL10.
        return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
    }

    private static int stride(Object[] args) {
        int stride = (Integer) args[2];
        return stride == 0 ? (Integer) args[0] : stride / 4;
    }

    /**
     * Every six indices are the two triangles of one quad; its box is the range of their vertices.
     */
    private void drawQuads(int count, ShortBuffer indices) {
        int start = indices.position();
        for (int quad = 0; quad + 6 <= count; quad += 6) {
            float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE,
                    Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int i = 0; i < 6; i++) {
                int vertex = indices.get(start + quad + i);
                include(box, 0, vertexPointer, vertex * vertexStride);
                include(box, 4, texCoordPointer, vertex * texCoordStride);
            }
            sprites.add(new Sprite(boundTexture, box));
        }
    }

    private static void include(float[] box, int at, FloatBuffer pointer, int offset) {
        float a = pointer.get(pointer.position() + offset);
        float b = pointer.get(pointer.position() + offset + 1);
        box[at] = Math.min(box[at], a);
        box[at + 1] = Math.min(box[at + 1], b);
        box[at + 2] = Math.max(box[at + 2], a);
        box[at + 3] = Math.max(box[at + 3], b);
    }
}
