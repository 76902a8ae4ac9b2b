package com.lb.lbsdkwall.ui.ext.progress;

import android.util.Property;

/**
 * Animator adapter that reads and writes the arc sweep. The values must be Float, or the casts
 * fail.
 */
class ArcProperty extends Property {
	final CircularProgress progress;

	ArcProperty(CircularProgress progress, Class paramClass, String name) {
		super(paramClass, name);
		this.progress = progress;
	}

	@Override
	public Object get(Object arg0) {
		return getArc((CircularProgress) arg0);
	}

	@Override
	public void set(Object arg0, Object arg1) {
		setArc((CircularProgress) arg0, (Float) arg1);
	}

	public Float getArc(final CircularProgress object) {
		return object.getArc();
	}

	/**
	 * setArc also invalidates the view, so each animation frame redraws it.
	 */
	public void setArc(final CircularProgress object, final Float value) {
		object.setArc(value);
	}
}
