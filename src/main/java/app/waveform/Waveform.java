/*
 * Maps a tone-generator shape to one shared stateless instance and evaluates it at a phase angle
 * in radians, giving values from -1 to 1 with period 2π. Every shape except sine first reduces the
 * angle with IEEEremainder to [-π, π] and works from there.
 */
package app.waveform;

/**
 * A model for different waveforms.
 */
public abstract class Waveform {
    private static final Waveform sine = new Sine();
    private static final Waveform square = new Square();
    private static final Waveform triangle = new Triangle();
    private static final Waveform rampUp = new RampUp();
    private static final Waveform rampDown = new RampDown();

    /**
     * A private constructor, so only the nested shapes can extend this class.
     */
    private Waveform() {
    }

    /**
     * Returns the same instance for a given shape on every call. A constant outside the five
     * listed gives null, and a null shape makes the switch throw NullPointerException.
     */
    public static Waveform forShape(com.cyratec.luthierlab.tools.project.tonegenerator.Waveform shape) {
        switch (shape) {
            case SINE:
                return sine;
            case SQUARE:
                return square;
            case TRIANGLE:
                return triangle;
            case RAMP_UP:
                return rampUp;
            case RAMP_DOWN:
                return rampDown;
            default:
                return null;
        }
    }

    public abstract double valueAt(double angle);


    private static class RampDown extends Waveform {
        private RampDown() {
        }

        @Override
        public double valueAt(double angle) {
            // Falls from 1 at -π to -1 at π; angle π/2 gives -0.5.
            double rem = Math.IEEEremainder(angle, 2 * Math.PI);
            return (0 - rem / Math.PI);
        }
    }

    private static class RampUp extends Waveform {
        private RampUp() {
        }

        @Override
        public double valueAt(double angle) {
            // Rises linearly from -1 at -π to 1 at π; angle π/2 gives 0.5.
            double rem = Math.IEEEremainder(angle, 2 * Math.PI);
            return (rem / Math.PI);

        }
    }

    private static class Triangle extends Waveform {
        private Triangle() {
        }

        @Override
        public double valueAt(double angle) {
            // Folds the reduced angle onto [-π/2, π/2], then divides by π/2. For example, 3π/4
            // folds to π/4 and gives 0.5, and -3π/4 folds to -π/4 and gives -0.5. Peaks are 1 at
            // π/2 and -1 at -π/2.
            double rem = Math.IEEEremainder(angle, 2 * Math.PI);
            if (rem >= 0 && rem < Math.PI / 2) {
                // first quarter: already on the rising slope
            } else if (rem >= Math.PI / 2) {
                rem = Math.PI - rem;
            } else if (rem <= ((0 - Math.PI) / 2)) {
                rem = -rem - Math.PI;
            }

            return rem / (Math.PI / 2);
        }
    }


    private static class Square extends Waveform {
        private Square() {
        }

        @Override
        public double valueAt(double angle) {
            // Gives 1 when the reduced angle is in [0, π] and -1 when it is below 0; angle 0 gives
            // 1 and 3π/2 gives -1.
            return Math.IEEEremainder(angle, 2 * Math.PI) >= 0 ? 1 : -1;
        }
    }


    private static class Sine extends Waveform {
        private Sine() {
        }

        @Override
        public double valueAt(double angle) {
            return Math.sin(angle);
        }
    }
}
