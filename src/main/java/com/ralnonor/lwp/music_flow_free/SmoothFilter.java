package com.ralnonor.lwp.music_flow_free;

public class SmoothFilter {
	private float threshold = 0.01f;
	/**
	 * Records only the last element's state and is not read inside this class.
	 */
	private boolean settled = false;

	private float[] target = null;
	private float[] velocity = null;
	private float rate = 0.001f;
	private float damping = 0.9f;

	/**
	 * Creates a new filter.
	 * 
	 * @param target
	 *            The array of values to smooth; it is updated in place
	 */
	public SmoothFilter(float[] target) {
		// The target array is kept by reference and changed in place, so the caller sees every
		// step.
		this.target = target;
		// Velocity starts at zero for each element.
		this.velocity = new float[this.target.length];
	}

	/**
	 * Sets the damping of this filter. The default is 0.9.
	 * 
	 * @param damping
	 *            The new damping factor
	 */
	public void setDamping(float damping) {
		this.damping = damping;
	}

	/**
	 * Moves the filtered values towards the given values. Successive calls to
	 * this method are required to filter the values correctly.
	 * 
	 * @param values
	 *            The values to move towards
	 * @return An array of smoothed values
	 */
	public float[] smooth(float[] values) {
		// Loop through values
		for (int i = 0; i < this.target.length; i++) {

			// Calculate distance from the target
			float distance = (values[i] - this.target[i]);

			// Set the settled flag if we're close enough
			if (Math.abs(distance) < this.threshold) {
				this.settled = true;
			} else {
				this.settled = false;
			}

			// Calculate acceleration due to movement
			float acceleration = (distance * this.rate);

			// Add acceleration to velocity, then apply damping
			this.velocity[i] += acceleration;
			// Damping at or above 1 would let the velocity grow and oscillate rather than settle.
			this.velocity[i] *= this.damping;

			// Add the velocity to the target
			this.target[i] += this.velocity[i];
		}

		// Return the target values
		return this.target;
	}

	/**
	 * Sets the rate at which smoothing will occur. Higher rates will result in
	 * more aggressive interpolation. Negative rates are clamped to 0.
	 * 
	 * @param rate
	 *            The rate the smoothing will interpolate
	 */
	public void setRate(float rate) {
        this.rate = rate;
        // Zero rate freezes the target; damping has no such guard.
        if(this.rate < 0) this.rate = 0;
	}
}
