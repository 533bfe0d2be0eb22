/*
 * Forwards every call it receives to one L_2 instance, built with 35152, 2 and "image/png", and
 * returns whatever that instance returns.
 */
package media.png;

import R0.I_2;
import R0.L_2;
import R0.p_2;
import R0.q_2;
import R0.r_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

import x0.d_2;
import x0.o_2;
import x0.v_2;
import x0.y_2;

public final class PngExtractor implements p_2 {
    // 35152 is 0x8950, the first two bytes of the PNG signature.
    private final L_2 reader = new L_2(35152, 2, "image/png");

    @Override
    public void b(long position, long timeUs) {
        this.reader.b(position, timeUs);
    }

    @Override
    public int f(q_2 input, I_2 positionHolder) throws EOFException, InterruptedIOException, x0.a_2.a_3, d_2.a_2, o_2.a_2, x0.q_2, v_2.a_2, y_2.a_2 {
        return this.reader.f(input, positionHolder);
    }

    @Override
    public void g(r_2 output) {
        this.reader.g(output);
    }

    @Override
    public boolean l(q_2 input) throws EOFException, InterruptedIOException, x0.a_2.a_3, d_2.a_2, o_2.a_2, x0.q_2, v_2.a_2, y_2.a_2 {
        return this.reader.l(input);
    }

    /**
     * Empty: nothing is passed on to the reader, and the extractor holds nothing else.
     */
    @Override
    public void release() {
    }
}
