/* Stand-in for the com.baidu.mobads.appoffers offer SDK's download callback (not the real SDK). */
package com.baidu.mobads.appoffers.b;

public interface a_2 {
    /** installed */
    void a();

    /** download progress, percent */
    void a(int percent);

    /** message (failure) */
    void a(String message);
}
