/* Stand-in for the com.shujunxsz offer SDK's offer list callback (not the real SDK). */
package com.shujunxsz;

import java.util.List;

public interface GetAdListListener {
    void getAdListSucceeded(List list);

    void getAdListFailed(String error);
}
