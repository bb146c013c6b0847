/*
 * Advances a damped spring toward finalPosition in closed form: given a current value and
 * velocity, updateState returns where the spring is after deltaTime milliseconds. The motion
 * constants are derived once, on the first update, from naturalFreq and dampingRatio. The result
 * is written into one reused MotionState. finalPosition must be set, by the float constructor or
 * directly, before the first update.
 */
package unnamed;

public final class SpringSimulation {
    public double finalPosition;
    public boolean initialized;
    public double dampedFreq;
    public double dampedRootPos;
    public double dampedRootNeg;
    public double initialOffset;
    public double initialVelocity;
    public double naturalFreq;
    public double dampingRatio;
    public final PhysicsAnimation.MotionState outputValue;

    public SpringSimulation() {
        // Defaults are a natural frequency of sqrt(1500), about 38.73 per second, and a damping
        // ratio of 0.5, which gives an underdamped spring.
        this.naturalFreq = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.initialized = false;
        // Double.MAX_VALUE marks an unset rest position; updateState throws while it remains.
        this.finalPosition = Double.MAX_VALUE;
        this.outputValue = new PhysicsAnimation.MotionState();
    }

    public PhysicsAnimation.MotionState updateState(double value, double velocity, long deltaTime) {
        // The roots and damped frequency are computed only once, so later changes to dampingRatio
        // or naturalFreq are not reflected in them.
        if (!this.initialized) {
            if (this.finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }
            double ratio = this.dampingRatio;
            if (ratio > 1.0d) {
                this.dampedRootPos = (-ratio * this.naturalFreq) + ((this.naturalFreq * Math.sqrt((ratio * ratio) - 1.0d)));
                this.dampedRootNeg = ((-this.dampingRatio) * this.naturalFreq) - ((this.naturalFreq * Math.sqrt((this.dampingRatio * this.dampingRatio) - 1.0d)));
            } else if (ratio >= 0.0d && ratio < 1.0d) {
                // With the default ratio of 0.5, dampedFreq = 38.73 * sqrt(0.75), about 33.54.
                this.dampedFreq = this.naturalFreq * Math.sqrt(1.0d - (ratio * ratio));
            }
            this.initialized = true;
        }
        // Milliseconds to seconds, so 16 becomes 0.016.
        double deltaSeconds = deltaTime / 1000.0d;
        // Works relative to the rest point: value 100 with finalPosition 0 gives a displacement of
        // 100.
        double displacement = value - this.finalPosition;
        double dampingRatio = this.dampingRatio;
        double position;
        double newVelocity;
        if (dampingRatio > 1.0d) {
            // Overdamped: sum of two decaying exponentials
            double rootNeg = this.dampedRootNeg;
            double rootPos = this.dampedRootPos;
            // The two coefficients sum to displacement and their root-weighted sum equals
            // velocity, so the curve starts at the given state.
            double coeffNeg = displacement - (rootNeg * displacement - velocity) / (rootNeg - rootPos);
            double coeffPos = (displacement * rootNeg - velocity) / (rootNeg - rootPos);
            position = (Math.pow(2.718281828459045d, this.dampedRootPos * deltaSeconds) * coeffPos) + (Math.pow(2.718281828459045d, rootNeg * deltaSeconds) * coeffNeg);
            newVelocity = (Math.pow(2.718281828459045d, this.dampedRootPos * deltaSeconds) * (coeffPos * this.dampedRootPos)) + (Math.pow(2.718281828459045d, this.dampedRootNeg * deltaSeconds) * (coeffNeg * this.dampedRootNeg));
        } else if (dampingRatio == 1.0d) {
            // Critically damped
            double naturalFreq = this.naturalFreq;
            // Position follows (d + (w*d + v)*t) * e^(-w*t), with d the displacement and w
            // naturalFreq; the velocity below is its derivative.
            double coeff = naturalFreq * displacement + velocity;
            double envelope = coeff * deltaSeconds + displacement;
            position = Math.pow(2.718281828459045d, -naturalFreq * deltaSeconds) * envelope;
            double decayed = Math.pow(2.718281828459045d, -this.naturalFreq * deltaSeconds) * envelope;
            newVelocity = (Math.pow(2.718281828459045d, -this.naturalFreq * deltaSeconds) * coeff) + (decayed * -this.naturalFreq);
        } else {
            // Underdamped: decaying oscillation
            double invFreq = 1.0d / this.dampedFreq;
            double naturalFreq = this.naturalFreq;
            double sinCoeff = (dampingRatio * naturalFreq * displacement + velocity) * invFreq;
            // With the defaults and 16 ms, decay is e^(-0.5*38.73*0.016), so about 0.73 of the
            // current swing remains.
            double decay = Math.pow(2.718281828459045d, -dampingRatio * naturalFreq * deltaSeconds);
            position = ((Math.sin(this.dampedFreq * deltaSeconds) * sinCoeff) + (Math.cos(this.dampedFreq * deltaSeconds) * displacement)) * decay;
            double decayNow = Math.pow(2.718281828459045d, -this.dampingRatio * this.naturalFreq * deltaSeconds);
            newVelocity = (((Math.cos(this.dampedFreq * deltaSeconds) * (sinCoeff * this.dampedFreq)) + (Math.sin(this.dampedFreq * deltaSeconds) * (-this.dampedFreq * displacement))) * decayNow) + (-this.naturalFreq * position * this.dampingRatio);
        }
        // Adds finalPosition back. Each call overwrites and returns the same MotionState, so
        // callers must read it before the next call.
        this.outputValue.value = (float) (position + this.finalPosition);
        this.outputValue.velocity = (float) newVelocity;
        return this.outputValue;
    }

    /**
     * Sets the rest position up front so the first updateState does not throw.
     */
    public SpringSimulation(float f) {
        this.naturalFreq = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputValue = new PhysicsAnimation.MotionState();
        this.finalPosition = (double) f;
    }
}
