package com.vellator.xinchunhongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every resource pinned in public.xml resolves, and keeps the id that the committed R gives it. */
    @Test
    public void usedResourcesKeepTheirCommittedIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(xml);
        int checked = 0;
        while (m.find()) {
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals("com.vellator.xinchunhongbao:" + m.group(1) + "/" + m.group(2), res.getResourceName(id));
            Field field;
            try {
                field = Class.forName(R.class.getName() + "$" + m.group(1)).getField(m.group(2));
            } catch (ClassNotFoundException | NoSuchFieldException notInR) {
                continue;
            }
            assertEquals(id, field.getInt(null));
            checked++;
        }
        assertTrue(checked >= 74);
        assertNotNull(res.getDrawable(R.drawable.ic_launcher, null));
        try (InputStream in = context.getAssets().open("vellator/icon_toast.png")) {
            assertEquals(0x89, in.read());
        }
    }
}
