/*
 * Tests AmmoCount.decreaseAmmo on its own, with a mocked Survivor to see whether it is told to
 * reload. A shot from a loaded magazine takes one round. An empty magazine refills from the
 * reserve as far as the reserve goes.
 */
package com.melbetia.war.game.Model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class AmmoCountTest {
    private final Survivor survivor = mock(Survivor.class);

    @Test
    public void aShotTakesOneFromTheMagazineWithoutReloading() {
        // The asserts read the arguments as magazine, magazine size and reserve.
        AmmoCount ammo = new AmmoCount(14, 14, 80);
        ammo.decreaseAmmo(survivor);
        assertEquals(13, ammo.magAmmo);
        assertEquals(80, ammo.remainingAmmo);
        verify(survivor, never()).reload();
    }

    @Test
    public void anEmptyMagazineReloadsAsMuchAsTheReserveHolds() {
        AmmoCount full = new AmmoCount(0, 14, 20);
        full.decreaseAmmo(survivor);
        assertEquals(14, full.magAmmo);
        assertEquals(6, full.remainingAmmo);

        // With only 5 in reserve, the magazine gets 5, the reserve drops to 0, and the count is
        // not yet empty.
        AmmoCount shortReserve = new AmmoCount(0, 14, 5);
        shortReserve.decreaseAmmo(survivor);
        assertEquals(5, shortReserve.magAmmo);
        assertEquals(0, shortReserve.remainingAmmo);
        assertFalse(shortReserve.isEmpty());
    }

    @Test
    public void withNoReserveTheReloadLeavesItEmpty() {
        AmmoCount ammo = new AmmoCount(0, 14, 0);
        ammo.decreaseAmmo(survivor);
        verify(survivor).reload();
        assertEquals(0, ammo.magAmmo);
        assertTrue(ammo.isEmpty());
    }
}
