package com.lb.lbsdkwall.ui.ext.progress;

import android.util.Property;

/**
 * Animator adapter that reads and writes the spinner angle. The values must be Float, or the casts
 * fail.
 */
class AngleProperty extends Property {
	final CircularProgress progress;

	AngleProperty(CircularProgress progress, Class paramClass,
			String name) {
		super(paramClass, name);
		this.progress = progress;
	}

	@Override
	public Object get(Object arg0) {
		return getAngle((CircularProgress) arg0);
	}

	@Override
	public void set(Object arg0, Object arg1) {
		setAngle((CircularProgress) arg0, (Float) arg1);
	}

	public Float getAngle(final CircularProgress object) {
		return object.getAngle();
	}

	/**
	 * setAngle also invalidates the view, so each animation frame redraws it.
	 */
	public void setAngle(final CircularProgress object, final Float value) {
		object.setAngle(value);
	}
}
