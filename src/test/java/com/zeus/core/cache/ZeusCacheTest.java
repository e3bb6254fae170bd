package com.zeus.core.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZeusCacheTest {

    @Test
    public void valuesSurviveANewCacheOverTheSameDatabase() {
        ZeusCache cache = ZeusCache.getInstance();
        assertEquals(0, cache.getInt("count"));
        assertFalse(cache.getBoolean("flag"));
        cache.saveInt("count", 3);
        cache.saveBoolean("flag", true);
        cache.saveInt("count", 4);

        ZeusCache other = new ZeusCache();
        other.init(RuntimeEnvironment.getApplication());
        assertEquals(4, other.getInt("count"));
        assertTrue(other.getBoolean("flag"));
    }
}
