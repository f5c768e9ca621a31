/*
 * beginBatch binds a texture and rewinds the counters, and drawSprite appends four x, y, u, v
 * vertices to a float array. endBatch copies the written floats into a direct buffer and draws
 * them with a fixed index buffer of two triangles per quad. Calls must go beginBatch, any
 * drawSprite calls, then endBatch. The GL10 is fetched in endBatch, so the surface must exist by
 * then. One batch holds at most maxSprites sprites.
 */
package com.lanlerex.game.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to maxSprites sprites of one texture and draws them with one glDrawElements call.
 * Each vertex is x, y, u, v.
 */
public class SpriteBatcher {
    final GLGraphics glGraphics;
    final float[] verticesBuffer;
    int bufferIndex;
    int numSprites;
    final FloatBuffer vertices;
    final ShortBuffer indices;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Four vertices per sprite and four floats per vertex, so 100 sprites need 1600 floats.
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        // Four bytes per float, in a direct buffer with native byte order for GL to read.
        this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        short[] quadIndices = new short[maxSprites * 6];
        // Quad k uses vertices 4k to 4k+3 as the triangles (4k, 4k+1, 4k+2) and (4k+2, 4k+3, 4k).
        // For k = 1 that gives 4, 5, 6 and 6, 7, 4.
        for (int i = 0, j = 0; i < quadIndices.length; i += 6, j += 4) {
            quadIndices[i] = (short) j;
            quadIndices[i + 1] = (short) (j + 1);
            quadIndices[i + 2] = (short) (j + 2);
            quadIndices[i + 3] = (short) (j + 2);
            quadIndices[i + 4] = (short) (j + 3);
            quadIndices[i + 5] = (short) j;
        }
        this.indices = ByteBuffer.allocateDirect(quadIndices.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        // flip makes the indices readable from position 0. They are never written again.
        indices.put(quadIndices).flip();
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        vertices.clear();
        // Only the floats written in this batch are copied.
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        // The stride is 16 bytes, one whole vertex. Position 0 starts the read at x and position 2
        // starts it at u.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        // Six indices per sprite. With no sprites the count is zero and nothing is drawn.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * x, y is the sprite's bottom-left corner in world units.
     */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float x2 = x + width;
        float y2 = y + height;
        // The region's v grows downward, so the bottom edge y takes v2 and the top edge y2 takes
        // v1. The corners go counter-clockwise from the bottom-left, matching the index order.
        putVertex(x, y, region.u1, region.v2);
        putVertex(x2, y, region.u2, region.v2);
        putVertex(x2, y2, region.u2, region.v1);
        putVertex(x, y2, region.u1, region.v1);
        numSprites++;
    }

    private void putVertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
