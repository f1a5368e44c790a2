/*
 * Wraps one JTransforms DoubleFFT_1D, planned once for length n, so repeated transforms of that
 * length reuse it.
 */
package fft;

import org.jtransforms.fft.DoubleFFT_1D;

/**
 * Real forward FFT of a fixed length, handed on to JTransforms. The transform is done in place:
 * for an even length n, a[2k] is the real and a[2k+1] the imaginary part of bin k (0 < k < n/2),
 * a[0] is bin 0 and a[1] the real part of bin n/2.
 */
public class FftEngine {
    private final DoubleFFT_1D fft;

    public FftEngine(int n) {
        fft = new DoubleFFT_1D(n);
    }

    /**
     * Overwrites a with its spectrum.
     */
    public void transform(double[] a) {
        fft.realForward(a);
    }
}
