package com.elraro.xueshengzhuan.earn;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.redpacket.Hb;

/** The earn tests' start: Hb's logged-in user on ActHome, with the share channels the server sends; the screen helpers are Hb's. */
final class Earn extends Hb {

    private Earn() {
    }

    public static ActHome home(double fen) {
        app().setString("share_controller", "pw_wxTimeline,pw_wxSession,qzone,qq");
        return Hb.home(fen);
    }
}
