package com.vellator.xinchunhongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every resource the code uses resolves under the id that the committed R gives it. */
    @Test
    public void usedResourcesKeepTheirCommittedIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int checked = 0;
        for (Class<?> type : new Class<?>[] { R.color.class, R.string.class, R.drawable.class, R.dimen.class, R.style.class }) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name;
                try {
                    name = res.getResourceName(id);
                } catch (Resources.NotFoundException notShipped) {
                    continue;
                }
                assertEquals("com.vellator.xinchunhongbao:" + type.getSimpleName() + "/" + field.getName(), name);
                checked++;
            }
        }
        assertEquals(74, checked);
        assertNotNull(res.getDrawable(R.drawable.ic_launcher, null));
        try (InputStream in = context.getAssets().open("vellator/icon_toast.png")) {
            assertEquals(0x89, in.read());
        }
    }
}
