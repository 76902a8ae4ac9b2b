package com.elraro.xueshengzhuan.view;

import com.b.a.a_2;

/**
 * Mirrors the animator callbacks into radarLayout.animating: a sets it, b and c clear it, and d
 * leaves it unchanged.
 */
class RadarLayoutAnimatorListener implements a_2.a_3 {
    final RadarLayout radarLayout;

    RadarLayoutAnimatorListener(RadarLayout radarLayout) {
        super();
        this.radarLayout = radarLayout;
    }

    @Override
    public void a(a_2 source) {
        this.radarLayout.animating = true;
    }

    @Override
    public void b(a_2 source) {
        this.radarLayout.animating = false;
    }

    @Override
    public void c(a_2 source) {
        this.radarLayout.animating = false;
    }

    @Override
    public void d(a_2 source) {
    }
}
