/*
 * Tracks one weapon's magazine and reserve rounds; decreaseAmmo either spends a round or reloads
 * from the reserve.
 */
package com.melbetia.war.game.Model;

public class AmmoCount {
    public int magAmmo;
    public int magMaximumAmmo;
    public int remainingAmmo;

    public AmmoCount(int magAmmo, int magMaximumAmmo, int remainingAmmo) {
        this.magAmmo = magAmmo;
        this.magMaximumAmmo = magMaximumAmmo;
        this.remainingAmmo = remainingAmmo;
    }

    public void decreaseAmmo(Survivor survivor) {

        // An empty magazine spends nothing: it flags a reload and moves up to magMaximumAmmo from
        // reserve, so with max 14 and reserve 80 the magazine becomes 14 and reserve 66, while
        // reserve 5 gives magazine 5 and reserve 0.
        if (magAmmo > 0) {
            magAmmo--;
        } else {
            survivor.reload();
            if (remainingAmmo > 0) {
                if (remainingAmmo > magMaximumAmmo) {
                    magAmmo = magMaximumAmmo;
                    remainingAmmo -= magMaximumAmmo;
                } else {
                    magAmmo = remainingAmmo;
                    remainingAmmo = 0;
                }
            }
        }
    }

    public boolean isEmpty() {
        return (magAmmo + remainingAmmo) == 0;
    }

    public void addRemaining(int remaining) {
        remainingAmmo += remaining;
    }
}
