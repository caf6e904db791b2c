/*
 * Checks PrefStore on a fresh Robolectric application. With nothing saved, rate reads 0 and
 * refresh reads -1. Saving 4 and 1 returns true, and each getter then returns the value saved.
 */
package com.braledor.t20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {
	@Test
	public void settingsDefaultThenReadBackWhatWasSaved() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, PrefStore.getRate(context));
		assertEquals(-1, PrefStore.getRefresh(context));

		assertTrue(PrefStore.saveRate(4, context));
		assertTrue(PrefStore.saveRefresh(1, context));
		assertEquals(4, PrefStore.getRate(context));
		assertEquals(1, PrefStore.getRefresh(context));
	}
}
