/*
 * A click lets the user leave ActCover at once by calling checkJump, whatever the countdown or ad
 * state.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class CoverSkipClickListener implements View.OnClickListener {
    final ActCover cover;

    CoverSkipClickListener(ActCover activity) {
        this.cover = activity;
    }

    @Override
    public void onClick(View view) {
        this.cover.checkJump();
    }
}
