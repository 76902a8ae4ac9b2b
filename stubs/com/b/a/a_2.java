/*
 * Thin class under the obfuscated name the code calls: an animator of com.nineoldandroids:library
 * 2.4.0 (com.nineoldandroids.animation.Animator), with its listener a_3 (a start, b end, c cancel,
 * d repeat). Hands on to it.
 */
package com.b.a;

import com.nineoldandroids.animation.Animator;

public class a_2 {

    public interface a_3 {
        void a(a_2 animator);

        void b(a_2 animator);

        void c(a_2 animator);

        void d(a_2 animator);
    }

    public final Animator animator;

    public a_2(Animator animator) {
        this.animator = animator;
    }

    /** addListener */
    public void a(final a_3 listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(a_2.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(a_2.this);
            }
        });
    }

    /** start */
    public void a() {
        animator.start();
    }

    /** cancel */
    public void b() {
        animator.cancel();
    }
}
