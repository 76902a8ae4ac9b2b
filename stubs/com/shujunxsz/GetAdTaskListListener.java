/* Stand-in for the com.shujunxsz offer SDK's task list callback (not the real SDK). */
package com.shujunxsz;

import java.util.List;

public interface GetAdTaskListListener {
    void getAdListSucceeded(List list);

    void getAdListFailed(String error);
}
