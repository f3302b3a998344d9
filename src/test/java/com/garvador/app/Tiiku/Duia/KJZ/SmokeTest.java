package com.garvador.app.Tiiku.Duia.KJZ;

import static org.junit.Assert.assertEquals;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void boots() {
        ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "k", 3);
        assertEquals(3, ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "k", 0));
        assertEquals("会计职称题库", SSXApplicationLike.ssxApplication.getString(R.string.app_name));
    }
}
