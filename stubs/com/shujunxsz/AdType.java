/* Stand-in for the com.shujunxsz offer SDK's offer kinds (not the real SDK). */
package com.shujunxsz;

public enum AdType {
    ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
