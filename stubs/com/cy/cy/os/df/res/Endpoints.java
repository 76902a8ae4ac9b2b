/* Stand-in for the com.cy.cy offer SDK's server addresses (not the real SDK): the stand-in offer server's report path. */
package com.cy.cy.os.df.res;

import standin.OfferClient;

public final class Endpoints {

    private Endpoints() {
    }

    public static String downloadUrl() {
        return OfferClient.BASE + "track";
    }

    public static String shareUrl() {
        return OfferClient.BASE + "track";
    }
}
